/*
 * Opens the workout guide from the main screen's drawer and checks the guide list: three entries,
 * the first one's title, description lines and demo image, and the last one's title. STORE_URL is
 * first pointed at port 1 on loopback, so the main screen's store page request stays on this
 * machine.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workout guide from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GuideWorkoutTest {

    @Test
    public void drawerGuideListsEachGuidesTitleImageAndLines() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("STORE_URL", "http://127.0.0.1:1/").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TipActivityTest.fromDrawer returns the intent that the nav_guide item starts.
        Intent intent = TipActivityTest.fromDrawer(main, R.id.nav_guide);
        assertEquals(GuideWorkout.class.getName(), intent.getComponent().getClassName());
        GuideWorkout guide = Robolectric.buildActivity(GuideWorkout.class, intent).setup().get();

        assertEquals(3, guide.guideList.getAdapter().getItemCount());
        View first = guide.guideList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Warm up first", ((TextView) first.findViewById(R.id.txt_guide_title)).getText().toString());
        // Each description line is prefixed with " * " and ends with a newline.
        assertEquals(" * Spend 5 minutes on light moves before the first exercise.\n"
                        + " * Raise your heart rate slowly: march in place, circle your arms.\n",
                ((TextView) first.findViewById(R.id.txt_guide_description)).getText().toString());
        // The demo image loads asynchronously, so the test polls through
        // DietActivityTest.imageLoaded.
        assertTrue(DietActivityTest.imageLoaded((ImageView) first.findViewById(R.id.img_guide_demo)));
        assertEquals("Cool down and stretch", guide.guideAdapter.guideItems.get(2).title);
    }
}
