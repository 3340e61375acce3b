/*
 * Filter callback for order list choices. When kind is 0, each item is treated as an
 * OrderHistoryType; any other kind treats it as an OrderValidity. shouldFilter answers true
 * exactly when the item's value is not the empty string.
 */
package app.trade.ui;

import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;

import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;
import hk.com.lanberel.xml.model.ListFilter;

public final class MultiFilterCallback
    implements ListFilter.ListFilterInterface {

    public final int kind;

    public MultiFilterCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The cast depends on kind, so a list holding the other type throws ClassCastException, and a
     * null value throws NullPointerException.
     */
    @Override
    public boolean shouldFilter(Object object) {
        switch (kind) {
            case 0: {
                int defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                return !(((OrderHistoryType) object).value.equals(""));
            }
            default: {
                int defaultZero = GreyMarketOrderInputFragment.DEFAULT_ZERO;
                return !(((OrderValidity) object).value.equals(""));
            }
        }
    }
}
