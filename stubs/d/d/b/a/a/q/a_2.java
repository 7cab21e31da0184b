// Stand-in for Google Mobile Ads' RewardedVideoAd interface (com.google.android.gms.ads.reward),
// under the shrunk name the app's lines use. Its one implementation is d.d.b.a.h.a.b7.
package d.d.b.a.a.q;

public interface a_2 {
}
