package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.talnotec.fitness.loseweightin30days.R;

public class DietActivity$DietAdapter$DietViewHolder_ViewBinding implements Unbinder {
    public DietActivity$DietAdapter$DietViewHolder_ViewBinding(final DietActivity.DietAdapter.DietViewHolder dietViewHolder, View view) {
        dietViewHolder.mDay = c_2.b(view, R.id.txt_diet_day, "field 'mDay'", TextView.class);
        // The row container is both the bg field and the click target. A click calls the holder's
        // onClick, which opens that day's meals.
        dietViewHolder.bg = c_2.a(view, R.id.rl_diet, "field 'bg' and method 'onClick'");
        dietViewHolder.bg.setOnClickListener(new b_2() {
            public void a(View view) {
                dietViewHolder.onClick();
            }
        });
        dietViewHolder.mIconDone = c_2.b(view, R.id.img_diet_done, "field 'mIconDone'", ImageView.class);
    }
}
