// Stand-in for the Google Mobile Ads SDK's internal logger that ExerciseDetailActivity's inlined
// AdLoader.Builder and destroy() blocks call: b(msg, e) logs an error, c(msg, e) a warning.
package d.d.b.a.h.a;

import android.util.Log;

public final class AdsLog {

    private static final String TAG = "Ads";

    private AdsLog() {
    }

    public static void b(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void c(String message, Throwable e) {
        Log.w(TAG, message, e);
    }
}
