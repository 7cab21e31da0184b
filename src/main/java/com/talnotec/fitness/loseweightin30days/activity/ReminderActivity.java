/*
 * Shows the activity_reminder layout with the same language and configuration handling as
 * PreviewActivity. attachBaseContext picks a two-letter language code, and
 * applyOverrideConfiguration lays the base configuration under the requested uiMode.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.talnotec.fitness.loseweightin30days.R;

import java.util.Locale;

public class ReminderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Everything except the requested uiMode is replaced by the base context's configuration.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Stored values of two characters or fewer, such as "de", fall back to the device
        // language. Longer ones such as "pt_BR" are cut to "pt" before being passed with newBase
        // to y.b.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = sharedPreferences.getString("ST_LANGUAGE", "");
        if (lang.isEmpty() || lang.length() <= 2) {
            lang = Locale.getDefault().getLanguage();
        } else {
            lang = lang.substring(0, 2);
        }
        super.attachBaseContext(y.b(newBase, lang));
    }
}
