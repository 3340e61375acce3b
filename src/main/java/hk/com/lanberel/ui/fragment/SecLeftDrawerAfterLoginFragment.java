/*
 * Left drawer shown after login; it extends the before-login drawer class but inflates its own
 * layout. It fills the logout label with the best available account name, hides the server-switch
 * button, and sends taps on the buttons area to action 4. Between onResume and onPause it is the
 * trade session's logout callback; it receives the logout-log enquiry response but takes no action
 * on it.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.ui.ActionClickListener;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.logout_log_enq_response;

import text.StringUtils;

public class SecLeftDrawerAfterLoginFragment extends LeftDrawerBeforeLoginFragment implements ResponseCallback {

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage response,
			int arg2) {
		if(response != null){
			if(response instanceof logout_log_enq_response){
				
			}
		}
		
	}

	@Override
	public final void onFinished() {
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = null;
		rootView = inflater.inflate(R.layout.view_sec_left_drawer_after_login, container, false);
		
		// Inflate the layout for this fragment
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		View buttonsLayout = (RelativeLayout) getView().findViewById(R.id.buttonsLayout);
		
		try {
			Button switchServerImageButton = (Button)getView().findViewById(R.id.switchServerImageButton);
			// The label follows the current securities or futures mode, though the button is
			// hidden right after; any failure in this block, such as a missing button, is printed
			// and the rest of setup goes on.
			if (TradeSession.instance.getUserSetting().isSecuritiesMode()){
				switchServerImageButton.setText(getResources().getString(R.string.switch_security_future_at_security));
			} else {
				switchServerImageButton.setText(getResources().getString(R.string.switch_security_future_at_future));
			}
			
			if (switchServerImageButton != null) {
				switchServerImageButton.setVisibility(View.GONE);
			}
		}catch (Throwable t){
			t.printStackTrace();
		}
		
		// A tap anywhere on the buttons layout raises action 4.
		buttonsLayout.setOnClickListener(new ActionClickListener(4));
		
		TextView logoutTextView = (TextView)getView().findViewById(R.id.logoutTextView);
		if(logoutTextView != null){
			// The client account name comes first and the account name second, each used only if
			// it is non-null and not empty; the label becomes the title, " - " and the name, or
			// the title alone when neither name exists.
			if(TradeSession.instance.getClientAccName() != null && !TradeSession.instance.getClientAccName().equals("")){
				logoutTextView.setText(StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.leftdrawer_logout_title_text), " - ", TradeSession.instance.getClientAccName()));
			}else if(TradeSession.instance.getAccountName() != null && !TradeSession.instance.getAccountName().equals("")){
				logoutTextView.setText(StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.leftdrawer_logout_title_text), " - ", TradeSession.instance.getAccountName()));
			}else{
				logoutTextView.setText(ExtendedApplication.topActivity.getString(R.string.leftdrawer_logout_title_text));
			}
		}
		
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Clearing the callback on pause stops logout responses from reaching a hidden drawer;
		// onResume registers it again.
		TradeSession.instance.setLogoutCallback(null);
	}

	@Override
	public final void onResume() {
		super.onResume();
		TradeSession.instance.setLogoutCallback(this);
	}
	
}
