package app.auth;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;


import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.settings.LanguageManager;
import app.settings.ServiceClient;
import app.settings.TaskRunnable;
import app.trade.ui.ClickActionListener;
import app.ui.OnItemClickListener;
import app.ui.OnSelectListener;
import app.ui.SelectPopupLayout;
import app.ui.HkidrAgreementFragment;
import biometric.FingerprintAuthenticator;
import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.gartador.stocktrader.ui.isl.utils.SLPopoverView;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.xml.model.WatchlistModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Merged listener of several owners, by id: 1 the authenticator's bottom navigation, 2 the SMS code for the
 * token registration, 11/13/14 the chart's period popover (screen, popover, popup list), 24 the web watchlist, 26 the fingerprint result, 27 the HKIDR agreement's scrolling,
 * 28 the landscape chart's product, 29 the app-update check.
 */
public final class HttpCallback extends FingerprintManager.AuthenticationCallback
        implements Callback, BottomNavigationView.OnNavigationItemSelectedListener, View.OnScrollChangeListener,
        OnItemClickListener, OnSelectListener {
    public final int id;
    public final Object owner;
    // 28: the chart activity, for TaskRunnable 4
    public final Object activity;

    public HttpCallback(Object owner, int id) {
        this.id = id;
        this.owner = owner;
        this.activity = owner;
    }

    // 1
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        LanberelFragmentMainActivity activity = (LanberelFragmentMainActivity) this.owner;
        int itemId = item.getItemId();
        if (itemId == R.id.action_pinlist) {
            LanberelFragmentMainActivity.showPinListView();
        } else if (itemId == R.id.action_qrscanner) {
            activity.showRegistration();
        } else if (itemId == R.id.action_setting) {
            activity.showSettingView();
        } else {
            return false;
        }
        return true;
    }

    // 2: the six-digit code of the registration SMS goes into the registration page's focused field
    public void onSmsReceived(String message) {
        final LanberelRegistrationView view = (LanberelRegistrationView) this.owner;
        final String code = LanberelRegistrationView.extractDigits(6, message);
        if (code.length() == 0 || view.webView == null) {
            return;
        }
        view.webView.post(new Runnable() {
            @Override
            public void run() {
                view.webView.loadUrl("javascript:(function(){var e=document.activeElement;if(e){e.value='" + code + "';}})()");
            }
        });
    }

    // 13: an item of the popup list selects it
    @Override
    public void onItemClick(int position) {
        SelectPopupLayout layout = (SelectPopupLayout) this.owner;
        layout.adapter.setSelectedPosition(position);
        if (layout.selectListener != null) {
            layout.selectListener.onSelect(position);
        }
    }

    @Override
    public void onSelect(int index) {
        if (this.id == 14) {
            // the popover shows the period chosen, closes and tells its screen
            SLPopoverView popover = (SLPopoverView) this.owner;
            popover.selectedIndex = Integer.valueOf(index);
            popover.anchorView.setText(popover.labels[index]);
            popover.dismissPopup();
            if (popover.selectListener != null) {
                popover.selectListener.onSelect(index);
            }
        } else {
            // 11: the chart reloads for the period chosen
            SLChartingViewController controller = (SLChartingViewController) this.owner;
            if (controller.chartTypeIndex != index) {
                controller.chartTypeIndex = index;
                SLChartingViewController.savedChartType = index;
                controller.refreshChart();
            }
        }
    }

    // 27: the agreement can be accepted once read to its end
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        WebView webView = (WebView) v;
        if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + scrollY) <= 1) {
            ((HkidrAgreementFragment) this.owner).updateAgreementState(true);
        }
    }

    // 26
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        ((FingerprintAuthenticator) this.owner).complete(true);
    }

    @Override
    public void onAuthenticationFailed() {
        ((FingerprintAuthenticator) this.owner).onNotMatch();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        ((FingerprintAuthenticator) this.owner).complete(false);
    }

    // 24, 28, 29
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            return;
        }
        String body = response.body().string();
        try {
            switch (this.id) {
                case 24: {
                    // {"setting":"EXCH:CODE,EXCH:CODE,..."}: the watchlist kept on the web, added to this device's
                    JSONObject json = new JSONObject(body);
                    String value = json.optString("setting", "");
                    ServiceClient client = ServiceClient.INSTANCE;
                    String key = ServiceClient.keyFor(ServiceClient.watchlistName);
                    WatchlistModel model = client.loadWatchList(key);
                    boolean changed = false;
                    for (String item : value.split(",")) {
                        String[] parts = item.trim().split(":");
                        if (parts.length == 2 && model.addProduct(parts[0], parts[1], null, null)) {
                            changed = true;
                        }
                    }
                    if (changed) {
                        client.saveWatchList(model, key);
                    }
                    return;
                }
                case 28: {
                    // /api/MarketData/Product: {"p":[{"pid":"EXCH:CODE","d":{"1":last,"26":lot,"24":name,"25":local name,"66":prev close}}]}
                    final LanberelChartActivity activity = (LanberelChartActivity) this.owner;
                    JSONArray products = new JSONObject(body).getJSONArray("p");
                    if (products.length() == 0) {
                        return;
                    }
                    JSONObject data = products.getJSONObject(0).getJSONObject("d");
                    String name = data.optString(LanguageManager.INSTANCE.getCurrentAppLangauge() != 1 ? "25" : "24", data.optString("24"));
                    activity.stock.setStockName(name);
                    activity.productName = name;
                    activity.stock.setNewPrice(Float.parseFloat(data.optString("1", "0")));
                    activity.stock.setPrevClosePrice(Float.parseFloat(data.optString("66", "0")));
                    activity.stock.setHand(Integer.parseInt(data.optString("26", "0")));
                    activity.loadState = 1;
                    activity.runOnUiThread(new TaskRunnable(this, 4));
                    return;
                }
                default: {
                    // {"download_link","is_force_upgrade","is_optional_upgrade"}
                    final BeforeLoginMainActivity activity = (BeforeLoginMainActivity) this.owner;
                    JSONObject json = new JSONObject(body);
                    final String downloadLink = json.getString("download_link");
                    final boolean force = "True".equals(json.optString("is_force_upgrade"));
                    boolean optional = "True".equals(json.optString("is_optional_upgrade"));
                    if (!force && !optional) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage(R.string.message_new_version_upgrade);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.alert_update, new ClickActionListener(downloadLink, 16));
                            if (!force) {
                                builder.setNegativeButton(R.string.alert_cancel_title, null);
                            }
                            builder.show();
                        }
                    });
                    return;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
