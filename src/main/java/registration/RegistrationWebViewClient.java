package registration;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;

/**
 * The registration web page of LanberelRegistrationView: its last page ("..._FinalView") carries the QR code
 * and its parameters, which go to processRegistrationUri as the app.click one does for the passcode setup.
 * {@code page} is the registration page's name: while it shows, the site-code entry is hidden.
 */
public final class RegistrationWebViewClient extends WebViewClient {
    public final int kind;
    public final LanberelRegistrationView view;
    public final String page;

    public RegistrationWebViewClient(LanberelRegistrationView view, String page, int kind) {
        this.kind = kind;
        this.view = view;
        this.page = page;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (url != null && url.contains(this.page)) {
            this.view.hideKeyboard();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!url.contains("SoftwareTokenRegistration_FinalView") && !url.contains("SoftwareTokenRegistrationWithExtTradeSystem_FinalView")) {
            return false;
        }
        Uri finalUri = Uri.parse(url);
        String qrCode = "";
        StringBuilder extra = new StringBuilder();
        for (String name : finalUri.getQueryParameterNames()) {
            String value = finalUri.getQueryParameter(name);
            if (name.equals("qrCode")) {
                qrCode = value;
            } else if (name.equals("expiry_date") || name.equals("isGtsLiteUser") || name.equals("TokenOTPRefreshInterval")) {
                extra.append('&').append(name).append('=').append(value);
            }
        }
        webView.loadUrl(url);
        this.view.processRegistrationUri(this.view.getContext(), Uri.parse(qrCode + extra), true);
        return true;
    }
}
