/*
 * Opens a web page in a WebView and passes session and device details to it as two URL-encoded
 * JSON query parameters. onCreate reads the base URL from the intent and turns on JavaScript, DOM
 * storage and a fixed text zoom. It then builds a paraMap object from a HashMap and a clientList
 * array from buildClientJson, loads the combined URL and keeps it in loadedUrl. Back walks the
 * WebView's history before leaving, and the two image buttons use WebOptionClickListener with
 * indices 0 and 1.
 */
package hk.com.lanberel.ui.activity;

import app.util.StringUtils;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageButton;

import app.trade.ui.ActivityWebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.LanguageManager;
import app.settings.AppUtils;
import app.settings.DeviceInfo;

import app.market.request.TradeSession;

import app.click.ActivityDownloadListener;
import app.click.WebOptionClickListener;

public class FlutterWebViewActivity
extends ExtendedActivity
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	/**
	 * Resolved through the application context when the activity is constructed; it holds a single
	 * entry.
	 */
	public final String[] webOptions = {
			ExtendedApplication.instance.getApplicationContext().getString(R.string.web_option_home)
	};

	public ImageButton refreshButton;
	public ImageButton backButton;

	public static final String contentUrlKey = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL");

	public static final String contentUrlExtraKey = StringUtils.concat(ExtendedApplication.appPackageName, new StringBuilder(), ".CONTENT_URL_EXTRA");

	public WebView webView;

	public String loadedUrl = "";

	public String url;

	/**
	 * Builds a flat JSON object with four string fields, mapping isSelected true to "Y" and false
	 * to "N". Values are inserted as given, so callers pass them through jsonEscape first.
	 */
	public static String buildClientJson(String clientAccCode, String clientAccName, String clientAccType, boolean isSelected) {
		StringBuilder result = new StringBuilder();
		result.append("{");
		result.append(StringUtils.wrap("\"code\":\"", clientAccCode, "\""));
		result.append(",");
		result.append(StringUtils.wrap("\"name\":\"", clientAccName, "\""));
		result.append(",");
		result.append(StringUtils.wrap("\"type\":\"", clientAccType, "\""));
		result.append(",");
		result.append(StringUtils.wrap("\"isSelected\":\"", isSelected ? "Y" : "N", "\""));
		result.append("}");
		return result.toString();
	}

	/**
	 * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 * not doubled again. For example, say "hi" becomes say \"hi\". Null input returns null.
	 */
	private static String jsonEscape(String s) {
		if (s == null) return null;
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_flutter_webview;
	}

	@Override
	public final void initViews()
	{
	}

	@Override
	public final void onBackPressed()
	{
		// Steps back through the page history first and leaves the activity only when there is
		// none.
		if (webView!=null&&webView.canGoBack()){
			webView.goBack();
		}else
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		webView = (WebView) findViewById(R.id.contentWebView);

		refreshButton = (ImageButton) findViewById(R.id.flutter_refresh_button);
		backButton = (ImageButton) findViewById(R.id.flutter_back_button);


		AppUtils.setupWebViewZoom(webView, this);
		// Remote debugging of web contents is enabled only when the app is built with the
		// debuggable flag.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		getIntent().getStringExtra(contentUrlKey);

		url = getIntent().getStringExtra(contentUrlKey);
		getIntent().getStringExtra(contentUrlExtraKey);

		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A fixed 100 keeps page text from scaling with the system font size.
		webView.getSettings().setTextZoom(100);
		webView.setWebViewClient(new ActivityWebViewClient(FlutterWebViewActivity.this, 5));

		String url = this.url;

		TradeSession session = TradeSession.instance;
		boolean isUserAuth = session.getClientAuthResponse().isUserAuth();
		String userCode = session.getUserCode();

		Map<String,String> paraMap = new HashMap<String,String>();
		paraMap.put( "a_language",LanguageManager.instance.getWebserviceLocale() );
		paraMap.put( "version", DeviceInfo.getAppVersion() );
		paraMap.put("platform", DeviceInfo.getOsVersion());
		paraMap.put("model", DeviceInfo.getDeviceModel());
		paraMap.put("model_swtoken", DeviceInfo.getDeviceModel());
		paraMap.put("type","INTERNET");
		paraMap.put("client_session_id",session.getUserSetting().SessionID);
		paraMap.put("device_id",DeviceInfo.getUniqueId());
		// These two keys are added only for authenticated users, so when is_user_auth is present
		// its value is always "Y".
		if (isUserAuth){
			paraMap.put("is_user_auth", isUserAuth ? "Y" : "N");
			paraMap.put("user_code", userCode);
		}
		StringBuilder builder = new StringBuilder();
		// HashMap iteration order is unspecified, so key order in the JSON can vary. Every pair
		// ends with a comma, and the map always has at least eight entries, so there is always a
		// trailing comma for the next line to drop.
		for (String key : paraMap.keySet()) {
			builder.append(String.format("\"%s\":\"%s\",", key, jsonEscape(paraMap.get(key))));
		}
		builder.deleteCharAt(builder.length()-1);
		String clientListStr;
		// Authenticated users get one entry per managed client, marked selected where the account
		// code equals userCode ignoring case. Other users get a single entry for the session's own
		// account, marked selected.
		if (isUserAuth) {
			List<String> jsons = new ArrayList<>();
			TradeSession.instance.getClientAuthResponse().managed_clients.forEach(client -> {
				jsons.add(buildClientJson(jsonEscape(client.client_acc_code), jsonEscape(client.client_acc_name), jsonEscape(client.client_acc_type), client.client_acc_code.equalsIgnoreCase(userCode)));
			});
			 clientListStr = TextUtils.join(",", jsons);
		} else {
			clientListStr = buildClientJson(jsonEscape(session.getClientAccCode()), jsonEscape(session.getClientAccName()), jsonEscape(session.getClientAccType()), true);
		}
		// Uri.encode keeps the braces, quotes and commas intact as query values. Appending "?"
		// assumes the base url carries no query string of its own.
		loadedUrl = url + "?paraMap="+Uri.encode("{"+builder.toString()+"}")+"&clientList="+Uri.encode("["+ clientListStr+"]");

		webView.loadUrl(loadedUrl);

		webView.setDownloadListener(new ActivityDownloadListener(FlutterWebViewActivity.this, 0));

		refreshButton.setOnClickListener(new WebOptionClickListener(FlutterWebViewActivity.this, 0));
		backButton.setOnClickListener(new WebOptionClickListener(FlutterWebViewActivity.this, 1));
	}
}
