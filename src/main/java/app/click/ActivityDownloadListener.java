package app.click;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** A download link in the web screens (0 FlutterWebViewActivity, 1 SecWebViewActivity) opens outside the app. */
public final class ActivityDownloadListener implements DownloadListener {
    public final int kind;
    public final Activity activity;

    public ActivityDownloadListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        switch (this.kind) {
            default:
                try {
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
