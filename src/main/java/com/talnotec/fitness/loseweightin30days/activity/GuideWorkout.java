/*
 * Lists workout guides loaded from the app's ContentRepository in a single-column RecyclerView.
 * Each row has a title, a bulleted ingredient list and an optional asset image loaded with Glide.
 * onCreate gets the repository from FitnessApplication, fills the adapter, then starts a banner
 * and an interstitial when PreferenceStore allows ads. Back and home presses are put off in the
 * same way as on the other screens: adPendingOnResume holds the back step until the next onResume.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import app.model.Product;
import app.storage.ContentRepository;
import app.storage.PreferenceStore;

import support.AdRequestFactory;

import com.bumptech.glide.Glide;
import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuideWorkout extends AppCompatActivity {

    public ContentRepository workoutRepository;
    public List<Product> guides;
    public RecyclerView guideList;
    public GuideAdapter guideAdapter;
    public PreferenceStore adHelper;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    public boolean adPendingOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_workout);

        workoutRepository = FitnessApplication.getInstance(this).database;
        adHelper = new PreferenceStore(this);
        guides = workoutRepository.loadGuides();

        guideList = (RecyclerView) findViewById(R.id.rc_guide);
        guideAdapter = new GuideAdapter();
        guideList.setLayoutManager(new GridLayoutManager(GuideWorkout.this, 1));
        guideList.setAdapter(guideAdapter);
        // The adapter starts with an empty list. Clearing it before adding keeps the rows equal to
        // guides, and notifyDataSetChanged makes the list draw them.
        guideAdapter.guideItems.clear();
        guideAdapter.guideItems.addAll(guides);
        // notify the adapter that its data changed
        guideAdapter.notifyDataSetChanged();

        // Both loaders read adHelper, so they must run after it is created above.
        loadBannerAd();
        loadInterstitialAd();

    }

    /**
     * Uses the same language choice as the other screens. A stored "ST_LANGUAGE" value longer than
     * two characters is cut to its first two; anything shorter uses the device language. What y.b
     * returns for that code becomes the base context.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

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
     * Finishes a back step put off by onBackPressed. Calling super.onBackPressed skips this
     * class's interstitial check.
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
     * The banner starts GONE, and only the listener's d() callback makes it visible. When ads are
     * off or d() never fires, it takes no space.
     */
    public void loadBannerAd() {
        bannerAd = (AdView) findViewById(R.id.adView);
        bannerAd.setVisibility(View.GONE);

        if(adHelper.shouldShowAds() && adHelper.isSplashOk()){
            AdRequest adRequest = AdRequestFactory.newRequest();
            bannerAd.a(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void d() {
                    bannerAd.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    /**
     * Unlike ExerciseDetailActivity, the unit id is set only inside the ads check. The
     * InterstitialAd is still created when ads are off, so onBackPressed can always call its a().
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        if(adHelper.shouldShowAds() && adHelper.isSplashOk()){
            interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
            interstitialAd.a.a(AdRequestFactory.newRequest().a);
            interstitialAd.a(new AdListener() {
                @Override
                public void a() {
                    interstitialAd.a.a(AdRequestFactory.newRequest().a);
                }
            });
        }

    }

    /**
     * Keeps rows in its own ArrayList guideItems, which onCreate fills; getItemCount follows its
     * size.
     */
    public class GuideAdapter extends RecyclerView.Adapter {

        public List<Product> guideItems;

        public GuideAdapter() {
            this.guideItems = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_item_layout, null);

            return new GuideViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            GuideViewHolder holder = (GuideViewHolder) viewHolder;
            final Product product = this.guideItems.get(position);
            // A recycled row may come with the image hidden, so it is shown first.
            holder.demoImage.setVisibility(View.VISIBLE);
            // Rows with an empty description hide the image, but the Glide load below still runs
            // with the bare folder path.
            if(product.description.isEmpty()){
                holder.demoImage.setVisibility(View.GONE);
            }
            holder.titleText.setText(product.title);
            Glide.with(getApplicationContext())
                    .load(Uri.parse("file:///android_asset/demo/" + product.description))
                    .into(holder.demoImage);
            // Each ingredient becomes " * name\n", so ["Oats", "Milk"] gives " * Oats\n * Milk\n".
            String ingredients = "";
            for(String ingre : product.ingredients){
                ingredients += " * " + ingre + "\n";
            }
            holder.descriptionText.setText(ingredients);

        }



        @Override
        public int getItemCount() {
            return guideItems.size();
        }

        public class GuideViewHolder extends RecyclerView.ViewHolder
        {
            public TextView titleText;
            public TextView descriptionText;
            public ImageView demoImage;

            /**
             * Looks up the three row views once, so binding a row only sets their contents.
             */
            public GuideViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.txt_guide_title);
                descriptionText = (TextView) itemView.findViewById(R.id.txt_guide_description);
                demoImage = (ImageView) itemView.findViewById(R.id.img_guide_demo);
            }


        }
    }
}
