/*
 * Order-history screen that inflates view_sec_orderhistory and builds its list adapter from an
 * OrderRowRenderer with the cell_sec_order_history cell layout. It registers itself as that
 * adapter's callback, and matchesChild handles a keyed action on one order row. Each action first
 * copies the row's order_response_order into a new OrderInputOrderModel. Key 5 opens
 * SecOrderTradesActivity with that model, while keys 6, 7 and 11 show an OrderConfirmationDialog
 * built with the codes "1", "2" and "14".
 */
package app.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.order.confirm.OrderConfirmationDialog;
import app.trade.adapter.OrderHistoryListAdapter;
import app.trade.adapter.OrderRowRenderer;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SecOrderTradesActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

public class OrderHistoryFragment3 extends BaseOrderHistoryFragment {

	public OrderHistoryFragment3() {
	}

	/**
	 * The int parameter is not read; this behaves like the no-argument constructor.
	 */
	public OrderHistoryFragment3(int ignored) {
	}

	@Override
	public OrderHistoryListAdapter createAdapter() {
		OrderHistoryListAdapter adapter = new OrderRowRenderer(1);
		adapter.setCellLayoutResourceId(R.layout.cell_sec_order_history);
		// Hands the adapter this fragment as its callback, so row actions can reach matchesChild
		// below.
		adapter.setCallback(this);
		return adapter;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_sec_orderhistory, container, false);
	}

	@Override
	public final boolean matchesChild(int key, int id, Object child) {
		order_response_order object = (order_response_order) child;
		OrderInputOrderModel model = new OrderInputOrderModel();
		// The model is filled before the key is checked, so a key that matches no branch still
		// builds a model but opens nothing.
		model.copyFrom(object);

		if (key == 5) {
			// show the trades of this order
			Intent intent = new Intent(getActivity(), SecOrderTradesActivity.class);
			// Extras ask the trades screen to show both back buttons and hide the left drawer
			// button; the key names come from ActionBarFragment.
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			intent.putExtra(SecOrderTradesActivity.ORDER_INPUT_MODEL_KEY, model);
			getActivity().startActivity(intent);
		} else if (key == 6) {
			// Keys 6, 7 and 11 differ only in the code string given to the dialog; each dialog is
			// added to the fragment manager with an empty tag.
			OrderConfirmationDialog fragment = OrderConfirmationDialog.newInstance(model, "1");
			fragment.show(getFragmentManager(), "");
		} else if (key == 7) {
			OrderConfirmationDialog fragment = OrderConfirmationDialog.newInstance(model, "2");
			fragment.show(getFragmentManager(), "");
		} else if (key == 11) {
			OrderConfirmationDialog fragment = OrderConfirmationDialog.newInstance(model, "14");
			fragment.show(getFragmentManager(), "");
		}
		// Returns true for every key, including keys that no branch handles.
		return true;
	}

	/**
	 * No extra setup is done; the layout from onCreateView is used as inflated.
	 */
	@Override
	public final void setupViews() {
	}

}
