/*
 * Connects BMIFragment's fields to views in the inflated layout and routes their clicks to its
 * onClick, following ButterKnife's Unbinder contract. The constructor looks up each view by id in
 * source and assigns it to the matching public field. For the eight clickable ids it also installs
 * a DebouncingOnClickListener that forwards to target.onClick. unbind clears the fields and the
 * stored target, and can only be called once.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.BMIView;

public class BMIFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private BMIFragment target;

  public BMIFragment_ViewBinding(final BMIFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not a BMIView, and the
    // quoted text names the field in that error.
    target.bmiView = Utils.findRequiredViewAsType(source, R.id.bmiView, "field 'bmiView'", BMIView.class);
    target.mBmiStatus = Utils.findRequiredViewAsType(source, R.id.txt_status_bmi, "field 'mBmiStatus'", TextView.class);
    // Reused for each clickable view, so one lookup serves both the field cast and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.txt_kg, "field 'mKg' and method 'onClick'");
    target.mKg = Utils.castView(view, R.id.txt_kg, "field 'mKg'", TextView.class);
    // The debouncing listener drops a click that follows another too closely and otherwise calls
    // doClick, which passes the view to onClick so its id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_lbs, "field 'mLbs' and method 'onClick'");
    target.mLbs = Utils.castView(view, R.id.txt_lbs, "field 'mLbs'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_inc, "field 'mInc' and method 'onClick'");
    target.mInc = Utils.castView(view, R.id.txt_inc, "field 'mInc'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cm, "field 'mCm' and method 'onClick'");
    target.mCm = Utils.castView(view, R.id.txt_cm, "field 'mCm'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ft, "field 'mFt' and method 'onClick'");
    target.mFt = Utils.castView(view, R.id.txt_ft, "field 'mFt'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // txt_bmi_cal only shows text, so it gets a field and no listener.
    target.mBmiCal = Utils.findRequiredViewAsType(source, R.id.txt_bmi_cal, "field 'mBmiCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edt_weight, "field 'edtWeight' and method 'onClick'");
    target.edtWeight = Utils.castView(view, R.id.edt_weight, "field 'edtWeight'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_height, "field 'edtHeight' and method 'onClick'");
    target.edtHeight = Utils.castView(view, R.id.edt_height, "field 'edtHeight'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // txt_edit has no field; it is looked up only so the click listener can be attached.
    view = Utils.findRequiredView(source, R.id.txt_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    BMIFragment target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only the fields are cleared; the listeners set in the constructor stay on the views.
    target.bmiView = null;
    target.mBmiStatus = null;
    target.mKg = null;
    target.mLbs = null;
    target.mInc = null;
    target.mCm = null;
    target.mFt = null;
    target.mBmiCal = null;
    target.edtWeight = null;
    target.edtHeight = null;
  }
}
