// Stand-in for the Google Mobile Ads SDK's parcel of NativeAdOptions, as ExerciseDetailActivity's
// inlined AdLoader.Builder block creates it.
package d.d.b.a.h.a;

import d.d.b.a.a.l.NativeAdOptions;

public final class f80 {

    public final NativeAdOptions options;

    public f80(NativeAdOptions options) {
        this.options = options;
    }
}
