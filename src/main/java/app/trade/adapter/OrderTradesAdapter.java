package app.trade.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.order_response_trade;

/**
 * The trades (fills) of one order: time, price and quantity of each.
 */
public final class OrderTradesAdapter extends BaseAdapter {
    public Activity activity;
    public Object owner;
    public int selectedIndex;
    public order_response_order dataObject;

    public void setDataObject(order_response_order order) {
        this.dataObject = order;
    }

    @Override
    public int getCount() {
        if (this.dataObject == null || this.dataObject.trades == null) {
            return 0;
        }
        return this.dataObject.trades.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataObject.trades.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        CnTradeCashHolder obj;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_trade, parent, false);
            obj = new CnTradeCashHolder();
            view.setTag(obj);
            obj.dealTime = (TextView) view.findViewById(R.id.dealTime);
            obj.tagAction = (TextView) view.findViewById(R.id.tagAction);
            obj.dealAmount = (TextView) view.findViewById(R.id.dealAmount);
        } else {
            obj = (CnTradeCashHolder) view.getTag();
        }
        order_response_trade trade = this.dataObject.trades.get(position);
        obj.dealTime.setText(trade.create_time == null ? trade.trade_date : trade.create_time);
        obj.tagAction.setText(trade.price);
        obj.dealAmount.setText(trade.qty);
        return view;
    }
}
