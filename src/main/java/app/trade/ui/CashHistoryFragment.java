/*
 * Shows the account's cash in and out records for a trailing window of days. onActivityCreated
 * reads the window, binds the header and list views, sets the column titles and attaches an
 * adapter with no data yet. resumeChildren registers this fragment as the TradeSession callback
 * and sends a cash_io query; onResponse turns each returned cash entry into a row model, hands the
 * rows to the adapter and shows the last-updated time. pauseChildren removes the callback again,
 * so responses only reach this fragment between resume and pause, and onActivityCreated must run
 * first because onResponse uses the views and adapter it sets.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.text.StringUtils;
import app.trade.adapter.CnTradeCashAdapter;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.CNTradeQueryCashModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CashHistoryFragment extends BaseFragment implements ResponseCallback {

    public ListView cashListView;
    /**
     * Row models rebuilt from scratch on every response that has a cash list.
     */
    public ArrayList cashList = null;
    /**
     * Most recent cash_io response, kept for its cash list and __lastUpdated text.
     */
    public cash_io_enq_response cashResponse = null;
    /**
     * Holds the response's own cash list; the ArrayList cast throws ClassCastException if the
     * response uses another List type.
     */
    public ArrayList cashItems = null;
    public CnTradeCashAdapter adapter = null;
    /**
     * Length of the query window in days, set in onActivityCreated and read on each resume.
     */
    public int days;
    public TextView updateTimeView;
    public TextView titleView1;
    public TextView titleView2;
    public TextView titleView3;
    public TextView titleView4;

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage message, int requestCode) {
        // Null messages and other response types are ignored, and a response whose cash list is
        // null leaves the previous rows and update time on screen.
        if (message != null && (message instanceof cash_io_enq_response)) {
            cashResponse = (cash_io_enq_response) message;
            List<cash_io_enq_response_cash> cash = cashResponse.cash;
            if (cash != null) {
                cashItems = (ArrayList) cash;
                cashList = new ArrayList();
                int i = 0;
                while (i < cashItems.size()) {
                    cash_io_enq_response_cash item = (cash_io_enq_response_cash) cashItems.get(i);
                    // The third model field gets the same fixed string literal for every row
                    // instead of a value from the response.
                    cashList.add(new CNTradeQueryCashModel(item.tran_type, item.create_time, "\u652f\u7968", item.amount, item.status));
                    i++;
                }
                // The adapter is rebound to the list before notifyDataSetChanged so the list
                // redraws from the new rows.
                adapter.setDataObject(cashList);
                cashListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                TextView timeView = updateTimeView;
                // Footer text is the last-updated label resource, one space, then the response's
                // __lastUpdated value as given.
                String updatedText = StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", cashResponse.__lastUpdated);
                timeView.setText(updatedText);
            }
        }
    }

    @Override
    public final void setupViews() {}

    public final void refreshChildren() {}

    @Override
    public final void resumeChildren() {
        TradeSession session = TradeSession.instance;
        // The callback is registered before the request is sent so the reply is delivered to
        // onResponse.
        session.setCallback(this);
        int dayCount = this.days;
        ApiRequest apiRequest = new ApiRequest();
        XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
        requestMessage.a_type = "cash_io";
        requestMessage.client_acc_code = session.getClientAccCode();
        // The day count is widened to long before multiplying because 30 × 86,400,000 =
        // 2,592,000,000 ms already exceeds the int maximum of 2,147,483,647; the window runs from
        // that many ms before now to one day after now, both formatted as yyyy-MM-dd in the
        // device's default time zone.
        long now = new Date().getTime();
        // Query from the configured number of days ago up to tomorrow.
        requestMessage.from_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Long.valueOf(now - (((long) dayCount) * 86400000)));
        requestMessage.to_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Long.valueOf(now + 86400000));
        if (apiRequest.isValid()) {
            session.sendRequest(apiRequest);
        }
        // The footer fragment's right text shows the provider disclaimer, and its disclaimer
        // button, when present, gets an OwnerClickListener with code 6 on every resume.
        TextView footerTimeView = (TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView);
        footerTimeView.setText(R.string.disclaimer_providedby_lanberel);
        View disclaimerView = getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
        if (disclaimerView != null) {
            Button footButton = (Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
            footButton.setOnClickListener(new OwnerClickListener(this, 6));
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without arguments the window is 30 days; arguments that lack the cashdays key yield
        // Bundle.getInt's default of 0, so the query then starts today.
        if (getArguments() != null) {
            days = getArguments().getInt("cashdays");
        } else {
            days = 30;
        }
        int updateResId = R.id.timeUpdateTextView;
        View updateView = getView().findViewById(updateResId);
        updateTimeView = (TextView) updateView;
        int resId = R.id.infoListView;
        View infoView = getView().findViewById(resId);
        cashListView = (ListView) infoView;
        int viewId = R.id.infoTextView1;
        View infoText1 = getView().findViewById(viewId);
        titleView1 = (TextView) infoText1;
        int viewId2 = R.id.infoTextView2;
        View infoText2 = getView().findViewById(viewId2);
        titleView2 = (TextView) infoText2;
        int viewId3 = R.id.infoTextView3;
        View infoText3 = getView().findViewById(viewId3);
        titleView3 = (TextView) infoText3;
        int viewId4 = R.id.infoTextView4;
        View infoText4 = getView().findViewById(viewId4);
        titleView4 = (TextView) infoText4;
        int cashTitle1 = R.string.CN_trade_query_cash_title1;
        titleView1.setText(cashTitle1);
        int cashTitle2 = R.string.CN_trade_query_cash_title2;
        titleView2.setText(cashTitle2);
        int cashTitle3 = R.string.CN_trade_query_cash_title3;
        titleView3.setText(cashTitle3);
        int cashTitle4 = R.string.CN_trade_query_cash_title4;
        titleView4.setText(cashTitle4);
        // The adapter is created only once and survives view recreation; its data stays null until
        // the first response arrives.
        if (adapter == null) {
            CnTradeCashAdapter newAdapter = new CnTradeCashAdapter();
            newAdapter.dataObject = null;
            adapter = newAdapter;
        }
        ListView listView = cashListView;
        CnTradeCashAdapter listAdapter = adapter;
        listView.setAdapter(listAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutResId = R.layout.view_cn_trade_query_cash;
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public final void pauseChildren() {
        // Clearing the callback keeps replies from updating this fragment's views while it is
        // paused; resumeChildren registers it again and sends a fresh query.
        TradeSession.instance.setCallback(null);
    }
}
