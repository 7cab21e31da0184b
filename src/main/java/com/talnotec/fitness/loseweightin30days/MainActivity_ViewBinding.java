/*
 * Binds MainActivity's plan list, banner image, progress bar and progress label to views found by
 * id under the given root, checking each against its expected type and naming the field in the
 * error if a required view is missing.
 */
package com.talnotec.fitness.loseweightin30days;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.mRcLoseWeight = Utils.findRequiredViewAsType(view, R.id.rc_lose_weight, "field 'mRcLoseWeight'", RecyclerView.class);
        mainActivity.mBanner = Utils.findRequiredViewAsType(view, R.id.img_banner, "field 'mBanner'", ImageView.class);
        mainActivity.mPlanProgress = Utils.findRequiredViewAsType(view, R.id.plan_progressBar, "field 'mPlanProgress'", ProgressBar.class);
        mainActivity.mPlanCount = Utils.findRequiredViewAsType(view, R.id.txt_plan_progress, "field 'mPlanCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
