/*
 * Shows a detail screen for one selected product: a price header, four tabs (time, kline, f10,
 * info) and a five-level ask/bid table. onResume picks the product through the ProductSelection
 * singleton, makes this activity the PriceCallback of both price sources, subscribes to quotes and
 * builds the tab fragments, so showTab and onQuote depend on it having run. Each onQuote call
 * updates the shared quote model, and when the update is for the product on screen it refreshes
 * the header, parses the order queues and feeds the dropdown fragment.
 * ExtendedApplication.isNetworkReachable chooses between the chart fragment with ask/bid fragments
 * and the older ChartView with a list.
 */
package hk.com.lanberel.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.trade.adapter.TradeTableAdapter;

import click.ActivityClickListener;
import app.click.CallbackHandler;

import app.calmevio.ActionReceiver;
import app.calmevio.ListItemClickListener;
import app.calmevio.NewsTabsFragment;

import app.util.AppContext;
import app.util.JsonResultChecker;
import app.util.PriceFormatter;

import app.ui.dispatch.UiTask;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import intents.IntentFilters;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.market.request.AlternatePriceProvider;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.TradeSession;

import numbers.NumberFormatter;

import app.order.ProductSelection;

import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.HttpClientHolder;
import app.settings.LanguageManager;
import app.settings.TaskRunnable;

import text.HtmlBuilder;

import ticks.PriceTickCalculator;

import app.trade.ui.ChartFragment;
import app.trade.ui.CoInfoDividendsFragment;
import app.trade.ui.QuoteDropdownInfoFragment;
import app.trade.ui.StockCoInfoFragment;
import app.trade.ui.TradeTableFragment;

import app.quote.util.AuthCodeGenerator;
import app.quote.util.MarketInfoBridge;

/**
 * Views, fragments and the current quote are kept in public fields so the static showTab helper
 * and the listener objects can reach them directly.
 */
public class CNMarketDetailActivity extends BeforeLoginMainActivity implements PriceCallback {
    public TextView updateTimeTextView;
    public ListView timeListView;
    public Button timeButton;
    public Button klineButton;
    public Button f10Button;
    public Button informationButton;
    public Button showDownButton;
    public RelativeLayout addToFavouriteButton;
    public FrameLayout dropDownLayout;
    public FrameLayout companyFragmentLayout;
    public ChartView chartView;

    public FrameLayout newChartViewLayout;

    public ChartFragment newChartFragment;

    public TradeTableFragment askFragment;
    public TradeTableFragment bidFragment;
    public LinearLayout askBidLayout;

    public LinearLayout imageLayout;
    public Button tradeButton;

    /**
     * productCode, exchangeCode and productName are settled in onResume from ProductSelection;
     * onQuote changes the header only for updates matching this exchange and product pair.
     */
    public String productCode;
    public String productName;
    public String exchangeCode;
    /**
     * Taken from the value under key 9 in updateQuoteViews and copied to ProductSelection there.
     */
    public String lotSize;
    /**
     * One quote model reused for every update; onCreate creates it only when absent, and onQuote
     * and parseBrokerQueue fill it field by field.
     */
    public Quote quote;

    public TextView lastPriceText;
    public TextView changeText;
    public TextView highPriceText;
    public TextView lowPriceText;

    public TextView openPriceText;
    public TextView prevClosePriceText;
    public TextView volumeText;
    public TextView turnoverText;

    /**
     * Running prices used only in debug mode by parseBrokerQueue: each deeper level is derived
     * from the previous one, so these hold the price of the last level written.
     */
    public Double lastBidPrice;
    public Double lastAskPrice;
    /**
     * Set in onQuote in debug mode; when neither has a value both become 0.0 before being passed
     * to the dropdown fragment.
     */
    public Double peRatio;
    public Double dividendYield;

    public QuoteDropdownInfoFragment quoteFragment;

    /**
     * The kline, f10 and info fragments are rebuilt on every onResume; showTab swaps them into the
     * companyFragment container.
     */
    public StockCoInfoFragment klineFragment;

    public CoInfoDividendsFragment f10Fragment;

    public NewsTabsFragment infoFragment;

    /**
     * Rows and titles for the offline order list, replaced with new lists on every
     * buildBrokerTable call.
     */
    public ArrayList brokerRows;
    public ArrayList askTitles;
    public ArrayList bidTitles;

    public TradeTableAdapter tradeAdapter;
    public boolean reloadPending = false;

    /**
     * Built with this activity and code 22; registered in onResume for the CNReloadPrice action
     * and unregistered in onPause.
     */
    public final ActionReceiver cnReloadReceiver = new ActionReceiver(this, 22);

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cn_market_overview;
    }

    @Override
    public final Fragment createFragment(int layoutType) {
        // Returns null; this screen creates its fragments itself in onCreate and onResume.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (tradeAdapter == null) {
            tradeAdapter = new TradeTableAdapter("market");
        }

        if (quote == null) {
            quote = new Quote();
        }

        // Header views: last price and change, then the grid of high/low, open/previous close and
        // volume/turnover, all written by updateQuoteViews.
        lastPriceText = (TextView) findViewById(R.id.textView40);
        changeText = (TextView) findViewById(R.id.textView43);
        highPriceText = (TextView) findViewById(R.id.marketValue1);
        lowPriceText = (TextView) findViewById(R.id.marketValue4);

        openPriceText = (TextView) findViewById(R.id.marketValue2);
        prevClosePriceText = (TextView) findViewById(R.id.marketValue5);
        volumeText = (TextView) findViewById(R.id.marketValue3);
        turnoverText = (TextView) findViewById(R.id.marketValue6);

        updateTimeTextView = (TextView) findViewById(R.id.timeUpdateTextView);
        timeListView = (ListView) findViewById(R.id.timeListView);
        timeButton = (Button) findViewById(R.id.timeButton);
        klineButton = (Button) findViewById(R.id.klineButton);
        f10Button = (Button) findViewById(R.id.f10Button);
        informationButton = (Button) findViewById(R.id.informationButton);

        showDownButton = (Button) findViewById(R.id.showDownButton);

        dropDownLayout = (FrameLayout) findViewById(R.id.dropDownLayout);
        companyFragmentLayout = (FrameLayout) findViewById(R.id.companyFragment);

        chartView = (ChartView) findViewById(R.id.chartView);

        newChartViewLayout = (FrameLayout) findViewById(R.id.newChartView);

        // The ask and bid tables are created once here and reattached by showTab and
        // parseBrokerQueue when the chart-fragment layout is active.
        if (askFragment == null) {
            askFragment = TradeTableFragment.newInstance("ask");
        }

        if (bidFragment == null) {
            bidFragment = TradeTableFragment.newInstance("bid");
        }
        askBidLayout = (LinearLayout) findViewById(R.id.askbidLayout);

        imageLayout = (LinearLayout) findViewById(R.id.imageLayout);

        tradeButton = (Button) findViewById(R.id.tradeButton);

        addToFavouriteButton = (RelativeLayout) findViewById(R.id.addToFavouriteButton);

        highlightTab(0, timeButton, klineButton, f10Button, informationButton); // highlight the time tab by default
        // Each control gets a listener built with this activity and its own number: 13 for list
        // rows, 1 to 7 for the buttons, and 8 for the chart view, which is added only in the
        // offline branch below.
        timeListView.setOnItemClickListener(new ListItemClickListener(this,13));
        timeButton.setOnClickListener(new ActivityClickListener(this,1));
        klineButton.setOnClickListener(new ActivityClickListener(this,2));
        f10Button.setOnClickListener(new ActivityClickListener(this,3));
        informationButton.setOnClickListener(new ActivityClickListener(this,4));
        showDownButton.setOnClickListener(new ActivityClickListener(this,5));
        tradeButton.setOnClickListener(new ActivityClickListener(this,6));
        addToFavouriteButton.setOnClickListener(new ActivityClickListener(this,7));

        // The dropdown fragment is made once with an empty argument bundle; onQuote supplies its
        // data later through setPriceData or its public fields.
        if (quoteFragment == null) {
            quoteFragment = new QuoteDropdownInfoFragment();
            quoteFragment.setFragmentLiveCycle(true);
            Bundle args = new Bundle();
            quoteFragment.setArguments(args);
        }

        // With the flag set, the chart fragment and the ask/bid area show and the old ChartView
        // and list hide; otherwise the reverse, and the ChartView gets a click listener.
        if (ExtendedApplication.isNetworkReachable) {

            chartView.setVisibility(View.GONE);
            timeListView.setVisibility(View.GONE);
            newChartViewLayout.setVisibility(View.VISIBLE);
            askBidLayout.setVisibility(View.VISIBLE);

            {
                // The chart fragment takes the current product and exchange from ProductSelection
                // plus a flag that is true when the exchange code equals "us" ignoring case, so
                // "US" gives true.
                newChartFragment = ChartFragment.newInstance(
                        ProductSelection.getInstance().getProduct_code(),
                        ProductSelection.getInstance().getExchange_code(),
                        ProductSelection.getInstance().getExchange_code().equalsIgnoreCase("us"));

                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // replace removes whatever the newChartView container already holds, so a new
                // chart fragment does not stack on an old one.
                ft.replace(R.id.newChartView, newChartFragment);
                ft.commit();
            }

        } else {

            chartView.setVisibility(View.VISIBLE);
            timeListView.setVisibility(View.VISIBLE);
            newChartViewLayout.setVisibility(View.GONE);
            askBidLayout.setVisibility(View.GONE);
            chartView.setOnClickListener(new ActivityClickListener(this,8));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered, so the two calls must stay matched.
        AppContext.getGlobalContext().unregisterReceiver(cnReloadReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        String cnReloadAction = "CNReloadPrice";
        // Registered on the application context, which is the same context onPause unregisters
        // from.
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), cnReloadReceiver, IntentFilters.newIntentFilter(cnReloadAction));

        // Product choice: start from the stored product, then let the current selection override
        // it when its code is non-empty. Stored A with current B gives B; stored A with an empty
        // current code keeps A.
        if (ProductSelection.getInstance().getStoredProduct().isEmpty() == false) {
            productCode = ProductSelection.getInstance().getStoredProduct();
            exchangeCode = ProductSelection.getInstance().getStoredExchange();
            productName = ProductSelection.getInstance().getStoredName();
        }
        if (ProductSelection.getInstance().getProduct_code().isEmpty() == false) {
            productCode = ProductSelection.getInstance().getProduct_code();
            exchangeCode = ProductSelection.getInstance().getExchange_code();
            productName = ProductSelection.getInstance().getProduct_name();
        }
        // Writes the chosen product back to both the stored and the current slots so they agree;
        // skipped when no code was found, leaving ProductSelection as it was.
        if (productCode != null && productCode.isEmpty() == false) {
            ProductSelection.getInstance().setStoredExchange(exchangeCode);
            ProductSelection.getInstance().setStoredProduct(productCode);
            ProductSelection.getInstance().setStoredName(productName);
            ProductSelection.getInstance().setExchange_code(exchangeCode);
            ProductSelection.getInstance().setProduct_code(productCode);
            ProductSelection.getInstance().setProduct_name(productName);
        }

        // Set this activity as Quote callback
        PriceFeed.getInstance().setCallback(this);
        // Both price sources now deliver to onQuote; updates for other products still touch the
        // shared quote model but not the header.
        AlternatePriceProvider.INSTANCE.setCallback(this);

        ArrayList<ExchangeProduct> exchangeProductArrayList = new ArrayList<ExchangeProduct>();

        // Single-item list: only the current exchange and product pair goes into the specific
        // subscription.
        ExchangeProduct exchangeProduct = new ExchangeProduct(this.exchangeCode, this.productCode);

        exchangeProductArrayList.add(exchangeProduct);

        //subscribe all products
        RequestSender.subscribeAllProducts();
        //subscribe specific product
        RequestSender.INSTANCE.subscribeQuotes(exchangeProductArrayList, false);

        Bundle extras = new Bundle();

        // The tab fragments are recreated on each resume so they carry the current product code
        // and name.
        klineFragment = new StockCoInfoFragment();
        klineFragment.stockCode = "";
        klineFragment.stockName = "";
        klineFragment.stock = new Stock();
        klineFragment.setFragmentLiveCycle(true);
        Bundle args = new Bundle();
        // setArguments replaces the earlier bundle, so the empty one set here gives way to extras
        // a few lines down; kline and f10 end up sharing the same extras with stockcode and
        // stockname.
        klineFragment.setArguments(args);

        extras.putString("stockcode", productCode);
        extras.putString("stockname", productName);

        klineFragment.setArguments(extras);

        f10Fragment = new CoInfoDividendsFragment(0);
        args = new Bundle();
        f10Fragment.setArguments(args);
        f10Fragment.setArguments(extras);

        String productCodeTemp = productCode;
        infoFragment = new NewsTabsFragment();
        infoFragment.setFragmentLiveCycle(true);
        args = new Bundle();
        // The info tab gets the code under its own key, productcode, in a separate bundle.
        args.putString("productcode", productCodeTemp);
        infoFragment.setArguments(args);

        // The format string from the user settings receives three values in order: product code,
        // auth code, then language.
        String url = String.format(
                ((TradeSession.INSTANCE.getUserSetting().FDURLFormatCfg())),
                productCode,
                MarketInfoBridge.INSTANCE.getLanberelWebServiceAuthCode(),
                AuthCodeGenerator.INSTANCE.getLanberelWebServiceLanguage()
        );

        try {

            // In debug mode with exchange code exactly "US" no request is sent; otherwise the
            // reply goes to a CallbackHandler built with this activity and 0.
            if (ExtendedApplication.debugMode && "US".equals(exchangeCode)) {

            } else {
                HttpClientHolder.getInstance().fetchAsync(url, new CallbackHandler(this, 0));
            }

            // Header shows code and name separated by a space; updateQuoteViews rewrites it once a
            // quote supplies the name.
            getCNActionBarFragment().setheaderLogoTextViewStr(productCode + " " + productName);
            getCNActionBarFragment().setRightDrawerVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void updateDrawerSelection(int position) {
        super.updateDrawerSelection(position);

        // After the base class handles the position, the footer is set to the disclaimer string
        // and made visible.
        getFooterBarFragment().setText(R.string.disclaimer_providedby_lanberel);
        getFooterBarFragment().setVisible(true);
    }

    /**
     * All four tabs are reset to the inactive colours first so only one stays highlighted; then
     * index 0 (time), 1 (kline), 2 (f10) or 3 (information) gets the active colours, and any other
     * index falls back to time. The button parameters shadow the fields of the same names.
     */
    public final void highlightTab(int index, Button timeButton, Button klineButton, Button f10Button, Button informationButton) {

        timeButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_inactive_color));
        timeButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_title_color));
        klineButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_inactive_color));
        klineButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_title_color));
        f10Button.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_inactive_color));
        f10Button.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_title_color));
        informationButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_inactive_color));
        informationButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_title_color));

        switch (index) {
            case 0:
                timeButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_infotab_bg_color));
                timeButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 1:
                klineButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_infotab_bg_color));
                klineButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 2:
                f10Button.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_infotab_bg_color));
                f10Button.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            case 3:
                informationButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_infotab_bg_color));
                informationButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_active_color));
                break;
            default:
                timeButton.setBackgroundColor(AppUtils.getThemeColor(this, R.attr.cn_market_infotab_bg_color));
                timeButton.setTextColor(AppUtils.getThemeColor(this, R.attr.cn_market_buttontab_active_color));
                break;
        }
    }

    /**
     * Static switch over tab tags; an unknown tag does nothing. It reads the fragment fields
     * directly, so the f10, kline and info cases need onResume to have built those fragments
     * first.
     */
    public static void showTab(CNMarketDetailActivity activity, String tag) {
        FragmentManager fm;
        FragmentTransaction ft;

        switch (tag) {

            case "time":

                // Only the time tab shows imageLayout; the other tabs hide it and swap their
                // fragment into the companyFragment container.
                activity.imageLayout.setVisibility(View.VISIBLE);

                // Online, the ask and bid fragments are put back into their containers; offline,
                // the list is rebuilt from the current quote instead.
                if (ExtendedApplication.isNetworkReachable) {

                    fm = activity.getFragmentManager();
                    ft = fm.beginTransaction();
                    ft.replace(R.id.bidLayout, activity.bidFragment);
                    ft.replace(R.id.askLayout, activity.askFragment);
                    ft.commit();

                } else {

                    activity.buildBrokerTable();
                }

                break;
            case "f10":

                activity.imageLayout.setVisibility(View.GONE);
                fm = activity.getFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.companyFragment, activity.f10Fragment);
                ft.commit();
                break;
            case "kline":

                activity.imageLayout.setVisibility(View.GONE);
                fm = activity.getFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.companyFragment, activity.klineFragment);
                ft.commit();

                break;
            case "info":

                activity.imageLayout.setVisibility(View.GONE);
                fm = activity.getFragmentManager();
                ft = fm.beginTransaction();
                ft.replace(R.id.companyFragment, activity.infoFragment);
                ft.commit();

                break;
            default:
                break;
        }
    }

    /**
     * Builds up to ten list rows from the quote, ask rows first with side "S" and bid rows after
     * with side "B"; each row has a title from the string resources, a formatted price, the volume
     * and the broker number. Only five titles exist per side, which is why each side stops at five
     * rows.
     */
    public final void buildBrokerTable() {

        brokerRows = new ArrayList();
        askTitles = new ArrayList();
        bidTitles = new ArrayList();
        askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title1));
        askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title2));
        askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title3));
        askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title4));
        askTitles.add(getResources().getString(R.string.CN_stock_quote_ask_title5));
        bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title1));
        bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title2));
        bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title3));
        bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title4));
        bidTitles.add(getResources().getString(R.string.CN_stock_quote_bid_title5));

        if (quote != null) {
            if (quote.askBrokers.length < 5) // if the broker list is not full, populate from top most
            {
                for (int i = 0; i < quote.askBrokers.length; i++) {
                    brokerRows.add(new CNTradeTableModel((String) askTitles.get(i),
                            PriceFormatter.formatQueuePrice(quote.askPrices[i]),
                            quote.askVolumes[i],
                            String.valueOf(quote.askBrokers[i]),
                            "S"
                    ));

                }
            } else {
                // With five or more ask levels only indexes 4 down to 0 are shown, reversed, so
                // level 1 sits in the row just above the first bid row; bids with five or more
                // levels are listed from index 0 to 4.
                for (int i = 4; i >= 0; i--) {
                    brokerRows.add(new CNTradeTableModel((String) askTitles.get(i),
                            PriceFormatter.formatQueuePrice(quote.askPrices[i]),
                            quote.askVolumes[i],
                            String.valueOf(quote.askBrokers[i]),
                            "S"
                    ));
                }
            }

            if (quote.bidBrokers.length < 5) {
                for (int i = 0; i < quote.bidBrokers.length; i++) {
                    brokerRows.add(new CNTradeTableModel((String) bidTitles.get(i),
                            PriceFormatter.formatQueuePrice(quote.bidPrices[i]),
                            quote.bidVolumes[i],
                            String.valueOf(quote.bidBrokers[i]),
                            "B"
                    ));
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    brokerRows.add(new CNTradeTableModel((String) bidTitles.get(i),
                            PriceFormatter.formatQueuePrice(quote.bidPrices[i]),
                            quote.bidVolumes[i],
                            String.valueOf(quote.bidBrokers[i]),
                            "B"
                    ));
                }
            }

            // The same adapter gets the new row list and is set on the list again on each call.
            tradeAdapter.setDataObject(brokerRows);
            timeListView.setAdapter(tradeAdapter);
        }

        // Dividers are removed even when the quote is null and no rows were set.
        timeListView.setDivider(null);
        timeListView.setDividerHeight(0);
    }

    /**
     * Rebuilds the bid and ask levels of quote2 from the update map. A queue string is split on
     * "@" into levels and each level on "," into broker, price and volume:
     * "12,10.50,300@34,10.48,200" gives level 0 broker 12, price 10.50, volume "300" and level 1
     * broker 34, price 10.48, volume "200". At most 10 levels are read.
     */
    public final void parseBrokerQueue(Quote quote2, HashMap<Integer, String> data) {
        JsonResultChecker.printJson(quote2);

        try {
            String bidPrice = data.get(11);
            String bidVolume = data.get(24);
            String bidQueue = data.get(18);
            // Read once here and used only in debug mode to step prices from one level to the
            // next.
            String minimumMovement = PriceFeed.getInstance().getQuoteValue(data, 210);
            if (bidQueue != null) {
                String bidList[] = bidQueue.split("@");
                if (bidList != null) {
                    // All ten levels are cleared first, so levels absent from a shorter queue show
                    // broker 0, price 0 and an empty volume rather than values from an earlier
                    // update.
                    for (int i = 0; i < 10; i++) {
                        quote2.bidBrokers[i] = 0;
                        quote2.bidPrices[i] = 0;
                        quote2.bidVolumes[i] = "";
                    }

                    int cnt = bidList.length < 10 ? bidList.length : 10;
                    for (int i = 0; i < cnt; i++) {
                        String broker[] = bidList[i].split(",");
                        // Entries with fewer than three parts are skipped and keep their cleared
                        // values; this includes an entry ending in an empty volume, since split
                        // drops trailing empty strings.
                        if (broker.length >= 3) {
                            quote2.bidBrokers[i] = NumberFormatter.toInt(broker[0]);
                            if(ExtendedApplication.debugMode) {
                                // deeper bid levels step down from the best bid by the minimum movement
                                if (i == 0)
                                {
                                    // Level 0 takes the price under key 11; each further level
                                    // subtracts the step bidStepForMovement gives for the previous
                                    // level's price, and a level stays 0 when the movement string
                                    // is empty or that price is not positive. These writes target
                                    // the quote field, the same object onQuote passes in as
                                    // quote2.
                                    lastBidPrice = NumberFormatter.toDouble(data.get(11));
                                    quote.bidPrices[i] = lastBidPrice;
                                } else {
                                    if (minimumMovement != "" && lastBidPrice > 0) {
                                        double gap = PriceTickCalculator.bidStepForMovement(minimumMovement,lastBidPrice);
                                        lastBidPrice = lastBidPrice - gap;
                                        quote.bidPrices[i] = lastBidPrice;
                                    }
                                }
                            } else {
                                // An empty price on the first level falls back to the value under
                                // key 11; "12,,300" splits into three parts with an empty price
                                // and so takes that path.
                                if (i == 0 && broker[1].equals("")) {
                                    quote2.bidPrices[i] = NumberFormatter.toDouble(data.get(11));
                                } else {
                                    quote2.bidPrices[i] = NumberFormatter.toDouble(broker[1]);
                                }
                            }

                            quote2.bidVolumes[i] = broker[2];
                        }
                    }
                }
            } else {
                // Without a queue, level 0 is built from the values under keys 11 and 24 with
                // broker 0, and a null or unparsable price becomes 0.0; levels 1 to 10 get price 0
                // and volume "-".
                quote2.bidBrokers[0] = 0;
                try {
                    quote2.bidPrices[0] = Double.parseDouble(bidPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                    quote2.bidPrices[0] = 0.0;
                }
                quote2.bidVolumes[0] = bidVolume;
                for (int i = 1; i < 11; i++) {
                    quote2.bidBrokers[i] = 0;
                    quote2.bidPrices[i] = 0;
                    quote2.bidVolumes[i] = "-";
                }
            }

            // The ask side repeats the bid logic with keys 12, 25 and 19; in debug mode each
            // deeper level adds the step from askStepForMovement instead of subtracting.
            String askPrice = data.get(12);
            String askVolume = data.get(25);

            String askQueue = data.get(19);

            if (askQueue != null) {
                String askList[] = askQueue.split("@");

                if (askList != null) {
                    for (int i = 0; i < 10; i++) {
                        quote2.askBrokers[i] = 0;
                        quote2.askPrices[i] = 0;
                        quote2.askVolumes[i] = "";
                    }

                    int cnt = askList.length < 10 ? askList.length : 10;
                    for (int i = 0; i < cnt; i++) {
                        String broker[] = askList[i].split(",");
                        if (broker.length >= 3) {
                            quote2.askBrokers[i] = NumberFormatter.toInt(broker[0]);
                            if(ExtendedApplication.debugMode) {
                                // deeper ask levels step up from the best ask by the minimum movement
                                if (i == 0) {
                                    this.lastAskPrice = NumberFormatter.toDouble(data.get(12));
                                    quote.askPrices[i] = this.lastAskPrice;
                                } else {
                                    if (minimumMovement != "" && this.lastAskPrice > 0) {
                                        double gap = PriceTickCalculator.askStepForMovement(minimumMovement, this.lastAskPrice);

                                        this.lastAskPrice = this.lastAskPrice + gap;
                                        quote.askPrices[i] =  this.lastAskPrice;
                                    }
                                }
                            } else {
                                if (i == 0 && broker[1].equals("")) {
                                    quote2.askPrices[i] = NumberFormatter.toDouble(data.get(12));
                                } else {
                                    quote2.askPrices[i] = NumberFormatter.toDouble(broker[1]);
                                }
                            }

                            quote2.askVolumes[i] = broker[2];
                        }
                    }
                }
            } else {
                quote2.askBrokers[0] = 0;
                try {
                    quote2.askPrices[0] = Double.parseDouble(askPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                    quote2.askPrices[0] = 0.0;
                }
                quote2.askVolumes[0] = askVolume;
                for (int i = 1; i < 11; i++) {
                    quote2.askBrokers[i] = 0;
                    quote2.askPrices[i] = 0;
                    quote2.askVolumes[i] = "-";
                }
            }
        } catch (Throwable e) {
            // Anything thrown while parsing is printed, and the display step below still runs with
            // whatever levels were filled.
            e.printStackTrace();
        }

        if (!ExtendedApplication.isNetworkReachable) {
            // Offline, the list is rebuilt and a follow-up task is posted: TaskRunnable 6 after
            // 100 ms when the ChartView already has a width and height, otherwise
            // GlobalTaskRunnable 10 after 2000 ms.
            buildBrokerTable();

            int w = chartView.getWidth();
            int h = chartView.getHeight();
            if (!ExtendedApplication.isNetworkReachable) {
                if (w > 0 && h > 0) {
                    AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 6), 100);
                } else {
                    try {
                        AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(10), 2000);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {

            // Online, the ask and bid fragments are put back into their containers on every
            // update.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.bidLayout, bidFragment);
            ft.replace(R.id.askLayout, askFragment);
            ft.commit();
        }
    }

    /**
     * Fills the header from the update map. Change is last minus previous close, and the
     * percentage is change over previous close times 100: last 10.5 and previous 10.0 give
     * "+0.500(+5.00%)" in the rise colour, a fall uses the second colour. A missing or "0"
     * previous close shows "--". A missing last price makes parseDouble throw out of this method
     * to the catch in onQuote.
     */
    public final void updateQuoteViews(HashMap<Integer, String> data) {
        String lastPrice = data.get(1);
        String prevClosePrice = data.get(3);

        // Starting from the high-price colour means an unchanged price keeps that neutral colour
        // while still showing a + sign.
        int textColor = highPriceText.getCurrentTextColor();

        // A value of QUOTE_DLY under key 10002 selects the delayed label; any other value,
        // including none, selects the real-time label.
        String marketType = "QUOTE_DLY".equals(data.get((Integer)10002)) ? getString(R.string.quote_delayed) : getString(R.string.hkex_realtime);

        updateTimeTextView.setText(marketType);

        if (prevClosePrice != null && !prevClosePrice.equals("0")) {
            double price = Double.parseDouble(lastPrice);
            double change = price - Double.parseDouble(prevClosePrice);
            double changePerc = change / Double.parseDouble(prevClosePrice) * 100;

            if (change > 0) {
                changeText.setText(String.format("+%.3f(+%.2f%%)", change, changePerc));
                int[] color = AppSettings.instance.getRiseFallColours(this);
                textColor = color[0];
            } else if (change < 0) {
                changeText.setText(String.format("%.3f(%.2f%%)", change, changePerc));
                int[] color = AppSettings.instance.getRiseFallColours(this);
                textColor = color[1];
            } else {
                changeText.setText(String.format("+%.3f(+%.2f%%)", change, changePerc));
            }
        } else {
            changeText.setText("--");
        }

        NumberFormatter.toNominal(data.get(1));
        lastPriceText.setText(PriceFormatter.formatPrice(Double.parseDouble(data.get(1))));

        // Each range field is set only when present, so a missing value leaves the previous text
        // on screen.
        if (data.get(5) != null)
            highPriceText.setText(PriceFormatter.formatRangePrice(Double.parseDouble(data.get(5))));

        if (data.get(6) != null)
            lowPriceText.setText(PriceFormatter.formatRangePrice(Double.parseDouble(data.get(6))));

        if (data.get(4) != null)
            openPriceText.setText(PriceFormatter.formatPrice(Double.parseDouble(data.get(4))));

        if (data.get(3) != null)
            prevClosePriceText.setText(PriceFormatter.formatPrice(Double.parseDouble(data.get(3))));

        // In debug mode volume and turnover are compacted with formatVolume, falling back to the
        // raw string if that throws; otherwise, or when the value is missing, the raw value is set
        // as is.
        if ((data.get(7) != null) && ExtendedApplication.debugMode) {

            try {
                volumeText.setText(formatVolume(Double.parseDouble(data.get(7))));
            } catch (Throwable e) {
                volumeText.setText(data.get(7));
            }
        } else {

            volumeText.setText(data.get(7));
        }

        if ((data.get(8) != null) && ExtendedApplication.debugMode) {

            try {
                turnoverText.setText(formatVolume(Double.parseDouble(data.get(8))));
            } catch (Throwable e) {
                turnoverText.setText(data.get(8));
            }
        } else {
            turnoverText.setText(data.get(8));
        }

        String localproductName;
        // In debug mode the name comes from key 24; unless the app language is 1 or the exchange
        // is "us", key 25 is used instead, then the value under key 2 if that is null. Outside
        // debug mode the name is the value under key 2.
        if (ExtendedApplication.debugMode) {
            localproductName = PriceFeed.getInstance().getQuoteValue(data, 24);
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1 && !exchangeCode.equalsIgnoreCase("us")) {
                localproductName = PriceFeed.getInstance().getQuoteValue(data, 25);
                if (localproductName == null) {
                    localproductName = data.get(2);
                }
            }
            productName = localproductName;
        } else {
            productName = data.get(2);
        }

        lotSize = data.get(9);

        lastPriceText.setTextColor(textColor); // set color for last price and change
        changeText.setTextColor(textColor);

        // Lot size, nominal price and name are shared through the ProductSelection singleton, and
        // the header is rewritten with the name just resolved.
        ProductSelection.getInstance().setLot_size(lotSize);
        ProductSelection.getInstance().setProduct_nominal(NumberFormatter.toNominal(data.get(1)));
        ProductSelection.getInstance().setProduct_name(productName);

        getCNActionBarFragment().setheaderLogoTextViewStr(productCode + " " + productName);
    }

    /**
     * Scales by thousands and appends a suffix from " KMB": 1234567 has log10 about 6.09, so tiers
     * is 2, the scaled value 1.234567 formats as "1.23" and M is appended. Values from 1 up to
     * below 10^12 map to a suffix; zero or 10^12 and above make charAt throw, which the callers
     * catch by showing the raw string.
     */
    public static String formatVolume(double volume) {
        DecimalFormat df = new DecimalFormat("#,###.##");
        Double z = StrictMath.log10(volume);
        int tiers = z.intValue() / 3;
        Double s = volume / Math.pow(10, tiers * 3);
        return HtmlBuilder.build(df.format(s)).append(" KMB".charAt(tiers)).toString();
    }

    @Override
    public final void onQuote(HashMap data) {
        showProgressDialog();
        try {
            Objects.toString(data);

            String exchange = (String) data.get(10000) != null ? (String) data.get((Integer)10000) : "";
            String product = (String) data.get(10001) != null ? (String) data.get((Integer)10001) : "";
            String lastPrice = "";
            String shortName = "";
            String lotSize = "";
            String time = "";

            if ((String) data.get(1) != null)
                lastPrice = (String) data.get(1);
            if ((String) data.get(2) != null)
                shortName = (String) data.get(2);
            if ((String) data.get(9) != null)
                lotSize = (String) data.get(9);
            if ((String) data.get(10002) != null)
                time = (String) data.get((Integer)10002);

            // Lot size goes to ProductSelection on every update, before the product match is
            // checked.
            ProductSelection.getInstance().setLot_size(lotSize);

            String minimunmove = "";
            if (PriceFeed.getInstance().getQuoteValue(data, 210) != null)
                minimunmove = PriceFeed.getInstance().getQuoteValue(data, 210);
            String bidprice1;
            if((String)data.get(11)!=null)
                bidprice1 = (String)data.get(11);
            else bidprice1 = "";
            String askprice1;
            if((String)data.get(12)!=null)
                askprice1 = (String)data.get(12);
            else askprice1 = "";

            String tempfreefloat = "";

            // Market value is isc times the last price, compacted by PriceFormatter; it stays
            // empty when isc is not positive.
            if (quote.isc > 0 && lastPrice != null)
            {
                tempfreefloat = PriceFormatter.formatCompact(quote.isc * Double.parseDouble(lastPrice));
            }

            Double askdouble = 0.0;
            Double biddouble = 0.0;
            // Steps come from the exchange code and the first bid and ask prices; an empty price
            // makes parseDouble throw, leaving any step not yet set at 0.0.
            try {
                biddouble = PriceTickCalculator.bidStepForExchange(exchangeCode, Double.parseDouble(bidprice1));
                askdouble = PriceTickCalculator.askStepForExchange(exchangeCode, Double.parseDouble(askprice1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Debug mode replaces those steps with ones based on the key 210 value, and derives
            // peRatio as last price over the key 28 value and dividendYield as the key 29 value
            // over last price times 100, so 2 over 40 gives 5.0. Empty or "null" strings keep the
            // earlier values.
            if (ExtendedApplication.debugMode) {

                try {
                    biddouble = PriceTickCalculator.bidStepForMovement(minimunmove, Double.parseDouble(bidprice1));
                    askdouble = PriceTickCalculator.askStepForMovement(minimunmove, Double.parseDouble(askprice1));
                    if (PriceFeed.getInstance().getQuoteValue(data, 28) != null) {
                        String peValue = PriceFeed.getInstance().getQuoteValue(data, 28);
                        if (peValue != null && !peValue.equals("") && !peValue.equals("null")) {
                            peRatio = Double.parseDouble(lastPrice) / Double.parseDouble(peValue);
                        }
                    }
                    if (PriceFeed.getInstance().getQuoteValue(data, 29) != null) {
                        String dividendValue = PriceFeed.getInstance().getQuoteValue(data, 29);
                        if (dividendValue != null && !dividendValue.equals("") && !dividendValue.equals("null")) {
                            dividendYield = (Double.parseDouble(dividendValue) / Double.parseDouble(lastPrice)) * 100;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            quote.setName((String) data.get(2));
            quote.setCode(productCode);
            quote.getStock().setExchangeCode(exchangeCode);
            // market is 1 for codes of five characters or fewer and 0 otherwise, so "00700" gives
            // 1 and "600000" gives 0.
            quote.market = quote.getStock().getCode().length() <= 5 ? 1 : 0;

            // The range values under keys 157 to 160 are copied only when present, so earlier
            // values remain otherwise.
            String oneMonthLow = PriceFeed.getInstance().getQuoteValue(data, 158);
            if(oneMonthLow!=null)
            {
                quote.month1Low = (NumberFormatter.toDouble(oneMonthLow));
            }

            String oneMonthHigh = PriceFeed.getInstance().getQuoteValue(data, 157);
            if(oneMonthHigh!=null)
            {
                quote.month1High = (NumberFormatter.toDouble(oneMonthHigh));
            }

            String weeks52Low = PriceFeed.getInstance().getQuoteValue(data, 160);
            if(weeks52Low!=null)
            {
                quote.week52Low = (NumberFormatter.toDouble(weeks52Low));
            }

            String weeks52High = PriceFeed.getInstance().getQuoteValue(data, 159);
            if(weeks52High!=null)
            {
                quote.week52High = (NumberFormatter.toDouble(weeks52High));
            }

            quote.setCCY((String) data.get(28));

            // Only an update for the exact exchange and product on screen changes the views;
            // others just update the model above.
            if (exchange.equals(exchangeCode) && product.equals(productCode)) {
                updateQuoteViews(data);
                parseBrokerQueue(quote, data);

                if (ExtendedApplication.debugMode) {
                    // Both become 0.0 only when neither was ever set; if just one has a value the
                    // other is passed as it is.
                    if (peRatio == null && dividendYield == null) {
                        peRatio = 0.0;
                        dividendYield = 0.0;
                    }
                    Objects.toString(quoteFragment);
                    quoteFragment.setPriceData(tempfreefloat, lotSize, askdouble, biddouble, peRatio, dividendYield, exchangeCode);

                    Objects.toString(quoteFragment);
                } else {
                    // Outside debug mode the fragment's public fields are set directly instead of
                    // through setPriceData.
                    quoteFragment.marketCap = tempfreefloat;
                    quoteFragment.content2Value = lotSize;
                    quoteFragment.rangeLow = askdouble;
                    quoteFragment.rangeHigh = biddouble;
                }

                if (ExtendedApplication.debugMode && "US".equals(exchange)) {
                }

                quoteFragment.setCurrentQuote(quote);

            }

            // With the chart fragment present, each update refreshes it, posts a UiTask carrying
            // this data after 300 ms and sets the refresh button listener again.
            if (ExtendedApplication.isNetworkReachable) {

                if (newChartFragment != null)
                {
                    newChartFragment.refresh();
                    AppContext.runOnMainThreadDelayed(new UiTask(19, this, data), 300);
                    getCNActionBarFragment().getPortfolioRefreshButton().setOnClickListener(new ActivityClickListener(this,0));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        dismissProgressDialog();
    }
}
