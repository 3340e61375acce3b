package app.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.trade.ui.AuthClickListener;
import app.trade.ui.ClickActionListener;
import app.trade.ui.CoInfoRelatedFragment;
import app.trade.ui.HistoryChartTask;
import app.trade.ui.ProductInfoTask;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.Quote;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's merged web answers; {@code target} is the owner. 0 a stock's fundamentals for the quote screen,
 * 11 related warrants, 12 and 14 the settings file (an upgrade offer before going on), 13 the deposit time dialog's
 * owner (DateTimeDialog hands its pick to ViewClickListener 1), 16 a product's data and 17 its history for ChartFragment.
 */
public final class CallbackAdapter implements Callback {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        switch (this.kind) {
            case 11:
                ((CoInfoRelatedFragment) this.target).loading = false;
                return;
            case 12:
            case 14:
                proceed(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        response.close();
        try {
            switch (this.kind) {
                case 0: {
                    // FDURLFormatCfg: {"pt","pe","y","mc","ml","mh","yl","yh","cp","sp","iv","dte","isc","eg"} (as CallbackHandler 0)
                    QuoteDetailFragment fragment = (QuoteDetailFragment) this.target;
                    JSONObject json = new JSONObject(body);
                    Quote quote = fragment.quote;
                    quote.p_e = json.optDouble("pe", 0);
                    quote.yield = json.optDouble("y", 0);
                    quote.setMarketCapDoubleString(json.optString("mc", ""));
                    quote.month1Low = json.optDouble("ml", 0);
                    quote.month1High = json.optDouble("mh", 0);
                    quote.week52Low = json.optDouble("yl", 0);
                    quote.week52High = json.optDouble("yh", 0);
                    quote.callPrice = json.optDouble("cp", 0);
                    quote.e_price = json.optDouble("sp", 0);
                    quote.i_v = json.optDouble("iv", 0);
                    quote.daysToExp = json.optInt("dte", 0);
                    quote.isc = json.optLong("isc", 0);
                    quote.egRatio = json.optDouble("eg", 0);
                    quote.calculate();
                    new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 1));
                    return;
                }
                case 11: {
                    // /api/MarketData/Product f=204 (calls) / 205 (puts): "CODEc,CODEp,..." in rows of three
                    final CoInfoRelatedFragment fragment = (CoInfoRelatedFragment) this.target;
                    fragment.loading = false;
                    String field = CoInfoRelatedFragment.getQuoteField(fragment, new JSONObject(body), fragment.relatedType == 4 ? "205" : "204");
                    ArrayList<String> calls = new ArrayList<>();
                    ArrayList<String> puts = new ArrayList<>();
                    for (String code : field == null ? new String[0] : field.split(",")) {
                        if (code.indexOf('c') != -1) {
                            calls.add(code.substring(0, code.indexOf('c')));
                        } else if (code.indexOf('p') != -1) {
                            puts.add(code.substring(0, code.indexOf('p')));
                        }
                    }
                    fragment.items.clear();
                    for (int i = 0; i < calls.size() || i < puts.size(); i += 3) {
                        fragment.items.add(new CoInfoRelatedItem(at(calls, i), at(calls, i + 1), at(calls, i + 2), at(puts, i), at(puts, i + 1), at(puts, i + 2)));
                    }
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.reloadData();
                        }
                    });
                    return;
                }
                case 12:
                case 14: {
                    JSONObject settings = null;
                    try {
                        settings = response.isSuccessful() ? new JSONObject(body) : null;
                    } catch (org.json.JSONException e) {
                        e.printStackTrace();
                    }
                    proceed(settings);
                    return;
                }
                case 16: {
                    ProductInfoTask task = (ProductInfoTask) this.target;
                    JSONObject product = new JSONObject(body);
                    task.pendingList.add(product);
                    // /api/MarketData/Product: {"p":[{"pid":"EXCH:CODE","d":{"1":last,"26":lot,"24":name,"66":prev close}}]}
                    JSONArray products = product.optJSONArray("p");
                    if (products != null && products.length() > 0) {
                        JSONObject data = products.getJSONObject(0).getJSONObject("d");
                        final app.trade.ui.ChartFragment chart = task.owner;
                        chart.stock.setStockName(data.optString("24", chart.productCode));
                        chart.stock.setNewPrice(Float.parseFloat(data.optString("1", "0")));
                        chart.stock.setPrevClosePrice(Float.parseFloat(data.optString("66", "0")));
                        chart.stock.setHand(Integer.parseInt(data.optString("26", "0")));
                        if (chart.getActivity() != null) {
                            chart.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    chart.showChart();
                                }
                            });
                        }
                    }
                    return;
                }
                case 17: {
                    Object json = new org.json.JSONTokener(body).nextValue();
                    ((HistoryChartTask) this.target).result = json instanceof JSONArray ? (JSONArray) json : ((JSONObject) json).optJSONArray("data");
                    final app.trade.ui.ChartFragment presenter = ((HistoryChartTask) this.target).presenter;
                    java.util.ArrayList<trade.period.PriceBar> bars = new java.util.ArrayList<>();
                    app.trade.ui.ChartFragment.parseBars(body, bars);
                    presenter.chartItems.clear();
                    presenter.chartItems.addAll(bars);
                    if (presenter.getActivity() != null) {
                        presenter.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.showChart();
                            }
                        });
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String at(ArrayList<String> list, int i) {
        return i < list.size() ? list.get(i) : "";
    }

    /** 12, 14: an offered upgrade is shown (as HttpCallback 29); 12 then goes on to the password reset. */
    public final void proceed(final JSONObject settings) {
        final android.app.Fragment fragment = this.kind == 12 ? ((AuthClickListener) this.target).owner : (android.app.Fragment) this.target;
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ExtendedActivity) activity).dismissProgressDialog();
                String link = settings == null ? "" : settings.optString("download_link", "");
                boolean force = settings != null && "True".equals(settings.optString("is_force_upgrade"));
                boolean optional = settings != null && "True".equals(settings.optString("is_optional_upgrade"));
                if (link.length() > 0 && (force || optional)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.message_new_version_upgrade);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.alert_update, new ClickActionListener(link, 16));
                    if (!force) {
                        builder.setNegativeButton(R.string.alert_cancel_title, null);
                    }
                    builder.show();
                    if (force) {
                        return;
                    }
                }
                if (CallbackAdapter.this.kind == 12) {
                    Intent intent = new Intent(activity, ResetPasswordActivity.class);
                    intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                    intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    fragment.startActivity(intent);
                }
            }
        });
    }
}
