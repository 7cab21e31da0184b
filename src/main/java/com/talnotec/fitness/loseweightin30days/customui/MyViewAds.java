/*
 * Shows a banner promoting another app inside a FrameLayout. Every constructor calls
 * applyAttributes, which reads the name, package, description, icon, sale image and id from styled
 * XML attributes. It then inflates the banner layout, fills in the text, loads the images from
 * bundled assets with Glide, and adds the banner as a child. Tapping the install button records
 * the ad's status in PreferenceStore as false and opens the app's store page by package name.
 */
package com.talnotec.fitness.loseweightin30days.customui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotec.fitness.loseweightin30days.R;

import com.bumptech.glide.Glide;
import app.storage.PreferenceStore;

public class MyViewAds extends FrameLayout implements View.OnClickListener {
    /**
     * Defaults that applyAttributes overwrites in every constructor; TypedArray.getString returns
     * null for an absent attribute, so these can end up null.
     */
    public String appName = "";
    public String adsPackageName = "";
    public String appDescription = "";
    public String appSale = "";
    public String appIcon = "";
    public int appAdsId = 0;

    /**
     * With attrs null, as from the one-argument constructor, every lookup falls back to its
     * default.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyle) {
        // Obtain a typed array of attributes
        TypedArray array = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.MyViewAds,
                defStyle, 0);

        // Extract custom attributes into member variables
        appName = array.getString(3);
        // Indices are positions within the R.styleable.MyViewAds array, so they must follow that
        // array's attribute order.
        adsPackageName = array.getString(5);
        appDescription = array.getString(1);
        appIcon = array.getString(2);
        appSale = array.getString(4);
        appAdsId = array.getInt(0, 0);

        // The values were copied into fields above, so the array can be recycled before the views
        // are built.
        array.recycle();

        // Inflated with no parent and attached by addView at the end, so the banner gets this
        // FrameLayout's default layout params, not any declared on the layout root.
        View view = FrameLayout.inflate(getContext(), R.layout.my_banner_ads, null);

        ImageView img_my_ads_icon = (ImageView) view.findViewById(R.id.img_my_ads_icon);
        ImageView img_my_ads_sale = (ImageView) view.findViewById(R.id.img_my_ads_sale);
        TextView txt_my_ads_app_name = (TextView) view.findViewById(R.id.txt_my_ads_app_name);
        TextView txt_my_ads_description = (TextView) view.findViewById(R.id.txt_my_ads_description);

        View btn_my_ads_install = view.findViewById(R.id.btn_my_ads_install);
        // This view handles the click; onClick acts only for this button's id.
        btn_my_ads_install.setOnClickListener(this);

        // The text comes from the fields as read above; calling a setter later does not refresh
        // these views.
        txt_my_ads_app_name.setText(getAppName());
        txt_my_ads_description.setText(getAppDescription());

        Glide.with(getContext())
                .load(Uri.parse("file:///android_asset/ads/" + getAppIcon()))
                .into(img_my_ads_icon);
        // The sale badge shows only when a name is given; null or empty hides it without taking
        // space.
        if (getAppSale() != null && !getAppSale().isEmpty()) {
            img_my_ads_sale.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(Uri.parse("file:///android_asset/ads/" + getAppSale()))
                    .into(img_my_ads_sale);
        } else
            img_my_ads_sale.setVisibility(GONE);

        addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_ads_install:
                PreferenceStore settings = PreferenceStore.getInstance(getContext());
                // The status is set to false before the store opens, so it is recorded even if no
                // store can be launched.
                settings.setAdsStatus(getAppAdsId(), false);
                Uri store = Uri.parse("market://details?id=" + getAdsPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, store);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles market: links, this falls back to the web store page for
                    // the same package.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getAdsPackageName())));
                }
                break;
        }
    }

    /**
     * Each constructor ends by building the banner, so the attributes are read once, at
     * construction.
     */
    public MyViewAds(Context context) {
        super(context);

        applyAttributes(null, 0);
    }

    public MyViewAds(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs, 0);
    }

    public MyViewAds(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(attrs, defStyle);
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAdsPackageName() {
        return adsPackageName;
    }

    public void setAdsPackageName(String adsPackageName) {
        this.adsPackageName = adsPackageName;
    }

    public String getAppSale() {
        return appSale;
    }

    public void setAppSale(String appSale) {
        this.appSale = appSale;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppAdsId() {
        return appAdsId;
    }

    public void setAppAdsId(int appAdsId) {
        this.appAdsId = appAdsId;
    }
}
