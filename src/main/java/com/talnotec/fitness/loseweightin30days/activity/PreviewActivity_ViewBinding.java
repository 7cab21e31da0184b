package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.c_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotec.fitness.loseweightin30days.R;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Fills the eight view fields PreviewActivity uses from onCreate onward. Each id must exist in
     * the source view with the named type. mAdBanner is looked up again in loadBannerAd.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        target.mDemoRc = c_2.b(source, R.id.rc_demo, "field 'mDemoRc'", RecyclerView.class);
        target.mBanner = c_2.b(source, R.id.img_banner, "field 'mBanner'", ImageView.class);
        target.mAppBarLayout = c_2.b(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mAdBanner = c_2.b(source, R.id.adView, "field 'mAdBanner'", AdView.class);
        target.mTotal = c_2.b(source, R.id.txt_exercise_count, "field 'mTotal'", TextView.class);
        target.mKcal = c_2.b(source, R.id.txt_kcal, "field 'mKcal'", TextView.class);
        target.mExecutionTime = c_2.b(source, R.id.txt_execution_time, "field 'mExecutionTime'", TextView.class);
        target.mPlanLevel = c_2.b(source, R.id.txt_level, "field 'mPlanLevel'", TextView.class);
    }
}
