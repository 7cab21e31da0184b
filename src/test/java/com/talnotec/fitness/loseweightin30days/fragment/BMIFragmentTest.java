/*
 * Checks the BMI card of ReportActivity against a stored profile of gender 1, 70 kg and 175 cm,
 * which setUp commits to the default SharedPreferences before the activity is built. The test
 * reads the card's labels. It then taps each unit button and checks that weight, height, the
 * report's recent-weight line and its chart all switch unit while the BMI stays computed in
 * metric.
 */
package com.talnotec.fitness.loseweightin30days.fragment;

import butterknife.internal.Debounce;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.TextView;


import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BMIFragmentTest {
    private ReportActivity activity;
    private BMIFragment card;

    @Before
    public void setUp() {
        Debounce.reset();
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place when the activity reads them
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("USER_GENDER", "1")
                .putFloat("CURRENT_WEIGHT", 70f).putFloat("CURRENT_HEIGHT", 175f).commit();
        activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        card = (BMIFragment) activity.getSupportFragmentManager().findFragmentByTag("BMI_FRAGMENT");
    }

    private String text(int id) {
        return ((TextView) card.requireView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        card.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsBmiAndConvertsUnitsOnTaps() {
        assertEquals("70.0 Kg", text(R.id.edt_weight));
        assertEquals("175.0 Cm", text(R.id.edt_height));
        // 70 / 1.75² = 22.86, shown as 22.9; that falls in the healthy range shown below.
        assertEquals("BMI: 22.9 (Kg/m2)", text(R.id.txt_bmi_cal));
        assertEquals("Healthy weight", text(R.id.txt_status_bmi));
        assertEquals(1, card.bmiView.gender);

        tap(R.id.txt_lbs);
        assertEquals("154.3 Lbs", text(R.id.edt_weight));
        assertEquals("Lbs", ((TextView) activity.findViewById(R.id.txt_chart_y)).getText().toString());
        // The recent weight and the chart show 65 kg, not the stored 70, converted: 65 × 2.20462 =
        // 143.3 lbs.
        assertEquals("Recent: 143.3 Lbs", ((TextView) activity.findViewById(R.id.txt_recent_weight)).getText().toString());
        assertEquals(65f * 2.20462f, activity.chart.getData().i_2.get(0).getEntryForIndex(0).getY(), 0.01f);
        tap(R.id.txt_kg);
        assertEquals("70.0 Kg", text(R.id.edt_weight));
        assertEquals("Recent: 65.0 Kg", ((TextView) activity.findViewById(R.id.txt_recent_weight)).getText().toString());

        tap(R.id.txt_ft);
        // 175 / 30.48 = 5.74 ft and 175 / 2.54 = 68.90 in.
        assertEquals("5.7 Ft", text(R.id.edt_height));
        tap(R.id.txt_inc);
        assertEquals("68.9 In", text(R.id.edt_height));
        tap(R.id.txt_cm);
        assertEquals("175.0 Cm", text(R.id.edt_height));
        // The BMI is unchanged after the height unit round trip.
        assertEquals("BMI: 22.9 (Kg/m2)", text(R.id.txt_bmi_cal));
    }
}
