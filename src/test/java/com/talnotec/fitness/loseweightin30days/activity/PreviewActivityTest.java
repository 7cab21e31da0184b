/*
 * Covers the day preview reached from the main screen's first plan row: its list, totals and
 * banner, the edit mode toggled by the save menu item, the exercise picker opened by the add item,
 * the exercise detail screen and the Go button. setUp seeds preferences, resets singletons, clicks
 * the first row and builds PreviewActivity from the captured intent, keeping the parcelled day and
 * the activity's exercise catalogue as the source of expected values. No screen really launches
 * another: each test builds the next activity from a recorded intent and returns results with
 * receiveResult. The tall fixed screen size keeps enough rows laid out for
 * findViewHolderForAdapterPosition to find them.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Exercise2;
import app.model.WorkoutPlan;
import app.model.WorkoutProgram;
import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The day preview, its editing, the exercise picker, the exercise detail and the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class PreviewActivityTest {
    /**
     * The screen under test; tests read its fields mDemoRc, workoutEditor, workoutDay and
     * optionsMenu directly.
     */
    private PreviewActivity preview;
    /**
     * Expected counts and amounts come from this day's days list.
     */
    private WorkoutProgram day;
    /**
     * The exercise catalogue, indexed by workoutId to find each row's expected name, unit and
     * descriptions.
     */
    private List<Exercise2> exercises;

    @Before
    public void setUp() {
        Debounce.reset();
        // REST_TIME and CURRENT_WEIGHT feed the time and kcal checks, and PLAN_PROGRESS_0_1 of 2
        // is what the Go test expects back as DAY_PROGRESS.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("STORE_URL", "http://127.0.0.1:1/").putBoolean("IS_SET_REMINDER", true)
                .putString("REST_TIME", "9").putFloat("CURRENT_WEIGHT", 80f).putInt("PLAN_PROGRESS_0_1", 2).commit();
        PreferenceStore.instance = null;
        // Set before MainActivity is built, so its setup takes the path for a launch that is not
        // the first.
        MainActivity.firstLaunch = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the plan list fill before its first view holder is looked up.
        idle();
        main.mRcLoseWeight.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        day = intent.getParcelableExtra("DAY");
        // The preview is built from the exact intent the row click started, so it receives the
        // same DAY extra kept in day.
        preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        idle();
        exercises = preview.exercises;
    }

    private static void idle() {
        // Runs every task queued on the main looper; most steps that post work call this before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int itemId) {
        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position is not currently laid out, which the fixed
        // screen size is there to prevent.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void showsTheDaysExercisesCountTimeKcalAndDay() throws Exception {
        int n = day.days.size();
        assertEquals(n, preview.mDemoRc.getAdapter().getItemCount());
        // Rows map to catalogue entries by workoutId, which indexes the exercises list directly.
        Exercise2 first = exercises.get(day.days.get(0).workoutId);
        assertEquals(first.name, text(row(preview.mDemoRc, 0), R.id.txt_my_workout_name));
        // The amount text is "x ", the amount and the unit, with no space before the unit.
        assertEquals("x " + day.days.get(0).duration + first.unit, text(row(preview.mDemoRc, 0), R.id.txt_exercise_time));
        assertEquals("" + n, preview.mTotal.getText().toString());
        // Jumping Jacks 21 s, Squats 8, Push-ups 8, Glute Bridge 8, Plank 21 s, Hamstring Stretch 21 s: 24 + 63 = 87 s
        // and 5 rests of 10 s make 02:17; at 80 kg 87/3600*500*80/65 = 14 kcal.
        assertEquals("Time: 02:17", preview.mExecutionTime.getText().toString());
        assertEquals("14", preview.mKcal.getText().toString());
        assertEquals("Day 1", preview.mPlanLevel.getText().toString());
        // The banner image arrives off the main thread, so this sleeps and idles up to 100 times,
        // about two seconds, until a drawable appears.
        for (int i = 0; i < 100 && preview.mBanner.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(preview.mBanner.getDrawable() != null);
    }

    @Test
    public void afterAnEditTheTimeCountsTheRestOfTheEditedList() {
        // The first save press enters edit mode; the second, after the delete, leaves it and
        // recomputes the totals from the edited list.
        menu(R.id.action_save);
        click(row(preview.mDemoRc, 0).findViewById(R.id.img_delete));
        menu(R.id.action_save);
        // Without Jumping Jacks: 66 s and 4 rests of 10 s; 66/3600*500*80/65 = 11 kcal.
        assertEquals("Time: 01:46", preview.mExecutionTime.getText().toString());
        assertEquals("11", preview.mKcal.getText().toString());
    }

    @Test
    public void levelsShowAndALockedExerciseAsksForPremiumAndIsNotAdded() {
        int n = day.days.size();
        menu(R.id.action_save);
        menu(R.id.action_add);
        Intent add = shadowOf(preview).getNextStartedActivity();
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class, add).setup().get();
        idle();
        assertEquals("Beginner", text(row(select.exerciseList, 0), R.id.txt_exercise_type));
        assertEquals("Intermediate", text(row(select.exerciseList, 1), R.id.txt_exercise_type));
        // Row 2 is the first advanced exercise and carries the premium lock.
        View locked = row(select.exerciseList, 2);
        assertEquals("Advanced", text(locked, R.id.txt_exercise_type));
        assertTrue(locked.findViewById(R.id.ln_premium).isShown());

        // Clicking a locked row shows a toast and starts PremiumActivity for a result instead of
        // selecting the exercise.
        click(locked.findViewById(R.id.container));
        assertEquals("Please join premium member!", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult request = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(PremiumActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1111, request.requestCode);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, request.intent).setup().get();
        // Backing out of the premium screen yields PREMIUM_MEMBER false, which is handed to the
        // picker as its activity result.
        premium.onBackPressed();
        idle();
        assertFalse(shadowOf(premium).getResultIntent().getBooleanExtra("PREMIUM_MEMBER", true));
        shadowOf(select).receiveResult(request.intent, shadowOf(premium).getResultCode(), shadowOf(premium).getResultIntent());
        idle();

        // After the refusal the locked row stays unchecked.
        assertFalse(((CheckBox) row(select.exerciseList, 2).findViewById(R.id.cb_exercise)).isChecked());
        select.onBackPressed();
        // The picker's Back result, with nothing selected, must leave the day's count at n.
        shadowOf(preview).receiveResult(add, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertEquals(n, preview.mDemoRc.getAdapter().getItemCount());
    }

    @Test
    public void editModeChangesAmountsDeletesReordersResetsAndSaves() {
        int n = day.days.size();
        menu(R.id.action_save);
        // The menu is kept so the same items can be checked again after saving.
        Menu options = preview.optionsMenu;
        assertTrue(options.findItem(R.id.action_add).isVisible());
        assertTrue(options.findItem(R.id.action_reset).isVisible());
        assertEquals("Save", options.findItem(R.id.action_save).getTitle().toString());

        // In edit mode a row click opens the amount picker; the positive button writes the chosen
        // value into the editor's item.
        click(row(preview.mDemoRc, 0));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.npk_reps_number)).setValue(42);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(42, preview.workoutEditor.getItem(0).duration);
        assertTrue(text(row(preview.mDemoRc, 0), R.id.txt_exercise_time).startsWith("x 42"));

        // drag row 0 by its handle below row 1
        int firstId = preview.workoutEditor.getItem(0).workoutId;
        View first = row(preview.mDemoRc, 0);
        View handle = first.findViewById(R.id.drag_handle);
        // The gesture starts at the drag handle's centre; x uses the handle's left within its row,
        // so it matches list coordinates only while the row starts at the list's left edge.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        preview.mDemoRc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 0.15 row height end 1.5 rows down, past the middle of row 1; idling between
        // moves lets the drag handling react to each step.
        for (int i = 1; i <= 10; i++) {
            preview.mDemoRc.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x,
                    y + first.getHeight() * 0.15f * i, 0));
            idle();
        }
        // The release lands at the last move's position, 1.5 row heights below the start.
        preview.mDemoRc.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        idle();
        assertNotEquals(firstId, preview.workoutEditor.getItem(0).workoutId);
        assertEquals(firstId, preview.workoutEditor.getItem(1).workoutId);

        while (preview.workoutEditor.getItemCount() > 1) click(row(preview.mDemoRc, 0).findViewById(R.id.img_delete));
        click(row(preview.mDemoRc, 0).findViewById(R.id.img_delete));
        assertEquals(1, preview.mDemoRc.getAdapter().getItemCount());
        assertEquals("Need at least 1 exercise", ShadowToast.getTextOfLatestToast());

        // Reset restores the full original day after all the edits above.
        menu(R.id.action_reset);
        assertEquals(n, preview.mDemoRc.getAdapter().getItemCount());
        click(row(preview.mDemoRc, 0).findViewById(R.id.img_delete));

        // Saving leaves edit mode and writes the edited list into workoutDay, so its size and the
        // total both read n - 1.
        menu(R.id.action_save);
        assertEquals("Save!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Edit", options.findItem(R.id.action_save).getTitle().toString());
        assertFalse(options.findItem(R.id.action_add).isVisible());
        assertEquals(n - 1, preview.workoutDay.workouts.size());
        assertEquals("" + (n - 1), preview.mTotal.getText().toString());
    }

    @Test
    public void thePickerListsFiltersSelectsAndTheSelectionIsAppended() {
        int n = day.days.size();
        menu(R.id.action_save);
        menu(R.id.action_add);
        Intent add = shadowOf(preview).getNextStartedActivity();
        assertEquals(SelectExerciseActivity.class.getName(), add.getComponent().getClassName());
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class, add).setup().get();
        idle();
        assertEquals("Select exercise", select.getTitle().toString());
        // The unfiltered picker lists every id from the six category arrays, so its row count is
        // the sum of their lengths.
        int all = 0;
        for (int array : new int[] {R.array.abs_filter, R.array.butt_filter, R.array.leg_filter, R.array.arm_filter,
                R.array.warm_up_filter, R.array.stretching_filter}) all += select.getResources().getIntArray(array).length;
        assertEquals(all, select.exerciseList.getAdapter().getItemCount());

        // A PopupMenu supplies a Menu object for the picker to inflate its filter items into.
        Menu filter = new PopupMenu(select, select.exerciseList).getMenu();
        select.onCreateOptionsMenu(filter);
        int abs = select.getResources().getIntArray(R.array.abs_filter).length;
        // Selecting a checked category unchecks it and hides its exercises; selecting it again
        // shows them all.
        select.onOptionsItemSelected(filter.findItem(R.id.mn_abs));
        assertEquals(all - abs, select.exerciseList.getAdapter().getItemCount());
        assertFalse(filter.findItem(R.id.mn_abs).isChecked());
        select.onOptionsItemSelected(filter.findItem(R.id.mn_abs));
        idle();
        assertEquals(all, select.exerciseList.getAdapter().getItemCount());

        // With no filter active the first two rows are the first two abs ids, as the result check
        // below shows.
        click(row(select.exerciseList, 0).findViewById(R.id.container));
        click(row(select.exerciseList, 1).findViewById(R.id.container));
        // The action bar title counts the selection as "<n> exercise".
        assertEquals("2 exercise", select.getSupportActionBar().getTitle().toString());
        select.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        ArrayList<Integer> added = result.getIntegerArrayListExtra("ADD_ACTIONS");
        int[] absIds = select.getResources().getIntArray(R.array.abs_filter);
        assertEquals(List.of(absIds[0], absIds[1]), added);

        shadowOf(preview).receiveResult(add, Activity.RESULT_OK, result);
        idle();
        // Selected exercises are appended after the day's n rows, each with an amount of 15.
        assertEquals(n + 2, preview.mDemoRc.getAdapter().getItemCount());
        assertEquals(absIds[1], preview.workoutEditor.getItem(n + 1).workoutId);
        assertEquals(15, preview.workoutEditor.getItem(n + 1).duration);
    }

    @Test
    public void theDetailIconOpensTheExerciseWithItsNameAndLines() {
        click(row(preview.mDemoRc, 0).findViewById(R.id.img_detail));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), intent.getComponent().getClassName());
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        Exercise2 exercise = exercises.get(day.days.get(0).workoutId);
        assertEquals(exercise.name, detail.getTitle().toString());
        assertEquals(exercise.name, detail.mExerciseName.getText().toString());
        StringBuilder lines = new StringBuilder();
        // Each description line gets a leading "-" and a trailing newline, the last line included.
        for (String line : exercise.descriptions) lines.append("-").append(line).append("\n");
        assertEquals(lines.toString(), detail.mExerciseDescription.getText().toString());
        // The video resource is a raw resource named "g" plus the exercise's video field; an id of
        // 0 would mean it is missing.
        int video = detail.getResources().getIdentifier("g" + exercise.video, "raw", detail.getPackageName());
        assertNotEquals(0, video);
        assertEquals("android.resource://" + detail.getPackageName() + "/" + video,
                shadowOf(detail.mVideoView).getVideoURIString());

        // A picker opened with only a PARENT extra of 0; its first row's detail icon passes the
        // exercise as ExerciseObject.
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class,
                new Intent().putExtra("PARENT", 0)).setup().get();
        idle();
        click(row(select.exerciseList, 0).findViewById(R.id.img_detail));
        Exercise2 shown = shadowOf(select).getNextStartedActivity().getParcelableExtra("ExerciseObject");
        assertEquals(select.getResources().getIntArray(R.array.abs_filter)[0], shown.index);
    }

    @Test
    public void goOpensTheWorkoutWithTheEditedDay() {
        menu(R.id.action_save);
        // Deleting the first row in edit mode and saving makes the started workout begin with the
        // day's second exercise.
        click(row(preview.mDemoRc, 0).findViewById(R.id.img_delete));
        menu(R.id.action_save);
        click(preview.findViewById(R.id.btn_goto));
        Intent intent = shadowOf(preview).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), intent.getComponent().getClassName());
        WorkoutPlan plan = intent.getParcelableExtra("DAY");
        assertEquals(day.days.size() - 1, plan.workouts.size());
        // Each day entry's duration becomes the workout item's amount.
        assertEquals(day.days.get(1).duration, plan.workouts.get(0).amount);
        // DAY_NUM is 1 for the first day, and DAY_PROGRESS echoes the seeded PLAN_PROGRESS_0_1.
        assertEquals(1, intent.getIntExtra("DAY_NUM", 0));
        assertEquals(2, intent.getIntExtra("DAY_PROGRESS", 0));
    }
}
