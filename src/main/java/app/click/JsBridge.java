package app.click;

import hk.com.lanberel.ui.activity.SecWebViewPPSActivity;

/**
 * The object the PPS payment page sees as "ok". The code names no call the page makes on it; the page
 * ends by loading SecWebViewPPSActivity.PPS_BASE_URL, which closes the screen (ActivityWebViewClient 6).
 */
public final class JsBridge {

    public final SecWebViewPPSActivity activity;

    public JsBridge(SecWebViewPPSActivity activity) {
        this.activity = activity;
    }
}
