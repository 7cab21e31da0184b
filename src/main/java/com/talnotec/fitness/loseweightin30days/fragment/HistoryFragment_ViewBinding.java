/*
 * Assigns HistoryFragment's seven bound fields from the inflated layout and clears them again in
 * unbind. Each lookup throws if its id is missing or the view has a different type. No click
 * listeners are set here; the fragment registers its own calendar listeners. unbind can only run
 * once, because it clears the stored target and a second call throws IllegalStateException.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards means the bindings are already cleared.
   */
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.mHistoryRc = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'mHistoryRc'", RecyclerView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'mMonth'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'mDuration'", TextView.class);
    target.mCalories = Utils.findRequiredViewAsType(source, R.id.txt_calories, "field 'mCalories'", TextView.class);
    target.mLoadingPrg = Utils.findRequiredViewAsType(source, R.id.prg_loading, "field 'mLoadingPrg'", ProgressBar.class);
    // The AdView is bound like the others; updateAdBanner decides whether it becomes visible.
    target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdBanner'", AdView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.calendarView = null;
    target.mHistoryRc = null;
    target.mMonth = null;
    target.mDuration = null;
    target.mCalories = null;
    target.mLoadingPrg = null;
    target.mAdBanner = null;
  }
}
