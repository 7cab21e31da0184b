// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.ColorTemplate (shrunk name d.c.b.a.l.a_2).
package d.c.b.a.l;

import android.graphics.Color;

public final class a_2 {

    private a_2() {
    }

    /** ColorTemplate.getHoloBlue. */
    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
