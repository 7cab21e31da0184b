// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.ChartData (shrunk name d.c.b.a.e.f).
package d.c.b.a.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {

    /** The data sets (mDataSets). */
    public List<d_2> i_2;

    public f(d_2... dataSets) {
        i_2 = new ArrayList<>(Arrays.asList(dataSets));
    }

    public int getEntryCount() {
        int count = 0;
        for (d_2 set : i_2) count += set.getEntryCount();
        return count;
    }

    public float getXMin() {
        return bound(true, true);
    }

    public float getXMax() {
        return bound(true, false);
    }

    public float getYMin() {
        return bound(false, true);
    }

    public float getYMax() {
        return bound(false, false);
    }

    /**
     * This stub rescans every entry on each call, so it follows later edits to the sets, while the
     * library keeps bounds cached until notifyDataChanged.
     */
    private float bound(boolean x, boolean min) {
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (d_2 set : i_2) {
            for (h entry : set.mValues) {
                float value = x ? entry.getX() : entry.getY();
                result = min ? Math.min(result, value) : Math.max(result, value);
            }
        }
        return result;
    }
}
