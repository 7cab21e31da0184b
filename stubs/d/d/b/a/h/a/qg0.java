// Stand-in for the Google Mobile Ads SDK's mediation adapter creator that the inlined
// AdLoader.Builder constructor in ExerciseDetailActivity passes along. It does nothing.
package d.d.b.a.h.a;

public final class qg0 {
}
