package app.trade.ui2;

import android.widget.TextView;

public final class TableCellViews {
	public TextView nameText;
	public TextView codeText;
	public TextView priceText;
	public TextView changeText;
	
	public TextView volumeText;
}
