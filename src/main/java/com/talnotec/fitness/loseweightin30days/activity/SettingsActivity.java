package com.talnotec.fitness.loseweightin30days.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import b.b.k.n;
import b.l.a.r;
import b.t.y;

import app.dialogs.PreRatingDialog;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.Locale;

/**
 * Hosts the settings screen. The preferences themselves live in SettingsFragment, which is added
 * into the R.id.settings container.
 */
public class SettingsActivity extends n {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        r tran = D().a();
        tran.a(R.id.settings, new SettingsFragment(), null);
        tran.a();
        b.b.k.a_2 ab = J();
        if (ab != null) {
            ab.c(true);
        }
    }


    /**
     * Handles preference clicks in a(Preference) and stored value changes in
     * onSharedPreferenceChanged. The change listener is registered only between m0 and h0.
     */
    public static class SettingsFragment extends b.q.f implements Preference.d_2, SharedPreferences.OnSharedPreferenceChangeListener {

        public PreferenceStore fitHelper;
        public TextToSpeech tts;

        /**
         * Used both after permission is granted and when it was already held. It stores the flag
         * and turns the switch on, so the stored value and the switch agree.
         */
        public final void onFitConnected() {
            Toast.makeText(h(), "Connected to Google Fit successfully!", Toast.LENGTH_SHORT).show();
            fitHelper.setSyncGoogleFit(true);
            SwitchPreference pref = (SwitchPreference) (Z == null ? null : Z.a("SYNC_GOOGLE_FIT"));
            pref.f(true);
        }

        // result of the Google Fit permission request
        @Override
        public void a(int requestCode, int resultCode, Intent data) {

            // 888 must match the request code passed to startActivityForResult in the
            // SYNC_GOOGLE_FIT branch. Any other request code is ignored.
            if (requestCode == 888) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("HAHA", "OK SYNC");
                    onFitConnected();
                } else {
                    Log.d("HAHA", "FALSE SYNC");
                    // On refusal, the stored flag and the switch are both set back to off.
                    fitHelper.setSyncGoogleFit(false);
                    SwitchPreference pref = (SwitchPreference) (Z == null ? null : Z.a("SYNC_GOOGLE_FIT"));
                    pref.f(false);
                }
            }
        }

        // stop listening for preference changes while paused
        @Override
        public void h0() {
            Z.c().unregisterOnSharedPreferenceChangeListener(this);
            F = true;
        }

        // listen for preference changes again when resumed
        @Override
        public void m0() {
            F = true;
            Z.c().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {


            Preference pref = null;
            // Only the keys listed here are handled; any other key returns without touching the
            // UI. REST_TIME, USER_GENDER and USER_AGE break to the shared summary refresh below.
            switch (key) {
                case "REST_TIME":
                    pref = Z == null ? null : Z.a("REST_TIME");
                    break;
                case "ST_LANGUAGE":

                    ListPreference listPreference = (ListPreference) (Z == null ? null : Z.a("ST_LANGUAGE"));
                    listPreference.a(listPreference.T());

                    // refresh activity
                    Intent broadcastIntent = new Intent(h(), SplashActivity.class);
                    // Restarts from SplashActivity and clears the task, so every screen is
                    // recreated and its attachBaseContext reads the new ST_LANGUAGE.
                    broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    a(broadcastIntent, null);
                    return;
                case "TTS_LANGUAGE":
                    ListPreference ttsPreference = (ListPreference) (Z == null ? null : Z.a("TTS_LANGUAGE"));
                    ttsPreference.a(ttsPreference.T());
                    // The value is read before the engine starts, because the lambda needs a final
                    // copy. Each change creates a new TextToSpeech and replaces the field. The
                    // test phrase is spoken only if the engine reports SUCCESS.
                    final String language = ttsPreference.V();
                    tts = new TextToSpeech(h(), code -> {

                        if(code == TextToSpeech.SUCCESS){
                            Locale locale = new Locale(language);
                            tts.setLanguage(locale);
                            tts.speak("This is test voice!", TextToSpeech.QUEUE_ADD, null);

                        }

                    });
                    return;
                case "USER_GENDER":
                    pref = Z == null ? null : Z.a("USER_GENDER");
                    break;
                case "USER_AGE":
                    pref = Z == null ? null : Z.a("USER_AGE");
                    break;
                case "SYNC_GOOGLE_FIT":
                    // Enabling checks Google Fit permission first. Disabling only shows a toast.
                    if(fitHelper.isSyncGoogleFit()){

                        d.d.b.a.g.c_2.a_2 optionsBuilder = d.d.b.a.g.c_2.b();
                        optionsBuilder.a(DataType.m, 1);
                        optionsBuilder.a(DataType.m, 0);
                        optionsBuilder.a(DataType.p, 1);
                        d.d.b.a.g.c_2 fitnessOptions = optionsBuilder.a();

                        if (!y.a(y.a(h()), fitnessOptions)) {
                            // The flag is cleared before asking for permission. It becomes true
                            // only through onFitConnected, when result 888 comes back with
                            // RESULT_OK.
                            fitHelper.setSyncGoogleFit(false);
                            GoogleSignInAccount account = y.a(h());
                            y.a((Object) this, (Object) "Please provide a non-null Fragment");
                            y.a((Object) fitnessOptions, (Object) "Please provide a non-null GoogleSignInOptionsExtension");
                            Scope[] scopes = y.a(fitnessOptions.a());
                            y.a((Object) this, (Object) "Please provide a non-null Fragment");
                            y.a((Object) scopes, (Object) "Please provide at least one scope");
                            startActivityForResult(y.a(h(), account, scopes), 888);


                        } else {
                            onFitConnected();
                        }
                    } else {
                        Toast.makeText(h(), "Disconnected to Google Fit successfully!", Toast.LENGTH_SHORT).show();
                    }

                    return;
                default:
                    return;
            }


            // All three cases that break to here must be ListPreference, or this cast fails.
            ListPreference listPreference = (ListPreference) pref;
            listPreference.a(listPreference.T());
        }

        @Override
        public boolean a(Preference preference) {
            //switch on the preference
            switch (preference.m()) {
                // The link is built from the runtime package name, so it follows the installed app
                // id.
                case "ST_SHARE":
                    try {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + h().getPackageName());
                        a(Intent.createChooser(shareIntent, "Share via"), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ST_RATE":
                    new PreRatingDialog().a(s_2, "rate");
                    break;
                case "ST_FEEDBACK":
                    Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
                    feedBackIntent.setData(Uri.parse("mailto: support@app.example")); // only email apps should handle this
                    feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, "[Feedback] Lose Weight In 30 Days");
                    feedBackIntent.putExtra(Intent.EXTRA_TEXT, "");
                    a(Intent.createChooser(feedBackIntent, "Send Email"), null);
                    break;
                case "DELETE_HISTORY":
                    // Removes every row of the workout table in one statement.
                    FitnessDatabase db = FitnessDatabase.getInstance(h(), "workout.db");
                    db.database.execSQL("DELETE FROM workout");

                    Toast.makeText(h(), "Deleted!!!", Toast.LENGTH_SHORT).show();
                    break;
                case "PRIVACY_POLICY":
                    Intent policyIntent = new Intent(h(), PolicyActivity.class);
                    a(policyIntent, null);
                    break;
                case "SYNC_GOOGLE_FIT":
                    // Toggling this switch is handled in onSharedPreferenceChanged, not here.
                    SwitchPreference f = (SwitchPreference) preference;
                    break;
                case "TTS_INSTALL_VOICE":
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Limits the intent to that one TTS package. If no activity there can handle
                    // it, the ActivityNotFoundException below is caught and logged.
                    installIntent.setPackage("com.google.android.tts");

                    try {
                        a(installIntent, null);
                    } catch (ActivityNotFoundException ex) {
                        Log.e("HAHA", "Failed to install TTS data, no acitivty found for " + installIntent
                                + ")");
                    }

                    break;
                case "TTS_ENGINE":

                    try {
                        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        final Intent intent = new Intent();
                        // Opens the system TTS settings by action string. Any failure to start is
                        // caught and printed.
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        a(intent, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }
            // Returning false for every key leaves the default click handling in place.
            return false;
        }

        // transparent divider with no height
        @Override
        public void a(View view, Bundle savedInstanceState) {
            super.a(view, savedInstanceState);
            ColorDrawable c = new ColorDrawable(0x00000000);
            Y.a(c);
            Y.b = 0;
            a0.p();
        }
    }
}
