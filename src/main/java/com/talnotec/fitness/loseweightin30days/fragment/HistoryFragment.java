/*
 * Shows the workout history screen: a calendar that marks days with a saved workout, a list of
 * workouts for the chosen month or day, and their summed duration and calories. onViewCreated
 * loads every workout from the database once into workouts, marks the calendar through
 * HighlightDecorator, and starts a LoadHistoryTask for the current month. Month and day changes in
 * the calendar cancel any running task and start a new one. Each task filters workouts off the
 * main thread with getWorkoutsInRange, which also resets and fills the two total fields.
 * onPostExecute then fills HistoryAdapter and writes the totals. An ad banner is requested only
 * when two preference flags allow it.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HistoryEntry;

import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import d.g.a.b_2;
import d.g.a.i;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class HistoryFragment extends Fragment {

    @BindView(R.id.calendarView)
    public MaterialCalendarView calendarView;

    @BindView(R.id.rc_history)
    public RecyclerView mHistoryRc;

    @BindView(R.id.txt_month)
    public TextView mMonth;

    @BindView(R.id.txt_duration)
    public TextView mDuration;

    @BindView(R.id.txt_calories)
    public TextView mCalories;

    @BindView(R.id.prg_loading)
    public ProgressBar mLoadingPrg;

    @BindView(R.id.adView)
    public AdView mAdBanner;

    /**
     * Formats each row's start time in the device locale.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault());
    /**
     * Formats the month title from the task's calendar.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    public PreferenceStore prefs;
    public FitnessDatabase database;
    /**
     * Filled once in onViewCreated, in the reverse of the order getWorkouts returns, and read by
     * every load task.
     */
    public List<HistoryEntry> workouts;
    public HistoryAdapter adapter;

    /**
     * Only one load is tracked at a time; each place that starts a load first cancels a running
     * one.
     */
    public LoadHistoryTask loadTask;

    /**
     * Totals in seconds and kcal for the latest filtered range. They are written by
     * getWorkoutsInRange in the background and read by onPostExecute.
     */
    public int totalDuration;
    public int totalCalories;

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) stops a running load, so its onPostExecute does not run and does not touch
        // this fragment's views.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        database = FitnessDatabase.getInstance(requireContext(), "workout.db");
        workouts = database.getWorkouts();
        Collections.reverse(workouts);

        mHistoryRc.setNestedScrollingEnabled(false);

        List<b_2> dates = new ArrayList<>();
        for (HistoryEntry historyEntry : workouts) {
            // startTime is parsed as epoch milliseconds. Date counts years from 1900 and months
            // from 0, so both are shifted to a calendar year and a 1-based month.
            Date date = new Date(Long.valueOf(historyEntry.startTime));
            try {
                int year = date.getYear() + 1900;
                int month = date.getMonth() + 1;
                int day = date.getDate();

                // Only dates that pass this range check are marked. A failed check or any
                // exception caught below shows an Invalid date toast for that entry.
                if (year < 3000 && month > 0 && month <= 12 && day > 0 && day < 32) {
                    dates.add(new b_2(year, month, day));
                } else {
                    Toast.makeText(requireContext(), "Invalid date", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(), "Invalid date", Toast.LENGTH_SHORT).show();
            }
        }

        // Built after the loop, so it holds every day collected above.
        HighlightDecorator decorator = new HighlightDecorator(dates);

        calendarView.c(b_2.a(), true);
        calendarView.d(b_2.a(), true);

        calendarView.a(decorator);

        /*Call when month changed*/
        calendarView.setOnMonthChangedListener((widget, date) -> {
            // Replaces any running load before starting the load for the month now shown.
            if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
                loadTask.cancel(true);
                loadTask = null;
            }
            loadTask = new LoadHistoryTask();
            // Day count of the shown month (month field is 1-based)
            Calendar monthCalendar = Calendar.getInstance();
            // For example, c = 2 sets February, so getActualMaximum returns 28, or 29 in a leap
            // year.
            monthCalendar.set(date.b.b_4, date.b.c - 1, 1);
            // The arguments are from day, to day, 0-based month and year, the order doInBackground
            // reads them in.
            loadTask.execute(1, monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), date.b.c - 1, date.b.b_4);
        });

        /*Call when day changed*/
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
                loadTask.cancel(true);
                loadTask = null;
            }
            loadTask = new LoadHistoryTask();
            // The same day is passed as both bounds, so the range covers that single day from
            // 00:00:00 to 23:59:59.
            loadTask.execute((int) date.b.d_4, (int) date.b.d_4, date.b.c - 1, date.b.b_4);
        });

        adapter = new HistoryAdapter();
        mHistoryRc.setAdapter(adapter);
        // A single column makes the grid a plain vertical list.
        mHistoryRc.setLayoutManager(new GridLayoutManager(requireContext(), 1));

        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), LinearLayout.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.custom_divider));
        mHistoryRc.addItemDecoration(divider);
        mHistoryRc.setNestedScrollingEnabled(false);

        //Set current month
        Calendar calendar = Calendar.getInstance();
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING){
            loadTask.cancel(true);
            loadTask = null;
        }
        loadTask = new LoadHistoryTask();
        // The first load covers day 1 to the last day of the current month; Calendar.MONTH is
        // already 0-based here.
        loadTask.execute(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));

        updateAdBanner();
    }

    public void updateAdBanner(){

        prefs = new PreferenceStore(requireContext());

        // Hidden first, so the banner appears only if the listener's d callback runs.
        mAdBanner.setVisibility(View.GONE);

        // Both flags must be true; otherwise no request is made and the banner stays hidden.
        if (prefs.shouldShowAds() && prefs.isSplashOk()) {
            AdRequest adRequest = support.AdRequestFactory.newRequest();
            mAdBanner.a(adRequest);

            mAdBanner.setAdListener(new AdListener() {
                @Override
                public void d() {
                    mAdBanner.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity succeeds here because onCreate runs after the fragment is attached.
        requireActivity().setTitle(R.string.mn_history);
    }

    /**
     * Takes the from day, to day, 0-based month and year as params. Progress is unused, and the
     * filtered list is passed back through the results field.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadHistoryTask extends AsyncTask<Integer, Integer, Void> {

        /**
         * Set to the requested year and month in doInBackground and used only for the month title.
         */
        public Calendar calendar = Calendar.getInstance();
        public List<HistoryEntry> results = new ArrayList<>();

        @Override
        public Void doInBackground(Integer... integers) {
            calendar.set(Calendar.YEAR, integers[3]);
            calendar.set(Calendar.MONTH, integers[2]);
            // Also resets and fills the fragment's totalDuration and totalCalories, which
            // onPostExecute reads.
            results = getWorkoutsInRange(integers[0], integers[1], integers[2], integers[3]);
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The list is hidden and the spinner shown until onPostExecute swaps them back.
            mHistoryRc.setVisibility(View.GONE);
            mLoadingPrg.setVisibility(View.VISIBLE);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);
            // Reads the fragment's current adapter at finish time and replaces its items in full.
            HistoryAdapter adapter = HistoryFragment.this.adapter;
            adapter.items.clear();
            adapter.items.addAll(results);
            adapter.notifyDataSetChanged();

            int hours, minutes, seconds;
            // totalDuration is in seconds, so 3725 splits into 1 hour, 2 minutes and 5 seconds and
            // is shown as 01:02:05s.
            hours = totalDuration / 3600;
            minutes = (totalDuration % 3600) / 60;
            seconds = totalDuration % 60;

            String runTime = String.format("%02d:%02d:%02ds", hours, minutes, seconds);
            mDuration.setText(runTime);
            // %4d pads to four characters, so 250 becomes " 250 kcal".
            mCalories.setText(String.format("%4d kcal", totalCalories));
            mMonth.setText(monthFormat.format(new Date(calendar.getTimeInMillis())));


            mHistoryRc.setVisibility(View.VISIBLE);
            mLoadingPrg.setVisibility(View.GONE);
        }
    }

    /**
     * Marks every calendar day held in enabledDays with the history_day_mark drawable.
     */
    public class HighlightDecorator implements i {
        public final HashSet<b_2> enabledDays;

        public HighlightDecorator(List<b_2> days) {
            // Copying into a HashSet collapses duplicate days from several workouts; contains
            // relies on b_2's equals and hashCode.
            enabledDays = new HashSet<>(days);
            // Loaded once and shared by every decorated day.
            mark = ContextCompat.getDrawable(requireContext(), R.drawable.history_day_mark);
        }

        public final Drawable mark;

        /**
         * Days with a saved workout are decorated.
         */
        @Override
        public boolean shouldDecorate(b_2 day) {
            return enabledDays.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(mark);
        }
    }

    /**
     * Returns the entries of workouts whose start lies from day from at 00:00:00 to day to at
     * 23:59:59 of the given 0-based month and year, and sets totalDuration and totalCalories from
     * them. For example, from 1, to 30 and month 3 covers 1 April to 30 April.
     */
    public List<HistoryEntry> getWorkoutsInRange(int from, int to, int month, int year){
        List<HistoryEntry> temp = new ArrayList<>();

        Calendar calFrom = Calendar.getInstance();
        calFrom.set(Calendar.YEAR, year);
        calFrom.set(Calendar.MONTH, month);
        calFrom.set(Calendar.DATE, from);
        calFrom.set(Calendar.HOUR_OF_DAY, 0);
        calFrom.set(Calendar.MINUTE, 0);
        calFrom.set(Calendar.SECOND, 0);

        Calendar calTo = Calendar.getInstance();
        calTo.set(Calendar.YEAR, year);
        calTo.set(Calendar.MONTH, month);
        calTo.set(Calendar.DATE, to);
        calTo.set(Calendar.HOUR_OF_DAY, 23);
        calTo.set(Calendar.MINUTE, 59);
        calTo.set(Calendar.SECOND, 59);

        // Reset on every call, so the totals describe only the latest range.
        totalDuration = 0;
        totalCalories = 0;

        for (HistoryEntry historyEntry : workouts) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.valueOf(historyEntry.startTime));
            // compareTo on both bounds makes the range inclusive at each end.
            if(cal.compareTo(calFrom) >= 0 && cal.compareTo(calTo) <= 0){
                // Duration comes from the parsed workout, while calories come from the entry
                // itself.
                totalDuration += historyEntry.parseWorkout().getWorkoutTime();
                totalCalories += historyEntry.calories;
                temp.add(historyEntry);
            }
        }

        return temp;
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

        public List<HistoryEntry> items = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false);
            return new ViewHolder(v);
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // -1 is RecyclerView.NO_POSITION; nothing is bound in that case.
            if (position == -1) {
                return;
            }
            HistoryEntry entry = items.get(position);
            HistoryWorkoutObject historyWorkoutObject = entry.parseWorkout();

            // The time comes from the parsed workout's start, not from entry.startTime.
            holder.timeText.setText(timeFormat.format(new Date(historyWorkoutObject.start)));

            //Calculate run time
            int minutes, seconds;
            // % 3600 keeps only the part below an hour, so 125 seconds are shown as 02:05.
            minutes = (int) ((entry.parseWorkout().getWorkoutTime() % 3600) / 60);
            seconds = (int) (entry.parseWorkout().getWorkoutTime() % 60);
            String timeStr = String.format("%02d:%02d", minutes, seconds);
            holder.durationText.setText(timeStr);

            holder.caloriesText.setText(String.format("%d kcal", entry.calories));

            // Types 1 and 3 show the plan name with its day, and type 2 shows the name alone; any
            // other type sets no text.
            switch (historyWorkoutObject.type){
                case 1:
                    holder.planText.setText(historyWorkoutObject.namePlan + " - " + "DAY " + historyWorkoutObject.day);
                    break;
                case 2:
                    holder.planText.setText(historyWorkoutObject.namePlan);
                    break;
                case 3:
                    holder.planText.setText(historyWorkoutObject.namePlan + " - " + "DAY " + historyWorkoutObject.day);
                    break;
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView timeText;
            public TextView durationText;
            public TextView planText;
            public TextView caloriesText;

            /**
             * Looks up each row view once here, so binding a row does no view searches.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                timeText = itemView.findViewById(R.id.txt_time);
                durationText = itemView.findViewById(R.id.txt_duration);
                planText = itemView.findViewById(R.id.txt_plan_name);
                caloriesText = itemView.findViewById(R.id.txt_calories);
            }
        }
    }
}
