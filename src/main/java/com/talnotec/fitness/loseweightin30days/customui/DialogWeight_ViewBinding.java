/*
 * Connects DialogWeight to its inflated layout: ButterKnife.bind locates this class by name and
 * runs its constructor. The constructor assigns the five unit labels and two edit fields to the
 * target's public fields. It routes clicks from the five labels and the Enter and Cancel buttons
 * into the target's single onClick. unbind reverses the field assignments and may be called only
 * once.
 */
package com.talnotec.fitness.loseweightin30days.customui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;

public class DialogWeight_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear its fields; null after unbind.
     */
    private DialogWeight target;

    public DialogWeight_ViewBinding(final DialogWeight target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, and the description names the field
        // and method that needed it; castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.txt_kg, "field 'mKg' and method 'onClick'");
        target.mKg = Utils.castView(view, R.id.txt_kg, "field 'mKg'", TextView.class);
        // Each listener forwards the clicked view to the same onClick, which tells them apart by
        // id; the debouncing base drops a repeat click arriving before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_lbs, "field 'mLbs' and method 'onClick'");
        target.mLbs = Utils.castView(view, R.id.txt_lbs, "field 'mLbs'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_inc, "field 'mInc' and method 'onClick'");
        target.mInc = Utils.castView(view, R.id.txt_inc, "field 'mInc'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cm, "field 'mCm' and method 'onClick'");
        target.mCm = Utils.castView(view, R.id.txt_cm, "field 'mCm'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_ft, "field 'mFt' and method 'onClick'");
        target.mFt = Utils.castView(view, R.id.txt_ft, "field 'mFt'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up and cast in one step, so a missing or non-EditText view fails here at bind
        // time.
        target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
        target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
        // The two buttons get only a click listener and no field, so unbind has nothing of theirs
        // to clear.
        Utils.findRequiredView(source, R.id.btn_enter_weight, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.btn_cancel_weight, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DialogWeight target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields drops the target's references to the views; the click listeners set
        // on them stay in place.
        target.mKg = null;
        target.mLbs = null;
        target.mInc = null;
        target.mCm = null;
        target.mFt = null;
        target.edtWeight = null;
        target.edtHeight = null;
    }
}
