/*
 * Caches the views of one order-history row together with the order it shows. reset blanks every
 * text it knows about and re-enables the three action buttons. bindOrder then writes the order's
 * fields into the views, picking the product name by the current app language, and shows or hides
 * the release button and the conditional-trade indicator from the hold/release condition. Views
 * that can be absent are null-checked before use. Some branches of bindOrder leave a view
 * untouched, so that view keeps what reset or the previous order left in it. Strings come from
 * ExtendedApplication.topActivity, which must be set.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.format.NumberFormatter;
import app.settings.LanguageManager;
import app.trade.util.OrderStatusHelper;
import app.util.StringUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.Objects;

public final class OrderHistoryViewHolder {
    // the cell's index (position) in the adapter -- updated live before binding
    public int position = 0;

    // the current order object this holder represents
    public order_response_order order;

    // UI view references updated by the adapter's cell view recycling logic
    public TextView exchangeProductText;
    public TextView statusText;
    public TextView productNameText;
    public TextView productNameSubText;
    public TextView remarkText;
    public TextView priceText;
    public TextView filledQtyText;
    public TextView orderTypeText;
    public TextView validityText;
    public TextView orderNoText;
    public TextView timeText;
    public TextView holdReleaseText;
    public TextView t1SessionText;
    public TextView avgPriceText;
    public TextView unfilledQtyText;
    public ImageView condTradeIndicator;
    public ImageButton releaseOrderButton;
    public ImageButton editOrderButton;
    public ImageButton cancelOrderButton;
    public ImageButton expandCollapseButton;
    public View bottomLayout;
    public ViewGroup topLayout;

    /**
     * Each view is null-checked because not every row layout has all of them. Visibility and
     * colors are left as they are, and only text and the enabled state of the edit, cancel and
     * release buttons are restored.
     */
    public final void reset() {
        if (exchangeProductText != null) exchangeProductText.setText("");
        if (statusText != null) statusText.setText("");
        if (productNameText != null) productNameText.setText("");
        if (productNameSubText != null) productNameSubText.setText("");
        if (remarkText != null) remarkText.setText("");
        if (priceText != null) priceText.setText("");
        if (filledQtyText != null) filledQtyText.setText("");
        if (orderTypeText != null) orderTypeText.setText("");
        if (validityText != null) validityText.setText("");
        if (orderNoText != null) orderNoText.setText("");
        if (timeText != null) timeText.setText("");
        if (holdReleaseText != null) holdReleaseText.setText("");
        if (t1SessionText != null) t1SessionText.setText("");
        if (unfilledQtyText != null) unfilledQtyText.setText("");
        if (editOrderButton != null) editOrderButton.setEnabled(true);
        if (cancelOrderButton != null) cancelOrderButton.setEnabled(true);
        if (releaseOrderButton != null) releaseOrderButton.setEnabled(true);
    }

    /**
     * Requires order and order.bs_flag to be non-null. A bs_flag of "B" gives the buy label, and
     * any other value gives the sell label.
     */
    public final void bindOrder() {
        String side = order.bs_flag.equals("B") ? ExtendedApplication.topActivity.getString(R.string.orderhistory_buy_text) : ExtendedApplication.topActivity.getString(R.string.orderhistory_sell_text);

        // order no
        StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.orderhistory_orderno_text), " ", order.order_no, orderNoText);
        boolean isTraditionChinese = ExtendedApplication.loggedIn;

        // exchange name and product code
        StringUtils.setLabeledText(order.exchange_code, " - ", order.product_code, exchangeProductText);

        // product name
        if (order.gb_name != null && order.big5_name != null && order.eng_name != null) {
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                productNameText.setText(order.gb_name);
                productNameSubText.setText("- " + order.gb_name);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                productNameText.setText(order.big5_name);
                productNameSubText.setText("- " + order.big5_name);
            } else {
                productNameText.setText(order.eng_name);
                productNameSubText.setText("- " + order.eng_name);
            }
        }
        else if (order.product_name != null) {
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 && order.product_name_gb != null) {
                productNameText.setText(order.product_name_gb);
                productNameSubText.setText("- " + order.product_name_gb);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2 && order.product_name_big5 != null) {
                productNameText.setText(order.product_name_big5);
                productNameSubText.setText("- " + order.product_name_big5);
            } else {
                productNameText.setText(order.product_name);
                productNameSubText.setText("- " + order.product_name);
            }
            Objects.toString(productNameSubText.getText());
            Objects.toString(productNameText.getText());
        }


        // price
        if (OrderStatusHelper.isMarketOrder(order.order_type) == false) {
            if (order.price == null || order.price.equals("") == true || order.price.equals("0") == true) {
                StringUtils.setLabeledText(side, " ", NumberFormatter.format(order.qty), priceText);
            } else {
                priceText.setText(side + " " + NumberFormatter.format(order.qty) + "@" + NumberFormatter.format(order.ccy) + NumberFormatter.formatWithDecimals(4,order.price));
            }
        } else {
            if (order.price == null || order.price.equals("") == true) {
                StringUtils.setLabeledText(side, " ", NumberFormatter.format(order.qty), priceText);
            } else {
                priceText.setText(side + " " + NumberFormatter.format(order.qty) + "@" + NumberFormatter.format(order.ccy) + NumberFormatter.formatWithDecimals(4,order.price));
            }
        }

        // exec qty
        StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.orderhistory_filled_text), " ", NumberFormatter.format(order.exec_qty), filledQtyText);

        // order type
        orderTypeText.setText(OrderStatusHelper.getOrderTypeText(order.order_type));

        // order validity // order expiry date
        if (order.order_validity != null && order.order_validity.equals("") == false && order.order_expiry_date != null && order.order_expiry_date.equals("") == false) {
            if (order.order_validity.equals("GTD") == true) {
                StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd), " ", order.order_expiry_date, validityText);
            } else if (order.order_validity.equals("GTW") == true) {
                StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw), " ", order.order_expiry_date, validityText);
            }
        } else if (order.order_validity == null || order.order_validity.equals("")) {
            validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_today));
        } else if (order.order_validity.equals("GTC") == true) {
            validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtc));
        } else if (order.order_validity.equals("GTD") == true) {
            validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtd));
        } else if (order.order_validity.equals("GTW") == true) {
            validityText.setText(ExtendedApplication.topActivity.getString(R.string.orderhistory_order_validity_gtw));
        } else {
            validityText.setText(order.order_expiry_date);
        }

        // status
        statusText.setText(OrderStatusHelper.getOrderStatusText(order.order_status, false));


        // time // update time
        String timedata = ExtendedApplication.topActivity.getString(R.string.orderhistory_order_time_text) + " " + order.create_time;
        String updatedTime = ExtendedApplication.topActivity.getString(R.string.orderhistory_updated_text) + " " + order.updated_time;
        timeText.setText(timedata + "\n" + updatedTime);

        String contractSize = order.contract_size;

        // A HOLD condition on a NEW order shows the release button. A HOLD condition on any other
        // status hides both the button and the indicator. Any other non-empty condition shows the
        // conditional-trade indicator. In that HOLD case, order_status must not be null.
        if (order.hold_release_condition != null && order.hold_release_condition.equals("") == false) {

            statusText.setText(OrderStatusHelper.getOrderStatusText(order.order_status, true));


            StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.quoteprice_rc), " ", order.hold_release_condition, holdReleaseText);
            if (order.hold_release_condition.equals("HOLD") && order.order_status.equals("NEW")) {
                if (condTradeIndicator != null) {
                    condTradeIndicator.setVisibility(View.INVISIBLE);
                }

                if (releaseOrderButton != null) {
                    releaseOrderButton.setVisibility(View.VISIBLE);
                }
            } else if (order.hold_release_condition.equals("HOLD")) {
                if (condTradeIndicator != null) {
                    condTradeIndicator.setVisibility(View.INVISIBLE);
                }

                if (releaseOrderButton != null) {
                    releaseOrderButton.setVisibility(View.INVISIBLE);
                }

            } else {
                if (condTradeIndicator != null) {
                    condTradeIndicator.setVisibility(View.VISIBLE);
                }

                if (releaseOrderButton != null) {
                    releaseOrderButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no condition, both the indicator and the release button are hidden, and the
            // release-condition label is shown with no value.
            condTradeIndicator.setVisibility(View.INVISIBLE);
            if (releaseOrderButton != null) {
                releaseOrderButton.setVisibility(View.INVISIBLE);
            }

            holdReleaseText.setText(ExtendedApplication.topActivity.getString(R.string.quoteprice_rc)+ "");
        }

        if (avgPriceText != null) {
            if (order.exec_price != null) {
                // average price
                String priceText = StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.orderhistory_avg_price),
                        " ", NumberFormatter.format(order.ccy) + NumberFormatter.format(order.exec_price));
                // The local priceText shadows the field of the same name, so only avgPriceText
                // changes here. If exec_price is null, the view keeps its previous text, since
                // reset does not clear it.
                avgPriceText.setText(priceText);
            }
        }

        if (order.t1_session != null && t1SessionText != null) {
            // The T+1 marker is hidden first and shown only for "Y". If t1_session is null, the
            // view's visibility is left as it was.
            t1SessionText.setVisibility(View.INVISIBLE);
            if (order.t1_session.equals("Y") == true) {
                t1SessionText.setVisibility(View.VISIBLE);
            }
        }

        // The unfilled quantity comes from outstand_qty and is shown only when the layout has that
        // view.
        if (unfilledQtyText != null) {
            StringUtils.setLabeledText(ExtendedApplication.topActivity.getString(R.string.orderhistory_unfilled_text), " ", NumberFormatter.format(order.outstand_qty), unfilledQtyText);
        }
    }
}
