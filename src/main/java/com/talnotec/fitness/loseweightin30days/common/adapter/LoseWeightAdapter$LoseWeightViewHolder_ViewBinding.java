/*
 * Connects a day row to its holder: it stores the day label, the donut progress view and the day
 * image in the holder's fields. Clicks on the row layout go to the holder's no-argument onClick.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.talnotec.fitness.loseweightin30days.R;

public class LoseWeightAdapter$LoseWeightViewHolder_ViewBinding implements Unbinder {
  public LoseWeightAdapter$LoseWeightViewHolder_ViewBinding(final LoseWeightAdapter.LoseWeightViewHolder target,
      View source) {
    target.mDayName = Utils.findRequiredViewAsType(source, R.id.txt_day_name, "field 'mDayName'", TextView.class);
    target.mProgressDay = Utils.findRequiredViewAsType(source, R.id.progress_bar_day_item, "field 'mProgressDay'", DonutProgress.class);
    target.mImgDayItem = Utils.findRequiredViewAsType(source, R.id.image_view_day_item, "field 'mImgDayItem'", ImageView.class);
    View view;
    // Only the row layout gets a listener; the label, donut and image have no click handling of
    // their own.
    view = Utils.findRequiredView(source, R.id.rl_lose_weight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
