/*
 * Shows one day's meal plan, chosen by the "DAY" intent extra, as a list of meals with icons and
 * dash-prefixed steps. The standard and vegetarian radio buttons mirror PreferenceStore's diet
 * flag. Checking or unchecking the standard button writes that flag, reloads the diets and swaps
 * in the adapter's plan for the same day. The done image gets a MealDetailClickListener, and
 * showDoneDialog, also reached through the static openDoneDialog, marks the day done after
 * confirmation.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import app.model.WorkoutSection;
import app.storage.ContentRepository;
import app.storage.PreferenceStore;
import app.ui.events.MealDetailClickListener;

import support.AdRequestFactory;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import d.d.b.a.a.InterstitialAd;

import java.util.List;
import java.util.Locale;

public class MealDetailActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    public ContentRepository workoutRepository;
    public List<WorkoutSection> mealPlans;
    public RecyclerView mealList;
    public ImageView doneImage;
    public MealAdapter mealAdapter;
    /**
     * A one-based day number; the plan used is mealPlans.get(day - 1), so day must lie between 1
     * and the number of plans.
     */
    public int day;
    public RadioButton standardRadio;
    public RadioButton vegetarianRadio;
    public PreferenceStore appPrefs;

    public InterstitialAd interstitialAd;
    public AdView bannerAd;

    public boolean adPendingOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_detail);

        Bundle mBundle = getIntent().getExtras();
        // getInt returns 0 when "DAY" is absent.
        day = mBundle.getInt("DAY");

        workoutRepository = FitnessApplication.getInstance(this).database;
        mealPlans = workoutRepository.loadDiets();

        // txt_day_num is a format string that takes the day number, so day 3 fills its placeholder
        // with 3.
        setTitle(String.format(getString(R.string.txt_day_num), day));

        mealList = (RecyclerView) findViewById(R.id.rc_meals);
        doneImage = (ImageView) findViewById(R.id.img_meal_done);
        standardRadio = (RadioButton) findViewById(R.id.rb_standard);
        vegetarianRadio = (RadioButton) findViewById(R.id.rb_vegetarian);

        appPrefs = new PreferenceStore(this);
        // The radio states are set before the change listeners are attached below, so these
        // setChecked calls neither write the preference nor reload the plan.
        if(appPrefs.isStandardDiet()){
            standardRadio.setChecked(true);
            vegetarianRadio.setChecked(false);
        }
        else {
            standardRadio.setChecked(false);
            vegetarianRadio.setChecked(true);
        }

        // Day 3 reads mealPlans.get(2).
        mealAdapter = new MealAdapter(mealPlans.get(day - 1));
        mealList.setLayoutManager(new GridLayoutManager(MealDetailActivity.this, 1));
        mealList.setAdapter(mealAdapter);

        doneImage.setOnClickListener(new MealDetailClickListener(this));
        standardRadio.setOnCheckedChangeListener(this);
        vegetarianRadio.setOnCheckedChangeListener(this);


        loadBannerAd();
        loadInterstitialAd();
    }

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

    @Override
    public void onResume() {

        super.onResume();
        if(adPendingOnResume) {
            adPendingOnResume = false;
            super.onBackPressed();
        }
    }


    /**
     * A static entry point that forwards to showDoneDialog on the given activity.
     */
    public static void openDoneDialog(MealDetailActivity context) {
        context.showDoneDialog();
    }

    /**
     * The banner stays GONE until the listener's d() callback makes it visible, and it stays
     * hidden when ads are off.
     */
    public void loadBannerAd() {
        bannerAd = (AdView) findViewById(R.id.adView);
        bannerAd.setVisibility(View.GONE);

        if(appPrefs.shouldShowAds() && appPrefs.isSplashOk()){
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
     * Unlike the other screens, no listener is attached here, so nothing issues another request
     * after the first one.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        if(appPrefs.shouldShowAds() && appPrefs.isSplashOk()){
            interstitialAd.a(getString(R.string.ad_interstitial_unit_id));
            interstitialAd.a.a(AdRequestFactory.newRequest().a);
        }

    }

    /**
     * Confirming stores the day as done through setDietDone(day, true); cancel has no listener
     * and stores nothing.
     */
    public final void showDoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The title is txt_done_diet_meal formatted with the day number.
        String message = String.format(getString(R.string.txt_done_diet_meal), day);
        builder.setTitle(message);

        DialogInterface.OnClickListener okListener = (dialog, i) -> appPrefs.setDietDone(day, true);

        // positive and negative buttons of the dialog
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Only the standard button is handled; events from the vegetarian button match no case and
     * change nothing. The preference is written from isChecked, then the diets are loaded again
     * and the adapter's plan for the same day is replaced before notifyDataSetChanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){

            case R.id.rb_standard:
                if(isChecked){
                    appPrefs.setStandardDiet(true);

                }
                else
                    appPrefs.setStandardDiet(false);

                mealPlans = workoutRepository.loadDiets();
                mealAdapter.dayPlan = mealPlans.get(day - 1);
                // notify the adapter that its data changed
                mealAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the items of one WorkoutSection. dayPlan is public so that onCheckedChanged can swap
     * it before notifying.
     */
    public class MealAdapter extends RecyclerView.Adapter {

        public WorkoutSection dayPlan;

        public MealAdapter(WorkoutSection dayPlan) {
            this.dayPlan = dayPlan;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_item_layout, null);

            return new MealViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            MealViewHolder holder = (MealViewHolder) viewHolder;
            // Positions 0 to 3 get the breakfast, snack, lunch and dinner icons. Position 4 or
            // higher gets no setImageResource call and keeps whatever the row already showed.
            switch (position){
                case 0:
                    holder.mealIcon.setImageResource(R.drawable.img_breakfast);
                    break;
                case 1:
                    holder.mealIcon.setImageResource(R.drawable.img_snack);
                    break;
                case 2:
                    holder.mealIcon.setImageResource(R.drawable.img_lunch);
                    break;
                case 3:
                    holder.mealIcon.setImageResource(R.drawable.img_dinner);
                    break;

            }

            holder.mealName.setText(dayPlan.items.get(position).title);
            // Each step becomes "-step\n", so ["Boil eggs", "Slice bread"] gives "-Boil
            // eggs\n-Slice bread\n".
            String ingredients = "";
            for (int i = 0; i < dayPlan.items.get(position).steps.size(); i++) {
                ingredients += "-" + dayPlan.items.get(position).steps.get(i) + "\n";

            }

            holder.recipesText.setText(ingredients);

        }



        @Override
        public int getItemCount() {
            return dayPlan.items.size();
        }

        public class MealViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView mealIcon;
            public TextView mealName;
            public TextView recipesText;


            public MealViewHolder(View itemView) {
                super(itemView);
                mealIcon = (ImageView) itemView.findViewById(R.id.img_icon_meal);
                mealName = (TextView) itemView.findViewById(R.id.txt_meal_name);
                recipesText = (TextView) itemView.findViewById(R.id.txt_recipes);

            }


        }
    }
}
