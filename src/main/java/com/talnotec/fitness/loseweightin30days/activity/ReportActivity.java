/*
 * Shows a progress report: totals over the stored workout history, plus a line chart of weight
 * records with lowest, highest, latest and target weight. onCreate sums the history into the time,
 * calorie and count texts and sets up the chart and axes once. It then calls refreshReport, which
 * rebuilds the chart data and weight texts from the database and preferences. onUnitChanged runs
 * refreshReport again when the BMI fragment reports a unit change. The banner is requested only
 * when preferences allow ads, and attachBaseContext picks the language code used to wrap the base
 * context.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.fragment.BMIFragment;

import d.c.b.a.d.i;
import d.c.b.a.e.f;
import d.c.b.a.e.h;
import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import app.ui.events.DayAxisFormatter;
import app.model.Measurement;
import app.model.HistoryEntry;
import app.storage.PreferenceStore;
import app.storage.FitnessDatabase;
import support.AdRequestFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ReportActivity extends AppCompatActivity implements BMIFragment.OnFragmentInteractionListener {

    public List<HistoryEntry> workouts;
    /**
     * Weight records reloaded from the database on every refreshReport; never empty after it runs,
     * because a default record is added when none exist.
     */
    public List<Measurement> records;

    public LineChart chart;
    public TextView lowestWeightText, chartYLabel, highestWeightText, recentWeightText, goodWeightText;
    public AdView adView;

    public PreferenceStore settings;
    public FitnessDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        settings = new PreferenceStore(this);
        // Shared database instance opened on the file "workout.db"; both the history totals and
        // the weight records come from it.
        database = FitnessDatabase.getInstance(this, "workout.db");

        chartYLabel = findViewById(R.id.txt_chart_y);
        highestWeightText = findViewById(R.id.txt_highest_weight);
        lowestWeightText = findViewById(R.id.txt_lowest_weight);
        goodWeightText = findViewById(R.id.txt_good_weight);
        recentWeightText = findViewById(R.id.txt_recent_weight);

        TextView minuteText = findViewById(R.id.txt_minute);
        TextView seekBarProgress = findViewById(R.id.txt_workout_n);
        TextView calorieText = findViewById(R.id.txt_calories);
        TextView secondsText = findViewById(R.id.txt_seconds);

        // Running totals over every history entry: workout seconds from each parsed workout,
        // calories, and the entry count n.
        int seconds = 0, calories = 0, n = 0;

        workouts = database.getWorkouts();

        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek()));
        calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        calendar.getTime();

        for (HistoryEntry entry : workouts) {
            new Date(Long.valueOf(entry.startTime));

            seconds += entry.parseWorkout().getWorkoutTime();
            calories += entry.calories;
            n += 1;
        }
        // Total seconds split into hours, minutes and seconds, e.g. 3725 gives 1, 2 and 5, shown
        // as 01:02:05s; %02d is only a minimum width, so 100 or more hours print in full.
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        minuteText.setText(String.format("%02d:%02d:%02ds", h, m, s));
        calorieText.setText(String.format("%d", calories));
        seekBarProgress.setText("" + n);

        // Chart behaviour is set once here: touch and drag on, scaling off, no grid background,
        // white background; refreshReport later supplies only the data.
        chart = findViewById(R.id.line_chart);
        chart.getDescription().a(false);
        chart.setTouchEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.9f);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.a(10, 10, 10, 10);

        chart.invalidate();


        d.c.b.a.d.h xl = chart.getXAxis();
        xl.O = d.c.b.a.d.h.a_2.BOTTOM_INSIDE;
        xl.e = d.c.b.a.l.i.a(10f);
        xl.f = Color.RED;
        xl.u = false;
        xl.b(true);
        xl.f = getResources().getColor(R.color.Black);
        xl.w = true;
        xl.q = 1f;
        xl.r = true;

        // x values are the day numbers stored in each record's index, so DayAxisFormatter receives
        // those numbers for the labels.
        xl.g = new DayAxisFormatter(this);

        i leftAxis = chart.getAxisLeft();
        leftAxis.Q = i.b_2.INSIDE_CHART;
        leftAxis.f = d.c.b.a.l.a_2.a();
        leftAxis.b(true);
        leftAxis.r = true;
        leftAxis.c = d.c.b.a.l.i.a(-9f);
        leftAxis.f = getResources().getColor(R.color.Black);

        i rightAxis = chart.getAxisRight();
        rightAxis.a(false);

        // refreshReport reads chart and the weight TextViews, so it must run after they are
        // assigned above.
        refreshReport();
        loadAd();
    }

    /**
     * The banner stays hidden unless its listener callback runs and shows it; when ads are off or
     * the splash check fails, no request is made at all.
     */
    public void loadAd(){
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            AdRequest adRequest = AdRequestFactory.newRequest();
            adView.a(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void d() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Rebuilds the whole weight view from current data and settings, so it is safe to call again
     * after any unit change.
     */
    public final void refreshReport(){
        if (chart.getData() != null)
            chart.e();

        // Axis caption shows the weight unit text from settings.
        chartYLabel.setText(settings.getWeightUnit());

        records = database.getUserStatuses();
        // With no stored records, one default record (65 weight, 175 height, dated today) is added
        // so the chart and the last-record lookups below always have an element.
        if (records.size() == 0){
            Measurement record = new Measurement();
            // Whole days since the epoch of the local date, matching the day numbers used as chart x
            // values.
            Calendar now = Calendar.getInstance();
            record.index = (int) TimeUnit.MILLISECONDS.toDays(now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET));
            record.weight = 65f;
            record.height = 175f;
            records.add(record);
        }

        ArrayList<h> values = new ArrayList<>();

        // Start highest at 0 and lowest at 1000 so that the first value below 1000 replaces both.
        float highest_weight = 0, lowest_weight = 1000;

        for (int i = 0; i < records.size(); i++) {
            float val = records.get(i).weight;

            // Weights are taken as kilograms; for the other unit each one is multiplied by
            // 2.20462, e.g. 70 becomes about 154.3.
            if (!settings.isKgUnit()) val = records.get(i).weight * 2.20462f;

            highest_weight = (val > highest_weight) ? val : highest_weight;
            lowest_weight = (val < lowest_weight) ? val : lowest_weight;
            // Each point uses the record's day number as x and the weight in the display unit as
            // y.
            float x = records.get(i).index;
            values.add(new h(x, val));
        }

        d.c.b.a.e.j set1 = new d.c.b.a.e.j(values, "");

        set1.d_4 = i.a_2.RIGHT;
        int color = getResources().getColor(R.color.colorWorkout);
        if (set1.a == null) {
            set1.a = new ArrayList<>();
        }
        set1.a.clear();
        set1.a.add(Integer.valueOf(color));
        color = getResources().getColor(R.color.Red);
        set1.b.clear();
        set1.b.add(Integer.valueOf(color));
        set1.D = d.c.b.a.l.i.a(2f);
        set1.N = true;
        set1.l = true;
        set1.C = 100;
        set1.A = getResources().getColor(R.color.Red);
        set1.B = null;
        set1.v = getResources().getColor(R.color.DarkGreen);
        set1.O = true;

        f data = new d.c.b.a.e.i(set1);
        Iterator localIterator = data.i_2.iterator();
        while (localIterator.hasNext()) {
            d.c.b.a.e.d_2 localILineDataSet = (d.c.b.a.e.d_2) localIterator.next();
            localILineDataSet.b.clear();
            localILineDataSet.b.add(Integer.valueOf(Color.RED));
        }

        localIterator = data.i_2.iterator();
        while (localIterator.hasNext()) {
            d.c.b.a.e.d_2 localILineDataSet = (d.c.b.a.e.d_2) localIterator.next();
            localILineDataSet.a(9.0F);
        }
        chart.setData(data);

        // At most 20 x units, which is 20 days, are visible at once, so longer histories scroll
        // horizontally.
        chart.setVisibleXRangeMaximum(20f);
        chart.a(records.get(records.size() - 1).index);

        // Stored height is divided by 100, so the default 175 becomes 1.75 for the formula below.
        float current_height = settings.sharedPrefs.getFloat("CURRENT_HEIGHT", 175)/100;

        // Target weight for a body-mass index of 22.9: 1.75 × 1.75 × 22.9 ≈ 70.13, or about 154.6
        // after conversion with 2.20462.
        float good_weight = current_height * current_height * 22.9f;
        // Latest weight is the last record in the list as returned by the database, converted like
        // the chart values.
        float recentWeight = records.get(records.size() - 1).weight;
        if (!settings.isKgUnit()) {
            good_weight *= 2.20462f;
            recentWeight = records.get(records.size() - 1).weight * 2.20462f;
        }

        // Each format string receives the number first and then the unit text.
        goodWeightText.setText(String.format(getString(R.string.txt_good_weight), good_weight, settings.getWeightUnit()));
        recentWeightText.setText(String.format(getString(R.string.txt_recent_weight), recentWeight, settings.getWeightUnit())) ;
        lowestWeightText.setText(String.format(getString(R.string.txt_lowest_weight), lowest_weight, settings.getWeightUnit()));
        highestWeightText.setText(String.format(getString(R.string.txt_highest_weight), highest_weight, settings.getWeightUnit()));
    }

    /**
     * Called through BMIFragment's listener; a full refresh rereads the unit setting, so the
     * chart, caption and texts switch together.
     */
    @Override
    public void onUnitChanged() {
        refreshReport();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        final String currentLang = preferences.getString("ST_LANGUAGE", "");

        final String defLanguage;
        // Only a stored value longer than two characters is used, cut to its first two (e.g.
        // "fr_FR" gives "fr"); any other value falls back to the device language.
        if (!currentLang.isEmpty() && currentLang.length() > 2) defLanguage = currentLang.substring(0, 2);
        else defLanguage = Locale.getDefault().getLanguage();
        super.attachBaseContext(y.b(newBase, defLanguage));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the incoming uiMode and copies everything else from the base context's
        // configuration, so the language set in attachBaseContext is not overridden.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
}
