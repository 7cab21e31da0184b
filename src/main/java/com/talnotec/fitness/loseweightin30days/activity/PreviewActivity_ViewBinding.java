/*
 * Binds PreviewActivity's view fields by looking up eight ids in the source view with
 * ButterKnife's Utils.findRequiredViewAsType. Each lookup is passed a field description that is
 * used in its error message. unbind is empty, so the fields stay set after unbinding.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotec.fitness.loseweightin30days.R;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required, so a layout that lacks one of these ids, or holds a different view
     * type for it, fails at bind time rather than at first use.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        target.mDemoRc = Utils.findRequiredViewAsType(source, R.id.rc_demo, "field 'mDemoRc'", RecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mBanner'", ImageView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdBanner'", AdView.class);
        target.mTotal = Utils.findRequiredViewAsType(source, R.id.txt_exercise_count, "field 'mTotal'", TextView.class);
        target.mKcal = Utils.findRequiredViewAsType(source, R.id.txt_kcal, "field 'mKcal'", TextView.class);
        target.mExecutionTime = Utils.findRequiredViewAsType(source, R.id.txt_execution_time, "field 'mExecutionTime'", TextView.class);
        target.mPlanLevel = Utils.findRequiredViewAsType(source, R.id.txt_level, "field 'mPlanLevel'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
