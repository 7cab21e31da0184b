/*
 * Shows a paused exercise: its looping demo video, name, amount with unit, a progress text and a
 * resume button, plus a banner ad when preferences allow it. Arguments are read in onCreate, views
 * are bound in onCreateView and filled in onViewCreated, so onCreate must run before
 * onViewCreated. The host activity must implement PauseListener; the listener is captured in
 * onAttach and dropped in onDetach, and the resume tap is the only event passed to it.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

import support.AdRequestFactory;
import app.model.Workout;
import app.storage.PreferenceStore;
import d.d.b.a.a.AdRequest;

public class PauseFragment extends Fragment {
    private TextView exerciseName;
    private TextView exerciseCount;
    private TextView workoutCount;
    /**
     * Read in onViewCreated to decide whether a banner ad is requested.
     */
    private PreferenceStore settings;

    private Workout workout;
    private PauseListener listener;
    private CustomVideoView videoView;
    private ImageView resumeButton;
    /**
     * Shown exactly as supplied in the workout counter text; nothing here parses it.
     */
    private String progress;
    private AdView adView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_pause, container, false);

        exerciseName = view.findViewById(R.id.txt_exercise_name);
        exerciseCount = view.findViewById(R.id.txt_exercise_count);
        videoView = view.findViewById(R.id.videoView);
        resumeButton = view.findViewById(R.id.img_resume);
        workoutCount = view.findViewById(R.id.txt_workout_count);
        adView = view.findViewById(R.id.adView);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional here, but onViewCreated reads workout without a check, so the
        // fragment must be created with a "workout" parcelable.
        if (getArguments() != null) {
            workout = getArguments().getParcelable("workout");
            progress = getArguments().getString("progress");
        }
        settings = new PreferenceStore(requireContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Resources resources = requireContext().getResources();
        // The video is looked up in res/raw by the name "g" followed by the exercise's video
        // value, and the id it returns is put into an android.resource URI for the player.
        final int resourceId = resources.getIdentifier("g" + workout.exercise.video,
                "raw", requireContext().getPackageName());
        String uri = "android.resource://" + requireContext().getPackageName() + "/" + resourceId;
        videoView.setVideoURI(Uri.parse(uri));

        // Looping can only be set once the MediaPlayer is prepared, so it is done in this callback
        // rather than before start.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();

        exerciseName.setText(workout.exercise.name);
        // No space goes between amount and unit, so an amount of 30 with unit "s" reads "x 30s".
        exerciseCount.setText("x " + workout.amount + workout.exercise.unit);
        workoutCount.setText(progress);

        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener is cleared in onDetach, so a late tap is ignored instead of reaching a
                // detached host.
                if (listener != null) {
                    listener.onResumeClicked();
                }
            }
        });
        // The banner is requested only when both preference checks pass; otherwise the ad view
        // stays empty.
        if(settings.shouldShowAds() && settings.isSplashOk()){
            AdRequest  request= AdRequestFactory.newRequest();
            adView.a(request);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PauseListener makes attaching throw, so every later
        // callback can assume a listener type.
        if (context instanceof PauseListener) {
            listener = (PauseListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public interface PauseListener {
        void onResumeClicked();
    }
}
