/*
 * Hooks SwipeCallback calls when a row is dragged or swiped.
 */
package app.dialogs;

public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
