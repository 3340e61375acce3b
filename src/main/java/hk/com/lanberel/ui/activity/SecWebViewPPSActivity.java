/*
 * Opens a payment web page and passes it an encrypted data parameter. The plaintext joins user id,
 * client account code, currency, whole amount, current time in seconds, language code and a random
 * number with "|". It is then padded with spaces to a multiple of 8 characters, Blowfish-encrypted
 * by AuthCodeGenerator with ExtendedApplication.testKeyName as key, hex-encoded and appended to
 * the intent URL as "&data=". The page runs with JavaScript, a JsBridge named "ok" and
 * ActivityWebViewClient mode 6.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.trade.ui.ActivityWebViewClient;

import app.quote.util.AuthCodeGenerator;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import java.security.SecureRandom;

import app.settings.LanguageManager;

import app.market.request.TradeSession;

import app.click.JsBridge;

public class SecWebViewPPSActivity extends ExtendedActivity{
	
	
	
	public static final String PPS_BASE_URL = "https://payments.example/";
	
	/**
	 * Intent extra keys for the page URL, the currency code and the amount, which is read as a
	 * decimal string.
	 */
	public static final String PPS_URL_KEY = ExtendedApplication.appPackageName + ".PPS_URL";
	
	public static final String PPS_CCY_KEY = ExtendedApplication.appPackageName + ".PPS_ccy";
	public static final String PPS_AMOUNT_KEY = ExtendedApplication.appPackageName + ".PPS_amount";
	
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		
		
		WebView contentWebView = (WebView)findViewById(R.id.contentWebView);
		final RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.sec_webview_title_layout);
		Button backButton = (Button)findViewById(R.id.sec_webview_backActionButton);

		// The layout's title bar is hidden.
		titleLayout.setVisibility(View.GONE);
		
		contentWebView.clearCache(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setUseWideViewPort(false);
				
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDisplayZoomControls(false);
		contentWebView.setWebViewClient(new WebViewClient());
		
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		String ua = "user-agent-string";
		contentWebView.getSettings().setUserAgentString(ua);
				
		// Page scripts reach the JsBridge's exposed methods through the global object named "ok".
		contentWebView.addJavascriptInterface(new JsBridge(this), "ok");
		// This client replaces the plain WebViewClient set above; only the last client set is
		// active.
		contentWebView.setWebViewClient(new ActivityWebViewClient(this, 6));
		
		String url = getIntent().getStringExtra(PPS_URL_KEY);
		
		String key=ExtendedApplication.testKeyName;
		String userid=ExtendedApplication.pushToken;
		String clientCode=TradeSession.INSTANCE.getClientAccCode();
		
		String ccy = getIntent().getStringExtra(PPS_CCY_KEY);
		String amount = getIntent().getStringExtra(PPS_AMOUNT_KEY);		
		// The amount is truncated toward zero, e.g. "1234.99" becomes 1234. A missing or
		// non-numeric amount throws here, before any page loads.
		double myDouble = Double.parseDouble(amount);
        int myInt = (int) myDouble;
		// For a language code other than 1, 2 or 3, lang stays empty and leaves an empty field
		// between two separators.
		String lang="";
		
		//language codes: 1 English, 2 Traditional Chinese, 3 Simplified Chinese
		if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 ){
			lang="eng";
		}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 2 ){
			lang="big5";
		}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 ){
			lang="gb";
		}
		
		
		// For example, user "u1", client "C9", currency "HKD" and amount 1234 in English give
		// "u1|C9|HKD|1234|<seconds>|eng|<random>". The random int may be negative.
		String plainText=userid+"|"+clientCode+"|"+ccy+"|"+myInt+"|"+System.currentTimeMillis() / 1000L+"|"+lang+"|"+new SecureRandom().nextInt();
		
		String encodeText="";
		
		try{
			//pad with spaces to a multiple of 8 characters
			int addLen = 8 - (plainText.length() % 8);
			for( int i = 0 ; i < addLen ; i++ )
				plainText = plainText +  " " ;
			
			byte[] bytes = AuthCodeGenerator.encryptBlowfish(key, plainText.getBytes("UTF-8"));
			// Each encrypted byte becomes two hex characters.
			String encrptedData = AuthCodeGenerator.toHex(bytes);
			
			encodeText=encrptedData;
			
		}catch(Throwable cause){
			
		}
		
		// The data parameter is joined with "&", so the intent URL is expected to already carry a
		// query string. If encryption threw, encodeText is still empty and the page loads with an
		// empty data value.
		contentWebView.loadUrl(url + "&data=" + encodeText); 
		
	}
	
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sec_webview;
	}


	@Override
	public final boolean matchesChild(int messageType, int messageId,
			Object messageObject) {
		return false;
	}

	

}
