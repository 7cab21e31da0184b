package com.talnotec.fitness.loseweightin30days.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.indicator.ExpandableIndicatorInflater;
import app.ui.indicator.ExpandableIndicatorInflaterApi11;

/**
 * Indicator of an expandable row. Its content is filled by a ViewInitializer: the API 11 one from
 * Honeycomb on, the plain one before.
 */
public class ExpandableItemIndicator extends FrameLayout {

    /**
     * Fills the indicator with its views when it is created.
     */
    public static abstract class ViewInitializer {
        public abstract void init(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator view);
    }

    public ExpandableItemIndicator(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        ViewInitializer initializer;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            initializer = new ExpandableIndicatorInflaterApi11();
        } else {
            initializer = new ExpandableIndicatorInflater();
        }
        initializer.init(context, attrs, defStyleAttr, this);
    }
}
