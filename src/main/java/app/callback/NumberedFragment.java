/*
 * A BaseMarketFragment carrying a public index field, which both constructors leave at 0.
 */
package app.callback;

public final class NumberedFragment extends BaseMarketFragment {
    public int index;

    public NumberedFragment() {
        super(0);
    }

    public NumberedFragment(int number) {
        super(0);
    }
}
