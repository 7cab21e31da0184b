// Stand-in for the Google Mobile Ads SDK's internal client registry that the inlined
// AdLoader.Builder constructor in ExerciseDetailActivity calls: s20.i.b.a(context, adUnitId,
// adapterCreator) gives the loader builder (c30).
package d.d.b.a.h.a;

import android.content.Context;

public final class s20 {

    /** The one instance. */
    public static final s20 i = new s20();

    /** Makes loader builders. */
    public final BuilderCreator b = new BuilderCreator();

    private s20() {
    }

    public static final class BuilderCreator {

        public c30 a(Context context, String adUnitId, qg0 adapterCreator) {
            return new c30(adUnitId);
        }
    }
}
