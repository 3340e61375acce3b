package app.trade.adapter;

import android.widget.TextView;

public final class CnTradeInfoHolder {
    public TextView productName;
    public TextView productCode;
    public TextView ccy;
    public TextView marketValue;
    public TextView position;
    public TextView costPrice;
    public TextView currentPrice;
}
