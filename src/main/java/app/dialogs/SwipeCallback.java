package app.dialogs;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.common.adapter.DemoAdapter;

/**
 * Item touch callback that lets items be dragged up and down and fades them while they are swiped.
 */
public class SwipeCallback extends b.r.d.k.d_2 {

    public final ItemTouchAdapter adapter;

    public SwipeCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        boolean isGrid = recyclerView.getLayoutManager() instanceof GridLayoutManager;
        // drag up and down, no swipe directions
        return 196611;
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.c0 source, RecyclerView.c0 target) {
        // Moves are refused between holders whose g values differ.
        if(source.g != target.g) {
            return false;
        }

        int fromPosition = source.c();
        int toPosition = target.c();
        // The adapter must be a DemoAdapter, or this cast throws ClassCastException.
        DemoAdapter demoAdapter = (DemoAdapter) adapter;
        // The listener hears about the move before the adapter's a(from, to) runs.
        demoAdapter.itemMoveListener.onItemMove(fromPosition, toPosition);
        demoAdapter.a(fromPosition, toPosition);
        return true;
    }


    @Override
    public void a(Canvas c, RecyclerView recyclerView,
                                  RecyclerView.c0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is the swipe action state
        if (actionState == 1) {
            // The view fades as it slides. On a 400 px row, dX of 100 gives alpha 0.75, and ±400
            // gives 0.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.b_4.getWidth();
            viewHolder.b_4.setAlpha(alpha);
            viewHolder.b_4.setTranslationX(dX);
        } else {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
        super.a(recyclerView, viewHolder);

        // Restore full opacity when the view is released.
        viewHolder.b_4.setAlpha(1.0f);
        // Holders marked SwipeableViewHolder must also be DemoAdapter.DemoViewHolder, or the cast
        // fails.
        if (viewHolder instanceof SwipeableViewHolder) {
            ((DemoAdapter.DemoViewHolder) viewHolder).b_4.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void a(RecyclerView.c0 viewHolder, int actionState) {
        // 0 is the idle action state
        if (actionState != 0 && viewHolder instanceof SwipeableViewHolder) {
            ((DemoAdapter.DemoViewHolder) viewHolder).b_4.setBackgroundColor(Color.GRAY);
        }

        super.a(viewHolder, actionState);
    }
}
