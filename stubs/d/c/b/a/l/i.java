// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.Utils (shrunk name d.c.b.a.l.i).
package d.c.b.a.l;

import android.content.res.Resources;

public final class i {

    private i() {
    }

    /** Utils.convertDpToPixel: dp to pixels with the display density. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
