package app.trade.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.market.CodeInfo;
import app.market.request.StockData;
import app.market.request.TradeSession;
import app.settings.DzhiPriceManager;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.view.KLineView;
import hk.com.lanberel.xml.model.LanberelStock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import trade.period.PriceBar;

/**
 * The daily K-line of a product under its quote: the product's name and prices (ProductInfoTask) and its bars
 * (HistoryChartTask) from the web data server, drawn by a KLineView.
 */
public final class ChartFragment extends Fragment {
    /** Prices of the bars are kept in thousandths. */
    public static final float PRICE_UNIT = 1000f;

    public String productCode;
    public String exchangeCode;
    public boolean isUs;
    public final ArrayList<PriceBar> chartItems = new ArrayList<>();
    public final LanberelStock stock = new LanberelStock();
    public KLineView klineView;
    public TextView nameTextView;
    public TextView priceTextView;

    public static ChartFragment newInstance(String productCode, String exchangeCode, boolean isUs) {
        ChartFragment fragment = new ChartFragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("exchangeCode", exchangeCode);
        args.putBoolean("isUs", isUs);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The K-line request: [LIST_TYPE] HistChart, [HISTORY_TYPE] d/w/m, [MIN_TYPE] minutes of a bar (empty for
     * days). Answer: {"p":[{"pid":"EXCH:CODE","d":[[date,open,high,low,close,volume,turnover],...]}]}, oldest first,
     * date yyyyMMdd.
     */
    public static String buildHistChartUrl() {
        TradeSession connector = TradeSession.instance;
        return connector.getUserSetting().WebAPIDataServerDomain() + "/api/MarketData/[LIST_TYPE]?uid="
                + DzhiPriceManager.instance.getUsername() + "&P=[EXCHANGE_CODE]:[PRODUCT_CODE]&k="
                + connector.getUserSetting().LanberelFDServiceV2Token() + "&fmt=j&type=[HISTORY_TYPE]&min=[MIN_TYPE]";
    }

    /** Reads the bars of a HistChart answer into bars (prices in thousandths). */
    public static void parseBars(String body, List<PriceBar> bars) throws Exception {
        JSONArray products = new JSONObject(body).getJSONArray("p");
        if (products.length() == 0) {
            return;
        }
        JSONArray rows = products.getJSONObject(0).getJSONArray("d");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            PriceBar bar = new PriceBar();
            bar.date = row.getLong(0);
            bar.openPrice = Math.round(row.getDouble(1) * PRICE_UNIT);
            bar.maxPrice = Math.round(row.getDouble(2) * PRICE_UNIT);
            bar.minPrice = Math.round(row.getDouble(3) * PRICE_UNIT);
            bar.closePrice = Math.round(row.getDouble(4) * PRICE_UNIT);
            bar.total = Long.valueOf(row.optLong(5));
            bar.money = Long.valueOf(row.optLong(6));
            bars.add(bar);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productCode = getArguments().getString("productCode");
        exchangeCode = getArguments().getString("exchangeCode");
        isUs = getArguments().getBoolean("isUs");
        CodeInfo codeInfo = new CodeInfo();
        codeInfo.code = productCode;
        stock.setCodeInfo(codeInfo);
        stock.setExchange(exchangeCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        nameTextView = (TextView) view.findViewById(R.id.chartNameTextView);
        priceTextView = (TextView) view.findViewById(R.id.chartPriceTextView);
        klineView = (KLineView) view.findViewById(R.id.chartKLineView);
        klineView.setStock(stock);
        // the small chart: a touch opens the full chart (KLineView's fragment mode)
        klineView.setMode("fragment");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        try {
            new ProductInfoTask(this, LanberelChartActivity.buildProductUrl(), productCode, exchangeCode).execute();
            new HistoryChartTask(this, buildHistChartUrl(), productCode).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** After the product's info (stock) or its bars (chartItems) have come; on the main thread. */
    public void showChart() {
        if (klineView == null || getActivity() == null) {
            return;
        }
        nameTextView.setText(stock.getStockName() == null ? productCode : stock.getStockName());
        priceTextView.setText(stock.getNewPriceStr());
        klineView.setStock(stock);
        if (chartItems.size() > 0) {
            klineView.setData(new StockData(new ArrayList<>(chartItems), PRICE_UNIT));
        }
        klineView.invalidate();
    }
}
