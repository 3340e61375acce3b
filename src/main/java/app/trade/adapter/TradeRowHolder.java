/*
 * Base holder for a cash in/out row. bindViews looks up five text views once per inflated cell,
 * reset blanks them, and subclasses fill them from item in bind.
 */
package app.trade.adapter;

import android.view.View;
import android.widget.TextView;

import hk.com.lanberel.pchk.trade.R;

public abstract class TradeRowHolder {
	
	public Object item;
	
	public TextView inputDateText;
	public TextView amountText;
	public TextView actionText;
	public TextView statusText;
	public TextView idText;
	
	public void bindViews(View v, int position) {
		idText = (TextView) v.findViewById(R.id.idTextView);
		statusText = (TextView) v.findViewById(R.id.statusTextView);
		actionText = (TextView) v.findViewById(R.id.actionTextView);
		amountText = (TextView) v.findViewById(R.id.amountCCYTextView);
		inputDateText = (TextView) v.findViewById(R.id.inputDateTextView);
	}

	public abstract void bind();
	
	/**
	 * Must run after bindViews, because the fields are null until then.
	 */
	public void reset() {
		idText.setText("");
		statusText.setText("");
		actionText.setText("");
		amountText.setText("");
		inputDateText.setText("");
	}
	
}
