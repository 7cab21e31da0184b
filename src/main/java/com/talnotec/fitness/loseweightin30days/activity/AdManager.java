package com.talnotec.fitness.loseweightin30days.activity;

/**
 * The full-screen ad that may follow a screen the user leaves: PremiumActivity calls show() once it
 * has finished. No ad library class has this name; it is the app's own. Ads come from the ads
 * stand-in, where no ad ever loads, so no ad is ever waiting and show() leaves the screen as it is.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void show() {
        // Nothing is loaded, so there is nothing to show.
    }
}
