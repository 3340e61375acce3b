package app.trade.adapter;

import android.widget.TextView;

public final class CNTradeDetailViewHolder {
    public TextView tagAction;
    public TextView productName;
    public TextView productCode;
    public TextView createTime;
    public TextView price;
    public TextView qty;
    public TextView turnover;
    public TextView orderNumber;
}
