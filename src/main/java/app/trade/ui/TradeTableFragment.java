/*
 * Shows one side of a five-level order book, ask or bid, chosen by the "title" argument. It can
 * also show a single nominal value instead. setStockData records the market and code, sets the
 * quote's name, code and market flag, and then calls updateQuotes. updateQuotes parses the price
 * map into the quote's arrays for both sides, but builds table rows only for this fragment's side
 * and hands them to the TradeTableAdapter. updateNominal hides the table and shows one formatted
 * value. The clear receiver is registered in onCreateView and unregistered in onDestroyView, and
 * the views, side and quote are only ready after onActivityCreated.
 */
package app.trade.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.ui.BaseFragment;
import app.calmevio.ActionReceiver;
import app.calmevio.ListItemClickListener;
import app.settings.AppUtils;
import app.market.request.PriceFeed;
import app.market.request.PriceQuoteSession;
import app.market.request.TradeSession;
import app.trade.adapter.TradeTableAdapter;
import intents.IntentHelper;
import utils.NumberFormatter;
import app.util.AppContext;
import app.util.PriceFormatter;
import pricing.PriceTickCalculator;

public final class TradeTableFragment extends BaseFragment {

    public ListView tradeTable;
    public TextView headerTitle;
    public TextView nominalView;
    public TextView clientTypeView;
    /**
     * "ask" or "bid", taken from the "title" argument. With any other value the header keeps the
     * raw text, and updateQuotes builds no rows.
     */
    public String side;
    public TradeTableAdapter adapter;
    /**
     * rows, askRows and bidRows are replaced by new lists on every updateQuotes call.
     */
    public ArrayList rows;
    public ArrayList askRows;
    public ArrayList bidRows;
    public String code;
    public String market;
    public Quote quote;
    /**
     * Running prices used in debug mode to step from one level to the next. Each is reset from the
     * map at level 0 of every update.
     */
    public Double lastAskPrice;
    public Double lastBidPrice;
    /**
     * Listens for "clearBidAskData" broadcasts. It is created once per fragment, so the same
     * instance is both registered and unregistered.
     */
    public final ActionReceiver clearReceiver;


    /**
     * The string passed here becomes side in onActivityCreated.
     */
    public static TradeTableFragment newInstance(String str) {
        TradeTableFragment tradeTableFragment = new TradeTableFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", str);
        tradeTableFragment.setArguments(bundle);
        return tradeTableFragment;
    }

    public TradeTableFragment() {
        super();
        this.rows = null;
        this.adapter = null;
        this.quote = null;
        this.clearReceiver = new ActionReceiver(this, 4);
    }

    public int getTextViewHeight() {
        // Returns 0 until the nominal view has been laid out.
        return this.nominalView.getHeight();
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.tradeTable = (ListView) getView().findViewById(R.id.tradeTable);
        this.headerTitle = (TextView) getView().findViewById(R.id.headerTitle);
        this.nominalView = (TextView) getView().findViewById(R.id.nominalText);
        this.clientTypeView = (TextView) getView().findViewById(R.id.clientType);
        // A fragment not made through newInstance has no arguments, so getArguments() returns null
        // and this line throws.
        this.side = getArguments().getString("title");
        this.headerTitle.setText(this.side);
        if (this.side.equals("ask")) {
            this.headerTitle.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_cell_trade_table_ask_color));
            this.headerTitle.setText(R.string.CN_trade_order_sell);
            this.nominalView.setBackgroundResource(R.drawable.border_cn_ask);
        } else if (this.side.equals("bid")) {
            this.headerTitle.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_cell_trade_table_bid_color));
            this.headerTitle.setText(R.string.CN_trade_order_buy);
            this.nominalView.setBackgroundResource(R.drawable.border_cn_bid);
        }
        // The adapter is kept across view recreation; only the ListView is bound to it again.
        if (this.adapter == null) {
            this.adapter = new TradeTableAdapter("trade");
        }
        // A fresh Quote is made each time the activity is created, so earlier prices are dropped.
        this.quote = new Quote();
        this.tradeTable.setAdapter(this.adapter);
        this.tradeTable.setOnItemClickListener(new ListItemClickListener(this, 6));

    }

    @Override
    public final void pauseChildren() {
    }

    @Override
    public void onDestroyView() {
        // Uses the same global context as the registration in onCreateView.
        AppContext.getGlobalContext().unregisterReceiver(this.clearReceiver);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Registered every time a view is created, and paired with the unregister in
        // onDestroyView.
        IntentFilter intentFilter = IntentHelper.createFilter("clearBidAskData");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), this.clearReceiver, intentFilter);
        return inflater.inflate(R.layout.view_cn_trade_table, viewGroup, false);
    }

    /**
     * Bid data comes from map keys 11 (level 0 price), 24 (level 0 volume) and 18 (depth string).
     * Ask data uses 12, 25 and 19 in the same roles.
     */
    public final void updateQuotes(HashMap hashMap) {
        Map map = PriceFeed.optionMasterCommandList;
        String str = (String) hashMap.get(11);
        String str2 = (String) hashMap.get(24);
        String str3 = (String) hashMap.get(18);
        PriceFeed instance = PriceFeed.getInstance();
        PriceQuoteSession priceQuoteSession = PriceQuoteSession.INSTANCE;
        // The value under key 210 is passed to PriceTickCalculator with the running price when
        // deeper levels are stepped in debug mode.
        String quoteValue = instance.getQuoteValue(hashMap, 210);
        if (str3 != null) {
            // Levels are separated by "@", and each level is "broker,price,volume". For example,
            // "3,10.5,2000@1,10.4,500" gives level 0 broker 3, price 10.5 and volume "2000".
            String[] split = str3.split("@");
            if (split != null) {
                int i;

                // The first ten levels are cleared first, so levels the feed does not send stay at
                // 0 with an empty volume.
                i = 0;
                while (i < 10) {
                    this.quote.bidBrokers[i] = 0;
                    this.quote.bidPrices[i] = 0.0d;
                    this.quote.bidVolumes[i] = "";
                    i++;
                }
                // No more than ten levels are read, however many the string holds.
                i = split.length < 10 ? split.length : 10;
                int i2 = 0;
                while (i2 < i) {
                    String[] split2 = split[i2].split(",");
                    // An entry with fewer than three comma-separated fields is skipped and keeps
                    // its cleared values.
                    if (split2.length >= 3) {


                        // In debug mode only level 0 takes its price from the map. Each deeper
                        // level is one tick below the level before it: if tickBelow returns 0.02
                        // from 10.00, levels 1 and 2 become 9.98 and 9.96.
                        if (ExtendedApplication.debugMode) {
                            if (i2 == 0) {
                                lastBidPrice = Double.valueOf(NumberFormatter.toDouble((String) hashMap.get(Integer.valueOf(11))));
                                this.quote.bidPrices[i2] = lastBidPrice.doubleValue();
                                this.quote.bidBrokers[i2] = NumberFormatter.toInt(split2[0]);
                                this.quote.bidVolumes[i2] = split2[2];
                            } else {

                                // Stepped prices are used only for a realtime exchange or HKEX
                                // streaming. Otherwise deeper levels show 0 with a "-" volume.
                                if (TradeSession.instance.isRealtimeExchange(market) || TradeSession.instance.isHkexStreaming(quote.market)) {
                                    // When the running price is not positive, the level keeps its
                                    // cleared price of 0 but still gets its broker and volume.
                                    if (quoteValue != "" && lastBidPrice.doubleValue() > 0.0d) {
                                        lastBidPrice = Double.valueOf(lastBidPrice.doubleValue() - PriceTickCalculator.tickBelow(quoteValue, lastBidPrice.doubleValue()));
                                        this.quote.bidPrices[i2] = lastBidPrice.doubleValue();
                                    }
                                    this.quote.bidBrokers[i2] = NumberFormatter.toInt(split2[0]);
                                    this.quote.bidVolumes[i2] = split2[2];
                                } else {
                                    this.quote.bidPrices[i2] = 0.0d;
                                    this.quote.bidBrokers[i2] = 0;
                                    this.quote.bidVolumes[i2] = "-";
                                }
                            }
                        } else {

                            // Outside debug mode each level's price is read from its own entry.
                            // Only an empty level 0 price falls back to the map value under key
                            // 11.
                            if (i2 == 0 && split2[1].equals("")) {
                                this.quote.bidPrices[i2] = NumberFormatter.toDouble((String) hashMap.get(Integer.valueOf(11)));
                            } else {
                                this.quote.bidPrices[i2] = NumberFormatter.toDouble(split2[1]);
                            }

                            this.quote.bidBrokers[i2] = NumberFormatter.toInt(split2[0]);
                            this.quote.bidVolumes[i2] = split2[2];
                        }
                    }
                    i2++;
                }

            }
        } else {
            // With no depth string only level 0 is filled. A missing or non-numeric price throws
            // inside Double.parseDouble, which leaves price 0 and volume "0".
            this.quote.bidBrokers[0] = 0;
            try {
                this.quote.bidPrices[0] = Double.parseDouble(str);
                this.quote.bidVolumes[0] = str2;
            } catch (Exception e) {
                e.printStackTrace();
                this.quote.bidPrices[0] = 0.0d;
                this.quote.bidVolumes[0] = "0";
            }
            // Every level from 1 up is marked "-" so that only the single top level shows.
            for (int i = 1; i < 11; i++) {
                this.quote.bidBrokers[i] = 0;
                this.quote.bidPrices[i] = 0.0d;
                this.quote.bidVolumes[i] = "-";
            }

        }
        Map map2 = PriceFeed.optionMasterCommandList;
        // The ask side repeats the bid logic, reading keys 12, 25 and 19.
        str = (String) hashMap.get(12);
        str2 = (String) hashMap.get(25);
        str3 = (String) hashMap.get(19);
        if (str3 != null) {
            String[] split = str3.split("@");
            if (split != null) {
                int i;

                i = 0;
                while (i < 10) {
                    this.quote.askBrokers[i] = 0;
                    this.quote.askPrices[i] = 0.0d;
                    this.quote.askVolumes[i] = "";
                    i++;
                }
                if (split.length < 10) {
                    i = split.length;
                } else {
                    i = 10;
                }
                int i2 = 0;
                while (i2 < i) {
                    String[] split2 = split[i2].split(",");
                    if (split2.length >= 3) {


                        if (ExtendedApplication.debugMode) {
                            if (i2 == 0) {
                                lastAskPrice = Double.valueOf(NumberFormatter.toDouble((String) hashMap.get(Integer.valueOf(12))));
                                this.quote.askPrices[i2] = lastAskPrice.doubleValue();
                                this.quote.askVolumes[i2] = split2[2];
                                this.quote.askBrokers[i2] = NumberFormatter.toInt(split2[0]);
                            } else {

                                if (TradeSession.instance.isRealtimeExchange(market) || TradeSession.instance.isHkexStreaming(quote.market)) {
                                    if (quoteValue != "" && lastAskPrice.doubleValue() > 0.0d) {
                                        // Ask levels go up by one tick. If tickAbove returns 0.02
                                        // from 10.00, level 1 becomes 10.02.
                                        lastAskPrice = Double.valueOf(lastAskPrice.doubleValue() + PriceTickCalculator.tickAbove(quoteValue, lastAskPrice.doubleValue()));
                                        this.quote.askPrices[i2] = lastAskPrice.doubleValue();
                                    }
                                    this.quote.askVolumes[i2] = split2[2];
                                    this.quote.askBrokers[i2] = NumberFormatter.toInt(split2[0]);
                                } else {
                                    this.quote.askPrices[i2] = 0.0d;
                                    this.quote.askBrokers[i2] = 0;
                                    this.quote.askVolumes[i2] = "-";
                                }
                            }
                        } else {

                            // An empty level 0 ask price falls back to the map value under key 12.
                            if (i2 == 0 && split2[1].equals("")) {
                                this.quote.askPrices[i2] = NumberFormatter.toDouble((String) hashMap.get(Integer.valueOf(12)));
                            } else {
                                this.quote.askPrices[i2] = NumberFormatter.toDouble(split2[1]);
                            }
                            this.quote.askVolumes[i2] = split2[2];
                            this.quote.askBrokers[i2] = NumberFormatter.toInt(split2[0]);
                        }
                    }
                    i2++;
                }

            }
        } else {
            // With no ask depth string only level 0 is filled, using the same fallback of 0 and
            // "0" on a parse failure.
            this.quote.askBrokers[0] = 0;
            try {
                this.quote.askPrices[0] = Double.parseDouble(str);
                this.quote.askVolumes[0] = str2;
            } catch (Exception e2) {
                e2.printStackTrace();
                this.quote.askPrices[0] = 0.0d;
                this.quote.askVolumes[0] = "0";
            }
            for (int i = 1; i < 11; i++) {
                this.quote.askBrokers[i] = 0;
                this.quote.askPrices[i] = 0.0d;
                this.quote.askVolumes[i] = "-";
            }

        }

        try {
            // Each side has exactly five row labels from resources, so no more than five rows are
            // built.
            rows = new ArrayList();
            askRows = new ArrayList();
            bidRows = new ArrayList();
            askRows.add(getResources().getString(R.string.CN_stock_quote_ask_title1));
            askRows.add(getResources().getString(R.string.CN_stock_quote_ask_title2));
            askRows.add(getResources().getString(R.string.CN_stock_quote_ask_title3));
            askRows.add(getResources().getString(R.string.CN_stock_quote_ask_title4));
            askRows.add(getResources().getString(R.string.CN_stock_quote_ask_title5));
            bidRows.add(getResources().getString(R.string.CN_stock_quote_bid_title1));
            bidRows.add(getResources().getString(R.string.CN_stock_quote_bid_title2));
            bidRows.add(getResources().getString(R.string.CN_stock_quote_bid_title3));
            bidRows.add(getResources().getString(R.string.CN_stock_quote_bid_title4));
            bidRows.add(getResources().getString(R.string.CN_stock_quote_bid_title5));


            if (quote != null) {
                if (side.equals("ask")) {
                    PriceFormatter.formatPrice(this.quote.askPrices[0]);
                    // A row holds the level label, the formatted price, the volume, the broker
                    // count as text and the side code, "S" for ask or "B" for bid. Fewer than five
                    // rows appear only when the arrays are shorter than five.
                    if (this.quote.askBrokers.length < 5) {
                        for (int i3 = 0; i3 < this.quote.askBrokers.length; i3++) {

                            this.rows.add(new CNTradeTableModel((String) this.askRows.get(i3), PriceFormatter.formatPrice(this.quote.askPrices[i3]), this.quote.askVolumes[i3], String.valueOf(this.quote.askBrokers[i3]), "S"));
                        }
                    } else {
                        for (int i4 = 0; i4 < 5; i4++) {

                            this.rows.add(new CNTradeTableModel((String) this.askRows.get(i4), PriceFormatter.formatPrice(this.quote.askPrices[i4]), this.quote.askVolumes[i4], String.valueOf(this.quote.askBrokers[i4]), "S"));
                        }
                    }
                } else if (side.equals("bid")) {
                    PriceFormatter.formatPrice(this.quote.bidPrices[0]);
                    if (this.quote.bidBrokers.length < 5) {
                        for (int i5 = 0; i5 < this.quote.bidBrokers.length; i5++) {

                            this.rows.add(new CNTradeTableModel((String) this.bidRows.get(i5), PriceFormatter.formatPrice(this.quote.bidPrices[i5]), this.quote.bidVolumes[i5], String.valueOf(this.quote.bidBrokers[i5]), "B"));
                        }
                    } else {
                        for (int i6 = 0; i6 < 5; i6++) {

                            this.rows.add(new CNTradeTableModel((String) this.bidRows.get(i6), PriceFormatter.formatPrice(this.quote.bidPrices[i6]), this.quote.bidVolumes[i6], String.valueOf(this.quote.bidBrokers[i6]), "B"));
                        }

                    }
                }

                // Dividers are removed, and the adapter is set again before being notified so the
                // new rows are shown.
                this.tradeTable.setDivider(null);
                this.tradeTable.setDividerHeight(0);
                this.adapter.setDataObject(this.rows);
                this.tradeTable.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Does the reverse of setStockData: the table is hidden and one value is shown. An empty value
     * shows "", and a non-numeric value throws NumberFormatException from parseDouble, which is
     * not caught here.
     */
    public final void updateNominal(String ask, String bid) {
        this.tradeTable.setVisibility(View.GONE);
        this.nominalView.setVisibility(View.VISIBLE);

        if (this.side.equals("ask")) {
            this.headerTitle.setGravity(Gravity.CENTER);
            TextView textView = this.nominalView;
            DecimalFormat decimalFormat = PriceFormatter.groupingFormat;
            textView.setText(!TextUtils.isEmpty(ask) ? PriceFormatter.formatValue(Double.parseDouble(ask)) : "");
        } else {
            this.headerTitle.setGravity(Gravity.CENTER);
            TextView textView2 = this.nominalView;
            DecimalFormat decimalFormat2 = PriceFormatter.groupingFormat;
            textView2.setText(!TextUtils.isEmpty(bid) ? PriceFormatter.formatValue(Double.parseDouble(bid)) : "");
        }
    }

    /**
     * Makes the client type label visible; it is never hidden in this class.
     */
    public void setTableClientType(String str) {
        this.clientTypeView.setVisibility(View.VISIBLE);
        this.clientTypeView.setText(str);
    }

    /**
     * Shows the table again in place of the nominal view before the quotes are parsed.
     */
    public final void setStockData(String market, String code, HashMap hashMap) {

        try {

            this.tradeTable.setVisibility(View.VISIBLE);
            this.nominalView.setVisibility(View.GONE);
            this.code = code;
            this.market = market;
            Stock stock = quote;
            Map map = PriceFeed.optionMasterCommandList;
            // The stock name comes from key 2 of the map.
            stock.setName((String) hashMap.get(Integer.valueOf(2)));
            quote.setCode(code);
            // The market flag is 1 for codes of five characters or fewer and 0 for longer ones.
            // For example, "00700" gives 1 and "600000" gives 0.
            quote.market = quote.getStock().getCode().length() <= 5 ? 1 : 0;

            updateQuotes(hashMap);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
