// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.YAxis (shrunk name d.c.b.a.d.i).
package d.c.b.a.d;

public class i extends d.c.b.a.d.a_2 {

    /** AxisDependency (shrunk name i.a_2). */
    public enum a_2 {
        LEFT, RIGHT
    }

    /** YAxisLabelPosition (shrunk name i.b_2). */
    public enum b_2 {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** Where the labels go (mPosition). */
    public b_2 Q = b_2.OUTSIDE_CHART;
    public final a_2 mAxisDependency;

    public i(a_2 dependency) {
        mAxisDependency = dependency;
        c = 0f;
    }
}
