/*
 * Holds a cash position row's title and value views plus the cash entry it shows.
 */
package app.trade.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.portfolio_response_cash;

public final class CashSummaryHolder {
	public portfolio_response_cash cash;

	public TextView title;
	public TextView value;
}
