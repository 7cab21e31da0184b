/*
 * Runs a dialog where the user enters weight and height, choosing kilograms or pounds and
 * centimetres, feet or inches. Tapping a unit label writes the choice to PreferenceStore, and
 * refreshUnits then recolours the labels and refills both fields from stored values. Enter
 * converts the typed numbers to kilograms and centimetres, checks their ranges, and stores them.
 * It then refreshes the BMI fragment, saves a dated Measurement to the database, notifies the host
 * listener and dismisses. The fields must be ready before any click: onCreateView binds the views,
 * then onViewCreated opens the database and runs refreshUnits, which sets settings.
 */
package com.talnotec.fitness.loseweightin30days.customui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.fragment.BMIFragment;

import app.model.Measurement;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DialogWeight extends DialogFragment {
    public TextView mKg;
    public TextView mLbs;
    public TextView mInc;
    public TextView mCm;
    public TextView mFt;
    public EditText edtWeight;
    public EditText edtHeight;
    /**
     * Replaced with a fresh PreferenceStore on every refreshUnits call; onClick reads it, so it
     * stays null until onViewCreated has run refreshUnits.
     */
    public PreferenceStore settings;

    /**
     * Set in onViewCreated; Enter writes each saved Measurement through it.
     */
    public FitnessDatabase database;
    public BMIFragment.OnFragmentInteractionListener listener;

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // While the instance is retained, clearing the dismiss message stops the dialog's teardown
        // on a configuration change from reporting a dismissal back to this fragment.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to full width with height fitting its content; the transparent
            // background lets the layout's own background show.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Shared handler for all seven bound views. The five unit taps persist the choice and call
     * refreshUnits, which also rewrites both fields from stored values, so typed but unsaved
     * numbers are replaced.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_kg:
                settings.setKgUnit(true);
                refreshUnits();
                break;
            case R.id.txt_lbs:
                settings.setKgUnit(false);
                refreshUnits();
                break;
            case R.id.txt_inc:
                // Height unit codes: 0 centimetres, 1 feet, 2 inches, matching the conversions on
                // Enter and the highlights in refreshUnits.
                settings.setHeightUnit(2);
                refreshUnits();
                break;
            case R.id.txt_cm:
                settings.setHeightUnit(0);
                refreshUnits();
                break;
            case R.id.txt_ft:
                settings.setHeightUnit(1);
                refreshUnits();
                break;
            case R.id.btn_enter_weight:
                boolean isWeightOK;
                try {
                    if (!edtWeight.getText().toString().isEmpty()) {
                        float weight = Float.valueOf(edtWeight.getText().toString());
                        // pounds to kilograms
                        if (!settings.isKgUnit()) weight = (float) (weight * 0.453592d);

                        // Accepts 15 to 500 kg inclusive after conversion; e.g. 200 lbs becomes
                        // 90.7 kg and passes, while 1200 lbs becomes 544.3 kg and fails.
                        isWeightOK = !(weight < 15) && !(weight > 500);
                    } else
                        isWeightOK = false;
                } catch (NumberFormatException e) {
                    // Text Float cannot parse, such as "72,5" or "abc", counts as invalid instead
                    // of crashing.
                    isWeightOK = false;
                }
                if (!isWeightOK) {
                    Toast.makeText(requireActivity(), "Invalid weight", Toast.LENGTH_SHORT).show();
                    // Returning here skips the height check, saving and dismissal, leaving the
                    // dialog open for correction.
                    return;
                }
                boolean isHeightOK;
                try {
                    if (!edtHeight.getText().toString().isEmpty()) {
                        float height = Float.valueOf(edtHeight.getText().toString());
                        // feet or inches to centimetres
                        if (settings.getHeightUnit() == 1) height = (float) (height * 30.48d);
                        else if (settings.getHeightUnit() == 2)
                            height = (float) (height * 2.54d);
                        // Accepts 80 to 250 cm; e.g. 5.5 in feet is 167.6 cm and passes, while 5.5
                        // in inches is 14.0 cm and fails.
                        isHeightOK = !(height < 80) && !(height > 250);
                    } else
                        isHeightOK = false;
                } catch (NumberFormatException e) {
                    isHeightOK = false;
                }
                if (!isHeightOK) {
                    Toast.makeText(requireActivity(), "Invalid height", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Passes the numbers as typed; the setters store them in kg and cm. Both
                // parses already succeeded above, so they cannot throw here. They are stored
                // before the Measurement reads them back. A BMIFragment must be registered under
                // the BMI_FRAGMENT tag for the refresh that follows.
                settings.setStoredWeight(Float.valueOf(edtWeight.getText().toString()));
                settings.setCurrentHeight(Float.valueOf(edtHeight.getText().toString()));
                ((BMIFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("BMI_FRAGMENT")).updateViews();

                Measurement tracker = new Measurement();
                Calendar c = Calendar.getInstance();
                // Whole days since the epoch of the local date, so saves on one local day share
                // an index, e.g. 1 January 1970 is index 0.
                tracker.index = (int) TimeUnit.MILLISECONDS.toDays(c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET));
                tracker.weight = settings.getStoredWeight();
                tracker.height = settings.getCurrentHeight();

                database.saveUserStatus(tracker);
                // listener is null once onDetach has run.
                if (listener != null)
                    listener.onUnitChanged();
            // On success Enter falls through to here, so a saved entry also runs dismiss().
            // Failed checks return before reaching it.
            case R.id.btn_cancel_weight:
                // Cancel only dismisses, so nothing typed is stored.
                dismiss();
                break;
        }
    }


    @SuppressLint("DefaultLocale")
    public void refreshUnits() {
        // Reloads preferences on each call and keeps them in settings for onClick; requireActivity
        // throws if the fragment is not attached.
        settings = new PreferenceStore(requireActivity());
        // The selected unit gets colorWorkout and the others Gray.
        if (settings.isKgUnit()) {
            mKg.setBackgroundResource(R.color.colorWorkout);
            mLbs.setBackgroundResource(R.color.Gray);
        } else {
            mKg.setBackgroundResource(R.color.Gray);
            mLbs.setBackgroundResource(R.color.colorWorkout);
        }
        // A height code outside 0 to 2 leaves the three height labels with their previous
        // backgrounds.
        switch (settings.getHeightUnit()) {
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
        }
        // %.1f follows the default locale, which may write a decimal comma; swapping it for a dot
        // keeps the text parseable by Float.valueOf on Enter, e.g. "72,5" becomes "72.5".
        String strWeight = String.format("%.1f", settings.getWeight()).replace(",", ".");
        edtWeight.setText(strWeight);
        String strHeight = String.format("%.1f", settings.getCurrentHeight()).replace(",", ".");
        edtHeight.setText(strHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_weight, container, false);
        // Fills the view fields and click routing through DialogWeight_ViewBinding; this must
        // happen before onViewCreated, where refreshUnits uses those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host context implements the listener, so listener is non-null from
        // here until onDetach.
        if (context instanceof BMIFragment.OnFragmentInteractionListener)
            listener = (BMIFragment.OnFragmentInteractionListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens the workout.db instance that Enter writes to; the fragment is attached by this
        // point, so requireActivity does not throw.
        database = FitnessDatabase.getInstance(requireActivity(), "workout.db");

        refreshUnits();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment object across configuration changes, which is what the
        // dismiss-message handling in onDestroyView relies on.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
