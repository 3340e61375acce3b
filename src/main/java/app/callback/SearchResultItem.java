package app.callback;

/**
 * A row of the search dialog's result list.
 */
public final class SearchResultItem {
    public String text;

    @Override
    public String toString() {
        return this.text;
    }
}
