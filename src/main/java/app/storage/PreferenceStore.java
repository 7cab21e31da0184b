/*
 * Typed getters and setters over the app's default SharedPreferences, one key per setting, with
 * each default given at the point of reading. Every setter writes through the single editor made
 * in the constructor and calls commit at once, so each change is saved synchronously before the
 * call returns. Weight and height are stored in metric units and converted on the way in and out
 * according to the chosen unit. Plan progress and diet completion are stored as one key per day.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PreferenceStore {

    public SharedPreferences sharedPrefs;
    public SharedPreferences.Editor editor;
    public static PreferenceStore instance;

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public PreferenceStore(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
    }

    public float getCurrentHeight() {
        // The stored value is in centimetres, with a default of 175. Unit 1 divides it by 30.48 to
        // give feet, and any other non-zero unit divides by 2.54 to give inches; 175 with unit 1
        // gives about 5.74.
        float h = sharedPrefs.getFloat("CURRENT_HEIGHT", 175);
        if (getHeightUnit() == 0) return h;
        return h / (getHeightUnit() == 1 ? (float) (30.48) : (float) 2.54);
    }

    /**
     * The key is PLAN_PROGRESS_<planId>_<dayId>, so plan 2, day 5 reads PLAN_PROGRESS_2_5, and a
     * day never saved reads 0.
     */
    public int getPlanProgress(int planId, int dayId) {
        return sharedPrefs.getInt("PLAN_PROGRESS_" + planId + "_" + dayId, 0);
    }

    public String getTtsLanguage() {
        return sharedPrefs.getString("TTS_LANGUAGE", "en_US");
    }


    public String getWeightUnit() {
        return isKgUnit() ? "Kg" : "Lbs";
    }

    public boolean isAutoNext() {
        return sharedPrefs.getBoolean("IS_AUTO_NEXT", false);
    }

    public void setHeightUnit(int unit) {
        editor.putInt("HEIGHT_UNIT", unit);
        editor.commit();
    }

    public void setPlanProgress(int planId, int dayId, int value) {
        editor.putInt("PLAN_PROGRESS_" + planId + "_" + dayId, value);
        editor.commit();
    }

    public void setDietDone(int pos, boolean value) {
        editor.putBoolean("IS_DONE_DIET" + pos, value);
        editor.commit();
    }

    public void setKgUnit(boolean value) {
        editor.putBoolean("IS_KG", value);
        editor.commit();
    }

    public int getCurrentId() {
        return sharedPrefs.getInt("CURRENT_ID", 0);
    }

    /**
     * Covers days 1 through 30, so list index 0 holds day 1.
     */
    public List<Integer> getPlanProgressList(int planId) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i < 31; i++)
            list.add(getPlanProgress(planId, i));
        return list;
    }

    /**
     * Turning premium on also turns the ad flag off; turning it off leaves IS_SHOW_ADS as it was.
     */
    public void setPremium(boolean value) {
        editor.putBoolean("PREMIUM_MEMBER", value);
        editor.commit();
        if (value) setShowAds(false);
    }

    public float getWeight() {
        float w = sharedPrefs.getFloat("CURRENT_WEIGHT", 65);
        // The stored weight is in kilograms, with a default of 65, and it is converted to pounds
        // when the kg flag is off, so 65 kg reads as about 143.3.
        return isKgUnit() ? w : (w * (float) 2.20462);
    }

    public void setShowAds(boolean value) {
        editor.putBoolean("IS_SHOW_ADS", value);
        editor.commit();
    }

    public boolean isDietDone(int pos) {
        return sharedPrefs.getBoolean("IS_DONE_DIET" + pos, false);
    }

    /**
     * Returns the raw kilogram value, without the unit conversion that getWeight applies.
     */
    public float getStoredWeight() {
        return sharedPrefs.getFloat("CURRENT_WEIGHT", 65);
    }

    public void setShowRate(boolean value) {
        editor.putBoolean("IS_SHOW_RATE", value);
        editor.commit();
    }

    public boolean isShoppingOk(int pos) {
        return sharedPrefs.getBoolean("SHOPPING_OK_" + pos, false);
    }

    public String getLanguage() {
        return sharedPrefs.getString("ST_LANGUAGE", "");
    }

    public void setCurrentId(int value) {
        editor.putInt("CURRENT_ID", value);
        editor.commit();
    }

    public void setStandardDiet(boolean value) {
        editor.putBoolean("STANDARD_DIET", value);
        editor.commit();
    }

    public void setSyncGoogleFit(boolean value) {
        editor.putBoolean("SYNC_GOOGLE_FIT", value);
        editor.commit();
    }

    public boolean isSplashOk() {
        return sharedPrefs.getBoolean("OK_SPLASH", true);
    }

    /**
     * Counts positions 0 through 30, 31 flags in all, the same range that resetDiet clears.
     */
    public int countDietDone() {
        int count = 0;
        for (int i = 0; i <= 30; i++) {
            if (isDietDone(i))
                count++;
        }
        return count;
    }

    /**
     * REST_TIME is stored as a string and one is added to it, so the default "20" gives 21. A
     * non-numeric value throws NumberFormatException.
     */
    public int getRestTime() {
        return (Integer.valueOf(sharedPrefs.getString("REST_TIME", "20")) + 1);
    }

    public boolean isShowRate() {
        return sharedPrefs.getBoolean("IS_SHOW_RATE", false);
    }

    public boolean isKgUnit() {
        return sharedPrefs.getBoolean("IS_KG", true);
    }

    public boolean isMusicOn() {
        return sharedPrefs.getBoolean("MUSIC_ON", true);
    }

    public boolean isPremiumMember() {
        return sharedPrefs.getBoolean("PREMIUM_MEMBER", false);
    }

    public boolean isRated() {
        return sharedPrefs.getBoolean("IS_RATED", false);
    }

    /**
     * Premium status overrides the stored flag; otherwise ads default to on.
     */
    public boolean shouldShowAds() {
        if (isPremiumMember()) return false;
        return sharedPrefs.getBoolean("IS_SHOW_ADS", true);
    }

    public boolean isVoiceOn() {
        return sharedPrefs.getBoolean("VOICE_ON", true);
    }

    public boolean isStandardDiet() {
        return sharedPrefs.getBoolean("STANDARD_DIET", true);
    }

    public boolean isSyncGoogleFit() {
        return sharedPrefs.getBoolean("SYNC_GOOGLE_FIT", false);
    }

    public int getOpenCount() {
        return sharedPrefs.getInt("OPEN_COUNT", 0);
    }

    public int getHeightUnit() {
        return sharedPrefs.getInt("HEIGHT_UNIT", 0);
    }

    public void resetDiet() {
        for (int i = 0; i <= 30; i++)
            setDietDone(i, false);
    }

    /**
     * Resets the current plan, days 1 to 30, the days getPlanProgressList reads.
     */
    public void resetPlanProgress() {
        for (int i = 1; i < 31; i++)
            setPlanProgress(getCurrentId(), i, 0);
    }

    public void setRated() {
        editor.putBoolean("IS_RATED", true);
        editor.commit();
    }

    public void setAutoNext(boolean value) {
        editor.putBoolean("IS_AUTO_NEXT", value);
        editor.commit();
    }

    public void setMusicOn(boolean value) {
        editor.putBoolean("MUSIC_ON", value);
        editor.commit();
    }

    public void setVoiceOn(boolean value) {
        editor.putBoolean("VOICE_ON", value);
        editor.commit();
    }

    /**
     * Takes the weight in the chosen unit and stores it in kilograms.
     */
    public void setStoredWeight(float weight) {
        // For example, 150 entered while in pounds is stored as about 68.04.
        editor.putFloat("CURRENT_WEIGHT", isKgUnit() ? weight : (weight / (float) 2.20462));
        editor.commit();
    }

    /**
     * Takes the height in the chosen unit (0 cm, 1 ft, 2 in) and stores it in centimetres.
     */
    public void setCurrentHeight(float height) {
        // For example, 5.5 entered with unit 1 is stored as 167.64.
        if (getHeightUnit() != 0) height *= (getHeightUnit() == 1 ? (float) (30.48) : (float) 2.54);
        editor.putFloat("CURRENT_HEIGHT", height);
        editor.commit();
    }

    /**
     * One flag per in-house ad id, false once the user has followed that ad.
     */
    public void setAdsStatus(int adsId, boolean value) {
        editor.putBoolean("ADS_STATUS_" + adsId, value);
        editor.commit();
    }
}
