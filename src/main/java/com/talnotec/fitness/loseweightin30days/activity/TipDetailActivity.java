/*
 * Shows one tip, received as the TIP_OBJECT parcelable, with its title, body and an asset image,
 * plus a banner and an interstitial ad. ButterKnife.bind fills the four view fields, so it must
 * run before any of them is used. When back brings up the interstitial, closeAfterAd is set, and
 * onResume then completes the back press.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

import support.AdRequestFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;

import app.model.Tip;
import app.storage.PreferenceStore;

import java.util.Locale;

public class TipDetailActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and null before that; the same holds for the other three
     * view fields.
     */
    public ImageView mTipDemo;
    public TextView mTipTitle;
    public TextView mTipContent;

    public AdView mAdBanner;

    public Tip tip;
    public InterstitialAd interstitialAd;
    public PreferenceStore prefHelper;
    public boolean closeAfterAd = false;

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        if (prefHelper.shouldShowAds() && prefHelper.isSplashOk()) {
            interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
            AdRequest request = AdRequestFactory.newRequest();
            // No listener is attached here, so at most one interstitial request is made per
            // onCreate.
            interstitialAd.a.a(request.a);
        }
    }

    @Override
    public void onBackPressed() {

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
        setContentView(R.layout.activity_tip_detail);

        // init butter knife
        ButterKnife.bind(this);

        // get shared prefs
        prefHelper = new PreferenceStore(this);

        // get string item from bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing or null TIP_OBJECT leaves the views with their layout contents and the
            // default title.
            this.tip = bundle.getParcelable("TIP_OBJECT");
            if (tip != null) {
                mTipContent.setText(tip.body);
                mTipTitle.setText(tip.title);
                setTitle(this.tip.title);

                // load image
                RequestOptions options = new RequestOptions();
                // Centre-crops first, then rounds the corners with a 20-pixel radius.
                options.centerCrop().transform(new RoundedCorners(20));
                // The asset path comes from the tip id: id 7 loads food_image/t7.webp from the
                // app's assets.
                Glide.with(this)
                        .load(Uri.parse("file:///android_asset/food_image/t" + tip.id + ".webp"))
                        .apply(options)
                        .into(mTipDemo);
            }
        }

        // mAdBanner must already be bound here, because loadBanner uses it right away.
        this.loadBanner();
        this.loadInterstitial();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (closeAfterAd) {
            closeAfterAd = false;
            // Calls the superclass's onBackPressed directly, which skips this class's interstitial
            // check so the ad is not shown a second time.
            super.onBackPressed();
        }
    }

    public void loadBanner() {

        // Hidden until the listener's d() makes it visible, so no empty space shows without an ad.
        mAdBanner.setVisibility(View.GONE);
        // user free -> use ads
        if (prefHelper.shouldShowAds() && prefHelper.isSplashOk()) {
            AdRequest r = AdRequestFactory.newRequest();
            mAdBanner.a(r);
            mAdBanner.setAdListener(new d.d.b.a.a.AdListener() {
                @Override
                public void d() {
                    mAdBanner.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    // apply the language chosen in settings, else the device language
    @Override
    public void attachBaseContext(Context base) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = prefs.getString("ST_LANGUAGE", "");
        // "de_DE" yields "de". Shorter values fall back to the device language, and the context
        // y.b returns is attached.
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
                // Routes the up arrow through onBackPressed, so it follows the same interstitial
                // path as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
