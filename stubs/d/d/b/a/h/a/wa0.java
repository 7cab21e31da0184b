// Stand-in for the Google Mobile Ads SDK's wrapper around an OnUnifiedNativeAdLoadedListener, as
// ExerciseDetailActivity's inlined AdLoader.Builder block creates it.
package d.d.b.a.h.a;

import d.d.b.a.a.l.UnifiedNativeAd;

public final class wa0 {

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public wa0(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
