/*
 * Runs the active phase of one exercise: a looping demo video, its name and amount, and either a
 * Done button or a countdown with a progress bar. Timed exercises (unit containing "s") always
 * count down; rep exercises count down only when the auto-next switch, stored in preferences, is
 * on, using amount times the per-rep seconds with a 15-second floor. Arguments are read in
 * onCreate, views are bound in onCreateView and the countdown starts in onViewCreated. Taps,
 * ticks, progress and the finish go to the host activity, which must implement ReadyListener.
 * Pause, next, previous, done and every restart cancel the running timer first.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

import app.model.Workout;
import app.storage.PreferenceStore;

public class ReadyFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private PreferenceStore settings;

    private ReadyListener listener;
    private Workout workout;
    private TextView exerciseName;
    private CustomVideoView videoView;
    private View doneButton;
    private View countLayout;
    private ImageView pauseButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView musicButton;
    private ImageView speakerButton;
    private TextView timeText;
    private Switch autoNextSwitch;
    /**
     * Countdown length in seconds: it comes from the arguments, is rewritten for auto-next rep
     * exercises and grows by 15 on each add-time tap.
     */
    private int workoutTime;
    /**
     * Whole seconds left, set by onTick each time the second changes; add-time and resumeCountdown
     * restart from it.
     */
    private int remainingSeconds;
    /**
     * Seconds the progress bar spans; the bar's max is this times 1000.
     */
    private int totalSeconds;

    /**
     * The running countdown, or null; cancelTimer nulls it, so a second cancel does nothing.
     */
    public CountDownTimer timer;
    private ProgressBar progressBar;
    /**
     * Index of this exercise among exerciseTotal, used only to enable the previous and next
     * buttons.
     */
    private int progress;
    private int exerciseTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_ready, container, false);
        videoView = view.findViewById(R.id.videoView);
        exerciseName = view.findViewById(R.id.txt_exercise_name);
        musicButton = view.findViewById(R.id.img_music);
        speakerButton = view.findViewById(R.id.img_speaker);
        doneButton = view.findViewById(R.id.img_done_exercise);
        previousButton = view.findViewById(R.id.img_previous);
        nextButton = view.findViewById(R.id.img_next);
        pauseButton = view.findViewById(R.id.img_pause);
        progressBar = view.findViewById(R.id.progress_ready_bottom);
        countLayout = view.findViewById(R.id.ready_count_layout);
        autoNextSwitch = view.findViewById(R.id.auto_next);
        // settings is already set because onCreate runs before onCreateView, and the checked state
        // is set before the listener is attached, so it does not fire onCheckedChanged.
        autoNextSwitch.setChecked(settings.isAutoNext());
        autoNextSwitch.setOnCheckedChangeListener(this);
        timeText = view.findViewById(R.id.txt_time);

        musicButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        view.findViewById(R.id.txt_add_time).setOnClickListener(this);
        view.findViewById(R.id.img_detail).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workout = getArguments().getParcelable("workout");
            workoutTime = getArguments().getInt("workout_time");
            progress = getArguments().getInt("progress");
            exerciseTotal = getArguments().getInt("total");
        }
        settings = new PreferenceStore(requireContext());
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    public static ReadyFragment newInstance(Workout workout, int workoutTime, int progress, int total) {
        ReadyFragment fragment = new ReadyFragment();
        Bundle args = new Bundle();
        args.putParcelable("workout", workout);
        args.putInt("workout_time", workoutTime);
        args.putInt("progress", progress);
        args.putInt("total", total);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The countdown ends with the screen, so it updates no views that are gone.
        cancelTimer();
        listener = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The choice is stored before the branch, so it persists even for timed exercises, where
        // the view does not change.
        settings.setAutoNext(isChecked);
        if(workout.exercise.unit.contains("s")){
            //Do nothing
        } else{
            if(isChecked){
                doneButton.setVisibility(View.INVISIBLE);
                countLayout.setVisibility(View.VISIBLE);
                // time / 1000 truncates: amount 12 with time 2500 gives 12 * 2 = 24 seconds, and
                // amount 5 with time 2000 gives 10, which is raised to 15.
                workoutTime = workout.amount * (workout.exercise.time / 1000);
                workoutTime = Math.max(workoutTime, 15);
                totalSeconds = workoutTime;
                startCountdown(workoutTime);
            } else{ //on uncheck
                // Unchecking stops the countdown and empties the bar, so the exercise goes back to
                // ending by the Done button.
                cancelTimer();
                doneButton.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_detail:
                if (listener != null) {
                    listener.onDetailClicked();
                }
                break;
            case R.id.txt_add_time:
                // A CountDownTimer's length can't change, so it is cancelled and rebuilt: 20 left
                // of 30 becomes 35 left of 45, and the bar restarts at 10000 of 45000.
                cancelTimer();
                workoutTime += 15;
                remainingSeconds += 15;
                totalSeconds += 15;
                startCountdown(remainingSeconds);
                break;
            case R.id.img_pause:
                // remainingSeconds is left as it is, so resumeCountdown can continue from the same
                // second.
                cancelTimer();
                if(listener != null){
                    listener.onPauseClicked();
                }
                break;
            case R.id.img_next:
                cancelTimer();
                if(listener != null){
                    listener.onNextClicked();
                }
                break;
            case R.id.img_done_exercise:
                cancelTimer();
                if(listener !=null){
                    listener.onFinished();
                }
                break;
            case R.id.img_previous:
                cancelTimer();
                if(listener != null){
                    listener.onPreviousClicked();
                }
                break;
            case R.id.img_music:
                // The icon shows the state after the flip, and the host is notified only after the
                // preference has been written.
                if(settings.isMusicOn()){
                    musicButton.setImageResource(R.drawable.ic_music_off);
                    settings.setMusicOn(false);
                }else {
                    musicButton.setImageResource(R.drawable.ic_music_on);
                    settings.setMusicOn(true);
                }
                if(listener != null){
                    listener.onMusicToggled();
                }
                break;
            case R.id.img_speaker:
                if(settings.isVoiceOn()){
                    speakerButton.setImageResource(R.drawable.ic_speaker_off);
                    settings.setVoiceOn(false);
                }else {
                    speakerButton.setImageResource(R.drawable.ic_speaker_on);
                    settings.setVoiceOn(true);
                }
                if(listener != null) {
                    listener.onSpeakerToggled();
                }
                break;
        }
    }

    /**
     * Restarts only for exercises that count down, either timed ones or rep ones with auto-next
     * on; a manual rep exercise has no countdown to resume.
     */
    public void resumeCountdown(){
        if(workout.exercise.unit.contains("s") || settings.isAutoNext()){
            startCountdown(remainingSeconds);
        }
    }

    private void cancelTimer(){
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReadyListener) {
            listener = (ReadyListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Resources resources = requireContext().getResources();
        final int resourceId = resources.getIdentifier("g" + workout.exercise.video,
                "raw", requireContext().getPackageName());
        String uri = "android.resource://" + requireContext().getPackageName() + "/" + resourceId;
        videoView.setVideoURI(Uri.parse(uri));

        // Looping is set in the prepared callback because the MediaPlayer is only handed over
        // then.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
        String text;
        if(workout.exercise.unit.contains("s")){
            // For timed exercises the amount is in seconds: 90 becomes 01:30, and whole hours are
            // dropped by % 3600.
            int minutes = (workout.amount % 3600) / 60;
            int seconds = workout.amount % 60;
            String time = String.format("%02d:%02d", minutes, seconds);
            text = " <font color='black'>" + workout.exercise.name +
                    "</font> <font color='#ff4081'>" + "x " + time + "</font>";
        }else{
            text = " <font color='black'>" + workout.exercise.name +
                    "</font> <font color='#ff4081'>" + "x " + workout.amount + "</font>";
        }

        // The HTML colours the name black and the amount pink in a single text view.
        exerciseName.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        // Both start at amount; for a timed exercise that is in seconds, so the bar starts empty.
        remainingSeconds = workout.amount;
        totalSeconds = workout.amount;
        if(workout.exercise.unit.contains("s")){
            doneButton.setVisibility(View.INVISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            startCountdown(workoutTime);
        } else {
            if(!settings.isAutoNext()){
                doneButton.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.INVISIBLE);
            } else{
                doneButton.setVisibility(View.INVISIBLE);
                countLayout.setVisibility(View.VISIBLE);
                // Example: amount 10 with time 3000 gives totalSeconds 30; if workoutTime is also
                // 10 the products match and workoutTime becomes 30 (at least 15), otherwise
                // workoutTime is taken as already in seconds and used unchanged.
                totalSeconds = totalSeconds * (workout.exercise.time / 1000);
                if((workoutTime * (workout.exercise.time / 1000)) != totalSeconds){
                    totalSeconds = workoutTime;
                    startCountdown(workoutTime);
                } else {
                    workoutTime = workoutTime * (workout.exercise.time / 1000);
                    workoutTime = Math.max(workoutTime, 15);
                    totalSeconds = workoutTime;
                    startCountdown(workoutTime);
                }
                startCountdown(workoutTime);
            }
        }

        if(listener != null){
            listener.onPhaseChanged("Begin");
        }

        // The first exercise disables previous and a middle one enables both buttons; for the last
        // one the buttons keep the state the layout gave them.
        if(progress == 0){
            previousButton.setEnabled(false);
            previousButton.setAlpha(0.2f);
        }else if(progress > 0 && progress < exerciseTotal - 1){
            previousButton.setEnabled(true);
            previousButton.setAlpha(1f);
            nextButton.setEnabled(true);
            nextButton.setAlpha(1f);
        }
        // The icons are set from the stored settings each time the view is created, so they match
        // any change made on another screen.
        try {
            if (settings.isVoiceOn()) {
                speakerButton.setImageResource(R.drawable.ic_speaker_on);
            } else {
                speakerButton.setImageResource(R.drawable.ic_speaker_off);
            }
            if (settings.isMusicOn()) {
                musicButton.setImageResource(R.drawable.ic_music_on);
            } else {
                musicButton.setImageResource(R.drawable.ic_music_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    public void startCountdown(final int time) {
        // Cancelling first keeps at most one timer alive. The bar starts at the elapsed seconds,
        // so a total of 45 with 35 left starts at 10000.
        cancelTimer();
        progressBar.setMax(totalSeconds * 1000);
        progressBar.setProgress((totalSeconds - remainingSeconds) * 1000);
        // It ticks every 10 ms so the bar moves smoothly, while the text and listener calls change
        // only when the whole second changes.
        timer = new CountDownTimer(time * 1000, 10) {
            @Override
            public void onFinish() {
                // The time is zeroed and the bar filled, then the finish is reported through the
                // same onFinished call the Done button uses.
                remainingSeconds = 0;
                timeText.setText("00:00");
                progressBar.setProgress(totalSeconds * 1000);
                if(listener != null){
                    listener.onFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 14990 ms left gives 14, shown as 00:14; with totalSeconds 30 the
                // reported fraction is 16/30, about 0.53.
                if(remainingSeconds != (int) millisUntilFinished / 1000){
                    remainingSeconds = (int)millisUntilFinished / 1000;
                    long minutes = (remainingSeconds % 3600) / 60;
                    long seconds = remainingSeconds % 60;
                    String timeString = String.format("%02d:%02d", minutes, seconds);
                    timeText.setText(timeString);
                    float p = (float) (totalSeconds - remainingSeconds) / (float) totalSeconds;
                    if (listener != null) {
                        listener.onProgress(p);
                        // onTick2 is held back until more than 4 seconds have passed: with a total
                        // of 30 it first fires at 25 left.
                        if (totalSeconds - remainingSeconds > 4) {
                            listener.onTick2(remainingSeconds);
                        }
                    }
                }
                // The bar is set on every tick in milliseconds, not just when the second changes.
                progressBar.setProgress((int) (totalSeconds * 1000 - millisUntilFinished));
            }
        };
        timer.start();
    }

    /**
     * onFinished serves both the Done tap and the natural end of the countdown.
     */
    public interface ReadyListener {
        void onDetailClicked();
        void onNextClicked();
        void onPreviousClicked();
        void onPauseClicked();
        void onMusicToggled();
        void onSpeakerToggled();
        void onFinished();
        void onTick2(int tick);
        void onPhaseChanged(String text);
        void onProgress(float progress);
    }
}
