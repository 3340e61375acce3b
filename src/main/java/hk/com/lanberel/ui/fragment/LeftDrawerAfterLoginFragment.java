/*
 * Builds the left navigation drawer shown after login: a list of seven named icon entries, a
 * themed button strip, and a logout label that includes the client account name when one is known.
 * List clicks go to ListItemClickListener with code 8, and clicks on the button strip go to
 * ActionClickListener with code 2. While resumed, the fragment registers itself with TradeSession
 * as the logout callback and clears that registration on pause. When a logout_log_enq_response
 * arrives, it starts BeforeLoginMainActivity in a fresh task.
 */
package hk.com.lanberel.ui.fragment;

import app.calmevio.ListItemClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.ui.ActionClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

import app.settings.ThemeManager;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.ui.BaseFragment;

import app.trade.adapter.LeftDrawerAdapter;

public class LeftDrawerAfterLoginFragment extends BaseFragment implements ResponseCallback {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_left_drawer_after_login, container, false);
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = this.getActivity();
		Context context = (Context)activity;

        ListView leftDrawerAfterLoginListView = (ListView)getView().findViewById(R.id.leftDrawerAfterLoginList);
		LeftDrawerAdapter adapter = new LeftDrawerAdapter();
		// The list shows the entries in the order they are added, so the positions seen by the
		// item click listener follow this order, and inserting or reordering entries shifts every
		// later position.
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_productselect_title_text), "left_drawer_product");
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_watchlist_title_text), "left_drawer_watchlist");
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_pendingorder_title_text), "left_drawer_order_outstanding");
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_orderjournal_title_text), "left_drawer_order_journal");
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_accountsummary_title_text), "left_drawer_summary");		
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_accountprofolio_title_text), "left_drawer_profolio");
		adapter.addNamedIconItem(context.getString(R.string.leftdrawer_setting_title_text), "left_drawer_setting");

        leftDrawerAfterLoginListView.setOnItemClickListener(new ListItemClickListener(this, 8));

        RelativeLayout buttonsLayout = (RelativeLayout)getView().findViewById(R.id.buttonsLayout);
        buttonsLayout.setOnClickListener(new ActionClickListener(2));

		leftDrawerAfterLoginListView.setAdapter(adapter);

		TextView logoutTextView = (TextView)getView().findViewById(R.id.logoutTextView);
		String logoutText;
        TradeSession session = TradeSession.instance;
		// When the session has a client account name, it is appended after " - "; otherwise only
		// the logout text is shown.
		if(null != session.getClientAccName()) {
            logoutText = ExtendedApplication.appContext.getString(R.string.leftdrawer_logout_title_text) + " - " + session.getClientAccName();
		} else {
			logoutText = ExtendedApplication.appContext.getString(R.string.leftdrawer_logout_title_text);
		}
		logoutTextView.setText(logoutText);

	}


	@Override
    public void setupViews() {
        // set a background of the layout
        Activity activity = getActivity();
        // Views are found through the activity, so this must run after the drawer layout is
        // attached, and logoutImageButton must exist or setImageResource throws.
        RelativeLayout buttonLayout = (RelativeLayout) activity.findViewById(R.id.buttonsLayout);
        ThemeManager themeManager = ThemeManager.instance;
        ThemeManager.applyColorBackground(buttonLayout, false, false, themeManager.getMainColor());
        // set the logout image
        ImageButton logoutImageButton = (ImageButton) activity.findViewById(R.id.logoutImageButton);
        // The logout icon is resolved by name through the current theme, so each theme can supply
        // its own drawable.
        logoutImageButton.setImageResource(themeManager.getThemedDrawableId("left_drawer_logout"));
	}

	@Override
    public void onStart() {
		super.onStart();
		getArguments();
	}
	
	@Override
	public void pauseChildren() {
	}

	@Override
	public void resumeChildren() {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onResponse(ApiRequest request, XMLApiResponseMessage response, int errorMessageID) {
		// Other response types are ignored. FLAG_ACTIVITY_CLEAR_TASK together with
		// FLAG_ACTIVITY_NEW_TASK clears the existing task, so Back cannot return to the logged-in
		// screens.
		if (response != null && response instanceof logout_log_enq_response) {
			Activity activity = getActivity();
			Intent intent = new Intent(activity, BeforeLoginMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The fragment is the logout callback only between onResume and onPause, so a logout
		// response that arrives while it is paused does not reach this fragment.
		TradeSession.instance.setLogoutCallback(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		TradeSession.instance.setLogoutCallback(null);
	}
	
}
