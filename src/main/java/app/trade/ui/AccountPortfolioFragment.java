/*
 * Drives the account portfolio screen: resumeChildren registers this fragment as the trade
 * session's response callback and asks for the portfolio, and onResponse then fills the list
 * adapter and summary views from whichever response type arrives. A standard portfolio response
 * also restarts the footer auto-refresh timer and, in debug mode, records the positions and
 * subscribes to quotes for them, after which onQuote rewrites each matching row's price and market
 * value in place. A limit-based response fills the buy and sell limit views, and balance and
 * one-time-code responses update the cash view or the stored random code. pauseChildren undoes the
 * registrations and stops the timer.
 */
package app.trade.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_balance_response;
import hk.com.lanberel.xml.model.generate_bio_otp_response;
import hk.com.lanberel.xml.model.portfolio_phillip_response;
import hk.com.lanberel.xml.model.portfolio_phillip_response_product_pos;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.portfolio_response_product;
import hk.com.lanberel.xml.model.verify_bio_otp_response;

import app.ui.BaseFragment;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.adapter.PortfolioAdapter;
import app.calmevio.ListItemClickListener;
import app.settings.ThemeManager;
import l8.NumberFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AccountPortfolioFragment extends BaseFragment implements ResponseCallback, PriceCallback {
    /**
     * Adapter behind the portfolio list. It is created on the first standard response or replaced
     * on each limit-based response, and resumeChildren reattaches it when the fragment resumes.
     */
    public PortfolioAdapter portfolioAdapter = null;
    /**
     * Quote subscription keys, one per position. This stays null until a debug-mode portfolio
     * response fills it, and while it is null onQuote ignores every quote.
     */
    public ArrayList subscriptionKeys = null;
    /**
     * Footer auto-refresh countdown. It is cancelled before a new one starts and again in
     * pauseChildren.
     */
    public CountDownTimer _autoRefreshTimer;
    /**
     * The response's own position list, not a copy, and set only in debug mode. onQuote indexes it
     * in step with the adapter's rows, which were copied from the same list in the same order.
     */
    public ArrayList productPositions = null;

    /**
     * Random value from the last one-time-code generate response, also settable through
     * setRandomCode.
     */
    public String _randomCode;

    /**
     * Accepts every message, whatever its arguments.
     */
    @Override
    public boolean matchesChild(int what, int extra, Object obj)
    {
        return true;
    }

    /**
     * Entry point for session responses. The branch is chosen by the runtime type of message, and
     * a null message matches no branch and does nothing.
     */
    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage message, int retry)
    {
        if(message != null && message instanceof portfolio_response)
        {
            getActivity();

            //해당 페이지 데이터
            portfolio_response res = (portfolio_response)message;
            // Runs the response's own validation before its positions and summary are read.
            res.validate();

            // The view is looked up on every response, so the fragment's view must exist when the
            // response arrives.
            ListView listView = (ListView)getView().findViewById(R.id.accountPortfolioListView);

            // The adapter is created only the first time; later responses reuse it and only swap
            // its data.
            if(listView.getAdapter() == null)
            {
                portfolioAdapter = createAdapter();
                listView.setAdapter(portfolioAdapter);
            }

            if(res.product_pos != null){
                // The new list holds the same product objects, so clearing price here also clears
                // it on the objects in res.product_pos. Every row starts without a price until a
                // quote fills it.
                ArrayList deepCopy = new ArrayList(res.product_pos);
                for (Object product : deepCopy) {
                    ((portfolio_response_product) product).price = null;
                }

                // Pushes the new rows and redraws. When product_pos is null, the previous rows
                // stay on screen.
                portfolioAdapter.setDataObject(deepCopy);
                portfolioAdapter.notifyDataSetChanged();
            }

            // Summary figures come from the response totals, not from the rows.
            updateSummary(res);

            //계좌조회 갱신시 bottom메세지
            if (message.getLastUpdated() != null) {
                ((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());

                // The running countdown is stopped before another starts, so refresh ticks are not
                // doubled.
                if(_autoRefreshTimer != null)
                {
                    _autoRefreshTimer.cancel();
                }

                // The footer text is re-read after setLastUpdated, so lastUpdatedText holds the
                // new timestamp string.
                lastUpdatedText = footerTimeView.getText().toString();
                // An interval of zero or less turns auto-refresh off. Otherwise 100 is added to
                // the configured interval, so a setting of 30000 starts a 30100 countdown.
                if (TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0) {
                    _autoRefreshTimer = new FooterReloadTimer(this, TradeSession.instance.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, refreshButton, 0).start();
                }
            }

            // A client balance request is sent only when the app's package name equals this one
            // value. Its answer returns through the client balance branch below and fills the
            // available-cash view.
            if((this.getActivity().getPackageName().toString()).equals("hk.com.lanberel.casfh.trade")){
                ApiRequest clientBalanceRequest = new ApiRequest();
                XMLRequestMessage clientBalanceReq = clientBalanceRequest.getRequestMessage();
                clientBalanceReq.a_type = "client_balance";
                clientBalanceReq.client_acc_code = TradeSession.instance.getClientAccCode();
                // The request is sent only if it passes its own validity check.
                if(clientBalanceRequest.isValid()) TradeSession.instance.sendRequest(clientBalanceRequest);
            }


            //debug mode
            if(ExtendedApplication.debugMode )
            {
                // Debug mode rebuilds one exchange/product key per position and attaches this
                // fragment to both price sources, so onQuote receives their quotes.
                subscriptionKeys = new ArrayList();
                ArrayList quoteFavList = new ArrayList();

                productPositions = res.product_pos;
                for(int i = 0; i < productPositions.size(); i++)
                {
                    portfolio_response_product product = (portfolio_response_product)productPositions.get(i);

                    subscriptionKeys.add(new app.market.request.ExchangeProduct(product.exchange_code, product.product_code));
                }

                PriceFeed.getInstance().setSecondCallback(this);
                AlternatePriceProvider.INSTANCE.setCallback(this);

                app.market.request.RequestSender requestSender = app.market.request.RequestSender.INSTANCE;
                RequestSender.subscribeAllProducts();

                if( ExtendedApplication.debugMode )
                    requestSender.subscribeQuoteList(subscriptionKeys, true, false, true);
                else
                    requestSender.subscribeQuotes(subscriptionKeys, true);

            }
        }else if(message != null && message instanceof portfolio_phillip_response){

            // Limit-based response. The first entry of limits supplies the currency and the four
            // buy/sell limit values; no other entry is read.
            portfolio_phillip_response res = (portfolio_phillip_response)message;

            //토탈
            String buyLimitCcy = res.limits.get(0).ccy;
            String buyLimit = res.limits.get(0).buy_limit;
            String buyLimitBalanceVal = res.limits.get(0).buy_limit_balance;
            String sellLimitVal = res.limits.get(0).sell_limit;
            String sellLimitBalanceVal = res.limits.get(0).sell_limit_balance;
            String buyPassFlag = res.limits.get(0).buypass_flag;
            TextView hkdEqvTextView = (TextView)getView().findViewById(R.id.hkdEqvTextView);
            TextView buyLimitValTextView = (TextView)getView().findViewById(R.id.buyLimitValueTextView);
            TextView buyLimitBalanceValTextView = (TextView)getView().findViewById(R.id.buyLimitBalanceValueTextView);
            TextView sellLimitValTextView = (TextView)getView().findViewById(R.id.sellLimitValueTextView);
            TextView sellLimitBalanceValTextView = (TextView)getView().findViewById(R.id.sellLimitBalanceValueTextView);

            // The currency view is written only when the layout has it.
            if(hkdEqvTextView != null)
            {
                hkdEqvTextView.setText(buyLimitCcy+"");
            }
            // Maps the buypass_flag text to a number. Any value other than "0" to "3" leaves -1,
            // and the switch below then changes no view, so the earlier text stays.
            int chkStatus = -1;
            switch(buyPassFlag){
                case "0" : chkStatus = 0; break;
                case "1" : chkStatus = 1; break;
                case "2" : chkStatus = 2; break;
                case "3" : chkStatus = 3; break;
            }
            // Flag 0 shows Bypass in all four views and 1 formats all four. Flag 2 shows Bypass
            // for buy and numbers for sell, and 3 is the reverse. For example, flag "2" leaves
            // both buy views reading Bypass while the two sell views show formatted amounts.
            switch(chkStatus){
                case 0 :
                    buyLimitValTextView.setText("Bypass");
                    buyLimitBalanceValTextView.setText("Bypass");
                    sellLimitValTextView.setText("Bypass");
                    sellLimitBalanceValTextView.setText("Bypass");
                    break;
                case 1 :
                    buyLimitValTextView.setText(l8.NumberFormatter.formatNumber(buyLimit)+"");
                    buyLimitBalanceValTextView.setText(l8.NumberFormatter.formatNumber(buyLimitBalanceVal)+"");
                    sellLimitValTextView.setText(l8.NumberFormatter.formatNumber(sellLimitVal)+"");
                    sellLimitBalanceValTextView.setText(l8.NumberFormatter.formatNumber(sellLimitBalanceVal)+"");
                    break;
                case 2 :
                    buyLimitValTextView.setText("Bypass");
                    buyLimitBalanceValTextView.setText("Bypass");
                    sellLimitValTextView.setText(l8.NumberFormatter.formatNumber(sellLimitVal)+"");
                    sellLimitBalanceValTextView.setText(l8.NumberFormatter.formatNumber(sellLimitBalanceVal)+"");
                    break;
                case 3 :
                    buyLimitValTextView.setText(l8.NumberFormatter.formatNumber(buyLimit)+"");
                    buyLimitBalanceValTextView.setText(l8.NumberFormatter.formatNumber(buyLimitBalanceVal)+"");
                    sellLimitValTextView.setText("Bypass");
                    sellLimitBalanceValTextView.setText("Bypass");
                    break;
            }

            //포트폴리오 ListView
            ListView listView = (ListView)getView().findViewById(R.id.accountPortfolioListView);
            // A fresh adapter is built on every such response. It replaces the field and the
            // list's adapter only when product_pos is non-null.
            PortfolioAdapter portfolioAdapter = createAdapter();

            //종목 세팅
            {
                ArrayList<portfolio_phillip_response_product_pos> prds = res.product_pos;

                if(prds != null)
                {
                    portfolioAdapter.setDataObject_philllip(prds);
                    this.portfolioAdapter = portfolioAdapter;
                    listView.setAdapter(this.portfolioAdapter);
                    if(listView.getAdapter() != null)
                    {
                        this.portfolioAdapter.notifyDataSetChanged();
                    }
                }
            }


        }else if(message != null && message instanceof generate_bio_otp_response){
            generate_bio_otp_response res = (generate_bio_otp_response)message;

            // Kept for later reads through getRandomCode.
            _randomCode = res.otp_random_code;
        }else if(message != null && message instanceof verify_bio_otp_response){
            verify_bio_otp_response res = (verify_bio_otp_response)message;

        }else if(message != null && message instanceof client_balance_response){
            client_balance_response res = (client_balance_response)message;
            // Any failure while binding, such as a missing view or a formatting error, is only
            // printed. The view may then be left blank, since it is cleared before the value is
            // written.
            try {
                // data bind
                TextView availCashValTextView = (TextView)getView().findViewById(R.id.availCashValueTextView);
                availCashValTextView.setText("");
                String totalCash = res.cash_withdraw;
                // A null cash_withdraw leaves the view blank rather than showing an older amount.
                if(totalCash != null) availCashValTextView.setText(l8.NumberFormatter.formatAmount(totalCash,1.00));
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public String getRandomCode(){
        return _randomCode;
    }

    public void onStreamEnd() {

    }

    /**
     * Live-price callback. The quote map is keyed by number: 10000 holds the exchange code, 10001
     * the product code, 1 the price text and 30 a column value.
     */
    @Override
    public void onQuote(HashMap quote)
    {
        String exchangeCode = (String)quote.get(10000);
        String productCode = (String)quote.get(10001);

        //debug mode check
        if(subscriptionKeys != null)
        {
            // subscriptionKeys is set only by the debug-mode branch of onResponse, which also sets
            // productPositions, so this loop runs only after that branch.
            for(int i = 0; i < productPositions.size(); i++)
            {
                portfolio_response_product product = (portfolio_response_product)productPositions.get(i);

                // Every position that matches both codes is updated, so duplicate entries in the
                // list all take the same price.
                if(product.exchange_code.equals(exchangeCode) && product.product_code.equals(productCode))
                {
                    //소켓 디버그 모드
                    if( ExtendedApplication.debugMode )
                    {
                        String qPr = (String)quote.get(1);

                        try
                        {
                            // A column value of "83" forces the price to 0.00. A missing value
                            // throws here, the exception is printed, and the quoted price is kept.
                            String qCols = (String)quote.get(30);
                            if(qCols.equals("83"))
                                qPr = "0.00";
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();
                        }
                        // Market value is quantity times price: qty "200" at price "12.5" gives
                        // 2500.0, stored as the string "2500.0". A non-numeric price or quantity
                        // throws out of onQuote.
                        double price = Double.parseDouble(qPr);
                        double mv = Double.parseDouble(product.qty) * price;

                        // Row i of the adapter is taken to be position i. This holds because the
                        // adapter's list was copied from the same position list in order.
                        portfolio_response_product foundProduct = portfolioAdapter.getProduct(i);
                        foundProduct.mv = Double.toString(mv);
                        foundProduct.price = qPr;
                    }
                }
            }

            // Redraws once after the whole scan, even if no row matched.
            portfolioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setupViews()
    {
        TextView headerTextView = (TextView)getView().findViewById(R.id.headerTextView);
        ThemeManager.applyColorBackground(headerTextView, false, false, -1);
    }

    /**
     * Runs on resume. It binds this fragment as the session's response and UI target before the
     * portfolio request, so the answer reaches onResponse.
     */
    @Override
    public void resumeChildren()
    {
        TradeSession tradeSession = TradeSession.instance;
        tradeSession.setCallback(this);
        tradeSession.setUIContext((ExtendedActivity)getActivity());

        // Looked up through the activity. List clicks go to ListItemClickListener with mode 3, and
        // an adapter kept from before a pause is reattached, so the old rows show while the new
        // request is pending.
        ListView listView = (ListView)getActivity().findViewById(R.id.accountPortfolioListView);
        if(listView != null)
        {
            listView.setOnItemClickListener(new ListItemClickListener(this, 3));
            if(this.portfolioAdapter != null)
            {
                listView.setAdapter(this.portfolioAdapter);
                this.portfolioAdapter.notifyDataSetChanged();
            }
        }

        // The progress dialog is shown only if the user setting asks for it.
        if(tradeSession.getUserSetting().PortfolioShowLoading())
        {
            ((ExtendedActivity)getActivity()).showProgressDialog();
        }

        RequestSender.requestPortfolio();
    }

    /**
     * Wires the screen chrome once the activity exists: hides the menu bar, remembers the footer
     * time view and its current text, and hooks up the refresh button.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        getActivity();
        if(((ExtendedActivity) getActivity()).getMenuBarFragment() != null) {
            ((ExtendedActivity) getActivity()).getMenuBarFragment().setVisible(false);
        }
        // 헤더 하단 시간
        footerTimeView = ((ExtendedActivity) getActivity()).getFooterBarFragment().getRightFooterBarTimeTextView();
        if(footerTimeView != null) lastUpdatedText = footerTimeView.getText().toString();

        // 헤더 새로고침 아이콘
        refreshButton = ((ImageButton)this.getView().findViewById(R.id.portfolioRefreshButton));
        // If this layout has no refresh button, the action bar's button is used instead. If
        // neither exists, no click listener is set.
        if (refreshButton == null)
        {
            refreshButton = ((ExtendedActivity)getActivity()).getActionBarFragment().getPortfolioRefreshButton();
        }

        if(refreshButton != null)
        {
            refreshButton.setOnClickListener(new OwnerClickListener(this, 3));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.view_account_portfolio, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        getArguments();
    }

    /**
     * Reverses resumeChildren. It detaches from the session, and in debug mode from both price
     * sources, then stops the auto-refresh timer so no refresh fires while paused.
     */
    @Override
    public void pauseChildren()
    {
        TradeSession tradeSession = TradeSession.instance;
        tradeSession.setCallback(null);
        tradeSession.setUIContext(null);

        //debug mode
        if ( ExtendedApplication.debugMode )
        {
            PriceFeed.getInstance().setSecondCallback(null);
            AlternatePriceProvider.INSTANCE.setCallback(null);
            RequestSender.subscribeAllProducts();
        }

        if(_autoRefreshTimer != null)
        {
            _autoRefreshTimer.cancel();
        }
    }

    public String lastUpdatedText;
    public ImageButton refreshButton;
    public TextView footerTimeView;

    public PortfolioAdapter createAdapter()
    {
        return new PortfolioAdapter();
    }

    /**
     * Fills the four summary views from the response totals and colours P&L and total equity by
     * the sign of P&L.
     */
    public void updateSummary(portfolio_response res)
    {
        // Totals are computed before avail_pp, pl and the other totals are read.
        res.calculate();
        TradeSession tradeSession = TradeSession.instance;
        String baseCCY = tradeSession.getBaseCCY();
        String availablePP = res.avail_pp;
        String availablePrevPP = res.avail_prev_pp;
        String pandl = res.pl;
        String total_equity = res.total_equity;

        TextView nominalAvailablePurchasingPowerTextView = (TextView)getView().findViewById(R.id.nominalAvailablePurchasingPowerTextView);
        TextView prevAvailablePurchasingPowerTextView = (TextView)getView().findViewById(R.id.prevAvailablePurchasingPowerTextView);
        TextView pandlTextView = (TextView)getView().findViewById(R.id.pandlTextView);
        TextView totalEquityTextView = (TextView)getView().findViewById(R.id.totalEquityTextView);

        if(nominalAvailablePurchasingPowerTextView != null)
        {
            // Each figure is followed by the session's base currency code.
            nominalAvailablePurchasingPowerTextView.setText(l8.NumberFormatter.formatNumber(availablePP) + " " + baseCCY);
        }

        if(prevAvailablePurchasingPowerTextView != null)
        {
            prevAvailablePurchasingPowerTextView.setText(l8.NumberFormatter.formatNumber(availablePrevPP) + " " + baseCCY);
        }

        if(pandlTextView != null)
        {
            // pl must parse as a number here, or this line throws.
            double pandlValue = Double.parseDouble(pandl);
            // shared formatter, created on first use and rounding down
            if(NumberFormatter.currencyFormat == null)
            {
                NumberFormatter.currencyFormat = new DecimalFormat("###,###,###,###,##0.00");
                NumberFormatter.currencyFormat.setRoundingMode(RoundingMode.DOWN);
            }
            // Rounding DOWN truncates toward zero, so -1234.567 shows as "-1,234.56" followed by
            // the base currency.
            pandlTextView.setText(NumberFormatter.currencyFormat.format(pandlValue) + " " + baseCCY);
        }

        if(totalEquityTextView != null )
        {
            double totalEquityValue = Double.parseDouble(total_equity);
            if(NumberFormatter.currencyFormat == null)
            {
                NumberFormatter.currencyFormat = new DecimalFormat("###,###,###,###,##0.00");
                NumberFormatter.currencyFormat.setRoundingMode(RoundingMode.DOWN);
            }
            totalEquityTextView.setText(NumberFormatter.currencyFormat.format(totalEquityValue) + " " + baseCCY);
        }

        // A second, lenient parse used only for the colour. An unparseable pl leaves f at 0, which
        // keeps the current colour.
        float f = 0;
        try
        {
            f = Float.parseFloat(pandl);
        }
        catch(Exception exception)
        {
        }

        int colour;
        // Values within 1e-12 of zero count as flat. For example, pl "0.00" keeps the existing
        // colour, while "0.01" takes the up colour.
        if(f > 1e-12D)
            colour = ThemeManager.instance.getUpTextColour();
        else
        if(f < -1e-12D)
            colour = ThemeManager.instance.getDownTextColour();
        else
            colour = pandlTextView.getCurrentTextColor();

        // Both views take the P&L colour, so total equity is coloured by the sign of P&L, not by
        // its own sign.
        pandlTextView.setTextColor(colour);
        totalEquityTextView.setTextColor(colour);

    }

    public void setRandomCode(String randomCode){
        _randomCode = randomCode;
    }

}
