/*
 * Shows the body mass index screen: it highlights the selected weight and height units, prints the
 * stored weight and height underlined, and passes gender, weight and height to BMIView, then
 * displays the status text and value BMIView returns. updateViews reads every value from a
 * PreferenceStore it creates on each call. onViewCreated runs it once, and each unit click saves
 * the new unit and runs it again. Weight-unit changes are also reported to the host activity,
 * which onAttach requires to implement OnFragmentInteractionListener. Taps on the weight, height
 * or edit views open DialogWeight instead.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.storage.PreferenceStore;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.BMIView;
import com.talnotec.fitness.loseweightin30days.customui.DialogWeight;

public class BMIFragment extends Fragment {

    @BindView(R.id.bmiView)
    public BMIView bmiView;

    @BindView(R.id.txt_status_bmi)
    public TextView mBmiStatus;

    @BindView(R.id.txt_kg)
    public TextView mKg;

    @BindView(R.id.txt_lbs)
    public TextView mLbs;

    @BindView(R.id.txt_inc)
    public TextView mInc;

    @BindView(R.id.txt_cm)
    public TextView mCm;

    @BindView(R.id.txt_ft)
    public TextView mFt;

    @BindView(R.id.txt_bmi_cal)
    public TextView mBmiCal;

    @BindView(R.id.edt_weight)
    public TextView edtWeight;

    @BindView(R.id.edt_height)
    public TextView edtHeight;

    /**
     * Assigned only in updateViews, so onClick depends on updateViews having already run from
     * onViewCreated before any click arrives.
     */
    public PreferenceStore prefs;

    /**
     * Replaced by a new dialog on each edit tap; only the latest one is kept.
     */
    public DialogWeight dialogWeight;

    @SuppressLint("DefaultLocale")
    public void updateViews() {
        // Recreated on every refresh; this is the only assignment of prefs.
        prefs = new PreferenceStore(requireContext());
        // The selected unit gets colorWorkout and the other gets Gray, so exactly one of Kg and
        // Lbs is highlighted.
        if (prefs.isKgUnit()) {
            mKg.setBackgroundResource(R.color.colorWorkout);
            mLbs.setBackgroundResource(R.color.Gray);
        } else {
            mKg.setBackgroundResource(R.color.Gray);
            mLbs.setBackgroundResource(R.color.colorWorkout);
        }
        // Height unit codes are 0 for centimetres, 1 for feet and 2 for inches, matching the
        // suffixes chosen for the height text below; any other code leaves all three backgrounds
        // unchanged.
        switch (prefs.getHeightUnit()) {
            case 0:
                mCm.setBackgroundResource(R.color.colorWorkout);
                mInc.setBackgroundResource(R.color.Gray);
                mFt.setBackgroundResource(R.color.Gray);
                break;
            case 1:
                mCm.setBackgroundResource(R.color.Gray);
                mInc.setBackgroundResource(R.color.Gray);
                mFt.setBackgroundResource(R.color.colorWorkout);
                break;
            case 2:
                mCm.setBackgroundResource(R.color.Gray);
                mInc.setBackgroundResource(R.color.colorWorkout);
                mFt.setBackgroundResource(R.color.Gray);
                break;
            default:
                break;
        }

        // %.1f rounds to one decimal, so 72.46 becomes 72.5, followed by the store's unit label;
        // the span from 0 to length underlines the whole string.
        String weight = String.format("%.1f %s", prefs.getWeight(), prefs.getWeightUnit());
        SpannableString mSpannable = new SpannableString(weight);
        mSpannable.setSpan(new UnderlineSpan(), 0, weight.length(), 0);//Set the underline
        edtWeight.setText(mSpannable); //Set the text


        // The suffix uses the same codes: 1 gives Ft, 2 gives In, and anything else, including 0,
        // gives Cm.
        String height = String.format("%.1f %s", prefs.getCurrentHeight(), prefs.getHeightUnit() == 1? "Ft" : prefs.getHeightUnit() == 2? "In" : "Cm");
        SpannableString mSpannable2 = new SpannableString(height);
        mSpannable2.setSpan(new UnderlineSpan(), 0, height.length(), 0);
        edtHeight.setText(mSpannable2);

        // Gender is stored as a string and parsed here. A missing key gives 0, and a non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        bmiView.setGender(Integer.valueOf(prefs.sharedPrefs.getString("USER_GENDER", "0")));
        // BMIView receives getStoredWeight, not the getWeight value used for the text above.
        bmiView.setWeight(prefs.getStoredWeight());
        // CURRENT_HEIGHT is read directly and divided by 100, so the default 175 reaches BMIView
        // as 1.75.
        bmiView.setHeight(prefs.sharedPrefs.getFloat("CURRENT_HEIGHT", 175) / 100f);
        // The status and value are read back only after gender, weight and height have all been
        // set.
        mBmiStatus.setText(bmiView.getBodyDescription());

        // Shows one decimal of whatever BMIView returns, e.g. 22.86 is shown as BMI: 22.9 (Kg/m2).
        mBmiCal.setText(String.format("BMI: %.1f (Kg/m2)", bmiView.getBmiValue()));
    }

    /**
     * Set in onAttach and cleared in onDetach.
     */
    public OnFragmentInteractionListener listener;

    /**
     * Implemented by the host activity. onUnitChanged is called after a weight unit is saved and
     * before this screen redraws.
     */
    public interface OnFragmentInteractionListener{
        void onUnitChanged();
    }

    public BMIFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bmi, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not a listener fails at once with RuntimeException, so
        // listener is non-null for as long as the fragment is attached.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has bound the views, so every field used by updateViews is set.
        updateViews();
    }

    /**
     * All eight ids are routed here, and the binding class wires each of them to this same method.
     */
    @OnClick({R.id.txt_kg, R.id.txt_lbs, R.id.txt_inc, R.id.txt_cm, R.id.txt_ft, R.id.edt_height, R.id.edt_weight, R.id.txt_edit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edt_height:
            case R.id.edt_weight:
            case R.id.txt_edit:
                // A new dialog is shown on each tap under the tag enter_weight; this screen is not
                // redrawn here.
                dialogWeight = new DialogWeight();
                dialogWeight.show(requireActivity().getSupportFragmentManager(), "enter_weight");
                break;
            case R.id.txt_cm:
                // Saves the height unit code and then redraws; the host is not notified of height
                // changes.
                prefs.setHeightUnit(0);
                updateViews();
                break;
            case R.id.txt_ft:
                prefs.setHeightUnit(1);
                updateViews();
                break;
            case R.id.txt_inc:
                prefs.setHeightUnit(2);
                updateViews();
                break;
            case R.id.txt_kg:
                // The host is told before the redraw. The null check covers clicks that arrive
                // after onDetach.
                prefs.setKgUnit(true);
                if(listener != null)
                    listener.onUnitChanged();
                updateViews();
                break;
            case R.id.txt_lbs:
                prefs.setKgUnit(false);
                if(listener != null)
                    listener.onUnitChanged();
                updateViews();
                break;
            default:
                break;
        }
    }

}
