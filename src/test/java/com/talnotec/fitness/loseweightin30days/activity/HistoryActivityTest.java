/*
 * Checks the workout history screen under Robolectric against workouts written straight into the
 * database. setUp clears the database and preference store statics, makes AsyncTasks run on the
 * calling thread, and fixes month to the first of the current month; at builds exact times from
 * it. Each test adds workouts, opens HistoryActivity, finds its HistoryFragment and reads the
 * calendar marks, the list, and the month's or the day's totals. The second test covers the
 * month's last second, the next month's first day and a date far ahead.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.fragment.HistoryFragment;
import com.talnotec.fitness.loseweightin30days.model.Exercise;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.model.HistoryEntry;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;
import d.g.a.b_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private FitnessDatabase database;
    private Calendar month;

    @Before
    public void setUp() {
        Debounce.reset();
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        // Runnable::run makes each AsyncTask run on the thread that starts it, so loading finishes
        // within that call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        database = FitnessDatabase.getInstance(RuntimeEnvironment.getApplication(), "workout.db");
        month = Calendar.getInstance();
        // Only the day is set here; at() overwrites the time fields of its copies.
        month.set(Calendar.DAY_OF_MONTH, 1);
    }

    private void addWorkout(Calendar start, int seconds, int kcal, String plan, int day) {
        HistoryWorkoutObject workout = new HistoryWorkoutObject();
        workout.start = start.getTimeInMillis();
        // seconds * 1000L is computed in long, so large durations cannot overflow an int.
        workout.end = workout.start + seconds * 1000L;
        // A single exercise spans the whole workout.
        workout.exercises.add(new Exercise(workout.start, workout.end, 0));
        workout.calories = kcal;
        workout.namePlan = plan;
        workout.day = day;
        database.addWorkout(new HistoryEntry(workout));
    }

    private Calendar at(int monthOffset, int day, int hour, int minute) {
        Calendar c = (Calendar) month.clone();
        // Because month is on day 1, adding months never clamps the day; at(-1, 15, 7, 0) is the
        // 15th of last month at 07:00:00.000.
        c.add(Calendar.MONTH, monthOffset);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private MaterialCalendarView.DayView dayView(ViewGroup group, int day) {
        for (int k = 0; k < group.getChildCount(); k++) {
            View child = group.getChildAt(k);
            // Depth-first: the first DayView in child order whose date has this day of the month
            // wins, and null means no match was found.
            if (child instanceof MaterialCalendarView.DayView && ((MaterialCalendarView.DayView) child).getDate() != null
                    && ((MaterialCalendarView.DayView) child).getDate().getDay() == day) {
                return (MaterialCalendarView.DayView) child;
            }
            if (child instanceof ViewGroup && dayView((ViewGroup) child, day) != null) return dayView((ViewGroup) child, day);
        }
        return null;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View row(HistoryFragment fragment, int position) {
        // Builds and binds a fresh holder of view type 0, so any position can be read whether or
        // not it is laid out.
        HistoryFragment.HistoryAdapter.ViewHolder holder = fragment.adapter.createViewHolder(fragment.mHistoryRc, 0);
        fragment.adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private HistoryFragment open() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (HistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.history_fragment);
    }

    @Test
    public void calendarMarksWorkoutDaysAndListsMonthDayAndOtherMonth() {
        // This month gets day 1 at 09:00 (600 s, 50 kcal) and day 2 at 18:30 (300 s, 30 kcal);
        // last month gets the 15th at 07:00 (120 s, 10 kcal).
        addWorkout(at(0, 1, 9, 0), 600, 50, "Full body", 3);
        addWorkout(at(0, 2, 18, 30), 300, 30, "Abs", 1);
        addWorkout(at(-1, 15, 7, 0), 120, 10, "Leg", 7);
        HistoryFragment fragment = open();
        View root = fragment.requireView();

        assertEquals("History", fragment.requireActivity().getTitle().toString());
        assertNotNull(dayView(fragment.calendarView, 1).getBackground());
        // Day 3 has no workout; when today is the 3rd, day 4 is used instead, so the cell checked
        // is never today's.
        int plain = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 3 ? 4 : 3;
        assertNull(dayView(fragment.calendarView, plain).getBackground());

        // This month: newest first, with the month's totals.
        assertEquals(2, fragment.adapter.getItemCount());
        // 600 + 300 s = 15 min shows as 00:15:00s, and 50 + 30 = 80 kcal; the kcal number is
        // right-aligned in four characters.
        assertEquals("00:15:00s", text(root, R.id.txt_duration));
        assertEquals("  80 kcal", fragment.mCalories.getText().toString());
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()), text(root, R.id.txt_month));
        // Row 0 is the newer workout, from day 2, with its 300 s shown as 05:00.
        View row = row(fragment, 0);
        assertEquals("Abs - DAY 1", text(row, R.id.txt_plan_name));
        assertEquals("05:00", text(row, R.id.txt_duration));
        assertEquals("30 kcal", text(row, R.id.txt_calories));
        assertEquals(new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault()).format(at(0, 2, 18, 30).getTime()),
                text(row, R.id.txt_time));

        // Tapping a day lists that day's workouts.
        dayView(fragment.calendarView, 1).performClick();
        ShadowLooper.idleMainLooper();
        // Only day 1's workout remains, and its 600 s show as 00:10:00s.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("Full body - DAY 3", text(row(fragment, 0), R.id.txt_plan_name));
        assertEquals("00:10:00s", fragment.mDuration.getText().toString());

        // Another month lists that month's.
        fragment.calendarView.goToPrevious();
        ShadowLooper.idleMainLooper();
        // Last month has one workout: 120 s and 10 kcal.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("00:02:00s", fragment.mDuration.getText().toString());
        assertEquals("  10 kcal", fragment.mCalories.getText().toString());
        // Calendar months are zero-based, hence the + 1.
        assertEquals(new b_2(at(-1, 1, 0, 0).get(Calendar.YEAR), at(-1, 1, 0, 0).get(Calendar.MONTH) + 1, 15),
                dayView(fragment.calendarView, 15).getDate());
        assertNotNull(dayView(fragment.calendarView, 15).getBackground());
    }

    @Test
    public void workoutOnLastSecondOfMonthCountsAndInvalidDateIsToasted() {
        // getActualMaximum gives this month's last day, for example 30 in April; with SECOND set
        // to 59, the workout starts at 23:59:59.
        Calendar last = at(0, month.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59);
        last.set(Calendar.SECOND, 59);
        // It ends 59 s into next month but still counts here, unlike the workout on next month's
        // 1st.
        addWorkout(last, 60, 5, "Butt", 30);
        addWorkout(at(1, 1, 0, 0), 60, 7, "Butt", 1);
        Calendar future = Calendar.getInstance();
        // Year 3001 keeps today's time of day, and this date brings the "Invalid date" toast.
        future.set(3001, Calendar.JANUARY, 1);
        addWorkout(future, 60, 9, "Abs", 2);
        HistoryFragment fragment = open();

        assertEquals("Invalid date", ShadowToast.getTextOfLatestToast());
        // Only the last-second workout is listed, with its 5 kcal padded to four characters.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("   5 kcal", fragment.mCalories.getText().toString());
    }
}
