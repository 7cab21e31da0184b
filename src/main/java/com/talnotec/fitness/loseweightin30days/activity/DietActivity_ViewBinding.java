/*
 * Binds DietActivity's meal grid, banner image, progress bar, progress label and ad view to views
 * under the given root, each found by id and checked against its expected type, with the quoted
 * field name reported if a required view is absent.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

public class DietActivity_ViewBinding implements Unbinder {
    public DietActivity_ViewBinding(final DietActivity dietActivity, View view) {
        dietActivity.mMealRc = Utils.findRequiredViewAsType(view, R.id.rc_diet, "field 'mMealRc'", RecyclerView.class);
        dietActivity.mBanner = Utils.findRequiredViewAsType(view, R.id.img_banner, "field 'mBanner'", ImageView.class);
        dietActivity.mProgressDiet = Utils.findRequiredViewAsType(view, R.id.plan_progressBar, "field 'mProgressDiet'", ProgressBar.class);
        dietActivity.mProgressTxt = Utils.findRequiredViewAsType(view, R.id.txt_plan_progress, "field 'mProgressTxt'", TextView.class);
        dietActivity.mAdBanner = Utils.findRequiredViewAsType(view, R.id.adView, "field 'mAdBanner'", AdView.class);
        // The shopping-list button has no field; it is only looked up to attach a debounced
        // listener that calls the activity's onClick, which opens ShoppingListActivity.
        Utils.findRequiredView(view, R.id.btn_shopping_list, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                dietActivity.onClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
