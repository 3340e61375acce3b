/*
 * Screen that shows web content in a WebView. The address comes from an intent extra, and the
 * current message-language key is appended to it. It reuses the base activity's theme, locale and
 * lifecycle handling, hides its own title bar and sets zoom through the shared helper.
 */
package hk.com.lanberel.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.settings.AppUtils;
import app.settings.LanguageManager;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public class SecWebViewActivity extends ExtendedActivity {

	/**
	 * Built from ExtendedApplication.appContext, not from the package name used by the base
	 * class's message key.
	 */
	public static final String contentUrlKey = ExtendedApplication.appContext + ".CONTENT_URL";

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean matchesChild(int I, int J, Object obj) {
		return false;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sec_webview;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WebView webView = (WebView) findViewById(R.id.contentWebView);
		RelativeLayout titleRl = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);

		titleRl.setVisibility(View.GONE);
		AppUtils.setupWebViewZoom(webView,this );
		String language = LanguageManager.INSTANCE.getXMLMessageLanguageKey();
		// The language key is appended directly with no separator, so the extra must end where the
		// key belongs.
		webView.loadUrl(getIntent().getStringExtra(contentUrlKey) + language);
	}

}
