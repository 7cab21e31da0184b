/*
 * Main screen: lists the days of the selected workout plan with a banner, a progress bar and a
 * days-left count, and leads from the drawer and menu to other screens, plan switching and ad
 * removal. The plan index from PreferenceStore picks both the JSON file in planFiles and the
 * picture in bannerFiles, so the two arrays share one order. loadPlans fills plans, and
 * refreshPlans copies plans and the stored progress into the adapter. onCreate must set prefs,
 * adapter and plans before the first refreshPlans, which onResume repeats. Once per process, a
 * background task reads the store page version and offers an update if it beats 1.26.
 */
package com.talnotec.fitness.loseweightin30days;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import b.t.y;

import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.talnotec.fitness.loseweightin30days.activity.DietActivity;
import com.talnotec.fitness.loseweightin30days.activity.HistoryActivity;
import com.talnotec.fitness.loseweightin30days.activity.PreviewActivity;
import com.talnotec.fitness.loseweightin30days.activity.RecommendActivity;
import com.talnotec.fitness.loseweightin30days.activity.ReminderActivity;
import com.talnotec.fitness.loseweightin30days.activity.GuideWorkout;
import com.talnotec.fitness.loseweightin30days.activity.ReportActivity;
import com.talnotec.fitness.loseweightin30days.activity.RestTimeActivity;
import com.talnotec.fitness.loseweightin30days.activity.SettingsActivity;
import com.talnotec.fitness.loseweightin30days.activity.TipActivity;
import com.talnotec.fitness.loseweightin30days.activity.SplashActivity;
import com.talnotec.fitness.loseweightin30days.common.adapter.LoseWeightAdapter;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import d.d.b.a.a.InterstitialAd;
import d.d.b.a.h.a.w40;
import support.AdRequestFactory;
import app.dialogs.LoveAppDialog;
import app.dialogs.PreRatingDialog;
import app.dialogs.ReminderDialog;
import app.model.WorkoutProgram;
import app.billing.BillingManager;
import app.storage.PreferenceStore;

import java.util.List;
import java.util.Locale;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity
    implements BillingManager.PurchaseListener, LoseWeightAdapter.DayClickListener, NavigationView.OnNavigationItemSelectedListener {

  /**
   * Static, so it stays false for the rest of the process; only the first MainActivity creation
   * starts the version check, and recreations of the activity do not.
   */
  public static boolean firstLaunch = true;
  public VersionCheckTask versionTask;
  public BillingManager billing;

  public TextToSpeech tts;
  public InterstitialAd interstitialAd;

  /**
   * Builds a new ad object on every call, but sets the unit id and makes the first request only
   * when ads are enabled and the splash check passed; otherwise the object is created and never
   * loaded.
   */
  public void loadInterstitialAd() {
    interstitialAd = new InterstitialAd(this);
    if (prefs.shouldShowAds() && prefs.isSplashOk()) {
      interstitialAd.a(this.getString(R.string.ad_interstitial_unit_id));
      interstitialAd.a.a(AdRequestFactory.newRequest().a);
      interstitialAd.a(new d.d.b.a.a.AdListener() {
        @Override
        public void a() {
          // load the next ad
          interstitialAd.a.a(AdRequestFactory.newRequest().a);
        }
      });
    }
  }

  // views bound by ButterKnife
  public RecyclerView mRcLoseWeight;

  public ImageView mBanner;

  public ProgressBar mPlanProgress;

  public TextView mPlanCount;

  /**
   * Assigned in onCreate; it is still null before that, which is why onCreateOptionsMenu checks
   * it.
   */
  public PreferenceStore prefs;

  /**
   * plans and dayProgress are index-aligned: entry i of dayProgress is the stored progress for day
   * i of plans.
   */
  public List<WorkoutProgram> plans;
  public List<Integer> dayProgress;

  public LoseWeightAdapter adapter;

  /**
   * Indexed by prefs.getCurrentId(): 0 full body, 1 abs, 2 leg, 3 butt, matching the four rows of
   * the plan-select dialog; bannerFiles uses the same order.
   */
  public final String planFiles[] = {"body.json", "abs.json", "leg.json", "butt.json"};

  public final String bannerFiles[] = {"banner.png", "abs_advanced.jpg", "leg_beginner.jpg", "butt_intermediate.jpg"};

  @SuppressLint("StaticFieldLeak")
  public class VersionCheckTask extends AsyncTask<Void, Void, String> {

    // reads the version shown on the store page
    @Override
    public String doInBackground(Void... voids) {
      // Stays null if any step throws, because every exception is swallowed below; onPostExecute
      // then skips the comparison.
      String newVersion = null;
      try {
        // The URL is the STORE_URL preference (or the default store prefix), then the package
        // name, then "&hl=it".
        String storeUrl = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("STORE_URL", "https://play.google.com/store/apps/details?id=") + MainActivity.this.getPackageName() + "&hl=it";
        Connection connection = new HttpConnection();
        connection.url(storeUrl);
        // Gives up after 30000 ms; a timeout lands in the catch and yields null.
        Document doc = connection
                       .timeout(30000)
                       .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                       .referrer("http://www.google.com")
                       .get();
        // The eighth match (index 7) of the selector is taken as the version text; ownText keeps
        // only that element's direct text, not its children's.
        Elements element = doc.select(".hAyfc .htlgb");
        Element getElement = element.get(7);
        if (getElement != null) {
          newVersion = getElement.ownText();
        }
      } catch (Exception ignored) {
      }
      return newVersion;
    }

    @Override
    public void onPostExecute(String on) {
      super.onPostExecute(on);
      if (on != null && !on.isEmpty()) {
        // Keeps major.minor so Float.valueOf can parse it: "1.27.3" has two dots, becomes "1.27",
        // parses to 1.27, which is greater than 1.26, so the dialog is shown.
        if (countChar(on, '.') >= 2) {
          on = on.substring(0, on.lastIndexOf('.'));
        }
        // Text that is not a number throws NumberFormatException, which is caught, so no dialog is
        // shown.
        try {
          float newVersion = Float.valueOf(on);
          float currentVersion = Float.valueOf("1.26");
          if (newVersion > currentVersion) {
            showUpdateDialog();
          }
        } catch (Exception ignored) {
        }
      }
      Log.d("HAHA", "Current version 1.26play store version " + on);
    }
  }

  /**
   * OK goes through openStorePage, which also records the app as rated; Cancel only closes the
   * dialog.
   */
  public final void showUpdateDialog() {

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Update New Version!");
    builder.setNegativeButton(getString(android.R.string.cancel), null);
    builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        MainActivity.this.openStorePage();
      }
    });
    builder.show();
  }

  /**
   * Needs prefs, plans, adapter and the bound views to be set. It rewrites the adapter's own lists
   * in place instead of replacing them.
   */
  public void refreshPlans() {

    // change banner
    String banner = bannerFiles[prefs.getCurrentId()];
    Glide.with(getApplicationContext())
    .load(Uri.parse("file:///android_asset/demo/" + banner))
    .into(mBanner);

    dayProgress = prefs.getPlanProgressList(prefs.getCurrentId());
    adapter.days.clear();
    adapter.days.addAll(plans);
    adapter.dayProgress.clear();
    adapter.dayProgress.addAll(dayProgress);
    // notify the adapter that its data changed
    adapter.notifyDataSetChanged();

    // A day counts as complete once its progress reaches the size of its days list. The progress
    // >= 1 test keeps an empty-list day at progress 0 from counting, since 0 >= 0. Example: 10
    // entries with progress 10 counts; an empty list with progress 0 does not. dayProgress must
    // hold at least plans.size() entries.
    int totalComplete = 0;
    for (int i = 0; i < plans.size(); i++) {

      int progress = dayProgress.get(i);
      if (progress >= 1) {
        if (progress >= plans.get(i).days.size()) {
          totalComplete++;
        }
      }
    }

    // Fixed at 30 whatever plans.size() is; with 12 days complete the bar shows 12 of 30 and the
    // label gets 18.
    final int MAX_PROGRESS = 30;

    mPlanProgress.setMax(MAX_PROGRESS);
    mPlanProgress.setProgress(totalComplete);
    int leftDay = MAX_PROGRESS - totalComplete;
    mPlanCount.setText(String.format(getString(R.string.txt_day_left), leftDay));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Must follow setContentView so the annotated fields such as mRcLoseWeight and mBanner can be
    // found in the inflated layout.
    ButterKnife.bind(this);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    drawer.addDrawerListener(toggle);
    // sync the toggle indicator with the drawer state
    toggle.syncState();

    NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);
    // A null tint list lets the menu icons keep their own colors.
    navigationView.setItemIconTintList(null);

    // Shows the full-body picture first; refreshPlans below replaces it with the banner of the
    // stored plan.
    Glide.with(getApplicationContext())
    .load(Uri.parse("file:///android_asset/demo/banner.png"))
    .into(mBanner);

    // init preferences
    prefs = PreferenceStore.getInstance(this);
    // Counts every onCreate, including recreations. onBackPressed and openStorePage read this
    // count; commit writes it synchronously.
    prefs.editor.putInt("OPEN_COUNT", prefs.getOpenCount() + 1);
    prefs.editor.commit();

    // init views
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    adapter = new LoseWeightAdapter(this::onDayClick);
    mRcLoseWeight.setLayoutManager(layoutManager);
    mRcLoseWeight.setAdapter(adapter);
    mRcLoseWeight.setNestedScrollingEnabled(false);

    // load plan
    String filename = planFiles[prefs.getCurrentId()];
    plans = FitnessApplication.getInstance(this).database.loadPlans(filename);
    refreshPlans();

    if (firstLaunch) {
      firstLaunch = false;

      if (versionTask != null) {
        if (versionTask.getStatus() == AsyncTask.Status.RUNNING) {
          versionTask.cancel(true);
          versionTask = null;
        }
      }
      versionTask = new VersionCheckTask();
      versionTask.execute();
    }

    LoveAppDialog dialog = new LoveAppDialog();
    // Shown only on a fresh start, not when restoring saved state, and only until IS_SET_REMINDER
    // becomes true.
    if (savedInstanceState == null && !prefs.sharedPrefs.getBoolean("IS_SET_REMINDER", false)) new ReminderDialog().show(getSupportFragmentManager(), "Reminder");

    // Ads
    if (prefs.shouldShowAds() && prefs.isSplashOk()) {
      // Gated on the same two conditions as the ad loading in loadInterstitialAd.
      w40.a().a(this, "ca-app-pub-0000000000000000~0000000000");
    }
    loadInterstitialAd();

    // In app Purchase
    billing = new BillingManager(this, this, !prefs.shouldShowAds());
    billing.startConnection();

  }

  @Override
  public void onDestroy() {

    if (tts != null) {
      tts.stop();
      tts.shutdown();
    }

    // Only a running task is cancelled and dropped; one that is pending or finished is left as is.
    if (versionTask != null) {
      if (versionTask.getStatus() == AsyncTask.Status.RUNNING) {
        versionTask.cancel(true);
        versionTask = null;
      }
    }

    // close billing
    if (billing.isReady()) {
      if (billing.billingClient.b()) {
        billing.billingClient.a();
      }
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    int id = item.getItemId();

    if (id == R.id.action_remove_ads) {
      if (billing.isReady()) {
        // The product id is passed as a literal; when billing is not ready, the user sees a toast
        // instead.
        billing.launchBillingFlow("hazard.remove.ads");
      } else {
        Toast.makeText(this, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
      }
    }

    // Builds a dialog with four plan rows. Each row stores its index, loads the matching file from
    // planFiles and calls refreshPlans.
    if (id == R.id.action_plan_select) {

      final AlertDialog dialog = new AlertDialog.Builder(this).create();

      dialog.setTitle(getString(R.string.txt_select_plan));
      View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_plan_select, null);

      ImageView imgBody = dialogView.findViewById(R.id.img_body);
      ImageView imgAbs = dialogView.findViewById(R.id.img_abs);
      ImageView imgLeg = dialogView.findViewById(R.id.img_leg);
      ImageView imgButt = dialogView.findViewById(R.id.img_butt);

      dialogView.findViewById(R.id.rl_full_body).setOnClickListener(v -> {

        // The index must be stored before refreshPlans, which reads getCurrentId for the banner
        // and the progress list.
        prefs.setCurrentId(0);
        dialog.dismiss();

        //change data set
        String filename = planFiles[0];
        plans = FitnessApplication.getInstance(this).database.loadPlans(filename);
        refreshPlans();
      });

      dialogView.findViewById(R.id.rl_abs).setOnClickListener(v -> {

        prefs.setCurrentId(1);
        //change data set
        String filename = planFiles[1];
        plans = FitnessApplication.getInstance(this).database.loadPlans(filename);

        dialog.dismiss();
        // refresh banner
        refreshPlans();
      });

      dialogView.findViewById(R.id.rl_leg).setOnClickListener(v -> {

        prefs.setCurrentId(2);
        //change data set
        String filename = planFiles[2];
        plans = FitnessApplication.getInstance(this).database.loadPlans(filename);

        dialog.dismiss();
        refreshPlans();
      });

      dialogView.findViewById(R.id.rl_butt).setOnClickListener(v -> {

        prefs.setCurrentId(3);
        //change data set
        String filename = planFiles[3];
        plans = FitnessApplication.getInstance(this).database.loadPlans(filename);

        dialog.dismiss();
        // refresh banner
        refreshPlans();
      });

      // One options object serves all four thumbnails: center crop, then corners rounded with a
      // 30-pixel radius.
      RequestOptions options = new RequestOptions();
      options.centerCrop().transform(new RoundedCorners(30));

      Glide.with(this)
      .load(Uri.parse("file:///android_asset/demo/" + "banner.png"))
      .apply(options)
      .into(imgBody);

      Glide.with(this)
      .load(Uri.parse("file:///android_asset/demo/" + "abs_advanced.jpg"))
      .apply(options)
      .into(imgAbs);

      Glide.with(this)
      .load(Uri.parse("file:///android_asset/demo/" + "leg_beginner.jpg"))
      .apply(options)
      .into(imgLeg);

      Glide.with(this)
      .load(Uri.parse("file:///android_asset/demo/" + "butt_intermediate.jpg"))
      .apply(options)
      .into(imgButt);


      dialog.setView(dialogView);
      dialog.show();
    }
    // Every item, handled or not, is also passed on to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {

    DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);

    // From the second open on, the first back press while not rated and with the rate flag set
    // shows the rating dialog, clears the flag and consumes the press.
    if (prefs.getOpenCount() >= 2) {
      boolean rated = prefs.sharedPrefs.getBoolean("IS_RATED", false);
      if (!rated && prefs.isShowRate()) {

        prefs.setShowRate(false);
        PreRatingDialog rd = new PreRatingDialog();
        rd.show(getSupportFragmentManager(), "Rate");
        return;
      }
    }

    // Reached only when the check above did not fire. For example, at open count 20 with IS_RATED
    // true and the flag still set, the dialog is shown here.
    if (prefs.getOpenCount() == 20) {
      if (prefs.isShowRate()) {

        prefs.setShowRate(false);
        PreRatingDialog rd = new PreRatingDialog();
        rd.show(getSupportFragmentManager(), "Rate");
        return;
      }
    }

    // Back closes an open drawer; otherwise it shows LoveAppDialog, and this method never finishes
    // the activity itself.
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START);
    } else {
      new LoveAppDialog().show(getSupportFragmentManager(), "LoveApp");
    }
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Handle navigation view item clicks here.
    int id = item.getItemId();

    Intent intent;

    if (id == R.id.nav_report) {
      intent = new Intent(this, ReportActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_history) {
      intent = new Intent(this, HistoryActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_recommended) {
      intent = new Intent(this, RecommendActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_guide) {
      startActivity(new Intent(this, GuideWorkout.class));

    } else if (id == R.id.nav_restart_progress) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      String msg = this.getString(R.string.txt_restart_progress);
      builder.setTitle(msg);
      builder.setNegativeButton(this.getString(android.R.string.cancel), null);
      builder.setPositiveButton(this.getString(android.R.string.ok), (dialog, which) -> {

        // After progress is reset, the app restarts at SplashActivity; NEW_TASK with CLEAR_TASK
        // removes this activity and the rest of the back stack.
        prefs.resetPlanProgress();

        Intent i = new Intent(this, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

      });
      builder.show();
    } else if (id == R.id.nav_setting) {

      intent = new Intent(this, SettingsActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_diet) {

      intent = new Intent(this, DietActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_tip) {
      startActivity(new Intent(this, TipActivity.class).putExtra("TIPS", true));

    } else if (id == R.id.nav_reminder) {

      intent = new Intent(this, ReminderActivity.class);
      startActivity(intent);

    } else if (id == R.id.nav_rate) {
      PreRatingDialog rd = new PreRatingDialog();
      rd.show(getSupportFragmentManager(), "rate");
    }

    // The drawer closes for any item, and returning true marks the item as selected.
    DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
    return true;
  }

  public void openStorePage() {

    // The app is recorded as rated before the count check, so after more than 40 opens the call
    // only records that and opens nothing.
    prefs.setRated();
    if(prefs.getOpenCount() > 40) return;
    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
    final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

    try {
      startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }
  }

  /**
   * Counts the occurrences of c; for example ("1.27.3", '.') returns 2, which triggers the trim in
   * onPostExecute.
   */
  public int countChar(String str, char c) {

    int count = 0;

    for(int i = 0; i < str.length(); i++) {
      if(str.charAt(i) == c)
        count++;
    }

    return count;
  }

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // Replaces the incoming configuration with the base context's own, keeping only the incoming
    // uiMode.
    if (overrideConfiguration != null) {
      int uiMode = overrideConfiguration.uiMode;
      overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
      overrideConfiguration.uiMode = uiMode;
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  public void attachBaseContext(Context base) {
    String strLang;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
    strLang = prefs.getString("ST_LANGUAGE", "");
    if (!strLang.isEmpty() && strLang.length() > 2) {
      strLang = strLang.substring(0, 2);
    } else {
      strLang = Locale.getDefault().getLanguage();
    }
    super.attachBaseContext(y.b(base, strLang));
  }

  // In App Purchase

  @Override
  public void onPremiumChanged(boolean isPremium) {
    Log.d("HAHA", "acknowledgedPurchasePremium " + isPremium);
    if (isPremium) {
      prefs.setPremium(true);
    } else {
      prefs.setPremium(false);
    }
  }

  @Override
  public void onRemoveAdsChanged(boolean isRemoveAds) {
    Log.d("HAHA", "acknowledgedPurchaseRemoveAd " + isRemoveAds);
    if (isRemoveAds) {
      // A true remove-ads state turns ads off in prefs; false turns them back on.
      prefs.setShowAds(false);
    } else {
      prefs.setShowAds(true);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);

    // The remove-ads item is visible only when prefs exists and ads are on; this is decided each
    // time the menu is created.
    if (prefs != null && prefs.shouldShowAds()) {
      menu.findItem(R.id.action_remove_ads).setVisible(true);
    } else {
      menu.findItem(R.id.action_remove_ads).setVisible(false);
    }

    return true;
  }

  @Override
  public void onPause() {
    super.onPause();

    if (tts != null) {
      tts.stop();
      tts.shutdown();
    }

    // Since firstLaunch is already false, a check cancelled here does not restart in this process.
    if (versionTask != null) {
      if (versionTask.getStatus() == AsyncTask.Status.RUNNING) {
        versionTask.cancel(true);
        versionTask = null;
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads progress so days finished in other screens show when the user returns.
    refreshPlans();
  }

  @Override
  public void onDayClick(int day) {

    // day is a 0-based index into plans and dayProgress; DAY_NUM below sends it 1-based.
    WorkoutProgram program = plans.get(day);
    int dayProgress = this.dayProgress.get(day);

    Bundle bundle = new Bundle();
    bundle.putParcelable("DAY", program);
    bundle.putInt("DAY_PROGRESS", dayProgress);
    bundle.putInt("DAY_NUM", day + 1);

    Intent intent;
    // A day with an empty days list opens RestTimeActivity; any other day opens PreviewActivity.
    if (program.days.isEmpty()) {
      // rest day
      intent = new Intent(this, RestTimeActivity.class);
    } else {
      intent = new Intent(this, PreviewActivity.class);
    }

    intent.putExtras(bundle);
    startActivity(intent);
  }
}
