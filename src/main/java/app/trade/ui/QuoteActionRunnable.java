/*
 * Performs one of three actions chosen by action. Action 1 broadcasts AYQuoteReload with the stock
 * and exchange codes, and action 0 builds and sends a client_auth login request. Any other value,
 * 2 included, broadcasts AYQuoteOrderAction with the stock code and an order-action flag.
 * Broadcasts go through the global context as intents with two string extras; the login path uses
 * code as the account and extra as the password.
 */
package app.trade.ui;

import android.widget.EditText;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.DeviceInfo;

import app.util.AppContext;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.util.Locale;

public final class QuoteActionRunnable implements Runnable {
	public final int action;
	public final String code;
	public final String extra;

	@Override
	public final void run() {
		String code = this.code;
		switch (action) {
		default:
			// The default branch sends the same broadcast as action 2, so an unknown action
			// behaves like 2.
			AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("AYQuoteOrderAction", "AYStockCode", code, "AYOrderActionEnabled", extra));
			return;

		// Reload Quote
		case 1 :
			AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("AYQuoteReload", "AYStockCode", code, "AYExchangeCode", extra));
			return;

		// Order action state
		case 2 :
			AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("AYQuoteOrderAction", "AYStockCode", code, "AYOrderActionEnabled", extra));
			return;

		// Login
		case 0:
			if(ExtendedApplication.loggedIn)
				;
			final ApiRequest apirequest = new ApiRequest();
			final XMLRequestMessage xmlrequestmessage = apirequest.getRequestMessage();
			xmlrequestmessage.a_type = "client_auth";
			xmlrequestmessage.type = "INTERNET";
			// The account code is upper-cased with Locale.ENGLISH so the result does not depend on
			// device locale; for example "ab12" becomes "AB12".
			code = code.toUpperCase(Locale.ENGLISH);
			xmlrequestmessage.client_acc_code = code;
			xmlrequestmessage.pwd = extra;
			// TradeSession keeps the upper-cased account code and the password from this attempt.
			TradeSession.instance.setLastClientAuthUsername(code);
			TradeSession.instance.setLastClientAuthPassword(extra);
			xmlrequestmessage.log_login = "N";
			xmlrequestmessage.master_user = "Y";

			xmlrequestmessage.require_price_entitlement = "Y";
			xmlrequestmessage.site_device_id = DeviceInfo.buildEncryptedToken();
			xmlrequestmessage.msg_tag = Integer.toString(101);
			xmlrequestmessage.ip_address = DeviceInfo.getLocalIpAddress();
			// The auth state is set to 1 and the request sent or queued only when isValid passes;
			// otherwise the method ends without any report.
			if (apirequest.isValid()) {
				TradeSession.instance.setClientAuthState(1);
				TradeSession.instance.sendOrQueueRequest(apirequest);
			}
		}
	}

	/**
	 * string is the stock or account code, and extra2 is the exchange code, order-action flag or
	 * password depending on action.
	 */
	public QuoteActionRunnable(final int action, final String string, final String extra2) {
		this.action = action;
		code = string;
		extra = extra2;
	}

	/**
	 * Always selects action 0, the login path, with code as the account and extra as the password.
	 */
	public QuoteActionRunnable(final EditText firstField, final String code, final String extra, final EditText secondField, final String firstValue, final String secondValue) {
		this.action = 0;
		this.code = code;
		this.extra = extra;
	}
}
