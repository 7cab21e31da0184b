/*
 * Shows one exercise passed in the launching intent: a looping video from raw resources, its name
 * as text and as the screen title, and its description lines. onCreate then starts ad loading when
 * PreferenceStore reports both shouldShowAds and isSplashOk, building an interstitial and a native
 * ad loader. Back and home presses go through onBackPressed, which may call into the interstitial
 * and put off the real back step until the next onResume using the adPendingOnResume flag.
 * onDestroy releases any ad held in nativeAd, and populateNativeAdView copies a native ad's values
 * into a UnifiedNativeAdView.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.customui.CustomVideoView;

import app.model.Exercise2;
import app.storage.PreferenceStore;
import app.ui.events.NativeAdLoadFailedListener;
import app.ui.events.NativeAdLoadedListener;

import support.AdRequestFactory;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdLoader;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;
import d.d.b.a.a.VideoOptions;
import d.d.b.a.a.l.NativeAdOptions;
import d.d.b.a.a.l.UnifiedNativeAd;
import d.d.b.a.h.a.AdsLog;
import d.d.b.a.h.a.c30;
import d.d.b.a.h.a.f80;
import d.d.b.a.h.a.pa0;
import d.d.b.a.h.a.qg0;
import d.d.b.a.h.a.s20;
import d.d.b.a.h.a.w10;
import d.d.b.a.h.a.wa0;

import java.util.Locale;

public class ExerciseDetailActivity extends AppCompatActivity {

    /**
     * Filled by ExerciseDetailActivity_ViewBinding when ButterKnife.bind runs in onCreate, so
     * these views must exist in activity_exercise_detail.
     */
    public CustomVideoView mVideoView;
    public TextView mExerciseName;
    public TextView mExerciseDescription;
    public Exercise2 exerciseObject;

    public InterstitialAd interstitialAd;
    public PreferenceStore adHelper;
    /**
     * Set when onBackPressed puts off the back step; onResume clears it and finishes that step.
     */
    public Boolean adPendingOnResume = false;

    /**
     * When non-null, onDestroy casts it to pa0 and calls destroy on its inner object before the
     * activity is torn down.
     */
    public UnifiedNativeAd nativeAd;

    /**
     * Creates a new InterstitialAd on each call and sets its unit id whatever the settings. A
     * request is issued only when both shouldShowAds and isSplashOk are true, so otherwise the
     * instance exists but is never requested.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
        if(adHelper.shouldShowAds() && adHelper.isSplashOk()){
            interstitialAd.a.a(AdRequestFactory.newRequest().a);
            // The listener's a() callback issues another request built by AdRequestFactory, so the
            // same instance is requested again after that event without creating a new
            // InterstitialAd.
            interstitialAd.a(new AdListener() {
                @Override
                public void a() {
                    interstitialAd.a.a(AdRequestFactory.newRequest().a);
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        // Must follow setContentView, because the binding looks up mVideoView, mExerciseName and
        // mExerciseDescription in the inflated layout.
        ButterKnife.bind(this);
        adHelper = new PreferenceStore(this);

        Bundle mBundle = getIntent().getExtras();
        // With no extras the views stay empty, and ad loading below still runs.
        if(mBundle != null){
            try{
                exerciseObject = mBundle.getParcelable("ExerciseObject");
                // The raw resource is found by the name "g" followed by the exercise's video
                // value, so video 7 gives "g7". getIdentifier returns 0 when no such resource
                // exists.
                int resId = getResources().getIdentifier("g" + exerciseObject.video , "raw", getPackageName());
                String resVideo = "android.resource://" + getPackageName() + "/" + resId;
                mVideoView.setVideoURI(Uri.parse(resVideo));

                // Looping is set in the prepared callback, because the MediaPlayer is only handed
                // over once preparation has finished.
                mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
                mVideoView.start();
                mExerciseName.setText(exerciseObject.name);

                setTitle(exerciseObject.name);

                // Each description gets a leading dash and a trailing newline, so ["Stand tall",
                // "Jump"] becomes "-Stand tall\n-Jump\n".
                StringBuilder sb = new StringBuilder();
                for(String dsc : exerciseObject.descriptions){
                    sb.append("-").append(dsc).append("\n");
                }

                mExerciseDescription.setText(sb.toString());


            }catch (Exception e){
                // Any failure above is only printed, for example a missing "ExerciseObject" extra
                // that leaves exerciseObject null. Views set before the failure keep their values
                // and onCreate carries on.
                e.printStackTrace();
            }
        }

        loadInterstitialAd();


        // The native ad path uses the same two preference checks as the interstitial.
        if(adHelper.shouldShowAds() && adHelper.isSplashOk()){
            String multiAdsId = getString(R.string.ad_native_unit_id);
            Preconditions.checkNotNull(this, "context cannot be null");
            // The builder from s20.i.b.a is configured step by step below, and it must receive its
            // listeners and options before f1() is called to build the loader.
            c30 adLoaderBuilder = s20.i.b.a(this, multiAdsId, new qg0());

            // Each registration below catches RemoteException on its own and only logs it, so one
            // failed step does not stop the later ones.
            NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(this);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoaderBuilder.a(new wa0(nativeAdListener));
            } catch (RemoteException e) {
                AdsLog.c("Failed to add google native ad listener", e);
            }

            // The builder's a field is set to true before VideoOptions is made, and those options
            // go into the native ad options passed to the loader.
            VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
            optionsBuilder.a = true;

            VideoOptions ops = new VideoOptions(optionsBuilder, null);
            NativeAdOptions.Builder nativeOptionsBuilder = new NativeAdOptions.Builder();
            nativeOptionsBuilder.a(ops);

            NativeAdOptions adOptions1 = nativeOptionsBuilder.a();
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoaderBuilder.a(new f80(adOptions1));
            } catch (RemoteException e) {
                AdsLog.c("Failed to specify native ad options", e);
            }


            // Like the loaded listener, this one must be added before f1() is called below.
            NativeAdLoadFailedListener adLoadFailedListener = new NativeAdLoadFailedListener(this);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoaderBuilder.a(new w10(adLoadFailedListener));
            } catch (RemoteException e) {
                AdsLog.c("Failed to set AdListener.", e);
            }

            AdLoader adLoader = null;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader = new AdLoader(this, adLoaderBuilder.f1());
            } catch (RemoteException e) {
                AdsLog.b("Failed to build AdLoader.", e);
            }

            // The request is built with a plain AdRequest.Builder, not with
            // AdRequestFactory.newRequest() as the interstitial's is.
            adLoader.a(new AdRequest.Builder().a());
        }
    }

    /**
     * Runs before onCreate and picks a language code from the "ST_LANGUAGE" default preference,
     * then attaches what y.b returns for newBase and that code. Stored values longer than two
     * characters are cut to their first two, so "pt_BR" gives "pt". A stored "" or "pt" falls back
     * to Locale.getDefault().getLanguage().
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

    /**
     * Treats the action bar home item like the back key, so both reach the interstitial check in
     * onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * If an interstitial exists and its a() returns true, the back step is put off: the flag is
     * set and interstitialAd.a.c() is called instead of leaving. Otherwise the activity goes back
     * at once.
     */
    @Override
    public void onBackPressed() {
        if(interstitialAd != null && interstitialAd.a()){
            adPendingOnResume = true;
            interstitialAd.a.c();
        }
        else {
            // default back handling of the base activity
            super.onBackPressed();
        }

    }

    /**
     * Releases the native ad before super.onDestroy. A RemoteException from destroy is logged and
     * teardown continues.
     */
    @Override
    public void onDestroy() {
        if(nativeAd != null){
            pa0 adImpl = (pa0) nativeAd;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adImpl.a.destroy();
            } catch (RemoteException e) {
                AdsLog.b("", e);
            }
        }
        super.onDestroy();
    }

    /**
     * Finishes a back step that was put off once the activity resumes. It calls
     * super.onBackPressed directly, so the interstitial check in this class's onBackPressed does
     * not run a second time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(adPendingOnResume) {
            adPendingOnResume = false;
            super.onBackPressed();
        }
    }

    /**
     * Registers each asset view on adView before filling it, and calls setNativeAd only at the
     * end, after every view has been registered and set.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());

        // Body and call-to-action are hidden with INVISIBLE and keep their space in the layout.
        // Icon, price, store, stars and advertiser use GONE and give up their space.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // The icon is read through the pa0 cast. When its c field is null the icon view is
        // removed; otherwise the b_4 drawable of c is shown.
        pa0 adImpl = (pa0)nativeAd;
        if (adImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    adImpl.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.h());
        }

        // The value is converted with floatValue, because RatingBar.setRating takes a float.
        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

}
