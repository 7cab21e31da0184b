/*
 * Shows a 30-day diet plan as a three-column grid of day cells, with a progress bar of finished
 * days read from PreferenceStore. Tapping a cell opens MealDetailActivity with a 1-based day
 * number, and the shopping-list button opens ShoppingListActivity. When all 30 days are done, a
 * dialog offers to reset the stored progress and then restarts the activity so the grid and bar
 * are rebuilt from the store. The base context is built from a saved language preference before
 * creation.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.R;

import app.storage.PreferenceStore;

import java.util.Locale;

public class DietActivity extends AppCompatActivity {

    public RecyclerView mMealRc;

    public ImageView mBanner;

    public ProgressBar mProgressDiet;

    public TextView mProgressTxt;

    public AdView mAdBanner;

    public PreferenceStore dietProgress;
    public DietAdapter dietAdapter;

    /**
     * Read once in onCreate, while the adapter asks the store again on every bind.
     */
    public int completedDays;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dietProgress = new PreferenceStore(this);
        completedDays = dietProgress.countDietDone();

        com.bumptech.glide.Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/demo/diet_banner.jpg")).into(mBanner);

        dietAdapter = new DietAdapter();
        mMealRc.setLayoutManager(new GridLayoutManager(DietActivity.this, 3));
        mMealRc.setAdapter(dietAdapter);
        mMealRc.setNestedScrollingEnabled(false);

        // The bar runs from 0 to 30 and the label shows days left: with 12 days done the bar sits
        // at 12 and the text is formatted with 18.
        mProgressDiet.setMax(30);
        mProgressDiet.setProgress(completedDays);
        mProgressTxt.setText(String.format(getString(R.string.txt_day_left), (30 - completedDays)));

        // Only an exact count of 30 opens the reset offer; OK clears diet progress and calls
        // onRestart to rebuild the screen, while Cancel just closes the dialog.
        if(30 == completedDays) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Finish!!!\nAre you want to reset?");
            builder.setPositiveButton(getString(R.string.txt_ok), (dialog, which) ->  {
                dietProgress.resetDiet();
                onRestart();
            });
            builder.setNegativeButton(getString(R.string.txt_cancel), null);
            builder.show();
        }

        loadBannerAd();

    }

    /*
     * Banner Ad
     */
    public void loadBannerAd() {
        // The ad view starts hidden and the method returns early unless the store allows both ads
        // and the splash check; the view becomes visible only when the listener's d callback runs.
        mAdBanner.setVisibility(View.GONE);

        if(!dietProgress.shouldShowAds() || !dietProgress.isSplashOk()) return;

        d.d.b.a.a.AdRequest adRequest = support.AdRequestFactory.newRequest();
        mAdBanner.a(adRequest);

        mAdBanner.setAdListener(new d.d.b.a.a.AdListener() {
            @Override
            public void d() {
                mAdBanner.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void applyOverrideConfiguration(Configuration override) {
        // Keeps only the override's uiMode and replaces every other setting with the base
        // context's current configuration, so those settings come from the context built in
        // attachBaseContext.
        if (override != null) {
            int uiMode = override.uiMode;
            override.setTo(getBaseContext().getResources().getConfiguration());
            override.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(override);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = prefs.getString("ST_LANGUAGE", "");

        // A stored value longer than two characters is cut to its first two, so "en_US" becomes
        // "en"; an empty or shorter value uses the device's default language.
        if (!lang.isEmpty() && lang.length() > 2)
            lang = lang.substring(0, 2);
        else
            lang = Locale.getDefault().getLanguage();

        super.attachBaseContext(y.b(newBase, lang));
    }

    public static void handleDayClick(DietActivity act, int day) {
        act.startMealDetail(day);
    }

    public final void startMealDetail(int day) {
        Intent mealDetail = new Intent(DietActivity.this, MealDetailActivity.class);
        Bundle bundle = new Bundle();
        // Adapter positions start at 0 while plan days start at 1, so position 0 is sent as DAY 1.
        bundle.putInt("DAY", day + 1);
        mealDetail.putExtras(bundle);
        startActivity(mealDetail);
    }

    public void onClick() {
        startActivity(new Intent(DietActivity.this, ShoppingListActivity.class));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Finishing and restarting with the same intent reruns onCreate, which rereads progress
        // from the store.
        finish();
        startActivity(getIntent());
    }

    public class DietAdapter extends RecyclerView.Adapter<DietAdapter.DietViewHolder> {
        @Override
        public int getItemCount() {
            // The grid always has 30 cells, one per plan day.
            return 30;
        }

        @Override
        public DietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_item_layout, null);
            return new DietViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DietViewHolder holder, int position) {
            holder.mDay.setText(String.format(getString(R.string.txt_day_num), (position + 1)));

            // Done state is checked with the 1-based day; done cells get the done background, the
            // icon and white text, others grey text with the icon invisible, which keeps its space
            // in the layout.
            if(dietProgress.isDietDone(position + 1)) {
                holder.mIconDone.setVisibility(View.VISIBLE);
                holder.bg.setBackgroundResource(R.drawable.background_diet_done);
                holder.mDay.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.mIconDone.setVisibility(View.INVISIBLE);
                holder.bg.setBackgroundResource(R.drawable.diet_cell_background);
                holder.mDay.setTextColor(Color.parseColor("#808080"));
            }
        }

        public class DietViewHolder extends RecyclerView.ViewHolder {

            public TextView mDay;

            public View bg;

            public ImageView mIconDone;


            public DietViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            // Opens the meals of the clicked day
            void onClick() {
                DietActivity.handleDayClick(DietActivity.this, this.getAdapterPosition());
            }
        }
    }
}
