/*
 * Drives the weight-and-height dialog of the BMI card inside a real ReportActivity under
 * Robolectric. setUp clears the Debounce state and the database and preference singletons, then
 * opens the dialog through the card's edit button. Each test edits the dialog's fields and taps a
 * button. It then checks what reached SharedPreferences, the measurement table, the card's labels
 * and the report chart. Saved values land in kilograms and centimetres whatever unit the dialog
 * shows, and a second save on the same day overwrites that day's row.
 */
package com.talnotec.fitness.loseweightin30days.customui;

import butterknife.internal.Debounce;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;


import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ReportActivity;
import com.talnotec.fitness.loseweightin30days.fragment.BMIFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.model.Measurement;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogWeightTest {
    private SharedPreferences prefs;
    private ReportActivity activity;
    private BMIFragment card;
    private DialogWeight dialog;

    @Before
    public void setUp() {
        Debounce.reset();
        // Dropping the cached instances makes the next getInstance build new ones for this test's
        // application.
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        card = (BMIFragment) activity.getSupportFragmentManager().findFragmentByTag("BMI_FRAGMENT");
        open();
    }

    private void open() {
        card.requireView().findViewById(R.id.txt_edit).performClick();
        // Runs the queued main-thread work, so the dialog fragment has been added and can be found
        // by its tag.
        ShadowLooper.idleMainLooper();
        dialog = (DialogWeight) activity.getSupportFragmentManager().findFragmentByTag("enter_weight");
    }

    private void tap(int id) {
        dialog.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void enterStoresKgAndCmSavesTodayOnceAndRefreshesReport() {
        assertTrue(dialog.getDialog().isShowing());
        // With nothing stored yet, the dialog starts at 65.0 kg and 175.0 cm.
        assertEquals("65.0", dialog.edtWeight.getText().toString());
        assertEquals("175.0", dialog.edtHeight.getText().toString());
        tap(R.id.txt_lbs);
        tap(R.id.txt_ft);
        // 65 × 2.20462 = 143.30 lbs and 175 / 30.48 = 5.74 ft, each shown to one decimal.
        assertEquals("143.3", dialog.edtWeight.getText().toString());
        assertEquals("5.7", dialog.edtHeight.getText().toString());

        dialog.edtWeight.setText("154.3");
        dialog.edtHeight.setText("5.9");
        tap(R.id.btn_enter_weight);

        // Stored back in metric: 154.3 / 2.20462 ≈ 69.99 kg and 5.9 × 30.48 ≈ 179.83 cm.
        assertEquals(69.99f, prefs.getFloat("CURRENT_WEIGHT", 0), 0.01f);
        assertEquals(179.83f, prefs.getFloat("CURRENT_HEIGHT", 0), 0.01f);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("enter_weight"));
        assertEquals("154.3 Lbs", ((TextView) card.requireView().findViewById(R.id.edt_weight)).getText().toString());
        assertEquals("5.9 Ft", ((TextView) card.requireView().findViewById(R.id.edt_height)).getText().toString());
        assertEquals("Recent: 154.3 Lbs", text(R.id.txt_recent_weight));

        // A second save on the same day replaces the first.
        open();
        // The dialog reopens in pounds, so 150 is read as lbs and saved as 150 / 2.20462 ≈ 68.04
        // kg.
        dialog.edtWeight.setText("150");
        tap(R.id.btn_enter_weight);
        List<Measurement> rows = FitnessDatabase.getInstance(activity, "workout.db").getUserStatuses();
        assertEquals(1, rows.size());
        Calendar now = Calendar.getInstance();
        // Today's row index is the count of whole days since the epoch in local time: the zone and
        // daylight offsets are added to the UTC millis before dividing.
        long local = now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
        assertEquals((int) TimeUnit.MILLISECONDS.toDays(local), rows.get(0).index);
        assertEquals(68.04f, rows.get(0).weight, 0.01f);
        // The chart holds one point and plots it in the shown unit, 150, not the stored kilograms.
        assertEquals(1, activity.chart.getData().getEntryCount());
        assertEquals(150f, activity.chart.getData().i_2.get(0).getEntryForIndex(0).getY(), 0.01f);
    }

    @Test
    public void cancelStoresNothing() {
        dialog.edtWeight.setText("80");
        tap(R.id.btn_cancel_weight);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("enter_weight"));
        assertFalse(prefs.contains("CURRENT_WEIGHT"));
        assertEquals(0, FitnessDatabase.getInstance(activity, "workout.db").getUserStatuses().size());
        // The card still shows the default 65.0 kg, so the typed 80 reached neither the
        // preferences, the table nor the card.
        assertEquals("65.0 Kg", ((TextView) card.requireView().findViewById(R.id.edt_weight)).getText().toString());
    }

    @Test
    public void outOfRangeValuesAreRefusedAndTheDialogStays() {
        dialog.edtWeight.setText("14.9");
        tap(R.id.btn_enter_weight);
        // 14.9 kg is refused with a toast and the dialog is not closed.
        assertEquals("Invalid weight", ShadowToast.getTextOfLatestToast());

        // The weight is set valid again so that only the height of 2.5 ft is out of range.
        dialog.edtWeight.setText("70");
        tap(R.id.txt_ft);
        dialog.edtHeight.setText("2.5");
        tap(R.id.btn_enter_weight);
        assertEquals("Invalid height", ShadowToast.getTextOfLatestToast());

        assertTrue(dialog.getDialog().isShowing());
        assertFalse(prefs.contains("CURRENT_WEIGHT"));
        assertEquals(0, FitnessDatabase.getInstance(activity, "workout.db").getUserStatuses().size());
    }
}
