/*
 * Shows a web page whose URL comes in the launching Intent under contentUrlKey, with an agree and
 * a disagree button below it. onCreate loads the page into the WebView, wires the disagree and
 * agree buttons to IpoClickListener with tags 0 and 1, and redraws each button's plain colour
 * background as a BorderDrawable of the same colour.
 */
package hk.com.lanberel.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.click.IpoClickListener;
import app.ui.BorderDrawable;
import app.settings.AppUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

public class IPOAppActivity extends ExtendedActivity {
    /**
     * Built from the application context's package name when the class is first loaded, so
     * ExtendedApplication.appContext must be set before anything touches this class; callers put
     * the URL extra under this key.
     */
    public static final String contentUrlKey = ExtendedApplication.appContext.getPackageName() + ".CONTENT_URL";

    @Override
    public final boolean matchesChild(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override
    public int getLayoutResourceId() {
        // Picks one of two layouts by the app-wide login flag; both must hold contentWebView,
        // agreeButton and disagreeButton, since onCreate looks all three up.
        if (ExtendedApplication.loggedIn) {
            return R.layout.activity_cn_ipoapp;
        } else {
            return R.layout.activity_ipoapp;
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView contentWebView;
        Button btnAgree;
        Button btnQuit;
        // A failure while preparing or loading the page is only printed, so the buttons below are
        // still wired.
        try {
            contentWebView = (WebView) this.findViewById(R.id.contentWebView);
            // Installing a WebViewClient keeps followed links inside this WebView instead of
            // handing them to another app.
            contentWebView.setWebViewClient(new WebViewClient());
            String contentUrl = getIntent().getStringExtra(contentUrlKey);
            AppUtils.setupWebViewZoom(contentWebView, this);
            contentWebView.loadUrl(contentUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnAgree = (Button) this.findViewById(R.id.agreeButton);
        btnQuit = (Button) this.findViewById(R.id.disagreeButton);

        btnQuit.setOnClickListener(new IpoClickListener(this, 0));

        btnAgree.setOnClickListener(new IpoClickListener(this, 1));


        Drawable background = btnQuit.getBackground();
        // Only a plain ColorDrawable is replaced, and its colour is copied into the BorderDrawable
        // so the fill stays the same; any other background is left as it is.
        if (background instanceof ColorDrawable) {

            BorderDrawable drawable = new BorderDrawable();
            drawable.setFillColor(((ColorDrawable) background).getColor());
            drawable.setEdges(true, false, false, true);

            btnQuit.setBackgroundDrawable(drawable);
        }

        Drawable background2 = btnAgree.getBackground();
        if (background2 instanceof ColorDrawable) {

            BorderDrawable drawable = new BorderDrawable();
            drawable.setFillColor(((ColorDrawable) background2).getColor());
            // Same edge flags as the disagree button except the last, which is off here.
            drawable.setEdges(true, false, false, false);

            btnAgree.setBackgroundDrawable(drawable);
        }
    }

}
