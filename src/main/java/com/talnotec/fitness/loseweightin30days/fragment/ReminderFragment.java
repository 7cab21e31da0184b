/*
 * Shows the stored reminders in a list and lets the user add, edit, switch and delete them,
 * keeping AlarmReceiver's alarms in step with each database change. Adding starts at the time
 * picker, whose result becomes a new, unstored reminder that is handed to the day dialog; editing
 * opens the same dialog from a row. The dialog keeps the ticked days in the shared selectedDays
 * field. On OK it cancels the old alarms, saves the reminder, reschedules it if it is active and
 * reloads the list from the database. Row switches and delete buttons act on the database and the
 * alarms directly, then the adapter shows the result.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;

import app.model.ReminderSetting;
import app.storage.FitnessDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Lists stored reminders and keeps their alarms in step with the database. On ReminderSetting,
 * `title` holds the "HH:mm" time, `days` the weekday bit mask, `active` the on/off switch (1 = on),
 * and `id` the database id, with -1 meaning not yet stored.
 */
public class ReminderFragment extends Fragment {
    public ImageView addButton;
    public RecyclerView recyclerView;
    public AlertDialog.Builder dialogBuilder;
    public TimePickerDialog timePickerDialog;
    public FitnessDatabase database;
    public Context context;
    public ReminderAdapter adapter;
    /**
     * Formats the picked time into the reminder's title, and AlarmReceiver.scheduleAlarm parses it
     * back with the same pattern, so the two patterns must agree.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Filled in onViewCreated and indexed by day bit when rows are bound, so it must hold at least
     * seven entries.
     */
    public String[] weekNames;
    /**
     * Check box i in the dialog stands for bit i of the day mask, so the order of these ids
     * decides which box maps to which day.
     */
    public int[] checkBoxIds = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5, R.id.cb6, R.id.cb7};
    // one bit per weekday; 127 selects all seven days
    public int selectedDays = 127;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().setTitle(R.string.txt_reminder);
        // Opened here so it is ready before onViewCreated reads the reminders.
        database = FitnessDatabase.getInstance(getContext(), "workout.db");
        // Kept in a field because the dialog and row listeners use it later for AlarmReceiver
        // calls.
        context = getContext();
        new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
        PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        addButton = view.findViewById(R.id.img_add_reminder);
        recyclerView = view.findViewById(R.id.rc_reminder);
        // A grid of one column lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        // Starts empty; onViewCreated fills it from the database once the view exists.
        adapter = new ReminderAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        weekNames = context.getResources().getStringArray(R.array.week_simple);
        // The picker opens at the current hour and minute in 24-hour mode, and choosing a time
        // saves nothing yet.
        timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Only hour and minute matter here, since only they are formatted into the title.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // A new reminder starts with all seven days, switched on, and with id -1 so that
                // the dialog's OK handler inserts it rather than updating it.
                ReminderSetting setting = new ReminderSetting();
                setting.title = timeFormat.format(calendar.getTime());
                setting.days = 127;
                setting.active = 1;
                setting.id = -1;
                openReminderDialog(ReminderFragment.this, setting);
            }
        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog.show();
            }
        });
        // The rows are reloaded from the database each time the view is created.
        List<ReminderSetting> reminders = database.getReminders();
        adapter.reminders.clear();
        adapter.reminders.addAll(reminders);
        adapter.notifyDataSetChanged();
    }

    public final void showReminderDialog(ReminderSetting setting) {
        // The dialog edits this copy of the mask, and the setting keeps its old days until OK is
        // pressed.
        selectedDays = setting.days;
        dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater li = LayoutInflater.from(getContext());
        View dialogView = li.inflate(R.layout.dialog_reminder, null);
        dialogBuilder.setView(dialogView);

        // Each box is ticked from the mask before its listener is attached, so this initial
        // setChecked does not change selectedDays.
        for (int i = 0; i < checkBoxIds.length; i++) {
            int finalI = i;
            int isCheck = isDayChecked(selectedDays, finalI);
            ((CheckBox) dialogView.findViewById(checkBoxIds[i])).setChecked((isCheck == 1) ? true : false);
            ((CheckBox) dialogView.findViewById(checkBoxIds[i])).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Sets or clears bit finalI. With the mask at 127, unticking the third box
                    // (finalI 2) gives 127 & ~4 = 123.
                    selectedDays = isChecked ? (selectedDays | 1 << finalI) : (selectedDays & ~(1 << finalI));
                }
            });

        }

        // Cancel leaves both the setting and its alarms as they were.
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // Cancels the alarms of the old mask first, so days unchecked now stop firing.
                    AlarmReceiver.cancelAlarms(context, setting);
                    setting.days = selectedDays;
                    // The id returned by addReminder is stored back before scheduling, because the
                    // alarm request codes are built from it.
                    if (setting.id == -1)
                        setting.id = database.addReminder(setting);
                    else database.updateReminder(setting);
                    // An inactive reminder is saved but gets no alarms; its old alarms were
                    // already cancelled above.
                    if (setting.active == 1) AlarmReceiver.scheduleAlarm(context, setting);
                    List<ReminderSetting> reminders = database.getReminders();
                    adapter.reminders.clear();
                    adapter.reminders.addAll(reminders);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failure while saving or scheduling is only printed, and the list keeps
                    // whatever rows it had.
                    e.printStackTrace();
                }
            }
        };
        dialogBuilder.setPositiveButton(android.R.string.ok, okListener);

        dialogBuilder.show();
    }

    /**
     * Static entry used by the time picker and the row listeners to open the day dialog on a given
     * fragment.
     */
    public static void openReminderDialog(ReminderFragment fragment, ReminderSetting reminderSetting) {
        fragment.showReminderDialog(reminderSetting);
    }

    // returns 1 when bit `position` of the day mask is set
    public int isDayChecked(int number, int position) {
       // For mask 5 (binary 101), positions 0 and 2 give 1 and position 1 gives 0.
       return (number >> position) & 1;
    }

    /**
     * Binds each ReminderSetting to a row. Its listeners change the same objects held in
     * reminders, so a switch or dialog change is in the row data at once.
     */
    public class ReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rebuilt from the database after each save or delete rather than patched in place.
         */
        public List<ReminderSetting> reminders = new ArrayList<>();
        public ReminderFragment fragment = ReminderFragment.this;

        // Replaces the rows with `list` and redraws them.
        public void refresh(List<ReminderSetting> list) {
            reminders.clear();
            reminders.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reminder_item_layout, null);
            return new ReminderAdapter.ReminderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            ReminderViewHolder reminderViewHolder = (ReminderViewHolder) holder;
            ReminderSetting setting = reminders.get(i);
            reminderViewHolder.timeText.setText(setting.title);
            // Detaches the listener of the row this holder showed before, so setting the switch
            // does not turn that other reminder on or off.
            reminderViewHolder.activeSwitch.setOnCheckedChangeListener(null);
            reminderViewHolder.activeSwitch.setChecked(setting.active == 1);
            StringBuilder builder = new StringBuilder();
            // Appends weekNames[j] and a comma for each set bit from 0 to 6, so mask 5 shows the
            // first and third names.
            for (int j = 0; j < 7; j++) {
                if (isDayChecked(setting.days, j) == 1) {
                    builder.append(weekNames[j]);
                    builder.append(", ");
                }
            }
            reminderViewHolder.daysText.setText(builder.toString());
            // A full mask replaces that list with the every-day text.
            if (setting.days == 127) {
                reminderViewHolder.daysText.setText(ReminderFragment.this.getString(R.string.txt_rm_everyday));
            }
            // Tapping the repeat text reopens the day dialog for this row's setting.
            reminderViewHolder.repeatText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openReminderDialog(ReminderFragment.this, setting);
                }
            });
            reminderViewHolder.activeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Stores the new flag, then schedules (on) or cancels (off) this reminder's alarms.
                    setting.active = isChecked ? 1 : 0;
                    database.updateReminder(setting);
                    if (isChecked) AlarmReceiver.scheduleAlarm(context, setting); else AlarmReceiver.cancelAlarms(context, setting);
                }
            });
            reminderViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Alarms are cancelled while the setting still carries its id and days, before
                    // the row leaves the database.
                    AlarmReceiver.cancelAlarms(context, setting);
                    database.deleteReminder(setting);
                    // Reloading from the database keeps the list in the stored order after the
                    // removal.
                    List<ReminderSetting> list = database.getReminders();
                    reminders.clear();
                    reminders.addAll(list);
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return reminders.size();
        }

        /**
         * Looks up the row's views once, so binding only sets their values.
         */
        public class ReminderViewHolder extends RecyclerView.ViewHolder {
            public TextView timeText, daysText, repeatText;
            public Switch activeSwitch;
            public ImageView deleteButton;

            public ReminderViewHolder(View itemView) {
                super(itemView);
                timeText = itemView.findViewById(R.id.txt_reminder_time);
                daysText = itemView.findViewById(R.id.txt_day_unit);
                repeatText = itemView.findViewById(R.id.txt_repeat);
                activeSwitch = itemView.findViewById(R.id.sw_active);
                deleteButton = itemView.findViewById(R.id.img_delete);
            }
        }
    }
}
