/*
 * Lets the user pick daily reminder times from a checkbox list, and on confirmation stores and
 * schedules one reminder per chosen time. onCreateView builds the options list. The inner adapter
 * both renders that list and writes each checkbox click back into it, so the list holds all
 * selection state. The OK handler reads the list, saves each checked time through FitnessDatabase,
 * and schedules an alarm for it with AlarmReceiver. It then records in shared preferences that
 * reminders were set. The last option is an opt-out that clears every other selection.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.R;
import app.model.ReminderSetting;
import app.storage.FitnessDatabase;
import com.talnotec.fitness.loseweightin30days.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReminderDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Twenty-one entries: the hourly times from 5:00 to 00:00, then an opt-out label. Code below
     * treats the last index as the opt-out, so it must stay last.
     */
    public String[] timeLabels = new String[]{"5:00", "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00", "00:00", "I don't want to remind"};

    public RecyclerView recyclerView;
    public List<ReminderOption> options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_reminder_everyday, container, false);
        // The options are rebuilt every time the view is created, so a recreated view starts again
        // from the default selection below.
        options = new ArrayList<>();
        for (int i = 0; i < timeLabels.length; i++) {
            options.add(new ReminderOption(timeLabels[i], false));
        }
        // Index 15 is 20:00, preselected as the default reminder time.
        options.get(15).checked = true;
        recyclerView = (RecyclerView) view.findViewById(R.id.rc_select_rm);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(new OptionAdapter());

        view.findViewById(R.id.txt_ok_select).setOnClickListener(this);
        view.findViewById(R.id.txt_select_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The no-title feature is requested here because it must be set before the dialog's
        // content is added, which happens after this method returns.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_ok_select:
                // The loop stops one short of the end so the opt-out entry never becomes a
                // reminder. Each checked time is saved first, so the id returned by addReminder is
                // already on the object when scheduleAlarm receives it.
                for (int i = 0; i < options.size() - 1; i++) {
                    if (options.get(i).checked) {
                        ReminderSetting reminder = new ReminderSetting();
                        reminder.active = 1;
                        reminder.days = 127;
                        reminder.title = options.get(i).label;
                        reminder.id = FitnessDatabase.getInstance(getActivity(), "workout.db").addReminder(reminder);
                        AlarmReceiver.scheduleAlarm(getActivity(), reminder);
                    }
                }
                FragmentActivity ac = getActivity();
                new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
                SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(ac).edit();
                // The flag is written whenever OK is pressed, even if nothing or only the opt-out
                // was checked. commit writes it synchronously before the dialog closes.
                prefs.putBoolean("IS_SET_REMINDER", true);
                prefs.commit();
                break;
            case R.id.txt_select_cancel:
                break;
            // Clicks from any other view return without dismissing; only OK and cancel close the
            // dialog.
            default:
                return;
        }
        dismiss();
    }

    /**
     * Row model: the label shown on the checkbox and whether that row is selected.
     */
    public class ReminderOption {
        public String label;
        public Boolean checked;

        public ReminderOption(String label, Boolean checked) {
            this.label = label;
            this.checked = checked;
        }
    }

    public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder optionHolder = (OptionViewHolder) holder;
            ReminderOption option = options.get(position);
            optionHolder.checkBox.setText(option.label);
            // The checkbox state comes from the model on every bind, because a recycled row would
            // otherwise keep the state of the row it last showed.
            optionHolder.checkBox.setChecked(option.checked);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_reminder_item, null);
            return new OptionViewHolder(mView);
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        public class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public CheckBox checkBox;

            public OptionViewHolder(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_select_rm);
                checkBox.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int mId = view.getId();
                switch (mId) {
                    case R.id.cb_select_rm:

                        // Rows other than the last only record their own state, so checking a time
                        // leaves the opt-out checked if it already was. Checking the last row
                        // clears every time and refreshes the list so the cleared boxes are
                        // redrawn.
                        if (getAdapterPosition() < options.size() - 1) {
                            options.get(getAdapterPosition()).checked = checkBox.isChecked();
                        } else if (getAdapterPosition() == options.size() - 1) {
                            options.get(options.size() - 1).checked = checkBox.isChecked();
                            if (options.get(options.size() - 1).checked) {
                                for (int i = 0; i < options.size() - 1; i++) {
                                    options.get(i).checked = false;
                                    OptionAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }

                        break;

                }
            }
        }
    }
}
