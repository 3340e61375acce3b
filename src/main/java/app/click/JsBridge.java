package app.click;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The PPS payment page's "ok" object: the page closes its screen when the payment is done.
 */
public final class JsBridge {
    public final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
