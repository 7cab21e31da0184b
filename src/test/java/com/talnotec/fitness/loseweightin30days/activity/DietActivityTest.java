/*
 * Checks the 30-day diet grid and a day's meal page under Robolectric. setUp resets the click
 * debounce and makes a PreferenceStore over the test application for seeding done days. It also
 * installs a fresh ContentRepository on both the application and the static. The tests cover done
 * marks and progress in the grid, the reset offered when all 30 days are done, marking a day done
 * from its meal page and seeing it in a relaunched grid, and switching to vegetarian meals.
 * imageLoaded is also used by GuideWorkoutTest.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Debounce;

import app.storage.ContentRepository;
import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 30-day diet grid and a day's meals. */
@RunWith(RobolectricTestRunner.class)
public class DietActivityTest {
    private Application app;
    /**
     * Days marked through this store show up in activities built afterwards, as the grid test
     * asserts.
     */
    private PreferenceStore store;

    @Before
    public void setUp() {
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        store = new PreferenceStore(app);
        // The repository is a static that outlives a test's application (and its preferences).
        ((FitnessApplication) RuntimeEnvironment.getApplication()).database = ContentRepository.instance =
                new ContentRepository(RuntimeEnvironment.getApplication(), "");
    }

    /**
     * Polls up to 100 × 20 ms, about 2 s, draining the main looper each time so a loaded image can
     * be set; returns whether a drawable arrived.
     */
    static boolean imageLoaded(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable() != null;
    }

    /**
     * Positions are zero-based, so day 1 is position 0.
     */
    private static View cell(DietActivity activity, int position) {
        return activity.mMealRc.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsThirtyDaysTheDoneOnesAndTheProgress() throws Exception {
        // With days 1 and 5 done, positions 0 and 4 get the done mark and the progress is 2.
        store.setDietDone(1, true);
        store.setDietDone(5, true);
        DietActivity activity = Robolectric.buildActivity(DietActivity.class).setup().get();

        assertEquals(30, activity.mMealRc.getAdapter().getItemCount());
        assertEquals("Day 1", ((TextView) cell(activity, 0).findViewById(R.id.txt_diet_day)).getText().toString());
        assertEquals("Day 30", ((TextView) cell(activity, 29).findViewById(R.id.txt_diet_day)).getText().toString());
        assertEquals(View.VISIBLE, cell(activity, 0).findViewById(R.id.img_diet_done).getVisibility());
        assertEquals(View.VISIBLE, cell(activity, 4).findViewById(R.id.img_diet_done).getVisibility());
        // A day that is not done hides the mark with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, cell(activity, 1).findViewById(R.id.img_diet_done).getVisibility());
        RecyclerView.ViewHolder doneRow = activity.mMealRc.findViewHolderForAdapterPosition(0);
        // Rebinding the done row for day 2 must restore the plain cell background, so a reused row
        // does not keep the done look.
        activity.mMealRc.getAdapter().bindViewHolder(doneRow, 1); // the done day's row reused for day 2
        assertEquals(R.drawable.diet_cell_background,
                shadowOf(doneRow.itemView.findViewById(R.id.rl_diet).getBackground()).getCreatedFromResId());
        assertEquals(30, activity.mProgressDiet.getMax());
        // 2 of 30 done leaves 30 - 2 = 28 days.
        assertEquals(2, activity.mProgressDiet.getProgress());
        assertEquals("28 days left", activity.mProgressTxt.getText().toString());
        assertTrue(imageLoaded(activity.mBanner));
        assertEquals(View.GONE, activity.mAdBanner.getVisibility());
    }

    @Test
    public void allThirtyDoneOffersAResetAndOkClearsThem() {
        // With all 30 days done, the reset dialog shows as soon as the grid opens.
        for (int day = 1; day <= 30; day++) store.setDietDone(day, true);
        DietActivity activity = Robolectric.buildActivity(DietActivity.class).setup().get();

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Finish!!!\nAre you want to reset?",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // OK clears every done day, finishes this grid and starts it again; the new grid is built
        // from that intent and shows 0 progress and 30 days left.
        assertEquals(0, store.countDietDone());
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        DietActivity fresh = Robolectric.buildActivity(DietActivity.class, again).setup().get();
        assertEquals(0, fresh.mProgressDiet.getProgress());
        assertEquals("30 days left", fresh.mProgressTxt.getText().toString());
    }

    @Test
    public void aDayShowsItsMealsAndOkOnTheDoneIconMarksItInTheGrid() {
        ActivityController<DietActivity> grid = Robolectric.buildActivity(DietActivity.class).setup();
        cell(grid.get(), 2).findViewById(R.id.rl_diet).performClick();
        Intent open = shadowOf(grid.get()).getNextStartedActivity();
        // Position 2 is day 3, and the DAY extra is one-based.
        assertEquals(3, open.getIntExtra("DAY", 0));
        // The grid is paused and stopped as it would be behind the meal page, so restart() later
        // follows the return path.
        grid.pause().stop();

        MealDetailActivity meals = Robolectric.buildActivity(MealDetailActivity.class, open).setup().get();
        assertEquals("Day 3", meals.getTitle().toString());
        // Four meals, breakfast first and dinner at index 3; each recipe line starts with "-" and
        // ends with a newline.
        assertEquals(4, meals.mealList.getAdapter().getItemCount());
        MealDetailActivity.MealAdapter.MealViewHolder breakfast =
                (MealDetailActivity.MealAdapter.MealViewHolder) meals.mealList.findViewHolderForAdapterPosition(0);
        assertEquals(app.getString(R.string.txt_breakfast), breakfast.mealName.getText().toString());
        assertEquals("-Greek yogurt with honey\n-1 apple\n", breakfast.recipesText.getText().toString());
        assertEquals(app.getString(R.string.txt_dinner), meals.mealAdapter.dayPlan.items.get(3).title);

        // The done icon asks for confirmation, and OK stores day 3 as done.
        meals.doneImage.performClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Did you follow the meals of day 3?",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isDietDone(3));

        // On restart the grid starts a new grid and finishes itself; the new one shows day 3
        // marked and a progress of 1.
        grid.restart();
        DietActivity back = Robolectric.buildActivity(DietActivity.class, shadowOf(grid.get()).getNextStartedActivity())
                .setup().get();
        assertTrue(grid.get().isFinishing());
        assertEquals(View.VISIBLE, cell(back, 2).findViewById(R.id.img_diet_done).getVisibility());
        assertEquals(1, back.mProgressDiet.getProgress());
    }

    @Test
    public void vegetarianChoiceReloadsTheMealsAndIsStored() {
        // Opens the meal page for day 3 directly, without the grid.
        Intent open = new Intent(app, MealDetailActivity.class).putExtra("DAY", 3);
        MealDetailActivity meals = Robolectric.buildActivity(MealDetailActivity.class, open).setup().get();
        assertTrue(meals.standardRadio.isChecked());

        // Choosing vegetarian stores STANDARD_DIET false and reloads the list; the idle lets the
        // reload run before the new breakfast is read.
        meals.vegetarianRadio.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("STANDARD_DIET", true));
        assertFalse(meals.standardRadio.isChecked());
        RecyclerView.ViewHolder breakfast = meals.mealList.findViewHolderForAdapterPosition(0);
        assertNotNull(breakfast);
        assertEquals("-Soy yogurt with granola\n",
                ((TextView) breakfast.itemView.findViewById(R.id.txt_recipes)).getText().toString());
    }
}
