/*
 * Application subclass that, at startup, builds the shared ContentRepository once with a key from
 * the native library and opens "workout.db". It also wraps its base context according to the
 * stored language choice.
 */
package com.talnotec.fitness.loseweightin30days;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.t.y;

import app.storage.FitnessDatabase;
import app.storage.ContentRepository;

import java.util.Locale;

public class FitnessApplication extends Application {

    public ContentRepository database;

    @Override
    public void onCreate() {
        super.onCreate();

        Context appContext = this.getApplicationContext();
        String realKey = getKey(this.getPackageName());
        // The static instance lives as long as the process, so it is built only the first time;
        // the native key is passed only to this constructor.
        if (ContentRepository.instance == null) {
            ContentRepository.instance = new ContentRepository(appContext, realKey);
        }
        database = ContentRepository.instance;
        FitnessDatabase.getInstance(getApplicationContext(), "workout.db");
    }

    public static FitnessApplication getInstance(Context context) {
        return (FitnessApplication) context.getApplicationContext();
    }


    @Override
    public void attachBaseContext(Context base) {
        String strLang;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        strLang = prefs.getString("ST_LANGUAGE", "");
        // Only a stored value longer than two characters is used, cut to its first two (for
        // example "en_US" gives "en"); anything else falls back to the device's default language.
        if (!strLang.isEmpty() && strLang.length() > 2) {
            strLang = strLang.substring(0, 2);
        } else {
            strLang = Locale.getDefault().getLanguage();
        }
        super.attachBaseContext(y.b(base, strLang));
    }

    static {
        System.loadLibrary("native-lib");
    }

    public native String getKey(String pack);

}
