/*
 * Shows a help page in a WebView. The page address is the help link from the user's settings,
 * stored in ExtendedApplication.deviceToken, followed by a language suffix. The shared layout's
 * title bar is hidden, and onResume makes the action bar show a back button instead of the drawer
 * toggle.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.market.request.TradeSession;
import app.settings.LanguageManager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class SecWebView2FAHelpActivity extends ExtendedActivity{
	
	
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		WebView answerWebView = (WebView)findViewById(R.id.contentWebView);
		final RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.sec_webview_title_layout);
		Button backButton = (Button)findViewById(R.id.sec_webview_backActionButton);

		// The layout's own title bar is hidden; navigation back comes from the action bar set up
		// in onResume.
		titleLayout.setVisibility(View.GONE);
		
		// The cache is cleared on every creation, so the page is fetched afresh.
		answerWebView.clearCache(true);
		// Pinch zoom is enabled while the on-screen zoom buttons are turned off further down.
		answerWebView.getSettings().setBuiltInZoomControls(true);
		answerWebView.getSettings().setSupportZoom(true);
		answerWebView.getSettings().setLoadWithOverviewMode(true);
		answerWebView.getSettings().setUseWideViewPort(false);
		
		
		answerWebView.getSettings().setJavaScriptEnabled(true);
		answerWebView.getSettings().setDisplayZoomControls(false);
		// A plain WebViewClient keeps link navigation inside this WebView.
		answerWebView.setWebViewClient(new WebViewClient());
		
		answerWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// The settings link overwrites ExtendedApplication.deviceToken only when it is non-null;
		// otherwise whatever value is already stored there serves as the base.
		if(TradeSession.INSTANCE.getUserSetting().getSoftwareTokenHelpPageLink()!=null){
			ExtendedApplication.deviceToken=TradeSession.INSTANCE.getUserSetting().getSoftwareTokenHelpPageLink();
		}
		//language codes: 1 English, 2 Traditional Chinese, 3 Simplified Chinese
		if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 ){
			// The suffix is concatenated with no separator, so language 1 loads deviceToken
			// followed by "eng". For any language code other than 1, 2 or 3 no page is loaded at
			// all.
			answerWebView.loadUrl(ExtendedApplication.deviceToken+"eng");
		}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 2 ){
			answerWebView.loadUrl(ExtendedApplication.deviceToken+"big5");
		}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 ){
			answerWebView.loadUrl(ExtendedApplication.deviceToken+"gb");
		}
		
		
	}

	@Override
	public final boolean matchesChild(int messageType, int messageId,
			Object messageObject) {
		// Returns false for every message.
		return false;
	}

	@Override
	public final void initViews() {
		
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sec_webview;
	}
	

	@Override
	public final void onResume() {
		super.onResume();
		
		// Runs on every resume, so the drawer toggle stays hidden and the back button visible
		// after returning to this screen.
		getActionBarFragment().setLeftDrawerWithoutDrawerLayoutVisible(false);
		getActionBarFragment().setbackButtonWithoutDrawerLayoutVisible(true);

		
	}
	
}
