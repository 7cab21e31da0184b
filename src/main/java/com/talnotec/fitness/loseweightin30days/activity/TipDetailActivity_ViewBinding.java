/*
 * Fills the four view fields of TipDetailActivity from the given root view, each found by id
 * through Utils.findRequiredViewAsType with the field name as its error label. Binding happens
 * entirely in the constructor, and unbind does nothing, so the references stay in place.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

public class TipDetailActivity_ViewBinding implements Unbinder {
    public TipDetailActivity_ViewBinding(TipDetailActivity target, View source) {
        // A missing id or a view of a different type makes the lookup throw instead of leaving the
        // field null.
        target.mTipDemo = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mTipDemo'", ImageView.class);
        target.mTipTitle = Utils.findRequiredViewAsType(source, R.id.txt_tip_title, "field 'mTipTitle'", TextView.class);
        target.mTipContent = Utils.findRequiredViewAsType(source, R.id.txt_tip_content, "field 'mTipContent'", TextView.class);
        target.mAdBanner = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdBanner'", AdView.class);
    }

    /**
     * Empty, so unbinding clears no fields and the target keeps its views.
     */
    @Override
    public void unbind() {
    }
}
