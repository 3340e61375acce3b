package view;

/**
 * Told which tab of a MyTabView was selected.
 */
public interface HttpClient {
    void onTabSelected(int position);
}
