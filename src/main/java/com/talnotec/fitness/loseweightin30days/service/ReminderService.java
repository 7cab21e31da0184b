/*
 * Marks one reminder inactive in the database, first going to the foreground on Android O and
 * later. onCreate builds the channel and notification and calls startForeground only inside the
 * version check. onHandleIntent reads the reminder ID from the "ID_ONE_TIME" extra and sets that
 * reminder's active value to 0. BootService reschedules only reminders whose active is 1, so it
 * will not re-arm a reminder cleared here.
 */
package com.talnotec.fitness.loseweightin30days.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import app.storage.FitnessDatabase;

public class ReminderService extends IntentService {

    public ReminderService() {
        super("reminder_change");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // use in Oreo and after
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.talnotec.fitness.loseweightin30days.service";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Reminder Info",
                    NotificationManager.IMPORTANCE_MIN);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            Intent notificationIntent = new Intent(getBaseContext(), MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 1, notificationIntent, 0);

            String NOTIFICATION_CHANNEL_ID2 = "com.talnotec.fitness.loseweightin30days.service";

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID2);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setSmallIcon(R.drawable.ic_workout);
            // Decodes the same drawable as the small icon into a bitmap to use as the large icon.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_workout));
            notificationBuilder.setContentTitle("Time to Workout!");
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setContentIntent(pendingIntent);

            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationBuilder.setAutoCancel(true);

            startForeground(2, notificationBuilder.build()); // Display the notification.
        }

    }

    @Override
    public void onHandleIntent(Intent intent) {
        // With a null intent, the database is left as it is and stopService is not called.
        if (intent != null) {
            // Defaults to 0 when the extra is absent. A start with no extra therefore runs
            // setReminderActive(0, 0) on the reminder with ID 0.
            int idOneTime = intent.getIntExtra("ID_ONE_TIME", 0);

            Log.d("HAHA", "ID = " + idOneTime);

            FitnessDatabase fitnessDatabase = FitnessDatabase.getInstance(getBaseContext(), "workout.db");
            // Writing 0 leaves BootService's active == 1 check false for this reminder.
            fitnessDatabase.setReminderActive(idOneTime, 0);
            stopService(new Intent(this, ReminderService.class));
        }
    }
}
