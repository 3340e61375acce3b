/*
 * Feeds a list of cash deposit and withdrawal records into list rows, one cell_cn_trade_cash row
 * per record. Callers hand the list over through setDataObject, and the list widget then calls
 * getCount and getView. getView reuses each row's views through a CnTradeCashHolder stored as the
 * row's tag, and reads its colours from theme attributes of the current top activity on every
 * bind.
 */
package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeQueryCashModel;
import l8.NumberFormatter;
import app.settings.AppUtils;

import java.util.ArrayList;

public final class CnTradeCashAdapter extends BaseAdapter {
    /**
     * Backing list; it may stay null until setDataObject runs, and the adapter then reports zero
     * rows.
     */
    public ArrayList<CNTradeQueryCashModel> dataObject;

    @Override
    public int getCount() {
        if (this.dataObject == null) {
            return 0;
        }
        return this.dataObject.size();
    }

    public ArrayList<CNTradeQueryCashModel> getDataObject() {
        return this.dataObject;
    }

    /**
     * Reads straight from the list, so it needs a list to have been set and a position below its
     * size.
     */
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
        // No view is returned when there is no list or the index is past its end; getCount keeps
        // normal positions inside this range.
        if (this.dataObject == null) {
            return null;
        }
        if (i >= this.dataObject.size()) {
            return null;
        }
        CnTradeCashHolder obj;
        CNTradeQueryCashModel item = this.dataObject.get(i);
        // A new row is inflated and its four text views are looked up once; a recycled row carries
        // the same holder in its tag, so the lookups are skipped.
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
        // Stays -1 when the operation is neither Deposit nor Withdraw. As an Android colour int,
        // -1 is opaque white, so such a record gets a white tag background.
        int tagColor = -1;
        if (item.getOperation_act().equals("Deposit")) {
            tagColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_deposit_text_color);
        } else if (item.getOperation_act().equals("Withdraw")) {
            tagColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_query_withdrawal_text_color);
        }
        obj.tagAction.setText(item.getDisplayTag());
        obj.dealTime.setText(item.getDeal_time());
        obj.dealAmount.setText(NumberFormatter.formatNumber(3, item.getDeal_amount()));
        obj.dealStatus.setText(item.getDeal_status());
        obj.tagAction.setBackgroundColor(tagColor);
        obj.tagAction.setTextColor(themeColor);
        obj.dealTime.setTextColor(themeColor);
        obj.dealAmount.setTextColor(themeColor);
        obj.dealStatus.setTextColor(themeColor);
        // Set visible on every bind, so a recycled row always shows its tag.
        obj.tagAction.setVisibility(View.VISIBLE);
        return view;
    }

    public void setDataObject(ArrayList<CNTradeQueryCashModel> dataObject) {
        this.dataObject = dataObject;
    }
}
