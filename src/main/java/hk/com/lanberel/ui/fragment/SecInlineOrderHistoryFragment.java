/*
 * Order-history list built on OrderHistoryFragment3, which it constructs with 0 and then calls
 * setFragmentLiveCycle(true); it hides the sorting buttons and supplies its own row adapter.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.View;

import app.trade.ui.OrderHistoryFragment3;

import app.trade.adapter.OrderHistoryListAdapter;
import app.trade.adapter.OrderRowRenderer;

import hk.com.lanberel.pchk.trade.R;

public class SecInlineOrderHistoryFragment extends OrderHistoryFragment3 {

	public SecInlineOrderHistoryFragment() {
		super(0);
		setFragmentLiveCycle(true);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			getView().findViewById(R.id.sortingButtonLayout).setVisibility(View.GONE);
		}catch (Throwable t){
			// the layout may not contain the sorting buttons
		}
	}
	
	@Override
	public final OrderHistoryListAdapter createAdapter() {
		// Rows use the renderer built with 1 and the Sec order-history cell layout; cell events
		// are turned off, while the fragment stays the adapter's callback.
		OrderHistoryListAdapter adapter = new OrderRowRenderer(1);
		adapter.setCellLayoutResourceId(R.layout.cell_sec_order_history);
		adapter.setCallback(this);
		adapter.setEnableCellEvent(false);
		return adapter;
	}

}
