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
    public final PushMessageActivity activity;
    public final RadioGroup bigSwitch;
    public final RadioGroup trade;
    public final RadioGroup price;
    public final RadioGroup inbox;

    public PushBindStatusCallback(PushMessageActivity activity, RadioGroup bigSwitch, RadioGroup trade, RadioGroup price, RadioGroup inbox) {
        this.activity = activity;
        this.bigSwitch = bigSwitch;
        this.trade = trade;
        this.price = price;
        this.inbox = inbox;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushBindStatusCallback.this.activity.bindSwitchListeners();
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
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PushMessageActivity activity = PushBindStatusCallback.this.activity;
                activity.tradeEnabled = flags[0];
                activity.priceEnabled = flags[1];
                activity.inboxEnabled = flags[2];
                PushBindStatusCallback.this.bigSwitch.check(on ? R.id.BigSwitchPushMessageEnableButton : R.id.BigSwitchPushMessageDisableButton);
                PushBindStatusCallback.this.trade.check("Y".equals(flags[0]) ? R.id.tradeMessageLayoutEnableButton : R.id.tradeMessageLayoutDisableButton);
                PushBindStatusCallback.this.price.check("Y".equals(flags[1]) ? R.id.priceMessageLayoutEnableButton : R.id.priceMessageLayoutDisableButton);
                PushBindStatusCallback.this.inbox.check("Y".equals(flags[2]) ? R.id.inboxMessageLayoutEnableButton : R.id.inboxMessageLayoutDisableButton);
                activity.bindSwitchListeners();
            }
        });
    }
}
