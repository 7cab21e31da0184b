// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads.AdLoader), under the shrunk
// package the app's lines import. ExerciseDetailActivity builds it from the inlined builder block
// (d.d.b.a.h.a.c30); loading sends nothing and no native ad ever arrives.
package d.d.b.a.a;

import android.content.Context;

import d.d.b.a.h.a.c30;

public final class AdLoader {

    private final c30.Loader loader;

    public AdLoader(Context context, c30.Loader loader) {
        this.loader = loader;
    }

    /** loadAd */
    public void a(AdRequest request) {
        loader.a(request.a);
    }
}
