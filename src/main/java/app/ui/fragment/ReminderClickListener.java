/*
 * Row click handler that calls ReminderFragment.openReminderDialog for the reminder bound to this
 * listener, on the fragment the adapter holds.
 */
package app.ui.fragment;

import android.view.View;

import app.model.ReminderSetting;
import com.talnotec.fitness.loseweightin30days.fragment.ReminderFragment;

public class ReminderClickListener implements View.OnClickListener {
    private final ReminderFragment.ReminderAdapter holder;
    private final ReminderSetting reminder;

    public ReminderClickListener(ReminderFragment.ReminderAdapter holder, ReminderSetting reminder) {
        this.holder = holder;
        this.reminder = reminder;
    }

    @Override
    public void onClick(View v) {
        ReminderFragment.openReminderDialog(holder.fragment, reminder);
    }
}
