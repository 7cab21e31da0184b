/*
 * Shows a splash screen for two seconds and then opens MainActivity. onCreate stores OK_SPLASH as
 * true and sets the show-rate flag, scales up the app name and posts the delayed start. A click on
 * the icon during that time stores OK_SPLASH as false. onDestroy drops the posted start, and
 * attachBaseContext picks the language before the layout is built.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import app.storage.PreferenceStore;

import com.talnotec.fitness.loseweightin30days.MainActivity;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    public PreferenceStore prefHelper;

    public Handler splashHandler;
    public ImageView iconView;
    public TextView appNameView;

    public SplashActivity() {
        // Built in the constructor, which runs on the main thread, so the delayed start posted to
        // this handler runs there too.
        splashHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        this.prefHelper = new PreferenceStore(this);
        // commit writes synchronously, so the value is stored before the rest of onCreate and the
        // delayed start run.
        this.prefHelper.editor.putBoolean("OK_SPLASH", true);
        this.prefHelper.editor.commit();

        this.prefHelper.setShowRate(true);

        this.iconView  = (ImageView) findViewById(R.id.img_icon_app);
        // Takes effect only within the two seconds, because the activity finishes once
        // MainActivity is started.
        iconView.setOnClickListener(v -> {
            prefHelper.editor.putBoolean("OK_SPLASH", false);
            prefHelper.editor.commit();
        });
        ImageView splash = (ImageView) findViewById(R.id.img_splash);
        this.appNameView  = (TextView) findViewById(R.id.txt_app_name);

        Animation scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_up);
        // setFillAfter keeps the name at its scaled-up size after the animation ends instead of
        // snapping back.
        scaleUp.setFillAfter(true);
        appNameView.startAnimation(scaleUp);

        // Finishing after the start takes the splash off the back stack, so back from MainActivity
        // does not return here.
        splashHandler.postDelayed(() -> {
            Intent gotoMainIntent = new Intent(this, MainActivity.class);
            startActivity(gotoMainIntent);
            finish();
        }, 2000);
    }

    // Back within the two seconds closes the splash, and MainActivity is then not opened.
    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, the delayed
        // start included.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // apply the language chosen in settings, else the device language
    @Override
    public void attachBaseContext(Context base) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = prefs.getString("ST_LANGUAGE", "");
        // A stored "en_GB" is cut to "en". A value of two characters or fewer falls back to the
        // device language, and the context y.b returns is attached.
        if (!lang.isEmpty() && lang.length() > 2) {
            lang = lang.substring(0, 2);

        } else {
            lang = Locale.getDefault().getLanguage();
        }
        Context context = y.b(base, lang);
        super.attachBaseContext(context);

    }
}
