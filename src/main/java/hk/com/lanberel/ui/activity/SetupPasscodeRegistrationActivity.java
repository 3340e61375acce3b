package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import app.click.RegistrationWebViewClient;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * The web server's software token registration page for the logged-in client; its final page hands the token's
 * QR data to the registration (RegistrationWebViewClient), which then keeps the passcode.
 */
public class SetupPasscodeRegistrationActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public String passcode;

	public WebView registrationWebView;

	public final void applyThemeColors()
	{

	}

	@Override
	public final void initViews()
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.passcode = getIntent().getStringExtra("setup_passcode_input_passcode");

		this.registrationWebView = (WebView) this.findViewById(R.id.setup_passcode_registration_webview);
		this.registrationWebView.getSettings().setJavaScriptEnabled(true);
		this.registrationWebView.getSettings().setDomStorageEnabled(true);
		this.registrationWebView.setWebViewClient(new RegistrationWebViewClient(this));

		TradeSession session = TradeSession.instance;
		String url = session.getUserSetting().SHKDataServerDomain()
				+ "/mts.web/Web2/front/ST/SoftwareTokenRegistrationWebView.aspx?site=" + ExtendedApplication.siteCode
				+ "&client_acc_code=" + session.getClientAccCode();
		this.registrationWebView.loadUrl(url);
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_setup_passcode_registration;
	}
}
