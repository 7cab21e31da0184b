/*
 * Puts each freshly loaded unified native ad on ExerciseDetailActivity's screen. The new ad is
 * stored in activity.nativeAd. An ad_unified view is inflated and filled by populateNativeAdView,
 * and it replaces the placeholder's contents.
 */
package app.ui.events;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ExerciseDetailActivity;

import d.d.b.a.a.l.UnifiedNativeAd;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ExerciseDetailActivity activity;

    public NativeAdLoadedListener(ExerciseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // a() is called on the previous ad before its reference is overwritten; on the first load
        // the field is null and this is skipped.
        if (activity.nativeAd != null) {
            activity.nativeAd.a();
        }
        activity.nativeAd = nativeAd;
        FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(nativeAd, adView);
        // Clearing first means each load leaves exactly one ad view in the placeholder.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
