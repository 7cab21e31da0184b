// Stand-in for the Google Mobile Ads SDK's rewarded video ad implementation (behind
// com.google.android.gms.ads.reward.RewardedVideoAd), under the shrunk name and members the app's
// lines call. No video ever loads: a() (isLoaded) stays false and b() (show) shows nothing.
package d.d.b.a.h.a;

import android.content.Context;

import d.d.b.a.a.AdRequest;
import d.d.b.a.a.q.a_2;
import d.d.b.a.a.q.b_2;

public final class b7 implements a_2 {

    private b_2 listener;

    /** setRewardedVideoAdListener */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** loadAd: the request goes nowhere. */
    public void a(String adUnitId, AdRequest request) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show */
    public void b() {
    }

    /** pause */
    public void b(Context context) {
    }

    /** resume */
    public void c(Context context) {
    }

    /** destroy */
    public void a(Context context) {
        listener = null;
    }
}
