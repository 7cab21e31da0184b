package com.talnotec.fitness.loseweightin30days.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * Puts the fragment_history views into HistoryFragment's fields. No click handlers are set here;
 * interaction goes through the calendar listeners set in onViewCreated.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    target.calendarView = c_2.b(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.mHistoryRc = c_2.b(source, R.id.rc_history, "field 'mHistoryRc'", RecyclerView.class);
    target.mMonth = c_2.b(source, R.id.txt_month, "field 'mMonth'", TextView.class);
    target.mDuration = c_2.b(source, R.id.txt_duration, "field 'mDuration'", TextView.class);
    target.mCalories = c_2.b(source, R.id.txt_calories, "field 'mCalories'", TextView.class);
    target.mLoadingPrg = c_2.b(source, R.id.prg_loading, "field 'mLoadingPrg'", ProgressBar.class);
    target.mAdBanner = c_2.b(source, R.id.adView, "field 'mAdBanner'", AdView.class);
  }
}
