// Stand-in for material-calendarview 2.x com.prolificinteractive.materialcalendarview.MaterialCalendarView:
// one month at a time (title with previous/next buttons, weekday names, the days as a grid). Days
// that a decorator picks get its background; a tapped day becomes the selected one (drawn in a
// circle) and goes to the OnDateSelectedListener; a change of month goes to the OnMonthChangedListener.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.g.a.b_2;
import d.g.a.i;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {

    private final TextView title;
    private final List<DayView> dayViews = new ArrayList<>();
    private final List<i> decorators = new ArrayList<>();
    private final int selectionColor;
    private b_2 currentMonth;
    private b_2 selectedDate;
    private OnMonthChangedListener monthListener;
    private OnDateSelectedListener dateListener;

    /** One cell of the month grid; day is null for the cells outside the month. */
    public static class DayView extends TextView {
        public b_2 day;

        public DayView(Context context) {
            super(context);
        }

        public b_2 getDate() {
            return day;
        }
    }

    /** The selected day's mark: a filled circle in the middle of the cell. */
    private static class SelectionCircle extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SelectionCircle(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                    Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        selectionColor = attributes.getColor(0, Color.rgb(66, 145, 241));
        attributes.recycle();
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        LinearLayout header = new LinearLayout(context);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setContentDescription("Previous");
        previous.setOnClickListener(v -> goToPrevious());
        Button next = new Button(context);
        next.setText(">");
        next.setContentDescription("Next");
        next.setOnClickListener(v -> goToNext());
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previous, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        header.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekDays = new LinearLayout(context);
        Calendar weekDay = Calendar.getInstance();
        weekDay.set(Calendar.DAY_OF_WEEK, weekDay.getFirstDayOfWeek());
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int k = 0; k < 7; k++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(dayName.format(weekDay.getTime()));
            weekDays.addView(name, new LayoutParams(0, cellHeight, 1));
            weekDay.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int k = 0; k < 7; k++) {
                DayView cell = new DayView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(v -> onDayClicked(cell.day));
                dayViews.add(cell);
                week.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        b_2 today = b_2.a();
        currentMonth = new b_2(today.getYear(), today.getMonth(), 1);
        refresh();
    }

    /** setDateSelected: selects day, or clears the selection of day when selected is false. */
    public void c(b_2 day, boolean selected) {
        // A null day with selected true clears the selection here, while the library's
        // setDateSelected returns without any change when the day is null.
        if (selected) selectedDate = day;
        else if (day != null && day.equals(selectedDate)) selectedDate = null;
        refresh();
    }

    /** setCurrentDate: shows the month of day. */
    public void d(b_2 day, boolean useSmoothScroll) {
        if (day != null) showMonth(day.getYear(), day.getMonth());
    }

    /** addDecorator. */
    public void a(i decorator) {
        if (decorator == null) return;
        decorators.add(decorator);
        refresh();
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    /**
     * There is no lower limit here: months go back without end, while the library stops at its
     * minimum date.
     */
    public void goToPrevious() {
        int month = currentMonth.getMonth() - 1;
        showMonth(month < 1 ? currentMonth.getYear() - 1 : currentMonth.getYear(), month < 1 ? 12 : month);
    }

    /**
     * There is no upper limit here: months go forward without end, while the library stops at its
     * maximum date.
     */
    public void goToNext() {
        int month = currentMonth.getMonth() + 1;
        showMonth(month > 12 ? currentMonth.getYear() + 1 : currentMonth.getYear(), month > 12 ? 1 : month);
    }

    private void showMonth(int year, int month) {
        b_2 first = new b_2(year, month, 1);
        if (first.equals(currentMonth)) return;
        currentMonth = first;
        refresh();
        if (monthListener != null) monthListener.onMonthChanged(this, currentMonth);
    }

    private void onDayClicked(b_2 day) {
        if (day == null) return;
        selectedDate = day;
        refresh();
        if (dateListener != null) dateListener.onDateSelected(this, day, true);
    }

    private void refresh() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(currentMonth.getYear(), currentMonth.getMonth() - 1, 1);
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int k = 0; k < dayViews.size(); k++) {
            DayView cell = dayViews.get(k);
            int dayNumber = k - offset + 1;
            if (dayNumber < 1 || dayNumber > length) {
                cell.day = null;
                cell.setText("");
                cell.setClickable(false);
                cell.setBackground(null);
                continue;
            }
            cell.day = new b_2(currentMonth.getYear(), currentMonth.getMonth(), dayNumber);
            cell.setText(String.valueOf(dayNumber));
            cell.setClickable(true);
            DayViewFacade facade = new DayViewFacade();
            for (i decorator : decorators) {
                if (decorator.shouldDecorate(cell.day)) decorator.decorate(facade);
            }
            Drawable background = copy(facade.backgroundDrawable);
            boolean selected = cell.day.equals(selectedDate);
            if (selected) {
                Drawable circle = new SelectionCircle(selectionColor);
                background = background == null ? circle : new LayerDrawable(new Drawable[]{background, circle});
            }
            cell.setBackground(background);
            cell.setSelected(selected);
            cell.setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }

    private Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) return drawable;
        return drawable.getConstantState().newDrawable(getResources()).mutate();
    }
}
