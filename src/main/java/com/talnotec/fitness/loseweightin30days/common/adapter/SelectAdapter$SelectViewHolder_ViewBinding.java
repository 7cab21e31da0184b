/*
 * Connects an exercise-picker row to its holder. It stores the preview image, the name and type
 * labels, the checkbox and the premium lock overlay. Clicks on both the row container and the
 * detail icon go to the holder's onClick, which separates them by view id.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;

public class SelectAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  public SelectAdapter$SelectViewHolder_ViewBinding(final SelectAdapter.SelectViewHolder target,
      View source) {
    target.mDemoExercise = Utils.findRequiredViewAsType(source, R.id.img_exercise, "field 'mDemoExercise'", ImageView.class);
    target.mExerciseName = Utils.findRequiredViewAsType(source, R.id.txt_my_workout_name, "field 'mExerciseName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.txt_exercise_type, "field 'mType'", TextView.class);
    target.mCbExercise = Utils.findRequiredViewAsType(source, R.id.cb_exercise, "field 'mCbExercise'", CheckBox.class);
    // lnPremium is kept as a plain View, so any view type can back the ln_premium id.
    target.lnPremium = Utils.findRequiredView(source, R.id.ln_premium, "field 'lnPremium'");
    View view;
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The detail icon has no field; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
