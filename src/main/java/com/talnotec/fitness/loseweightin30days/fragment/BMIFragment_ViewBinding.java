package com.talnotec.fitness.loseweightin30days.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.BMIView;

/**
 * Puts the fragment_bmi views into BMIFragment's fields. Every clickable view is routed to the
 * single onClick, which tells them apart by view id.
 */
public class BMIFragment_ViewBinding implements Unbinder {
  public BMIFragment_ViewBinding(final BMIFragment target, View source) {
    target.bmiView = c_2.b(source, R.id.bmiView, "field 'bmiView'", BMIView.class);
    target.mBmiStatus = c_2.b(source, R.id.txt_status_bmi, "field 'mBmiStatus'", TextView.class);
    View view;
    // The same view fills the field and receives the click listener, so each clickable id is
    // looked up once.
    view = c_2.a(source, R.id.txt_kg, "field 'mKg' and method 'onClick'");
    target.mKg = c_2.a(view, R.id.txt_kg, "field 'mKg'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    view = c_2.a(source, R.id.txt_lbs, "field 'mLbs' and method 'onClick'");
    target.mLbs = c_2.a(view, R.id.txt_lbs, "field 'mLbs'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    view = c_2.a(source, R.id.txt_inc, "field 'mInc' and method 'onClick'");
    target.mInc = c_2.a(view, R.id.txt_inc, "field 'mInc'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    view = c_2.a(source, R.id.txt_cm, "field 'mCm' and method 'onClick'");
    target.mCm = c_2.a(view, R.id.txt_cm, "field 'mCm'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    view = c_2.a(source, R.id.txt_ft, "field 'mFt' and method 'onClick'");
    target.mFt = c_2.a(view, R.id.txt_ft, "field 'mFt'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    // mBmiCal is display only, so it gets no click listener.
    target.mBmiCal = c_2.b(source, R.id.txt_bmi_cal, "field 'mBmiCal'", TextView.class);
    view = c_2.a(source, R.id.edt_weight, "field 'edtWeight' and method 'onClick'");
    target.edtWeight = c_2.a(view, R.id.edt_weight, "field 'edtWeight'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    view = c_2.a(source, R.id.edt_height, "field 'edtHeight' and method 'onClick'");
    target.edtHeight = c_2.a(view, R.id.edt_height, "field 'edtHeight'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    // txt_edit has no field. It is bound only for clicks and opens the same dialog as the weight
    // and height texts.
    view = c_2.a(source, R.id.txt_edit, "method 'onClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
  }
}
