// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.ComponentBase: the shared
// enabled flag, offsets, text size and text colour of axes and description.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    public boolean mEnabled = true;
    public float mXOffset = d.c.b.a.l.i.a(5f);
    /** Y offset in pixels (mYOffset). */
    public float c = d.c.b.a.l.i.a(5f);
    /** Text size in pixels (mTextSize). */
    public float e = d.c.b.a.l.i.a(10f);
    /** Text colour (mTextColor). */
    public int f = Color.BLACK;

    /** setEnabled. */
    public void a(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
