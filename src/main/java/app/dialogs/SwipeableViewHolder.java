package app.dialogs;

/**
 * Marker for view holders whose background is highlighted while they are being dragged.
 */
public interface SwipeableViewHolder {
}
