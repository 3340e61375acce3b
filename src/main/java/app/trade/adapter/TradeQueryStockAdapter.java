package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeQueryStockModel;
import app.settings.AppUtils;

import java.util.ArrayList;

/**
 * The stock deposits and withdrawals of the CN stock query: product, time, quantity and status of each.
 */
public final class TradeQueryStockAdapter extends BaseAdapter {
    public ArrayList<CNTradeQueryStockModel> dataObject;

    @Override
    public int getCount() {
        if (this.dataObject == null) {
            return 0;
        }
        return this.dataObject.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        if (this.dataObject == null || i >= this.dataObject.size()) {
            return null;
        }
        CnTradeCashHolder obj;
        CNTradeQueryStockModel item = this.dataObject.get(i);
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_cash, parent, false);
            obj = new CnTradeCashHolder();
            view.setTag(obj);
            obj.tagAction = (TextView) view.findViewById(R.id.tagAction);
            obj.dealTime = (TextView) view.findViewById(R.id.dealTime);
            obj.dealAmount = (TextView) view.findViewById(R.id.dealAmount);
            obj.dealStatus = (TextView) view.findViewById(R.id.dealStatus);
        } else {
            obj = (CnTradeCashHolder) view.getTag();
        }
        int themeColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_text_color);
        obj.tagAction.setText(item.getDisplayTag());
        obj.dealTime.setText(item.getProduct_code() + "  " + item.getDeal_time());
        obj.dealAmount.setText(item.getDeal_amount());
        obj.dealStatus.setText(item.getTranslatedDeal_Status());
        obj.tagAction.setTextColor(themeColor);
        obj.dealTime.setTextColor(themeColor);
        obj.dealAmount.setTextColor(themeColor);
        obj.dealStatus.setTextColor(themeColor);
        return view;
    }

    public void setDataObject(ArrayList<CNTradeQueryStockModel> dataObject) {
        this.dataObject = dataObject;
    }
}
