/*
 * Lets the user pick exercises from a list filtered by body area and returns the picked positions
 * to the caller. onCreate loads every exercise and starts with all six filter bits set.
 * filterExercises rebuilds the adapter's list from resource index arrays, and each options-menu
 * item toggles one bit; all items start checked to match. The adapter reports selection,
 * deselection, detail taps and premium needs through the listener methods here, and
 * selectedActions collects the positions and drives the title count. Back returns that list under
 * "ADD_ACTIONS".
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import com.google.android.gms.ads.AdView;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.common.adapter.SelectAdapter;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;
import app.storage.ContentRepository;
import app.storage.PreferenceStore;
import app.model.Exercise2;
import support.AdRequestFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectExerciseActivity extends AppCompatActivity implements SelectAdapter.ExerciseSelectListener {

    public RecyclerView exerciseList;
    public SelectAdapter adapter;
    public List<Exercise2> exercises;
    public ContentRepository exerciseRepo;
    /**
     * Positions reported by the adapter, in the order they were selected; returned to the caller
     * on back.
     */
    public ArrayList<Integer> selectedActions;
    public Bundle extras;
    public PreferenceStore settings;
    public AdView adView;
    /**
     * One bit per category, as read in filterExercises: 0 abs, 1 butt, 2 leg, 3 arm, 4 warm-up, 5
     * stretching.
     */
    public int filterMask;
    public androidx.appcompat.app.ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);

        settings = new PreferenceStore(this);

        actionBar = getSupportActionBar();

        selectedActions = new ArrayList<>();

        exerciseList = findViewById(R.id.rc_select_exercise);
        exerciseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        extras = getIntent().getExtras();
        // The repository, the exercise list, the adapter and the mask are set up only when the
        // launching intent carries extras.
        if (extras != null) {
            // "PARENT" equal to 0 gives the select title; any other value gives the plain exercise
            // title.
            setTitle(getString(extras.getInt("PARENT") == 0 ? R.string.txt_select_exercise : R.string.txt_exercise));
            exerciseRepo = FitnessApplication.getInstance(this).database;
            exercises = exerciseRepo.loadExercises();

            adapter = new SelectAdapter(this, this);
            exerciseList.setAdapter(adapter);

            // All six bits set, value 63, so every category is shown at first.
            filterMask = (1 << 0 | 1 << 1 | 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5);
            filterExercises(filterMask);
        }

        loadBanner();
    }

    /**
     * Categories are appended in fixed bit order, each through its resource array of indexes into
     * exercises; an index listed in two enabled arrays appears twice, and a mask of 0 empties the
     * list.
     */
    public void filterExercises(int type) {
        List<Exercise2> temp = new ArrayList<>();
        if ((type & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.abs_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }
        if (((type >> 1) & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.butt_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }
        if (((type >> 2) & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.leg_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }
        if (((type >> 3) & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.arm_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }
        if (((type >> 4) & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.warm_up_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }
        if (((type >> 5) & 1) == 1) {
            int[] data = getResources().getIntArray(R.array.stretching_filter);
            for (int d : data)
                temp.add(exercises.get(d));
        }

        // The adapter's own list is replaced in place and then redrawn, so the adapter object
        // stays the same.
        adapter.exercises.clear();
        adapter.exercises.addAll(temp);
        adapter.notifyDataSetChanged();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.mn_leg:
                // A checked item clears its bit and an unchecked one sets it, e.g. mask 63 with
                // leg checked becomes 59; the check mark is flipped only after filtering.
                filterMask = !item.isChecked() ? (filterMask | (1 << 2)) : (filterMask & ~(1 << 2));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
            case R.id.mn_abs:
                filterMask = !item.isChecked() ? (filterMask | (1 << 0)) : (filterMask & ~(1 << 0));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
            case R.id.mn_arm:
                filterMask = !item.isChecked() ? (filterMask | (1 << 3)) : (filterMask & ~(1 << 3));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
            case R.id.mn_butt:
                filterMask = !item.isChecked() ? (filterMask | (1 << 1)) : (filterMask & ~(1 << 1));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
            case R.id.mn_stretch:
                filterMask = !item.isChecked() ? (filterMask | (1 << 5)) : (filterMask & ~(1 << 5));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
            case R.id.mn_warm_up:
                filterMask = !item.isChecked() ? (filterMask | (1 << 4)) : (filterMask & ~(1 << 4));
                filterExercises(filterMask);
                item.setChecked(!item.isChecked());
                break;
        }

        // Filter items break out of the switch and also reach the superclass; only home returns
        // early.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused to carry the result, and RESULT_OK is sent even when
        // nothing was selected.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();

        bundle.putIntegerArrayList("ADD_ACTIONS", selectedActions);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        final String currentLang = preferences.getString("ST_LANGUAGE", "");

        final String defLanguage;
        if (!currentLang.isEmpty() && currentLang.length() > 2) defLanguage = currentLang.substring(0, 2);
        else defLanguage = Locale.getDefault().getLanguage();
        super.attachBaseContext(y.b(newBase, defLanguage));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_exercise, menu);
        // All items start checked, matching the initial mask of 63.
        menu.findItem(R.id.mn_abs).setChecked(true);
        menu.findItem(R.id.mn_butt).setChecked(true);
        menu.findItem(R.id.mn_leg).setChecked(true);
        menu.findItem(R.id.mn_arm).setChecked(true);
        menu.findItem(R.id.mn_warm_up).setChecked(true);
        menu.findItem(R.id.mn_stretch).setChecked(true);
        return true;
    }

    @Override
    public void onExerciseSelected(int pos) {
        selectedActions.add(pos);
        // Title shows the current count followed by the exercise string, e.g. "3 " plus that text.
        if (actionBar != null) actionBar.setTitle(new StringBuilder().append("").append(selectedActions.size()).append(" ").append(getString(R.string.txt_exercise)).toString());
    }

    @Override
    public void onExerciseDeselected(int pos) {
        // Removes only the first matching position, found by value; an unknown position only
        // refreshes the title.
        int p = selectedActions.indexOf(pos);
        if (p >= 0) selectedActions.remove(p);
        if (actionBar != null) actionBar.setTitle(new StringBuilder().append("").append(selectedActions.size()).append(" ").append(getString(R.string.txt_exercise)).toString());
    }

    @Override
    public void onPremiumRequired() {
        // Request code 1111 is the one checked in onActivityResult.
        startActivityForResult(new Intent(this, PremiumActivity.class), 1111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1111 whose extras hold "PREMIUM_MEMBER" true re-runs the current
        // filter, so the adapter lists the exercises again.
        if (resultCode == RESULT_OK && requestCode == 1111) {
            if (data.getExtras().getBoolean("PREMIUM_MEMBER", false)) {
                filterExercises(filterMask);
            }
        }

    }

    @Override
    public void onDetailClick(int pos) {
        Intent intent = new Intent(this, ExerciseDetailActivity.class);
        Bundle parcel = new Bundle();
        // pos is used as an index into exercises, the full list loaded in onCreate.
        parcel.putParcelable("ExerciseObject", exercises.get(pos));
        intent.putExtras(parcel);
        startActivity(intent);
    }
}
