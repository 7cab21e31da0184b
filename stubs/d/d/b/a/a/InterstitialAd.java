// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd), under
// the shrunk package the app's lines import. Nothing ever loads, so a() (isLoaded) stays false and
// no ad is ever shown.
package d.d.b.a.a;

import android.content.Context;

public final class InterstitialAd {

    /** The ad manager that the inlined loadAd()/show() bodies call: a(request data), c() show. */
    public final Manager a = new Manager();

    public InterstitialAd(Context context) {
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(AdListener listener) {
        a.listener = listener;
    }

    /** isLoaded: never true here. */
    public boolean a() {
        return false;
    }

    public static final class Manager {
        String adUnitId;
        AdListener listener;

        /** loadAd: the request goes nowhere and no ad arrives. */
        public void a(AdRequest.Data request) {
        }

        /** show: there is never an ad to show. */
        public void c() {
        }
    }
}
