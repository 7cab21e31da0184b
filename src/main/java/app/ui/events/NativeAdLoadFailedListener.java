/*
 * Ad listener for ExerciseDetailActivity whose a(int) override only writes a debug log line; the
 * constructor keeps nothing.
 */
package app.ui.events;

import android.util.Log;

import com.talnotec.fitness.loseweightin30days.activity.ExerciseDetailActivity;

import d.d.b.a.a.AdListener;

public class NativeAdLoadFailedListener extends AdListener {
    public NativeAdLoadFailedListener(ExerciseDetailActivity activity) {
    }

    @Override
    public void a(int i) {
        Log.d("HAHA", "Load ads native fail");
    }
}
