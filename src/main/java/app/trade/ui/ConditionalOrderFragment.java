/*
 * Hosts a trading screen that builds five child fragments (order input, ask table, bid table,
 * account info and condition panel) and keeps them fed with portfolio and quote data.
 * onActivityCreated creates the children, places them in their layout containers and looks up the
 * footer views. resumeChildren then registers this fragment for price and session callbacks,
 * subscribes to the selected product and prepares the input fragment's order types and order
 * model. onResponse turns a portfolio reply into cash, positions, freshness text, footer text and
 * a reload timer, and onQuote sends each quote map to the input, the tables and the condition
 * prices. onStart and onStop pair the broadcast receiver registration, and pauseChildren detaches
 * the callbacks that resumeChildren set.
 */
package app.trade.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.calmevio.ActionReceiver;
import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.order.ProductSelection;
import app.settings.LanguageManager;
import app.compat.ReceiverCompat;
import app.text.StringUtils;
import app.ui.BaseFragment;
import app.util.AppContext;
import app.util.JsonResultChecker;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class ConditionalOrderFragment extends BaseFragment implements ResponseCallback, PriceCallback {

    /**
     * Static, so every instance shares it; newInstance overwrites it, and resumeChildren does work
     * only in a fragment whose market equals this value.
     */
    public static String currentStockCode;

    public String market;
    /**
     * A raw list rebuilt from the portfolio's product_pos on each portfolio reply and handed to
     * the input fragment on each quote for this product.
     */
    public ArrayList productPositions;
    public String productCode;
    public String exchangeCode;
    public String productName;

    public TradeTableFragment bidFragment;
    public TradeTableFragment askFragment;
    public TradeInputFragment inputFragment;
    public ConditionOrderFragment conditionFragment;
    public CnTradeInfoFragment infoFragment;

    public TextView footerText;
    public TextView timeUpdateText;
    public TextView entitlementText;
    /**
     * The most recent quote map; it is replaced even when the quote belongs to another product.
     */
    public HashMap quoteData;
    /**
     * Registered in onStart for the five listed actions and unregistered in onStop.
     */
    public final ActionReceiver quoteReceiver = new ActionReceiver(this, 3);
    public product_lite_response_product productLite;
    public portfolio_response portfolioResponse;
    public String quoteType;
    /**
     * Restarted on each portfolio reply that has a footer view and a positive refresh interval,
     * and cancelled before each restart and in onStop.
     */
    public android.os.CountDownTimer refreshTimer;
    public android.widget.FrameLayout table1Container;
    public android.widget.FrameLayout table2Container;
    public android.view.View dummyView;
    public FrameLayout conditionContainer;

    public ConditionalOrderFragment() {
        setFragmentLiveCycle(true);
    }

    /**
     * The market string goes into the arguments under "currentMarket", where onActivityCreated
     * reads it back; paramInt indexes ExtendedApplication.extraHosts, so an out-of-range index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static ConditionalOrderFragment newInstance(int paramInt, String currentMarket) {
        ConditionalOrderFragment localCNTradeMainFragment = new ConditionalOrderFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("currentMarket", currentMarket);
        localCNTradeMainFragment.setArguments(localBundle);
        currentStockCode = ExtendedApplication.extraHosts[paramInt];
        return localCNTradeMainFragment;
    }

    @Override
    public final void onResponse(ApiRequest paramAPIRequest, XMLApiResponseMessage paramXMLApiResponse, final int paramInt) {
        // Only portfolio replies are handled; a null reply or any other response type is ignored.
        if ((paramXMLApiResponse != null) && ((paramXMLApiResponse instanceof portfolio_response)))
        {
            JsonResultChecker.printJson(paramXMLApiResponse);
            portfolioResponse = ((portfolio_response)paramXMLApiResponse);
            inputFragment.setPortfolioDataResponse(portfolioResponse);
            inputFragment.setStreamingQuoteData(null);
            // total_avail_cash is the default cash figure; the package check below can overwrite
            // it.
            ProductSelection.getInstance().setTotal_cash(portfolioResponse.total_avail_cash);
            if (getActivity().getPackageName().equals("hk.com.lanberel.huafu.trade"))
            {
                // Available cash is the lower of purchasing power and limit, or whichever one is present
                String str = portfolioResponse.avail_pp_e;
                // For example, avail_pp_e "5000" and avail_limit_e "3000" give
                // Double.toString(3000.0), "3000.0"; with only one present that raw string is
                // used, with neither it is "". A non-numeric value makes parseDouble throw
                // NumberFormatException out of onResponse.
                if ((str != null) && (portfolioResponse.avail_limit_e != null)) {
                    str = Double.toString(Math.min(Double.parseDouble(str), Double.parseDouble(portfolioResponse.avail_limit_e)));
                } else if (str == null) {
                    str = portfolioResponse.avail_limit_e;
                    if (str == null) {
                        str = "";
                    }
                }
                ProductSelection.getInstance().setTotal_cash(str);
            }
            // A fresh list on each reply, so positions from earlier replies do not accumulate.
            productPositions = new ArrayList();
            productPositions.addAll(portfolioResponse.product_pos);
            // Any exception while updating the info fragment is printed, and the rest of the reply
            // is still processed.
            try
            {
                infoFragment.updateInfo(portfolioResponse, market);
                infoFragment.footerTextView.setVisibility(View.GONE);
                infoFragment.entitlementView.setVisibility(View.GONE);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            // The stock field is prefilled only when it is blank and a default product was picked
            // in resumeChildren. Product code "00700" with name "X" yields "00700 X". lot_size
            // must parse as an int, or parseInt throws.
            if ((inputFragment != null) && (productLite != null) && (ExtendedApplication.activityStack.size() > 0) && (inputFragment.getStockCode().trim().length() == 0))
            {
                TradeInputFragment localFragment = inputFragment;
                product_lite_response_product localProduct = productLite;
                String str3 = productName;
                localFragment.stockCodeInput.setText(new StringBuilder().append(localProduct.product_code).append(" ").append(str3).toString());
                String str4 = localProduct.lot_size;
                localFragment.lotSize = str4;
                int i3 = Integer.parseInt(str4);
                localFragment.lotMultiplier = i3;
            }
            TradeSession session = TradeSession.instance;
            String str5 = getString(R.string.hkex_realtime);
            // A realtime market hides the time text and labels the bid table with the realtime
            // string. Otherwise the time text shows either the delayed label or the realtime label
            // plus the current time in yyyy-MM-dd HH:mm:ss.
            if (session.isRealtimeExchange(market))
            {
                timeUpdateText.setVisibility(View.GONE);
                bidFragment.setTableClientType(str5);
                timeUpdateText.setText("");

            } else  {

                timeUpdateText.setVisibility(View.VISIBLE);
                if (session.isDelayedExchange(market))
                {
                    str5 = getString(R.string.hkex_delay);
                }
                else {
                    String str6 = "yyyy-MM-dd HH:mm:ss";
                    DateFormat localSimpleDateFormat = new SimpleDateFormat(str6);
                    Date date = new Date();
                    str5 = new StringBuilder().append(str5).append(" ").append(localSimpleDateFormat.format(date)).toString();
                }
                bidFragment.setTableClientType("");
                timeUpdateText.setText(str5);
            }
            LanguageManager.INSTANCE.getClass();
            // Footer text is the localized last-updated label, a space, then the reply's
            // __lastUpdated value.
            String footerStr = StringUtils.concat(ExtendedApplication.topActivity.getString(R.string.footer_lastupdated_text), " ", portfolioResponse.__lastUpdated);
            ProductSelection.getInstance().setLast_updated_string(portfolioResponse.__lastUpdated);
            TextView localTextView = footerText;
            // The entitlement text and the reload timer are only set up once onActivityCreated has
            // found the footer view.
            if (localTextView != null)
            {
                localTextView.setText(footerStr);
                // Entitlement notice order: SHA, then US, then a realtime market, with the delayed
                // notice as the fallback.
                if (market.equals("SHA"))
                {
                    boolean isLoggedIn = ExtendedApplication.loggedIn;
                    entitlementText.setText(R.string.CN_market_entitlement_SHA);
                }
                else if (market.equals("US")) {
                    entitlementText.setText(R.string.CN_market_entitlement_US);
                }
                else if (session.isRealtimeExchange(market)) {
                    entitlementText.setText(R.string.CN_market_entitlement_HK_reatime);
                }
                else {
                    entitlementText.setText(R.string.CN_market_entitlement_HK_dealy);
                }
                // The old timer is cancelled first so that at most one reload countdown runs per
                // fragment.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
                String footerTextValue = footerText.getText().toString();

                // A zero or negative interval leaves auto-refresh off. Otherwise the timer gets
                // the interval plus 100, and start() returns the same CountDownTimer, which is
                // kept for later cancelling.
                if (session.getUserSetting().getPortfolioAutoRefreshTimeInterval() > 0)
                {
                    FooterReloadTimer footerReloadTimer = new FooterReloadTimer(this, session.getUserSetting().getPortfolioAutoRefreshTimeInterval() + 100, footerTextValue, 2);
                    refreshTimer = footerReloadTimer.start();

                }
            }
        }

    }

    /**
     * Reset notifications are ignored.
     */
    public final void onReset(){}

    @Override
    public final void onQuote(HashMap dataList)
    {
        // Stored before the product check, so a quote for another product still becomes quoteData.
        quoteData = dataList;
        Objects.toString(dataList);
        String exchangeCode = (String)dataList.get(10000);
        String productCode = (String)dataList.get(10001);
        // A quote for another product touches no table. The input's stock text is set back to this
        // fragment's product and name, and productName then becomes "".
        if (!this.productCode.equals(productCode))
        {
            if ((inputFragment != null) && (productName != null))
            {
                inputFragment.updateStockCodeText(this.productCode, productName);
                productName = "";
            }
            return;
        }
        // In debug mode, HKEX quotes on a streaming exchange are dropped unless the map's entry
        // under key 686868 is exactly "Y".
        if (ExtendedApplication.debugMode) {
            if ((exchangeCode.equals("HKEX")) && (TradeSession.instance.isStreamingExchange("HKEX")))
            {
                String orderAvail = (String)dataList.get(686868);
                if (!"Y".equals(orderAvail))
                {
                    return;

                }
            }
        }
        // Key 10002 selects the layout branch below. The key 12 value is shown as the ask price
        // and the key 11 value as the bid price.
        quoteType = ((String)dataList.get(10002));
        String str1 = (String)dataList.get(12);
        String str2 = (String)dataList.get(11);
        if (inputFragment != null)
        {
            JsonResultChecker.printJson(productPositions);
            TradeInputFragment localTradeInputFragment = inputFragment;
            localTradeInputFragment.productPositions = productPositions;
            HashMap dataList2 = quoteData;
            if (dataList2 != null)
            {
                localTradeInputFragment.setDataList(dataList2);
            }
        }
        // Delayed quotes give both tables only nominal prices, show the dummy view and set both
        // table containers to 150 pixels high. Other quote types pass the whole map to both tables
        // and hide the dummy view.
        if (quoteType.equals("QUOTE_DLY"))
        {
            askFragment.updateNominal(str1, str2);
            bidFragment.updateNominal(str1, str2);
            dummyView.setVisibility(View.VISIBLE);

         table1Container.getLayoutParams().height = 150;
         table2Container.getLayoutParams().height = 150;

        }
        else
        {
            if (productCode.equals(this.productCode))
            {
                askFragment.setStockData(exchangeCode, productCode, quoteData);
                bidFragment.setStockData(exchangeCode, productCode, quoteData);
            }
            dummyView.setVisibility(View.GONE);

        }
        ConditionOrderFragment ConditionOrderFragment1 = conditionFragment;
        // Formats each price to three decimals, so "12.3" becomes "12.300". A missing or
        // non-numeric price throws from parseDouble.
        ConditionOrderFragment1.askPriceView.setText(String.format("%.3f", Double.valueOf(Double.parseDouble(str1))));
        ConditionOrderFragment1.bidPriceView.setText(String.format("%.3f", Double.valueOf(Double.parseDouble(str2))));
    }

    @Override
    public final void setupViews()
    {
        // No view lookups happen here; onActivityCreated does them.
        getActivity();
    }

    @Override
    public final void resumeChildren()
    {
        // Runs only in the fragment whose market matches the static currentStockCode.
        if (currentStockCode.equals(market))
        {
            RequestSender.subscribeAllProducts();
            TradeSession session = TradeSession.instance;
            // Registers as the session callback before requesting the portfolio, so the reply can
            // be delivered to onResponse.
            session.setCallback(this);
            RequestSender.requestPortfolio();
            ProductSelection.getInstance().getProduct_code();
            ArrayList productList = ExtendedApplication.activityStack;
            // With no product selected, the default product is taken from activityStack at the
            // index of this market in extraHosts. For example, with extraHosts ["HK","SHA"] and
            // market "SHA", index 1 is used. A market missing from extraHosts gives indexOf -1,
            // which makes get throw. productLite is kept for the stock-field prefill in
            // onResponse.
            if ((productList.size() > 0) && (ProductSelection.getInstance().getProduct_code().isEmpty()))
            {
                int i1 = Arrays.asList(ExtendedApplication.extraHosts).indexOf(market);
                String str3 = ((product_lite_response_product)productList.get(i1)).product_code;
                String str4 = ((product_lite_response_product)productList.get(i1)).exchange_code;
                productLite = ((product_lite_response_product)productList.get(i1));
                ProductSelection.getInstance().setProduct_code(str3);
                ProductSelection.getInstance().setExchange_code(str4);
            }
            // A pending selection is copied into this fragment and subscribed to, then reset, so
            // each selection is used by one resume. Without one, the product from an earlier
            // resume is subscribed again. After onActivityCreated, productCode is "" rather than
            // null, so that branch also runs.
            if (!ProductSelection.getInstance().getProduct_code().isEmpty())
            {
                ArrayList localArrayList = new ArrayList();
                PriceFeed.getInstance().setCallback(this);
                AlternatePriceProvider.INSTANCE.setCallback(this);
                exchangeCode = ProductSelection.getInstance().getExchange_code();
                productCode = ProductSelection.getInstance().getProduct_code();
                if (ProductSelection.getInstance().getProduct_name() != null) {
                    productName = ProductSelection.getInstance().getProduct_name();
                }
                localArrayList.add(new ExchangeProduct(exchangeCode, productCode));
                // Debug mode uses subscribeQuoteList with three false flags; otherwise
                // subscribeQuotes is used.
                if (ExtendedApplication.debugMode)
                {
                    RequestSender.INSTANCE.subscribeQuoteList(localArrayList, false, false, false);
                }
                else {
                    RequestSender.INSTANCE.subscribeQuotes(localArrayList, false);
                }
                ProductSelection.getInstance().reset();
            }
            else if (productCode != null)
            {
                ArrayList localArrayList = new ArrayList();
                PriceFeed.getInstance().setCallback(this);
                AlternatePriceProvider.INSTANCE.setCallback(this);
                localArrayList.add(new ExchangeProduct(exchangeCode, productCode));
                if (ExtendedApplication.debugMode)
                {
                    RequestSender.INSTANCE.subscribeQuoteList(localArrayList, false, false, false);
                }
                else {
                    RequestSender.INSTANCE.subscribeQuotes(localArrayList, false);
                }
                ProductSelection.getInstance().reset();
            }
            if (inputFragment != null)
            {
                TradeInputFragment fragment1 = inputFragment;
                String market1 = this.market;
                // Builds two parallel arrays from this market's filtered order types: the raw
                // codes, and the localized labels. A null or empty code is looked up as "PL", and
                // spaces become underscores. For example, "Stop Limit" is looked up as
                // "orderhistory_type_Stop_Limit". The raw array keeps the original code, even if
                // it was null or empty.
                ArrayList arrayList = ListFilter.filterArray(session.getExchangeMaster().getExchangeOrderType(market1), ListFilter.getDefault());
                arrayList.size();
                ArrayList pair = new ArrayList<String>();
                ArrayList orderType = new ArrayList<String>();
                Iterator iterator = arrayList.iterator();

                while (iterator.hasNext()) {
                    exchange_master_response_exchange_order_type localExchange_master_response_exchange_order_type = (exchange_master_response_exchange_order_type)iterator.next();
                    orderType.add(localExchange_master_response_exchange_order_type.ordertype);
                    String order_type = localExchange_master_response_exchange_order_type.ordertype;
                    if (order_type == null || order_type.equals("")) {
                        order_type = "PL";
                    }

                    if (order_type.contains(" ")) {
                        order_type = order_type.replace(" ", "_");
                    }

                    String  subString = StringUtils.join("orderhistory_type_", order_type);
                    LanguageManager.INSTANCE.getClass();
                    String localizable = LanguageManager.localizeString(subString);
                    pair.add(localizable);
                }

                fragment1.optionLabels = (String[]) pair.toArray(new String[pair.size()]);
                String[] labels = (String[]) orderType.toArray(new String[orderType.size()]);
               fragment1.conditionLabels = labels;
                // When at least one order type exists, the first raw code becomes pendingText, and
                // an OwnerActionRunnable for the input fragment is posted to the main thread 200
                // ms later.
                if (labels.length > 0)
                {
                   fragment1.pendingText = labels[0];

                    OwnerActionRunnable j2 = new OwnerActionRunnable(fragment1, 10);
                    AppContext.runOnMainThreadDelayed(j2,200L);

                }
                TradeInputFragment inputFragment1 = inputFragment;
                String exchangeCode1 = this.exchangeCode;
                String productCode1 = productCode;
                // equalsIgnoreCase returns false for a null current code, so a first assignment
                // also enables auto-fill. Nothing here sets it back to false.
                if (!productCode1.equalsIgnoreCase(inputFragment1.productCode)) {
                    inputFragment1.autoFillEnabled = true;
                }
                inputFragment1.productCode = productCode1;
                inputFragment1.marketCode = exchangeCode1;

                // A new order model is built on each resume: empty validity, the market code as
                // exchange, enabled_order_action "12", then resetExchange, then product, name,
                // price, quantity "0" and the lot multiplier.
                OrderInputOrderModel orderModel = new OrderInputOrderModel();
                inputFragment1.orderModel = orderModel;
                orderModel.order_validity = "";
                orderModel.exchange_code = inputFragment1.marketCode;
                orderModel.enabled_order_action = "12";
                orderModel.resetExchange();

                orderModel = inputFragment1.orderModel;
                orderModel.product_code = inputFragment1.productCode;
                orderModel.product_name = inputFragment1.productName;
                orderModel.price = inputFragment1.priceText;
                orderModel.qty = "0";
                orderModel.lot_size = inputFragment1.lotMultiplier;
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle paramBundle)
    {
        super.onActivityCreated(paramBundle);
        Integer integer = hashCode();
        // Only when both are null are both set to "". This means onQuote's this.productCode.equals
        // and the resume subscription logic see an empty string instead of null.
        if ((productCode == null) && (exchangeCode == null))
        {
            productCode = "";
            exchangeCode = "";
        }
        footerText = ((TextView)getView().findViewById(R.id.footerTextView));
        timeUpdateText = ((TextView)getView().findViewById(R.id.timeUpdateTextView));
        entitlementText = ((TextView)getView().findViewById(R.id.footerEntitleView));
        // Set by newInstance; later branches compare against it with equals.
        market = getArguments().getString("currentMarket");
        // Each child is created only when its field is null, so a recreated view gets the same
        // child instances and their state back.
        if (infoFragment == null)
        {
            CnTradeInfoFragment fragment1 = CnTradeInfoFragment.newInstance(market);
            infoFragment = fragment1;
        }

        if (askFragment == null) {
            TradeTableFragment fragment = TradeTableFragment.newInstance(("ask"));
            askFragment = fragment;
        }

        if (bidFragment == null) {
            TradeTableFragment fragment = TradeTableFragment.newInstance(("bid"));
            bidFragment = fragment;
        }

        table1Container = (FrameLayout)getView().findViewById(R.id.fragmentTable1);
        table2Container = (FrameLayout)getView().findViewById(R.id.fragmentTable2);
        conditionContainer = (FrameLayout)getView().findViewById(R.id.fragmentCondition);
        dummyView = getView().findViewById(R.id.dummyLayout);
        if (inputFragment == null)
        {
            String marketCode = market;
            TradeInputFragment   fragment1 = new TradeInputFragment();
            Bundle args = new Bundle();
            args.putString("currentMarket", marketCode);
            fragment1.setArguments(args);
            inputFragment = fragment1;
        }
        if (conditionFragment == null)
        {
            String marketCode = market;
            ConditionOrderFragment  fragment1 = new ConditionOrderFragment();
            fragment1.pendingCondition = "";
            Bundle args = new Bundle();
            args.putString("currentMarket", marketCode);
            fragment1.setArguments(args);
            conditionFragment = fragment1;
        }

        // A single transaction puts all five children in their containers. commit() is
        // asynchronous, so the children are not yet attached when this method returns.
        FragmentManager localFragmentManager = getFragmentManager();
        FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
        localFragmentTransaction.replace(R.id.fragmentInput, inputFragment);
        localFragmentTransaction.replace(R.id.fragmentTable1, askFragment);
        localFragmentTransaction.replace(R.id.fragmentTable2, bidFragment);
        localFragmentTransaction.replace(R.id.fragmentInfo, infoFragment);
        localFragmentTransaction.replace(R.id.fragmentCondition, conditionFragment);
        localFragmentTransaction.commit();

        // The footer stays blank until the first portfolio reply fills it.
        footerText.setText("");

    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,android.view.ViewGroup container,android.os.Bundle savedInstanceState) {
         // Inflated without attaching, because the fragment system adds the returned view to the
         // container.
         return inflater.inflate(R.layout.view_cn_trade_detail, container, false);

    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Registered on the global context rather than the activity, so onStop must unregister it.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(("CNReloadStock"));
        localIntentFilter.addAction(("CNshowConditionalOrder"));
        localIntentFilter.addAction(("CNhideConditionalOrder"));
        localIntentFilter.addAction(("reloadDatainTrade"));
        localIntentFilter.addAction(("CNReloadQuote"));
        ReceiverCompat.registerReceiver(AppContext.getGlobalContext(), quoteReceiver, localIntentFilter);
        Bundle localBundle = getArguments();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any such exception is swallowed here.
        try
        {
            AppContext.getGlobalContext().unregisterReceiver(quoteReceiver);
        }
        catch (Exception localException)
        {
        }
        // Cancelling stops a pending footer reload from firing while the fragment is stopped.
        android.os.CountDownTimer localTimer = refreshTimer;
        if (localTimer != null) {
            localTimer.cancel();
        }
    }

    @Override
    public final void pauseChildren()
    {
        // Clears the three callbacks that resumeChildren set, so price and session updates stop
        // reaching this fragment while it is paused.
        PriceFeed.getInstance().setCallback(null);
        AlternatePriceProvider.INSTANCE.setCallback(null);
        TradeSession.instance.setCallback(null);
        RequestSender.subscribeAllProducts();
    }
}
