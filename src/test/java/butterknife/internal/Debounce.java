package butterknife.internal;

/** ButterKnife turns bound clicks back on by a post to the main looper, which the end of a test can drop; tests
 *  that click bound views turn them on again first. */
public final class Debounce {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
