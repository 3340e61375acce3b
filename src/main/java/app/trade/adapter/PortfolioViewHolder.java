/*
 * Holds the portfolio product a row shows and the five text views it is displayed in.
 */
package app.trade.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_product;

public final class PortfolioViewHolder {
    public portfolio_response_product product;

    public TextView codeText;
    public TextView nameText;
    public TextView quantityText;
    public TextView costText;
    public TextView marketValueText;
}
