/*
 * Click handler for buttons of a CNProductSearchDialog, where actionId picks the behaviour. Action
 * 0 empties the dialog's search box. Any other value detaches the TradeSession callbacks, may
 * broadcast a reload, and then dismisses the dialog.
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.util.AppContext;
import app.market.request.TradeSession;

public final class ClickActionListener
        implements View.OnClickListener {
    public final int actionId;
    public final CNProductSearchDialog owner;

    public ClickActionListener(CNProductSearchDialog productSearchDialog2, int actionId) {
        this.actionId = actionId;
        this.owner = productSearchDialog2;
    }

    @Override
    public final void onClick(View view) {
        CNProductSearchDialog productSearchDialog2;
        switch (this.actionId) {
            case 0:
                productSearchDialog2 = this.owner;
                TextView searchBox = productSearchDialog2.searchBox;
                // searchBox may be null, in which case this click does nothing.
                if (searchBox != null) {
                    searchBox.setText("");
                }
                return;
            default:
                TradeSession instance = TradeSession.instance;
                instance.setSecondCallback(null);
                instance.setUIContext(null);
                productSearchDialog2 = this.owner;
                // Class.toString() yields "class " followed by the full name, so this is a
                // substring test on the host activity's class name. Only hosts whose name contains
                // either string get the "reloadFromSearch" broadcast before the dismiss.
                if (productSearchDialog2.getActivity().getClass().toString().contains("CNeditWatchlistActivity") || productSearchDialog2.getActivity().getClass().toString().contains("AfterLoginMainTabbarActivity")) {
                    Intent intent = new Intent("reloadFromSearch");
                    AppContext.getGlobalContext().sendBroadcast(intent);
                }
                productSearchDialog2.dismiss();
                return;
        }
    }
}
