/*
 * Schedules, cancels and handles the workout reminder alarms for a ReminderSetting. scheduleAlarm
 * turns the setting's "HH:mm" title and weekday mask into either one alarm or one weekly repeating
 * alarm per set day, each aimed back at this receiver. cancelAlarms rebuilds the matching
 * PendingIntents by request code to remove them. When an alarm fires, onReceive holds a short wake
 * lock, posts the reminder notification and, for a one-time alarm, starts ReminderService with the
 * reminder id.
 */
package com.talnotec.fitness.loseweightin30days.receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.service.ReminderService;

import app.model.ReminderSetting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * On Android 8.0 and later the channel is created first, which has no effect when it already
     * exists. The fixed notification id of 1 means each new reminder replaces the one still shown.
     */
    public void showNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("com.talnotec.fitness.loseweightin30days.reminder",
                    "Reminder", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification brings up MainActivity, reusing it when it is already at the
        // top of its task.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.talnotec.fitness.loseweightin30days.reminder");
        // Without channels below Android 8.0, priority is the setting that counts there, and it is
        // set only on exactly API 24.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        builder.setSmallIcon(R.drawable.ic_workout);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_workout));
        builder.setContentTitle("Time to Workout!");
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(1, builder.build());
        }
    }

    // request codes: id * 10 for the one-time alarm, id * 10 + weekday for repeating ones
    public static void cancelAlarms(Context context, ReminderSetting reminderSetting) {
        // Intents are compared without their extras, so these bare intents to this receiver match
        // the scheduled ones by request code alone. Example: id 3 with mask 4 cancels codes 30 and
        // 32.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent i = new Intent(context, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderSetting.id * 10, i, 0);
            alarmManager.cancel(pendingIntent);
            // Both the one-time alarm and the repeating alarm of each set day are cancelled,
            // whichever kind the setting had.
            if (reminderSetting.days > 0) {
                for (int j = 0; j < 7; j++) {
                    if (((reminderSetting.days >> j) & 1) == 1) {
                        Intent date = new Intent(context, AlarmReceiver.class);
                        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, reminderSetting.id * 10 + j, date, 0);
                        alarmManager.cancel(pendingIntent1);
                    }
                }
            }
        }
    }

    /**
     * Reads hour and minute from the title; a title that fails to parse is only printed and
     * nothing is scheduled.
     */
    public static void scheduleAlarm(Context context, ReminderSetting reminderSetting) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date date1 = dateFormat.parse(reminderSetting.title);
            // A zero mask means a single alarm at the next occurrence of the time. Asked at 18:00
            // for 07:30, the calendar moves to 07:30 tomorrow.
            if (reminderSetting.days == 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, date1.getHours());
                calendar.set(Calendar.MINUTE, date1.getMinutes());
                calendar.set(Calendar.SECOND, 0);
                if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                    calendar.add(Calendar.DATE, 1);
                }
                Intent i = new Intent(context, AlarmReceiver.class);
                // The extras tell onReceive which kind of alarm fired and which reminder it
                // belongs to. FLAG_UPDATE_CURRENT puts them on any PendingIntent already held
                // under this code.
                i.putExtra("ONE_TIME", true);
                i.putExtra("ID_ONE_TIME", reminderSetting.id);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderSetting.id * 10, i, PendingIntent.FLAG_UPDATE_CURRENT);
                if (alarmManager != null) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            pendingIntent);
                }
            } else {
                // Otherwise each set bit j gets its own alarm, and bit j stands for Calendar day j
                // + 1, so bit 0 is Sunday and bit 6 is Saturday.
                for (int j = 0; j < 7; j++) {
                    if (((reminderSetting.days >> j) & 1) == 1) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, date1.getHours());
                        calendar.set(Calendar.MINUTE, date1.getMinutes());
                        calendar.set(Calendar.SECOND, 0);
                        // Moves to that weekday within the current week, which may lie in the
                        // past; the check below then pushes it a week ahead. On a Wednesday, a
                        // Monday alarm lands on next Monday.
                        calendar.set(Calendar.DAY_OF_WEEK, j + 1);
                        if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
                            calendar.add(Calendar.DATE, 7);
                        }
                        Intent i = new Intent(context, AlarmReceiver.class);
                        i.putExtra("ONE_TIME", false);
                        i.putExtra("ID_ONE_TIME", reminderSetting.id);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderSetting.id * 10 + j, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        // Repeats every seven days from that first time, under request code id *
                        // 10 + j so that cancelAlarms can find it.
                        if (alarmManager != null) {
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                    AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("WakelockTimeout")
    public void onReceive(Context context, Intent intent) {
        // A partial wake lock with a 1000 ms timeout keeps the CPU awake while the notification is
        // posted and the service started, and it is released at the end.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myapp:WORKOUT_TAG");
        }

        if (wakeLock != null) {
            wakeLock.acquire(1000);
        }
        showNotification(context);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Only one-time alarms start ReminderService with the reminder id; repeating alarms
            // just post the notification.
            if (bundle.getBoolean("ONE_TIME")) {
                // From Android 8.0 the service is started with startForegroundService rather than
                // startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intentService = new Intent(context, ReminderService.class);
                    intentService.putExtra("ID_ONE_TIME", bundle.getInt("ID_ONE_TIME"));
                    context.startForegroundService(intentService);
                } else {
                    Intent intentService = new Intent(context, ReminderService.class);
                    intentService.putExtra("ID_ONE_TIME", bundle.getInt("ID_ONE_TIME"));
                    context.startService(intentService);
                }
            }
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }
}
