package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import b.t.y;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import app.model.Workout;
import app.model.WorkoutPlan;

import java.util.Locale;

/**
 * Result of a finished day, opened by WorkoutActivity with the day's extras ("DAY" the WorkoutPlan
 * that was run, "DAY_NUM") plus "HISTORY", the saved HistoryWorkoutObject. It shows the day, the
 * workout time, the calories and the exercises; the button and Back lead to the plan list.
 */
public class DoneActivity extends AppCompatActivity implements View.OnClickListener {

    public WorkoutPlan dayPlan;
    public HistoryWorkoutObject history;
    public int dayNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        Bundle extras = getIntent().getExtras();
        dayPlan = extras.getParcelable("DAY");
        dayNumber = extras.getInt("DAY_NUM");
        history = extras.getParcelable("HISTORY");

        String day = String.format(getString(R.string.txt_day_num), dayNumber);
        setTitle(day);
        ((TextView) findViewById(R.id.txt_done_day)).setText(day);

        // getWorkoutTime() is in seconds; shown as mm:ss.
        int seconds = history.getWorkoutTime();
        String time = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        ((TextView) findViewById(R.id.txt_done_time)).setText(getString(R.string.wk_done_time, time));
        ((TextView) findViewById(R.id.txt_done_calories)).setText(getString(R.string.wk_done_calories, history.calories));
        ((TextView) findViewById(R.id.txt_done_exercises)).setText(getString(R.string.wk_done_exercises, dayPlan.workouts.size()));

        // One line per exercise, with its amount as the workout screens show it: "Squats x 12",
        // "Plank x 30s".
        StringBuilder list = new StringBuilder();
        for (Workout workout : dayPlan.workouts) {
            list.append(workout.exercise.name).append(" x ").append(workout.amount).append(workout.exercise.unit).append("\n");
        }
        ((TextView) findViewById(R.id.txt_done_list)).setText(list.toString());

        findViewById(R.id.btn_back_plan).setOnClickListener(this);
    }

    /**
     * Goes back to the plan list that is already open under this screen, closing everything above
     * it; MainActivity reloads the day progress in onResume, so the day shows done.
     */
    public void backToPlan() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_plan) {
            backToPlan();
        }
    }

    @Override
    public void onBackPressed() {
        backToPlan();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only the uiMode of the override, as the other screens do.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = prefs.getString("ST_LANGUAGE", "");
        // Same language rule as the other screens.
        if (!lang.isEmpty() && lang.length() > 2) {
            lang = lang.substring(0, 2);
        } else {
            lang = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext(y.b(newBase, lang));
    }
}
