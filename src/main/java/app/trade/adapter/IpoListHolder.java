/*
 * Holds the code, name, caption and date text views of one IPO row.
 */
package app.trade.adapter;

import android.widget.TextView;

public final class IpoListHolder {
    public TextView closeCaption;
    public TextView closeDate;
    public TextView productCode;
    public TextView productName;
    public TextView startCaption;
    public TextView startDate;
}
