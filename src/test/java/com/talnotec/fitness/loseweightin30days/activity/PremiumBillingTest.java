/*
 * Drives purchase handling through BillingManager from two entry points: the main screen's
 * remove-ads menu item and the premium screen's offer rows, both of which must start nothing while
 * no product details are loaded. The second test injects purchases straight into the billing
 * client and reads the shared preferences that record ad removal and premium membership. setUp
 * clears the debounce state and the PreferenceStore singleton so each test reads fresh
 * preferences, and points STORE_URL at a local port.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.storage.PreferenceStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The billing flow against the unpaid billing stand-in, through BillingManager and its screens. */
@RunWith(RobolectricTestRunner.class)
public class PremiumBillingTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Clearing the debounce state stops a click from an earlier test from swallowing the first
        // click here.
        Debounce.reset();
        // Nulling the singleton makes PreferenceStore rebuild over this test's preferences instead
        // of keeping a previous test's instance.
        PreferenceStore.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Port 1 on loopback normally refuses connections, so a fetch from the store URL fails at
        // once instead of going off the machine.
        prefs.edit().putString("STORE_URL", "http://127.0.0.1:1/").commit();
    }

    @Test
    public void unpaidRemoveAdsAndPremiumItemsOpenNoPurchase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        shadowOf(main).clickMenuItem(R.id.action_remove_ads);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.billing.skuDetailsMap.isEmpty()); // no product details: no flow can start
        // The click must fail quietly: an empty product map and no not-ready toast.
        assertFalse(ShadowToast.showedToast("BillingClient not ready!"));

        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.ln_premium_monthly).performClick();
        premium.findViewById(R.id.ln_premium_left_time).performClick();
        assertNull(shadowOf(premium).getNextStartedActivity());
        // Each default is the opposite of the expected value, so these pass only if the keys were
        // stored: ads still shown, membership false.
        assertTrue(prefs.getBoolean("IS_SHOW_ADS", false));
        assertFalse(prefs.getBoolean("PREMIUM_MEMBER", true));
    }

    @Test
    public void reportedPurchasesReachTheListener() throws Exception {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        BillingClient client = premium.billingHelper.billingClient;
        // Not yet acknowledged: BillingManager acknowledges it first, then tells its listener.
        client.reportPurchaseForTest(BillingClient.SkuType.INAPP,
                new Purchase("{\"productId\":\"hazard.remove.ads\",\"purchaseToken\":\"t1\"}", ""));
        // Acknowledgement and the listener call run as posted work, so the looper must run before
        // the preferences are read.
        ShadowLooper.idleMainLooper();
        // The remove-ads product turns ads off but, as the next line checks, does not grant
        // membership.
        assertFalse(prefs.getBoolean("IS_SHOW_ADS", true));
        assertFalse(prefs.getBoolean("PREMIUM_MEMBER", false));

        // No idle follows this report: a purchase already marked acknowledged is expected to reach
        // the listener without queued work.
        client.reportPurchaseForTest(BillingClient.SkuType.SUBS, new Purchase("{\"productId\":\""
                + premium.getString(R.string.txt_premium_yearly) + "\",\"purchaseToken\":\"t2\",\"acknowledged\":true}", ""));
        assertTrue(prefs.getBoolean("PREMIUM_MEMBER", false));
    }
}
