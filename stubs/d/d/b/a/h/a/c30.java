// Stand-in for the Google Mobile Ads SDK's internal AdLoader builder that ExerciseDetailActivity's
// inlined AdLoader.Builder block fills: a(wa0) the native ad listener, a(f80) the options, a(w10)
// the ad listener, f1() build. The loader it builds never loads anything.
package d.d.b.a.h.a;

import d.d.b.a.a.AdRequest;

public final class c30 {

    public final String adUnitId;
    public wa0 nativeAdListener;
    public f80 options;
    public w10 adListener;

    c30(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(wa0 listener) {
        nativeAdListener = listener;
    }

    public void a(f80 options) {
        this.options = options;
    }

    public void a(w10 listener) {
        adListener = listener;
    }

    /** build */
    public Loader f1() {
        return new Loader();
    }

    /** The built loader. */
    public static final class Loader {

        /** loadAd: the request goes nowhere and no ad arrives. */
        public void a(AdRequest.Data request) {
        }
    }
}
