/*
 * Previews one workout day before it runs. The DAY parcel and DAY_NUM from the launching intent
 * are turned into a day plan through ContentRepository, loaded into a DayPlanEditor, and listed by
 * a DemoAdapter in a draggable RecyclerView. The Edit/Save menu item toggles an edit mode, where
 * rows can be dragged, rep values changed, exercises added from SelectExerciseActivity (request
 * 1010) and the plan reset. Leaving edit mode snapshots the editor into workoutDay, which the
 * start button sends to WorkoutActivity. The activity also listens for the unlock dialog and for a
 * rewarded-ad object, and forwards its own lifecycle to that object.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import b.t.y;

import butterknife.ButterKnife;
import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.common.adapter.DemoAdapter;
import com.talnotec.fitness.loseweightin30days.customui.CustomAppBarLayoutBehavior;

import app.dialogs.ItemStateListener;
import app.dialogs.SwipeCallback;
import app.dialogs.UnlockDialog;
import app.model.Exercise2;
import app.model.WorkoutPlan;
import app.model.WorkoutProgram;
import app.storage.ContentRepository;
import app.storage.PreferenceStore;
import app.ui.plan.DayPlanEditor;

import support.AdRequestFactory;
import d.d.b.a.h.a.b7;
import d.d.b.a.h.a.w40;
import d.d.b.a.h.a.w6;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreviewActivity extends AppCompatActivity implements DemoAdapter.ExerciseClickListener, View.OnClickListener,
        d.d.b.a.a.q.b_2, UnlockDialog.UnlockListener, ItemStateListener {

    public TextView mTotal;
    public TextView mExecutionTime;
    public TextView mPlanLevel;
    public TextView mKcal;
    public AppBarLayout mAppBarLayout;
    public ImageView mBanner;
    public RecyclerView mDemoRc;
    public AdView mAdBanner;

    /**
     * Indexed by settings.getCurrentId(), so that id must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    public final String[] bannerAssets = {"banner.png", "abs_advanced.jpg", "leg_beginner.jpg", "butt_intermediate.jpg"};

    public Menu optionsMenu;
    /**
     * Mirrored into demoAdapter.editMode each time the save item is toggled.
     */
    public boolean editMode = false;
    public WorkoutProgram dayPlan;
    public ContentRepository workoutRepository;
    public DayPlanEditor workoutEditor;
    public PreferenceStore settings;
    /**
     * Kept and mutated later: PARENT and DAY are written into it, and it is reused as the extras
     * of both child activities.
     */
    public Bundle arguments;
    public ItemTouchHelper itemTouchHelper;
    public int dayNumber = 0;

    /**
     * The plan handed to WorkoutActivity. It is built from the incoming DAY in onCreate and
     * replaced only when edit mode is left.
     */
    public WorkoutPlan workoutDay;
    public List<Exercise2> exercises;
    public DemoAdapter demoAdapter;

    /**
     * Both rewarded-ad loading branches in onCreate run only when this equals 2.
     */
    public int adVariant = 1;

    public d.d.b.a.a.q.a_2 rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // Fills mBanner, mDemoRc, mAppBarLayout and the text views through
        // PreviewActivity_ViewBinding. It must run before any of those fields is used below.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        settings = new PreferenceStore(this);

        findViewById(R.id.btn_goto).setOnClickListener(this);

        arguments = getIntent().getExtras();

        // With no extras, the plan, editor, adapter and totals stay unset, and only the ads below
        // are prepared.
        if (arguments != null) {
            dayPlan = arguments.getParcelable("DAY");

            workoutRepository = FitnessApplication.getInstance(this).database;

            //load banner
            String bannerFile = bannerAssets[settings.getCurrentId()];
            // The android_asset path makes Glide read the image from the app's bundled assets
            // under demo/.
            Uri imageUri = Uri.parse("file:///android_asset/demo/" + bannerFile);
            Glide.with(getApplicationContext()).load(imageUri).into(mBanner);

            dayNumber = arguments.getInt("DAY_NUM");
            mPlanLevel.setText(String.format(getString(R.string.txt_day_num), dayNumber));

            setTitle(getString(R.string.app_name).toUpperCase());

            // workoutDay comes from the original dayPlan, so the start button sends unedited
            // content until a save replaces it.
            workoutDay = workoutRepository.buildPlanDay(dayPlan);

            exercises = workoutRepository.loadExercises();
            // The adapter, reps dialog and add handler all change the editor. dayPlan is passed to
            // setPlan again when the plan is reset.
            workoutEditor = new DayPlanEditor(exercises);
            workoutEditor.setPlan(dayPlan);

            demoAdapter = new DemoAdapter(this, false, this, this, workoutEditor,
                    settings.sharedPrefs.getInt("PUSH_UP_LEVEL", 10));

            // The swipe callback works on the adapter. Drags started from a row reach
            // itemTouchHelper through onStartDrag.
            SwipeCallback swipeHandler = new SwipeCallback(demoAdapter);
            itemTouchHelper = new ItemTouchHelper(swipeHandler);

            // attach the touch helper to the exercise list
            itemTouchHelper.attachToRecyclerView(mDemoRc);

            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.custom_divider));
            mDemoRc.addItemDecoration(dividerItemDecoration);
            // A span count of 1 lays the grid out as a single column.
            mDemoRc.setLayoutManager(new GridLayoutManager(this, 1));
            mDemoRc.setAdapter(demoAdapter);
            // Nested scrolling stays off outside edit mode, so the list scrolls with the
            // collapsing app bar. Edit mode turns it on.
            mDemoRc.setNestedScrollingEnabled(false);

            refreshTotals();
        }

        // Runs whether or not extras were present.
        loadBannerAd();
        if (settings.isSplashOk() && !settings.isPremiumMember() && adVariant == 2) {
            w40.a().a(this, "ca-app-pub-0000000000000000~0000000000");
        }
        // rewardedAd must be set here, because onPause, onResume and onDestroy cast and call it
        // unconditionally.
        rewardedAd = w40.a().a(this);
        ((b7) rewardedAd).a((d.d.b.a.a.q.b_2) this);
        if (settings.isSplashOk() && !settings.isPremiumMember() && adVariant == 2) {
            ((b7) rewardedAd).a(getString(R.string.ad_video_reward_id),
                    AdRequestFactory.newRequest());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        // Kept so that the save handler can show or hide the add and reset items.
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                editMode = !editMode;
                demoAdapter.editMode = editMode;
                demoAdapter.notifyDataSetChanged();
                // Turning edit mode off acts as save: the app bar expands and scrolls again, add
                // and reset are hidden, and the editor's current plan becomes workoutDay.
                if (!editMode) {
                    item.setTitle(R.string.txt_edit);
                    mAppBarLayout.setExpanded(true, true);
                    ((CustomAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior()).setScrollEnabled(true);
                    mDemoRc.setNestedScrollingEnabled(false);
                    optionsMenu.findItem(R.id.action_add).setVisible(false);
                    optionsMenu.findItem(R.id.action_reset).setVisible(false);
                    workoutDay = workoutEditor.toPlan();
                    refreshTotals();
                    Toast.makeText(this, "Save!!!", Toast.LENGTH_SHORT).show();
                } else {
                    // Entering edit mode collapses the app bar and stops its scrolling so that
                    // only the list scrolls while rows are dragged or edited.
                    mAppBarLayout.setExpanded(false, true);
                    mDemoRc.setNestedScrollingEnabled(true);
                    ((CustomAppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior()).setScrollEnabled(false);
                    optionsMenu.findItem(R.id.action_add).setVisible(true);
                    optionsMenu.findItem(R.id.action_reset).setVisible(true);
                    item.setTitle(R.string.txt_save);
                }
                return true;
            case R.id.action_reset:
                // Reloads dayPlan into the editor, then refreshes both the totals and every row.
                workoutEditor.setPlan(dayPlan);
                refreshTotals();
                demoAdapter.notifyDataSetChanged();
                return true;
            case R.id.action_add:
                Intent intent = new Intent(this, SelectExerciseActivity.class);
                // PARENT=0 stays in the shared arguments bundle, so it also travels with a later
                // WorkoutActivity intent.
                arguments.putInt("PARENT", 0);
                intent.putExtras(arguments);
                startActivityForResult(intent, 1010);
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1010, each returned id is appended as a ProgramDay with the value 15.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            Bundle bundle = data.getExtras();
            ArrayList<Integer> actions = bundle.getIntegerArrayList("ADD_ACTIONS");
            if (actions != null && actions.size() > 0) {
                // The count is read before the loop, so the inserted range starts at the old end.
                // With 5 rows and 2 new ids, rows 5 and 6 are announced.
                int previousCount = workoutEditor.getItemCount();
                for (Integer item : actions) {
                    workoutEditor.plan.addDay(new WorkoutProgram.ProgramDay(item, 15));
                }
                demoAdapter.notifyItemRangeInserted(previousCount, actions.size());
            }
        }
        // Request 1112 comes from PremiumActivity. The UnlockTraining dialog is dismissed only
        // when the returned PREMIUM_MEMBER flag is true.
        if (resultCode == RESULT_OK && requestCode == 1112) {
            UnlockDialog dialog = (UnlockDialog) getSupportFragmentManager().findFragmentByTag("UnlockTraining");
            Bundle bundle = data.getExtras();
            if (bundle.getBoolean("PREMIUM_MEMBER", false)) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        ((b7) rewardedAd).b(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        ((b7) rewardedAd).c(this);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        ((b7) rewardedAd).a((Context) this);
        super.onDestroy();
    }

    @Override
    public void onExerciseClick(int position, int reps) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_workout_reps_layout, null);
        NumberPicker npk = view.findViewById(R.id.npk_reps_number);
        npk.setMinValue(1);
        npk.setMaxValue(300);
        npk.setValue(reps);
        npk.setWrapSelectorWheel(true);
        npk.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setView(view);

        builder.setPositiveButton(getString(R.string.txt_ok),
                (dialog, id) -> {
                    // OK writes the picked value into that day's duration and redraws only that
                    // row. Cancel changes nothing. The totals are not recomputed until the next
                    // save or reset.
                    workoutEditor.plan.days.get(position).duration = npk.getValue();
                    demoAdapter.notifyItemChanged(position);
                });

        builder.setNegativeButton(getString(R.string.txt_cancel),
                null);
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshTotals() {
        mTotal.setText("" + workoutEditor.getItemCount());
        int duration = workoutEditor.computeTotalSeconds();
        int rest = settings.getRestTime() * (workoutEditor.getItemCount() - 1);
        duration += rest;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        String times = String.format("%02d:%02d", minute, second);
        mExecutionTime.setText("Time: " + times);

        // Calories count only the exercise seconds: 500 per hour, scaled by weight / 65. For 600 s
        // this gives 83.3 at a weight of 65 and 100 at a weight of 78, truncated to an int.
        float k = workoutEditor.computeTotalSeconds();
        float a = k / 3600 * 500;
        float weight = settings.getStoredWeight();
        float b = weight / 65 * a;
        mKcal.setText("" + (int) b);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goto:
                // Overwrites the incoming DAY with the possibly edited workoutDay before
                // WorkoutActivity is started.
                arguments.putParcelable("DAY", workoutDay);
                Intent intent = new Intent(this, WorkoutActivity.class);
                intent.putExtras(arguments);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // An empty value, or one of two characters or fewer such as "fr", falls back to the device
        // language. A longer value such as "en_US" is cut to "en". The chosen code and newBase go
        // to y.b, and its result is attached.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = sharedPreferences.getString("ST_LANGUAGE", "");
        if (lang.isEmpty() || lang.length() <= 2) {
            lang = Locale.getDefault().getLanguage();
        } else {
            lang = lang.substring(0, 2);
        }
        super.attachBaseContext(y.b(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the whole base-context configuration into the override but keeps the requested
        // uiMode. Every other requested field is replaced by the base value.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // start dragging the given row
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onWatchVideo() {
        if (((b7) rewardedAd).a()) {
            ((b7) rewardedAd).b();
        } else {
            Toast.makeText(this, "Can not load video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGoPremium() {
        startActivityForResult(new Intent(this, PremiumActivity.class), 1112);
    }

    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void a(w6 rewardItem) {
        UnlockDialog dialog = (UnlockDialog) getSupportFragmentManager().findFragmentByTag("UnlockTraining");
        dialog.dismiss();
    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void h() {

    }

    @Override
    public void i() {

    }

    @Override
    public void k() {

    }

    @Override
    public void a(int errorCode) {
        Toast.makeText(this, "Can not load video, error: " + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void t() {

    }

    /**
     * The banner starts hidden. A request is made only when ads are enabled and isSplashOk() is
     * true, and the listener's d() callback makes the banner visible.
     */
    public void loadBannerAd() {
        mAdBanner = (AdView) findViewById(R.id.adView);
        mAdBanner.setVisibility(View.GONE);
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            d.d.b.a.a.AdRequest adRequestBanner = AdRequestFactory.newRequest();
            mAdBanner.a(adRequestBanner);
            mAdBanner.setAdListener(new d.d.b.a.a.AdListener() {
                @Override
                public void d() {
                    mAdBanner.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
