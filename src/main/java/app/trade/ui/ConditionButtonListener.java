/*
 * Handles clicks on the buttons of a ConditionOrderFragment, with the action picked by the mode
 * fixed at construction. Mode 0 clears both price inputs and broadcasts "CNhideConditionalOrder"
 * for the owner's market. Mode 1 commits the pending condition, broadcasts the hide and changed
 * events, and copies the condition and prices into the shared ProductSelection. Any other mode
 * opens the condition help page in SecWebViewActivity. The listener reads and writes the owner's
 * public fields directly, so the owner's views must already be bound when a click arrives.
 */
package app.trade.ui;

import android.content.Intent;
import android.view.View;

import app.util.AppContext;
import app.order.ProductSelection;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

public final class ConditionButtonListener implements View.OnClickListener {
    /**
     * 0 is cancel, 1 is confirm, and any other value opens help; the owner passes 2 for its help
     * button.
     */
    public final int mode;
    public final ConditionOrderFragment owner;

    public ConditionButtonListener(ConditionOrderFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // Cancel leaves orderCondition as it was; only the typed prices are discarded.
                owner.triggerPriceInput.setText("");
                owner.stopLimitPriceInput.setText("");
                AppContext.getGlobalContext().sendBroadcast(
                        AppContext.buildExtraIntent("CNhideConditionalOrder", "market", owner.market));
                break;
            case 1:
                // Only confirm turns pendingCondition into orderCondition.
                owner.orderCondition = owner.pendingCondition;
                AppContext
                        .getGlobalContext()
                        .sendBroadcast(
                                AppContext.buildExtraIntent("CNhideConditionalOrder", "market",
                                        owner.market));
                // This is sent after the hide broadcast and carries the newly committed condition
                // under "conditionNow".
                AppContext
                        .getGlobalContext()
                        .sendBroadcast(
                                AppContext.buildTwoExtraIntent("CNChangedConditionalOrder", "market",
                                        owner.market, "conditionNow",
                                        owner.orderCondition));
                // Side, price type and time in force in the shared selection are reset to empty
                // strings before the condition fields are stored.
                ProductSelection p = ProductSelection.getInstance();
                p.order_side = "";
                p.order_price_type_list = "";
                p.order_time_in_force = "";
                ProductSelection.getInstance().setOrder_condition(
                        owner.orderCondition);
                // Prices are stored as raw text, so they are empty strings if nothing was typed;
                // no parsing happens here.
                ProductSelection.getInstance().setTriger_price(
                        owner.triggerPriceInput.getText().toString());
                ProductSelection.getInstance().setStoplimit_price(
                        owner.stopLimitPriceInput.getText().toString());


                break;
            default:
                // The help page is the fixed URL in ExtendedApplication.conditionUrl, and the back
                // buttons are shown while the drawer button is hidden.
                Intent intent = new Intent(owner.getActivity(),
                        SecWebViewActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY,
                        ExtendedApplication.conditionUrl);
                owner.getActivity().startActivity(intent);
                break;
        }

    }

}
