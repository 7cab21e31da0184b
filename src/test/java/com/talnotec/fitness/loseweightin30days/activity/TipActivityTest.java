/*
 * Checks the tips flow: a drawer item on MainActivity starts TipActivity, which lists four tips,
 * and tapping a row starts TipDetailActivity with that tip's title, text and image. fromDrawer is
 * static and package-visible, so other tests in this package can call it. Each started activity is
 * built from the captured intent, so data reaches it only through that intent's extras. A second
 * test shows that TipActivity built with no extras sets up no list.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tips list from the drawer, and a tip's screen. */
@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {
    /**
     * MainActivity set up fresh before each test, whose drawer starts the tips list.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Debounce keeps static state, so it is reset before each test.
        Debounce.reset();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("STORE_URL", "http://127.0.0.1:1/").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a drawer item of MainActivity and returns the screen it starts. */
    static Intent fromDrawer(MainActivity main, int itemId) {
        // The item is taken from the navigation view's menu and handed straight to the selection
        // listener, without opening the drawer.
        MenuItem item = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
        main.onNavigationItemSelected(item);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerTipsListsEachTipAndATapOpensIt() throws Exception {
        Intent intent = fromDrawer(main, R.id.nav_tip);
        assertEquals(TipActivity.class.getName(), intent.getComponent().getClassName());
        TipActivity tips = Robolectric.buildActivity(TipActivity.class, intent).setup().get();

        assertEquals("TIPS FOR LOSING WEIGHT", tips.getTitle().toString());
        // The list holds four tips; position 1 is the second one.
        assertEquals(4, tips.tipList.getAdapter().getItemCount());
        View row = tips.tipList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Eat more protein", ((TextView) row.findViewById(R.id.txt_tip_title)).getText().toString());
        // The tip's image is checked with DietActivityTest's helper.
        assertTrue(DietActivityTest.imageLoaded((ImageView) row.findViewById(R.id.img_tip)));

        // The click goes to the row's container view, which must start the detail screen.
        row.findViewById(R.id.container).performClick();
        Intent open = shadowOf(tips).getNextStartedActivity();
        assertEquals(TipDetailActivity.class.getName(), open.getComponent().getClassName());
        TipDetailActivity tip = Robolectric.buildActivity(TipDetailActivity.class, open).setup().get();
        assertEquals("Eat more protein", tip.getTitle().toString());
        assertEquals("Eat more protein", tip.mTipTitle.getText().toString());
        // The detail screen repeats the title in its own text view, and the body starts with the
        // tip's opening words.
        assertTrue(tip.mTipContent.getText().toString().startsWith("Protein keeps you full"));
        assertTrue(DietActivityTest.imageLoaded(tip.mTipDemo));
    }

    @Test
    public void withoutAnExtraTheListStaysEmpty() {
        TipActivity tips = Robolectric.buildActivity(TipActivity.class).setup().get();
        // Without an extra the tipList field stays null, and the RecyclerView found by id has no
        // adapter.
        assertNull(tips.tipList);
        assertNull(((androidx.recyclerview.widget.RecyclerView) tips.findViewById(R.id.rc_tip)).getAdapter());
    }
}
