package app.click;

import java.io.IOException;

import app.settings.TaskRunnable;

import hk.com.lanberel.ui.activity.SecWebViewActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** SecWebViewActivity's page (0) and its footer (1): each kept, then the page is shown composed (TaskRunnable 13, 14). */
public final class ResponseHandler implements Callback {
    public final int kind;
    public final SecWebViewActivity page;

    public ResponseHandler(SecWebViewActivity page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            String html = response.body().string();
            switch (this.kind) {
                case 0:
                    this.page.baseHtml = html;
                    this.page.runOnUiThread(new TaskRunnable(this, 13));
                    return;
                default:
                    this.page.footerHtml = html;
                    this.page.runOnUiThread(new TaskRunnable(this, 14));
                    return;
            }
        } finally {
            response.close();
        }
    }
}
