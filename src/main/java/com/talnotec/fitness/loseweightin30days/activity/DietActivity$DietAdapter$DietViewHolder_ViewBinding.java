/*
 * Binds one diet grid cell's day label, background view and done icon to the holder's fields, each
 * found by id in the cell's view and checked against its type.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;

public class DietActivity$DietAdapter$DietViewHolder_ViewBinding implements Unbinder {
    public DietActivity$DietAdapter$DietViewHolder_ViewBinding(final DietActivity.DietAdapter.DietViewHolder dietViewHolder, View view) {
        dietViewHolder.mDay = Utils.findRequiredViewAsType(view, R.id.txt_diet_day, "field 'mDay'", TextView.class);
        // The background view is both stored and used as the click target; its debounced listener
        // calls the holder's onClick, which opens the meals for that cell's day.
        dietViewHolder.bg = Utils.findRequiredView(view, R.id.rl_diet, "field 'bg' and method 'onClick'");
        dietViewHolder.bg.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                dietViewHolder.onClick();
            }
        });
        dietViewHolder.mIconDone = Utils.findRequiredViewAsType(view, R.id.img_diet_done, "field 'mIconDone'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
