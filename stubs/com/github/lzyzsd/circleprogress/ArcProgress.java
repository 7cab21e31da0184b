// Stand-in for circleprogress com.github.lzyzsd.circleprogress.ArcProgress: an arc of 288 degrees,
// open at the bottom, whose coloured part shows progress/max, with the progress number and the
// suffix text in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ArcProgress extends View {

    private static final float ARC_ANGLE = 288f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;
    private int max = 100;
    private String suffixText = "%";
    private final int finishedStrokeColor = Color.rgb(66, 145, 241);
    private final int unfinishedStrokeColor = Color.LTGRAY;
    private final int textColor = Color.rgb(66, 145, 241);
    private final float strokeWidth;
    private final float textSize;
    private final float suffixTextSize;
    private final int minSize;

    public ArcProgress(Context context) {
        this(context, null);
    }

    /**
     * The custom XML attributes in attrs are ignored and colours and sizes are fixed, whereas the
     * library's ArcProgress reads them from the layout.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics());
        suffixTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics());
        minSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Clamps to 0..max, whereas the library's ArcProgress wraps a value above max by taking it
     * modulo max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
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
        float start = 270f - ARC_ANGLE / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(oval, start, ARC_ANGLE, false, paint);
        if (progress > 0) {
            paint.setColor(finishedStrokeColor);
            canvas.drawArc(oval, start, (float) progress / max * ARC_ANGLE, false, paint);
        }

        String number = String.valueOf(progress);
        String suffix = suffixText == null ? "" : suffixText;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        float numberWidth = paint.measureText(number);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        paint.setTextSize(suffixTextSize);
        float x = (getWidth() - numberWidth - paint.measureText(suffix)) / 2f;
        canvas.drawText(suffix, x + numberWidth, baseline, paint);
        paint.setTextSize(textSize);
        canvas.drawText(number, x, baseline, paint);
    }
}
