/*
 * Saves the index of each newly selected ViewPager page under PAGER_SAVED through the activity's
 * PreferenceStore; the scroll callbacks do nothing.
 */
package app.ui.events;

import androidx.viewpager.widget.ViewPager;

import com.talnotec.fitness.loseweightin30days.activity.ShoppingListActivity;

import app.storage.PreferenceStore;

public class ShoppingPagerListener implements ViewPager.OnPageChangeListener {
    public final ShoppingListActivity activity;

    public ShoppingPagerListener(ShoppingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        PreferenceStore store = activity.prefHelper;
        // commit writes synchronously, so the saved page is current even if the activity ends
        // right after the swipe.
        store.editor.putInt("PAGER_SAVED", i);
        store.editor.commit();
    }
}
