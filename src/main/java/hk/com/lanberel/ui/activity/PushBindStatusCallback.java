package hk.com.lanberel.ui.activity;

import android.widget.RadioGroup;

import hk.com.lanberel.pchk.trade.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Answer of the push service's get_bind_status: {@code enabled} (Y/N, the device) and {@code mappings_enabled}
 * ("Y,N,Y": trade, price alert, inbox, in the order replace_mappings sends them). The switches show it, then listen.
 */
public final class PushBindStatusCallback implements Callback {
    public final PushMessageActivity a;
    public final RadioGroup b;
    public final RadioGroup c;
    public final RadioGroup d;
    public final RadioGroup e;

    public PushBindStatusCallback(PushMessageActivity activity, RadioGroup bigSwitch, RadioGroup trade, RadioGroup price, RadioGroup inbox) {
        this.a = activity;
        this.b = bigSwitch;
        this.c = trade;
        this.d = price;
        this.e = inbox;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushBindStatusCallback.this.a.bindSwitchListeners();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        String enabled = "N";
        String[] mappings = {"N", "N", "N"};
        try {
            JSONObject json = new JSONObject(body);
            enabled = json.optString("enabled", "N");
            String[] values = json.optString("mappings_enabled", "N,N,N").split(",");
            System.arraycopy(values, 0, mappings, 0, Math.min(values.length, 3));
        } catch (Exception ignored) {
        }
        final boolean on = "Y".equals(enabled);
        final String[] flags = mappings;
        this.a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushMessageActivity activity = PushBindStatusCallback.this.a;
                activity.tradeEnabled = flags[0];
                activity.priceEnabled = flags[1];
                activity.inboxEnabled = flags[2];
                PushBindStatusCallback.this.b.check(on ? R.id.BigSwitchPushMessageEnableButton : R.id.BigSwitchPushMessageDisableButton);
                PushBindStatusCallback.this.c.check("Y".equals(flags[0]) ? R.id.tradeMessageLayoutEnableButton : R.id.tradeMessageLayoutDisableButton);
                PushBindStatusCallback.this.d.check("Y".equals(flags[1]) ? R.id.priceMessageLayoutEnableButton : R.id.priceMessageLayoutDisableButton);
                PushBindStatusCallback.this.e.check("Y".equals(flags[2]) ? R.id.inboxMessageLayoutEnableButton : R.id.inboxMessageLayoutDisableButton);
                activity.bindSwitchListeners();
            }
        });
    }
}
