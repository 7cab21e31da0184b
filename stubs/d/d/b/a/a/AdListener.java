// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener), under the
// shrunk package the app's lines import. The stand-in never loads an ad, so no callback is ever made.
package d.d.b.a.a;

public abstract class AdListener {

    /** onAdClosed */
    public void a() {
    }

    /** onAdFailedToLoad(errorCode) */
    public void a(int errorCode) {
    }

    /** onAdLoaded */
    public void d() {
    }
}
