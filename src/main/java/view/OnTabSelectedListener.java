package view;

/**
 * Told which tab of a MyTabView was selected.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int position);
}
