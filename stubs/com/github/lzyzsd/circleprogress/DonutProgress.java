// Stand-in for circleprogress com.github.lzyzsd.circleprogress.DonutProgress: a ring whose arc,
// starting at the top and running clockwise, shows progress/max, with a text in the middle (the
// text set, or else the progress followed by "%").
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress = 0;
    private int max = 100;
    private String text;
    private final int finishedStrokeColor = Color.rgb(66, 145, 241);
    private final int unfinishedStrokeColor = Color.LTGRAY;
    private final int textColor = Color.rgb(66, 145, 241);
    private final float strokeWidth;
    private final float textSize;
    private final int minSize;

    public DonutProgress(Context context) {
        this(context, null);
    }

    /**
     * The custom XML attributes in attrs are ignored and colours and sizes are fixed, whereas the
     * library's DonutProgress reads them from the layout.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Clamps to 0..max, whereas the library's DonutProgress wraps a value above max by taking it
     * modulo max.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(minSize, widthMeasureSpec), resolveSize(minSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + strokeWidth / 2f;
        float top = (getHeight() - size) / 2f + strokeWidth / 2f;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(oval, -90, progress / max * 360f, false, paint);

        String shown = text != null ? text : (int) progress + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(shown, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
