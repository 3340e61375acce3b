/*
 * Shows the account's positions for one market tab, with live prices. newInstance stores the
 * market code as an argument, onActivityCreated reads it back and binds an adapter to the list,
 * and resumeChildren requests the portfolio and attaches the fragment to both price sources.
 * onResponse lists every position when the code is empty; otherwise it hands the response to
 * updateInfo, which keeps only that market's positions, subscribes to quotes, and refreshes the
 * footer time, entitlement note and auto-refresh timer. In debug mode, onQuote then writes price
 * and market value into matching rows, and pauseChildren detaches the price callbacks and stops
 * the timer.
 */
package app.trade.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_product;

import app.ui.BaseFragment;
import app.market.request.AlternatePriceProvider;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.adapter.CnTradeInfoAdapter;
import app.util.JsonResultChecker;
import strings.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class CnTradeInfoFragment extends BaseFragment implements ResponseCallback, PriceCallback {


    public ListView infoListView;

    /**
     * Positions currently listed. After updateInfo this is the response's own list, emptied and
     * refilled with the kept positions. The adapter holds the same list, so indexes line up in
     * onQuote.
     */
    public ArrayList productPositions;

    /**
     * One key per position in the response, including positions filtered out of the list. It is
     * null until a response arrives, and onQuote ignores quotes while it is null.
     */
    public ArrayList subscriptionKeys;

    /**
     * Creates the fragment with its market code stored under "currentMarket", which
     * onActivityCreated reads back. An empty code means all positions are shown.
     */
    public static CnTradeInfoFragment newInstance(String currentMarket) {
        CnTradeInfoFragment fragment = new CnTradeInfoFragment();
        fragment.productPositions = null;
        fragment.infoAdapter = null;
        fragment.subscriptionKeys = null;
        Bundle args = new Bundle();
        args.putString("currentMarket", currentMarket);
        fragment.setArguments(args);
        return fragment;
    }

    // 인자로 넘어오는 시장코드
    public String marketCode;

    // 하단 update 시간 표시
    public TextView footerTextView;


    // adapter
    public CnTradeInfoAdapter infoAdapter;

    // 자동 새로고침 타이머
    public CountDownTimer autoRefreshTimer;

    /**
     * Footer note saying whether this market's prices are realtime or delayed.
     */
    public TextView entitlementView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        infoListView = (ListView) getView().findViewById(R.id.infoListView);
        footerTextView = (TextView) getView().findViewById(R.id.footerTextView);

        Bundle args = getArguments();
        // A missing argument becomes the empty string, which selects the unfiltered path in
        // onResponse.
        marketCode = args.getString("currentMarket", "");

        entitlementView = (TextView) getView().findViewById(R.id.footerEntitleView);

        // The adapter starts with no data and is built only while still null, so it is kept when
        // the view is recreated.
        if(infoAdapter == null){
            CnTradeInfoAdapter adapter = new CnTradeInfoAdapter();
            adapter.dataObject = null;
            infoAdapter = adapter;
        }

        infoListView.setDivider(null);
        infoListView.setAdapter(infoAdapter);
    }

    @Override
    public void setupViews(){
    }



    /**
     * Registers for the session's responses before requesting the portfolio, then attaches to both
     * price sources.
     */
    @Override
    public void resumeChildren() {
        // 포트폴리오 조회
        TradeSession.instance.setCallback(this);
        RequestSender.requestPortfolio();

        PriceFeed.getInstance().setSecondCallback(this);
        AlternatePriceProvider.INSTANCE.setCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_info, container, false);
    }

    @Override
    public void pauseChildren(){
        TradeSession.instance.setLogoutCallback(null);

        PriceFeed.getInstance().setSecondCallback(null);
        AlternatePriceProvider.INSTANCE.setCallback(null);
        RequestSender.subscribeAllProducts();

        // Stopping the timer keeps a paused fragment from starting another refresh.
        if(autoRefreshTimer != null) {
            autoRefreshTimer.cancel();
        }
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage response, int retry){

        if(response != null && response instanceof portfolio_response){ // API response frag check

            //해당 페이지 데이터
            {
                // An empty market code lists every position unfiltered; any other code goes
                // through updateInfo.
                if(marketCode.isEmpty()){

                    portfolio_response res = (portfolio_response)response;

                    if(res.product_pos != null)
                    {
                        productPositions = new ArrayList();

                        // Keeps the response's list itself, so clearing prices below changes the
                        // response's product objects.
                        productPositions = res.product_pos;
                        subscriptionKeys = new ArrayList();

                        // Every position gets a key, so quotes are subscribed for all held
                        // products.
                        for(int i = 0; i < productPositions.size(); i++)
                        {
                            portfolio_response_product product = (portfolio_response_product)productPositions.get(i);

                            subscriptionKeys.add(new app.market.request.ExchangeProduct(product.exchange_code, product.product_code));
                        }

                        for (Object product : productPositions) {
                            ((portfolio_response_product) product).price = null;
                        }

                        // The adapter and productPositions share one list, and onQuote's index
                        // matching relies on that.
                        infoAdapter.setDataObject(productPositions);

                        if(infoListView.getAdapter() == null){
                            infoListView.setAdapter(infoAdapter);
                        }

                        infoAdapter.notifyDataSetChanged();

                        PriceFeed.getInstance().setSecondCallback(this);
                        AlternatePriceProvider.INSTANCE.setCallback(this);

                        app.market.request.RequestSender requestSender = app.market.request.RequestSender.INSTANCE;
                        // This path calls subscribeAllProducts and then subscribes the list with a
                        // true first flag. updateInfo passes false and skips subscribeAllProducts.
                        RequestSender.subscribeAllProducts();

                        if( ExtendedApplication.debugMode )
                            requestSender.subscribeQuoteList(subscriptionKeys, true, false, true);
                        else
                            requestSender.subscribeQuotes(subscriptionKeys, true);
                    }
                }else{
                    portfolio_response res2 = (portfolio_response)response;
                    updateInfo(res2,marketCode);
                }


            }

        }
    }

    // 새로고침 업데이트
    public void updateInfo(portfolio_response res, String marketCode){

        // Filters positions to marketCode, subscribes to quotes and refreshes the footer. With no
        // positions, only the footer part runs.
        if(res != null && res.product_pos != null)
        {
            productPositions = new ArrayList();

            // Logs the positions through JsonResultChecker while assigning them.
            JsonResultChecker.printJson(productPositions = res.product_pos);
            subscriptionKeys = new ArrayList();


            // Snapshot of the positions, taken before clearing, because productPositions and
            // res.product_pos are now the same list.
            ArrayList deepCopy = new ArrayList(productPositions);
            // Empties the response's list so that only matching positions are added back.
            productPositions.clear();

            // The SHA tab also keeps SZA positions; positions on SHA, SZA and HKEX leave the first
            // two.
            if( marketCode.equals("SHA") )
            {
                for(int i = 0; i < deepCopy.size(); i++)
                {
                    portfolio_response_product product = (portfolio_response_product)deepCopy.get(i);

                    // Keys are added for every position, not only the kept ones.
                    subscriptionKeys.add(new app.market.request.ExchangeProduct(product.exchange_code, product.product_code));

                    if(product.exchange_code.equals("SHA") || product.exchange_code.equals("SZA"))
                    {
                        productPositions.add(product);
                    }
                }
            }
            else if( marketCode.equals("OTHER") )
            {
                // The OTHER tab keeps positions whose exchange TradeSession.isAbsentFromList
                // reports as absent for this market code.
                for(int i = 0; i < deepCopy.size(); i++)
                {
                    portfolio_response_product product = (portfolio_response_product)deepCopy.get(i);

                    subscriptionKeys.add(new app.market.request.ExchangeProduct(product.exchange_code, product.product_code));

                    if( TradeSession.isAbsentFromList(marketCode, product.exchange_code) )
                    {
                        productPositions.add(product);
                    }
                }
            }
            else
            {
                // Any other code keeps positions on exactly that exchange, so "US" keeps only US
                // positions.
                for(int i = 0; i < deepCopy.size(); i++)
                {
                    portfolio_response_product product = (portfolio_response_product)deepCopy.get(i);

                    subscriptionKeys.add(new app.market.request.ExchangeProduct(product.exchange_code, product.product_code));

                    if( product.exchange_code.equals(marketCode) )
                    {
                        productPositions.add(product);
                    }
                }
            }

            // Kept rows start without a price until a quote arrives.
            for (Object product : productPositions) {
                ((portfolio_response_product) product).price = null;
            }

            infoAdapter.setDataObject(productPositions);

            if(infoListView.getAdapter() == null){
                infoListView.setAdapter(infoAdapter);
            }

            infoAdapter.notifyDataSetChanged();

            PriceFeed.getInstance().setSecondCallback(this);
            AlternatePriceProvider.INSTANCE.setCallback(this);

            app.market.request.RequestSender requestSender = app.market.request.RequestSender.INSTANCE;
            // Subscribes with false as the first flag, unlike the unfiltered path in onResponse.
            if( ExtendedApplication.debugMode )
                requestSender.subscribeQuoteList(subscriptionKeys, false, false, true);
            else
                requestSender.subscribeQuotes(subscriptionKeys, false);
        }

        // The footer shows the localized last-updated label, a space and the response's timestamp.
        String lastUpdatedMsg = ExtendedApplication.appContext.getString(R.string.footer_lastupdated_text);
        lastUpdatedMsg = StringUtils.concat(lastUpdatedMsg, " ", res.__lastUpdated);

        if(footerTextView != null){
            footerTextView.setText(lastUpdatedMsg);

            // SHA and US have fixed entitlement texts; any other market shows realtime or delayed
            // text according to the session's realtime check.
            if( marketCode.equals("SHA"))
            {
                entitlementView.setText(ExtendedApplication.loggedIn ? R.string.CN_market_entitlement_SHA : R.string.CN_market_entitlement_SHA);
            }
            else if( marketCode.equals("US"))
            {
                entitlementView.setText(R.string.CN_market_entitlement_US);
            }
            else if( TradeSession.instance.isRealtimeExchange(marketCode) )
            {
                entitlementView.setText(R.string.CN_market_entitlement_HK_reatime);
            }
            else
            {
                entitlementView.setText(R.string.CN_market_entitlement_HK_dealy);
            }


            // 계좌조회 갱신시
            if(autoRefreshTimer != null){
                // The running timer is cancelled before another starts, so only one counts down.
                autoRefreshTimer.cancel();
            }

            // The countdown runs for the interval plus 100 and is started with the footer text and
            // mode 3. An interval of zero or less disables it.
            String lastUpdatedText = footerTextView.getText().toString();
            if(TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
                autoRefreshTimer = new FooterReloadTimer(this, TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, lastUpdatedText, 3).start();
            }
        }
    }

    public void onStreamEnd() {

    }

    /**
     * Quote map keys: 10000 holds the exchange code, 10001 the product code, 10002 the quote type,
     * 1 the price text and 30 a column value.
     */
    @Override
    public void onQuote(HashMap hashmap)
    {
        String exchangeCode = (String)hashmap.get(10000);
        String productCode = (String)hashmap.get(10001);
        String quoteType = (String)hashmap.get(10002);

        //debug mode check
        if(subscriptionKeys != null)
        {
            // Runs only after a response has set both subscriptionKeys and productPositions.
            for(int i = 0; i < productPositions.size(); i++)
            {
                portfolio_response_product product = (portfolio_response_product)productPositions.get(i);

                if(product.exchange_code.equals(exchangeCode) && product.product_code.equals(productCode))
                {
                    if( ExtendedApplication.debugMode )
                    {
                        // delayed HKEX quotes only apply without a realtime entitlement
                        if((exchangeCode.equals("HKEX") && !TradeSession.instance.isRealtimeExchange(exchangeCode)) && !quoteType.equals("QUOTE_DLY")) {
                            // Without a realtime entitlement, HKEX skips every quote whose type is
                            // not QUOTE_DLY. With the entitlement, or on any other exchange, every
                            // quote type is used.
                            continue;
                        }

                        String qPr = (String)hashmap.get(1);

                        try
                        {
                            String qCols = (String)hashmap.get(30);
                            // Objects.equals treats a missing column value as no match, so the
                            // quoted price is kept; "83" forces 0.00.
                            if(Objects.equals(qCols, "83"))
                                qPr = "0.00";
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // Market value is quantity times price: qty "1000" at "3.25" gives
                        // "3250.0". Non-numeric text throws out of onQuote.
                        double price = Double.parseDouble(qPr);
                        Double mv = Double.parseDouble(product.qty) * price;

                        // Row i of the adapter is position i, since both refer to the same list.
                        portfolio_response_product foundProduct = infoAdapter.getDataObject().get(i);

                        foundProduct.price = qPr;
                        foundProduct.mv = String.valueOf(mv);
                    }
                }
            }

            // Redraws once per quote, after the scan.
            infoAdapter.notifyDataSetChanged();
        }
    }

}
