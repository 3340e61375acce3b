/*
 * Push-notification settings screen that talks to a push service over HTTP GET URLs. Each request
 * builds its base the same way: ExtendedApplication.pushUrl, or the user's push service with
 * "/push/" appended when absent, then an action name and the same platform, app, version, mapping,
 * token and device query parameters. onResume asks for the bind status, and PushBindStatusCallback
 * receives the four radio groups. setPushEnabled turns all push on or off. replaceMappings sends
 * the trade, price and inbox mappings with their separate Y/N flags. Listeners are detached in
 * onPause and attached again by bindSwitchListeners. A broadcast receiver for
 * "savePushMessageMapping" is registered in onStart and removed in onStop.
 */
package hk.com.lanberel.ui.activity;

import util.StringUtils;
import app.calmevio.ActionReceiver;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.click.PushMessageCheckListener;
import click.PushSettingCallback;
import app.click.PushSwitchCheckListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.DeviceInfo;
import app.settings.HttpClientHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;

import format.NumberFormatter;

public class PushMessageActivity extends ExtendedActivity implements ResponseCallback {

    public String accountFilter = "";
    public String messageFilter = "";
    public String subscriptionFilter = "";
    /**
     * Per-type flags, each "Y" or "N" and starting at "N". replaceMappings joins them in trade,
     * price, inbox order, e.g. "Y,N,Y", which must line up with the order of the three mappings it
     * sends.
     */
    public String tradeEnabled = "N";
    public String priceEnabled = "N";
    public String inboxEnabled = "N";

    /**
     * Action names appended to the base URL path. They pick the service operation: bind the
     * device, read the bind status, or replace the mappings.
     */
    public final String bindDeviceAction = "bind_device";
    public final String bindStatusAction = "get_bind_status";
    public final String replaceMappingsAction = "replace_mappings";
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered through NumberFormatter with the base context, paired with the unregister
        // call in onStop.
        IntentFilter localIntentFilter = StringUtils.createIntentFilter("savePushMessageMapping");
        NumberFormatter.registerReceiver(PushMessageActivity.this.getBaseContext(), this.receiver, localIntentFilter);
    }

    /**
     * Field initializers run at construction, so the receiver exists before onStart first
     * registers it.
     */
    public final ActionReceiver receiver = new ActionReceiver(this, 28);

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // With the listeners cleared, check changes made while the screen is paused or being
            // restored cannot start push requests until bindSwitchListeners attaches them again.
            // Catching Throwable keeps a missing view from aborting the pause.
            RadioGroup bigSwitchSegmentGroup = findViewById(R.id.BigSwitchPushMessageSegmentGroup);
            RadioGroup tradeMessageSegmentGroup = findViewById(R.id.tradeMessageLayoutrSegmentGroup);
            RadioGroup priceMessageSegmentGroup = findViewById(R.id.priceMessageLayoutrSegmentGroup);
            RadioGroup inboxMessageSegmentGroup = findViewById(R.id.inboxMessageLayoutrSegmentGroup);

            bigSwitchSegmentGroup.setOnCheckedChangeListener(null);
            tradeMessageSegmentGroup.setOnCheckedChangeListener(null);
            priceMessageSegmentGroup.setOnCheckedChangeListener(null);
            inboxMessageSegmentGroup.setOnCheckedChangeListener(null);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        RadioGroup bigSwitchSegmentGroup = findViewById(R.id.BigSwitchPushMessageSegmentGroup);
        RadioGroup tradeMessageSegmentGroup = findViewById(R.id.tradeMessageLayoutrSegmentGroup);
        RadioGroup priceMessageSegmentGroup = findViewById(R.id.priceMessageLayoutrSegmentGroup);
        RadioGroup inboxMessageSegmentGroup = findViewById(R.id.inboxMessageLayoutrSegmentGroup);
        final LinearLayout tradeMessageLayout = findViewById(R.id.tradeMessageLayout);
        final LinearLayout priceMessageLayout = findViewById(R.id.priceMessageLayout);
        final LinearLayout inboxMessageLayout = findViewById(R.id.inboxMessageLayout);
        // The three per-type layouts stay hidden while the bind-status request is being set up,
        // and the runnable below shows them again.
        tradeMessageLayout.setVisibility(View.INVISIBLE);
        priceMessageLayout.setVisibility(View.INVISIBLE);
        inboxMessageLayout.setVisibility(View.INVISIBLE);

        try {

            String pushServiceUrl = ExtendedApplication.pushUrl;

            TradeSession tradeSession = TradeSession.instance;

            // Base URL choice, e.g. a push service "svc" becomes "svc/push/" and then
            // "svc/push/get_bind_status?platform=Android&app_id=...". A value that already
            // contains "/push/" anywhere is used as is, so it has to end with "/push/" for the
            // action name to join correctly.
            if (tradeSession.getUserSetting().getPushService() != null) {
                String ps = tradeSession.getUserSetting().getPushService();

                if (!ps.contains("/push/"))
                    ps = ps + "/push/";

                pushServiceUrl = ps;

            }

            pushServiceUrl += bindStatusAction;

            String platform = "Android";    //HARDCODE
            String appId = getPackageName();
            String version = DeviceInfo.getAppVersion();
            String mapping = tradeSession.getUserSetting().getPushAccountPrefix();
            String token = null;
            String deviceId = DeviceInfo.getUniqueId();

            pushServiceUrl += "?platform=" + platform;
            pushServiceUrl += "&app_id=" + appId;
            pushServiceUrl += "&version=" + version;
            pushServiceUrl += "&mapping=" + mapping;
            pushServiceUrl += "&token=" + token;
            pushServiceUrl += "&device_id=" + deviceId;


            // The reply is handled asynchronously by PushBindStatusCallback, which is given the
            // four radio groups. Any exception while building or sending shows the HTTP error
            // dialog instead.
            HttpClientHolder.getInstance().fetchAsync(pushServiceUrl,
                    new PushBindStatusCallback(this, bigSwitchSegmentGroup, tradeMessageSegmentGroup, priceMessageSegmentGroup, inboxMessageSegmentGroup));

        } catch (Exception e) {
            showLoadingError();
        }

        // Scheduled whether or not the request could be sent, so the layouts reappear even after
        // an error; 300L is passed to runOnMainThread with the runnable.
        ExtendedApplication.instance.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                tradeMessageLayout.setVisibility(View.VISIBLE);
                priceMessageLayout.setVisibility(View.VISIBLE);
                inboxMessageLayout.setVisibility(View.VISIBLE);
            }
        }, 300L);
    }


    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Errors from unregistering are swallowed, so stopping never fails because of the
            // receiver.
            unregisterReceiver(this.receiver);
        } catch (Exception e) {

        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int id) {

    }

    @Override
    public final void onFinished() {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_sec_push_message;
    }

    @Override
    public final boolean matchesChild(int code, int index, Object data) {
        return false;
    }

    /**
     * Builds the same URL as onResume but with the bind_device action and a single enabled flag, Y
     * or N, for all push. The reply goes to PushSettingCallback with 0, while replaceMappings
     * passes 1. Failures show the error dialog.
     */
    public final void setPushEnabled(final boolean enabled) {
        try {

            String pushServiceUrl = ExtendedApplication.pushUrl;

            TradeSession tradeSession = TradeSession.instance;

            if (tradeSession.getUserSetting().getPushService() != null) {
                String ps = tradeSession.getUserSetting().getPushService();

                if (!ps.contains("/push/"))
                    ps = ps + "/push/";

                pushServiceUrl = ps;
            }

            pushServiceUrl += bindDeviceAction;

            String platform = "Android";    //HARDCODE
            String appId = getPackageName();
            String version = DeviceInfo.getAppVersion();
            String mapping = tradeSession.getUserSetting().getPushAccountPrefix();
            String token = null;
            String deviceId = DeviceInfo.getUniqueId();

            pushServiceUrl += "?platform=" + platform;
            pushServiceUrl += "&app_id=" + appId;
            pushServiceUrl += "&version=" + version;
            pushServiceUrl += "&mapping=" + mapping;
            pushServiceUrl += "&token=" + token;
            pushServiceUrl += "&device_id=" + deviceId;

            if (enabled) {
                pushServiceUrl += "&enabled=Y";
            } else {
                pushServiceUrl += "&enabled=N";
            }

            HttpClientHolder.getInstance().fetchAsync(pushServiceUrl, new PushSettingCallback(this, 0));

        } catch (Exception e) {
            showLoadingError();
        }
    }

    /**
     * Same base-URL rule as the other requests, assigned straight to pushServiceUrl.
     */
    public final void replaceMappings() {
        try {
            String pushServiceUrl = ExtendedApplication.pushUrl;

            TradeSession tradeSession = TradeSession.instance;

            if (tradeSession.getUserSetting().getPushService() != null) {
                pushServiceUrl = tradeSession.getUserSetting().getPushService();

                if (!pushServiceUrl.contains("/push/"))
                    pushServiceUrl = pushServiceUrl + "/push/";
            }

            pushServiceUrl += replaceMappingsAction;

            String platform = "Android";    //HARDCODE
            String appId = getPackageName();
            String version = DeviceInfo.getAppVersion();
            // Three comma-separated mappings built from the account prefix, e.g. prefix "P" gives
            // "PTRADE,PPALERT,PINBOX". With the flags "Y,N,Y", trade and inbox are enabled and
            // price is not.
            String mapping = tradeSession.getUserSetting().getPushAccountPrefix() + "TRADE," + tradeSession.getUserSetting().getPushAccountPrefix() + "PALERT," + tradeSession.getUserSetting().getPushAccountPrefix() + "INBOX";
            String token = null;
            String deviceId = DeviceInfo.getUniqueId();

            pushServiceUrl += "?platform=" + platform;
            pushServiceUrl += "&app_id=" + appId;
            pushServiceUrl += "&version=" + version;
            pushServiceUrl += "&mapping=" + mapping;
            pushServiceUrl += "&token=" + token;
            pushServiceUrl += "&device_id=" + deviceId;
            pushServiceUrl += "&enabled=" + tradeEnabled + "," + priceEnabled + "," + inboxEnabled;

            HttpClientHolder.getInstance().fetchAsync(pushServiceUrl, new PushSettingCallback(this, 1));

        } catch (Exception e) {
            showLoadingError();
        }
    }

    /**
     * Shared failure path for all three requests, showing the generic HTTP error text in a dialog.
     */
    public final void showLoadingError() {
        AppUtils.showMessageDialog(this, getString(R.string.error_http_error));
    }

    public final void bindSwitchListeners() {
        final RadioGroup bigSwitchSegmentGroup = findViewById(R.id.BigSwitchPushMessageSegmentGroup);
        final RadioGroup tradeMessageSegmentGroup = findViewById(R.id.tradeMessageLayoutrSegmentGroup);
        final RadioGroup priceMessageSegmentGroup = findViewById(R.id.priceMessageLayoutrSegmentGroup);
        final RadioGroup inboxMessageSegmentGroup = findViewById(R.id.inboxMessageLayoutrSegmentGroup);
        final LinearLayout tradeMessageLayout = findViewById(R.id.tradeMessageLayout);
        final LinearLayout priceMessageLayout = findViewById(R.id.priceMessageLayout);
        final LinearLayout inboxMessageLayout = findViewById(R.id.inboxMessageLayout);
        // The master switch listener gets the three layouts. The per-type listeners get indexes 0,
        // 1 and 2, in the same trade, price, inbox order used by replaceMappings.
        bigSwitchSegmentGroup.setOnCheckedChangeListener(new PushSwitchCheckListener(PushMessageActivity.this, tradeMessageLayout, priceMessageLayout, inboxMessageLayout));
        tradeMessageSegmentGroup.setOnCheckedChangeListener(new PushMessageCheckListener(PushMessageActivity.this, 0));
        priceMessageSegmentGroup.setOnCheckedChangeListener(new PushMessageCheckListener(PushMessageActivity.this, 1));
        inboxMessageSegmentGroup.setOnCheckedChangeListener(new PushMessageCheckListener(PushMessageActivity.this, 2));
    }

}
