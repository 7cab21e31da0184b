/*
 * Clicks the settings screen's privacy-policy preference and follows the resulting intent into
 * PolicyActivity, then checks that its web view was asked to load the page bundled in the app's
 * assets. Robolectric records started activities instead of launching them, so the test builds the
 * next screen itself from the captured intent.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings' privacy policy opens the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void privacyPolicyShowsTheBundledPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The cast assumes the fragment held in R.id.settings is
        // SettingsActivity.SettingsFragment; any other fragment there would throw
        // ClassCastException before the click.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("PRIVACY_POLICY").performClick();
        // getNextStartedActivity pops the oldest recorded start, so the preference click must be
        // the first start the settings screen makes after setup.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());

        // Building PolicyActivity from the captured intent, not a fresh one, carries over any
        // extras the preference attached.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        // getLastLoadedUrl reports the URL handed to the web view, not a rendered page, so only
        // the requested asset path is checked.
        assertEquals("file:///android_asset/private_policy.html", shadowOf(policy.webView).getLastLoadedUrl());
    }
}
