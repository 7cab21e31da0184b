package com.talnotec.fitness.loseweightin30days.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.talnotec.fitness.loseweightin30days.R;

/**
 * The BMI scale of the report's BMI card: coloured bands from 15 to 40 kg/m2 with a marker at the
 * BMI of the given weight (kg) and height (m). The marker is blue for gender 0 and pink for 1.
 */
public class BMIView extends View {
    public static final float MIN_BMI = 15f;
    public static final float MAX_BMI = 40f;
    // Upper limits of the bands below the last one.
    public static final float[] LIMITS = {16f, 18.5f, 25f, 30f, 35f};
    public static final int[] COLORS = {0xFF1565C0, 0xFF42A5F5, 0xFF43A047, 0xFFFDD835, 0xFFFB8C00, 0xFFE53935};
    public static final int[] DESCRIPTIONS = {R.string.bmi_severely_underweight, R.string.bmi_underweight,
            R.string.bmi_normal, R.string.bmi_overweight, R.string.bmi_obese, R.string.bmi_severely_obese};

    public int gender;
    public float weight;
    public float height;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path marker = new Path();

    public BMIView(Context context) {
        super(context);
    }

    public BMIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGender(int gender) {
        this.gender = gender;
        invalidate();
    }

    public void setWeight(float weight) {
        this.weight = weight;
        invalidate();
    }

    public void setHeight(float height) {
        this.height = height;
        invalidate();
    }

    /**
     * Weight over height squared; 0 while no height is set.
     */
    public float getBmiValue() {
        return height > 0 ? weight / (height * height) : 0;
    }

    /**
     * The name of the band the BMI falls in.
     */
    public String getBodyDescription() {
        return getContext().getString(DESCRIPTIONS[getBand(getBmiValue())]);
    }

    public int getBand(float bmi) {
        int band = 0;
        while (band < LIMITS.length && bmi >= LIMITS[band]) band++;
        return band;
    }

    public float toX(float bmi, float left, float width) {
        float value = Math.max(MIN_BMI, Math.min(MAX_BMI, bmi));
        return left + (value - MIN_BMI) / (MAX_BMI - MIN_BMI) * width;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.4f;
        float bottom = getHeight() - getPaddingBottom();
        if (width <= 0 || bottom <= top) return;

        paint.setStyle(Paint.Style.FILL);
        float start = MIN_BMI;
        for (int i = 0; i < COLORS.length; i++) {
            float end = i < LIMITS.length ? LIMITS[i] : MAX_BMI;
            paint.setColor(COLORS[i]);
            canvas.drawRect(toX(start, left, width), top, toX(end, left, width), bottom, paint);
            start = end;
        }

        // A downward triangle above the scale and a line across it at the BMI.
        float x = toX(getBmiValue(), left, width);
        float size = top - getPaddingTop();
        paint.setColor(gender == 1 ? 0xFFD81B60 : 0xFF0D47A1);
        marker.reset();
        marker.moveTo(x - size / 2, getPaddingTop());
        marker.lineTo(x + size / 2, getPaddingTop());
        marker.lineTo(x, top);
        marker.close();
        canvas.drawPath(marker, paint);
        paint.setStrokeWidth(Math.max(2f, size / 8));
        canvas.drawLine(x, top, x, bottom, paint);
    }
}
