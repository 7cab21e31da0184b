// Stand-in for the Google Mobile Ads SDK's reward item (behind
// com.google.android.gms.ads.reward.RewardItem), the type PreviewActivity's onRewarded takes.
// No reward is ever given here.
package d.d.b.a.h.a;

public final class w6 {

    private w6() {
    }
}
