/*
 * Loads a URL from the intent into a WebView and routes navigation through ActivityWebViewClient
 * mode 7. JavaScript, pinch zoom without on-screen buttons, overview-mode layout and script-opened
 * windows are enabled. The layout's title bar is hidden, and onResume shows the action-bar back
 * button and hides the drawer toggle.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.trade.ui.ActivityWebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class SecWebViewRPQActivity extends ExtendedActivity{
	
	/**
	 * The same key string as the other web view activities, so one intent extra serves any of
	 * them.
	 */
	public static final String CONTENT_URL_KEY = ExtendedApplication.appPackageName + ".CONTENT_URL";
	
		
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		WebView contentWebView = (WebView)findViewById(R.id.contentWebView);
		final RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.sec_webview_title_layout);
		Button backButton = (Button)findViewById(R.id.sec_webview_backActionButton);

		titleLayout.setVisibility(View.GONE);
		
		// The cache is cleared so the page is fetched afresh on each creation.
		contentWebView.clearCache(true);
		contentWebView.getSettings().setBuiltInZoomControls(true);
		contentWebView.getSettings().setSupportZoom(true);
		contentWebView.getSettings().setLoadWithOverviewMode(true);
		contentWebView.getSettings().setUseWideViewPort(false);
				
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDisplayZoomControls(false);
		contentWebView.setWebViewClient(new WebViewClient());
		
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		
		// This client replaces the plain WebViewClient set above; only the last client set handles
		// navigation.
		contentWebView.setWebViewClient(new ActivityWebViewClient(this, 7));
		
		
		String url = getIntent().getStringExtra(CONTENT_URL_KEY);
		
		
		
	
		// The load comes after the settings and client are in place, so the first page already
		// uses them.
		contentWebView.loadUrl(url); 
		
	}
	
	
	@Override
	public final void onResume() {
		super.onResume();
		
		
		
		// Reapplied on every resume so the back button stays visible after returning to this
		// screen.
		getActionBarFragment().setLeftDrawerWithoutDrawerLayoutVisible(false);
		getActionBarFragment().setbackButtonWithoutDrawerLayoutVisible(true);

		
		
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
		// Returns false for every message.
		return false;
	}

	

}
