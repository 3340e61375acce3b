/*
 * Web view callbacks shared by several screens, where the kind passed at construction decides both
 * the type the host is cast to and how page loads and link clicks are handled. Page start and
 * finish show and hide a progress dialog on the fund order and PPS screens, tel: and mailto: links
 * go to system apps, and pop-up links and PDFs are opened outside the view or through a viewer.
 * One kind parses a questionnaire result from the query parameters of a navigated URL and
 * broadcasts it, and another forwards encrypted PIN form data from custom URL schemes to a
 * callback. The host is cast on every call, so pairing a kind with the wrong host type fails with
 * a ClassCastException.
 */
package app.trade.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.MainActionListener;
import app.auth.PasswordClickListener;
import e2ee.ApiCallback;
import e2ee.E2eeKeyStore;
import app.market.request.TradeSession;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;
import hk.com.lanberel.ui.activity.SecWebViewRPQActivity;

public final class ActivityWebViewClient extends WebViewClient {
    /**
     * Host type for each kind: 0 FundOrderFragment, 1 GreyMarketPageFragment, 2
     * MainActionListener, 3 PasswordClickListener, 4 E2eeKeyStore, 5 FlutterWebViewActivity, 6
     * SecWebViewPPSActivity, 7 SecWebViewRPQActivity.
     */
    public final int kind;
    public final Object host;
    public ActivityWebViewClient(Object host, int kind){
        this.kind = kind;
        this.host = host;
    }
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch (kind){
            case 0: {
                FundOrderFragment fundOrderFragment = (FundOrderFragment) host;
                ((ExtendedActivity) fundOrderFragment.getActivity()).showProgressDialog();
                // URLs containing /GeneratePdf? or /PortfolioScanPdf? are stopped in the embedded
                // view and handed to an external browsable activity, and the view then reloads
                // FundOrderFragment.baseUrl to return to its base page.
                if (str.contains("/GeneratePdf?") || str.contains("/PortfolioScanPdf?")) {
                    fundOrderFragment.contentWebView.stopLoading();
                    TradeSession.instance.getUserSetting().getFundQuoteURL();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    fundOrderFragment.startActivity(intent);
                    fundOrderFragment.contentWebView.loadUrl(FundOrderFragment.baseUrl);
                }
            }
            break;
            case 6: {
                ((SecWebViewPPSActivity) host).showProgressDialog(new String[0]);
            }
            break;
            // Kind 7 does nothing on page start, not even the superclass call, and the same holds
            // in onPageFinished.
            case 7:
                break;
            default: {
                super.onPageStarted(webView, str, bitmap);
            }
        }
    }
    private void onPageStartedHook(WebView view, String url, Bitmap favicon){}
    public void onPageFinished(WebView webView, String str){
        switch (kind){
            case 0: {
                ((ExtendedActivity) ((FundOrderFragment) host).getActivity()).dismissProgressDialog();
            }
            break;
            case 6: {
                ((SecWebViewPPSActivity) host).dismissProgressDialog();
            }
            break;
            case 5: {
                // A page whose URL contains #/exit closes the Flutter host activity once it
                // finishes loading, and the superclass is still notified.
                if (str.contains("#/exit")) {
                    ((FlutterWebViewActivity) host).finish();
                }
                super.onPageFinished(webView, str);
            }
            break;
            case 7:
                break;
            default: {
                super.onPageFinished(webView, str);
            }
        }
    }
    private void onPageFinishedHook(WebView view, String url){}
    /**
     * Request-based overload. For every kind except 5 the superclass call forwards to the String
     * overload below, so that is where those kinds do their own URL handling.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest){
        switch (kind){
            case 5: {
                String uri = webResourceRequest.getUrl().toString();
                // Returning false lets the WebView load ordinary links itself; only URLs
                // containing isPopUp=Y are opened in an external browsable activity and consumed
                // with true.
                if (!uri.contains("isPopUp=Y")) return false;
                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    ((FlutterWebViewActivity) host).startActivity(intent);
                }
                return true;
            }
            default: return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent){
        switch (kind){
            case 1: {
                // For kind 1, an Enter key press the page did not consume hides the soft keyboard
                // for this view's window.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ((GreyMarketPageFragment) host).getContext().getSystemService("input_method");
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                    }
                }
            }
            // Kind 1 has no break, so it falls through and also passes the event to the
            // superclass.
            default: {
                super.onUnhandledKeyEvent(webView, keyEvent);
            }
        }
    }
    /**
     * String overload. On newer platforms it is reached through the superclass call in the request
     * overload, so kinds other than 5 end up here as well.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String str){
        switch (kind){
            case 0: {
                // Kind 0 keeps every navigation inside contentWebView and always returns true; a
                // URL ending in .pdf is appended as the url parameter of an online document
                // viewer, so a link ending report.pdf loads the viewer page rather than the raw
                // file.
                if (str.endsWith(".pdf")) {
                    ((FundOrderFragment) host).contentWebView.loadUrl("https://docs.google.com/viewer?url=" + str);
                    return true;
                }
                ((FundOrderFragment) host).contentWebView.loadUrl(str);
                return true;
            }
            case 2: {
                // tel: and mailto: links open the dialer and the mail composer through the
                // listener's activity and are consumed with true; http and https links are loaded
                // into the same view, and any other scheme falls through to false.
                if (str.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(str));
                    ((MainActionListener) host).activity.startActivity(intent);
                    return true;
                } else if (str.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(str));
                    ((MainActionListener) host).activity.startActivity(intent);
                    return true;
                } else if (str.startsWith("http:") || str.startsWith("https:")) {
                    webView.loadUrl(str);
                }
                return false;
            }
            // Same handling as kind 2, but the dialer and mail intents are launched through the
            // PasswordClickListener's activity.
            case 3: {
                if (str.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(str));
                    ((PasswordClickListener) host).activity.startActivity(intent);
                    return true;
                } else if (str.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(str));
                    ((PasswordClickListener) host).activity.startActivity(intent);
                    return true;
                } else if (str.startsWith("http:") || str.startsWith("https:")) {
                    webView.loadUrl(str);
                }
                return false;
            }
            // Parses the questionnaire result carried by the navigated URL. The URL is split on &,
            // and each piece is matched by substring, which lets the first piece keep the URL
            // prefix: "...?MarketGroup=HK" splits on = into "...?MarketGroup" and "HK".
            case 7:{
                String[] split = str.split("&");
                String marketGroup = "";
                String assetClass = "";
                String productFamily = "";
                String exoticDerivative = "";
                String riskTolerance = "";
                String exoticDerivativeScore = "";
                String knowledgeAndExperienceTotalScore = "";
                String riskToleranceScore = "";
                String investmentStrategy = "";
                String riskLevel = "";
                String rawInvestStrategy = "";
                String action = "";

                String assetClassScore = "";
                String productFamilyScore = "";
                String PiAssessmentScore = "";
                for (String data : split) {
                    if (data.contains("MarketGroup")) {
                        // The value is the text after the first = and before any second one. The
                        // -1 limit keeps a trailing empty string, so "MarketGroup=" yields an
                        // empty value. If several pieces match the same key, the last one wins.
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            marketGroup = value;
                        }
                    }
                    if (data.contains("AssetClass")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            assetClass = value;
                        }
                    }
                    if (data.contains("ProductFamily")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            productFamily = value;
                        }
                    }
                    if (data.contains("ExoticDerivative")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            exoticDerivative = value;
                        }
                    }
                    // Matching is case-sensitive, so this test does not fire on the lowercase
                    // riskToleranceScore key, which has its own branch; the same holds for
                    // ExoticDerivative, AssetClass and ProductFamily and their score keys.
                    if (data.contains("RiskTolerance")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            riskTolerance = value;
                        }
                    }
                    if (data.contains("exoticDerivativeScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            exoticDerivativeScore = value;
                        }
                    }
                    if (data.contains("knowledgeAndExperienceTotalScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            knowledgeAndExperienceTotalScore = value;
                        }
                    }
                    if (data.contains("riskToleranceScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            riskToleranceScore = value;
                        }
                    }
                    if (data.contains("InvestmentStrategy")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            investmentStrategy = value;
                        }
                    }
                    if (data.contains("RiskLevel")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            riskLevel = value;
                        }
                    }
                    if (data.contains("RawInvestStrategy")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            rawInvestStrategy = value;
                        }
                    }
                    if (data.contains("assetClassScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            assetClassScore = value;
                        }
                    }
                    if (data.contains("productFamilyScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            productFamilyScore = value;
                        }
                    }
                    if (data.contains("PiAssessmentScore")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            PiAssessmentScore = value;
                        }
                    }

                    // The ayaction parameter decides whether anything is sent, and it is read the
                    // same way as the other fields.
                    if (data.contains("ayaction")) {
                        String value = data.split("=", -1)[1];
                        if (value != null) {
                            action = value;
                        }
                    }
                }

                // Only an rpqform action finishes the RPQ activity and broadcasts every parsed
                // field under its key, limited to this app's package; any field missing from the
                // URL is sent as an empty string.
                if (action.equals("rpqform")) {
                    ((SecWebViewRPQActivity) host).finish();
                    SecWebViewRPQActivity context = (SecWebViewRPQActivity) host;
                    Intent intent = new Intent();
                    intent.setAction("rpq_done_notification");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("MarketGroup", marketGroup);
                    intent.putExtra("AssetClass", assetClass);
                    intent.putExtra("ProductFamily", productFamily);
                    intent.putExtra("ExoticDerivative", exoticDerivative);
                    intent.putExtra("RiskTolerance", riskTolerance);
                    intent.putExtra("exoticDerivativeScore", exoticDerivativeScore);
                    intent.putExtra("knowledgeAndExperienceTotalScore", knowledgeAndExperienceTotalScore);
                    intent.putExtra("riskToleranceScore", riskToleranceScore);
                    intent.putExtra("InvestmentStrategy", investmentStrategy);
                    intent.putExtra("RiskLevel", riskLevel);
                    intent.putExtra("RawInvestStrategy", rawInvestStrategy);
                    intent.putExtra("assetClassScore",assetClassScore);
                    intent.putExtra("productFamilyScore",productFamilyScore);
                    intent.putExtra("PiAssessmentScore",PiAssessmentScore);
                    context.sendBroadcast(intent);
                }
                // Always returns false, so the WebView still loads the URL whether or not a result
                // was broadcast.
                return false;
            }
            case 6: {
                webView.getUrl();
                // Reaching any URL that contains SecWebViewPPSActivity.PPS_BASE_URL closes the PPS
                // activity, while loading is still allowed.
                if (str.contains(SecWebViewPPSActivity.PPS_BASE_URL)) {
                    ((SecWebViewPPSActivity) host).finish();
                }
                return false;
            }
            case 4: {
                try {
                    if (str.startsWith("encryptchangepinresult://")) {
                        E2eeKeyStore data = (E2eeKeyStore) host;
                        if (data.callback != null) {
                            str = str.substring(25);
                        }
                    } else if (str.startsWith("encryptpinforam://")) {
                        ApiCallback callback = ((E2eeKeyStore) host).callback;
                        // Nothing is forwarded while no callback is registered on the key store.
                        if (callback != null) {
                            callback.onEncryptPinForm(str.substring(18));
                        }
                    } else if (str.startsWith("encryptchangepinforam://")) {
                        ApiCallback callback2 = ((E2eeKeyStore) host).callback;
                        if (callback2 != null) {
                            callback2.onEncryptChangePinForm(str.substring(24));
                        }
                    }
                } catch (Throwable ignored) {}
                return true;
            }
            default: return super.shouldOverrideUrlLoading(webView, str);
        }
    }
}
