/*
 * Rest screen between exercises: it loops the upcoming exercise's video, shows its name and
 * amount, and counts the rest time down on an arc. Each new whole second goes to the host through
 * RestListener, and the host gets onRestFinished when the countdown ends or the user skips.
 * Arguments from newInstance are read in onCreate and views are bound in onCreateView.
 * onViewCreated then starts the video and the timer, which needs those views. Attaching throws
 * unless the host activity implements RestListener.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

import app.model.Workout;
import app.storage.PreferenceStore;
import support.AdRequestFactory;

public class RestFragment extends Fragment implements View.OnClickListener {

    public Workout workout;
    /**
     * restTime is the arc's maximum and grows with each 15-second extension; remainingSeconds is
     * the last whole second shown and starts at 0.
     */
    public int restTime, remainingSeconds;
    public String countText;

    public CustomVideoView videoView;
    public TextView workoutCountText, exerciseNameText, exerciseCountText;
    public ArcProgress restProgress;
    public AdView adView;

    public CountDownTimer restTimer;
    public RestListener listener;
    public PreferenceStore prefs;

    /**
     * The workout, the rest length and the count label travel as fragment arguments, so they
     * survive the system recreating the fragment.
     */
    public static RestFragment newInstance(Workout workout, int restTime, String count) {
        RestFragment fragment = new RestFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("workout", workout);
        bundle.putInt("rest", restTime);
        bundle.putString("count", count);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RestListener) {
            listener = (RestListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            workout = getArguments().getParcelable("workout");
            restTime = getArguments().getInt("rest");
            countText = getArguments().getString("count");
        }

        prefs = new PreferenceStore(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest, container, false);

        videoView = view.findViewById(R.id.videoView);
        workoutCountText = view.findViewById(R.id.txt_workout_count);
        exerciseNameText = view.findViewById(R.id.txt_exercise_name);
        exerciseCountText = view.findViewById(R.id.txt_exercise_count);
        restProgress = view.findViewById(R.id.rest_progress);
        adView = view.findViewById(R.id.adView);

        view.findViewById(R.id.txt_skip).setOnClickListener(this);
        view.findViewById(R.id.txt_add_time).setOnClickListener(this);

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The video is looked up by name among raw resources, so a video value of 12 gives the
        // name g12; getIdentifier returns 0 when no such resource exists.
        int resourceId=requireContext().getResources().getIdentifier("g"+workout.exercise.video, "raw", requireContext().getPackageName());
        String videoPath="android.resource://"+requireContext().getPackageName()+"/"+resourceId;
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set on preparation so the clip repeats for the whole rest instead of stopping at
                // its end.
                mp.setLooping(true);
            }
        });
        videoView.start();

        // Units containing s are treated as seconds and shown as mm:ss: amount 95 gives m 1 and s
        // 35, shown as x01:35, and whole hours are dropped, so 3725 shows x02:05. Other units show
        // the raw count, such as x12.
        if (workout.exercise.unit.contains("s")) {
            int time = workout.amount;
            int m = time % 3600 / 60;
            int s = time % 60;
            String timeString = String.format("%02d:%02d", m, s);
            exerciseCountText.setText("x" + timeString);
        } else {
            exerciseCountText.setText("x" + workout.amount);
        }
        workoutCountText.setText(countText);
        exerciseNameText.setText(workout.exercise.name);

        // Starts with the full rest length; remainingSeconds is still 0 here, so the arc shows 0
        // until the first tick changes it.
        startRestTimer(restTime);

        if (prefs.shouldShowAds() && prefs.isSplashOk()) {
            d.d.b.a.a.AdRequest adRequest = AdRequestFactory.newRequest();
            adView.a(adRequest);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // The countdown ends with the screen, so it updates no views that are gone.
        if (restTimer != null)
            restTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_add_time:
                // Both the arc maximum and the time left grow by 15: with restTime 30 and 10
                // seconds left, the arc maximum becomes 45 and a new 25-second countdown starts.
                restTime += 15;
                remainingSeconds += 15;
                startRestTimer(remainingSeconds);
                break;

            case R.id.txt_skip:
                // Cancelling first stops the old countdown from calling onRestFinished a second
                // time later, and nulling it leaves onDetach nothing to cancel.
                if (restTimer != null) {
                    restTimer.cancel();
                    restTimer = null;
                }

                if (listener != null) {
                    listener.onRestFinished();
                }
                break;
        }
    }

    public void startRestTimer(final int seconds) {
        // The arc is reset before counting so that a restart after added time shows the new
        // maximum at once.
        restProgress.setMax(restTime);
        restProgress.setProgress(remainingSeconds);
        restProgress.setSuffixText("\"");

        // Only one countdown may run; without this cancel an older timer would keep ticking and
        // would also fire onRestFinished.
        if (restTimer != null) {
            restTimer.cancel();
        }

        // Converts seconds to milliseconds and ticks once per second.
        restTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Only a change in the whole-second value updates the arc and calls onRestTick, so
                // each second is reported at most once.
                if (remainingSeconds != (int) (millisUntilFinished / 1000)) {
                    remainingSeconds = (int) (millisUntilFinished / 1000);
                    restProgress.setProgress(remainingSeconds);

                    if (listener != null) {
                        listener.onRestTick(remainingSeconds);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Empties the arc at the end and then hands control back to the host.
                restProgress.setProgress(0);

                if (listener != null) {
                    listener.onRestFinished();
                }
            }
        };
        restTimer.start();
    }

    /**
     * Implemented by the host activity: onRestTick receives each new whole number of seconds left,
     * and onRestFinished is called when the rest ends or is skipped.
     */
    public interface RestListener {
        void onRestTick(int secondsLeft);
        void onRestFinished();
    }
}
