/*
 * Shows the shopping lists as five weekly tabs. onCreate loads two product lists from the app
 * database, one for each flag value, and the pager adapter builds each week's ShoppingListFragment
 * from the matching entry of both lists. The tab strip follows the pager, the page stored under
 * PAGER_SAVED is reopened, and ShoppingPagerListener receives later page changes.
 */
package com.talnotec.fitness.loseweightin30days.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import b.t.y;

import app.model.ProductList;
import app.storage.ContentRepository;
import app.storage.PreferenceStore;
import app.ui.events.ShoppingPagerListener;
import app.ui.fragment.ShoppingListFragment;

import com.google.android.material.tabs.TabLayout;
import com.talnotec.fitness.loseweightin30days.FitnessApplication;
import com.talnotec.fitness.loseweightin30days.R;

import java.util.List;
import java.util.Locale;

public class ShoppingListActivity extends AppCompatActivity {

    public ViewPager productPager;
    public TabLayout productTabs;
    public ContentRepository productStore;
    /**
     * Loaded with false. Entry i is passed to week i's page as VEGETARIAN_PRODUCT, so the list
     * needs at least five entries.
     */
    public List<ProductList> unselectedProducts;
    /**
     * Loaded with true. Entry i becomes STANDARD_PRODUCT for week i, with the same five-entry
     * need.
     */
    public List<ProductList> selectedProducts;
    public PreferenceStore prefHelper;

    // keep the current ui mode when taking over the base configuration
    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        // The incoming uiMode, such as a night-mode setting, is saved, the rest is copied from the
        // base context's configuration, and then the saved value is put back. A null configuration
        // is passed on unchanged.
        if (configuration != null) {
            int uiMode = configuration.uiMode;
            configuration.setTo(getBaseContext().getResources().getConfiguration());
            configuration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(configuration);

    }

    // apply the language chosen in settings, else the device language
    @Override
    public void attachBaseContext(Context base) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(base);
        String lang = prefs.getString("ST_LANGUAGE", "");
        // Only values longer than two characters are used, cut to their first two: "pt_BR" gives
        // "pt". Any other value, empty included, takes the device language. The context y.b
        // returns becomes the base.
        if (!lang.isEmpty() && lang.length() > 2) {
            lang = lang.substring(0, 2);

        } else {
            lang = Locale.getDefault().getLanguage();
        }
        Context context = y.b(base, lang);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);

        this.prefHelper = new PreferenceStore(this);
        productStore = FitnessApplication.getInstance(this).database;

        // set up pager, tab
        this.productPager = (ViewPager) findViewById(R.id.vp_products);
        this.productTabs = (TabLayout) findViewById(R.id.tab_products);

        // Both lists must be loaded before the adapter is set, because getItem reads them.
        this.selectedProducts = this.productStore.loadProductLists(true);
        this.unselectedProducts = this.productStore.loadProductLists(false);

        // set up pager, which is a week
        this.productPager.setAdapter(new ShoppingPagerAdapter(getSupportFragmentManager()));
        this.productTabs.setupWithViewPager(this.productPager);

        // Defaults to page 0, week 1. ViewPager clamps a stored value above 4 to the last tab.
        int latestPage = this.prefHelper.sharedPrefs.getInt("PAGER_SAVED", 0);
        this.productPager.setCurrentItem(latestPage, true);
        this.productPager.addOnPageChangeListener(new ShoppingPagerListener(this));
    }

    public class ShoppingPagerAdapter extends FragmentPagerAdapter {

        public ShoppingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            // Fixed at five, so getItem indexes both lists only with positions 0 to 4.
            return 5;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions are zero-based, so position 0 is shown as week 1 in the txt_week_count
            // format.
            return String.format(getString(R.string.txt_week_count), position + 1);
        }

        // the week's page, holding both of that week's lists
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter keeps the fragments it creates, so this runs only for a page
            // that has no fragment yet.
            ShoppingListFragment fragment = new ShoppingListFragment();
            Bundle args = new Bundle();
            args.putParcelable("STANDARD_PRODUCT", selectedProducts.get(position));
            args.putParcelable("VEGETARIAN_PRODUCT", unselectedProducts.get(position));
            fragment.setArguments(args);
            return fragment;
        }


    }

}
