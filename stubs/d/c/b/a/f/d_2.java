// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.formatter.IAxisValueFormatter (shrunk name d.c.b.a.f.d_2).
package d.c.b.a.f;

public interface d_2 {

    /** getFormattedValue: the label for an axis value. */
    String a(float value, d.c.b.a.d.a_2 axis);
}
