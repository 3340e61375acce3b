package app.list;

/** Told when a list row is dragged from one position to another. */
public interface OnItemMoveListener {
    void onItemMove(int start, int end);
}
