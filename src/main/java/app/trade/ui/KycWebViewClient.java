/*
 * Steers page loads in several embedded web views, picking behaviour by the mode fixed at
 * construction: 0 serves a FundOrderFragment agreement dialog, 1 an HkidrAgreementFragment, 2 a
 * SecWebViewActivity, and 3 a KYC flow in SecWebViewReDirectActivity. host is cast to the type
 * that matches the mode. state holds per-mode data: a Dialog in mode 0, the last URL in mode 1, a
 * KYC mode string in modes 2 and 3. Callers must pair mode, host and state consistently or the
 * casts fail. In mode 3, link query flags set global login fields and start follow-up activities.
 * Page callbacks show and dismiss the host's progress dialog.
 */
package app.trade.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.activity.openAccount.SignPDFActivity;

import app.ui.HkidrAgreementFragment;
import app.kyc.CertificateLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public final class KycWebViewClient extends WebViewClient {
    /**
     * Every override branches on this value; modes not handled in a method fall back to the
     * WebViewClient default.
     */
    public final int mode;
    public final Object host;
    /**
     * Mutable because mode 1 overwrites it with each URL it follows.
     */
    public Object state;

    public KycWebViewClient(int mode, Object host, Object state) {
        this.mode = mode;
        this.host = host;
        this.state = state;
    }

    private final void ignorePageStarted(WebView view, String url, Bitmap favIcon) {}

    /**
     * Mode 1 starts state at the application's agreement URL, so onPageFinished can recognise that
     * page when it first finishes.
     */
    public KycWebViewClient(HkidrAgreementFragment host) {
        this.mode = 1;
        this.host = host;
        this.state = ExtendedApplication.instance.getHkidrAgreementUrl();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.mode == 2) {
            // In mode 2, PDF links load through an embedded online document viewer and leave the
            // progress dialog for onPageFinished to close; other links load directly and close the
            // dialog at once.
            if (url.contains(".pdf")) {
                view.loadUrl("https://docs.google.com/viewer?embedded=true&url=".concat(url));
            } else {
                view.loadUrl(url);
                ((SecWebViewActivity) this.host).dismissProgressDialog();
            }
            // Returning true tells the WebView the load was handled here.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
        if (mode == 3) {
            HashMap sParams;

            String urlStr_q = webResourceRequest.getUrl().toString();
            String[] qParts;

            // Only the text between the first and second '?' is parsed, and only when it contains
            // '&'; a single-parameter query leaves sParams null. For example, "p?token=ab&lang=en"
            // gives {token=ab, lang=en}.
            if (urlStr_q.contains("?")) {
                qParts = urlStr_q.split("\\?");

                Arrays.toString(qParts);

                if (qParts.length > 1 && qParts[1].contains("&")) {
                    String q1 = qParts[1];
                    String paramStr = SecWebViewReDirectActivity.contentUrlKey;
                    String[] splitAmp = q1.split("&");

                    for (int i = 0; i < splitAmp.length; i++) {
                        String s_item = splitAmp[i];
                    }

                    HashMap map = new HashMap();
                    if (splitAmp[0] != null) {
                        for (String s : splitAmp) {
                            // A key with no '=' maps to an empty string, a repeated key keeps its
                            // last value, and a value that itself contains '=' is cut at that
                            // sign, so "k=a=b" stores "a".
                            String[] kv = s.split("=");
                            String s_key = kv[0];
                            String s_val = kv.length > 1 ? kv[1] : "";

                            map.put(s_key, s_val);
                        }
                    }
                    sParams = map;
                } else {
                    sParams = null;
                }
            } else {
                sParams = null;
            }

            boolean isLoggedIn = ExtendedApplication.loggedIn;
            SecWebViewReDirectActivity activity = (SecWebViewReDirectActivity) this.host;

            // Links marked isBlank=Y are handed to an outside app through an ACTION_VIEW intent
            // and are not loaded in this view.
            if (urlStr_q.contains("isBlank=Y")) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlStr_q)));

            } else {

                if (urlStr_q.contains(".pdf")) {
                    // A PDF is shown through the embedded document viewer and skips all KYC mode
                    // handling below.
                    view.loadUrl("https://docs.google.com/viewer?embedded=true&url=".concat(urlStr_q));
                    return true;
                }

                // In mode 3, state is the KYC mode string that selects the sub-flow below.
                String kycMode = (String) this.state;

                if ("kycMode".equals(kycMode)) {
                    activity.dismissProgressDialog();

                    // Reset before the flags are read; only the reUploadVideo branch below sets it
                    // back to true.
                    ExtendedApplication.isTablet = false;

                    String token;
                    String redirectUrl;
                    boolean b1;
                    boolean b2;
                    boolean b3 = false;
                    boolean b4;
                    if (sParams != null) {
                        // flags passed in the query string

                        token = (String) sParams.get("token");

                        // Each flag is true only when its query value is exactly "true"; a missing
                        // key gives false.
                        b1 = Objects.equals(sParams.get("uploadVideoAndImage"), "true");
                        b2 = Objects.equals(sParams.get("reUploadVideo"), "true");
                        b3 = Objects.equals(sParams.get("gdcaTakeVideo"), "true");
                        b4 = Objects.equals(sParams.get("agreeKYCData"), "true");
                        redirectUrl = (String) sParams.get("restoreForm");

                        StringBuilder sb = new StringBuilder();
                        sb.append("agreeKYCData=");
                        sb.append(b4);
                        sb.append(" restoreForm=");
                        sb.append(redirectUrl);
                        sb.append(" reUploadVideo=");
                        sb.append(b2);
                        sb.append(" uploadVideoAndImage=");
                        sb.append(b1);
                        sb.append(" gdcaTakeVideo=");
                        sb.append(b3);

                    } else if (urlStr_q.contains("token=")) {
                        // Fallback when there is no parsed map: for "p?token=ab&lang=en", start is
                        // the index after "token=" and end is the index of "lang=", and end - 1
                        // drops the '&', giving "ab". With no lang, end is length + 1, so the
                        // token runs to the end of the URL.
                        int idxToken = urlStr_q.indexOf("token=");
                        int idxLang = urlStr_q.indexOf("lang=");

                        int end;
                        if (idxLang == -1) end = urlStr_q.length() + 1;
                        else end = idxLang;

                        int start = idxToken + 6;
                        String extractedToken = urlStr_q.substring(start, end - 1);

                        token = extractedToken;
                        b1 = false;
                        b2 = false;
                        redirectUrl = "";
                        b4 = false;
                    } else {
                        b1 = false;
                        b2 = false;
                        token = "";
                        redirectUrl = "";
                        b4 = false;
                    }

                    // gdcaTakeVideo is stored globally and can be true only when the query map was
                    // parsed.
                    ExtendedApplication.isTestBuild = b3;

                    // A parsed map without a token key yields null, which is stored as an empty
                    // string.
                    ExtendedApplication.loginToken = token == null ? "" : token;

                    // uploadVideoAndImage starts the certificate flow with the current global
                    // session key, login token and flags.
                    if (b1) {
                        Boolean sFlag = ExtendedApplication.isTablet;
                        String sessKey = ExtendedApplication.sessionKey;
                        String loginTok = ExtendedApplication.loginToken;
                        Boolean testBuild = ExtendedApplication.isTestBuild;
                        CertificateLauncher.launch(activity, sFlag, sessKey, loginTok, "N", testBuild);
                    }

                    // && binds tighter than ||, so agreeKYCData alone opens the notification
                    // screen; otherwise the URL must contain onlineKYC.php?, the token must be
                    // non-empty, and either gdcaTakeVideo must be set or restoreForm must equal
                    // "1".
                    if (urlStr_q.contains("onlineKYC.php?") && !TextUtils.isEmpty(ExtendedApplication.loginToken)
                            && (b3 || Objects.equals(redirectUrl, "1")) || b4) {
                        Intent i1 = new Intent(activity, NotificateActivtiy.class);
                        activity.startActivity(i1);
                        activity.finish();
                    }

                    // This check runs independently of the one above, so both screens can be
                    // started in one pass.
                    if (b2 /*reUploadVideo*/) {
                        Intent i2 = new Intent(activity, Camera2VideoActivity.class);
                        activity.startActivity(i2);
                        ExtendedApplication.isTablet = true;
                        activity.finish();
                    }

                    // The URL is still loaded into this view after any of the launches above.
                    view.loadUrl(urlStr_q);

                } else if ("kycMode1".equals(kycMode) && urlStr_q.contains("statusEnquiry.php")) {
                    // In kycMode1, reaching the status enquiry page replaces this activity with
                    // SignPDFActivity.
                    activity.startActivity(new Intent(activity, SignPDFActivity.class));
                    activity.finish();

                } else if ("kycMode2".equals(kycMode) && urlStr_q.contains("statusEnquiry.php")) {
                    String encodedToken = null;
                    try {
                        // In kycMode2, the status enquiry URL is reloaded with the stored login
                        // token, URL-encoded as UTF-8, appended as an extra query parameter.
                        encodedToken = URLEncoder.encode(ExtendedApplication.loginToken, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    view.loadUrl(urlStr_q + "&token=" + encodedToken);

                } else {
                    view.loadUrl(urlStr_q);
                }
            }

            // Mode 3 always claims the request, so pages load only through the explicit loadUrl
            // calls above.
            return true;

        } else if (this.mode == 1) {
            // HkidrAgreementFragment redirect handler (field reuse)
            String urlStr = webResourceRequest.getUrl().toString();
            // The followed URL is recorded before loading, so onPageFinished can tell whether the
            // finished page is the current one.
            this.state = urlStr;
            view.loadUrl(urlStr);
            return true;

        } else if (mode == 0) {
            // FundOrderFragment agreement dialog handler
            String urlStr = webResourceRequest.getUrl().toString();
            // The agreement page reports its choice through the URL: isAgree=YES requests the fee
            // rate and closes the dialog, isAgree=NO only closes it, and any other link loads
            // normally.
            boolean isYes = urlStr.contains("isAgree=YES");
            Dialog dialog2 = (Dialog) this.state;
            if (isYes) {
                FundOrderFragment host2 = (FundOrderFragment) this.host;

                host2.requestFeeRate(false);
                dialog2.dismiss();

            } else if (urlStr.contains("isAgree=NO")) {
                dialog2.dismiss();

            } else {
                view.loadUrl(urlStr);
            }
            return true;

        } else {
            return super.shouldOverrideUrlLoading(view, webResourceRequest);
        }
    }

    @Override
    public void onPageStarted(WebView host, String url, Bitmap favIcon) {
        // Mode 3 skips the default handling; mode 2 shows the progress dialog only for PDF URLs;
        // other modes use the default.
        if (mode == 3) {
            return;
        }
        if (mode != 2) {
            super.onPageStarted(host, url, favIcon);
            return;
        }

        if (!url.contains(".pdf")) {
            return;
        }

        String[] messages = new String[0];
        SecWebViewActivity secController = (SecWebViewActivity) this.host;
        secController.showProgressDialog(messages);
        // Marks that the dialog was opened for a PDF, so onPageFinished closes it only once.
        secController.isLoaded = true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (mode == 3) {
            SecWebViewReDirectActivity secController = (SecWebViewReDirectActivity) this.host;
            secController.dismissProgressDialog();
            return;
        }
        if (mode != 2) {
            if (mode == 1) {
                super.onPageFinished(webView, url);
                String cur = (String) this.state;
                // When the finished page is the last followed URL and its content fits within the
                // view height without scrolling, the agreement is marked as if read to the end.
                if (cur.equals(url)
                        && ((ObservableWebView) webView).computeVerticalScrollRange() <= webView.getMeasuredHeight()) {
                    HkidrAgreementFragment fragment = (HkidrAgreementFragment) this.host;
                    fragment.updateAgreementState(true);
                }
                return;
            }

            super.onPageFinished(webView, url);
            return;
        }

        if (url.contains(".pdf")) {
            SecWebViewActivity secController = (SecWebViewActivity) this.host;
            // Closes the dialog only if a PDF load opened it, then clears the mark so a later
            // finish does not close it again.
            if (secController.isLoaded) {
                secController.dismissProgressDialog();
                secController.isLoaded = false;
            }

        } else {
            String kycModeObj = (String) this.state;
            // When a restore-form page finishes in kycMode, the URL text from a fixed offset
            // becomes both the page title and the global login token, and is passed as the "token"
            // extra to NotificateActivtiy.
            if ("kycMode".equals(kycModeObj) &&
                    url.contains("https://kyc1.host.example/AUTO/onlineKYC.php?restoreForm=1&token=")) {

                SecWebViewActivity secController = (SecWebViewActivity) this.host;
                secController.dismissProgressDialog();

                String suffix = url.substring(65);
                secController.pageTitle = suffix;

                // NOTE: result is discarded
                suffix.replace("&lang=", "");

                ExtendedApplication.loginToken = suffix;

                try {
                    Intent intent = new Intent(secController, NotificateActivtiy.class);
                    intent.putExtra("token", secController.pageTitle);
                    secController.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                SecWebViewActivity secController = (SecWebViewActivity) this.host;
                // Every other non-PDF page in mode 2 simply closes the progress dialog.
                secController.dismissProgressDialog();
            }
        }
    }
}
