package app.trade.adapter;

import android.widget.TextView;

public final class CNTradeEntrustViewHolder {
    public TextView productName;
    public TextView productCode;
    public TextView dealTime;
    public TextView entrustPrice;
    public TextView avgPrice;
    public TextView entrustAmount;
    public TextView dealAmount;
    public TextView entrustStatus1;
    public TextView entrustStatus2;
    public TextView tagImage;
    public TextView orderNumber;
}
