/*
 * Seeds the workout database and stored weights, builds ReportActivity and reads its totals,
 * weight chart and weight texts. addWorkout stores one exercise lasting the given seconds with its
 * calories, and addWeight stores a measurement under a day index at height 175. setUp drops the
 * FitnessDatabase and PreferenceStore singletons so each test opens fresh state, and tearDown
 * restores the default time zone that the second test changes.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;


import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.model.Exercise;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.model.HistoryEntry;
import app.model.Measurement;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;
import d.c.b.a.e.h;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Captured when the test instance is created, before any test changes the default, so tearDown
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;
    private FitnessDatabase database;

    @Before
    public void setUp() {
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        context = RuntimeEnvironment.getApplication();
        database = FitnessDatabase.getInstance(context, "workout.db");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void addWorkout(int seconds, int kcal) {
        HistoryWorkoutObject workout = new HistoryWorkoutObject();
        workout.start = System.currentTimeMillis();
        // The exercise's end minus its start is the duration the report adds up.
        workout.exercises.add(new Exercise(workout.start, workout.start + seconds * 1000L, 0));
        workout.calories = kcal;
        database.addWorkout(new HistoryEntry(workout));
    }

    private void addWeight(int index, float kg) {
        Measurement m = new Measurement();
        // The index is the chart's x value, a count of days since the epoch, as the date label
        // check below shows.
        m.index = index;
        m.weight = kg;
        m.height = 175;
        database.saveUserStatus(m);
    }

    private String text(ReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTotalsWeightChartAndTextsInChosenUnit() {
        // Durations of 3600 + 125 = 3725 s show as 01:02:05, and calories of 300 + 20 give 320.
        addWorkout(3600, 300);
        addWorkout(125, 20);
        addWeight(19000, 70f);
        addWeight(19001, 72f);
        addWeight(19002, 68f);
        // IS_KG false makes every weight text and the chart show pounds.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("IS_KG", false).commit();
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();

        assertEquals("01:02:05s", text(activity, R.id.txt_minute));
        assertEquals("320", text(activity, R.id.txt_calories));
        assertEquals("2", text(activity, R.id.txt_workout_n));

        assertEquals(3, activity.chart.getData().getEntryCount());
        // Entry 2 is the third stored weight, at day index 19002.
        h point = activity.chart.getData().i_2.get(0).getEntryForIndex(2);
        assertEquals(19002f, point.getX(), 0f);
        // 68 kg times 2.20462 is about 149.91 lbs.
        assertEquals(68f * 2.20462f, point.getY(), 0.01f);
        SimpleDateFormat dayMonth = new SimpleDateFormat("dd/M", Locale.getDefault());
        dayMonth.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The axis label is the day index times 86,400,000 ms, formatted in UTC as day/month.
        assertEquals(dayMonth.format(new Date(19002L * 86400000L)),
                activity.chart.getXAxis().getValueFormatter().a(19002f, activity.chart.getXAxis()));

        assertEquals("Lbs", text(activity, R.id.txt_chart_y));
        assertEquals("Good weight: 154.6 Lbs", text(activity, R.id.txt_good_weight));
        // Recent is the weight at the highest index, 68 kg, about 149.9 lbs; lowest and highest
        // are 68 and 72 kg, giving 149.9 and 158.7.
        assertEquals("Recent: 149.9 Lbs", text(activity, R.id.txt_recent_weight));
        assertEquals("Lowest: 149.9 Lbs", text(activity, R.id.txt_lowest_weight));
        assertEquals("Highest: 158.7 Lbs", text(activity, R.id.txt_highest_weight));
    }

    @Test
    public void placeholderForTodayIsLabelledTodayWestOfUtc() {
        // West of UTC: a day number taken in UTC and shown in local time would read as yesterday.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+1"));
        // With no weights stored, the chart holds a single placeholder point.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();

        h point = activity.chart.getData().i_2.get(0).getEntryForIndex(0);
        assertEquals(1, activity.chart.getData().getEntryCount());
        // The placeholder's label must read as today's local date, not yesterday's.
        assertEquals(new SimpleDateFormat("dd/M", Locale.getDefault()).format(new Date()),
                activity.chart.getXAxis().getValueFormatter().a(point.getX(), activity.chart.getXAxis()));
        // With no stored weight and IS_KG unset, the texts show kilograms with the fallback recent
        // weight of 65.0.
        assertEquals("Recent: 65.0 Kg", text(activity, R.id.txt_recent_weight));
        assertEquals("Good weight: 70.1 Kg", text(activity, R.id.txt_good_weight));
    }
}
