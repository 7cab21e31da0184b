// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.AxisBase (shrunk name d.c.b.a.d.a_2).
package d.c.b.a.d;

import com.github.mikephil.charting.components.ComponentBase;

public abstract class a_2 extends ComponentBase {

    /** Label formatter (mAxisValueFormatter); null gives plain numbers. */
    public d.c.b.a.f.d_2 g;
    /** Smallest step between labels (mGranularity). */
    public float q = 1f;
    /** Whether q is applied (mGranularityEnabled). */
    public boolean r = false;
    /** Draws the axis line (mDrawAxisLine). */
    public boolean u = true;
    /** Puts labels between the steps instead of on them (mCenterAxisLabels). */
    public boolean w = false;
    public boolean mDrawGridLines = true;
    public boolean mDrawLabels = true;
    public int mLabelCount = 6;

    /** setDrawGridLines. */
    public void b(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public d.c.b.a.f.d_2 getValueFormatter() {
        return g;
    }

    /** The label step for a shown range: about mLabelCount labels, rounded, at least q when r is set. */
    public float labelInterval(float range, int maxLabels) {
        int count = Math.max(1, Math.min(mLabelCount, maxLabels));
        double raw = range / count;
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = Math.round(raw / magnitude) * magnitude;
        if (interval / magnitude > 5) interval = 10 * magnitude;
        if (interval <= 0) interval = magnitude;
        if (r && interval < q) interval = q;
        return (float) interval;
    }

    /** The text for value, from g when set. */
    public String label(float value, int decimals) {
        if (g != null) return g.a(value, this);
        return String.format("%." + decimals + "f", value);
    }
}
