/*
 * Runs one product information lookup off the main thread. doInBackground hands the request to
 * HttpManager with a CallbackAdapter in mode 16 bound to this task, and the task's own result is
 * always false.
 */
package app.trade.ui;

import android.os.AsyncTask;

import app.callback.CallbackAdapter;
import app.wrapper.HttpManager;

import java.util.ArrayList;

// Fills the exchange and product codes into the URL template and sends the request.
public final class ProductInfoTask extends AsyncTask<String, Void, Boolean> {

    public final ChartFragment owner;
    public final ArrayList pendingList = new ArrayList();
    public final String urlTemplate;
    public final String exchangeCode;
    public final String productCode;

    /**
     * The constructor takes the product code before the exchange code.
     */
    public ProductInfoTask(ChartFragment owner, String urlTemplate, String productCode, String exchangeCode) {
        this.owner = owner;
        this.urlTemplate = urlTemplate;
        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    @Override
    public final Boolean doInBackground(String... params) {
        try {

            // String.replace substitutes every occurrence literally, so a template
            // "info/[EXCHANGE_CODE]/[PRODUCT_CODE]" with codes "HK" and "700" becomes
            // "info/HK/700". A null code throws, and the catch prints it.
            String url = urlTemplate.replace("[EXCHANGE_CODE]", exchangeCode);
            url = url.replace("[PRODUCT_CODE]", productCode);

            HttpManager.getInstance().sendRequest(url, new CallbackAdapter(this, 16));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
