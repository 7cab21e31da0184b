/*
 * Lists tips from the app database in a vertical RecyclerView, with a banner and an interstitial
 * ad around them. Ads are requested only when PreferenceStore allows ads and reports the splash as
 * ok, and the banner stays hidden until its listener's d() runs. Back, from the key or the up
 * arrow, goes through onBackPressed. When that sets closeAfterAd, the next onResume finishes the
 * activity.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import support.AdRequestFactory;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;

import app.model.Tip;
import app.storage.PreferenceStore;
import app.ui.tips.TipListAdapter;

import java.util.List;
import java.util.Locale;

public class TipActivity extends AppCompatActivity {

    /**
     * Created on every onCreate, even when ads are off; in that case it gets no unit id and no
     * request.
     */
    public InterstitialAd interstitialAd;

    public RecyclerView tipList;
    public TipListAdapter tipAdapter;

    public AdView adView;
    public PreferenceStore prefHelper;
    /**
     * Set only by onBackPressed. The next onResume clears it and finishes, so a single back press
     * both shows the interstitial and closes the screen.
     */
    public boolean closeAfterAd = false;

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // Both conditions must hold; otherwise the interstitial object exists but stays
        // unconfigured.
        if (prefHelper.shouldShowAds() && prefHelper.isSplashOk()) {
            interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
            AdRequest request = AdRequestFactory.newRequest();
            interstitialAd.a.a(request.a);
            interstitialAd.a(new d.d.b.a.a.AdListener() {
                @Override
                public void a() {
                    // Load the next interstitial.
                    AdRequest nextRequest = AdRequestFactory.newRequest();
                    interstitialAd.a.a(nextRequest.a);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Only when interstitialAd exists and its a() returns true does back go to a.c(). Every
        // other case closes the screen at once.
        if (interstitialAd != null && interstitialAd.a()) {
            // set activity close after ad closed
            closeAfterAd = true;
            // show ad on back button
            interstitialAd.a.c();
        } else {
            // close if no available ad
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get shared prefs
        this.prefHelper = new PreferenceStore(this);
        // Only whether extras exist matters here; none of their values are read.
        Bundle bundle = getIntent().getExtras();

        // The title is the txt_tip_for_height string in upper case.
        this.setTitle(getString(R.string.txt_tip_for_height).toUpperCase());

        ImageView bannerView = (ImageView) findViewById(R.id.img_banner);
        if (bundle != null) {
            // set data to content
            List<Tip> tipLists = FitnessApplication.getInstance(this).database.loadTips();
            // The tips come from the app database, not from the intent. Without extras the list
            // gets no adapter and stays empty.
            tipAdapter = new TipListAdapter(tipLists);

            LinearLayoutManager verticalLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            tipList = (RecyclerView) findViewById(R.id.rc_tip);
            tipList.setLayoutManager(verticalLayout);
            tipList.setAdapter(tipAdapter);
            tipList.setNestedScrollingEnabled(false);


        }


        // Both loaders read prefHelper, which is set earlier in onCreate.
        this.loadBanner();
        this.loadInterstitial();

    }

    public void loadBanner() {

        this.adView = findViewById(R.id.adView);
        // Hidden first, so no empty strip shows when ads are off or no ad arrives.
        adView.setVisibility(View.GONE);
        // user free -> use ads
        if (prefHelper.shouldShowAds() && prefHelper.isSplashOk()) {
            AdRequest r = AdRequestFactory.newRequest();
            adView.a(r);
            adView.setAdListener(new d.d.b.a.a.AdListener() {
                @Override
                public void d() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    // apply the language chosen in settings, else the device language
    @Override
    public void attachBaseContext(Context base) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = prefs.getString("ST_LANGUAGE", "");
        // For example, "fr_FR" becomes "fr". Anything two characters or shorter uses
        // Locale.getDefault() instead before y.b builds the attached context.
        if (!lang.isEmpty() && lang.length() > 2) {
            lang = lang.substring(0, 2);

        } else {
            lang = Locale.getDefault().getLanguage();
        }
        Context context = y.b(base, lang);
        super.attachBaseContext(context);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes the same way as the back key, so it can also bring up the
                // interstitial first.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs when the screen comes back after the interstitial, and completes the back press
        // that showed it.
        if (closeAfterAd) {
            closeAfterAd = false;
            finish();
        }
    }
}
