// Stand-in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads.VideoOptions), under the
// shrunk package the app's lines import, with the fields the inlined builder block sets.
package d.d.b.a.a;

public final class VideoOptions {

    /** The constructor the inlined Builder.build() calls; the second argument is unused. */
    public VideoOptions(Builder builder, Object unused) {
    }

    public static final class Builder {
        /** startMuted */
        public boolean a = true;
    }
}
