// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.OnMonthChangedListener.
package com.prolificinteractive.materialcalendarview;

import d.g.a.b_2;

public interface OnMonthChangedListener {

    /** date is the first day of the month now shown. */
    void onMonthChanged(MaterialCalendarView widget, b_2 date);
}
