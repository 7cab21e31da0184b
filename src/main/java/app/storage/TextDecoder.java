/*
 * Stand-in for the app's content decoder. The maker's encoded content files and their key are
 * absent; the bundled content is plain JSON, so decode hands the text back unchanged. It decodes
 * nothing.
 */
package app.storage;

public class TextDecoder {
    public final String key;
    public final String name;

    public TextDecoder(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Returns text unchanged (plain JSON content).
     */
    public String decode(String text) {
        return text;
    }
}
