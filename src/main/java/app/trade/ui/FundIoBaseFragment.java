/*
 * Abstract base for fund deposit and withdrawal history screens. Subclasses supply the request and
 * the list adapter. This class builds the view, picks the header from the fund IO type passed in
 * the activity intent, and wires the day-range button. On resume it registers itself as the trade
 * session's callback and UI context, then calls updateDayButton, which shows a progress dialog and
 * calls requestData; on pause it clears both. applyResponse rebinds the items list to the adapter
 * and updates the footer's last-updated time.
 */
package app.trade.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.adapter.CashIoAdapter;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import text.StringUtils;

import java.util.ArrayList;

public abstract class FundIoBaseFragment extends BaseFragment implements ResponseCallback {
	/**
	 * Intent extra key built by StringUtils.buildString from the app context and the
	 * ".FUNDIO_TYPE" suffix; onActivityCreated reads the fund IO type under this key.
	 */
	public static final String FUND_IO_TYPE_EXTRA = 
			StringUtils.buildString(ExtendedApplication.appContext, new StringBuilder(), ".FUNDIO_TYPE");
	
	/**
	 * Range in days shown on the day button; it starts at 30.
	 */
	public int days = 30;
	public final int[] dayOptions = new int[] { 15, 30, 90 };
	public cash_io_enq_response.FundIOType fundIoType = cash_io_enq_response.FundIOType.DEPOSITWITHDRAWAL;
	/**
	 * Result rows; they are bound to the adapter only while this is non-null.
	 */
	public ArrayList items = null;
	public CashIoAdapter adapter = null;
	public ListView listView = null;
	
	public abstract void requestData();
	public abstract CashIoAdapter createAdapter();
	
	@Override
	public final boolean matchesChild(int what, int arg1, Object arg2) {
		return true;
	}
	
	@Override
	public final void setupViews() {
	}
	
	@Override
	public final void pauseChildren() {
		// Detaches this fragment from the shared TradeSession so that it is neither the registered
		// callback nor the UI context while paused.
		TradeSession.instance.setCallback(null);
		TradeSession.instance.setUIContext(null);
	}
	
	@Override
	public final void resumeChildren() {
		Activity activity = getActivity();
		
		// The list is rebound on resume only when the list view, the adapter and the data all
		// exist.
		if (listView != null && adapter != null && items != null) {
			adapter.setDataObject(items);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		TradeSession.instance.setCallback(this);
		TradeSession.instance.setUIContext((ExtendedActivity) activity);
		
		// Each resume therefore refreshes the button text and issues a new request through
		// requestData.
		updateDayButton();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		Bundle args = getArguments();
	}
	
	@Override 
	public final void onPause() {
		super.onPause();
		pauseChildren();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		resumeChildren();
	}	
	
	/**
	 * The button text is the day count, a space, then the day label joined to the arrow string;
	 * for example, days 30 gives "30 " followed by both strings. The progress dialog is shown
	 * before requestData, so it is up while the request is issued.
	 */
	public final void updateDayButton() {
		((Button) getView().findViewById(R.id.cashIODaySelectButton)).
			setText(String.format("%d %s", 
				days,
				getString(R.string.fundio_day_str) + getString(R.string.cashinout_arrow_down)));
		((ExtendedActivity) getActivity()).showProgressDialog();
		requestData();
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		int height = getResources().getDisplayMetrics().heightPixels;
		Activity activity = getActivity();
		
		((ExtendedActivity) activity).getFooterBarFragment().setVisible(true);
		
		// getExtras() is used directly, so the launching intent must carry extras. If the type
		// extra is absent, the default DEPOSITWITHDRAWAL stays.
		cash_io_enq_response.FundIOType fundIOType = (cash_io_enq_response.FundIOType) 
				activity.getIntent().getExtras().get(FUND_IO_TYPE_EXTRA);
		
		if (fundIOType != null) {
			this.fundIoType = fundIOType;
		}
		TextView tv = (TextView) getView().findViewById(R.id.headerTextView);
		switch (fundIoType) {
			case DEPOSITWITHDRAWAL:
				tv.setText(getString(R.string.fundio_header_text));
				break;
			case WITHDRAWAL:
				tv.setText(getString(R.string.fundio_withdrawal_header_text));
				break;
			case DEPOSIT:
				tv.setText(getString(R.string.fundio_deposit_header_text));
				break;
			case EDDA_DEPOSIT:
				tv.setText(getString(R.string.edda_transaction_history));
				break;
			default:
				tv.setText(getString(R.string.fundio_header_text));
				break;
		}
		tv.setVisibility(View.VISIBLE);
		
		// Mode 5 of OwnerClickListener handles taps on the day-range button.
		getView().findViewById(R.id.cashIODaySelectButton).setOnClickListener(new OwnerClickListener(this, 5));
		
		if ((listView = (ListView) getView().findViewById(R.id.fundioListView)) != null) {
			View emptyView;
			// Like the main layout in onCreateView, the empty-view layout depends on the login
			// flag. The empty view is added to the list's parent so that setEmptyView can show it
			// in place of an empty list.
			if (ExtendedApplication.loggedIn) {
				emptyView = activity.getLayoutInflater().inflate(R.layout.view_cn_empty_list, null);
			} else {
				emptyView = activity.getLayoutInflater().inflate(R.layout.view_empty_list, null);
			}
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
			
			// The adapter is created only once and kept in the field, while its callback is
			// reattached on every call.
			if (adapter == null) {
				adapter = createAdapter();
			}
			adapter.setCallback(this);
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (ExtendedApplication.loggedIn) {
			return inflater.inflate(R.layout.view_cn_sec_fundio, container, false);
		} else {
			return inflater.inflate(R.layout.view_sec_fundio, container, false);
		}
	}
	
	public final void onDataChanged() {}
	
	/**
	 * Rebinds the current items when the list view, adapter and items are all set. It then shows
	 * the response's last-updated value in the footer when that value is non-null.
	 */
	public final void applyResponse(final XMLApiResponseMessage result) {
		if (listView != null && adapter != null && items != null) {
			items.size();
			adapter.setDataObject(items);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		items.size();
		
		if (result.getLastUpdated() != null) {
			((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(
					result.getLastUpdated());
		}
	}
}
