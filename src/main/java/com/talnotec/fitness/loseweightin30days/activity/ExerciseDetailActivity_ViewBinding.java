/*
 * Assigns the three views ExerciseDetailActivity needs, found by id in the given root view;
 * ButterKnife.bind in that activity's onCreate creates this binder. findRequiredViewAsType throws
 * an exception naming the field when a view is missing or has the wrong type.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

public class ExerciseDetailActivity_ViewBinding implements Unbinder {
    public ExerciseDetailActivity_ViewBinding(ExerciseDetailActivity exerciseDetailActivity, View view) {
        exerciseDetailActivity.mVideoView = Utils.findRequiredViewAsType(view, R.id.videoView, "field 'mVideoView'", CustomVideoView.class);
        exerciseDetailActivity.mExerciseName = Utils.findRequiredViewAsType(view, R.id.txt_my_workout_name, "field 'mExerciseName'",
                TextView.class);
        exerciseDetailActivity.mExerciseDescription = Utils.findRequiredViewAsType(view, R.id.txt_exercise_description,
                "field 'mExerciseDescription'", TextView.class);
    }

    /**
     * Does nothing, so the activity's view fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
