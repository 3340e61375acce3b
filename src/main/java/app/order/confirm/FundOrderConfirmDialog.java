/*
 * Shows an existing fund order's details in a key/value dialog and, on confirmation, sends an
 * update or cancel request for it. newInstance fills the entries from the order model and keeps
 * the order and the action code. The header text, header colour, OK label and cancel-button
 * visibility all derive from those two fields. The action codes are "0" (plain side title), "1"
 * update, "2" cancel and "3" info. onConfirm works from the displayed entries rather than the
 * order field, reading hidden keys such as order_action_hidden and order_no_hidden, and sends
 * through TradeSession.
 */
package app.order.confirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.fundtradedetails_enq_response;

import java.util.HashMap;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import app.trade.adapter.KeyValueListAdapter;
import app.trade.adapter.OrderHistoryAdapter;

import text.StringUtils;

public final class FundOrderConfirmDialog extends KeyValueInputDialog {

    /**
     * Null until newInstance sets it; getHeaderColor and getHeaderText return their fallbacks
     * while it is null.
     */
    public fundtradedetails_enq_response order = null;
    /**
     * Action code "0" to "3". getOkTitleRes and onCreateView call equals on it, so it has to be
     * set before the dialog is shown.
     */
    public String action;

    /**
     * Sets the style, entries, action and order in one step. When ExtendedApplication.isPCHK is
     * true the entries come from toKeyValueListPCHK, otherwise from toKeyValueList.
     */
    public static FundOrderConfirmDialog newInstance(fundtradedetails_enq_response order, String action) {
        FundOrderConfirmDialog dialog = new FundOrderConfirmDialog();
        int style = KeyValueInputDialog.STYLE_NO_TITLE;

        dialog.setStyle(style, 0);

        if (ExtendedApplication.isPCHK) {
            dialog.entries = order.toKeyValueListPCHK(action);
        } else
            dialog.entries = order.toKeyValueList(action);

        dialog.action = action;
        dialog.order = order;

        return dialog;
    }

    @Override
    public int getHeaderColor() {
        // Buy ("B") and sell ("S") get theme colours. A switch ("W"), any other flag or a missing
        // order falls through to DarkGray.
        if (order != null) {
            if (order.bs_flag.equals("B"))
                return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_buy_color);
            else if (order.bs_flag.equals("S"))
                return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_sell_color);
        }
        return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
    }

    @Override
    public String getHeaderText() {
        // Stays empty for a missing action or order, an action outside "0" to "3", or a side
        // outside B, S and W.
        String returnString = "";
        Context context = ExtendedApplication.appContext;
        if (action == null || order == null) {
            return returnString;
        }
        // Example: action "2" with bs_flag "S" gives the cancel-order title, then " - ", then the
        // sell text.
        if (action.equals("0")) {
            if (order.bs_flag.equals("B"))
                returnString = context.getString(R.string.orderhistory_buy_text);
            else if (order.bs_flag.equals("S"))
                returnString = context.getString(R.string.orderhistory_sell_text);
            else if (order.bs_flag.equals("W"))
                returnString = context.getString(R.string.orderhistory_switch_text);
        } else if (action.equals("1")) {
            // update
            if (order.bs_flag.equals("B"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_buy_text));
            else if (order.bs_flag.equals("S"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_sell_text));
            else if (order.bs_flag.equals("W"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_updateorder_title), " - ", context.getString(R.string.orderhistory_switch_text));
        } else if (action.equals("2")) {
            // cancel
            if (order.bs_flag.equals("B"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_buy_text));
            else if (order.bs_flag.equals("S"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_sell_text));
            else if (order.bs_flag.equals("W"))
                returnString = StringUtils.join(context.getString(R.string.ordertrades_cancelorder_title), " - ", context.getString(R.string.orderhistory_switch_text));
        } else if (action.equals("3")) {
            // info
            if (order.bs_flag.equals("B"))
                returnString = StringUtils.join(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_buy_text));
            else if (order.bs_flag.equals("S"))
                returnString = StringUtils.join(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_sell_text));
            else if (order.bs_flag.equals("W"))
                returnString = StringUtils.join(context.getString(R.string.orderhistory_order_enquiry), " - ", context.getString(R.string.orderhistory_switch_text));
        }
        return returnString;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_confirmation;
    }

    @Override
    public int getCancelTitleRes() {
        return R.string.alert_no_title;
    }

    @Override
    public int getOkTitleRes() {
        // Both isLocked branches return the same label, so an info dialog ("3") shows OK and every
        // other action shows Yes.
        if (action.equals("3")) {
            if (ExtendedApplication.isLocked)
                return R.string.alert_ok_title;
            else
                return R.string.alert_ok_title;
        } else {
            return R.string.alert_yes_title;
        }
    }

    /**
     * The cancel button in DialogButtonListener calls this after dismiss; this dialog does nothing
     * there.
     */
    @Override
    public void onDialogShown() {
        // nothing to do
    }

    @Override
    public KeyValueListAdapter createAdapter() {
        // Rows are drawn by OrderHistoryAdapter using cell_fund_order_confirmation_list as the row
        // layout.
        KeyValueListAdapter adapter = new OrderHistoryAdapter();
        adapter.setCellLayoutResourceId(R.layout.cell_fund_order_confirmation_list);
        return adapter;
    }

    @Override
    public void onConfirm() {
        // Without entries there is no data to read, so no request is built.
        if (entries == null) {
            return;
        }
        HashMap<String, String> map = getKeyValueDataAsHashMap();
        // The branch is chosen from the order_action_hidden entry, not from the action field.
        String action = map.get("order_action_hidden");

        // Info action: the values are read but no request is sent.
        if (map.get("order_action_hidden").equals("3")) {

            // info order
            String order_no, bs_flag, fund_action;

            order_no = map.get("order_no_hidden");
            bs_flag = map.get("bs_flag_hidden");
            fund_action = map.get("order_action_hidden");
        } else if (map.get("order_action_hidden").equals("1")) {

            // Update action: collects the side-specific fields, then sends
            // fund_order_action:Update.
            String order_no, bs_flag, fund_action;

            order_no = map.get("order_no_hidden");
            bs_flag = map.get("bs_flag_hidden");
            fund_action = map.get("order_action_hidden");
            String product_id = null;
            String buy_dividend_class = null;
            String buy_price = null;
            String sell_qty = null;
            String switchout_product_id = null;
            String switchout_qty = null;
            String switchin_product_id = null;
            String switchin_dividend_class = null;
            String switchout_order_no = null, switchin_order_no = null;
            // A buy update sends order_amount as the price plus the dividend class. A sell update
            // sends qty. A switch sends both legs, each with its own order number.
            if (map.get("bs_flag_hidden").equals("B")) {
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                product_id = map.get("product_id_hidden");
                buy_price = map.get("order_amount");
                buy_dividend_class = map.get("dividend_class_hidden");
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                fund_action = map.get("order_action_hidden");
            } else if (map.get("bs_flag_hidden").equals("S")) {
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                product_id = map.get("product_id_hidden");
                sell_qty = map.get("qty");
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                fund_action = map.get("order_action_hidden");
            } else if (map.get("bs_flag_hidden").equals("W")) {
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                product_id = map.get("product_id_hidden");
                switchout_product_id = map.get("switchout_product_id_hidden");
                switchout_qty = map.get("switchout_qty");
                switchin_product_id = map.get("switchin_product_id_hidden");
                switchin_dividend_class = map.get("switchin_dividend_class_hidden");
                switchin_order_no = map.get("switchin_order_no_hidden");
                switchout_order_no = map.get("switchout_order_no_hidden");
                order_no = map.get("order_no_hidden");
                bs_flag = map.get("bs_flag_hidden");
                fund_action = map.get("order_action_hidden");
            } else {
                // unknown side: neither order number nor side is sent
                order_no = null;
                bs_flag = null;
            }

            // Request fields are assigned only for non-null values, so keys absent from the
            // entries leave those fields as ApiRequest created them.
            ApiRequest request = new ApiRequest();
            XMLRequestMessage req = request.getRequestMessage();
            req.a_type = "fund_order_action:Update";

            // reference carries the user code only when an auth response exists and reports user
            // authentication.
            TradeSession session = TradeSession.instance;
            if (session.getClientAuthResponse() != null)
                if (session.getClientAuthResponse().isUserAuth())
                    req.reference = session.getUserCode();

            req.client_acc_code = session.getClientAccCode();
            if (order_no != null) req.order_no = order_no;
            if (bs_flag != null) req.fund_bs_flag = bs_flag;

            if (product_id != null) req.product_id = product_id;
            if (buy_price != null) req.fund_buy_price = buy_price;
            if (buy_dividend_class != null) req.fund_buy_dividend_class = buy_dividend_class;
            if (sell_qty != null) req.fund_sell_qty = sell_qty;

            // A switch is sent twice over: as switch fields and as sell (out leg) and buy (in leg)
            // fields. For example, switchout_qty fills both fund_switch_out_qty and fund_sell_qty.
            if (switchout_product_id != null) {
                req.fund_switch_out_product_id = switchout_product_id;
                req.fund_sell_product_id = switchout_product_id;
            }
            if (switchout_qty != null) {
                req.fund_switch_out_qty = switchout_qty;
                req.fund_sell_qty = switchout_qty;
            }

            if (switchin_product_id != null) {
                req.fund_switch_in_product_id = switchin_product_id;
                req.fund_buy_product_id = switchin_product_id;
            }
            if (switchin_dividend_class != null) {
                req.fund_switch_in_dividend_class = switchin_dividend_class;
                req.fund_buy_dividend_class = switchin_dividend_class;
            }
            if (switchout_order_no != null) req.fund_switchout_order_no = switchout_order_no;
            if (switchin_order_no != null) req.fund_switchin_order_no = switchin_order_no;

            // If the request fails its own validity check nothing is sent, and no error is
            // reported here.
            if (request.isValid()) {
                session.sendRequest(request);
            }
        } else if (map.get("order_action_hidden").equals("2")) {

            // cancel order
            String order_no, bs_flag, fund_action;

            // Cancel action: only the account, order number and side are sent, as
            // fund_order_action:Cancel.
            order_no = map.get("order_no_hidden");
            bs_flag = map.get("bs_flag_hidden");
            fund_action = map.get("order_action_hidden");

            ApiRequest request = new ApiRequest();
            XMLRequestMessage req = request.getRequestMessage();
            req.a_type = "fund_order_action:Cancel";
            TradeSession session = TradeSession.instance;
            if (session.getClientAuthResponse() != null)
                if (session.getClientAuthResponse().isUserAuth())
                    req.reference = session.getUserCode();

            req.client_acc_code = session.getClientAccCode();
            if (order_no != null) req.order_no = order_no;
            if (bs_flag != null) req.fund_bs_flag = bs_flag;

            if (request.isValid()) {
                session.sendRequest(request);
            }
        }
    }

    /**
     * The OK path in DialogButtonListener calls this after dismiss; this dialog has nothing to do
     * at that point.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView so the buttons exist. Info dialogs keep only the OK
        // button.
        if (action.equals("3")) {
            getCancelButton().setVisibility(View.GONE);
        }
        return view;
    }
}
