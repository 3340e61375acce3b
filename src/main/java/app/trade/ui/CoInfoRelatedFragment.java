/*
 * Shows a list of instruments related to one stock code and refreshes it when the code changes or
 * the fragment becomes visible. setStockCode calls refreshMarketInfo only when the code really
 * changes. refreshMarketInfo takes one of two paths, chosen by AppConfig's forcePriceStreamingV2
 * flag: it either sends an HTTP request built from a URL, answered through CallbackAdapter mode
 * 11, or runs a CoInfoRelatesRequest through the spice manager, answered through
 * CoInfoResponseListener mode 4. The fragment owns the items list, and reloadData hands it to the
 * adapter. The adapter is only created in onViewCreated, so reloadData needs the view to exist.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoRelatesRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.BaseMarketFragment;
import app.callback.StockCodeListener;
import app.callback.CallbackAdapter;
import app.market.list.CoInfoRelatedAdapter;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import app.settings.DzhiPriceManager;
import app.wrapper.HttpManager;
import app.wrapper.WrapperRegistry;
import checks.StringChecks;
import text.StringUtils;

public final class CoInfoRelatedFragment extends BaseMarketFragment implements StockCodeListener {
    public ListView listView;
    public TextView titleView;
    public TextView leftView;
    public TextView rightView;
    /**
     * Picks the header texts in onViewCreated. 3 gives the warrant title with call/put labels, 4
     * gives the CBBC title with bull/bear labels, and any other value keeps the layout's own
     * texts. The value is also passed to CoInfoRelatesRequest.
     */
    public int relatedType;

    public CoInfoRelatedAdapter adapter;
    /**
     * One list instance for the fragment's whole life. It is cleared in place, and reloadData
     * passes this same object to the adapter.
     */
    public final ArrayList items;
    /**
     * Last code given to setStockCode. On the streaming path refreshMarketInfo may overwrite it
     * with a five-digit, zero-padded form.
     */
    public String stockCode;
    public CoInfoRelates relates;
    /**
     * Set just before the streaming-path request is sent. While it is true, that path returns
     * without sending another request.
     */
    public boolean loading = false;

    public CoInfoRelatedFragment() {
        super(0);
        items = new ArrayList<>();
    }

    /**
     * Returns the string under key from the "d" object of the first element of the "p" array. It
     * returns null when that array is empty or absent, or when any lookup throws, because every
     * Throwable is swallowed. For example, {"p":[{"pid":"A","d":{"x":"7"}}]} with key "x" gives
     * "7".
     */
    public static String getQuoteField(CoInfoRelatedFragment coInfoRelatedFragment, JSONObject jSONObject, String key) {
        // Runs outside the try, so a null fragment argument throws NullPointerException here
        // instead of returning null.
        coInfoRelatedFragment.getClass();
        String value = null;
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("p");
            if (jSONArray != null && jSONArray.length() > 0) {
                String pid = jSONArray.getJSONObject(0).getString("pid");
                if (pid.contains(":")) {
                    String[] parts = pid.split(":");
                    String prefix = parts[0];
                    String suffix = parts[1];
                }
                // Only the first element of "p" is read; any later elements are ignored.
                return jSONArray.getJSONObject(0).getJSONObject("d").getString(key);
            }
        } catch (Throwable th) {
        }
        return value;
    }

    @Override
    public final void onVisible() {
        // Each time the fragment becomes visible, the data is fetched again for the current code.
        refreshMarketInfo();
    }

    public int getRelatedType() {
        return relatedType;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.fragment_cn_coinfo_related, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        titleView = (TextView) view.findViewById(R.id.title_textview);
        leftView = (TextView) view.findViewById(R.id.left_textview);
        rightView = (TextView) view.findViewById(R.id.right_textview);

        if (relatedType == 3) {
            titleView.setText(R.string.coinfo_related_warrants);
            leftView.setText(R.string.derivativeselect_product_sub_type_c);
            rightView.setText(R.string.derivativeselect_product_sub_type_p);
        } else if (relatedType == 4) {
            titleView.setText(R.string.coinfo_related_cbbcs);
            leftView.setText(R.string.coinfo_related_bull);
            rightView.setText(R.string.coinfo_related_bear);
        }

        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new CoInfoRelatedAdapter(1, items);
        listView.setAdapter(adapter);
    }

    @Override
    public final void refreshMarketInfo() {
        // With a null or empty code, nothing is requested. relates and items are cleared so the
        // list shows nothing.
        if (StringChecks.isNotEmpty(stockCode)) {
            if (AppConfig.getInstance().forcePriceStreamingV2) {
                try {
                    // Numeric codes are padded to five digits, so "5" becomes "00005". A
                    // non-numeric code throws NumberFormatException, which is caught, and the code
                    // stays as it was. Since the padded form is written back to the field, a later
                    // setStockCode("5") no longer matches it and starts a refresh.
                    int parsedStockCode = Integer.parseInt(stockCode);
                    stockCode = String.format("%05d", parsedStockCode);
                } catch (Throwable th) {
                }

                String stockCodeLocal = stockCode;
                // The request time is added to the query, so every request URL is different.
                long currTimeMillis = System.currentTimeMillis();

                String cache = DzhiPriceManager.instance.getUsername();
                String cache_security_token = AppConfig.getInstance().getFd2Token();

                // The query carries the user name, the padded code after an exchange prefix, the
                // token from AppConfig, the JSON format flag, a field list and the timestamp.
                String str_url_rel = "/api/MarketData/Product?uid=" + cache +
                        "&P=HKEX:" +
                        stockCodeLocal + "&k=" +
                        cache_security_token + "&fmt=j&f=204,205&req_time=" + currTimeMillis;

                // The relative path is joined to the data server domain taken from the session's
                // user settings.
                String str_url = StringUtils.join(TradeSession.instance.getUserSetting().WebAPIDataServerDomain(), str_url_rel);

                try {
                    // Any streaming refresh that arrives while loading is true is dropped here.
                    if (loading) {
                        return;
                    } else {
                        loading = true;

                        HttpManager.getInstance().sendRequest(str_url, new CallbackAdapter(this, 11));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }

            } else {
                // This path has no loading guard, so each call starts a new request.
                getSpiceManager().execute(new CoInfoRelatesRequest(relatedType, stockCode), new CoInfoResponseListener(this, 4));
            }
        } else {
            relates = null;
            items.clear();

            // Makes the adapter show the now-empty list.
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        // adapter is only assigned in onViewCreated, so this call needs the view to have been
        // created.
        adapter.setItems(items);
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    @Override
    public void setStockCode(String stockCode) {
        // A refresh happens when the old or the new code is null, or when the two differ. For
        // example, null to "700" refreshes, "700" to "700" does not, and "700" to null refreshes,
        // which clears the list.
        boolean isRefresh = true;
        if (!(this.stockCode == null || stockCode == null)) {
            if (this.stockCode.equals(stockCode)) {
                isRefresh = false;
            } else {
                isRefresh = true;
            }
        }
        if (isRefresh) {
            this.stockCode = stockCode;
            refreshMarketInfo();
        }
    }
}
