// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.DayViewDecorator
// (shrunk name d.g.a.i): picks days and says how they look.
package d.g.a;

import com.prolificinteractive.materialcalendarview.DayViewFacade;

public interface i {

    boolean shouldDecorate(b_2 day);

    void decorate(DayViewFacade view);
}
