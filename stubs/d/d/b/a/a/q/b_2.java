// Stand-in for Google Mobile Ads' RewardedVideoAdListener (com.google.android.gms.ads.reward),
// under the shrunk name and member names the app's lines implement (a(w6) is onRewarded,
// a(int) the failed load; d, e, h, i, k, t are the other video events). The stand-in never loads a
// video, so none of these is ever called.
package d.d.b.a.a.q;

import d.d.b.a.h.a.w6;

public interface b_2 {

    /** onRewarded */
    void a(w6 rewardItem);

    void d();

    void e();

    void h();

    void i();

    void k();

    /** onRewardedVideoAdFailedToLoad */
    void a(int errorCode);

    void t();
}
