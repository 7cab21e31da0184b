package app.ui.fragment;

import android.view.View;

import app.model.ReminderSetting;
import com.talnotec.fitness.loseweightin30days.fragment.ReminderFragment;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;

/**
 * Delete button. It cancels the reminder's alarm, removes its row by id, then reloads the
 * adapter from the database so the list matches storage.
 */
public class ReminderDeleteListener implements View.OnClickListener {
    private final ReminderFragment.ReminderAdapter holder;
    private final ReminderSetting reminder;
    public ReminderDeleteListener(ReminderFragment.ReminderAdapter holder, ReminderSetting reminder) {
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        AlarmReceiver.cancelAlarms(holder.fragment.context, reminder);
        holder.fragment.database.deleteReminder(reminder.id);
        holder.fragment.adapter.refresh(holder.fragment.database.getReminders());
    }
}
