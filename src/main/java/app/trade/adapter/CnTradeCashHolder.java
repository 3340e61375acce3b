/*
 * Caches the four text views of one cash record row.
 */
package app.trade.adapter;

import android.widget.TextView;

public final class CnTradeCashHolder {
    public TextView dealAmount;
    public TextView dealStatus;
    public TextView dealTime;
    public TextView tagAction;
}
