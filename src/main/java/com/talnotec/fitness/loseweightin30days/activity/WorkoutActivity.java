/*
 * Runs one day's exercise list on a single screen, alternating a rest countdown (fragment tagged
 * "Rest") with an exercise countdown (tagged "Ready") inside content_workout, and swapping in a
 * Pause screen when paused. The fragments call back through the listener methods here, which share
 * currentIndex, exerciseRunning, lastCountdown and the pause timestamps to decide which screen to
 * rebuild and where. Each exercise span goes into historyObject, and every step forward writes
 * plan progress to settings. The last exercise, or quitting through the dialog, computes calories,
 * stores a HistoryEntry in the database and ends the activity. Countdowns are voiced with bundled
 * sound clips or TextToSpeech, and background music follows the music setting.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import b.t.y;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.model.Exercise;
import com.talnotec.fitness.loseweightin30days.model.HistoryWorkoutObject;

import d.d.b.a.a.InterstitialAd;
import app.dialogs.ExerciseDemoDialog;
import app.dialogs.SegmentedProgressDrawable;
import app.ui.fragment.PauseFragment;
import app.ui.fragment.ReadyFragment;
import app.ui.fragment.RestFragment;
import app.model.HistoryEntry;
import app.model.Workout;
import app.model.WorkoutPlan;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutActivity extends AppCompatActivity
        implements RestFragment.RestListener, ReadyFragment.ReadyListener, PauseFragment.PauseListener, View.OnClickListener, ExerciseDemoDialog.OnDemoActionListener {

    /**
     * Values for pendingAction. A step the user asked for is stored here when interstitialAd.a()
     * is true, and onResume carries it out and resets pendingAction to 0.
     */
    public static final int ACTION_PREVIOUS = 1, ACTION_NEXT = 2, ACTION_QUIT = 3;
    public Bundle extras;
    public WorkoutPlan dayPlan;
    public Dialog quitDialog;
    public int pendingAction;
    /**
     * Voice templates in a fixed order: 0 takes the rest seconds, 1 the exercise name, 3 and 4 the
     * name and amount. Both the asset list and the built-in fallback in onCreate keep this order.
     */
    public List<String> ttsPhrases;


    /**
     * Millisecond timestamps from Calendar. pauseStartTime is set when a pause opens and reset to
     * 0 after the time is counted. elapsedTime adds up the paused spans of the current exercise.
     */
    public long elapsedTime, pauseStartTime, resumeTime, exerciseStartTime, exerciseEndTime;
    public TextToSpeech tts;
    public boolean ttsReady = false;
    public int currentIndex = 0;
    public InterstitialAd interstitialAd;
    /**
     * True while the exercise countdown runs and false during rest. It decides whether a resume
     * rebuilds the Ready or the Rest screen, and whether saveExerciseTime records anything.
     */
    public boolean exerciseRunning = false;

    public FitnessDatabase database;
    public HistoryWorkoutObject historyObject;

    public int dayProgress = 0, totalExercises;

    /**
     * Last value reported by a rest or exercise tick, so a resume can rebuild the screen at the
     * same remaining count.
     */
    public int lastCountdown;
    public MediaPlayer bgMusicPlayer;
    public int dayNumber = 1;
    /**
     * Fill of each progress segment from 0 to 1, one entry per exercise. SegmentedProgressDrawable
     * is rebuilt from it after every change.
     */
    public List<Float> progressList;
    public View progressView;
    public String language;
    public PreferenceStore settings;
    public MediaPlayer sfxPlayer;

    @Override
    public void onDetailClicked() {
        // Counted as a pause so that onCloseRequested can add the time spent in the demo dialog to
        // elapsedTime.
        pauseStartTime = Calendar.getInstance().getTimeInMillis();
        try {
            ReadyFragment rf = (ReadyFragment) getSupportFragmentManager().findFragmentByTag("Ready");
            if (rf != null && rf.timer != null) {
                rf.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ExerciseDemoDialog dialog = new ExerciseDemoDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DAY_PLAN", dayPlan);
        bundle.putInt("CURRENT", currentIndex);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "DEMO");
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            interstitialAd.a.a(support.AdRequestFactory.newRequest().a);
            interstitialAd.a(new d.d.b.a.a.AdListener() {
                @Override
                public void a() {
                    // load the next interstitial
                    interstitialAd.a.a(support.AdRequestFactory.newRequest().a);
                }
            });
        }
    }

    @Override
    public void onNextClicked() {
        // The stored action runs only after a resume, through onResume. Example: finishing index
        // 1, 4 or 7 (index % 3 == 1) with interstitialAd.a() true defers the step; any other index
        // advances at once through onFinished.
        if (Build.VERSION.SDK_INT >= 21 && settings.shouldShowAds()) {
            if (interstitialAd != null && interstitialAd.a()) {
                if (currentIndex % 3 == 1) {
                    pendingAction = ACTION_NEXT;
                    interstitialAd.a.c();
                    return;
                }
            }
        }
        onFinished();
    }

    @Override
    public void onBackPressed() {
        // Both countdowns are cancelled before the quit dialog opens. Its dismiss listener, set in
        // onCreate, restarts them if the user stays.
        try {
            RestFragment rf = (RestFragment) getSupportFragmentManager().findFragmentByTag("Rest");
            if (rf != null && rf.restTimer != null) {
                rf.restTimer.cancel();
            }
            ReadyFragment readyFragment = (ReadyFragment) getSupportFragmentManager().findFragmentByTag("Ready");
            if (readyFragment != null && readyFragment.timer != null) {
                readyFragment.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        quitDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_quit:
                quitDialog.dismiss();
                break;
            case R.id.btn_quit:
                // Dismissing runs the dismiss listener too, so timers restart briefly before the
                // history is saved and the activity ends.
                quitDialog.dismiss();
                historyObject.end = Calendar.getInstance().getTimeInMillis();
                // Records the exercise in progress, if any, before calories are computed from the
                // total workout time.
                saveExerciseTime();
                float hour = historyObject.getWorkoutTime() / 3600f;
                float kcalPerHour = 500;
                float weight = settings.getStoredWeight();
                float kFactor = weight / 65f;
                // Calories are getWorkoutTime() / 3600 times 500, scaled by weight / 65. Example:
                // 1800 gives 0.5, and a weight of 78 gives a factor of 1.2, so 1.2 × 0.5 × 500 =
                // 300.
                float result = kFactor * (hour * kcalPerHour);
                historyObject.calories = (int) result;
                database.addWorkout(new HistoryEntry(historyObject));
                if (interstitialAd != null && interstitialAd.a()) {
                    pendingAction = ACTION_QUIT;
                    interstitialAd.a.c();
                } else
                    finish();
                break;
            case R.id.img_back_activity:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        database = FitnessDatabase.getInstance(this, "workout.db");

        settings = new PreferenceStore(this);
        extras = getIntent().getExtras();
        if (extras != null) {
            dayPlan = extras.getParcelable("DAY");

            dayNumber = extras.getInt("DAY_NUM");
            dayProgress = extras.getInt("DAY_PROGRESS");
            // A saved progress at or past the end restarts the day. Example: with 10 exercises, a
            // progress of 10 starts at index 0, while a progress of 4 resumes at index 4.
            if (dayProgress >= dayPlan.workouts.size()) {
                currentIndex = 0;
            } else
                currentIndex = dayProgress;
        }
        totalExercises = dayPlan.workouts.size();
        lastCountdown = 0;

        progressView = findViewById(R.id.workout_progress);

        findViewById(R.id.img_back_activity).setOnClickListener(this);

        progressList = new ArrayList<>();
        // Segments before the starting index are drawn full, so resuming at 4 shows four complete
        // segments.
        for (int i = 0; i < totalExercises; i++) {
            progressList.add(i < currentIndex ? 1f : 0f);
        }


        progressView.setBackground(new SegmentedProgressDrawable(totalExercises, currentIndex, progressList));

        language = settings.getTtsLanguage();
        try {
            tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        if (!language.isEmpty()) {
                            // Settings store the language with an underscore, such as "pt_BR". It
                            // becomes "pt-BR" so forLanguageTag can parse it.
                            tts.setLanguage(Locale.forLanguageTag(language.replace('_', '-')));
                        }

                        // Speech paths check ttsReady, so no TTS call is made until initialisation
                        // reports SUCCESS.
                        ttsReady = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        Integer[] mealNames = {R.string.txt_breakfast, R.string.txt_snack, R.string.txt_lunch, R.string.txt_dinner};
        Integer[] levelNames = {R.string.txt_beginner, R.string.txt_intermediate, R.string.txt_advanced};
        Locale locale = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy", locale);


        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();

        String json = null;

        List<String> phrases = new ArrayList<>();
        String ttsLanguage = pref.getString("TTS_LANGUAGE", "en_US");
        try {
            // Keeps the two-letter prefix as the key into the phrase file, so "en_US" becomes
            // "en". A stored value of two characters or fewer falls back to "en".
            ttsLanguage = ttsLanguage.length() > 2 ? ttsLanguage.substring(0, 2) : "en";
            try {
                InputStream is = this.getAssets().open("plan/v_en.json");

                // Sizes the buffer from available() and reads the asset with one read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, "UTF-8");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            JSONObject obj = new JSONObject(json);
            JSONArray a;
            // Uses the phrase array for the chosen language when the file has that key, and
            // otherwise the "en" array.
            if (obj.has(ttsLanguage)) {
                a = obj.getJSONArray(ttsLanguage);
            } else a = obj.getJSONArray("en");
            for (int i = 0; i < a.length(); i++) {
                phrases.add(a.getString(i));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            phrases = new ArrayList<>();
            phrases.add("Next exercise in %d seconds");
            phrases.add("Exercise %s");
            phrases.add("Workout in %d seconds");
            phrases.add("Begin! %s %d times");
            phrases.add("Begin! %s in %d seconds ");
        }

        ttsPhrases = phrases;
        String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every exercise, including the first, opens with a rest countdown. Its end calls
        // onRestFinished, which starts the exercise.
        transaction.replace(R.id.content_workout, RestFragment.newInstance(
                dayPlan.workouts.get(currentIndex), settings.getRestTime(), nextText
        ), "Rest");
        transaction.commitAllowingStateLoss();
        // Starts the background music if the music setting is on.
        onMusicToggled();


        historyObject = new HistoryWorkoutObject();
        historyObject.day = dayNumber;
        historyObject.type = 1;
        historyObject.start = Calendar.getInstance().getTimeInMillis();
        historyObject.plan = settings.getCurrentId();
        historyObject.namePlan = getString(R.string.app_name);
        int planId = settings.getCurrentId();
        // Stores the start time of this session under a key for each plan id. commit writes it at
        // once.
        settings.editor.putString("LAST_WORKOUT_" + planId, "" + Calendar.getInstance().getTimeInMillis());
        settings.editor.commit();


        quitDialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_quit_workout, null);
        dialogView.findViewById(R.id.btn_quit).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_no_quit).setOnClickListener(this);
        quitDialog.setContentView(dialogView);
        // Closing the quit dialog in any way resumes the rest timer from its remaining seconds and
        // the exercise countdown, whichever screen is showing.
        quitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    RestFragment rf = (RestFragment) getSupportFragmentManager().findFragmentByTag("Rest");
                    if (rf != null) {
                        rf.startRestTimer(rf.remainingSeconds);
                    }
                    ReadyFragment readyFragment = (ReadyFragment) getSupportFragmentManager().findFragmentByTag("Ready");
                    if (readyFragment != null) {
                        readyFragment.resumeCountdown();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ExerciseDemoDialog dialog = new ExerciseDemoDialog();

        loadAd();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Opens a pause and swaps in the Pause screen. onResume and onResumeClicked later close
        // it.
        // A pause that the user opened is already shown and keeps its start.
        if (getSupportFragmentManager().findFragmentByTag("Pause") == null)
            pauseStartTime = Calendar.getInstance().getTimeInMillis();
        // The released player is recreated by onMusicToggled in onResume.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
        }

        // The guard keeps get(currentIndex) in range once the index has passed the last exercise.
        if (currentIndex < totalExercises) {
            Workout workout = dayPlan.workouts.get(currentIndex);
            String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment pauseF = new PauseFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workout", workout);
            bundle.putString("progress", nextText);
            pauseF.setArguments(bundle);
            transaction.replace(R.id.content_workout, pauseF, "Pause");
            // commit, unlike commitAllowingStateLoss elsewhere, is used here while the activity is
            // pausing.
            transaction.commit();
        }
        Log.d("HAHA", "onPause");
    }

    @Override
    public void onPauseClicked() {
        // The user's pause. onResumeClicked uses pauseStartTime to add the paused span to
        // elapsedTime.
        if (currentIndex < totalExercises) {
            pauseStartTime = Calendar.getInstance().getTimeInMillis();
            Workout workout = dayPlan.workouts.get(currentIndex);
            String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment pauseF = new PauseFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("workout", workout);
            bundle.putString("progress", nextText);
            pauseF.setArguments(bundle);
            transaction.replace(R.id.content_workout, pauseF, "Pause");
            transaction.commit();
        }
    }

    @Override
    public void onPreviousClicked() {
        // Unlike onNextClicked, the deferral is not limited to certain indexes. Any press with
        // interstitialAd.a() true waits for onResume.
        if (Build.VERSION.SDK_INT >= 21 && settings.shouldShowAds()) {
            if (interstitialAd != null && interstitialAd.a()) {
                pendingAction = ACTION_PREVIOUS;
                interstitialAd.a.c();
                return;
            }
        }
        revertExercise();
    }

    @Override
    public void onRestFinished() {
        // Starts the timing of one exercise. elapsedTime collects pauses from here until
        // saveExerciseTime.
        exerciseRunning = true;
        elapsedTime = 0;
        exerciseStartTime = Calendar.getInstance().getTimeInMillis();
        Workout workout = dayPlan.workouts.get(currentIndex);
        // The exercise screen counts from the workout's amount. onTick2 then overwrites
        // lastCountdown with each remaining value.
        lastCountdown = workout.amount;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_workout, ReadyFragment.newInstance(
                workout, workout.amount, currentIndex, totalExercises
        ), "Ready");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Appends one Exercise with start, end and paused milliseconds, then refreshes the running
     * calorie total. Returns at once during rest, so a quit between exercises adds nothing.
     */
    public final void saveExerciseTime() {
        if (!exerciseRunning)
            return;
        exerciseEndTime = Calendar.getInstance().getTimeInMillis();
        // Drops an implausible pause total above 10,000,000 ms, about 2.8 hours. Adding a span
        // after pauseStartTime was reset to 0 gives roughly the whole epoch time, which this check
        // discards.
        if (elapsedTime > 10000000) elapsedTime = 0;
        Exercise e = new Exercise(exerciseStartTime, exerciseEndTime, elapsedTime);
        historyObject.exercises.add(e);
        float hour = historyObject.getWorkoutTime() / 3600f;
        float kcalPerHour = 500;
        float weight = settings.getStoredWeight();
        float kFactor = weight / 65f;
        float result = kFactor * (hour * kcalPerHour);
        historyObject.calories = (int) result;
        // Clears the pause bookkeeping so the next exercise starts counting from zero.
        resumeTime = 0;
        pauseStartTime = 0;
        elapsedTime = 0;
    }

    /**
     * Steps back one exercise. It empties both the current and the previous segment, then shows
     * the previous exercise's rest screen with the full rest time.
     */
    public final void revertExercise() {
        progressList.set(currentIndex, 0f);
        currentIndex--;
        progressList.set(currentIndex, 0f);
        progressView.setBackground(new SegmentedProgressDrawable(totalExercises, currentIndex, progressList));

        Workout workout = dayPlan.workouts.get(currentIndex);
        String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_workout, RestFragment.newInstance(
                workout, settings.getRestTime(), nextText
        ), "Rest");
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onProgress(float progress) {
        // Progress reported by a fragment fills only the current segment.
        progressList.set(currentIndex, progress);
        progressView.setBackground(new SegmentedProgressDrawable(totalExercises, currentIndex, progressList));
    }

    @Override
    public void onRepsChanged(int pos, int reps) {
        // The amount typed in the demo dialog replaces that exercise's amount for this run.
        dayPlan.workouts.get(pos).amount = reps;
    }

    @Override
    public void onPhaseChanged(String name) {
        Workout workout = dayPlan.workouts.get(currentIndex);
        if (tts != null && settings.isVoiceOn() && ttsReady) {
            // A unit containing "s" uses the timed template (4) and any other unit the count
            // template (3). QUEUE_FLUSH cuts off any phrase still being spoken.
            if (workout.exercise.unit.contains("s")) {
                tts.speak(String.format(ttsPhrases.get(4), workout.exercise.name, workout.amount), TextToSpeech.QUEUE_FLUSH, null);
            } else
                tts.speak(String.format(ttsPhrases.get(3), workout.exercise.name, workout.amount), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Replaces the override with the base context's configuration but keeps the incoming
            // uiMode.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(newBase);


        String workout_language = sharedPrefs.getString("ST_LANGUAGE", "");
        String lang;
        // Uses the two-letter prefix of the app language setting, such as "fr" from "fr_FR". An
        // empty or short setting uses the device locale's language. The context passed on is the
        // result of y.b with newBase and that code.
        if (!workout_language.isEmpty() && workout_language.length() > 2) {
            lang = workout_language.substring(0, 2);
        } else {
            lang = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext(y.b(newBase, lang));
    }

    @Override
    public void onRestTick(int secondsLeft) {
        try {
            // Any rest tick marks the exercise as stopped, so a pause during rest rebuilds the
            // Rest screen.
            exerciseRunning = false;
            // Bundled clips play when voice is on and the TTS language contains "en" or TTS is not
            // ready. Otherwise TTS speaks the rest template. The clip name is built from the
            // count: 10 to 60 seconds use "next_N" and 3, 2 and 1 use "n_N".
            if (settings.isVoiceOn() && (language.contains("en") || !ttsReady)) {
                if (secondsLeft > 0 && secondsLeft < 70) {
                    if (secondsLeft % 10 == 0) {
                        // The previous clip is released before a new one is created, so at most
                        // one sound player is held.
                        if (sfxPlayer != null)
                            sfxPlayer.release();
                        sfxPlayer = MediaPlayer.create(this, getResources().getIdentifier("next_" + secondsLeft, "raw", getPackageName()));
                        sfxPlayer.setLooping(false);
                        sfxPlayer.start();
                    } else if (secondsLeft == 3 || secondsLeft == 2 || secondsLeft == 1) {
                        if (sfxPlayer != null)
                            sfxPlayer.release();
                        sfxPlayer = MediaPlayer.create(this, getResources().getIdentifier("n_" + secondsLeft, "raw", getPackageName()));
                        sfxPlayer.setLooping(false);
                        sfxPlayer.start();
                    }
                }
            } else if (ttsReady) {
                if (settings.isVoiceOn() && secondsLeft > 0) {
                    if (secondsLeft % 10 == 0)
                        tts.speak(String.format(ttsPhrases.get(0), secondsLeft), TextToSpeech.QUEUE_ADD, null);
                    else if (secondsLeft <= 3)
                        tts.speak("" + secondsLeft, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            // Fifteen seconds before the rest ends, the upcoming exercise's name is announced with
            // template 1. This runs whenever TTS is ready and voice is on, whichever branch above
            // ran.
            if (tts != null && settings.isVoiceOn() && ttsReady) {
                if (secondsLeft == 15) {
                    Workout workout = dayPlan.workouts.get(currentIndex);
                    tts.speak(String.format(ttsPhrases.get(1), workout.exercise.name), TextToSpeech.QUEUE_FLUSH, null);
                }
            }
            lastCountdown = secondsLeft;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        if (sfxPlayer != null)
            sfxPlayer.release();
        progressList.set(currentIndex, 1f);
        progressView.setBackground(new SegmentedProgressDrawable(totalExercises, currentIndex, progressList));
        saveExerciseTime();
        exerciseRunning = false;
        // Saves currentIndex + 1 for this plan and day. Example: completing index 2 stores 3.
        settings.setPlanProgress(settings.getCurrentId(), dayNumber, currentIndex + 1);
        // Moves to the rest before the next exercise, or after the last index ends the session.
        if (currentIndex < totalExercises - 1) {
            currentIndex++;
            progressList.set(currentIndex, 0f);
            progressView.setBackground(new SegmentedProgressDrawable(totalExercises, currentIndex, progressList));
            Workout workout = dayPlan.workouts.get(currentIndex);
            String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_workout, RestFragment.newInstance(
                    workout, settings.getRestTime(), nextText), "Rest");
            transaction.commitAllowingStateLoss();

        } else {
            historyObject.end = Calendar.getInstance().getTimeInMillis();
            float hour = historyObject.getWorkoutTime() / 3600f;
            float kcalPerHour = 500;
            float weight = settings.getStoredWeight();
            float kFactor = weight / 65f;
            float result = kFactor * (hour * kcalPerHour);
            historyObject.calories = (int) result;
            database.addWorkout(new HistoryEntry(historyObject));
            Intent intent = new Intent(this, DoneActivity.class);
            // The history object is added to the incoming extras, so the DoneActivity also
            // receives DAY, DAY_NUM and DAY_PROGRESS.
            extras.putParcelable("HISTORY", historyObject);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onTick2(int secondsLeft) {
        // Any exercise tick marks the exercise as running, so a pause now rebuilds the Ready
        // screen.
        exerciseRunning = true;
        if (settings.isVoiceOn() && (language.contains("en") || !ttsReady)) {
            // Clips are named "n_N" for 3, 2, 1 and multiples of 10 below 100 (10 to 90). Example:
            // 40 plays n_40, and 7 plays nothing.
            if (secondsLeft < 100 && secondsLeft > 0 && (secondsLeft == 3 || secondsLeft == 2 || secondsLeft == 1 || secondsLeft % 10 == 0)) {
                if (sfxPlayer != null)
                    sfxPlayer.release();
                sfxPlayer = MediaPlayer.create(this, getResources().getIdentifier("n_" + secondsLeft, "raw", getPackageName()));
                sfxPlayer.setLooping(false);
                sfxPlayer.start();
            }
        } else if (settings.isVoiceOn() && ttsReady && secondsLeft > 0) {
            // Without the clips, TTS speaks the bare number on the same counts.
            if (secondsLeft % 10 == 0)
                tts.speak("" + secondsLeft, TextToSpeech.QUEUE_FLUSH, null);
            else if (secondsLeft <= 3)
                tts.speak("" + secondsLeft, TextToSpeech.QUEUE_FLUSH, null);
        }
        Log.d("HAHA", "ready left :" + lastCountdown);
        lastCountdown = secondsLeft;
    }

    @Override
    public void onCloseRequested() {
        try {
            resumeTime = Calendar.getInstance().getTimeInMillis();
            // Adds the span since onDetailClicked set pauseStartTime. pauseStartTime is not reset
            // here.
            elapsedTime += resumeTime - pauseStartTime;

            ReadyFragment readyF = (ReadyFragment) getSupportFragmentManager().findFragmentByTag("Ready");
            if (readyF != null)
                readyF.resumeCountdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        if (sfxPlayer != null)
            sfxPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the music player that onPause released.
        onMusicToggled();

        // Carries out a step deferred by onPreviousClicked, onNextClicked or the quit button, and
        // clears it first so it runs once.
        if (pendingAction == ACTION_PREVIOUS) {
            pendingAction = 0;
            revertExercise();
        } else if (pendingAction == ACTION_NEXT) {
            pendingAction = 0;
            onFinished();
        } else if (pendingAction == ACTION_QUIT) {
            pendingAction = 0;
            finish();
        }
        // Rebuilds the screen only when the resume comes within one second of pauseStartTime.
        // Example: a pause at t resumed at t+400 ms restores the countdown at lastCountdown. A
        // longer absence, or pauseStartTime set to 0, leaves the Pause screen until
        // onResumeClicked.
        if (Calendar.getInstance().getTimeInMillis() - pauseStartTime < 1000) {
            Log.d("HAHA", "pause left <1000");

            Workout workout = dayPlan.workouts.get(currentIndex);
            if (exerciseRunning) {
                // No pause time is added on this path. The timestamps are only cleared.
                resumeTime = 0;
                pauseStartTime = 0;
                Log.d("HAHA", "pause left :" + lastCountdown);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_workout, ReadyFragment.newInstance(
                        workout, lastCountdown, currentIndex, totalExercises
                ), "Ready");
                transaction.commitAllowingStateLoss();
            } else {
                String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_workout, RestFragment.newInstance(
                        workout, lastCountdown, nextText
                ), "Rest");
                transaction.commitAllowingStateLoss();
            }
        }

    }


    @Override
    public void onResumeClicked() {
        onMusicToggled();

        Workout workout = dayPlan.workouts.get(currentIndex);
        // The branch follows exerciseRunning, so the screen that was paused comes back with the
        // count it had reached.
        if (exerciseRunning) {
            resumeTime = Calendar.getInstance().getTimeInMillis();
            // Adds the paused span to the exercise's total, then clears both timestamps so
            // saveExerciseTime starts the next exercise fresh.
            elapsedTime += resumeTime - pauseStartTime;

            resumeTime = 0;
            pauseStartTime = 0;
            Log.d("HAHA", "pause left :" + lastCountdown);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_workout, ReadyFragment.newInstance(
                    workout, lastCountdown, currentIndex, totalExercises
            ), "Ready");
            transaction.commitAllowingStateLoss();
        } else {
            String nextText = String.format(getString(R.string.txt_next_of_exercise), currentIndex + 1, totalExercises);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The rest screen restarts from lastCountdown, not from the configured rest time.
            transaction.replace(R.id.content_workout, RestFragment.newInstance(
                    workout, lastCountdown, nextText
            ), "Rest");
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void onSpeakerToggled() {
        // Turning voice off stops any clip that is playing.
        if (!settings.isVoiceOn() && sfxPlayer != null)
            sfxPlayer.release();
    }

    @Override
    public void onMusicToggled() {
        try {
            if (settings.isMusicOn()) {
                // Releases the old player first, so toggling the music on repeatedly keeps one
                // player. The track plays at 30% volume on both channels.
                if (bgMusicPlayer != null)
                    bgMusicPlayer.release();
                bgMusicPlayer = MediaPlayer.create(this, R.raw.l2);
                bgMusicPlayer.setVolume(0.3f, 0.3f);
                bgMusicPlayer.setLooping(true); // Set looping
                bgMusicPlayer.start();
            } else {
                if (bgMusicPlayer != null)
                    bgMusicPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
