/*
 * Shows one workout of a day plan at a time in a full-screen dialog: a looping video, the exercise
 * name, a dashed step list, the reps and a position count. The plan and start index come from the
 * "DAY_PLAN" and "CURRENT" arguments, read in onCreateDialog before the view exists. onViewCreated
 * then calls refreshExercise for the first render. Next and previous move currentIndex within the
 * list and render again. Plus and minus edit the shared workout's amount in place. A typed value
 * confirmed with Done goes through RepsEditorActionListener to the host activity, which must
 * implement OnDemoActionListener.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

import app.model.Exercise2;
import app.model.WorkoutPlan;

public class ExerciseDemoDialog extends DialogFragment implements View.OnClickListener {
    public CustomVideoView videoView;
    public TextView nameText;
    public TextView descriptionText;
    public ImageView previousButton;
    public ImageView nextButton;
    public TextView countText;
    public EditText repsInput;

    /**
     * Position in dayPlan.workouts; onClick keeps it between 0 and size - 1 before any refresh.
     */
    public int currentIndex;

    public WorkoutPlan dayPlan;
    /**
     * The host activity, set in onAttach and cleared in onDetach; RepsEditorActionListener also
     * reads it.
     */
    public OnDemoActionListener demoListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View output = inflater.inflate(R.layout.dialog_demo_layout, container, false);

        videoView = output.findViewById(R.id.videoView);
        nameText = output.findViewById(R.id.txt_exercise_name);
        countText = output.findViewById(R.id.txt_count);
        descriptionText = output.findViewById(R.id.txt_exercise_description);
        nextButton = output.findViewById(R.id.img_next);
        previousButton = output.findViewById(R.id.img_previous);
        repsInput = output.findViewById(R.id.edt_reps);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // The listener keeps this dialog and reads repsInput, currentIndex and demoListener from
        // it when Done is pressed.
        repsInput.setOnEditorActionListener(new RepsEditorActionListener(this));
        output.findViewById(R.id.img_plus).setOnClickListener(this);
        output.findViewById(R.id.img_minus).setOnClickListener(this);
        output.findViewById(R.id.img_close).setOnClickListener(this);

        return output;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // The instance is retained across configuration changes, so the dismiss message is cleared
        // to keep the view teardown from reporting the dialog as dismissed.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window gets its content, which is why this happens
        // here and not in onStart.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            dayPlan = bundle.getParcelable("DAY_PLAN");
            // getInt returns 0 when the key is absent, so the dialog then starts at the first
            // workout.
            currentIndex = bundle.getInt("CURRENT");
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart() so it overrides the dialog defaults. MATCH_PARENT fills
            // the screen, and the transparent background leaves only the layout visible.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_next:
                // With 5 workouts the indices are 0 to 4, so next only advances while currentIndex
                // is below 4.
                if (currentIndex < dayPlan.workouts.size() - 1) {
                    currentIndex++;
                    refreshExercise();
                }
                break;
            case R.id.img_previous:
                if (currentIndex > 0) {
                    currentIndex--;
                    refreshExercise();
                }
                break;
            case R.id.img_plus:
                // The amount is changed on the Workout object held in dayPlan; only the
                // typed-entry path calls onRepsChanged.
                dayPlan.workouts.get(currentIndex).amount++;
                repsInput.setText(dayPlan.workouts.get(currentIndex).amount + "");
                break;
            case R.id.img_minus:
                // Amount never drops below 1: at 1 the tap only shows the toast and the value
                // stays 1.
                if (dayPlan.workouts.get(currentIndex).amount > 1) {
                    dayPlan.workouts.get(currentIndex).amount--;
                    repsInput.setText(dayPlan.workouts.get(currentIndex).amount + "");
                } else {
                    Toast.makeText(requireContext(), "Min is 1", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_close:
                // The host is told before dismiss() so it can react while the dialog is still
                // attached.
                if (demoListener != null) {
                    demoListener.onCloseRequested();
                }
                dismiss();
                break;
        }
    }

    public void refreshExercise() {
        // The first index disables previous and dims it to half alpha. With a single workout this
        // branch wins, so next stays enabled, but onClick's bound check keeps the index at 0.
        if (currentIndex == 0) {
            previousButton.setEnabled(false);
            previousButton.setAlpha(0.5f);
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        } else if (currentIndex == dayPlan.workouts.size() - 1) {
            nextButton.setAlpha(0.5f);
            nextButton.setEnabled(false);
            previousButton.setEnabled(true);
            previousButton.setAlpha(1f);
        } else {
            previousButton.setEnabled(true);
            previousButton.setAlpha(1f);
            nextButton.setAlpha(1f);
            nextButton.setEnabled(true);
        }

        Exercise2 exercise = dayPlan.workouts.get(currentIndex).exercise;

        // The video is found by resource name in res/raw: a video value of 12 looks up "g12";
        // getIdentifier returns 0 when no such resource exists.
        int videoID = requireContext().getResources().getIdentifier("g" + exercise.video, "raw", requireContext().getPackageName());
        // An android.resource URI addresses the raw file by package name and numeric resource id.
        String url = "android.resource://" + requireContext().getPackageName() + "/" + videoID;
        videoView.setVideoURI(Uri.parse(url));
        // Looping is set in the prepared callback because the MediaPlayer is only handed out once
        // the video is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
            }
        });
        videoView.start();

        nameText.setText(exercise.name);
        repsInput.setText("" + dayPlan.workouts.get(currentIndex).amount);
        StringBuilder desBuilder = new StringBuilder();
        // Each step becomes a dashed line: steps "Stand" and "Jump" give "-Stand\n-Jump\n".
        for (String step : exercise.descriptions) {
            desBuilder.append("-");
            desBuilder.append(step);
            desBuilder.append("\n");
        }
        descriptionText.setText(desBuilder.toString());
        // Shown 1-based: index 2 of 5 workouts reads "3/5".
        countText.setText("" + (currentIndex + 1) + "/" + dayPlan.workouts.size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a context that is not an OnDemoActionListener fails at once instead of on
        // the first callback.
        if (context instanceof OnDemoActionListener) {
            demoListener = (OnDemoActionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // First render, done only once the views from onCreateView are bound.
        refreshExercise();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    // Back cancels the dialog; the screen resumes as it does on the close icon.
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (demoListener != null) demoListener.onCloseRequested();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every call site checks demoListener for null, so no callbacks fire after onDetach().
        demoListener = null;
    }

    /**
     * onRepsChanged receives currentIndex and a positive value; onCloseRequested fires on the
     * close icon and on cancel.
     */
    public interface OnDemoActionListener {
        void onRepsChanged(int pos, int reps);

        void onCloseRequested();
    }
}
