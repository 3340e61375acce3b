/*
 * Shows the client's trades for one market in a list. Each time the fragment resumes it registers
 * itself as the TradeSession callback and asks RequestSender for the client trades, either for
 * today's date in GMT+8 or with no date; pausing clears that callback. onResponse keeps the trades
 * whose exchange code fits the market taken from the arguments, wraps each in a
 * CNTradeDetailModel, hands the list to the adapter and writes the last-updated time. The list
 * view and adapter that onResponse fills are bound in onActivityCreated.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.util.JsonResultChecker;
import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.text.StringUtils;
import app.trade.adapter.CNTradeDetailAdapter;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeDetailModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_trades_enq_response;
import hk.com.lanberel.xml.model.client_trades_enq_response_trade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CNTradeInfoDetailFragment extends BaseFragment implements ResponseCallback {

    public TextView titleText1;
    public TextView titleText2;
    public TextView titleText3;
    public TextView titleText4;
    public TextView lastUpdatedView;
    public ListView tradeListView;

    public CNTradeDetailAdapter adapter;
    /**
     * Latest trades reply, kept so its __lastUpdated value can be shown after the list is rebuilt.
     */
    public client_trades_enq_response tradesResponse;
    /**
     * Every trade from the latest reply; filteredTrades holds only the models for this fragment's
     * market.
     */
    public ArrayList allTrades;
    public ArrayList filteredTrades;
    public String market;

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // An empty default keeps market non-null for the equals calls in onResponse, but
        // getArguments() is used unchecked, so the fragment must be created with an arguments
        // bundle.
        this.market = args.getString("currentMarket", "");

        this.lastUpdatedView = (TextView)getView().findViewById(R.id.timeUpdateTextView);
        this.tradeListView = (ListView)getView().findViewById(R.id.infoListView);

        titleText1 = (TextView)getView().findViewById(R.id.infoTextView1);
        titleText2 = (TextView)getView().findViewById(R.id.infoTextView2);
        titleText3 = (TextView)getView().findViewById(R.id.infoTextView3);
        titleText4 = (TextView)getView().findViewById(R.id.infoTextView4);
        titleText1.setText(R.string.CN_trade_query_deal_title1);
        titleText2.setText(R.string.CN_trade_query_deal_title2);
        titleText3.setText(R.string.CN_trade_query_deal_title3);
        titleText4.setText(R.string.CN_trade_query_deal_title4);

        // The adapter outlives a recreated view and is only built once, with no data until the
        // first trades reply arrives.
        if (this.adapter == null) {
            CNTradeDetailAdapter adapter = new CNTradeDetailAdapter();
            adapter.dataObject = null;
            this.adapter = adapter;
        }
        this.tradeListView.setAdapter(this.adapter);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_info_detail, container, false);
    }

    public final void startChildren() {}

    @Override
    public final void setupViews() {}

    @Override
    public final void resumeChildren() {
        TradeSession.instance.setCallback(this);

        Bundle args = getArguments();
        String dataKind = args.getString("dataKind");
        // "dataKind" must be present because equals is called on it; any value other than "today"
        // requests trades with no date.
        if (dataKind.equals("today")) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Today is taken on the GMT+8 clock: at 20:00 UTC that clock already shows the next
            // day, so the next day's date is sent.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String date_str = sdf.format(date);
            RequestSender.requestClientTrades(date_str);
        } else {
            RequestSender.requestClientTrades(null);
        }

        TextView footbartimeTextView = (TextView)getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView);
        footbartimeTextView.setText(R.string.disclaimer_providedby_lanberel);

        View buttonView = getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
        // The listener is attached only when the footer layout contains this button.
        if (buttonView != null) {
            Button leftLowerButton = (Button)getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton);
            leftLowerButton.setOnClickListener(new OwnerClickListener(this, 7));
        }
    }

    @Override
    public final void pauseChildren() {
        // With the callback cleared, replies that arrive while the fragment is paused are not
        // delivered to it.
        TradeSession.instance.setCallback(null);
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int statusCode) {
        // Null replies are dropped, and the instanceof check below also ignores every other reply
        // type.
        if (response == null) {
            return;
        }

        if (response instanceof client_trades_enq_response) {
            client_trades_enq_response tradesResponseObj = (client_trades_enq_response)response;
            tradesResponse = tradesResponseObj;
            JsonResultChecker.printJson(tradesResponseObj);

            if (tradesResponse == null) {
                return;
            }
            List<client_trades_enq_response_trade> trades = tradesResponse.trades;
            if (trades == null) {
                return;
            }

            // The trade list is cast to ArrayList, so the reply must hold an ArrayList; the
            // filtered list is rebuilt from scratch on every reply.
            allTrades =(ArrayList)trades;
            filteredTrades =new ArrayList();

            for (int i1 = 0; i1 < allTrades.size(); i1++) {

                client_trades_enq_response_trade trade = (client_trades_enq_response_trade) allTrades.get(i1);
                // A trade is kept on an exact exchange-code match; market "SHA" also keeps "SZA"
                // trades, and "OTHER" keeps codes that TradeSession.isAbsentFromList accepts. For
                // market "SHA" with trades coded SHA, SZA and HKEX, the first two are kept.
                if (trade.exchange_code.equals(this.market)) {
                    filteredTrades.add(new CNTradeDetailModel(trade));
                } else if (this.market.equals("SHA")) {
                    if (trade.exchange_code.equals("SZA")) {
                        filteredTrades.add(new CNTradeDetailModel(trade));
                    }
                } else if (this.market.equals("OTHER")) {
                    if (TradeSession.isAbsentFromList(this.market, trade.exchange_code)) {
                        filteredTrades.add(new CNTradeDetailModel(trade));
                    }
                }
            }
            // The new rows are bound and the list is told to redraw them.
            this.adapter.setDataObject(filteredTrades);
            this.tradeListView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            String titleFormat = ExtendedApplication.appContext.getString(R.string.footer_lastupdated_text);
            // Footer text is the localised label, one space, then the reply's __lastUpdated value
            // as sent.
            String updatedTime = StringUtils.concat(titleFormat, " ", this.tradesResponse.__lastUpdated);
            lastUpdatedView.setText(updatedTime);
        }
    }
}
