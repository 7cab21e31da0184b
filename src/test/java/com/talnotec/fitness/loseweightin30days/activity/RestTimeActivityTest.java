/*
 * Drives one rest day end to end under Robolectric, with plan 2 set as current in the seeded
 * preferences. MainActivity must open RestTimeActivity for day position 3, and that activity is
 * built from the exact intent MainActivity started, so the plan and day reach it only through that
 * intent. Finish must store progress for plan 2, day 4 and close the screen. MainActivity is then
 * brought back, and a freshly bound row 3 must show the done image.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest day of the plan on screen (leg plan, day 4) is marked done by Finish. */
@RunWith(RobolectricTestRunner.class)
public class RestTimeActivityTest {
    /**
     * Default preferences of the test application; seeded in setUp and read back to check the key
     * Finish writes.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Debounce keeps static state, so it is reset before every test.
        Debounce.reset();
        // Both singletons are nulled so their next use builds them for this test's application.
        FitnessDatabase.instance = null;
        PreferenceStore.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Plan 1 (abs) already has its day 4 done: a finish that marked plan 1 would record nothing for plan 2.
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").putBoolean("IS_SET_REMINDER", true)
                .putInt("CURRENT_ID", 2).putInt("PLAN_PROGRESS_1_4", 1).commit();
    }

    @Test
    public void finishMarksRestDayOfPlanOnScreen() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // Position 3 is the fourth day, as the "Day 4" title check below confirms; for this plan
        // it is a rest day, so the started screen must be RestTimeActivity.
        main.onDayClick(3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RestTimeActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity is paused and stopped as when another screen covers it, so the later
        // restart and resume replay its return.
        mainController.pause().stop();

        RestTimeActivity rest = Robolectric.buildActivity(RestTimeActivity.class, intent).setup().get();
        assertEquals("Day 4", rest.getTitle().toString());
        rest.findViewById(R.id.btn_finish).performClick();
        // The key is PLAN_PROGRESS_<plan>_<day>: plan 2 from CURRENT_ID, and day 4 from tapped
        // position 3 plus one.
        assertEquals(1, prefs.getInt("PLAN_PROGRESS_2_4", 0));
        assertTrue(rest.isFinishing());

        // MainActivity comes back through restart and resume, so its list must show progress that
        // was written while it was stopped.
        mainController.restart().resume();
        RecyclerView days = main.findViewById(R.id.rc_lose_weight);
        // A row is created and bound by hand for position 3, so the check does not depend on which
        // rows a layout pass has attached.
        RecyclerView.ViewHolder row = days.getAdapter().createViewHolder(days, 0);
        days.getAdapter().bindViewHolder(row, 3);
        ImageView image = row.itemView.findViewById(R.id.image_view_day_item);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.img_day_done, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
