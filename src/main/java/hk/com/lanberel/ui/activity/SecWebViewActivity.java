/*
 * Loads a URL passed in the intent into a WebView and adjusts it per app package. One package
 * rewrites a language segment in the path and, when an extra URL is given, also fetches both URLs
 * asynchronously through ResponseHandler. Two other packages enable multiple windows with a
 * WebChromeHandler. URLs mentioning order types or conditions are localized by
 * StringUtils.localizeUrl. buildHtmlContent joins the public baseHtml and footerHtml fields, which
 * this class does not set itself.
 */
package hk.com.lanberel.ui.activity;

import app.calmevio.WebChromeHandler;
import app.click.ActivityDownloadListener;
import app.click.GenericClickListener;
import app.click.ResponseHandler;
import app.settings.AppUtils;
import app.settings.HttpClientHolder;
import app.settings.LanguageManager;
import app.trade.ui.KycWebViewClient;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import urls.StringUtils;

public class SecWebViewActivity extends ExtendedActivity{
	
	/**
	 * Key of the main URL extra; it must be present, because the URL read from it is dereferenced
	 * without a null check.
	 */
	public static final String CONTENT_URL_KEY = ExtendedApplication.appPackageName + ".CONTENT_URL";
	
	/**
	 * Key of an optional second URL, handed to KycWebViewClient and, in one package, fetched along
	 * with the main URL.
	 */
	public static final String CONTENT_URL_EXTRA_KEY = ExtendedApplication.appPackageName + ".CONTENT_URL_EXTRA";
	
	public WebView contentWebView;
	public RelativeLayout titleLayout;
	public Button backButton;
	
	public boolean isLoaded = false;
	
	/**
	 * Parts joined by buildHtmlContent; they stay null until assigned from outside this class.
	 */
	public String baseHtml = null;
	public String footerHtml = null;
	public String composedHtml = null;
	
	public String pageTitle;
	
	@Override
	public final void initViews() {
		
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sec_webview;
	}
	
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		contentWebView = (WebView)findViewById(R.id.contentWebView);
		titleLayout = (RelativeLayout)findViewById(R.id.sec_webview_title_layout);
		backButton = (Button)findViewById(R.id.sec_webview_backActionButton);
		
		// The progress dialog is shown before loading starts and is not dismissed in this class.
		showProgressDialog();
		
		// One package turns zoom off; every other package gets AppUtils.setupWebViewZoom.
		if(getPackageName().toString().equals("hk.com.lanberel.posang.trade")){
			AppUtils.disableWebViewZoom(contentWebView);
		}else{
			AppUtils.setupWebViewZoom(contentWebView, this);
		}
				
		if(backButton != null){
			// Back presses go through GenericClickListener action 4.
			backButton.setOnClickListener(new GenericClickListener(this, 4));
		}
		
		// The title bar is visible only when the package name contains one flavour identifier;
		// otherwise it is hidden whether or not the user is logged in.
		if(getPackageName().toString().contains("hk.com.lanberel.kdf.trade.de")){
			titleLayout.setVisibility(View.VISIBLE);
		}else{
			if(ExtendedApplication.loggedIn){
				titleLayout.setVisibility(View.GONE);
			}else {
				titleLayout.setVisibility(View.GONE);
			}
			
			
		}
		
		
		
		// WebView remote debugging is turned on only when the FLAG_DEBUGGABLE bit is set on this
		// app.
		if((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
			WebView.setWebContentsDebuggingEnabled(true);
		}
		
		String thisLanguage = LanguageManager.INSTANCE.getXMLMessageLanguageKey();
		String html = null;
		// Both variables read the same extra: url stays unchanged for the async fetch below, while
		// url2 may be rewritten for display.
		String url = getIntent().getStringExtra(CONTENT_URL_KEY);
		String url2 = getIntent().getStringExtra(CONTENT_URL_KEY);
		String urlExtra = getIntent().getStringExtra(CONTENT_URL_EXTRA_KEY);
		
		
		
		// In this package a language segment is swapped by app language. For example,
		// ".../big5/a.html" becomes ".../eng/a.html" for language 1 and ".../gb/a.html" for
		// language 3, and stays as it is for language 2; "/tc/" maps the same way to "/en/" or
		// "/sc/". Zoom and JavaScript are turned on only for these URLs, overriding the earlier
		// disableWebViewZoom.
		if(getPackageName().toString().equals("hk.com.lanberel.posang.trade")){
				
				//language codes: 1 English, 3 Simplified Chinese
				if(url2.contains("/big5/")){
					contentWebView.getSettings().setBuiltInZoomControls(true);
					contentWebView.getSettings().setSupportZoom(true);
					contentWebView.getSettings().setUseWideViewPort(true);
					contentWebView.getSettings().setJavaScriptEnabled(true);
					contentWebView.getSettings().setDisplayZoomControls(true);
					if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 ){
						url2 = url2.replace("/big5/", "/eng/");
					}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 ){
						url2 = url2.replace("/big5/", "/gb/");
					}
				}else if(url2.contains("/tc/")){
					contentWebView.getSettings().setBuiltInZoomControls(true);
					contentWebView.getSettings().setSupportZoom(true);
					contentWebView.getSettings().setUseWideViewPort(true);
					contentWebView.getSettings().setJavaScriptEnabled(true);
					contentWebView.getSettings().setDisplayZoomControls(true);
					if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 1 ){
						url2 = url2.replace("/tc/", "/en/");
					}else if(LanguageManager.INSTANCE.getCurrentAppLangauge() == 3 ){
						url2 = url2.replace("/tc/", "/sc/");
					}
				}
			}else if(getPackageName().toString().contains("hk.com.lanberel.fortu.trade")){
			// Two other packages allow multiple windows, handled by WebChromeHandler in mode 1 or
			// mode 2.
			contentWebView.getSettings().setSupportMultipleWindows(true);
			contentWebView.setWebChromeClient(new WebChromeHandler(1));
		}else if(getPackageName().toString().equals("hk.com.lanberel.part.trade")){
			contentWebView.getSettings().setSupportMultipleWindows(true);
			contentWebView.setWebChromeClient(new WebChromeHandler(2));
		}
			
			// Only URLs containing "ordertype" or "condition" are passed through localizeUrl with
			// the XML message language key; all others load as given.
			if(url2.contains("ordertype") || url2.contains("condition") ){
				html = StringUtils.localizeUrl(url2, thisLanguage);
			}else{
				html = url2;
			}
			
		
		
		// For every package the cache is cleared and JavaScript and DOM storage are enabled before
		// the page loads.
		contentWebView.clearCache(true);
		contentWebView.requestFocus();
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDomStorageEnabled(true);
		
		contentWebView.loadUrl(html); 
		// KycWebViewClient gets mode 2 and the extra URL; page-started downloads go to
		// ActivityDownloadListener in mode 1.
		contentWebView.setWebViewClient(new KycWebViewClient(2, this, urlExtra));
		contentWebView.setDownloadListener(new ActivityDownloadListener(this, 1));
		
		
		// Only for the language-rewriting package with an extra URL: the unrewritten main URL and
		// the extra URL are fetched with handler ids 0 and 1. Any exception raised while starting
		// these fetches is caught and ignored.
		if(getPackageName().toString().equals("hk.com.lanberel.posang.trade")){
			if(urlExtra != null){
				try{
					HttpClientHolder.getInstance().fetchAsync(url, new ResponseHandler(this, 0));
					HttpClientHolder.getInstance().fetchAsync(urlExtra, new ResponseHandler(this, 1));
				}catch(Exception ex){
				}
			}
		}
		
	}

	/**
	 * Every "</body>" in the trimmed base is replaced by the trimmed footer, and one "</body>" is
	 * appended, e.g. "<body>A</body>" with footer "<p>F</p>" gives "<body>A<p>F</p></body>".
	 * Returns composedHtml if it was ever built, even by an earlier call; otherwise baseHtml,
	 * which may be null.
	 */
	public final String buildHtmlContent(){
		if(baseHtml != null && footerHtml != null){
			composedHtml = baseHtml.trim().replace("</body>", footerHtml.trim()) + "</body>";
		}
		return composedHtml != null ? composedHtml : baseHtml != null ? baseHtml : null;
	}

	@Override
	public final boolean matchesChild(int messageType, int messageId,
			Object messageObject) {
		// Returns false for every message.
		return false;
	}
	


}
