package hk.com.lanberel.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.click.ActionReceiver;
import app.settings.AppUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * A document of the broker (terms of use ...): a web page is shown, a PDF is downloaded and handed to a viewer
 * when the download completes (ActionReceiver kind 2).
 */
public class UOBOWebViewActivity extends ExtendedActivity {

	public static final String contentUrlKey = ExtendedApplication.appPackageName + ".CONTENT_URL";

	public WebView contentWebView;
	public DownloadManager downloadManager;
	public long downloadId;
	public ActionReceiver downloadReceiver;

	@Override
	public final void initViews() {
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sec_webview;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentWebView = (WebView) findViewById(R.id.contentWebView);
		((RelativeLayout) findViewById(R.id.sec_webview_title_layout)).setVisibility(View.GONE);
		((Button) findViewById(R.id.sec_webview_backActionButton)).setVisibility(View.GONE);
		AppUtils.setupWebViewZoom(contentWebView, this);

		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadReceiver = new ActionReceiver(this, 2);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(downloadReceiver, filter);
		}

		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDomStorageEnabled(true);
		contentWebView.setWebViewClient(new WebViewClient());
		contentWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				download(url, URLUtil.guessFileName(url, contentDisposition, mimeType));
			}
		});

		String url = getIntent().getStringExtra(contentUrlKey);
		if (url == null) {
			return;
		}
		if (url.toLowerCase().endsWith(".pdf")) {
			download(url, URLUtil.guessFileName(url, null, "application/pdf"));
		} else {
			contentWebView.loadUrl(url);
		}
	}

	public final void download(String url, String fileName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType("application/pdf");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, fileName);
		downloadId = downloadManager.enqueue(request);
	}

	@Override
	public void onDestroy() {
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public final boolean matchesChild(int messageType, int messageId, Object messageObject) {
		return false;
	}
}
