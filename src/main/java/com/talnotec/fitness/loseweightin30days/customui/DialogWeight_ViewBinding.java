package com.talnotec.fitness.loseweightin30days.customui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.talnotec.fitness.loseweightin30days.R;

/**
 * Wires the five unit labels and both buttons to DialogWeight.onClick, which dispatches on the
 * view id. Every id bound here needs a matching case there.
 */
public class DialogWeight_ViewBinding implements Unbinder {
    public DialogWeight_ViewBinding(final DialogWeight target, View source) {

        View view;
        view = c_2.a(source, R.id.txt_kg, "field 'mKg' and method 'onClick'");
        target.mKg = c_2.a(view, R.id.txt_kg, "field 'mKg'", TextView.class);
        // Each listener passes the clicked view itself, so its id reaches the switch.
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.a(source, R.id.txt_lbs, "field 'mLbs' and method 'onClick'");
        target.mLbs = c_2.a(view, R.id.txt_lbs, "field 'mLbs'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.a(source, R.id.txt_inc, "field 'mInc' and method 'onClick'");
        target.mInc = c_2.a(view, R.id.txt_inc, "field 'mInc'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.a(source, R.id.txt_cm, "field 'mCm' and method 'onClick'");
        target.mCm = c_2.a(view, R.id.txt_cm, "field 'mCm'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        view = c_2.a(source, R.id.txt_ft, "field 'mFt' and method 'onClick'");
        target.mFt = c_2.a(view, R.id.txt_ft, "field 'mFt'", TextView.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        // The two input fields get no listener. Their text is read only when Enter is pressed.
        target.edtWeight = c_2.b(source, R.id.edt_weight, "field 'edtWeight'", EditText.class);
        target.edtHeight = c_2.b(source, R.id.edt_height, "field 'edtHeight'", EditText.class);
        // The buttons are bound by id alone, with no field on the target.
        c_2.a(source, R.id.btn_enter_weight, "method 'onClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        c_2.a(source, R.id.btn_cancel_weight, "method 'onClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }
}
