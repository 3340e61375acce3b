/*
 * Lists stock movements for one market over a recent number of days. onActivityCreated reads the
 * market and day count from the arguments, sets up three column titles and attaches one
 * TradeQueryStockAdapter. resumeChildren makes this fragment the TradeSession callback and sends a
 * product_io request for the client account. onResponse keeps the products whose exchange code
 * equals the market and shows them with the server's last-updated time. pauseChildren removes the
 * callback so replies arriving while paused are not delivered here.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.common.Strings;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.adapter.TradeQueryStockAdapter;
import app.ui.BaseFragment;
import app.util.JsonResultChecker;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.CNTradeQueryStockModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_io_response;
import hk.com.lanberel.xml.model.product_io_response_product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class TradeQueryStockFragment extends BaseFragment implements ResponseCallback {

    public ListView listView;
    public TextView lastUpdatedView;
    public TextView titleView4;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public String market;
    /**
     * Number of days back from today that the query covers.
     */
    public int days;
    /**
     * Rows currently shown. They are rebuilt from scratch on each accepted response.
     */
    public ArrayList stockModels = null;

    public product_io_response response = null;
    public ArrayList products = null;
    public TradeQueryStockAdapter adapter = null;

    @Override
    public void onFinished() {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        final Bundle arguments = this.getArguments();

        this.market = arguments.getString("currentMarket", "");
        this.listView = (ListView) this.getView().findViewById(R.id.infoListView);

        // The count defaults to 30 only when there are no arguments at all. Arguments without
        // "stockdays" give 0 from getInt.
        if (this.getArguments() != null) {
            this.days = this.getArguments().getInt("stockdays");
        } else {
            this.days = 30;
        }

        this.lastUpdatedView = (TextView) this.getView().findViewById(R.id.timeUpdateTextView);

        this.titleView1 = (TextView) this.getView().findViewById(R.id.infoTextView1);
        this.titleView2 = (TextView) this.getView().findViewById(R.id.infoTextView2);
        this.titleView3 = (TextView) this.getView().findViewById(R.id.infoTextView3);
        this.titleView4 = (TextView) this.getView().findViewById(R.id.infoTextView4);

        this.titleView1.setText(R.string.CN_trade_query_stock_title1);
        this.titleView2.setText(R.string.CN_trade_query_stock_title2);
        this.titleView3.setText(R.string.CN_trade_query_stock_title3);
        // Hiding the fourth title leaves a three-column header.
        this.titleView4.setVisibility(View.GONE);

        // The adapter is created once per fragment instance and reused if the view is created
        // again.
        if (this.adapter == null) {

            TradeQueryStockAdapter adapter = new TradeQueryStockAdapter();

            adapter.dataObject = null;

            this.adapter = adapter;
        }

        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_query_stock, container, false);
    }

    @Override
    public void resumeChildren() {

        TradeSession instance = TradeSession.instance;

        // The callback has to be registered before sending so that the reply reaches onResponse.
        instance.setCallback(this);

        final int days = this.days;

        final ApiRequest apiRequest = new ApiRequest();
        final XMLRequestMessage requestMessage = apiRequest.getRequestMessage();

        requestMessage.a_type = "product_io";
        requestMessage.client_acc_code = instance.getClientAccCode();
        final long time = new Date().getTime();
        // The range runs from today minus days to tomorrow, both as yyyy-MM-dd. With days 30 it
        // covers from 30 days ago through tomorrow. The long literal makes the multiplication
        // long, so large day counts do not overflow int.
        requestMessage.from_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(time - days * 86400000L);
        requestMessage.to_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(time + 86400000L);

        JsonResultChecker.printJson(requestMessage);

        // An invalid request is dropped without notice, and the list keeps its previous rows.
        if (apiRequest.isValid()) {
            instance.sendRequest(apiRequest);
        }

        ((TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView)).setText(R.string.disclaimer_providedby_lanberel);
        // The disclaimer button may be absent from the footer layout, so its listener is attached
        // only when the button is found.
        if (getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            ((Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton)).setOnClickListener(new OwnerClickListener(this, 9));
        }
    }

    @Override
    public void pauseChildren() {

        TradeSession.instance.setCallback(null);
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage message, int dataObject) {

        if (message != null) {
            // Other response types and a null product list are ignored, leaving the current rows
            // and timestamp.
            if (message instanceof product_io_response) {
                this.response = (product_io_response) message;
                if (this.response.product != null) {
                    this.products = (ArrayList) this.response.product;
                    stockModels = new ArrayList();
                    for (int i = 0; i < this.products.size(); i++) {
                        product_io_response_product model = (product_io_response_product) products.get(i);
                        // Only products whose exchange code equals the market string from the
                        // arguments become rows.
                        if (model.exchange_code.equals(market)) {
                            stockModels.add(new CNTradeQueryStockModel(
                                    model.tran_type, model.exchange_code, model.product_code, model.approve_time, model.qty, model.status));
                        }
                    }
                    // The adapter gets the new rows and is reattached and notified so the list
                    // redraws.
                    adapter.setDataObject(stockModels);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    String lastUpdateText = Strings.concat(ExtendedApplication.instance.getString(R.string.footer_lastupdated_text), " ", response.__lastUpdated);
                    lastUpdatedView.setText(lastUpdateText);
                }

                JsonResultChecker.printJson(message);
            }
        }
    }
}
