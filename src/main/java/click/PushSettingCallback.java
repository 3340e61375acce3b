package click;

import java.io.IOException;

import app.settings.AppUtils;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.PushMessageActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Answer of the push service's bind_device (0) and replace_mappings (1): the switches already show the choice; a failure is told. */
public final class PushSettingCallback implements Callback {
    public final int kind;
    public final PushMessageActivity activity;

    public PushSettingCallback(PushMessageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        failed();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        response.close();
        if (!response.isSuccessful()) {
            failed();
        }
    }

    public final void failed() {
        switch (this.kind) {
            default:
                AppUtils.showMessageDialog(this.activity, this.activity.getString(R.string.error_http_error));
                return;
        }
    }
}
