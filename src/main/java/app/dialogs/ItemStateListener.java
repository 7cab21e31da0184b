package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single callback that receives the view holder of the row whose drag handle was pressed.
 */
public interface ItemStateListener {
    public void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
