/*
 * Opens a full-screen landscape chart for one product, whose codes come from the mainProduct and
 * mainExchange intent extras, and requests that product's market data over HTTP on every resume.
 * buildProductUrl builds a URL template from the trade session's user settings and leaves
 * placeholders for the exchange and product codes. onResume fills in the placeholders and passes
 * the request to HttpManager with an HttpCallback bound to this activity.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;

import app.auth.HttpCallback;
import app.market.request.TradeSession;
import app.settings.DzhiPriceManager;
import app.util.StringUtils;
import app.wrapper.HttpManager;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.WinnerLandScapeView;
import hk.com.lanberel.xml.model.LanberelStock;

public class LanberelChartActivity extends ExtendedActivity {
    public static final int DEFAULT_VALUE = 0;
    public String exchangeCode;
    /**
     * Set to 0 by the constructor and to 1 once onCreate has read the extras and created the
     * stock.
     */
    public int loadState;
    public WinnerLandScapeView chartView;
    public LanberelStock stock;
    public String productCode;
    public String productName;
    /**
     * Fixed at 150 by the constructor.
     */
    public final int refreshIntervalMs;

    /**
     * Chooses the Product endpoint when the session has realtime HKEX data and the DelayProduct
     * endpoint otherwise. Both URLs carry the username, the service token, a fixed field list and
     * the [EXCHANGE_CODE] and [PRODUCT_CODE] tokens that callers must replace.
     */
    public static String buildProductUrl() {
        final String baseUrl;
        final TradeSession connector;

        connector = TradeSession.INSTANCE;
        baseUrl = connector.getUserSetting().WebAPIDataServerDomain();

        // A fresh timestamp is taken on every call; only the realtime URL appends it, as req_time.
        final long connRequestTime = System.currentTimeMillis();

        if (connector.isRealtimeExchange("HKEX")) {
            return StringUtils.concat(baseUrl, "/api/MarketData/Product?uid=" + DzhiPriceManager.instance.getUsername() + "&P=[EXCHANGE_CODE]:[PRODUCT_CODE]&k="
                    + connector.getUserSetting().LanberelFDServiceV2Token()
                    + "&fmt=j&f=1,16,24,25,66&req_time=" + connRequestTime);
        } else {
            return StringUtils.concat(baseUrl, "/api/MarketData/DelayProduct?uid=" + DzhiPriceManager.instance.getUsername() + "&P=[EXCHANGE_CODE]:[PRODUCT_CODE]&k="
                    + connector.getUserSetting().LanberelFDServiceV2Token()
                    + "&fmt=j&f=1,16,24,25,66");
        }
    }

    public LanberelChartActivity() {
        this.loadState = 0;
        this.refreshIntervalMs = 150;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.land_stock_main_layout);
        productCode = getIntent().getStringExtra("mainProduct");
        exchangeCode = getIntent().getStringExtra("mainExchange");
        final int mainProductLotSize = getIntent().getIntExtra("lotSize", 1000);
        // The fullscreen flag hides the status bar for the landscape chart.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stock = new LanberelStock(null);
        loadState = 1;
        chartView = (WinnerLandScapeView) findViewById(R.id.colligate_landscape_chart_view);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // If either extra was missing, its code is null and replace throws. The catch prints
            // the error and no request is sent for that resume.
            final String url = buildProductUrl().replace("[EXCHANGE_CODE]", exchangeCode).replace("[PRODUCT_CODE]", productCode);
            final HttpManager defaultManager = HttpManager.getInstance();
            // Each resume sends a new request, so returning to the screen fetches the data again.
            defaultManager.sendRequest(url, new HttpCallback(this, 28));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final boolean matchesChild(int childId, int position, Object saleFlag) {
        return false;
    }
}
