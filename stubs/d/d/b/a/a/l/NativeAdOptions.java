// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.formats.NativeAdOptions),
// under the shrunk package the app's lines import.
package d.d.b.a.a.l;

import d.d.b.a.a.VideoOptions;

public final class NativeAdOptions {

    private NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        /** setVideoOptions */
        public Builder a(VideoOptions options) {
            return this;
        }

        /** build */
        public NativeAdOptions a() {
            return new NativeAdOptions(this);
        }
    }
}
