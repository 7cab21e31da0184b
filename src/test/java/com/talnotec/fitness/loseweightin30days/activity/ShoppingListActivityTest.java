/*
 * Checks ShoppingListActivity, whose five tabbed pages each hold a per-week ShoppingListFragment
 * filled from ContentRepository product lists. setUp installs a fresh repository as both the
 * application's database field and the static instance, then sets up the activity. page finds a
 * week's fragment by the tag FragmentPagerAdapter gives it, and item reads one row's checkbox. The
 * tests cover products per week and diet, the diet choice spreading through the STANDARD_DIET
 * preference, ticks and the last tab surviving a full recreate, and the list ids and sizes behind
 * each week's tick keys.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import app.model.ProductList;
import app.storage.ContentRepository;
import app.ui.fragment.ShoppingListFragment;

import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The weekly shopping lists. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListActivityTest {
    /**
     * Default preferences, read to check the stored diet choice.
     */
    private SharedPreferences prefs;
    /**
     * Controller for the activity set up in setUp; tests that need a second instance build one of
     * their own.
     */
    private ActivityController<ShoppingListActivity> controller;

    @Before
    public void setUp() {
        // Debounce keeps static state, so it is reset before each test.
        Debounce.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The repository is a static that outlives a test's application (and its preferences).
        ((FitnessApplication) RuntimeEnvironment.getApplication()).database = ContentRepository.instance =
                new ContentRepository(RuntimeEnvironment.getApplication(), "");
        controller = Robolectric.buildActivity(ShoppingListActivity.class).setup();
    }

    /**
     * The week is zero-based. A page the pager has not yet created has no fragment under its tag,
     * so tests move the pager with showWeek before reading a later week.
     */
    private ShoppingListFragment page(ShoppingListActivity activity, int week) {
        return (ShoppingListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_products + ":" + week);
    }

    /**
     * findViewHolderForAdapterPosition gives only rows that are laid out, so the position must be
     * on screen.
     */
    private static CheckBox item(ShoppingListFragment page, int position) {
        return (CheckBox) page.productList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.cb_select_rm);
    }

    private void showWeek(ShoppingListActivity activity, int week) {
        // The jump is made without smooth scrolling, and idling lets the new page be created and
        // laid out before it is read.
        activity.productPager.setCurrentItem(week, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fiveWeekTabsEachListTheStoredDietsProducts() {
        ShoppingListActivity activity = controller.get();
        // There are five week tabs, titled "Week 1" to "Week 5".
        assertEquals(5, activity.productTabs.getTabCount());
        assertEquals("Week 1", activity.productTabs.getTabAt(0).getText().toString());
        assertEquals("Week 5", activity.productTabs.getTabAt(4).getText().toString());

        ShoppingListFragment first = page(activity, 0);
        // The first page starts on the standard diet, with six products and chicken breast first.
        assertTrue(first.standardRadio.isChecked());
        assertEquals(6, first.productList.getAdapter().getItemCount());
        assertEquals("Chicken breast", item(first, 0).getText().toString());
        showWeek(activity, 4);
        assertEquals("Shrimp", item(page(activity, 4), 0).getText().toString());
    }

    @Test
    public void thePagesDietChoiceSwapsTheListIsStoredAndReachesTheOtherWeeks() {
        ShoppingListActivity activity = controller.get();
        ShoppingListFragment first = page(activity, 0);
        // The diet is switched on week 0's own radio button, and the looper is idled so the list
        // reloads.
        first.vegetarianRadio.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prefs.getBoolean("STANDARD_DIET", true));
        assertEquals("Tofu", item(first, 0).getText().toString());
        showWeek(activity, 1);
        ShoppingListFragment second = page(activity, 1);
        // The choice made on week 0 must show when week 1 is opened, with week 1's vegetarian
        // list.
        assertTrue(second.vegetarianRadio.isChecked());
        assertEquals("Chickpeas", item(second, 0).getText().toString());
    }

    @Test
    public void aTickSurvivesLeavingAndTheScreenReopensOnTheLastTab() {
        ShoppingListActivity activity = controller.get();
        showWeek(activity, 2);
        // The second row of week 2 is ticked.
        item(page(activity, 2), 1).performClick();
        assertTrue(item(page(activity, 2), 1).isChecked());
        // The activity is fully destroyed, so the new instance must restore both the tick and the
        // tab from storage rather than from old views.
        controller.pause().stop().destroy();

        ShoppingListActivity again = Robolectric.buildActivity(ShoppingListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, again.productPager.getCurrentItem());
        assertEquals(2, again.productTabs.getSelectedTabPosition());
        assertTrue(item(page(again, 2), 1).isChecked());
        // Only the ticked row comes back checked; its neighbour stays clear.
        assertFalse(item(page(again, 2), 0).isChecked());
    }

    @Test
    public void everyWeeksListHasItsOwnTickKeys() {
        ContentRepository content = FitnessApplication.getInstance(controller.get()).database;
        Set<Integer> ids = new HashSet<>();
        // Both diets are walked. Each needs at least five weeks and fewer than 100 items per week,
        // and no list id may repeat across all the weeks of both diets.
        for (boolean standard : new boolean[]{true, false}) {
            List<ProductList> weeks = content.loadProductLists(standard);
            assertTrue(weeks.size() >= 5);
            for (ProductList week : weeks) {
                assertTrue(week.items.size() < 100);
                assertTrue("shared id " + week.id, ids.add(week.id));
            }
        }
    }
}
