package app.click;

import java.io.IOException;

import hk.com.lanberel.ui.activity.DisclaimerActivity;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the disclaimer's page (0) or its extra part (1) and has the activity show them together.
 */
public final class DisclaimerCallback implements Callback {
    public final DisclaimerActivity activity;
    public final int part;

    public DisclaimerCallback(DisclaimerActivity disclaimerActivity, int i) {
        this.activity = disclaimerActivity;
        this.part = i;
    }

    @Override
    public final void onFailure(Call call, IOException exc) {
        exc.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            String html = response.body().string();
            synchronized (this.activity) {
                if (this.part == 0) {
                    this.activity.contentHtml = html;
                } else {
                    this.activity.extraHtml = html;
                }
                this.activity.loadContent();
            }
        } finally {
            response.close();
        }
    }
}
