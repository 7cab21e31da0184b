/*
 * Draws a horizontal bar split into equal segments. Each draw call recomputes every rectangle from
 * the current bounds and level, then paints in a fixed order. First come the overall filled and
 * empty parts, then the gaps between segments, then a partial fill for each finished segment taken
 * from values, and last a tail fill for the current segment.
 */
package app.dialogs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class SegmentedProgressDrawable extends Drawable {

    public int segmentCount;
    /**
     * Index of the current segment. Segments before it are drawn from values and the one at this
     * index is drawn as the tail, so values must hold at least valueCount + 1 entries.
     */
    public int valueCount;
    public Paint paint = null;
    public int filledColor = Color.parseColor("#32cd32");
    public int tailColor = Color.parseColor("#ff99cc00");
    public int emptyColor = Color.parseColor("#C0C0C0");
    public int segmentColor = Color.parseColor("#FFFFFF");
    public float height;
    public float width;
    public RectF filledRect = null;
    public RectF emptyRect = null;
    public List<RectF> gapRects = null;
    public List<RectF> filledSegments = null;
    public RectF tailRect;
    /**
     * Fraction of each segment to fill, where 1 covers the segment's full fill width; entries
     * before valueCount that are zero or less are skipped.
     */
    public List<Float> values = null;

    public SegmentedProgressDrawable(int size, int currentIndex, List<Float> values) {
        this.segmentCount = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapRects = new ArrayList<>();
        filledSegments = new ArrayList<>();
        this.values = values;
        this.valueCount = currentIndex;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        width = bounds.width();
        height = bounds.height();
        // Levels run from 0 to 10000, so with width 1000 and level 5000 the fill ends at x = 500.
        int filled = (int) ((getLevel() * width) / 10000);
        filledRect = new RectF(0, 0, filled, height);
        emptyRect = new RectF(filled, 0, width, height);
        // With width 1000 and 10 segments: gap = 5, segmentWidth = 100 and fillWidth = 100 - 4 =
        // 96. Gaps therefore start at x = 96, 197, 298 and so on, a stride of fillWidth + gap =
        // 101.
        int gap = (int) (width / 200);
        float segmentWidth = width / segmentCount;
        int fillWidth = (int) (segmentWidth - (int) (gap * 0.9));
        int currentX = fillWidth;
        gapRects.clear();
        for (int i = 0; i < segmentCount - 1; i++) {
            gapRects.add(new RectF(currentX, 0, currentX + gap, height));
            currentX += fillWidth + gap;
        }

        filledSegments.clear();
        for (int i = 0; i < valueCount; i++) {
            if (values.get(i) > 0) {
                int fill = (int) (fillWidth * values.get(i));
                RectF rect = new RectF(i * (fillWidth + gap), 0, i * (fillWidth + gap) + fill, height);
                filledSegments.add(rect);
            }
        }

        // The tail is painted last, so it sits on top of every other layer within the current
        // segment.
        int tail = (int) (fillWidth * values.get(valueCount));
        tailRect = new RectF(valueCount * (fillWidth + gap), 0, valueCount * (fillWidth + gap) + tail, height);

        paint.setColor(filledColor);
        canvas.drawRect(filledRect, paint);
        paint.setColor(emptyColor);
        canvas.drawRect(emptyRect, paint);
        paint.setColor(segmentColor);
        for (RectF rect : gapRects) {
            canvas.drawRect(rect, paint);
        }
        paint.setColor(filledColor);
        for (RectF rect : filledSegments) {
            canvas.drawRect(rect, paint);
        }
        paint.setColor(tailColor);
        canvas.drawRect(tailRect, paint);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
