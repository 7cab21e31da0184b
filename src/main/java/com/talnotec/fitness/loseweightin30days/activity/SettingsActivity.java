/*
 * Hosts the settings screen. The activity places a SettingsFragment in the R.id.settings
 * container, and the fragment loads root_preferences and reacts to two kinds of event. Clicks on
 * action rows open share, rating, feedback, policy, voice-data or text-to-speech settings screens,
 * or wipe the workout table. Changes to stored values refresh list summaries, restart the app on a
 * language change, speak a test phrase, or run the Google Fit permission flow. The Google Fit flag
 * is kept in PreferenceStore and mirrored on the SYNC_GOOGLE_FIT switch; onActivityResult
 * completes the flow that the change listener starts.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.dialogs.PreRatingDialog;
import app.storage.FitnessDatabase;
import app.storage.PreferenceStore;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.data.DataType;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // replace, rather than add, leaves a single fragment in the container even when the
        // activity is recreated and the framework restores the old fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, new SettingsFragment(), null);
        transaction.commit();
        // The action bar depends on the theme and can be absent, hence the null check before the
        // up arrow is enabled.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Handles preference clicks in onPreferenceClick and stored value changes in
     * onSharedPreferenceChanged. The change listener is registered only between onResume and onPause.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Created in onCreatePreferences. The change listener, onFitConnected and onActivityResult
         * read and write the Google Fit flag through it, so they rely on that method having run
         * first.
         */
        public PreferenceStore fitHelper;
        /**
         * Null until the first TTS_LANGUAGE change. Each later change shuts down the previous
         * engine and creates a new one, so the fragment holds at most one.
         */
        public TextToSpeech tts;

        // Loads the preferences and registers this fragment for the clicks onPreferenceClick serves.
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            fitHelper = new PreferenceStore(getContext());
            // Every key in this array must exist in root_preferences: findPreference returns null
            // for an unknown key, and the next call would then throw.
            for (String key : new String[]{"ST_SHARE", "ST_RATE", "ST_FEEDBACK", "DELETE_HISTORY",
                    "PRIVACY_POLICY", "SYNC_GOOGLE_FIT", "TTS_INSTALL_VOICE", "TTS_ENGINE"}) {
                findPreference(key).setOnPreferenceClickListener(this);
            }
        }

        /**
         * Reached both when the account already holds the permissions and when the permission
         * screen returns RESULT_OK. It stores true and ticks the switch so the flag and the switch
         * agree.
         */
        public final void onFitConnected() {
            Toast.makeText(getActivity(), "Connected to Google Fit successfully!", Toast.LENGTH_SHORT).show();
            fitHelper.setSyncGoogleFit(true);
            SwitchPreference pref = findPreference("SYNC_GOOGLE_FIT");
            pref.setChecked(true);
        }

        // result of the Google Fit permission request
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // 888 is the request code given to startActivityForResult in
            // onSharedPreferenceChanged; results for any other code are ignored here.
            if (requestCode == 888) {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("HAHA", "OK SYNC");
                    onFitConnected();
                } else {
                    Log.d("HAHA", "FALSE SYNC");
                    // A declined or cancelled request stores false again and unticks the switch,
                    // so the screen does not show sync as on.
                    fitHelper.setSyncGoogleFit(false);
                    SwitchPreference pref = findPreference("SYNC_GOOGLE_FIT");
                    pref.setChecked(false);
                }
            }
        }

        // stop listening for preference changes while paused
        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        // listen for preference changes again when resumed
        @Override
        public void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        // leaving settings releases the speech engine of the test voice
        @Override
        public void onDestroy() {
            if (tts != null)
                tts.shutdown();
            super.onDestroy();
        }

        /**
         * Runs for each key written while the fragment is resumed. REST_TIME, USER_GENDER and
         * USER_AGE break out to the shared summary update at the end; the other handled keys
         * return early, and unknown keys do nothing.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {


            Preference pref = null;
            switch (key) {
                case "REST_TIME":
                    pref = findPreference("REST_TIME");
                    break;
                case "ST_LANGUAGE":

                    ListPreference listPreference = findPreference("ST_LANGUAGE");
                    listPreference.setSummary(listPreference.getEntry());

                    // refresh activity
                    Intent restartIntent = new Intent(getActivity(), SplashActivity.class);
                    // Clearing the task and starting over from SplashActivity rebuilds every
                    // screen, so each activity's attachBaseContext reads the new ST_LANGUAGE.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(restartIntent);
                    return;
                case "TTS_LANGUAGE":
                    ListPreference ttsPreference = findPreference("TTS_LANGUAGE");
                    ttsPreference.setSummary(ttsPreference.getEntry());
                    // The stored value uses an underscore: "en_US" becomes "en-US" before
                    // Locale.forLanguageTag parses it.
                    final String language = ttsPreference.getValue();
                    if (tts != null)
                        tts.shutdown();
                    tts = new TextToSpeech(getActivity(), code -> {

                        // Only on SUCCESS is the language set and the test phrase queued. On
                        // failure nothing is spoken, and the engine stays assigned until the next
                        // change or onDestroy.
                        if(code == TextToSpeech.SUCCESS){
                            Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
                            tts.setLanguage(locale);
                            tts.speak("This is test voice!", TextToSpeech.QUEUE_ADD, null);

                        }

                    });
                    return;
                case "USER_GENDER":
                    pref = findPreference("USER_GENDER");
                    break;
                case "USER_AGE":
                    pref = findPreference("USER_AGE");
                    break;
                case "SYNC_GOOGLE_FIT":
                    // The flag is read from PreferenceStore, not from prefs. When it is true, the
                    // code either connects at once or starts the permission screen; when it is
                    // false, it only reports the disconnection.
                    if(fitHelper.isSyncGoogleFit()){

                        d.d.b.a.g.c_2.a_2 optionsBuilder = d.d.b.a.g.c_2.b();
                        optionsBuilder.a(DataType.m, 1);
                        optionsBuilder.a(DataType.m, 0);
                        optionsBuilder.a(DataType.p, 1);
                        // fitnessOptions feeds both the permission check and the scope list built
                        // below, so the check and the request cover the same entries.
                        d.d.b.a.g.c_2 fitnessOptions = optionsBuilder.a();

                        if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getActivity()), fitnessOptions)) {
                            // The flag is cleared before the request so that it stays off if the
                            // screen is abandoned. Only a RESULT_OK in onActivityResult sets it
                            // back to true.
                            fitHelper.setSyncGoogleFit(false);
                            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                            Preconditions.checkNotNull(this, "Please provide a non-null Fragment");
                            Preconditions.checkNotNull(fitnessOptions, "Please provide a non-null GoogleSignInOptionsExtension");
                            Scope[] scopes = GoogleSignIn.a(fitnessOptions.a());
                            Preconditions.checkNotNull(this, "Please provide a non-null Fragment");
                            Preconditions.checkNotNull(scopes, "Please provide at least one scope");
                            // Request code 888 routes the answer back to onActivityResult.
                            startActivityForResult(GoogleSignIn.a(getActivity(), account, scopes), 888);


                        } else {
                            onFitConnected();
                        }
                    } else if (!((SwitchPreference) findPreference("SYNC_GOOGLE_FIT")).isChecked()) {
                        // Not while switching on: the flag cleared above for the permission
                        // request leaves the switch on, and that is no disconnection.
                        Toast.makeText(getActivity(), "Disconnected to Google Fit successfully!", Toast.LENGTH_SHORT).show();
                    }

                    return;
                default:
                    return;
            }


            // All three keys that reach this point are list preferences, so the cast holds. The
            // summary then shows the chosen entry's label instead of its stored value.
            ListPreference listPreference = (ListPreference) pref;
            listPreference.setSummary(listPreference.getEntry());
        }

        /**
         * Returns false for every key, so the preference framework's own click handling still runs
         * after these actions.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            //switch on the preference
            switch (preference.getKey()) {
                // The try block means a failure to open the chooser is only printed and never ends
                // the screen.
                case "ST_SHARE":
                    try {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ST_RATE":
                    new PreRatingDialog().show(getFragmentManager(), "rate");
                    break;
                case "ST_FEEDBACK":
                    Intent feedBackIntent = new Intent(Intent.ACTION_SENDTO);
                    feedBackIntent.setData(Uri.parse("mailto: support@app.example")); // only email apps should handle this
                    feedBackIntent.putExtra(Intent.EXTRA_SUBJECT, "[Feedback] Lose Weight In 30 Days");
                    feedBackIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(feedBackIntent, "Send Email"));
                    break;
                case "DELETE_HISTORY":
                    // Removes every row of the workout table but keeps the table, so later inserts
                    // still work. The toast follows immediately.
                    FitnessDatabase db = FitnessDatabase.getInstance(getActivity(), "workout.db");
                    db.database.execSQL("DELETE FROM workout");

                    Toast.makeText(getActivity(), "Deleted!!!", Toast.LENGTH_SHORT).show();
                    break;
                case "PRIVACY_POLICY":
                    startActivity(new Intent(getActivity(), PolicyActivity.class));
                    break;
                case "SYNC_GOOGLE_FIT":
                    SwitchPreference f = (SwitchPreference) preference;
                    break;
                case "TTS_INSTALL_VOICE":
                    Intent installIntent = new Intent();
                    installIntent.setAction(
                            TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage limits the intent to one package. If no activity there handles
                    // the action, the exception is logged and nothing opens.
                    installIntent.setPackage("com.google.android.tts");

                    try {
                        startActivity(installIntent);
                    } catch (ActivityNotFoundException ex) {
                        Log.e("HAHA", "Failed to install TTS data, no acitivty found for " + installIntent
                                + ")");
                    }

                    break;
                case "TTS_ENGINE":

                    // Opens the system text-to-speech settings by action string. Any failure, such
                    // as no matching activity, is printed and ignored.
                    try {
                        final int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                        final Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }
            return false;
        }

        // transparent divider with no height
        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setDivider(new ColorDrawable(Color.TRANSPARENT));
            setDividerHeight(0);
        }
    }
}
