package support;

import d.d.b.a.a.AdRequest;

/**
 * Makes the ad request that every banner, interstitial and video load sends.
 */
public final class AdRequestFactory {

    private AdRequestFactory() {
    }

    public static AdRequest newRequest() {
        return new AdRequest.Builder().a();
    }
}
