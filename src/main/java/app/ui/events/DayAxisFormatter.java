package app.ui.events;

import com.talnotec.fitness.loseweightin30days.activity.ReportActivity;

import d.c.b.a.d.a_2;
import d.c.b.a.f.d_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DayAxisFormatter implements d_2 {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M", Locale.getDefault());

    public DayAxisFormatter(ReportActivity activity) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    // The axis value is a number of days since the epoch.
    @Override
    public String a(float value, a_2 axis) {
        // The float is truncated to whole days, so 2.7 gives 2 days, which is 172,800,000 ms. The
        // day and month shown are read in UTC, the same local date the day number was saved from.
        long timeInMillis = TimeUnit.DAYS.toMillis((long) value);
        return dateFormat.format(new Date(timeInMillis));
    }
}
