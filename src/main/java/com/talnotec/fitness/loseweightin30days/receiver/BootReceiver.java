package com.talnotec.fitness.loseweightin30days.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talnotec.fitness.loseweightin30days.service.BootService;

/**
 * Starts BootService once the device has booted, so the reminders that are on get their alarms
 * back.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent intentService = new Intent(context, BootService.class);
            // From API 26 a service started from the background must go through
            // startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentService);
            } else {
                context.startService(intentService);
            }
        }
    }
}
