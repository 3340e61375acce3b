/*
 * Keeps one order row's text views together with its order record and its order number and remark
 * strings.
 */
package app.trade.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.order_response_trade;

public final class OrderHolder {
    public TextView amount;
    public TextView orderStatus;
    public TextView orderTime;
    public order_response_trade orderTrade;
    public String order_no;
    public TextView price;
    public TextView qty;
    public String remark;
}
