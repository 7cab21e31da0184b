/*
 * Opens the recommended-apps screen from the main screen's drawer and checks its MyViewAds
 * banners: name, description, icon, optional sale badge and ad id, then what the Install button
 * starts. The first test checks the store-scheme intent and that Install clears the banner's
 * ADS_STATUS flag. The second registers an activity only for the web address and turns on activity
 * checking, so Install has to fall back to that page. setUp resets the debounce state and the
 * preference singleton and uses TipActivityTest.fromDrawer to capture the drawer's intent.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.MyViewAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recommended apps and their Install buttons. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    private SharedPreferences prefs;
    private RecommendActivity screen;

    @Before
    public void setUp() {
        Debounce.reset();
        PreferenceStore.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is built from the intent the drawer item starts, so it gets the same extras
        // as when opened from the menu.
        Intent intent = TipActivityTest.fromDrawer(main, R.id.nav_recommended);
        screen = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
    }

    private static String text(View banner, int id) {
        return ((TextView) banner.findViewById(id)).getText().toString();
    }

    @Test
    public void eachBannerShowsItsAttributesAndInstallOpensTheStorePage() throws Exception {
        MyViewAds keto = screen.findViewById(R.id.ads_keto);
        assertEquals("Keto Diet Planner", text(keto, R.id.txt_my_ads_app_name));
        assertEquals("Low-carb meal plans and recipes for every day.", text(keto, R.id.txt_my_ads_description));
        // imageLoaded comes from DietActivityTest; both the icon and the sale badge must hold a
        // loaded image.
        assertTrue(DietActivityTest.imageLoaded((ImageView) keto.findViewById(R.id.img_my_ads_icon)));
        assertEquals(View.VISIBLE, keto.findViewById(R.id.img_my_ads_sale).getVisibility());
        assertTrue(DietActivityTest.imageLoaded((ImageView) keto.findViewById(R.id.img_my_ads_sale)));
        MyViewAds yoga = screen.findViewById(R.id.ads_yoga);
        assertEquals("Yoga for Beginners", text(yoga, R.id.txt_my_ads_app_name));
        // A banner with no sale hides its badge with GONE, not INVISIBLE.
        assertEquals(View.GONE, yoga.findViewById(R.id.img_my_ads_sale).getVisibility());
        // The water banner reports ad id 3, and the keto banner's flag checked below is
        // ADS_STATUS_1.
        assertEquals(3, screen.<MyViewAds>findViewById(R.id.ads_water).getAppAdsId());

        // Storing true first means the false read afterwards shows that Install cleared the flag.
        prefs.edit().putBoolean("ADS_STATUS_1", true).commit();
        keto.findViewById(R.id.btn_my_ads_install).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talnotec.keto.diet", store.getDataString());
        // FLAG_ACTIVITY_NO_HISTORY keeps the store page off the back stack.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertFalse(prefs.getBoolean("ADS_STATUS_1", true));
    }

    @Test
    public void withoutAStoreAppInstallOpensTheWebPage() {
        String web = "http://play.google.com/store/apps/details?id=com.talnotec.yoga.beginners";
        // Registers a resolver entry for the web address only; its package and class names are
        // arbitrary.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checking on, starting an intent that no activity resolves throws, so the
        // store-scheme intent fails and the screen must open the web address instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        screen.findViewById(R.id.ads_yoga).findViewById(R.id.btn_my_ads_install).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(web, opened.getDataString());
    }
}
