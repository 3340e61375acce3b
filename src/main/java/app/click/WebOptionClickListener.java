package app.click;

import android.view.View;

import hk.com.lanberel.ui.activity.FlutterWebViewActivity;

/** FlutterWebViewActivity's header buttons: 0 refresh, 1 back. */
public final class WebOptionClickListener implements View.OnClickListener {
    public final int kind;
    public final FlutterWebViewActivity activity;

    public WebOptionClickListener(FlutterWebViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.webView.reload();
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
