/*
 * Tests the daily reminder picker in two settings: as MainActivity shows it on first launch, and
 * hosted directly in ReminderActivity. After pressing OK, the tests read the stored reminders back
 * from the shared FitnessDatabase, count the alarms scheduled with AlarmManager and check the
 * IS_SET_REMINDER flag. setUp clears both storage singletons before taking the database, so each
 * test starts from a fresh instance.
 */
package app.dialogs;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ReminderSetting;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The daily reminder picker, shown once by MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ReminderDialogTest {
    private Application app;
    private FitnessDatabase db;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        db = FitnessDatabase.getInstance(app, "workout.db");
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // STORE_URL is written before any activity is built, so the screens that read it find this
        // value rather than none.
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").commit();
    }

    /**
     * Idles first so that MainActivity's queued show has run; the result is null when MainActivity
     * did not show the picker.
     */
    private ReminderDialog shownBy(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return (ReminderDialog) main.getSupportFragmentManager().findFragmentByTag("Reminder");
    }

    @Test
    public void mainShowsItOnceAndOkStoresEveryDayReminderAt20() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReminderDialog dialog = shownBy(main);
        dialog.getView().findViewById(R.id.txt_ok_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ReminderSetting> list = db.getReminders();
        assertEquals(1, list.size());
        assertEquals("20:00", list.get(0).title);
        // 127 is 2^7 - 1, with all seven low bits set; the test name reads this as every day.
        assertEquals(127, list.get(0).days);
        assertEquals(1, list.get(0).active);
        assertEquals(7, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms().size());
        assertTrue(prefs.getBoolean("IS_SET_REMINDER", false));
        assertFalse(dialog.isAdded());
        // With IS_SET_REMINDER now true, a newly built MainActivity must not show the picker
        // again.
        assertNull(shownBy(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void mainRecreatedWithThePickerUpHoldsOnePicker() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(shownBy(controller.get()));
        // Recreation restores the open dialog from saved state, and the new MainActivity must not
        // add a second one on top of it.
        controller.recreate();
        shownBy(controller.get());
        int pickers = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ReminderDialog) pickers++;
        }
        assertEquals(1, pickers);
    }

    @Test
    public void optOutRowUnchecksEveryHourSoOkStoresNothing() {
        ReminderActivity host = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ReminderDialog dialog = new ReminderDialog();
        dialog.show(host.getSupportFragmentManager(), "rm");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = dialog.getView().findViewById(R.id.rc_select_rm);
        // RecyclerView only creates view holders for laid-out rows, so the list is scrolled,
        // measured and laid out by hand at 600 by 800 before row 20 is looked up.
        rv.scrollToPosition(20);
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 800);
        CheckBox optOut = rv.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.cb_select_rm);
        assertEquals("I don't want to remind", optOut.getText().toString());
        optOut.performClick();
        // Ticking the opt-out row also unchecks the option at index 15.
        assertFalse(dialog.options.get(15).checked);
        dialog.getView().findViewById(R.id.txt_ok_select).performClick();
        assertEquals(0, db.getReminders().size());
        // Even when no reminder is stored, OK still sets the flag, so the picker is not offered
        // again.
        assertTrue(prefs.getBoolean("IS_SET_REMINDER", false));
    }
}
