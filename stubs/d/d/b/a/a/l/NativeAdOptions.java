// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.formats.NativeAdOptions),
// under the shrunk package the app's lines import.
package d.d.b.a.a.l;

import d.d.b.a.a.VideoOptions;

public final class NativeAdOptions {

    private final VideoOptions videoOptions;

    private NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
    }

    public static final class Builder {
        VideoOptions videoOptions;

        /** setVideoOptions */
        public Builder a(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        /** build */
        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }
    }
}
