/*
 * WebView chrome callbacks whose behaviour is chosen by the integer type given at construction.
 * Type 0 grants geolocation to any requesting origin, types 1 and 2 answer new-window requests
 * with a fresh WebView, and every other type keeps the default WebChromeClient behaviour.
 */
package app.calmevio;

import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebChromeHandler extends WebChromeClient {
    public final int type;

    public WebChromeHandler(int type) {
        super();
        this.type = type;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.type) {
            case 0: {
                // Allows the origin for this request only, because the third argument false means
                // the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                break;
            }
            default: {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                break;
            }

        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        switch (this.type) {
            case 1: {
                // The popup WebView shares the opener's context and is returned through the
                // WebViewTransport carried in resultMsg.obj; sendToTarget delivers it, and
                // returning true reports that a window was created.
                WebView popupView = new WebView(view.getContext());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popupView);
                resultMsg.sendToTarget();
                return true;
            }
            case 2: {
                WebView popupView = new WebView(view.getContext());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popupView);
                resultMsg.sendToTarget();
                return true;
            }
            default: {
                // The default WebChromeClient returns false, so no new window is opened.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        }
    }
}
