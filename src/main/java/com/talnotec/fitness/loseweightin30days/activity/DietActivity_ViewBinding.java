package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

public class DietActivity_ViewBinding implements Unbinder {
    /**
     * The fields are set from the root view by resource id. onCreate binds them before it uses any
     * of them.
     */
    public DietActivity_ViewBinding(final DietActivity dietActivity, View view) {
        dietActivity.mMealRc = c_2.b(view, R.id.rc_diet, "field 'mMealRc'", RecyclerView.class);
        dietActivity.mBanner = c_2.b(view, R.id.img_banner, "field 'mBanner'", ImageView.class);
        dietActivity.mProgressDiet = c_2.b(view, R.id.plan_progressBar, "field 'mProgressDiet'", ProgressBar.class);
        dietActivity.mProgressTxt = c_2.b(view, R.id.txt_plan_progress, "field 'mProgressTxt'", TextView.class);
        dietActivity.mAdBanner = c_2.b(view, R.id.adView, "field 'mAdBanner'", AdView.class);
        // The shopping list button is not stored as a field. Only its click is wired, to the
        // activity's onClick, which opens the shopping list.
        c_2.a(view, R.id.btn_shopping_list, "method 'onClick'").setOnClickListener(new b_2() {
            public void a(View view) {
                dietActivity.onClick();
            }
        });
    }
}
