package app.click;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The help dialog's web view: links open inside the dialog.
 */
public final class HelpWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
