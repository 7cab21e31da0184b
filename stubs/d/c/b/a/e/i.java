// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.LineData (shrunk name d.c.b.a.e.i).
package d.c.b.a.e;

public class i extends f {

    public i(j... dataSets) {
        super(dataSets);
    }
}
