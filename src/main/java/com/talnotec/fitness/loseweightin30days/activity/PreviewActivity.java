package com.talnotec.fitness.loseweightin30days.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.m;
import b.b.k.n;
import b.r.d.h;
import b.r.d.k;
import b.t.y;

import butterknife.ButterKnife;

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

import common.ads.AdRequestFactory;
import d.d.b.a.h.a.b7;
import d.d.b.a.h.a.w40;
import d.d.b.a.h.a.w6;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Preview of one day's exercises before the workout starts. It supports editing reps, dragging
 * rows, adding or resetting exercises, and unlocking through a rewarded video or premium.
 */
public class PreviewActivity extends n implements DemoAdapter.ExerciseClickListener, View.OnClickListener,
        d.d.b.a.a.q.b_2, UnlockDialog.Listener, ItemStateListener {

    public TextView mTotal;
    public TextView mExecutionTime;
    public TextView mPlanLevel;
    public TextView mKcal;
    public AppBarLayout mAppBarLayout;
    public ImageView mBanner;
    public RecyclerView mDemoRc;
    public AdView mAdBanner;

    /**
     * Indexed by settings.getCurrentId(), which must stay between 0 and 3 or onCreate throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String[] bannerAssets = {"banner.png", "abs_advanced.jpg", "leg_beginner.jpg", "butt_intermediate.jpg"};

    public Menu optionsMenu;
    public boolean editMode = false;
    public WorkoutProgram dayPlan;
    public ContentRepository workoutRepository;
    public DayPlanEditor workoutEditor;
    public PreferenceStore settings;
    public Bundle arguments;
    public k itemTouchHelper;
    public int dayNumber = 0;

    public WorkoutPlan workoutDay;
    public List<Exercise2> exercises;
    public DemoAdapter demoAdapter;

    public int adVariant = 1;

    public d.d.b.a.a.q.a_2 rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.a(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        a(toolbar);
        J().c(true);

        settings = new PreferenceStore(this);

        findViewById(R.id.btn_goto).setOnClickListener(this);

        arguments = getIntent().getExtras();

        // Without extras, dayPlan, workoutEditor and demoAdapter stay null, yet the menu handlers,
        // refreshTotals and btn_goto all dereference them.
        if (arguments != null) {
            dayPlan = arguments.getParcelable("DAY");

            workoutRepository = FitnessApplication.getInstance(this).database;

            //load banner
            String bannerFile = bannerAssets[settings.getCurrentId()];
            Uri imageUri = Uri.parse("file:///android_asset/demo/" + bannerFile);
            d.b.a.b_2.c(getApplicationContext()).a(imageUri).a(mBanner);

            dayNumber = arguments.getInt("DAY_NUM");
            mPlanLevel.setText(String.format(getString(R.string.txt_day_num), dayNumber));

            setTitle(getString(R.string.app_name).toUpperCase());

            // workoutDay is what btn_goto hands to WorkoutActivity. It is rebuilt from the editor
            // only when edit mode is left.
            workoutDay = workoutRepository.buildPlanDay(dayPlan);

            exercises = workoutRepository.loadExercises();
            workoutEditor = new DayPlanEditor(exercises);
            // action_reset calls setPlan(dayPlan) again to bring the list back to the plan from
            // the intent.
            workoutEditor.setPlan(dayPlan);

            demoAdapter = new DemoAdapter(this, false, this, this, workoutEditor,
                    settings.preferences.getInt("PUSH_UP_LEVEL", 10));

            SwipeCallback swipeHandler = new SwipeCallback(demoAdapter);
            itemTouchHelper = new k(swipeHandler);

            // attach the touch helper to the exercise list
            k helper = itemTouchHelper;
            RecyclerView attached = helper.r_2;
            // Nothing happens when the helper is already attached to this list. Otherwise every
            // registration made below is first undone on the old list.
            if (attached != mDemoRc) {
                if (attached != null) {
                    attached.b((RecyclerView.m) helper);
                    helper.r_2.b(helper.B);
                    helper.r_2.b((RecyclerView.p) helper);
                    for (int index = helper.p.size() - 1; index >= 0; index--) {
                        k.f pending = helper.p.get(0);
                        helper.m.a(helper.r_2, pending.e);
                    }
                    helper.p.clear();
                    helper.x = null;
                    helper.y = -1;
                    helper.b();
                    k.e_2 gestureListener = helper.A;
                    if (gestureListener != null) {
                        gestureListener.b = false;
                        helper.A = null;
                    }
                    if (helper.z != null) {
                        helper.z = null;
                    }
                }
                helper.r_2 = mDemoRc;
                if (mDemoRc != null) {
                    Resources resources = mDemoRc.getResources();
                    // getDimension returns pixels already scaled for the screen density.
                    helper.f = resources.getDimension(b.r.a_2.item_touch_helper_swipe_escape_velocity);
                    helper.g = resources.getDimension(b.r.a_2.item_touch_helper_swipe_escape_max_velocity);
                    helper.q = ViewConfiguration.get(helper.r_2.getContext()).getScaledTouchSlop();
                    helper.r_2.a((RecyclerView.m) helper);
                    helper.r_2.a(helper.B);
                    helper.r_2.a((RecyclerView.p) helper);
                    helper.A = helper.new e_2();
                    helper.z = new b.i.l.c_2(helper.r_2.getContext(), helper.A);
                }
            }

            h dividerItemDecoration = new h(this, 1);
            dividerItemDecoration.a(getResources().getDrawable(R.drawable.custom_divider));
            mDemoRc.a(dividerItemDecoration);
            // A span count of 1 lays the exercises out in a single column.
            mDemoRc.setLayoutManager(new GridLayoutManager(this, 1));
            mDemoRc.setAdapter(demoAdapter);
            // Nested scrolling stays off outside edit mode; entering edit mode turns it on.
            mDemoRc.setNestedScrollingEnabled(false);

            // Runs only here because it needs workoutEditor and dayPlan from the extras.
            refreshTotals();
        }

        loadBannerAd();
        if (settings.isSplashOk() && !settings.isPremiumMember() && adVariant == 2) {
            y.a(this, "ca-app-pub-0000000000000000~0000000000");
        }
        // Created unconditionally so the calls in onPause, onResume and onDestroy always have an
        // object. Loading a video still requires splash done, no premium and adVariant 2.
        rewardedAd = w40.a().a(this);
        ((b7) rewardedAd).a((d.d.b.a.a.q.b_2) this);
        if (settings.isSplashOk() && !settings.isPremiumMember() && adVariant == 2) {
            ((b7) rewardedAd).a(getString(R.string.ad_video_reward_id),
                    AdRequestFactory.create());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        this.optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Leaving edit mode hides add/reset and commits the editor into workoutDay.
                // Entering shows them and lets the list scroll on its own.
                editMode = !editMode;
                demoAdapter.editMode = editMode;
                demoAdapter.a_5.b();
                if (!editMode) {
                    item.setTitle(R.string.txt_edit);
                    mAppBarLayout.a(true, true);
                    ((CustomAppBarLayoutBehavior) ((CoordinatorLayout.f) mAppBarLayout.getLayoutParams()).a).a(true);
                    mDemoRc.setNestedScrollingEnabled(false);
                    optionsMenu.findItem(R.id.action_add).setVisible(false);
                    optionsMenu.findItem(R.id.action_reset).setVisible(false);
                    workoutDay = workoutEditor.toPlan();
                    refreshTotals();
                    Toast.makeText(this, "Save!!!", Toast.LENGTH_SHORT).show();
                } else {
                    mAppBarLayout.a(false, true);
                    mDemoRc.setNestedScrollingEnabled(true);
                    ((CustomAppBarLayoutBehavior) ((CoordinatorLayout.f) mAppBarLayout.getLayoutParams()).a).a(false);
                    optionsMenu.findItem(R.id.action_add).setVisible(true);
                    optionsMenu.findItem(R.id.action_reset).setVisible(true);
                    item.setTitle(R.string.txt_save);
                }
                return true;
            case R.id.action_reset:
                workoutEditor.setPlan(dayPlan);
                refreshTotals();
                demoAdapter.a_5.b();
                return true;
            case R.id.action_add:
                Intent intent = new Intent(this, SelectExerciseActivity.class);
                // arguments is the same bundle btn_goto forwards, so PARENT stays in it
                // afterwards.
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
        if (resultCode == RESULT_OK && requestCode == 1010) {
            Bundle bundle = data.getExtras();
            ArrayList<Integer> actions = bundle.getIntegerArrayList("ADD_ACTIONS");
            if (actions != null && actions.size() > 0) {
                // New entries are appended, so previousCount is where they start and
                // actions.size() is how many there are. Each one gets 15 as its second value.
                int previousCount = workoutEditor.getItemCount();
                for (Integer item : actions) {
                    workoutEditor.program.addDay(new WorkoutProgram.ProgramDay(item, 15));
                }
                demoAdapter.a_5.b(previousCount, actions.size());
            }
        }
        if (resultCode == RESULT_OK && requestCode == 1112) {
            // Result of onGoPremium. The dialog must still be attached under the UnlockTraining
            // tag, or this dereferences null.
            UnlockDialog dialog = (UnlockDialog) D().a("UnlockTraining");
            Bundle bundle = data.getExtras();
            if (bundle.getBoolean("PREMIUM_MEMBER", false)) {
                dialog.a(false, false);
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
        m.a_2 builder = new m.a_2(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_my_workout_reps_layout, null);
        NumberPicker npk = view.findViewById(R.id.npk_reps_number);
        npk.setMinValue(1);
        npk.setMaxValue(300);
        npk.setValue(reps);
        npk.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's text field from opening the keyboard, so
        // values are picked by scrolling.
        npk.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.a.z = view;
        builder.a.y = 0;
        builder.a.E = false;

        builder.b(getString(R.string.txt_ok),
                (dialog, id) -> {
                    // position is fixed when the dialog opens and is written straight into the
                    // editor's program.
                    workoutEditor.program.days.get(position).reps = npk.getValue();
                    demoAdapter.a_5.a(position, 1, null);
                });

        builder.a(getString(R.string.txt_cancel),
                null);
        builder.b();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshTotals() {
        mTotal.setText("" + workoutEditor.getItemCount());
        // Treated as seconds. Rest is added once per gap between exercises. Hours are dropped:
        // 3725 s shows as 02:05.
        int duration = workoutEditor.computeCalories();
        int rest = settings.getRestTime() * (dayPlan.days.size() - 1);
        duration += rest;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        String times = String.format("%02d:%02d", minute, second);
        mExecutionTime.setText("Time: " + times);

        // Recomputed without rest. For example, 720 s at 78 kg gives 720/3600*500 = 100, and
        // 100*78/65 = 120 kcal. Float math keeps k/3600 from truncating to 0.
        float k = workoutEditor.computeCalories();
        float a = k / 3600 * 500;
        float weight = settings.getStoredWeight();
        float b = weight / 65 * a;
        mKcal.setText("" + (int) b);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goto:
                // Overwrites DAY in the shared bundle with the edited plan, which later add
                // requests also forward.
                arguments.putParcelable("DAY", workoutDay);
                Intent intent = new Intent(this, WorkoutActivity.class);
                intent.putExtras(arguments);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        String lang = sharedPreferences.getString("ST_LANGUAGE", "");
        // A stored value is used only when longer than two characters, cut to its first two.
        // "en_US" gives "en", while a bare "en" falls back to the device language.
        if (lang.isEmpty() || lang.length() <= 2) {
            lang = Locale.getDefault().getLanguage();
        } else {
            lang = lang.substring(0, 2);
        }
        super.attachBaseContext(y.b(newBase, lang));
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Only uiMode survives from the incoming override; every other field comes from the
            // base context's configuration.
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void onItemReleased(RecyclerView.c0 holder) {
        // start dragging the given row
        k helper = itemTouchHelper;
        String message;
        // No drag starts when the callback disallows dragging or the holder is not a direct child
        // of the attached list; either case only logs.
        if (!helper.m.d(helper.r_2, holder)) {
            message = "Start drag has been called but dragging is not enabled";
        } else {
            if (holder.b_4.getParent() == helper.r_2) {
                helper.a();
                helper.i = 0.0F;
                helper.h = 0.0F;
                helper.c(holder, 2);
                return;
            }
            message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
        }
        Log.e("ItemTouchHelper", message);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onWatchVideo() {
        // Shows the video only if one is ready; otherwise the user gets a toast.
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
        // Same handling as a premium result. This also requires the dialog to be present under
        // UnlockTraining.
        UnlockDialog dialog = (UnlockDialog) D().a("UnlockTraining");
        dialog.a(false, false);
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

    public void loadBannerAd() {
        mAdBanner = (AdView) findViewById(R.id.adView);
        // The banner stays GONE unless ads are allowed and splash is done. Only the listener's d()
        // callback makes it visible.
        mAdBanner.setVisibility(View.GONE);
        if (settings.shouldShowAds() && settings.isSplashOk()) {
            d.d.b.a.a.c_2 adRequestBanner = AdRequestFactory.create();
            mAdBanner.a(adRequestBanner);
            mAdBanner.setAdListener(new d.d.b.a.a.a_2() {
                @Override
                public void d() {
                    mAdBanner.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
