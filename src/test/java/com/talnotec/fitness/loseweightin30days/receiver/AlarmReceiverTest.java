/*
 * Tests what happens when a reminder alarm fires and when the device finishes booting. It uses the
 * real database and Robolectric's shadow AlarmManager and NotificationManager on the application
 * context. An alarm is simulated by calling AlarmReceiver.onReceive with the intent saved in the
 * scheduled PendingIntent. The receiver posts a notification and starts ReminderService, which the
 * test then runs by hand. A boot broadcast starts BootService, and running that service arms
 * alarms for the reminders that are on.
 */
package com.talnotec.fitness.loseweightin30days.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.model.ReminderSetting;
import app.storage.FitnessDatabase;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.service.BootService;
import com.talnotec.fitness.loseweightin30days.service.ReminderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarm's notification and one-time switch-off, and the boot re-arm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application app;
    private FitnessDatabase db;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FitnessDatabase.instance = null;
        db = FitnessDatabase.getInstance(app, "workout.db");
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ReminderSetting store(String time, int mask, int active) {
        ReminderSetting r = new ReminderSetting();
        r.title = time;
        r.days = mask;
        r.active = active;
        r.id = db.addReminder(r);
        return r;
    }

    @Test
    public void alarmPostsNotificationOpeningMainAndSwitchesOneTimeReminderOff() throws Exception {
        // Mask 0 makes this a one-time reminder.
        ReminderSetting r = store("09:15", 0, 1);
        AlarmReceiver.scheduleAlarm(app, r);
        // The intent saved in the alarm's PendingIntent is what Android delivers to the receiver
        // when the alarm fires.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);

        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("Time to Workout!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the notification's content intent starts MainActivity.
        n.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the test builds
        // ReminderService with the recorded intent and calls onHandleIntent. That switches the
        // one-time reminder off.
        Robolectric.buildService(ReminderService.class, service).create().get().onHandleIntent(service);
        assertEquals(0, db.getReminders().get(0).active);
    }

    @Test
    public void bootCompletedStartsBootServiceWhichSchedulesRemindersThatAreOn() {
        // 1 | 64 is Sunday and Saturday, so this reminder needs two alarms.
        ReminderSetting on = store("07:00", 1 | 64, 1);
        store("08:00", 127, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receivers.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BootService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BootService.class, service).create().get().onHandleIntent(service);
        // Two alarms, both carrying the active reminder's id in their request codes; the inactive
        // every-day reminder gets none.
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            assertEquals(on.id, shadowOf(a.operation).getRequestCode() / 10);
        }
    }
}
