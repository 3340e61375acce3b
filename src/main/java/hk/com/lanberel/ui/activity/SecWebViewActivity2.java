/*
 * Loads the URL from the intent extra into a WebView with default settings, after clearing the
 * cache. The title bar, and a back button wired to GenericClickListener action 5, appear only when
 * the package name contains one flavour identifier.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.click.GenericClickListener;
import app.settings.LanguageManager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class SecWebViewActivity2 extends ExtendedActivity{
	
	/**
	 * The same key string as SecWebViewActivity.CONTENT_URL_KEY, so one intent extra serves either
	 * activity.
	 */
	public static final String CONTENT_URL_KEY = ExtendedApplication.appPackageName + ".CONTENT_URL";
	
		
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		

		
		WebView contentWebView = (WebView)findViewById(R.id.contentWebView);
		RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.sec_webview_title_layout);
		Button backButton = (Button)findViewById(R.id.sec_webview_backActionButton);
		
		if(getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")){
			titleLayout.setVisibility(View.VISIBLE);
			
			if(backButton != null){
				backButton.setOnClickListener(new GenericClickListener(this, 5));
			}
			
		}else{
			// In every other package the title bar is hidden and the back button gets no listener.
			titleLayout.setVisibility(View.GONE);
			
		}
		
		LanguageManager.INSTANCE.getXMLMessageLanguageKey();
		String url = getIntent().getStringExtra(CONTENT_URL_KEY);
		
		
		contentWebView.clearCache(true);
		// No WebView settings are changed here, so JavaScript stays at the WebView default of
		// disabled.
		contentWebView.loadUrl(url); 
		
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
