/*
 * Keeps a reminder's alarm and its stored active flag in step with its switch: checking schedules
 * the alarm and stores 1, while unchecking cancels the alarm and stores 0.
 */
package app.ui.fragment;

import android.content.Context;
import android.widget.CompoundButton;

import app.model.ReminderSetting;
import com.talnotec.fitness.loseweightin30days.fragment.ReminderFragment;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;

public class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final ReminderFragment.ReminderAdapter holder;
    private final ReminderSetting reminder;

    public ReminderToggleListener(ReminderFragment.ReminderAdapter holder, ReminderSetting reminder) {
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The context comes from the fragment reached through the adapter, and both branches use
        // it for the alarm call.
        Context context = holder.fragment.context;
        if (isChecked) {
            AlarmReceiver.scheduleAlarm(context, reminder);
            // The stored row is looked up by id alone.
            holder.fragment.database.setReminderActive(reminder.id, 1);
        } else {
            AlarmReceiver.cancelAlarms(context, reminder);
            holder.fragment.database.setReminderActive(reminder.id, 0);
        }
    }
}
