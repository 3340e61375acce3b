package app.trade.ui;

import android.os.AsyncTask;

import app.callback.CallbackAdapter;
import app.wrapper.HttpManager;
import org.json.JSONArray;
import trade.period.PriceBar;

/**
 * Requests daily history chart data for productCode. The data comes back through CallbackAdapter,
 * not through the task's result.
 */
public final class HistoryChartTask extends AsyncTask {

    public final String productCode;
    public final ChartFragment presenter;
    public final String urlTemplate;

    public JSONArray result;

    public PriceBar chartData;
    public String listType;
    public String historyType;
    public String minType;

    public HistoryChartTask(ChartFragment presenter, String urlTemplate, String productCode) {
        super();
        this.presenter = presenter;
        this.urlTemplate = urlTemplate;
        this.productCode = productCode;
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfObject) {

        try {
            listType = "HistChart";
            historyType = "d";
            minType = "";

            // Every placeholder in urlTemplate is replaced, and [MIN_TYPE] becomes empty for daily
            // history.
            String url = urlTemplate.replace("[EXCHANGE_CODE]", presenter.exchangeCode).replace("[PRODUCT_CODE]", productCode)
                    .replace("[LIST_TYPE]", listType).replace("[MIN_TYPE]", minType).replace("[HISTORY_TYPE]", historyType);

            // The presenter's existing chart items are dropped before the new request is sent.
            presenter.chartItems.clear();
            HttpManager.getInstance().sendRequest(url, new CallbackAdapter(this, 17));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The task always returns FALSE, whether or not the request was sent.
        return Boolean.FALSE;
    }

    @Override
    public final void onPostExecute(Object paramObject) {
        super.onPostExecute((Boolean) paramObject);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
