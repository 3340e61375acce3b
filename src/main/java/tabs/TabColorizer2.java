package tabs;

/**
 * Colours of the tab strip's selection indicator and dividers, by tab position.
 */
public interface TabColorizer2 {
    int getIndicatorColor(int position);

    int getDividerColor(int position);
}
