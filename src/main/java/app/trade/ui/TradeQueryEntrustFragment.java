/*
 * Lists a client's orders, filtered by market and, when the "orderKind" argument is "today", by
 * creation day. onActivityCreated finds the views, sets the column titles and starts the list
 * empty. resumeChildren registers this fragment as the TradeSession callback and then requests the
 * client orders, and pauseChildren removes the callback. onResponse filters the returned orders
 * into entrustList through addEntrustIfMatches and shows them. Registering before the request lets
 * the response reach onResponse.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeQueryEntrustModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_response_order;

import app.common.StringUtils;
import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.adapter.CNTradeEntrustAdapter;
import app.ui.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TradeQueryEntrustFragment extends BaseFragment implements ResponseCallback {

    public CNTradeEntrustAdapter adapter;
    public TextView updateTimeTextView;
    public ListView listView;
    public TextView title1TextView;
    public TextView title2TextView;
    public TextView title3TextView;
    public TextView title4TextView;

    /**
     * Market from the "currentMarket" argument, empty when absent; compared against each order's
     * exchange code.
     */
    public String marketCode;
    /**
     * Rebuilt as a new list for each response, so earlier results are discarded rather than
     * merged.
     */
    public ArrayList entrustList;
    public ArrayList orders;

    @Override
    public final void resumeChildren() {

        TradeSession.INSTANCE.setCallback(this);

        TextView disclaimerTxt = ((TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView));
        disclaimerTxt.setText(R.string.disclaimer_providedby_lanberel);

        // The disclaimer button may be absent from the footer layout, so the listener is attached
        // only when it is found.
        if (getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton) != null) {
            ((Button) getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton))
                    .setOnClickListener(new OwnerClickListener(this, 8));
        }

        // Sent on every resume, so the orders are requested again each time the screen returns.
        RequestSender.requestClientOrders();
    }

    @Override
    public final void pauseChildren() {
        // Undoes the registration made in resumeChildren.
        TradeSession.INSTANCE.setCallback(null);
    }

    @Override
    public final void setupViews() {

    }


    public order_response orderResponse;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        marketCode = getArguments().getString("currentMarket", "");

        updateTimeTextView = (TextView) getView().findViewById(R.id.timeUpdateTextView);
        listView = (ListView) getView().findViewById(R.id.infoListView);

        title1TextView = (TextView) getView().findViewById(R.id.infoTextView1);
        title2TextView = (TextView) getView().findViewById(R.id.infoTextView2);
        title3TextView = (TextView) getView().findViewById(R.id.infoTextView3);
        title4TextView = (TextView) getView().findViewById(R.id.infoTextView4);
        ImageView tagImage = (ImageView) getView().findViewById(R.id.tagImage);

        title1TextView.setText(R.string.CN_trade_query_entrust_title1);
        title2TextView.setText(R.string.CN_trade_query_entrust_title2);
        title3TextView.setText(R.string.CN_trade_query_entrust_title3);
        title4TextView.setText(R.string.CN_trade_query_entrust_title4);

        // An adapter kept from an earlier view is reused, and it is attached to the new ListView
        // either way.
        if (adapter == null) {
            CNTradeEntrustAdapter newAdapter = new CNTradeEntrustAdapter();
            adapter = newAdapter;
        }
        listView.setAdapter(adapter);

        try {
            // Starts with an empty list, so no rows show until the first response arrives.
            entrustList = new ArrayList();
            adapter.setDataObject(entrustList);
            adapter.notifyDataSetChanged();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the orders that belong to the current market and shows them in the list.
     */
    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage resp, int respCode) {

        if (resp != null && resp instanceof order_response) {

            order_response orderResponse = (order_response) resp;
            this.orderResponse = orderResponse;

            // A response without an order list leaves the rows and the update time as they were.
            if (orderResponse.order != null) {

                this.orders = orderResponse.order;

                entrustList = new ArrayList();

                for (int i = 0; i < this.orders.size(); i++) {

                    order_response_order order = (order_response_order) this.orders.get(i);

                    // An order is kept when its exchange matches the market. Market SHA also keeps
                    // SZA orders, and market OTHER keeps orders that TradeSession.isAbsentFromList
                    // accepts for that exchange code. For any other market only exact matches are
                    // kept. Each kept order still passes through the date filter.
                    if (order.exchange_code.equals(marketCode)) {
                        addEntrustIfMatches(order);

                    } else if (marketCode.equals("SHA")) {

                        if (order.exchange_code.equals("SZA"))
                            addEntrustIfMatches(order);

                    } else if (marketCode.equals("OTHER")) {

                        if (TradeSession.isAbsentFromList(marketCode, order.exchange_code))
                            addEntrustIfMatches(order);

                    }
                }

                adapter.setDataObject(entrustList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The footer shows the localized last-updated label, a space and the response's
                // __lastUpdated value.
                String timeUpdateStr = StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", orderResponse.__lastUpdated);
                updateTimeTextView.setText(timeUpdateStr);
            }
        }
    }

    /**
     * Requires an "orderKind" argument. With "today" the order is kept only if it was created on
     * today's date in GMT+8; otherwise every order passed in is added.
     */
    public final void addEntrustIfMatches(order_response_order order) {
        if (getArguments().getString("orderKind").equals("today")) {
            boolean isToday = false;
            try {
                String orderCreateDateString = order.create_time;

                Date date = new Date();
                SimpleDateFormat sdfa = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                sdfa.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                String dateString = sdfa.format(date);

                // Compares the first ten characters of create_time, expected as yyyy-MM-dd, with
                // today's date formatted the same way in GMT+8. A missing or shorter create_time
                // throws, the error is swallowed, and the order is left out.
                isToday = orderCreateDateString.substring(0, 10).equals(dateString);
            } catch (Throwable e) {

            }
            if (isToday) {
                CNTradeQueryEntrustModel entrust = new CNTradeQueryEntrustModel(order);
                entrustList.add(entrust);
            }
        } else {
            CNTradeQueryEntrustModel entrust = new CNTradeQueryEntrustModel(order);
            entrustList.add(entrust);
        }
    }

    @Override
    public final void onFinished() {


    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_query_entrust, container, false);
    }

}
