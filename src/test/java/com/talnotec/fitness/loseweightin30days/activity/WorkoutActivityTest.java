/*
 * Runs days of the full-body plan through WorkoutActivity, with countdowns moved on as tests
 * advance Robolectric's main-looper clock by set numbers of seconds. start loads the first program
 * from body.json, opens PreviewActivity with it and a stored day progress, taps go and builds
 * WorkoutActivity from the intent that was started. The screen then swaps fragments tagged Rest,
 * Ready, Pause and DEMO, which the helpers look up after draining pending work. Progress reaches
 * the PLAN_PROGRESS_0_1 preference one exercise at a time, and quitting or finishing writes a
 * history entry to the workout database.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.dialogs.ExerciseDemoDialog;
import app.model.WorkoutProgram;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Day 1 of the full-body plan is Jumping Jacks 21 s, Squats 8, Push-ups 8,
 * Glute Bridge 8, Plank 21 s, Hamstring Stretch 21 s; the rest lasts REST_TIME + 1 = 21 s.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutActivityTest {
    /**
     * The test application, used for building intents and opening the database and program data.
     */
    private Context context;
    private SharedPreferences prefs;
    /**
     * Kept so tests can drive the workout screen's lifecycle, such as pause and resume.
     */
    private ActivityController<WorkoutActivity> controller;
    /**
     * The workout screen built by start; a second start call replaces it.
     */
    private WorkoutActivity activity;

    @Before
    public void setUp() {
        // Debounce and both singletons are reset so nothing from an earlier test's application is
        // reused.
        Debounce.reset();
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        // Every media source is answered with a 600000 ms duration and no preparation delay, so
        // video and sound players can be prepared for any source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").putBoolean("IS_SET_REMINDER", true).commit();
    }

    /** Opens day 1 of the current plan as MainActivity does, taps the preview's go button and runs what it starts. */
    private void start(int dayProgress) {
        // The first program in body.json is the day 1 described in the class comment.
        WorkoutProgram program = FitnessApplication.getInstance(context).database.loadPlans("body.json").get(0);
        Bundle extras = new Bundle();
        extras.putParcelable("DAY", program);
        // DAY_PROGRESS is how many exercises are already done: 0 starts at Jumping Jacks, 2 at
        // Push-ups, and 6, a full day, starts over at the first.
        extras.putInt("DAY_PROGRESS", dayProgress);
        extras.putInt("DAY_NUM", 1);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(context, PreviewActivity.class).putExtras(extras)).setup().get();
        // The tap goes through PreviewActivity so WorkoutActivity gets the extras the preview
        // builds, not ones made here.
        preview.findViewById(R.id.btn_goto).performClick();
        Intent go = shadowOf(preview).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), go.getComponent().getClassName());
        controller = Robolectric.buildActivity(WorkoutActivity.class, go).setup();
        activity = controller.get();
    }

    /**
     * Idling first commits pending fragment transactions; the result is null when no fragment has
     * the tag.
     */
    private Fragment fragment(String tag) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View view(String tag, int id) {
        return fragment(tag).requireView().findViewById(id);
    }

    private String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    /**
     * Idling after the click lets the fragment swap it causes land before the next lookup.
     */
    private void click(String tag, int id) {
        view(tag, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Moves the looper clock forward and runs everything due within that time.
     */
    private void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void runsRestThenExerciseAndStoresProgress() {
        start(0);
        assertEquals("1 of 6", text("Rest", R.id.txt_workout_count));
        assertEquals("Jumping Jacks", text("Rest", R.id.txt_exercise_name));
        // A timed exercise shows its length as x00:21, and a repetition one shows a count such as
        // x8.
        assertEquals("x00:21", text("Rest", R.id.txt_exercise_count));
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.g20,
                shadowOf((VideoView) view("Rest", R.id.videoView)).getVideoURIString());
        // Of the 21 s rest, 16 s remain after 5 s, and adding time gives 31 s. After another 25 s,
        // 6 s remain, so Ready is still absent, and 7 s more ends the rest.
        idle(5);
        click("Rest", R.id.txt_add_time); // 16 s left + 15 s
        idle(25);
        assertNull(fragment("Ready"));
        idle(7);
        assertNotNull(fragment("Ready"));
        assertEquals(View.VISIBLE, view("Ready", R.id.ready_count_layout).getVisibility());
        // 22 s covers the 21 s exercise after the one surplus second, so exercise 1 is stored and
        // the next rest shows 2 of 6.
        idle(22);
        assertEquals(1, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        // progressList holds one fraction per exercise; the finished first exercise reads 1.
        assertEquals(1f, activity.progressList.get(0), 0f);
        assertEquals("2 of 6", text("Rest", R.id.txt_workout_count));
        assertEquals("x8", text("Rest", R.id.txt_exercise_count));
        // Skipping the rest of Squats, a repetition exercise, shows the Done button; the 60 s idle
        // proves it never ends on its own.
        click("Rest", R.id.txt_skip);
        assertEquals(View.VISIBLE, view("Ready", R.id.img_done_exercise).getVisibility());
        idle(60); // repetitions wait for Done
        assertNotNull(fragment("Ready"));
        click("Ready", R.id.img_done_exercise);
        // The tap on Done stores 2 and moves on to the rest before exercise 3.
        assertEquals(2, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        assertEquals("3 of 6", text("Rest", R.id.txt_workout_count));
    }

    @Test
    public void halfDoneDayStartsAtStoredExercise() {
        start(2);
        // Starting with progress 2 opens at Push-ups, the third exercise.
        assertEquals("3 of 6", text("Rest", R.id.txt_workout_count));
        assertEquals("Push-ups", text("Rest", R.id.txt_exercise_name));
        // The exercises before the stored position count as done, and the current one as not
        // started.
        assertEquals(1f, activity.progressList.get(1), 0f);
        assertEquals(0f, activity.progressList.get(2), 0f);
        // start is called a second time, so the fields now point at the new workout screen.
        start(6); // a finished day starts again at the first exercise
        assertEquals("1 of 6", text("Rest", R.id.txt_workout_count));
    }

    @Test
    public void autoNextCountsRepetitions() {
        start(1);
        click("Rest", R.id.txt_skip);
        // Turning on auto next stores IS_AUTO_NEXT and hides the Done button.
        view("Ready", R.id.auto_next).performClick();
        assertTrue(prefs.getBoolean("IS_AUTO_NEXT", false));
        assertEquals(View.INVISIBLE, view("Ready", R.id.img_done_exercise).getVisibility());
        idle(23); // 8 repetitions of 3000 ms
        // Eight repetitions of 3000 ms take 24 s, so after 23 s nothing is stored, and by 25 s the
        // value is 2, Squats' 1-based position.
        assertEquals(0, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        idle(2);
        assertEquals(2, prefs.getInt("PLAN_PROGRESS_0_1", 0));
    }

    @Test
    public void previousAndNextMoveOneExercise() {
        start(0);
        click("Rest", R.id.txt_skip);
        // On the first exercise the previous button is disabled.
        assertFalse(view("Ready", R.id.img_previous).isEnabled());
        click("Ready", R.id.img_next);
        assertEquals("2 of 6", text("Rest", R.id.txt_workout_count));
        click("Rest", R.id.txt_skip);
        assertTrue(view("Ready", R.id.img_previous).isEnabled());
        // From the second exercise on, both arrows must be fully opaque, both in view alpha and
        // image alpha.
        for (int id : new int[] {R.id.img_previous, R.id.img_next}) {
            ImageView icon = (ImageView) view("Ready", id);
            assertEquals(1f, icon.getAlpha(), 0f);
            assertEquals(255, icon.getImageAlpha());
        }
        // Previous goes back one exercise to index 0 and shows its rest again.
        click("Ready", R.id.img_previous);
        assertEquals(0, activity.currentIndex);
        assertEquals("1 of 6", text("Rest", R.id.txt_workout_count));
    }

    @Test
    public void pauseAndResumeKeepSecondsLeft() {
        start(0);
        click("Rest", R.id.txt_skip);
        // After 6 s of the 21 s exercise, the timer reads 00:15.
        idle(6);
        assertEquals("00:15", text("Ready", R.id.txt_time));
        click("Ready", R.id.img_pause);
        assertEquals("Jumping Jacks", text("Pause", R.id.txt_exercise_name));
        assertEquals("1 of 6", text("Pause", R.id.txt_workout_count));
        // While paused, 30 s pass with nothing stored and no time lost.
        idle(30);
        assertEquals(0, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        click("Pause", R.id.img_resume);
        // Resuming shows the same 00:15. The exercise is not done 14 s later but is done 16 s
        // later.
        assertEquals("00:15", text("Ready", R.id.txt_time));
        idle(14);
        assertEquals(0, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        idle(2);
        assertEquals(1, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        // Pausing the activity itself leaves the Pause fragment showing.
        controller.pause();
        assertNotNull(fragment("Pause"));
    }

    @Test
    public void aPauseStaysOpenOverAnAppSwitchAndCountsWhole() throws Exception {
        start(0);
        click("Rest", R.id.txt_skip);
        click("Ready", R.id.img_pause);
        Thread.sleep(1100); // the pause start is read from the wall clock
        // The Pause fragment must still be there after the activity goes through pause and resume.
        controller.pause().resume();
        assertNotNull(fragment("Pause"));
        click("Pause", R.id.img_resume);
        // 22 s completes the 21 s exercise, so its history record holds the pause length.
        idle(22);
        // The pause is stored in milliseconds and must include the full 1100 ms slept across the
        // app switch.
        assertTrue(activity.historyObject.exercises.get(0).pause >= 1100);
    }

    @Test
    public void demoDialogStopsCountdownAndEditsAmount() {
        start(0);
        click("Rest", R.id.txt_skip);
        idle(3);
        // Opening the demo stops the countdown, so the time read now must not change while the
        // dialog is open.
        click("Ready", R.id.img_detail);
        String frozen = text("Ready", R.id.txt_time);
        ExerciseDemoDialog dialog = (ExerciseDemoDialog) fragment("DEMO");
        View root = dialog.requireView();
        // The dialog pages through the day's exercises on its own: 1/6 at first, and Squats after
        // next.
        assertEquals("1/6", ((TextView) root.findViewById(R.id.txt_count)).getText().toString());
        root.findViewById(R.id.img_next).performClick();
        assertEquals("Squats", ((TextView) root.findViewById(R.id.txt_exercise_name)).getText().toString());
        // Plus raises Squats from 8 to 9 repetitions in the activity's own day plan.
        root.findViewById(R.id.img_plus).performClick();
        assertEquals(9, activity.dayPlan.workouts.get(1).amount);
        EditText reps = root.findViewById(R.id.edt_reps);
        reps.setText("1");
        // Typing 1 and pressing done sets the amount to 1. Minus then stops at 1 with a toast, and
        // 0 is rejected as invalid.
        reps.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, activity.dayPlan.workouts.get(1).amount);
        root.findViewById(R.id.img_minus).performClick();
        assertEquals("Min is 1", ShadowToast.getTextOfLatestToast());
        reps.setText("0");
        reps.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid Reps", ShadowToast.getTextOfLatestToast());
        // Five seconds with the dialog open leave the timer unchanged.
        idle(5);
        assertEquals(frozen, text("Ready", R.id.txt_time));
        // Closing the dialog restarts the countdown, so the timer moves within 2 s.
        root.findViewById(R.id.img_close).performClick();
        idle(2);
        assertNull(fragment("DEMO"));
        assertNotEquals(frozen, text("Ready", R.id.txt_time));
    }

    @Test
    public void backOnTheDemoDialogLetsTheCountdownGoOn() {
        start(0);
        click("Rest", R.id.txt_skip);
        idle(3);
        click("Ready", R.id.img_detail);
        idle(5);
        // The dialog was opened after 3 s of 21, and 5 s more leave 00:18, so the timer is
        // stopped.
        assertEquals("00:18", text("Ready", R.id.txt_time));
        ((ExerciseDemoDialog) fragment("DEMO")).getDialog().onBackPressed();
        // Back dismisses the dialog and the countdown runs again: 2 s later it reads 00:16.
        idle(2);
        assertNull(fragment("DEMO"));
        assertEquals("00:16", text("Ready", R.id.txt_time));
    }

    @Test
    public void musicAndVoiceTogglesAndClips() {
        start(0);
        // Background music plays the l2 track on a loop.
        assertEquals(R.raw.l2, shadowOf(activity.bgMusicPlayer).getSourceResId());
        assertTrue(activity.bgMusicPlayer.isLooping());
        // After 11 s of the 21 s rest, 10 s remain and the ten-second clip has been played.
        idle(11);
        assertEquals(R.raw.next_10, shadowOf(activity.sfxPlayer).getSourceResId());
        click("Rest", R.id.txt_skip);
        ImageView music = (ImageView) view("Ready", R.id.img_music);
        // Turning music off stores MUSIC_ON as false and swaps in the off icon.
        music.performClick();
        assertFalse(prefs.getBoolean("MUSIC_ON", true));
        assertEquals(R.drawable.ic_music_off, shadowOf(music.getDrawable()).getCreatedFromResId());
        ImageView speaker = (ImageView) view("Ready", R.id.img_speaker);
        // The speaker turns off and back on, and both the stored flag and the icon follow each
        // tap.
        speaker.performClick();
        assertFalse(prefs.getBoolean("VOICE_ON", true));
        assertEquals(R.drawable.ic_speaker_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        speaker.performClick();
        assertTrue(prefs.getBoolean("VOICE_ON", false));
        assertEquals(R.drawable.ic_speaker_on, shadowOf(speaker.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void otherVoiceLanguageSpeaks() {
        // The voice language is stored before start, so the screen reads it when it builds its
        // engine.
        prefs.edit().putString("TTS_LANGUAGE", "de_DE").commit();
        start(0);
        ShadowTextToSpeech tts = shadowOf(activity.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports ready
        // With a successful init, the engine is set to the stored German locale.
        assertEquals(java.util.Locale.GERMANY, tts.getCurrentLanguage());
        idle(11);
        // The next exercise is announced during the rest, and the last phrase at 10 s left is the
        // ten-second warning.
        assertTrue(tts.getSpokenTextList().contains("Next exercise: Jumping Jacks"));
        assertEquals("Next exercise in 10 seconds", tts.getLastSpokenText());
    }

    @Test
    public void quitDialogNoResumesQuitSaves() {
        start(0);
        click("Rest", R.id.txt_skip);
        idle(2);
        // Back opens the quit dialog, and the countdown stops while it shows.
        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        String frozen = text("Ready", R.id.txt_time);
        idle(5);
        assertEquals(frozen, text("Ready", R.id.txt_time));
        // No closes the dialog, and the countdown moves again within 2 s.
        quit.findViewById(R.id.btn_no_quit).performClick();
        idle(2);
        assertFalse(quit.isShowing());
        assertNotEquals(frozen, text("Ready", R.id.txt_time));
        // The back arrow opens the quit flow again, and the same dialog's quit button then
        // finishes the activity.
        activity.findViewById(R.id.img_back_activity).performClick();
        quit.findViewById(R.id.btn_quit).performClick();
        assertTrue(activity.isFinishing());
        // Quitting saves one workout, and its history holds only the exercise reached so far.
        assertEquals(1, FitnessDatabase.getInstance(context, "workout.db").getWorkouts().size());
        assertEquals(1, activity.historyObject.exercises.size());
    }

    @Test
    public void finishSavesShowsDoneAndLeadsBackToPlan() {
        // Progress 5 starts at the last exercise, the 21 s stretch; 22 s after the skip the day is
        // complete.
        start(5);
        click("Rest", R.id.txt_skip);
        idle(22);
        // Finishing stores 6, saves one workout and closes the screen.
        assertEquals(6, prefs.getInt("PLAN_PROGRESS_0_1", 0));
        assertEquals(1, FitnessDatabase.getInstance(context, "workout.db").getWorkouts().size());
        assertTrue(activity.isFinishing());
        Intent done = shadowOf(activity).getNextStartedActivity();
        // DoneActivity receives the history record as the HISTORY extra.
        assertNotNull(done.getExtras().getParcelable("HISTORY"));
        DoneActivity doneActivity = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        assertEquals("Day 1", ((TextView) doneActivity.findViewById(R.id.txt_done_day)).getText().toString());
        // The done screen shows the day number, all six exercises and a calories line.
        assertEquals("Exercises: 6", ((TextView) doneActivity.findViewById(R.id.txt_done_exercises)).getText().toString());
        assertTrue(((TextView) doneActivity.findViewById(R.id.txt_done_calories)).getText().toString().startsWith("Calories: "));
        // Back to plan starts MainActivity, built from that intent.
        doneActivity.findViewById(R.id.btn_back_plan).performClick();
        Intent back = shadowOf(doneActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        RecyclerView days = main.findViewById(R.id.rc_lose_weight);
        // Row 0, day 1, is bound by hand so the check does not depend on layout, and it must show
        // the done image.
        RecyclerView.ViewHolder row = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(row, 0);
        ImageView image = row.itemView.findViewById(R.id.image_view_day_item);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.img_day_done, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
