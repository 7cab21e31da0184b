package support;

import d.d.b.a.a.AdRequest;

/**
 * Makes the ad request that every banner, interstitial and video load sends, and the
 * StringBuilder that the store links and asset paths are built with.
 */
public final class AdRequestFactory {

    private AdRequestFactory() {
    }

    public static AdRequest newRequest() {
        return new AdRequest.Builder().a();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }
}
