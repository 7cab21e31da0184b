/*
 * Opens the premium screen the way SelectExerciseActivity does, through onPremiumRequired with
 * request code 1111. With no purchase available, each offer row is visible and its click starts
 * nothing, and Back finishes with RESULT_OK and a PREMIUM_MEMBER extra of false. The captured
 * request intent is used both to build PremiumActivity and to deliver the result back to the
 * caller, so both ends see the same intent.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The premium screen as SelectExerciseActivity opens it, with billing unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Test
    public void offersOpenNoPurchaseAndBackReturnsNotPremiumWithNoAd() {
        SelectExerciseActivity caller = Robolectric.buildActivity(SelectExerciseActivity.class).setup().get();
        caller.onPremiumRequired();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        // Also consumes the caller's next plain started-activity record, so nothing from
        // onPremiumRequired is left queued.
        shadowOf(caller).getNextStartedActivity();
        assertEquals(1111, request.requestCode);
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, request.intent).setup().get();

        // All three clicks run before any idle, so billing work they post to the main looper runs
        // together at the idle that follows.
        for (int id : new int[]{R.id.ln_premium_monthly, R.id.ln_premium_yearly, R.id.ln_premium_left_time}) {
            View offer = premium.findViewById(id);
            assertTrue(offer.isShown());
            offer.performClick();
        }
        // Runs posted tasks first, so a purchase flow started asynchronously would be caught by
        // the null check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(premium).getNextStartedActivity());

        // Back is the path that sets the result; idling afterwards lets any posted finish step
        // complete before the result is read.
        premium.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
        Intent result = shadowOf(premium).getResultIntent();
        // The default of true makes this pass only if the extra is present and explicitly false.
        assertFalse(result.getBooleanExtra("PREMIUM_MEMBER", true));
        // AdManager.show(): no ad is loaded with the ads stand-in, so nothing opens.
        assertNull(shadowOf(premium).getNextStartedActivity());
        // getLatestDialog is global, so this also rules out a dialog from any screen during
        // closing.
        assertNull(ShadowDialog.getLatestDialog());
        // Hands the result to the caller so its result handling runs; nothing is asserted on it,
        // so only a thrown exception would fail here.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, result);
    }
}
