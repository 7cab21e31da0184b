// Stand-in for the Google Mobile Ads SDK's wrapper around an AdListener, as ExerciseDetailActivity's
// inlined AdLoader.Builder block creates it.
package d.d.b.a.h.a;

import d.d.b.a.a.AdListener;

public final class w10 {

    public final AdListener listener;

    public w10(AdListener listener) {
        this.listener = listener;
    }
}
