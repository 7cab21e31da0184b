// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.DayViewFacade:
// what a decorator sets on the days it decorates.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

public class DayViewFacade {

    Drawable backgroundDrawable;

    /** Drawn behind the day number. */
    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }
}
