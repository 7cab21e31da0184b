/*
 * Drives the main plan screen under Robolectric with a paused main looper. It checks the splash
 * handover, the 30-day plan list and its progress, plan choice, day taps, drawer screens,
 * restarting progress, back-press rating prompts, remove-ads billing callbacks and the store
 * version check. Each test starts from setUp, which writes the preferences the screen reads and
 * clears static state left by earlier tests. The helpers build the activity and drain the looper,
 * read rows by zero-based position, fire drawer items and let the drawer's slide finish.
 * versionCheck serves a page from a local HTTP server and waits for the check task to end.
 */
package com.talnotec.fitness.loseweightin30days;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.storage.PreferenceStore;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.navigation.NavigationView;
import com.talnotec.fitness.loseweightin30days.activity.DietActivity;
import com.talnotec.fitness.loseweightin30days.activity.HistoryActivity;
import com.talnotec.fitness.loseweightin30days.activity.PreviewActivity;
import com.talnotec.fitness.loseweightin30days.activity.RecommendActivity;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;
import com.talnotec.fitness.loseweightin30days.activity.ReportActivity;
import com.talnotec.fitness.loseweightin30days.activity.RestTimeActivity;
import com.talnotec.fitness.loseweightin30days.activity.SettingsActivity;
import com.talnotec.fitness.loseweightin30days.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The launch and plan screen, and the store page check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Default shared preferences of the Robolectric application; tests seed the keys the screen
     * reads, then assert on what it writes back.
     */
    private SharedPreferences prefs;
    /**
     * The activity built by the last versionCheck, kept so a test can read the intent it starts
     * once a dialog button is pressed.
     */
    private MainActivity checked;

    @Before
    public void setUp() {
        Debounce.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Port 1 on the loopback address keeps any store page request on this machine;
        // versionCheck replaces this URL with its own server's port.
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").putBoolean("IS_SET_REMINDER", true).commit();
        // Drops the PreferenceStore kept in a static by an earlier test, so that store is not
        // reused over this test's values.
        PreferenceStore.instance = null;
        // versionCheck is the only place here that sets this true, just before starting the
        // activity whose versionTask it waits on.
        MainActivity.firstLaunch = false;
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle that follows
     * runs what those steps posted to the main looper.
     */
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Runs the tasks already due on the paused main looper without moving its clock, so delayed
     * work such as the splash handover or the drawer slide needs idleMainLooper with a duration
     * instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Positions are zero-based, so day 1 is position 0 and day 30 is 29; a holder is found only
     * for rows the RecyclerView has laid out.
     */
    private static View row(MainActivity main, int day) {
        return main.mRcLoseWeight.findViewHolderForAdapterPosition(day).itemView;
    }

    /**
     * Returns the resource id the row's image drawable was made from, or 0 when the image is not
     * visible, so tests compare drawables by resource.
     */
    private static int shownImage(View row) {
        ImageView image = row.findViewById(R.id.image_view_day_item);
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * performIdentifierAction calls the navigation listener as a tap on the item would; after
     * idling, the next started intent is returned, or null when the item started no activity, as
     * for nav_rate.
     */
    private static Intent nav(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end, as frames would. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give about 960 ms; computeScroll advances the drawer's scroller each
        // frame, so the close has ended before isDrawerOpen is checked.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private int firstRestDay(MainActivity main) {
        // A rest day is a plan entry with no exercises; the test fails when the loaded plan has
        // none.
        for (int i = 0; i < main.plans.size(); i++) if (main.plans.get(i).days.isEmpty()) return i;
        throw new AssertionError("no rest day");
    }

    @Test
    public void splashOpensMainWithThirtyDaysDonutDoneAndCoffee() {
        // OPEN_COUNT 4 should become 5 once main opens; day 1's progress of 99 is above its
        // exercise count, and day 2's progress of 1 marks it as started.
        prefs.edit().putInt("OPEN_COUNT", 4).putInt("PLAN_PROGRESS_0_1", 99).putInt("PLAN_PROGRESS_0_2", 1).commit();
        // Only create() runs here, and it already sets the OK_SPLASH and IS_SHOW_RATE flags
        // checked next.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(prefs.getBoolean("OK_SPLASH", false));
        assertTrue(prefs.getBoolean("IS_SHOW_RATE", false));
        // After 1900 ms nothing is started yet, and 200 ms more bring the handover, so the splash
        // delay lies between 1900 and 2100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals(5, prefs.getInt("OPEN_COUNT", 0));
        assertEquals(30, main.mRcLoseWeight.getAdapter().getItemCount());
        assertEquals("Day 30", ((TextView) row(main, 29).findViewById(R.id.txt_day_name)).getText().toString());
        // day 1: progress above its count is finished; day 2: a started day shows its donut
        assertEquals(R.drawable.img_day_done, shownImage(row(main, 0)));
        DonutProgress donut = row(main, 1).findViewById(R.id.progress_bar_day_item);
        assertEquals(View.VISIBLE, donut.getVisibility());
        // The donut shows day 2's done share as an integer percent: one exercise done out of, say,
        // 12 gives 100 / 12 = 8, shown as "8%".
        assertEquals(100 / main.plans.get(1).days.size() + "%", donut.getText());
        assertEquals(R.drawable.img_coffee, shownImage(row(main, firstRestDay(main))));
        // Only day 1 counts as finished, so the plan bar is at 1 and 30 - 1 = 29 days are left.
        assertEquals(1, main.mPlanProgress.getProgress());
        assertEquals("29 days left", main.mPlanCount.getText().toString());
        // The banner image arrives asynchronously, so the looper is drained up to 100 times until
        // a drawable is set.
        for (int i = 0; i < 100 && main.mBanner.getDrawable() == null; i++) idle();
        assertNotNull(main.mBanner.getDrawable());
    }

    @Test
    public void planDialogStoresThePlanAndShowsItsDays() {
        // Plan 1's day 1 is done, but the current plan is still 0, so 30 days are left until the
        // dialog switches plans.
        prefs.edit().putInt("PLAN_PROGRESS_1_1", 99).commit();
        MainActivity main = start();
        assertEquals("30 days left", main.mPlanCount.getText().toString());
        shadowOf(main).clickMenuItem(R.id.action_plan_select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the abs row stores CURRENT_ID 1, dismisses the dialog and reloads the list, so
        // the count now reflects plan 1's done day 1: 29 left.
        dialog.findViewById(R.id.rl_abs).performClick();
        assertEquals(1, prefs.getInt("CURRENT_ID", 0));
        assertFalse(dialog.isShowing());
        // Compares day 1's first exercise in the list with day 1's first exercise in abs.json,
        // loaded through the application's database.
        assertEquals(FitnessApplication.getInstance(main).database.loadPlans("abs.json").get(0).days.get(0).workoutId,
                main.adapter.days.get(0).days.get(0).workoutId);
        assertEquals("29 days left", main.mPlanCount.getText().toString());
    }

    @Test
    public void tappingADayOpensPreviewAndARestDayOpensRestTime() {
        // Day 3 of plan 0 has progress 2, which the preview intent must carry.
        prefs.edit().putInt("PLAN_PROGRESS_0_3", 2).commit();
        MainActivity main = start();
        // Position 2 is day 3, and DAY_NUM is one-based, so it reads 3.
        row(main, 2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("DAY_NUM", 0));
        assertEquals(2, intent.getIntExtra("DAY_PROGRESS", 0));
        assertNotNull(intent.getParcelableExtra("DAY"));
        // Runs the posted re-enable of ButterKnife's click debounce, so the next row click is not
        // dropped.
        idle();
        int rest = firstRestDay(main);
        row(main, rest).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RestTimeActivity.class.getName(), intent.getComponent().getClassName());
        // rest is a zero-based position, while the extra is one-based.
        assertEquals(rest + 1, intent.getIntExtra("DAY_NUM", 0));
    }

    @Test
    public void drawerItemsOpenTheirScreensRateOpensTheDialogAndTheDrawerCloses() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // screens[i] is the activity expected for items[i], so the two arrays must stay in the
        // same order.
        Class<?>[] screens = {ReportActivity.class, HistoryActivity.class, RecommendActivity.class,
                SettingsActivity.class, DietActivity.class, ReminderActivity.class};
        int[] items = {R.id.nav_report, R.id.nav_history, R.id.nav_recommended, R.id.nav_setting, R.id.nav_diet,
                R.id.nav_reminder};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so the drawer is open at once; its close after the item
            // runs through settle.
            drawer.openDrawer(GravityCompat.START, false);
            assertEquals(screens[i].getName(), nav(main, items[i]).getComponent().getClassName());
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        // The rate item starts no activity; it adds a fragment tagged "rate" in lower case, while
        // the back-press prompt below uses "Rate".
        assertNull(nav(main, R.id.nav_rate));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("rate").isAdded());
    }

    @Test
    public void restartClearsTheShownPlanAndRestartsAtTheSplash() {
        // Plan 2 is current with days 1 and 30 done, so 30 - 2 = 28 days are left.
        prefs.edit().putInt("CURRENT_ID", 2).putInt("PLAN_PROGRESS_2_1", 99).putInt("PLAN_PROGRESS_2_30", 99).commit();
        MainActivity main = start();
        assertEquals("28 days left", main.mPlanCount.getText().toString());
        nav(main, R.id.nav_restart_progress);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default of -1 tells a stored 0 apart from a removed key; both done days must read
        // back 0.
        assertEquals(0, prefs.getInt("PLAN_PROGRESS_2_1", -1));
        assertEquals(0, prefs.getInt("PLAN_PROGRESS_2_30", -1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so the splash begins a fresh task
        // with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void backShowsTheRatingPromptOnceThenClosesTheDrawerThenOffersLeaving() {
        // OPEN_COUNT 5 becomes 6 at launch, and IS_SHOW_RATE true allows one prompt.
        prefs.edit().putInt("OPEN_COUNT", 5).putBoolean("IS_SHOW_RATE", true).commit();
        MainActivity main = start();
        // The first back press shows the Rate fragment and clears IS_SHOW_RATE, so a later press
        // does not show it again.
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Rate").isAdded());
        assertFalse(prefs.getBoolean("IS_SHOW_RATE", true));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back closes it and shows no leaving prompt.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LoveApp"));
        // With the drawer closed and the prompt used, back adds the LoveApp fragment and leaves
        // the activity running.
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("LoveApp").isAdded());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theTwentiethOpenPromptsEvenWhenRatedButNotWhenRatedOtherwise() {
        // First launch: the count goes from 18 to 19, and IS_RATED true keeps the prompt away.
        prefs.edit().putInt("OPEN_COUNT", 18).putBoolean("IS_RATED", true).putBoolean("IS_SHOW_RATE", true).commit();
        MainActivity main = start();
        main.onBackPressed();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Rate"));
        // Clears the cached store and sets IS_SHOW_RATE again, so only the count differs: the
        // second launch raises it to 20, and the prompt shows though IS_RATED is still true.
        PreferenceStore.instance = null;
        prefs.edit().putBoolean("IS_SHOW_RATE", true).commit();
        main = start();
        main.onBackPressed();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("Rate").isAdded());
    }

    @Test
    public void removeAdsShowsOnlyWithAdsAndBillingCallbacksStoreTheFlags() {
        MainActivity main = start();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_remove_ads).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_remove_ads);
        idle();
        // Setup has finished, so the flow is asked for; the unpaid stand-in has no product and opens nothing.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Each billing callback writes its flag: premium true stores PREMIUM_MEMBER, and remove
        // ads true stores IS_SHOW_ADS false.
        main.onPremiumChanged(true);
        assertTrue(prefs.getBoolean("PREMIUM_MEMBER", false));
        main.onRemoveAdsChanged(true);
        assertFalse(prefs.getBoolean("IS_SHOW_ADS", true));
        // With premium false again but IS_SHOW_ADS false, the rebuilt menu hides remove ads, so
        // the item follows the ads flag.
        main.onPremiumChanged(false);
        main.invalidateOptionsMenu();
        idle();
        assertFalse(menu.findItem(R.id.action_remove_ads).isVisible());
    }

    private Dialog versionCheck(String version) throws Exception {
        // The page holds seven filler entries and then one carrying the given version, all in the
        // same div and span markup.
        StringBuilder page = new StringBuilder("<html><body>");
        for (int i = 0; i < 7; i++) page.append("<div class='hAyfc'><span class='htlgb'>x").append(i).append("</span></div>");
        page.append("<div class='hAyfc'><span class='htlgb'>").append(version).append("</span></div></body></html>");
        byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context matches every path, so the request for /details?id=... is answered here;
        // body.length is sent as the fixed content length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The store URL now points at this server's port, replacing setUp's port 1.
            prefs.edit().putString("STORE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/details?id=").commit();
            // Set before start so this launch runs the version check.
            MainActivity.firstLaunch = true;
            MainActivity main = checked = start();
            // Polls up to 3000 × 10 ms, about 30 s; the sleep gives the task's background fetch
            // time to run, and idle delivers its result on the main looper.
            for (int i = 0; i < 3000 && main.versionTask.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(android.os.AsyncTask.Status.FINISHED, main.versionTask.getStatus());
            // Null when the check showed no dialog, which anOlderOrEqualStoreVersionOffersNothing
            // asserts.
            return ShadowDialog.getLatestDialog();
        } finally {
            // Stops the server at once, even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void aNewerStoreVersionOffersTheUpdateWhoseOkOpensTheStore() throws Exception {
        // The test expects 1.27.3 to count as newer than the app's version, so the update dialog
        // appears.
        Dialog dialog = versionCheck("1.27.3");
        assertEquals("Update New Version!", dialogTitle(dialog));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK stores IS_RATED true and opens the market: URI carrying this package's name.
        assertTrue(prefs.getBoolean("IS_RATED", false));
        String store = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(store, shadowOf(checked).getNextStartedActivity().getDataString());
    }

    @Test
    public void anOlderOrEqualStoreVersionOffersNothing() throws Exception {
        // The test expects 1.26 to count as older or equal, so no dialog is shown and the latest
        // dialog is null.
        assertNull(versionCheck("1.26"));
    }
}
