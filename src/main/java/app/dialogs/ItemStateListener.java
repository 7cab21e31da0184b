package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single callback that receives the view holder of a released item.
 */
public interface ItemStateListener {
    public void onItemReleased(RecyclerView.ViewHolder viewHolder);
}
