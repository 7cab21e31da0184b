/*
 * Runs the premium purchase screen. onCreate reads the stored premium flag, builds a
 * BillingManager with this activity as its purchase listener, and starts its connection. Taps on
 * the three purchase rows start a billing flow keyed by a product string resource. The manager
 * reports results through onPremiumChanged and onRemoveAdsChanged, which write premiumStore and
 * swap the restore button icon. On back, the current premium flag goes back to the caller as a
 * PREMIUM_MEMBER extra, which PreviewActivity reads for request 1112.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.billing.BillingManager;
import app.storage.PreferenceStore;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talnotec.fitness.loseweightin30days.R;

public class PremiumActivity extends AppCompatActivity implements BillingManager.PurchaseListener, View.OnClickListener {

    public BillingManager billingHelper;
    public PreferenceStore premiumStore;
    public FloatingActionButton restoreButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        restoreButton = findViewById(R.id.fab_restore);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // premiumStore must exist before the BillingManager is built, because its flag is read for
        // the manager's third argument.
        premiumStore = new PreferenceStore(this);
        // Passing this activity as listener is what routes purchase results into the two callbacks
        // below, so they depend on premiumStore and restoreButton already being set.
        billingHelper = new BillingManager(this, this, !premiumStore.isPremiumMember());
        billingHelper.startConnection();

        findViewById(R.id.ln_premium_monthly).setOnClickListener(this);
        findViewById(R.id.ln_premium_yearly).setOnClickListener(this);
        findViewById(R.id.ln_premium_left_time).setOnClickListener(this);
        findViewById(R.id.fab_restore).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        Log.d("HAHA", "PremiumActivity onDestroy");
        // The client is touched only after isReady() reports true, so a connection that never
        // finished setting up is left alone.
        if (billingHelper.isReady()) {
            if (billingHelper.billingClient.b()) {
                billingHelper.billingClient.a();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result intent, so any extras it already carried go
        // back to the caller together with PREMIUM_MEMBER.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The flag is read at the moment of leaving, so it includes any change that
        // onPremiumChanged wrote during this visit.
        bundle.putBoolean("PREMIUM_MEMBER", premiumStore.isPremiumMember());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        AdManager.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPremiumChanged(boolean shouldRemoveAds) {
        Log.d("HAHA", "acknowledgedPurchasePremium " + shouldRemoveAds);
        if (shouldRemoveAds) {
            premiumStore.setPremium(true);
            restoreButton.setImageResource(R.drawable.ic_premium);
        } else {
            premiumStore.setPremium(false);
            restoreButton.setImageResource(R.drawable.img_day_none);
        }
    }

    @Override
    public void onRemoveAdsChanged(boolean shouldRemoveAds) {
        Log.d("HAHA", "acknowledgedPurchaseRemoveAd " + shouldRemoveAds);
        if (shouldRemoveAds) {
            premiumStore.setShowAds(false);
            Toast.makeText(this, "Removed all Ads!!", Toast.LENGTH_SHORT).show();
        } else {
            premiumStore.setShowAds(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Each row passes its own product string to launchBillingFlow. Any other view id,
        // including fab_restore, matches no case and does nothing here.
        switch (view.getId()) {
            case R.id.ln_premium_monthly:
                billingHelper.launchBillingFlow(getString(R.string.txt_premium_monthly));
                break;
            case R.id.ln_premium_yearly:
                billingHelper.launchBillingFlow(getString(R.string.txt_premium_yearly));
                break;
            case R.id.ln_premium_left_time:
                billingHelper.launchBillingFlow(getString(R.string.txt_premium_left_time));
                break;
        }
    }
}
