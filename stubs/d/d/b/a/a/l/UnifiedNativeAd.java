// Stand-in for Google Mobile Ads' UnifiedNativeAd (com.google.android.gms.ads.formats.UnifiedNativeAd),
// under the shrunk package and member names the app's lines call. No native ad is ever loaded here.
package d.d.b.a.a.l;

public abstract class UnifiedNativeAd {

    /** destroy */
    public abstract void a();

    /** getAdvertiser */
    public abstract String b();

    /** getBody */
    public abstract String c();

    /** getCallToAction */
    public abstract String d();

    /** getHeadline */
    public abstract String e();

    /** getPrice */
    public abstract String f();

    /** getStarRating */
    public abstract Double g();

    /** getStore */
    public abstract String h();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
