/*
 * Drives the passcode-registration web flow in a WebView. It shows a progress dialog while pages
 * load, arms a timeout task on the first page start and cancels it when a page finishes. It also
 * intercepts the final registration URL and rebuilds a registration URI from it, which it hands to
 * the registration view. On success it stores the activity's passcode, encrypted, in the default
 * shared preferences.
 */
package app.click;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import account.AccountManager;
import app.auth.SecurePreferenceHelper;
import app.settings.AppSettings;
import app.settings.ViewInflaterHolder;
import app.ui.dispatch.UiTask;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;

public final class RegistrationWebViewClient extends WebViewClient {
    public final SetupPasscodeRegistrationActivity activity;
    public final Handler timeoutHandler = new Handler();
    /**
     * Milliseconds before the pending timeout task runs; zero or less never arms it.
     */
    public final long timeoutMillis = 30000;
    public UiTask pendingTimeout;
    /**
     * True from the first onPageStarted until the next onPageFinished. While it is set, later page
     * starts post no new timeout, so one timeout covers a chain of redirects.
     */
    public boolean timeoutArmed = false;

    public RegistrationWebViewClient(SetupPasscodeRegistrationActivity activity) {
        this.activity = activity;
    }

    /** Logcat tag for onPageStarted/onPageFinished visibility. */
    private static final String WEBVIEW_DEBUG_TAG = "Morgan";

    public final void logPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e(WEBVIEW_DEBUG_TAG, "onPageFinished0");
        if (timeoutArmed) {
            timeoutHandler.removeCallbacks(pendingTimeout);
            timeoutArmed = false;
        }
    }

    public final void logPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        Log.e(WEBVIEW_DEBUG_TAG, "onPageStarted0");
        if (timeoutArmed) return;
        if (timeoutMillis > 0L) {
            // The UiTask is built with kind 10 and the view and URL of the page that armed it. It
            // runs after timeoutMillis unless onPageFinished removes it first.
            pendingTimeout = new UiTask(this, view, url, 10);
            timeoutHandler.postDelayed(pendingTimeout, timeoutMillis);
        }
        timeoutArmed = true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        logPageFinished(view, url);
        this.activity.dismissProgressDialog();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        logPageStarted(view, url, bitmap);
        // The final registration view and URLs containing Error get no progress dialog; the match
        // is case-sensitive.
        if (!url.contains("SoftwareTokenRegistration_FinalView") && !url.contains("Error")) {
            this.activity.showProgressDialog(new String[0]);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        // Any other URL returns false, so the WebView loads it itself.
        if (!url.contains("SoftwareTokenRegistration_FinalView") && !url.contains("SoftwareTokenRegistrationWithExtTradeSystem_FinalView")) {
            return false;
        }
        Uri extractQRUrl = Uri.parse(url);
        String base64QRCode = "";
        String expiryDate = "";
        String isGtsLiteUser = "";
        String tokenOtpRefreshInterval = "";
        // getQueryParameter returns decoded values, and any key that is absent leaves its value as
        // an empty string.
        for (String k : extractQRUrl.getQueryParameterNames()) {
            String v = extractQRUrl.getQueryParameter(k);
            if (k.equals("qrCode")) {
                base64QRCode = v;
            } else if (k.equals("expiry_date")) {
                expiryDate = v;
            } else if (k.equals("isGtsLiteUser")) {
                isGtsLiteUser = v;
            } else if (k.equals("TokenOTPRefreshInterval")) {
                tokenOtpRefreshInterval = v;
            }
        }
        // The qrCode value becomes the base and the other three values are appended as parameters,
        // for example qrValue&expiry_date=E&isGtsLiteUser=N&TokenOTPRefreshInterval=30.
        Uri registrationURI = Uri.parse(base64QRCode + "&expiry_date=" + expiryDate + "&isGtsLiteUser=" + isGtsLiteUser + "&TokenOTPRefreshInterval=" + tokenOtpRefreshInterval);
        view.loadUrl(url);
        AccountManager.registrationInProgress = true;
        AccountManager.siteCode = ExtendedApplication.siteCode;
        AccountManager.getInstance().setUUID(this.activity);
        LanberelRegistrationView lanberelRegistrationView = new LanberelRegistrationView(this.activity);
        // If processing throws, the method returns without saving the passcode.
        try {
            lanberelRegistrationView.processRegistrationUri(this.activity, registrationURI, true);
        } catch (Exception exception) {
            exception.toString();
            return true;
        }
        AppSettings settings = AppSettings.instance;
        String passcode = this.activity.passcode;
        settings.getClass();
        SharedPreferences.Editor editor = ViewInflaterHolder.instance.getDefaultSharedPreferences().edit();
        editor.putString(AppSettings.fingerprintPasscodeKey, new SecurePreferenceHelper(this.activity).encrypt(passcode));
        // commit writes synchronously, so the encrypted passcode is stored before true is returned
        // to tell the WebView the URL was handled.
        editor.commit();
        return true;
    }
}
