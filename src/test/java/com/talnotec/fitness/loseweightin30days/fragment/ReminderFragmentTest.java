/*
 * Tests the reminder list screen of ReminderActivity against the real database and Robolectric's
 * shadow AlarmManager. Reminders are seeded straight into FitnessDatabase with store. open then
 * builds the activity, arms alarms for the chosen reminders and lays out the RecyclerView so its
 * rows can be read. Each test clicks rows, switches and dialog buttons and checks the stored
 * reminders and the scheduled alarms. A reminder's days are a seven-bit mask, Sunday as bit 0
 * through Saturday as bit 6. Each alarm's request code is the reminder id times ten plus one more
 * digit, which alarmsOf strips to find one reminder's alarms.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ReminderSetting;
import app.storage.FitnessDatabase;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;
import com.talnotec.fitness.loseweightin30days.service.ReminderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The reminder list, add, edit days, switch and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReminderFragmentTest {
    /**
     * The seven day boxes, cb1 for Sunday through cb7 for Saturday, matching bits 0 to 6 of the
     * mask.
     */
    private static final int[] BOXES = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.cb6, R.id.cb7};
    private FitnessDatabase db;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Debounce.reset();
        FitnessDatabase.instance = null;
        // Clearing the cached instance makes getInstance build a new database object for this
        // test's application.
        db = FitnessDatabase.getInstance(RuntimeEnvironment.getApplication(), "workout.db");
    }

    private ReminderSetting store(String time, int mask, int active) {
        ReminderSetting r = new ReminderSetting();
        r.title = time;
        r.days = mask;
        r.active = active;
        // The id from addReminder is kept because the alarm request codes and the later lookups
        // depend on it.
        r.id = db.addReminder(r);
        return r;
    }

    // Alarms are read and armed through the screen's own context, as the fragment schedules them.
    private RecyclerView open(ReminderSetting... armed) {
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Arms each given reminder the way the app does, with the activity as context, so the
        // shadow read above records the alarms.
        for (ReminderSetting r : armed) AlarmReceiver.scheduleAlarm(activity, r);
        return layout(activity.findViewById(R.id.rc_reminder));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView layout(RecyclerView rv) {
        // Forces a layout pass at a fixed 1080 × 1920 so the rows' view holders are bound; it is
        // called again after each change to rebind the rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarmsOf(ReminderSetting r) {
        List<ShadowAlarmManager.ScheduledAlarm> list = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Integer division drops the last digit of the request code, leaving the reminder id:
            // code 53 belongs to reminder 5.
            if (shadowOf(a.operation).getRequestCode() / 10 == r.id) list.add(a);
        }
        return list;
    }

    private static AlertDialog daysDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listShowsOneRowPerReminderWithTimeDaysSwitchAndDelete() {
        // Mask 127 sets all seven bits and is shown as Every day.
        store("07:30", 127, 1);
        // 2 | 32 is bits 1 and 5, Monday and Friday; each day name in the label is followed by a
        // comma and a space.
        store("18:00", 2 | 32, 0);
        RecyclerView rv = open();
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("07:30", text(rv, 0, R.id.txt_reminder_time));
        assertEquals("Every day", text(rv, 0, R.id.txt_day_unit));
        assertTrue(((Switch) row(rv, 0, R.id.sw_active)).isChecked());
        assertEquals("Mon, Fri, ", text(rv, 1, R.id.txt_day_unit));
        assertFalse(((Switch) row(rv, 1, R.id.sw_active)).isChecked());
        assertEquals(View.VISIBLE, row(rv, 1, R.id.img_delete).getVisibility());
    }

    @Test
    public void addStoresReminderAndSchedulesWeeklyOrSingleAlarms() {
        RecyclerView rv = open();
        View add = ((View) rv.getParent()).findViewById(R.id.img_add_reminder);
        click(add);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picked time 6:45 is stored as the zero-padded title 06:45.
        picker.updateTime(6, 45);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The days dialog of a new reminder opens with every box checked.
        for (int id : BOXES) assertTrue(((CheckBox) daysDialog().findViewById(id)).isChecked());
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, db.getReminders().size());
        assertEquals("06:45", db.getReminders().get(0).title);
        assertEquals(127, db.getReminders().get(0).days);
        // Seven days give seven alarms, one per weekday, each repeating every seven days.
        assertEquals(7, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarms.getScheduledAlarms().get(0).interval);

        // No day checked: one single alarm.
        click(add);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int id : BOXES) ((CheckBox) daysDialog().findViewById(id)).setChecked(false);
        // With no day checked, the reminder is stored with mask 0 and gets one alarm with interval
        // 0, so it does not repeat.
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        ReminderSetting once = db.getReminders().get(1);
        assertEquals(0, once.days);
        assertEquals(1, alarmsOf(once).size());
        assertEquals(0, alarmsOf(once).get(0).interval);

        // Cancel stores nothing.
        click(add);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The negative button closes the days dialog without storing a reminder.
        click(daysDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, db.getReminders().size());
        // After a fresh layout the list still shows two rows, matching the database.
        assertEquals(2, layout(rv).getAdapter().getItemCount());
    }

    @Test
    public void editDaysStoresMaskAndUncheckedDayNoLongerFires() {
        ReminderSetting r = store("07:30", 127, 1);
        RecyclerView rv = open(r);
        // Tapping the repeat label opens the days dialog preloaded from the stored mask.
        click(row(rv, 0, R.id.txt_repeat));
        CheckBox monday = daysDialog().findViewById(R.id.cb2);
        assertTrue(monday.isChecked());
        monday.setChecked(false);
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // 127 & ~2 = 125: only Monday's bit is cleared.
        assertEquals(127 & ~2, db.getReminders().get(0).days);
        assertEquals(6, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Monday's alarm had request code id × 10 + 1, so none of the six left may carry it.
            assertTrue(shadowOf(a.operation).getRequestCode() != r.id * 10 + 1);
        }
        assertEquals("Sun, Tue, Wed, Thu, Fri, Sat, ", text(layout(rv), 0, R.id.txt_day_unit));
    }

    @Test
    public void editingTheDaysOfAReminderThatIsOffArmsNoAlarm() {
        store("07:30", 127, 0);
        RecyclerView rv = open();
        // The reminder is off, so changing its days must leave it unarmed.
        click(row(rv, 0, R.id.txt_repeat));
        ((CheckBox) daysDialog().findViewById(R.id.cb2)).setChecked(false);
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(127 & ~2, db.getReminders().get(0).days);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    // Fires the reminder's alarms as Android does and runs the service that the receiver starts.
    private void fire(ReminderSetting r) {
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowAlarmManager.ScheduledAlarm a : alarmsOf(r)) {
            new AlarmReceiver().onReceive(app, shadowOf(a.operation).getSavedIntent());
            // getNextStartedService takes the recorded intent out of the queue; it is null when
            // the receiver started no service for this alarm.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) Robolectric.buildService(ReminderService.class, service).create().get().onHandleIntent(service);
        }
    }

    @Test
    public void editedDaysGiveTheAlarmsTheirOwnOneTimeFlag() {
        ReminderSetting everyDay = store("07:30", 127, 1);
        ReminderSetting noDay = store("08:30", 0, 1);
        RecyclerView rv = open(everyDay, noDay);
        // Row 0 loses all its days and becomes one-time. Row 1, which had no days, gets Sunday and
        // Wednesday and becomes repeating.
        click(row(rv, 0, R.id.txt_repeat));
        for (int id : BOXES) ((CheckBox) daysDialog().findViewById(id)).setChecked(false);
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The rows are laid out again after the first edit before row 1 is tapped.
        click(row(layout(rv), 1, R.id.txt_repeat));
        ((CheckBox) daysDialog().findViewById(R.id.cb1)).setChecked(true); // Sunday
        ((CheckBox) daysDialog().findViewById(R.id.cb4)).setChecked(true); // Wednesday
        click(daysDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        fire(everyDay);
        fire(noDay);
        // Firing switches off only the reminder that is now one-time, so the flag follows the
        // edited mask, not the mask each was first armed with.
        assertEquals(0, db.getReminders().get(0).active);
        assertEquals(1, db.getReminders().get(1).active);
    }

    @Test
    public void switchOffCancelsAlarmsAndOnSchedulesThem() {
        RecyclerView rv = open(store("07:30", 127, 1));
        Switch sw = (Switch) row(rv, 0, R.id.sw_active);
        // The switch toggles on click without idling the looper. Turning it off cancels all seven
        // alarms, and turning it back on arms seven again.
        sw.performClick();
        assertEquals(0, db.getReminders().get(0).active);
        assertEquals(0, alarms.getScheduledAlarms().size());
        sw.performClick();
        assertEquals(1, db.getReminders().get(0).active);
        assertEquals(7, alarms.getScheduledAlarms().size());
    }

    @Test
    public void deleteCancelsAlarmsRemovesRowAndRebindTurnsNoOtherReminderOn() {
        ReminderSetting first = store("06:00", 127, 1);
        ReminderSetting off = store("07:00", 127, 0);
        ReminderSetting last = store("08:00", 127, 1);
        // Only the first and last reminders are armed, fourteen alarms in all; the middle one is
        // off.
        RecyclerView rv = open(first, last);
        click(row(rv, 0, R.id.img_delete));
        // The remaining rows are rebound after the delete before they are read.
        layout(rv);
        assertEquals(2, db.getReminders().size());
        // The deleted reminder was at position 0, so the 07:00 reminder moves up to position 0.
        assertEquals(off.id, db.getReminders().get(0).id);
        assertEquals("07:00", text(rv, 0, R.id.txt_reminder_time));
        assertEquals(0, alarmsOf(first).size());
        // Rebinding the recycled rows must not switch the "07:00" reminder on.
        assertEquals(0, db.getReminders().get(0).active);
        assertEquals(0, alarmsOf(off).size());
        assertEquals(7, alarmsOf(last).size());
    }
}
