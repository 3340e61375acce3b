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
import android.widget.Button;
import android.widget.RelativeLayout;

import app.calmevio.ActionReceiver;
import app.click.GenericClickListener;
import app.settings.AppUtils;
import app.trade.ui.KycWebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

/**
 * A web page reached through the web server's redirect link (online account opening and the like): the page's
 * own links drive the account-opening screens (KycWebViewClient mode 3), files it offers are downloaded and opened.
 */
public class SecWebViewReDirectActivity extends ExtendedActivity {

	public static final String contentUrlKey = ExtendedApplication.appPackageName + ".CONTENT_URL";

	public static final String contentUrlExtraKey = ExtendedApplication.appPackageName + ".CONTENT_URL_EXTRA";

	public WebView contentWebView;
	public RelativeLayout titleLayout;
	public Button backButton;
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
		titleLayout = (RelativeLayout) findViewById(R.id.sec_webview_title_layout);
		backButton = (Button) findViewById(R.id.sec_webview_backActionButton);

		AppUtils.setupWebViewZoom(contentWebView, this);
		if (backButton != null) {
			backButton.setOnClickListener(new GenericClickListener(this, 6));
		}
		titleLayout.setVisibility(View.GONE);

		String url = getIntent().getStringExtra(contentUrlKey);
		String kycMode = getIntent().getStringExtra(contentUrlExtraKey);

		downloadReceiver = new ActionReceiver(this, 29);
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(downloadReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(downloadReceiver, filter);
		}

		showProgressDialog();
		contentWebView.clearCache(true);
		contentWebView.requestFocus();
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDomStorageEnabled(true);
		contentWebView.setWebViewClient(new KycWebViewClient(3, this, kycMode == null ? "kycMode" : kycMode));
		contentWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
				request.setMimeType(mimeType);
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
				request.setDestinationInExternalFilesDir(SecWebViewReDirectActivity.this, Environment.DIRECTORY_DOWNLOADS,
						URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType));
				((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			}
		});
		contentWebView.loadUrl(url);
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
