/*
 * Shows the history layout. attachBaseContext applies the stored language choice, and
 * applyOverrideConfiguration replaces an incoming override with the base configuration, keeping
 * only the override's uiMode.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.talnotec.fitness.loseweightin30days.R;

import java.util.Locale;

public class HistoryActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
    }

    /**
     * When an override is given, it is overwritten with the base context's current configuration
     * and only its original uiMode is put back, so every other override field is dropped. A null
     * override is passed on unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Picks a code from "ST_LANGUAGE": values longer than two characters are cut to two, and
     * others use the device language. What y.b returns becomes the base context.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        String mLanguageCode = PreferenceManager.
                getDefaultSharedPreferences(newBase).getString("ST_LANGUAGE", "");
        if(mLanguageCode.isEmpty() || mLanguageCode.length() <= 2) {
            mLanguageCode = Locale.getDefault().getLanguage();
        }
        else {
            mLanguageCode = mLanguageCode.substring(0, 2);
        }
        super.attachBaseContext(y.b(newBase, mLanguageCode));
    }

}
