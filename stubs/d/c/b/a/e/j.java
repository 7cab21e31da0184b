// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.LineDataSet (shrunk name d.c.b.a.e.j),
// with the fields of LineRadarDataSet and BarLineScatterCandleBubbleDataSet that it inherits.
package d.c.b.a.e;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class j extends d_2 {

    /** Colour of the tap highlight lines (mHighLightColor). */
    public int v = Color.rgb(255, 187, 115);
    /** Fill colour (mFillColor), fill drawable (mFillDrawable), fill alpha (mFillAlpha); drawn only with mDrawFilled. */
    public int A = Color.rgb(140, 234, 255);
    public Drawable B;
    public int C = 85;
    /** Line width in pixels (mLineWidth). */
    public float D = d.c.b.a.l.i.a(2.5f);
    /** Draws a circle at each entry (mDrawCircles), with a hole (mDrawCircleHole). */
    public boolean N = true;
    public boolean O = true;
    public boolean mDrawFilled = false;
    public int mCircleColor = Color.rgb(140, 234, 255);
    public int mCircleHoleColor = Color.WHITE;
    public float mCircleRadius = d.c.b.a.l.i.a(8f);
    public float mCircleHoleRadius = d.c.b.a.l.i.a(4f);

    public j(List<h> values, String label) {
        super(values, label);
    }
}
