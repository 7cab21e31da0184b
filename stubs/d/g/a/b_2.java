// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.CalendarDay
// (shrunk name d.g.a.b_2): one day, its date in b (year b_4, month c 1..12, day d_4).
package d.g.a;

import java.util.Calendar;

public final class b_2 {

    /** The date, as threetenbp's LocalDate keeps it. */
    public static final class LocalDate {
        public final int b_4;
        public final short c;
        public final short d_4;

        LocalDate(int year, int month, int day) {
            b_4 = year;
            c = (short) month;
            d_4 = (short) day;
        }
    }

    public final LocalDate b;

    public b_2(int year, int month, int day) {
        b = new LocalDate(year, month, day);
    }

    /** today: the current local date. */
    public static b_2 a() {
        Calendar now = Calendar.getInstance();
        return new b_2(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return b.b_4;
    }

    /** Month, 1..12. */
    public int getMonth() {
        return b.c;
    }

    public int getDay() {
        return b.d_4;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) return false;
        b_2 other = (b_2) o;
        return b.b_4 == other.b.b_4 && b.c == other.b.c && b.d_4 == other.b.d_4;
    }

    @Override
    public int hashCode() {
        return (b.b_4 * 12 + b.c) * 32 + b.d_4;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + b.b_4 + "-" + b.c + "-" + b.d_4 + "}";
    }
}
