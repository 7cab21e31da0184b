// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.LineChart: a view that draws
// the entries of its LineData as lines with circles and values, the x labels from the x axis
// formatter, the y labels of the enabled y axes and the grid, over a window of at most
// setVisibleXRangeMaximum x units that can be dragged sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;

import d.c.b.a.d.h;
import d.c.b.a.d.i;
import d.c.b.a.e.d_2;
import d.c.b.a.e.f;
import d.c.b.a.e.j;

public class LineChart extends View {

    private final Description mDescription = new Description();
    private final h mXAxis = new h();
    private final i mAxisLeft = new i(i.a_2.LEFT);
    private final i mAxisRight = new i(i.a_2.RIGHT);
    private f mData;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mHighlightPerDragEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private float[] mOffsets;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mViewLeft = -Float.MAX_VALUE;

    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mXMin, mXMax, mYMin, mYMax, mShown;
    private float mDownX, mDownLeft;
    private boolean mDragging;
    private d_2 mHighlightSet;
    private int mHighlightIndex = -1;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return mDescription;
    }

    public h getXAxis() {
        return mXAxis;
    }

    public i getAxisLeft() {
        return mAxisLeft;
    }

    public i getAxisRight() {
        return mAxisRight;
    }

    public f getData() {
        return mData;
    }

    public void setData(f data) {
        mData = data;
        mHighlightIndex = -1;
        invalidate();
    }

    /** clear: drops the data. */
    public void e() {
        mData = null;
        mHighlightIndex = -1;
        invalidate();
    }

    /** setViewPortOffsets, in pixels. */
    public void a(float left, float top, float right, float bottom) {
        mOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    /** moveViewToX: the window starts at xValue, as far as the data reaches. */
    public void a(float xValue) {
        mViewLeft = xValue;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The flag is stored but never read: this stub has no pinch or double-tap zoom, whereas
     * MPAndroidChart's LineChart scales on such gestures when scaling is enabled.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Stored but never read, whereas in MPAndroidChart this flag lets a drag move the highlight
     * along the values; here a drag never changes the highlight.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /**
     * Stored but never read: here a drag stops as soon as the finger lifts, while the library
     * keeps the chart gliding after a fling and slows it by this coefficient.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /**
     * Both y axes share one range taken from all data sets, whereas the library gives each y axis
     * its own range from the sets that depend on it.
     */
    private void computeRanges() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMax - mXMin == 0) {
            mXMin -= 1;
            mXMax += 1;
        }
        float yMin = mData.getYMin(), yMax = mData.getYMax();
        float space = (yMax - yMin) * 0.1f;
        mYMin = yMin - space;
        mYMax = yMax + space;
        if (mYMax - mYMin == 0) {
            mYMin -= 1;
            mYMax += 1;
        }
        mShown = Math.min(mXMax - mXMin, mVisibleXRangeMaximum);
        mViewLeft = Math.max(mXMin, Math.min(mViewLeft, mXMax - mShown));
    }

    private float px(float x) {
        return mContent.left + (x - mViewLeft) * mContent.width() / mShown;
    }

    private float py(float y) {
        return mContent.bottom - (y - mYMin) * mContent.height() / (mYMax - mYMin);
    }

    /**
     * No legend is drawn, whereas the library's LineChart draws one by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = d.c.b.a.l.i.a(15f);
        // Without setViewPortOffsets each side gets the same fixed padding, whereas the library
        // works out its offsets from the axis labels and the legend.
        float[] offsets = mOffsets != null ? mOffsets : new float[]{pad, pad, pad, pad};
        mContent.set(offsets[0], offsets[1], getWidth() - offsets[2], getHeight() - offsets[3]);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(d.c.b.a.l.i.a(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeRanges();
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        canvas.save();
        canvas.clipRect(mContent.left - 1, mContent.top - 1, mContent.right + 1, mContent.bottom + 1);
        for (d_2 set : mData.i_2) {
            if (set instanceof j) drawSet(canvas, (j) set);
        }
        canvas.restore();
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mDescription.f);
            mPaint.setTextSize(mDescription.e);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - offsets[2] - mDescription.mXOffset,
                    getHeight() - offsets[3] - mDescription.c, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, i axis, boolean left) {
        if (!axis.isEnabled()) return;
        float interval = axis.labelInterval(mYMax - mYMin, axis.mLabelCount);
        int decimals = Math.max(0, (int) Math.ceil(-Math.log10(interval)));
        boolean inside = axis.Q == i.b_2.INSIDE_CHART;
        mPaint.setTextSize(axis.e);
        mPaint.setStrokeWidth(1f);
        mPaint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float edge = left ? mContent.left : mContent.right;
        float textX = edge + (left == inside ? axis.mXOffset : -axis.mXOffset);
        float shift = axis.e / 2.5f + axis.c;
        for (double v = Math.ceil(mYMin / interval) * interval; v <= mYMax; v += interval) {
            float y = py((float) v);
            if (axis.mDrawGridLines) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.mDrawLabels) {
                mPaint.setColor(axis.f);
                canvas.drawText(axis.label((float) v, decimals), textX, y + shift, mPaint);
            }
        }
        if (axis.u) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(edge, mContent.top, edge, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        h axis = mXAxis;
        if (!axis.isEnabled()) return;
        mPaint.setTextSize(axis.e);
        mPaint.setStrokeWidth(1f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String sample = axis.label(mViewLeft, 0);
        int fit = (int) (mContent.width() / Math.max(1f, mPaint.measureText(sample) * 1.5f));
        float interval = axis.labelInterval(mShown, fit);
        int decimals = Math.max(0, (int) Math.ceil(-Math.log10(interval)));
        float textHeight = axis.e;
        boolean bottom = axis.O == h.a_2.BOTTOM || axis.O == h.a_2.BOTTOM_INSIDE;
        float lineY = bottom ? mContent.bottom : mContent.top;
        float textY;
        if (axis.O == h.a_2.BOTTOM_INSIDE) textY = mContent.bottom - axis.c;
        else if (axis.O == h.a_2.TOP_INSIDE) textY = mContent.top + axis.c + textHeight;
        else if (bottom) textY = mContent.bottom + axis.c + textHeight;
        else textY = mContent.top - axis.c;
        float half = axis.w ? interval / 2f : 0f;
        for (double v = Math.floor(mViewLeft / interval) * interval; v <= mViewLeft + mShown; v += interval) {
            float value = (float) v + half;
            if (value < mViewLeft || value > mViewLeft + mShown) continue;
            float x = px(value);
            if (axis.mDrawGridLines) {
                mPaint.setColor(Color.GRAY);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (axis.mDrawLabels) {
                mPaint.setColor(axis.f);
                canvas.drawText(axis.label(value, decimals), x, textY, mPaint);
                if (axis.O == h.a_2.BOTH_SIDED) {
                    canvas.drawText(axis.label(value, decimals), x, mContent.bottom + axis.c + textHeight, mPaint);
                }
            }
        }
        if (axis.u) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
    }

    private void drawSet(Canvas canvas, j set) {
        int n = set.getEntryCount();
        if (n == 0) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.D);
        for (int k = 1; k < n; k++) {
            mPaint.setColor(set.getColor(k - 1));
            canvas.drawLine(px(set.getEntryForIndex(k - 1).getX()), py(set.getEntryForIndex(k - 1).getY()),
                    px(set.getEntryForIndex(k).getX()), py(set.getEntryForIndex(k).getY()), mPaint);
        }
        if (set.mDrawFilled) {
            Path fill = new Path();
            fill.moveTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
            for (int k = 0; k < n; k++) fill.lineTo(px(set.getEntryForIndex(k).getX()), py(set.getEntryForIndex(k).getY()));
            fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), mContent.bottom);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.A);
            mPaint.setAlpha(set.C);
            canvas.drawPath(fill, mPaint);
            mPaint.setAlpha(255);
        }
        if (mHighlightSet == set && mHighlightIndex >= 0 && mHighlightIndex < n) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(d.c.b.a.l.i.a(1f));
            mPaint.setColor(set.v);
            float hx = px(set.getEntryForIndex(mHighlightIndex).getX());
            float hy = py(set.getEntryForIndex(mHighlightIndex).getY());
            canvas.drawLine(hx, mContent.top, hx, mContent.bottom, mPaint);
            canvas.drawLine(mContent.left, hy, mContent.right, hy, mPaint);
        }
        float reference = n < 2 ? Math.max(Math.abs(mData.getYMin()), Math.abs(mData.getYMax()))
                : Math.abs(mData.getYMax() - mData.getYMin());
        int decimals = reference == 0 ? 1 : Math.max(0, (int) Math.ceil(-Math.log10(reference)) + 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(set.mValueTextSize);
        for (int k = 0; k < n; k++) {
            float x = px(set.getEntryForIndex(k).getX());
            float y = py(set.getEntryForIndex(k).getY());
            if (set.N) {
                mPaint.setColor(set.mCircleColor);
                canvas.drawCircle(x, y, set.mCircleRadius, mPaint);
                if (set.O) {
                    mPaint.setColor(set.mCircleHoleColor);
                    canvas.drawCircle(x, y, set.mCircleHoleRadius, mPaint);
                }
            }
            if (set.l) {
                mPaint.setColor(set.getValueTextColor(k));
                float offset = set.N ? set.mCircleRadius * 1.75f : set.mCircleRadius * 0.875f;
                canvas.drawText(String.format("%." + decimals + "f", set.getEntryForIndex(k).getY()), x, y - offset, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getEntryCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                computeRanges();
                mDownLeft = mViewLeft;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && Math.abs(event.getX() - mDownX) > d.c.b.a.l.i.a(8f)) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    mViewLeft = mDownLeft - (event.getX() - mDownX) * mShown / Math.max(1f, mContent.width());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) highlightNearest(event.getX());
                return true;
            default:
                return true;
        }
    }

    /** A tap marks the entry nearest to it with the set's highlight colour; a second tap on it clears the mark. */
    private void highlightNearest(float tapX) {
        // Picks the entry by horizontal pixel distance alone, over all sets, whereas the library's
        // highlighter also weighs the vertical distance between the tap and each candidate value.
        d_2 bestSet = null;
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (d_2 set : mData.i_2) {
            for (int k = 0; k < set.getEntryCount(); k++) {
                float distance = Math.abs(px(set.getEntryForIndex(k).getX()) - tapX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestSet = set;
                    best = k;
                }
            }
        }
        boolean same = bestSet == mHighlightSet && best == mHighlightIndex;
        mHighlightSet = same ? null : bestSet;
        mHighlightIndex = same ? -1 : best;
        invalidate();
    }
}
