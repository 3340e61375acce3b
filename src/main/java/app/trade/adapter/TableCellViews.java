/*
 * Caches one trade-table row's text views, stored as the row tag for reuse.
 */
package app.trade.adapter;

import android.widget.TextView;

public final class TableCellViews {
	public TextView title;
	public TextView stockNumber;
	public TextView stockTotal;
	public TextView stockRatio;
	
	public TextView extraView;
}
