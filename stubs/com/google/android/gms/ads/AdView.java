// Stand-in for Google Mobile Ads' banner view com.google.android.gms.ads.AdView (inflated from
// layouts). It never loads an ad: the listener is never called, so the banners that the app keeps
// GONE until onAdLoaded stay hidden, and the view draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import d.d.b.a.a.AdListener;
import d.d.b.a.a.AdRequest;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** loadAd: the request goes nowhere and no ad arrives. */
    public void a(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
