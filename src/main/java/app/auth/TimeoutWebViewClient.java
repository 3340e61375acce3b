package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import account.AccountManager;

/**
 * The token app's setting pages (0 terms, 1 about): a page that has not loaded within {@code timeoutMillis}
 * is stopped and the bundled network-problem page of the app's language is shown instead.
 */
public final class TimeoutWebViewClient extends WebViewClient {
    public final int kind;
    public final Object view;
    public final long timeoutMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pendingTimeout;

    public TimeoutWebViewClient(Object view, long timeoutMillis, int kind) {
        this.kind = kind;
        this.view = view;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void onPageStarted(final WebView webView, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        if (url.startsWith("file:") || this.timeoutMillis <= 0) {
            return;
        }
        cancelTimeout();
        this.pendingTimeout = new Runnable() {
            @Override
            public void run() {
                webView.stopLoading();
                int language = AccountManager.getInt(webView.getContext(), AccountManager.languageKey);
                webView.loadUrl("file:///android_asset/network_problem_" + (language == 2 ? "big5" : language == 3 ? "gb" : "en") + ".html");
            }
        };
        this.handler.postDelayed(this.pendingTimeout, this.timeoutMillis);
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        cancelTimeout();
    }

    public final void cancelTimeout() {
        if (this.pendingTimeout != null) {
            this.handler.removeCallbacks(this.pendingTimeout);
            this.pendingTimeout = null;
        }
    }
}
