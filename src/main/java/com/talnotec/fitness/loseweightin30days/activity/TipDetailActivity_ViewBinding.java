package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.c_2;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

/**
 * Binds the four view fields of TipDetailActivity by id. Each id must exist in source with the
 * listed view class. The quoted field name is passed along with each lookup.
 */
public class TipDetailActivity_ViewBinding implements Unbinder {
    public TipDetailActivity_ViewBinding(TipDetailActivity target, View source) {
        target.mTipDemo = c_2.b(source, R.id.img_tip, "field 'mTipDemo'", ImageView.class);
        target.mTipTitle = c_2.b(source, R.id.txt_tip_title, "field 'mTipTitle'", TextView.class);
        target.mTipContent = c_2.b(source, R.id.txt_tip_content, "field 'mTipContent'", TextView.class);
        target.mAdBanner = c_2.b(source, R.id.adView, "field 'mAdBanner'", AdView.class);
    }
}
