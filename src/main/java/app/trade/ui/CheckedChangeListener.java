/*
 * Handles checked-state changes for three kinds of screen, chosen by the integer action code given
 * at construction, which also fixes the type the target is cast to. Action 0 toggles a deposit
 * fragment's withdraw-all flag; when it is switched on, it also sends a currency enquiry through
 * the shared TradeSession singleton and shows a progress dialog. Action 1 keeps a group of toggle
 * buttons in a switch widget to a single selection. It detaches every button's listener while it
 * changes their states, then reattaches this same instance. Any other action turns select-all on
 * or off for a watchlist adapter and redraws its list.
 */
package app.trade.ui;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.gartador.stocktrader.ui.isl.utils.SLSwitch;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.trade.adapter.CnEditWatchlistAdapter;

import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.util.ArrayList;

/**
 * A target whose type does not match the action code fails with a ClassCastException on the first
 * event, not at construction.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 means deposit fragment, 1 means switch group, and any other value means watchlist editing
     * screen.
     */
    public final int action;
    public final Object target;

    public CheckedChangeListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                DepositFragment depositFragment = (DepositFragment) this.target;
                if (!isChecked) {
                    depositFragment.withdrawAll = false;
                    return;
                }
                // The currency sent is the label the currency button shows at the moment of
                // checking, so the enquiry always matches the currency on screen.
                depositFragment.withdrawAll = true;
                String ccy = depositFragment.clientCCYSelectButton.getText().toString();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "show_ccy_enq";
                TradeSession tradeSession = TradeSession.instance;
                requestMessage.client_acc_code = tradeSession.getClientAccCode();
                requestMessage.ccy = ccy;
                // The request goes out only when isValid passes, but the progress dialog below is
                // shown either way.
                if (apiRequest.isValid()) {
                    tradeSession.sendRequest(apiRequest);
                }
                ((ExtendedActivity) depositFragment.getActivity()).showProgressDialog();
                return;
            case 1:
                SLSwitch slSwitch = (SLSwitch) this.target;
                ArrayList<ToggleButton> toggleButtons = slSwitch.toggleButtons;
                // The loop looks for any checked button. Its body returns, so the outer loop does
                // real work at most once; the fallback below runs only if no button is checked at
                // all.
                for (ToggleButton toggleButton : toggleButtons) {
                    if (!toggleButton.isChecked()) {
                        continue;
                    }
                    // Listeners are removed first so that the setChecked calls below do not call
                    // back into this method for every button they change.
                    for (ToggleButton other : toggleButtons) {
                        other.setOnCheckedChangeListener(null);
                    }
                    for (ToggleButton other : toggleButtons) {
                        // Example with A checked and the user checking B: isChecked is true, A is
                        // checked and is not B, so A is unchecked, while C stays off. If a button
                        // is instead turned off while another is checked, every other unchecked
                        // button is set on.
                        if (compoundButton != other && other.isChecked() == isChecked) {
                            other.setChecked(!isChecked);
                        }
                        slSwitch.updateToggleStyle(other);
                    }
                    // The same listener is put back on every button, so the group keeps working
                    // after this pass.
                    for (ToggleButton other : toggleButtons) {
                        other.setOnCheckedChangeListener(this);
                    }
                    return;
                }
                // No button is left checked, so the one just turned off is checked again
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(true);
                // The style is refreshed by hand because the state changed while no listener was
                // attached.
                slSwitch.updateToggleStyle((ToggleButton) compoundButton);
                compoundButton.setOnCheckedChangeListener(this);
                return;
            default:
                // Checking selects everything. Unchecking also empties selectedIds, so no
                // single-row selections are left behind once select-all is off. Exceptions in
                // either path are printed and swallowed.
                if (isChecked) {
                    CNeditWatchlistActivity watchlistActivity = (CNeditWatchlistActivity) this.target;
                    CnEditWatchlistAdapter watchlistAdapter = watchlistActivity.adapter;
                    try {
                        watchlistAdapter.selectAll = true;
                        watchlistAdapter.notifyDataSetChanged();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                CNeditWatchlistActivity watchlistActivity = (CNeditWatchlistActivity) this.target;
                CnEditWatchlistAdapter watchlistAdapter = watchlistActivity.adapter;
                try {
                    watchlistAdapter.selectAll = false;
                    if (watchlistAdapter.selectedIds != null) watchlistAdapter.selectedIds.clear();
                    watchlistAdapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
