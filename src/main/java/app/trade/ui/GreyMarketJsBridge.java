/*
 * Exposes one JavaScript-callable method that forwards a web page's JSON order string as a
 * broadcast limited to this app's package, using GreyMarketUpdateOrderInfo as both the action and
 * the extra key.
 */
package app.trade.ui;

import android.content.Intent;
import android.webkit.JavascriptInterface;

public final class GreyMarketJsBridge {

    public final GreyMarketPageFragment fragment;

    public GreyMarketJsBridge(GreyMarketPageFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void mobilePlaceOrder(String jsonString) {
        fragment.getActivity().sendBroadcast(
                new Intent()
                        .setAction("GreyMarketUpdateOrderInfo")
                        .setPackage(fragment.getActivity().getPackageName())
                        .putExtra("GreyMarketUpdateOrderInfo", jsonString)
        );
    }
}
