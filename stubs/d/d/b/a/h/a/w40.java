// Stand-in for the Google Mobile Ads SDK's MobileAds singleton (the class behind
// com.google.android.gms.ads.MobileAds), under the shrunk name the app's lines call:
// w40.a() the instance, a(Context, appId) initialize, a(Context) the rewarded video ad.
package d.d.b.a.h.a;

import android.content.Context;

import d.d.b.a.a.q.a_2;

public final class w40 {

    private static final w40 INSTANCE = new w40();

    private String applicationId;

    private w40() {
    }

    /** The one instance. */
    public static w40 a() {
        return INSTANCE;
    }

    /** initialize: only notes the app id; nothing connects anywhere. */
    public void a(Context context, String appId) {
        applicationId = appId;
    }

    /** getRewardedVideoAdInstance */
    public a_2 a(Context context) {
        return new b7();
    }
}
