/*
 * Confirmation dialog for a new fund buy, sell or switch order, whose inputs come from static
 * fields the caller sets before showing it. orderType picks the side (0 buy, 1 sell, 2 switch) and
 * the fund model that is read. headerTitle and amount supply the title and the buy amount. On OK,
 * onConfirm first records the entered amount or quantity on the model. onCancel, which
 * DialogButtonListener calls next, then assembles the order fields and passes them to
 * RequestSender.addFundOrder.
 */
package app.order.confirm;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.buy_fund_model;
import hk.com.lanberel.xml.model.sell_fund_model;
import hk.com.lanberel.xml.model.switch_fund_model;

import java.util.HashMap;

import app.market.request.RequestSender;

public final class FundOrderInputDialog extends KeyValueInputDialog {

    /**
     * Static and shared by every instance, so showing a second dialog replaces the first one's
     * title.
     */
    public static String headerTitle;

    /**
     * 0 buy, 1 sell, 2 switch. Any other value gives a DarkGray header and an order with every
     * field null.
     */
    public static int orderType = 0;
    public static buy_fund_model buyModel;
    public static sell_fund_model sellModel;
    public static switch_fund_model switchModel;
    /**
     * Buy amount text sent as buy_price; commas are stripped before sending.
     */
    public static String amount;

    public FundOrderInputDialog() {
        // nothing here
    }

    public FundOrderInputDialog(int ignored) {
    }

    @Override
    public int getHeaderColor() {
        // Switch (2) and unknown types share DarkGray.
        if (orderType == 0)
            return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_buy_color);
        else if (orderType == 1)
            return ExtendedApplication.appContext.getResources().getColor(R.color.theme1_order_input_dialog_sell_color);
        else if (orderType == 2)
            return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
        else
            return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
    }

    @Override
    public String getHeaderText() {
        return headerTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_confirmation;
    }

    @Override
    public int getCancelTitleRes() {
        if (ExtendedApplication.isLocked) {
            return R.string.alert_no_title;
        } else {
            return R.string.alert_no_title;
        }
    }

    @Override
    public int getOkTitleRes() {
        if (ExtendedApplication.isLocked) {
            return R.string.alert_yes_title;
        } else {
            return R.string.alert_yes_title;
        }
    }

    @Override
    public void onDialogShown() {
        if (ExtendedApplication.isLocked) {
            // do nothing
        } else {
            // do nothing
        }
    }

    @Override
    public void onConfirm() {
        // The entries map goes to the order model first. Only buy and sell then keep an edited
        // value; the switch model gets none.
        HashMap<String, String> map = getKeyValueDataAsHashMap();
        OrderInputOrderModel.handleOrderRetrun(map);

        // keep the entered value on the fund model
        if (orderType == 0) {
            buyModel.BOCI_edit_amount_temp  = map.get("order_amount");
        }
        else if (orderType == 1) {
            sellModel.BOCI_edit_amount_temp  = map.get("qty");
        }
    }

    @Override
    public void onCancel() {
        // Reaches this point after confirmation
        String product_id = null, sell_product_id = null, bs_flag = null, buy_dividend_class = null,
                buy_price = null, buy_currency = null, sell_qty = null;
        // Both isLocked branches assign the same fields. A buy fills product_id; a sell fills
        // sell_product_id and leaves product_id null; a switch fills both.
        if (orderType == 0) {
            if (ExtendedApplication.isLocked) {
                product_id = "FUND:" + buyModel.selectedFundCode;
                buy_dividend_class = buyModel.selectedDividend;
                buy_currency = buyModel.getSelectedFundCurrency();
                bs_flag = "B";
                // Takes the static amount, not the order_amount entry stored in onConfirm.
                buy_price = amount;
            } else {
                product_id = "FUND:" + buyModel.selectedFundCode;
                buy_dividend_class = buyModel.selectedDividend;
                buy_currency = buyModel.getSelectedFundCurrency();
                bs_flag = "B";
                buy_price = amount;
            }

        } else if (orderType == 1) {
            if (ExtendedApplication.isLocked) {
                sell_product_id = "FUND:" + sellModel.selectedFundCode;
                sell_qty = sellModel.inputtedQty + "";
                bs_flag = "S";
            } else {
                sell_product_id = "FUND:" + sellModel.selectedFundCode;
                sell_qty = sellModel.inputtedQty + "";
                bs_flag = "S";
            }
        } else if (orderType == 2) {
            // Switch order
            product_id = "FUND:" + switchModel.selectedFundCodeOnBuy;
            sell_product_id = "FUND:" + switchModel.selectedFundCodeOnSell;
            buy_dividend_class = switchModel.selectedDividend;
            buy_currency = switchModel.getSelectedFundCurrency();
            // The quantity becomes text by string concatenation before the commas are stripped.
            sell_qty = switchModel.inputtedQty + "";
            bs_flag = "W";
        }

        if (buy_price != null) {
            // Every comma is removed, e.g. "10,000" becomes "10000".
            buy_price = buy_price.replace(",", "");
        }

        if (sell_qty != null) {
            sell_qty = sell_qty.replace(",", "");
        }

        if (ExtendedApplication.isLocked) {
            RequestSender.addFundOrder(bs_flag, product_id, sell_product_id, buy_dividend_class,
                    buy_currency, buy_price,
                    sell_qty);
        } else {
            RequestSender.addFundOrder(bs_flag, product_id, sell_product_id, buy_dividend_class,
                    buy_currency, buy_price,
                    sell_qty);
        }
    }

    /**
     * Writes the static field, so the title applies to every instance.
     */
    public void setHeaderTitle(String title) {
        headerTitle = title;
    }
}
