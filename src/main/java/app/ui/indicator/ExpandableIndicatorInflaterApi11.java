/*
 * Fills an ExpandableItemIndicator the same way as ExpandableIndicatorInflater, by inflating
 * widget_expandable_item_indicator into it.
 */
package app.ui.indicator;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.common.widget.ExpandableItemIndicator;

/**
 * TargetApi(11) only tells lint to check this class's calls against API 11; it changes nothing at
 * runtime.
 */
@TargetApi(11)
public class ExpandableIndicatorInflaterApi11 extends ExpandableItemIndicator.ViewInitializer {
    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator view) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to the indicator makes the returned root the indicator itself, so image_view
        // is looked up among its new children.
        View root = inflater.inflate(R.layout.widget_expandable_item_indicator, view, true);
        AppCompatImageView imageView = root.findViewById(R.id.image_view);
    }
}
