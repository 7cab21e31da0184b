// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BaseDataSet (shrunk name d.c.b.a.e.d_2),
// together with the entry list of DataSet.
package d.c.b.a.e;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class d_2 {

    /** Colours of the line (mColors). */
    public List<Integer> a = new ArrayList<>();
    /** Colours of the value texts (mValueColors). */
    public List<Integer> b = new ArrayList<>();
    /** Axis the set is scaled on (mAxisDependency). */
    public d.c.b.a.d.i.a_2 d_4 = d.c.b.a.d.i.a_2.LEFT;
    /** Draws the value texts (mDrawValues). */
    public boolean l = true;
    public float mValueTextSize = 17f;
    public String mLabel;
    public List<h> mValues;

    public d_2(List<h> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        a.add(Color.rgb(140, 234, 255));
        b.add(Color.BLACK);
    }

    /** setValueTextSize, in dp. */
    public void a(float size) {
        mValueTextSize = d.c.b.a.l.i.a(size);
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public h getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public int getColor(int index) {
        return a.get(index % a.size());
    }

    public int getValueTextColor(int index) {
        return b.get(index % b.size());
    }
}
