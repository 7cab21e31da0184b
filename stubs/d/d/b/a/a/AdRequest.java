// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest), under the
// shrunk package the app's lines import. Field a is the request data that the inlined
// InterstitialAd.loadAd bodies hand to InterstitialAd.a.
package d.d.b.a.a;

public final class AdRequest {

    /** The request data the ad objects are given. */
    public final Data a;

    private AdRequest(Builder builder) {
        a = new Data();
    }

    /** What an ad request carries; the stand-in sends it nowhere. */
    public static final class Data {
    }

    public static final class Builder {

        /** build() */
        public AdRequest a() {
            return new AdRequest(this);
        }
    }
}
