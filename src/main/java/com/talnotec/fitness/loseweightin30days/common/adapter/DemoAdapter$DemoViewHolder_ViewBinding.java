/*
 * Connects each row of the exercise list to its holder. The constructor finds two images, two
 * labels, and the delete and detail icons by resource id, then stores them in the holder's fields.
 * Clicks on the delete icon, the detail icon and the whole row container all go to the holder's
 * single onClick, which tells them apart by view id. If the row layout lacks any of these ids, the
 * lookup throws as soon as a holder is bound.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;

public class DemoAdapter$DemoViewHolder_ViewBinding implements Unbinder {
  public DemoAdapter$DemoViewHolder_ViewBinding(final DemoAdapter.DemoViewHolder target,
      View source) {
    target.mDemoExercise = Utils.findRequiredViewAsType(source, R.id.img_exercise, "field 'mDemoExercise'", ImageView.class);
    target.mDragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'mDragHandle'", ImageView.class);
    View view;
    // The delete and detail icons are fetched once as plain views, so the same reference is both
    // cast into the holder field and given the click listener.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = Utils.castView(view, R.id.img_delete, "field 'mDelete'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detail, "field 'mDetail' and method 'onClick'");
    target.mDetail = Utils.castView(view, R.id.img_detail, "field 'mDetail'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mExerciseName = Utils.findRequiredViewAsType(source, R.id.txt_my_workout_name, "field 'mExerciseName'", TextView.class);
    target.mReps = Utils.findRequiredViewAsType(source, R.id.txt_exercise_time, "field 'mReps'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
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
