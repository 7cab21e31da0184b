/*
 * Rest screen for one day of a plan, which arrives as the parcelable "DAY" and whose name must
 * parse as an integer for the title. The finish button may raise the stored progress for that day,
 * then goes back the same way the back key and the up arrow do. Back first tries the interstitial.
 * When that path is taken, showAdOnResume defers the real back navigation to the next onResume.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;
import app.model.WorkoutProgram;
import app.storage.PreferenceStore;
import support.AdRequestFactory;

public class RestTimeActivity extends AppCompatActivity implements View.OnClickListener {

    public PreferenceStore settings;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public int dayNumber;
    /**
     * Set when back was intercepted for the interstitial; cleared by the next onResume, which then
     * leaves the screen.
     */
    public boolean showAdOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_time);

        settings = new PreferenceStore(this);

        Bundle extras = getIntent().getExtras();
        WorkoutProgram day = extras.getParcelable("DAY");
        dayNumber = Integer.valueOf(day.name);

        setTitle(String.format(getString(R.string.txt_day_num), dayNumber));

        findViewById(R.id.btn_finish).setOnClickListener(this);

        loadBanner();
        loadInterstitial();
    }

    public void loadBanner(){
        adView = findViewById(R.id.adView);
        adView.setVisibility(View.GONE);
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            AdRequest adRequest = AdRequestFactory.newRequest();
            adView.a(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void d() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void loadInterstitial(){
        // Created even when ads are off, so it is never null in onBackPressed; only with ads
        // allowed does it get a unit id and a request.
        interstitialAd = new InterstitialAd(this);
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
            AdRequest adRequest = AdRequestFactory.newRequest();
            interstitialAd.a.a(adRequest.a);
            interstitialAd.a(new AdListener() {
                @Override
                public void a() {
                    // Load the next interstitial.
                    AdRequest adRequest = AdRequestFactory.newRequest();
                    interstitialAd.a.a(adRequest.a);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When interstitialAd.a() returns true, leaving is postponed: the flag is set and
        // interstitialAd.a.c() is called instead.
        if(interstitialAd != null && interstitialAd.a()){
            showAdOnResume = true;
            interstitialAd.a.c();
        }
        else super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before leaving so a later resume does not navigate back again.
        if (showAdOnResume) {
            showAdOnResume = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up arrow uses the same path as the back key, including the interstitial step.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_finish:
                // Progress is written as 1 only when the "CURRENT_DAY_WORKOUT" preference (default
                // 1) is greater than the stored value, e.g. a stored 0 becomes 1; otherwise it is
                // left alone.
                if(settings.sharedPrefs.getInt("CURRENT_DAY_WORKOUT", 1) > settings.getPlanProgress(settings.getCurrentId(), dayNumber))
                    settings.setPlanProgress(settings.getCurrentId(), dayNumber, 1);

                onBackPressed();
        }
    }
}
