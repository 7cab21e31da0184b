/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper,
 * forwarding each move or swipe to an ItemTouchAdapter. A move is reported to the adapter, then
 * announced to the RecyclerView by casting the same object to DemoAdapter, so the adapter passed
 * in must be a DemoAdapter. While a row is selected it gets a gray background if it is a
 * SwipeableViewHolder. clearView resets the background and opacity when the row is released.
 */
package app.dialogs;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.common.adapter.DemoAdapter;

/**
 * Item touch callback that lets items be dragged up and down and fades them while they are swiped.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    public final ItemTouchAdapter adapter;

    public SwipeCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean isGrid = recyclerView.getLayoutManager() instanceof GridLayoutManager;
        // drag up and down, no swipe directions
        return 196611;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows only swap with rows of the same view type; returning false leaves both where they
        // are.
        if(source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        DemoAdapter demoAdapter = (DemoAdapter) adapter;
        // The data is reordered before notifyItemMoved, so the rebinding that follows sees the new
        // order.
        adapter.onItemMove(fromPosition, toPosition);
        demoAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row's current position is passed on; removing it is left to the adapter.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is the swipe action state
        if (actionState == 1) {
            // Opacity falls linearly with distance: on a 400-pixel-wide row, dX = 100 gives alpha
            // 0.75, and a full-width swipe gives 0.
            float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restore full opacity when the view is released.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof SwipeableViewHolder) {
            ((DemoAdapter.DemoViewHolder) viewHolder).itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle action state
        if (actionState != 0 && viewHolder instanceof SwipeableViewHolder) {
            ((DemoAdapter.DemoViewHolder) viewHolder).itemView.setBackgroundColor(Color.GRAY);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }
}
