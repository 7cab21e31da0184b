// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.OnDateSelectedListener.
package com.prolificinteractive.materialcalendarview;

import d.g.a.b_2;

public interface OnDateSelectedListener {

    /** Called when the user taps a day. */
    void onDateSelected(MaterialCalendarView widget, b_2 date, boolean selected);
}
