/*
 * Clicks SettingsActivity's preferences as a user would and checks what lands in the default
 * shared preferences, summaries, started intents, toasts, logs and the workout database. setUp
 * builds a fresh activity and finds its SettingsFragment by container id. pick drives a list
 * preference through its real choice dialog, and nextStarted takes the next intent recorded on the
 * application's shadow. Text-to-speech and Google sign-in run against Robolectric shadows, so the
 * tests deliver the engine's init callback and the permission result by hand.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import butterknife.internal.Debounce;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import app.dialogs.PreRatingDialog;
import app.model.HistoryEntry;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen (the privacy policy aside). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The application, used for starting-activity checks, the database and a direct
     * PreferenceStore.
     */
    private Application app;
    private SettingsActivity activity;
    /**
     * The preference fragment under test, found in the activity's settings container.
     */
    private SettingsActivity.SettingsFragment fragment;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Debounce holds static state, so each test starts from a reset.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        // The database singleton is nulled, so the deletion test's getInstance opens a database
        // for this test's application.
        FitnessDatabase.instance = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
    }

    /**
     * Each call removes one intent from the shadow's queue, so consecutive calls return launches
     * in the order they happened.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps the row as a user does and picks the entry in the choice dialog that opens. */
    private ListPreference pick(String key, String entry) {
        ListPreference pref = fragment.findPreference(key);
        pref.performClick();
        // Idling lets the fragment manager commit the choice dialog, so the lookup by tag below
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choices = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView list = ((AlertDialog) choices.getDialog()).getListView();
        // Rows are matched by their shown label, not the stored value: "30 seconds" is picked
        // here, and "30" is what lands in preferences.
        int position = 0;
        while (!entry.equals(list.getAdapter().getItem(position).toString())) position++;
        // The click goes through the list view with the row's own view, as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the dialog fragment must be removed, which proves the pick itself closed
        // the dialog.
        assertFalse(choices.isAdded());
        return pref;
    }

    @Test
    public void listShowsEveryEntryAndPickedValueIsStoredAndSummarised() {
        // Every listed key must be visible on the screen.
        for (String key : new String[]{"REST_TIME", "USER_GENDER", "USER_AGE", "ST_LANGUAGE", "TTS_LANGUAGE",
                "SYNC_GOOGLE_FIT", "ST_SHARE", "ST_RATE", "ST_FEEDBACK", "DELETE_HISTORY", "PRIVACY_POLICY",
                "TTS_INSTALL_VOICE", "TTS_ENGINE"}) {
            assertTrue(key, fragment.findPreference(key).isVisible());
        }
        ListPreference rest = pick("REST_TIME", "30 seconds");
        assertEquals("30", prefs.getString("REST_TIME", null));
        assertEquals("30 seconds", rest.getSummary().toString());
        // The stored "30" comes back from PreferenceStore as 31, one more than the picked value.
        assertEquals(31, new PreferenceStore(app).getRestTime());
        assertEquals("Female", pick("USER_GENDER", "Female").getSummary().toString());
        // Gender stores "1" for "Female", and age stores "30" for "30 - 39", so entries and stored
        // values differ.
        assertEquals("1", prefs.getString("USER_GENDER", null));
        assertEquals("30 - 39", pick("USER_AGE", "30 - 39").getSummary().toString());
        assertEquals("30", prefs.getString("USER_AGE", null));
    }

    @Test
    public void appLanguageIsStoredAndRestartsAtSplashInThatLanguage() {
        pick("ST_LANGUAGE", "German");
        assertEquals("de_DE", prefs.getString("ST_LANGUAGE", null));
        // A language change must restart the app at SplashActivity with exactly the new-task and
        // clear-task flags and no others.
        Intent restart = nextStarted();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // A screen created after the change must pick up the stored German locale.
        ReminderActivity next = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        assertEquals("de", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void voiceLanguageIsStoredAndSpeaksTestPhraseWhenEngineIsReady() {
        ListPreference voice = pick("TTS_LANGUAGE", "English (UK)");
        assertEquals("en_GB", prefs.getString("TTS_LANGUAGE", null));
        assertEquals("English (UK)", voice.getSummary().toString());
        // The shadow's init listener is called by hand with SUCCESS, and the test phrase and UK
        // locale are checked after that call.
        shadowOf(fragment.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("This is test voice!", shadowOf(fragment.tts).getLastSpokenText());
        assertEquals(java.util.Locale.UK, shadowOf(fragment.tts).getCurrentLanguage());
    }

    @Test
    public void googleFitWithoutAccountAsksPermissionAndRefusalTurnsItOffWithoutDisconnectToast() {
        SwitchPreference fit = fragment.findPreference("SYNC_GOOGLE_FIT");
        fit.performClick();
        // With no signed-in account, the switch starts Google's permission request for a result.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.PermissionRequestActivity",
                request.getComponent().getClassName());
        // Delivering RESULT_CANCELED must turn the switch and the stored flag off, and no toast at
        // all may be shown.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(fit.isChecked());
        assertFalse(prefs.getBoolean("SYNC_GOOGLE_FIT", true));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareRateAndFeedbackOpenChooserDialogAndMail() {
        fragment.findPreference("ST_SHARE").performClick();
        Intent share = nextStarted();
        // Sharing goes through a chooser whose wrapped intent carries the store link built from
        // the package name.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share via", share.getStringExtra(Intent.EXTRA_TITLE));
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                sent.getStringExtra(Intent.EXTRA_TEXT));

        fragment.findPreference("ST_RATE").performClick();
        // The rating dialog is a fragment transaction, so the looper is idled before looking it up
        // by the "rate" tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("rate") instanceof PreRatingDialog);

        fragment.findPreference("ST_FEEDBACK").performClick();
        Intent mail = nextStarted();
        assertEquals("Send Email", mail.getStringExtra(Intent.EXTRA_TITLE));
        // Feedback also goes through a chooser; its wrapped intent uses the mailto scheme.
        assertEquals("mailto", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getScheme());
    }

    @Test
    public void deleteHistoryRemovesEveryWorkout() {
        FitnessDatabase db = FitnessDatabase.getInstance(app, "workout.db");
        HistoryEntry entry = new HistoryEntry();
        entry.json = "{}";
        entry.startTime = "1700000000000";
        // One workout is stored so the deletion has something to remove.
        db.addWorkout(entry);
        assertEquals(1, db.getWorkouts().size());
        // The count is read with no idle in between, so the deletion must finish within the click.
        fragment.findPreference("DELETE_HISTORY").performClick();
        assertEquals(0, db.getWorkouts().size());
        assertEquals("Deleted!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installVoiceAndEngineStartTheirScreensOrLogWhenNoneExists() {
        fragment.findPreference("TTS_INSTALL_VOICE").performClick();
        Intent install = nextStarted();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
        // The install intent is aimed at the Google text-to-speech package.
        assertEquals("com.google.android.tts", install.getPackage());
        fragment.findPreference("TTS_ENGINE").performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", nextStarted().getAction());

        // With activity checks on, Robolectric fails any start that no installed activity
        // resolves. The install click below must then log "Failed to install TTS data" under its
        // tag.
        shadowOf(app).checkActivities(true);
        fragment.findPreference("TTS_INSTALL_VOICE").performClick();
        assertTrue(ShadowLog.getLogsForTag("HAHA").get(0).msg.startsWith("Failed to install TTS data"));
    }
}
