/*
 * Tests how FitnessDatabase keeps its file: a reminder added through the ReminderActivity screens
 * reaches the file and is read back by a new instance. A db_version in preferences that differs
 * from the current one makes the file be copied again empty, and the preference is then recorded
 * as 20. A copy that fails on one construction does not stop the next construction from working.
 * setUp resets the click debounce and both storage singletons.
 */
package app.storage;

import butterknife.internal.Debounce;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.model.HistoryEntry;
import app.model.ReminderSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner gives each test a simulated Android environment with its own application,
 * preferences and database files.
 */
@RunWith(RobolectricTestRunner.class)
public class FitnessDatabaseTest {

    @Before
    public void setUp() {
        Debounce.reset();
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
    }

    @Test
    public void reminderAddedThroughFragmentIsReadByNewDatabaseOnSameContext() {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        activity.findViewById(R.id.img_add_reminder).performClick();
        ShadowLooper.idleMainLooper();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog days = ShadowDialog.getLatestDialog();
        ((AlertDialog) days).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.getDatabasePath("workout.db").exists());
        // A new instance is built directly, bypassing the singleton, so the reminder can only have
        // come from the file.
        List<ReminderSetting> reminders = new FitnessDatabase(activity, "workout.db").getReminders();
        assertEquals(1, reminders.size());
        assertEquals(127, reminders.get(0).days);
        assertEquals(1, reminders.get(0).active);
        assertTrue(reminders.get(0).title.matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void aDifferentRecordedVersionRecopiesTheEmptyFile() {
        Context context = RuntimeEnvironment.getApplication();
        FitnessDatabase database = FitnessDatabase.getInstance(context, "workout.db");
        HistoryWorkoutObject workout = new HistoryWorkoutObject();
        database.addWorkout(new HistoryEntry(workout));
        assertEquals(1, new FitnessDatabase(context, "workout.db").getWorkouts().size());

        // 19 differs from the version the database expects, so the next construction copies the
        // file again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_version", 19).commit();
        assertEquals(0, new FitnessDatabase(context, "workout.db").getWorkouts().size());
        // After copying, the current version, 20, is stored, so the following launch keeps the
        // file.
        assertEquals(20, PreferenceManager.getDefaultSharedPreferences(context).getInt("db_version", 1));
    }

    @Test
    public void aFailedCopyIsTriedAgainOnTheNextLaunch() {
        Context context = RuntimeEnvironment.getApplication();
        // getAssets throws, so the copy fails. Nothing here catches the exception, so the
        // constructor itself must absorb the failure.
        new FitnessDatabase(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("read error");
            }
        }, "workout.db");
        // With a working context, the next construction copies the file again and can store and
        // read a workout.
        FitnessDatabase next = new FitnessDatabase(context, "workout.db");
        next.addWorkout(new HistoryEntry(new HistoryWorkoutObject()));
        assertEquals(1, next.getWorkouts().size());
    }
}
