/*
 * Shows one row per cash position, with its currency code as the title and its amount as the
 * value, passed through NumberFormatter.formatAmount with 2. A CashSummaryHolder stored in the
 * view's tag keeps the two text views and the current cash entry across reuse.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.format.NumberFormatter;
import app.settings.ViewInflaterHolder;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.portfolio_response_cash;

import java.util.ArrayList;

public final class CashPositionAdapter extends BaseAdapter {

    public ArrayList<portfolio_response_cash> cashes = null;

    @Override
    public int getCount() {
        return ((cashes == null) ? 0 : cashes.size());
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only a null list is guarded; an out-of-range position throws from get.
        if (cashes == null) {
            return null;
        }

        CashSummaryHolder cellViews;

        if (convertView == null) {
            convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater()
            .inflate(R.layout.cell_account_summary_cash_pos, parent, false);
            cellViews = new CashSummaryHolder();
            convertView.setTag(cellViews);

            cellViews.title = (TextView) convertView.findViewById(R.id.cellBottomLayoutTitleView);
			cellViews.value = (TextView) convertView.findViewById(R.id.cellBottomLayoutValueView);

        } else {
            cellViews = (CashSummaryHolder) convertView.getTag();
        }

        // The holder's cash is replaced on every bind, so it always matches the position this view
        // now shows.
        cellViews.cash = cashes.get(position);
        cellViews.title.setText("");
        cellViews.value.setText("");
		
		String currency = cellViews.cash.ccy;
		String balance = cellViews.cash.amt;
        
		cellViews.title.setText(currency);
		cellViews.value.setText(NumberFormatter.formatAmount(2, balance));

        return convertView;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setDataObject(ArrayList<portfolio_response_cash> cashes) {
    	this.cashes = cashes;
    }
}
