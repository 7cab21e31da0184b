/*
 * Shows a foreground notification and then re-arms reminder alarms from the database. onCreate
 * creates the notification channel on Android O and later, builds a notification on that channel
 * with a tap action that opens MainActivity, and calls startForeground. onHandleIntent then opens
 * the "workout.db" database, hands each reminder whose active field is 1 to
 * AlarmReceiver.scheduleAlarm, and finally asks the system to stop this service.
 */
package com.talnotec.fitness.loseweightin30days.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;

import app.model.ReminderSetting;
import app.storage.FitnessDatabase;

public class BootService extends IntentService {

    /**
     * Stays null until onHandleIntent assigns it, so nothing should read it before that.
     */
    public FitnessDatabase database;

    public BootService() {
        super("BootService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // use in Oreo and after
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the ID given to the builder below, because on Android O and later a
            // notification is posted on the channel it names.
            String NOTIFICATION_CHANNEL_ID = "com.talnotec.fitness.loseweightin30days.service";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Reminder Info",
                    NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        Intent notificationIntent = new Intent(getBaseContext(), MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses request code 1 and flags 0; ReminderService builds a PendingIntent with the same
        // target, request code and flags.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, 0);

        String NOTIFICATION_CHANNEL_ID = "com.talnotec.fitness.loseweightin30days.service";

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_workout);
        notificationBuilder.setContentTitle("Time to Workout!");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setAutoCancel(true);

        // Runs in onCreate, so the service is in the foreground before onHandleIntent starts.
        // ReminderService also uses ID 2 and the same channel ID.
        startForeground(2, notificationBuilder.build()); // Display the notification.
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.d("HAHA", "restart alarm");
        database = FitnessDatabase.getInstance(getBaseContext(), "workout.db");
        // Only reminders whose active equals 1 are rescheduled; every other reminder gets no
        // alarm here.
        for (ReminderSetting r : database.getReminders()) {
            if (r.active == 1) {
                AlarmReceiver.scheduleAlarm(getBaseContext(), r);
            }
        }

        // Runs only after every active reminder has been handed to AlarmReceiver.
        stopService(new Intent(this, BootService.class));
    }
}
