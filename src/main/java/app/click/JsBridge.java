package app.click;

import android.app.Activity;

/**
 * The object the PPS payment page sees as "ok" (SecWebViewPPSActivity). The code names no call the page makes
 * on it; the page ends by loading SecWebViewPPSActivity.PPS_BASE_URL, which closes the screen (ActivityWebViewClient 6).
 */
public final class JsBridge {

    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }
}
