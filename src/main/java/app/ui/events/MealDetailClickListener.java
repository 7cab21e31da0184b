/*
 * Sends any click, whichever view it came from, to MealDetailActivity.openDoneDialog with the
 * activity given at construction.
 */
package app.ui.events;

import android.view.View;

import com.talnotec.fitness.loseweightin30days.activity.MealDetailActivity;

public class MealDetailClickListener implements View.OnClickListener {
    public final MealDetailActivity activity;

    public MealDetailClickListener(MealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MealDetailActivity.openDoneDialog(activity);
    }
}
