/*
 * Renders one stock quote screen: a header with the name, nominal price and change, a bid/ask
 * board with volumes for each level, a property list, and an embedded order-book fragment, plus a
 * lot amount tip and buy/sell entry points. onCreateView and onViewCreated bind the views, build
 * the adapter over the shared propertyPairs list, add the order-book fragment hidden, and then
 * call updatePropertyPairs. updatePropertyPairs picks the property layout and the chart offset
 * from the exchange, stock type and real-time flag, then ends by calling reloadData. reloadData
 * copies the current quote into every view and ends with updateSuspendedState. The quote, lot and
 * nominal fields are state shared by these methods and by the listener objects created here.
 */
package app.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppContext;
import app.util.PriceFormatter;
import text.HtmlBuilder;
import app.market.list.QuotePropertyAdapter;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.marketinfo.QuoteField;
import app.text.TitleUtils;
import app.trade.ui.ConfirmDialogClickListener;
import app.trade.ui.DialogShowRunnable;
import app.util.StringUtils;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.views.ListViewInScrollView;
import hk.lanberel.ketradepro.ui.AYPressedEffectImageView;
import hk.com.lanberel.pchk.trade.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Views and state are public fields. Each listener built in onViewCreated is handed this fragment,
 * and BrokerRtFragment.sharedState is set to it, so all of them work on the same instance.
 */
public class QuoteFragment extends BaseMarketFragment {


    public LinearLayout bidAskExpandLayout;
    public ImageView ahImageView;
    public AYPressedEffectImageView brokerToggleImageView;
    public ListViewInScrollView listView;
    public FrameLayout newChartView;

    public EditText searchEditText;
    /**
     * Stays null until onViewCreated binds it. reloadData and updateLotTip dereference it, so both
     * may run only after the view has been created.
     */
    public EditText lotEditText = null;
    public TextView lotTextView = null;
    public ImageView actionImageView = null;

    public TextView nameTextView;
    public ImageView stockTypeImageView;
    public TextView nominalTextView;
    public View changeLayout;
    public TextView changeTextView;
    public TextView changePerTextView;
    public TextView dateTextView;

    public View getLotTextView() {
        return lotTextView;
    }

    public ImageView getActionImageview() {
        return actionImageView;
    }

    /**
     * Starts as an empty Quote. reloadData branches on its stock code: a blank code clears every
     * field instead of rendering one.
     */
    public Quote quote = new Quote();



    public QuotePropertyAdapter listViewAdapter;
    /**
     * The same list instance is passed to the QuotePropertyAdapter constructor and again to
     * setItems. updatePropertyPairs clears and refills it in place, so the adapter and this
     * fragment always share one list.
     */
    public final ArrayList propertyPairs = new ArrayList();

    public View chartViewLayout;
    public View chartView;


    public View bidAskBoardLayout;
    public TextView bidNameTextView;
    public TextView askNameTextView;
    public LinearLayout bidBoardLayout;
    public LinearLayout askBoardLayout;

    public View getBidAskBoardLayout() {
        return bidAskBoardLayout;
    }

    public View getLotEditText() {
        return lotEditText;
    }

    public View bidAskBoard;

    public View getBidAskBoard() {
        return bidAskBoard;
    }

    public LinearLayout getBidaskexpandlayout() {
        return bidAskExpandLayout;
    }

    public ListViewInScrollView getListView() {
        return listView;
    }

    public QuotePropertyAdapter getListViewAdapter() {
        return listViewAdapter;
    }


    public boolean isZoom = false;
    /**
     * 28 dp converted to pixels; adding 0.5 before the int cast rounds to the nearest pixel. At
     * density 2.0, 28 * 2.0 + 0.5 = 56.5, which gives 56 px. At density 1.5, 42.5 gives 42 px. The
     * board, chart and chart-offset sizes are all whole multiples of this value.
     */
    public int listItemHeight =  (int) (AppContext.getGloableMetrics().density * 28 + 0.5f);

    /**
     * Holds -1 until onViewCreated stores R.id.orderinput_layout. The buy and sell methods hand it
     * to the wrapper as the container for order entry.
     */
    public int orderInputLayoutId;

    /**
     * Copied from the quote in reloadData, and set to 0 when no stock is selected. updateLotTip
     * multiplies it with the typed count and the nominal price.
     */
    public int lot;
    public double nominal;

    // 買賣盤內容區域
    public final BrokerRtFragment orderBookFragment;

    /**
     * The order-book fragment is created once per QuoteFragment and held in a final field.
     * onViewCreated therefore checks isAdded before adding this same instance again.
     */
    public QuoteFragment() {
        super(0);
        BrokerRtFragment fragment = new BrokerRtFragment();
        orderBookFragment = fragment;
        lot = 1;
        nominal = 0.0;
        orderInputLayoutId = -1;
    }

    /**
     * Each time this fragment is hidden, the wrapper's session is cleared.
     */
    @Override
    public void onHidden() {
        WrapperRegistry.getWrapperInstance().clearSession();
    }

    /**
     * Empty here. updateTextSizes calls it after resizing the new chart, and the method is not
     * final, so a subclass can react to the resize.
     */
    public void onNewChartResized() {

    }

    /**
     * Empty hook, called by updateTextSizes after chartViewLayout and chartView have been resized.
     */
    public void onChartLayoutResized() {
    }

    /**
     * Empty hook, called from onViewCreated after the search field has been prefilled with "1" for
     * certain builds.
     */
    public void onLotDefaulted() {
    }

    public void onStockClick(View view) {
        final String code = quote.getStock().getCode();
    }

    /**
     * Pushes every value of the current quote into the header, the bid/ask board, the order-book
     * fragment and the property list. It has two paths: a blank stock code clears everything,
     * otherwise each view is formatted. It is called at the end of updatePropertyPairs and needs
     * every view bound by onViewCreated.
     */
    @Override
    public final void reloadData() {

        // The nominal colour is reset to the theme colour on every reload. This keeps the red left
        // by updateSuspendedState, or the rise/fall colour of the previous quote, from carrying
        // over. The rendering branch below may set a new colour.
        nominalTextView.setTextColor(getResources().getColor(R.color.theme1_qoute_nominalTextView_text_color));


        // Both labels are rebuilt from string resources on every call, because the price is
        // appended to them further down. Reusing a label would append prices repeatedly. In the
        // blank branch they stay as plain labels.
        SpannableStringBuilder bidName = new SpannableStringBuilder(getActivity().getString(R.string.bid_ask_boader_bid_name));
        SpannableStringBuilder askName = new SpannableStringBuilder(getActivity().getString(R.string.bid_ask_boader_ask_name));
        // A blank code means no stock is selected. Every text is emptied and lot and nominal drop
        // to 0, so nothing from the previous stock stays on screen.
        if (StringUtils.isBlank(quote.getStock().getCode())) {
            nameTextView.setText("");
            // The order-book views are null until that fragment has created its view, so they are
            // checked before use. The change row is checked separately because it can be absent on
            // its own.
            if (orderBookFragment.nominalText != null) {
                orderBookFragment.nameText.setText("");
                orderBookFragment.nominalText.setText("");
                if (orderBookFragment.changeText != null) {
                    orderBookFragment.changeLayout.setBackground(null);
                    orderBookFragment.changeText.setText("");
                    orderBookFragment.changePercentText.setText("");
                }
            }
            stockTypeImageView.setImageDrawable(null);
            nominalTextView.setText("");
            changeLayout.setBackground(null);
            changeTextView.setText("");
            changePerTextView.setText("");
            lotEditText.setText("");
            lotTextView.setText("");
            dateTextView.setText("");
            lot = 0;
            nominal = 0;
            // Empties every volume cell on both sides. The cells are the direct children of the
            // two board layouts.
            for(int i = 0; i < bidBoardLayout.getChildCount(); i++) {
                ((TextView)bidBoardLayout.getChildAt(i)).setText("");
            }
            for(int i = 0; i < askBoardLayout.getChildCount(); i++) {
                ((TextView)askBoardLayout.getChildAt(i)).setText("");
            }
        } else {
            // The title is the code and the name joined by two spaces. The same string is built
            // again for the order-book fragment's name text.
            TitleUtils.setTitle(quote.getStock().getCode(), "  ", quote.getStock().getName(), nameTextView);
            String name = TitleUtils.buildTitle(quote.getStock().getCode(), "  ", quote.getStock().getName());
            double price = quote.nominal;
            if (orderBookFragment.nominalText != null) {
                String priceStr = PriceFormatter.formatPrice(price);
                orderBookFragment.nominalText.setText(priceStr);
                orderBookFragment.nameText.setText(name);
            }
            if (orderBookFragment.nameText != null) {
                orderBookFragment.nameText.setText(name);
            }


            final QuoteColors qc = QuoteColors.DEFAULT;
            stockTypeImageView.setImageDrawable(QuoteColors.getStockIcon(quote.getStock()));
            // When the package name contains one build's id, the stock-type icon is replaced with
            // the icon from the alternate getStockIconZcai set.
            if(AppContext.getGlobalContext().getPackageName().contains("hk.com.lanberel.zcai.trade")) {
                stockTypeImageView.setImageDrawable(QuoteColors.getStockIconZcai(quote.getStock()));
            }


            Stock stock = quote.getStock();
            // An A-share shows the hshare drawable and an H-share shows the ashare drawable. Any
            // other stock gets no image.
            ahImageView.setImageDrawable(stock.isAShare() ? AppContext.getGlobalContext().getResources().getDrawable(R.drawable.hshare) :
                    (stock.isHShare() ? AppContext.getGlobalContext().getResources().getDrawable(R.drawable.ashare) : null));


            // A nominal of zero or less is treated as having no price. The else branch empties the
            // price and change texts and removes the change backgrounds.
            if (quote.nominal > 0) {
                String priceStr = PriceFormatter.formatPrice(quote.nominal);
                nominalTextView.setText(priceStr);
                // A change can only be shown when there is a previous close. With close 0 the
                // change layout becomes INVISIBLE, which keeps its space. Example: change 0.25 and
                // changePer 2.4 give "+0.250" and "(+2.40%)".
                if (quote.close > 0) {
                    changeTextView.setText(String.format("%+.3f", quote.change));
                    changePerTextView.setText(String.format("(%+.2f%%)", quote.changePer));
                    changeLayout.setVisibility(View.VISIBLE);
                    changeLayout.setBackgroundResource(qc.getRiseFallBackground(quote.change));
                } else {
                    changeLayout.setVisibility(View.INVISIBLE);
                    changeTextView.setText("");
                    changePerTextView.setText("");
                }



                // QuoteColors picks the rise or fall colour from the sign of the change. In
                // debugMode the nominal keeps the theme colour set at the top of this method.
                int color = qc.getRiseFallColor(quote.change);

                AppConfig.getInstance();
                if(!AppConfig.debugMode) {
                    nominalTextView.setTextColor(color);
                }


                // The change texts are drawn black on the rise/fall background. One build switches
                // them to white just below.
                changeTextView.setTextColor(Color.BLACK);
                changePerTextView.setTextColor(Color.BLACK);


                double change = quote.change;
                double changePer = quote.changePer;
                int background =  qc.getRiseFallBackground(change);
                // The order-book copy uses two decimals for the change, unlike the header's three,
                // and shows the percentage without parentheses. Example: 0.25 and 2.4 give "+0.25"
                // and "+2.40%".
                if (orderBookFragment.changeText != null) {
                    orderBookFragment.changeText.setText(String.format("%+.2f", change));
                    orderBookFragment.changePercentText.setText(String.format("%+.2f%%", changePer));
                    orderBookFragment.changeLayout.setBackgroundResource(background);

                    orderBookFragment.changeText.setTextColor(Color.BLACK);
                    orderBookFragment.changePercentText.setTextColor(Color.BLACK);
                }

                if (getActivity().getPackageName().contains("hk.com.lanberel.safeg.trade")){
                    changeTextView.setTextColor(Color.WHITE);
                    changePerTextView.setTextColor(Color.WHITE);
                }


            } else {
                nominalTextView.setText("");
                changeTextView.setText("");
                changePerTextView.setText("");
                changeLayout.setBackground(null);

                if (orderBookFragment.changeText != null) {
                    orderBookFragment.changeLayout.setBackground(null);
                    orderBookFragment.changeText.setText("");
                    orderBookFragment.changePercentText.setText("");
                }

            }
            String code = quote.getCode();
            String exchangeCode = quote.getExchangeCode();
            boolean isRealTime = quote.isRealTime;
            // lot and nominal must be copied before updateLotTip runs, so that the tip is computed
            // from this quote.
            lot = quote.lot;
            nominal = quote.nominal;
            updateLotTip();

            String buySellInfo = null;

            // 默认逻辑
            buySellInfo = quote.isRealTime ? getActivity().getString(R.string.quote_realtime) : getActivity().getString(R.string.quote_delayed);

            boolean realtimeEntitlement = quote.isRealTimeEntitlement;
            // When AppConfig's isPhillip_logic flag is set, or the wrapper supports the page for
            // this exchange, the label follows isRealTimeEntitlement instead of isRealTime.
            if (AppConfig.getInstance().isPhillip_logic() || (WrapperRegistry.getWrapperInstance() != null && WrapperRegistry.getWrapperInstance().isPageSupported(quote.getStock().getExchangeCode()))) {
                buySellInfo = quote.isRealTimeEntitlement ? getActivity().getString(R.string.quote_realtime) : getActivity().getString(R.string.quote_delayed);
            }

            AppConfig.getInstance().getLicenseType();

            // The quote date goes on a second line, only when the wrapper enables this feature for
            // the exchange and the quote is real-time with a non-null date.
            if (WrapperRegistry.getWrapperInstance().isFeatureEnabled(quote.getExchangeCode()) ) {
                if (quote.date != null && quote.isRealTime) {
                    AppConfig.getInstance().getLicenseType();
                    buySellInfo += "\n" + quote.date;
                }
            }

            // For one build, quotes from SHA or SZA always get the real-time label plus the date,
            // whatever the flags chosen above.
            if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                if (quote.getExchangeCode().equals("SHA") || quote.getExchangeCode().equals("SZA")) {
                    buySellInfo = HtmlBuilder.of(getActivity().getString(R.string.quote_realtime), "\n").append(quote.date).toString();
                }
            }

            if (quote.isQuoteLocal) {
                dateTextView.setText("");
            }
            quote.getExchangeCode();
            dateTextView.setText(buySellInfo);


            // Only the first price level is shown in the labels. The price is appended after a
            // space, and the span starts at length minus price length, so only the digits are
            // coloured. Example: a three-character label with "10.50" gives length 9 and a span
            // from 4 to 9. SPAN_EXCLUSIVE_INCLUSIVE lets text appended later take the colour.
            String bid = PriceFormatter.formatPrice(quote.bidPrices[0]);
            String value = " " + bid;
            bidName.append(value);
            int startIndex = bidName.length() - bid.length();
            int endIndex = bidName.length();
            int nominalColor = QuoteColors.DEFAULT.valueColor;
            bidName.setSpan(new ForegroundColorSpan(nominalColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String ask = PriceFormatter.formatPrice(quote.askPrices[0]);
            value = " " + ask;
            askName.append(value);
            startIndex = askName.length() - ask.length();
            endIndex = askName.length();
            nominalColor = QuoteColors.DEFAULT.valueColor;
            askName.setSpan(new ForegroundColorSpan(nominalColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The font size used for the volume cells below grows by 1.2 when zoomed. Example: 14
            // becomes 16.8.
            float titleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
            if (isZoom) {
                titleFontSize = AppConfig.getInstance().getquoteTitlefontSize() * 1.2f;
            }
            ArrayList<String> transTimes = quote.transTimes;
            // Each row of the trade-time board takes one transTimes entry, split on commas, with
            // one piece per column. A row with four columns and the entry "a,b,c" shows a, b, c
            // and "---". Rows that have no entry show "***" in every column.
            if (orderBookFragment.transTimesBoard != null) {
                for (int i = 0; i < orderBookFragment.transTimesBoard.getChildCount(); i++) {
                    LinearLayout line = (LinearLayout) orderBookFragment.transTimesBoard.getChildAt(i);
                    if (i < transTimes.size()) {
                        String[] transInfo = transTimes.get(i).split(",");
                        for (int j = 0; j < line.getChildCount(); j++) {
                            if (j < transInfo.length) {
                                TextView item = (TextView) line.getChildAt(j);
                                item.setText(transInfo[j]);
                            } else {
                                TextView item = (TextView) line.getChildAt(j);
                                item.setText("---");
                            }
                        }
                    } else {
                        for (int j = 0; j < line.getChildCount(); j++) {
                            TextView item = (TextView) line.getChildAt(j);
                            item.setText("***");
                        }
                    }
                }
            }

            // Bid broker IDs are padded to width 4 with %-4s, so "12" becomes "12  ". Ask IDs
            // below are not padded. An ID that matches ^[+-][0-9]+[sS]$ after trimming, such as
            // "+1s" or "-12S", is set in bold across its whole text. Cells past the end of the
            // list show "———".
            ArrayList<String> bids = quote.bidBrokerIDs;
            if (orderBookFragment.bidBoard != null) {
                for (int i = 0; i < orderBookFragment.bidBoard.getChildCount(); i++) {
                    TextView item = (TextView) orderBookFragment.bidBoard.getChildAt(i);
                    if (i < bids.size()) {
                        String broker = String.format("%-4s", bids.get(i));
                        SpannableString brokerStr = new SpannableString(broker);
                        String str = bids.get(i);

                        if (str.trim().matches("^[+-][0-9]+[sS]$")) {
                            brokerStr.setSpan(new StyleSpan(Typeface.BOLD), 0, brokerStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        item.setText(brokerStr);
                    } else {
                        item.setText("———");
                    }
                }

            }

            ArrayList<String> asks = quote.askBrokerIDs;
            if (orderBookFragment.askBoard != null) {
                for (int i = 0; i < orderBookFragment.askBoard.getChildCount(); i++) {
                    TextView item = (TextView) orderBookFragment.askBoard.getChildAt(i);
                    if (i < asks.size()) {
                        SpannableString brokerStr = new SpannableString(asks.get(i));

                        String str = asks.get(i);

                        if (str.trim().matches("^[+-][0-9]+[sS]$")) {
                            brokerStr.setSpan(new StyleSpan(Typeface.BOLD), 0, brokerStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        item.setText(brokerStr);

                    } else {
                        item.setText("———");
                    }
                }
            }

            // Each cell shows only the volume when the broker count for that level is 0, and
            // "volume(count)" otherwise. Example: volume 5000 with 3 brokers gives "5000(3)". The
            // index is the child index, so the quote's level arrays need at least as many entries
            // as the board has cells.
            for (int i = 0; i < bidBoardLayout.getChildCount(); i++) {
                TextView item = (TextView) bidBoardLayout.getChildAt(i);


                String bidVolTxt = "";
                if (quote.bidBrokers[i] == 0) {
                    bidVolTxt += String.format("%s", quote.bidVolumeAt(i));
                } else {
                    bidVolTxt = String.format("%s(%d)", quote.bidVolumeAt(i), quote.bidBrokers[i]);
                }
                // Text and size are set only when the text differs. Unchanged levels are left
                // alone, so their size is also updated only on a change.
                boolean needUpdate = !item.getText().equals(bidVolTxt);
                if (needUpdate) {
                    item.setText(bidVolTxt);
                    item.setTextSize(titleFontSize);
                }
            }

            for (int i = 0; i < askBoardLayout.getChildCount(); i++) {
                TextView item = (TextView) askBoardLayout.getChildAt(i);
                String askVolTxt = "";
                if (quote.askBrokers[i] == 0) {
                    askVolTxt += String.format("%s", quote.askVolumeAt(i));
                } else {
                    askVolTxt = String.format("%s(%d)", quote.askVolumeAt(i), quote.askBrokers[i]);
                }
                boolean needUpdate = !item.getText().equals(askVolTxt);
                if (needUpdate) {
                    item.setText(askVolTxt);
                    item.setTextSize(titleFontSize);
                }
            }
        }
        // These labels are set on both paths; in the blank case they are the plain resource
        // labels.
        bidNameTextView.setText(bidName);
        askNameTextView.setText(askName);

        // The adapter gets the current quote and the shared list. updateSuspendedState then runs
        // last, so its suspended text and red colour override what this method has just written.
        listViewAdapter.quote = quote;
        listViewAdapter.setItems(propertyPairs);

        updateSuspendedState();

    }



    /**
     * 买入
     */
    public void startBuyOrder() {
        // When no exchange is available, a message dialog is built and shown through
        // runOnUiThread. Otherwise the wrapper opens order entry for this exchange and code inside
        // the orderInputLayoutId container.
        if (AppConfig.getInstance().getAvailExchange()==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setMessage(R.string.no_avail_exchange);
            builder.setPositiveButton(R.string.alert_ok_title, new ConfirmDialogClickListener(27));
            (getActivity()).runOnUiThread(new DialogShowRunnable(builder, 11));
        } else {

            WrapperRegistry.getWrapperInstance().showFragmentWithTitle(this, quote.getExchangeCode(), quote.getCode(), orderInputLayoutId);


        }


    }

    /**
     * 卖出
     */
    public void startSellOrder() {
        // Same check as startBuyOrder. When an exchange is available, this path calls the
        // wrapper's pushFragment instead of showFragmentWithTitle.
        if (AppConfig.getInstance().getAvailExchange()==0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setMessage(R.string.no_avail_exchange);
            builder.setPositiveButton(R.string.alert_ok_title, new ConfirmDialogClickListener(28));
            (getActivity()).runOnUiThread(new DialogShowRunnable(builder, 12));
        } else {
            WrapperRegistry.getWrapperInstance().pushFragment(this, quote.getExchangeCode(), quote.getCode(), orderInputLayoutId);
        }
    }


    /**
     * The lot field holds a count of lots. Empty or non-numeric input leaves the count at 0,
     * because the exception is ignored. If the lot size, the count or the nominal is zero or less,
     * only the plain label is shown. Otherwise the amount is lot × count × nominal, passed with 2
     * to formatAmount. Example: 500 × 2 × 10.5 = 10500.
     */
    public final void updateLotTip() {
        int price = 0;
        String priceString = lotEditText.getText().toString();
        DecimalFormat decimalFormat = PriceFormatter.groupingFormat;
        try {
            price = Integer.parseInt(priceString);
        } catch (Exception ex) {    // 设为0
        }
        if (lot <= 0 || price <= 0 || nominal <= 0) {
            lotTextView.setText(R.string.quote_lot);
        } else {
            lotTextView.setText(getActivity().getString(R.string.quote_lot_tip, PriceFormatter.formatAmount(lot * price * nominal, 2)));
        }
    }


    /**
     * First sets the visibility of the broker toggle. It then chooses a property list, the board
     * visibility and the chart offset, trying these in order: a US quote under forced streaming,
     * stock types 3 and 4, then all other types except 1. It finishes by reloading all the data.
     */
    public final void updatePropertyPairs() {


        if (quote.isRealTime) {
            AppConfig appConfig = AppConfig.getInstance();
            // The broker toggle shows only when the quote is real-time, AppConfig enables the HKEX
            // broker plate, and the exchange code is exactly "HKEX". In every other case it is
            // GONE.
            if (appConfig.isHKEXShowBrokerPlate()) {
                if (quote.getExchangeCode()!=null && "HKEX".equals(quote.getExchangeCode())) {
                    brokerToggleImageView.setVisibility(View.VISIBLE);
                } else {
                    brokerToggleImageView.setVisibility(View.GONE);
                }
            } else {
                brokerToggleImageView.setVisibility(View.GONE);
            }
        } else {
            brokerToggleImageView.setVisibility(View.GONE);
        }

        boolean isForceDelayedQuoteForUS = AppConfig.getInstance().forcePriceStreamingV2;
        QuoteField F_MarketCap = QuoteField.MarketCap;
        QuoteField F_DividendYield = QuoteField.Yield;
        QuoteField F_PE = QuoteField.P_E;
        QuoteField F_Volume = QuoteField.Volume;
        QuoteField F_Spread = QuoteField.Spread;
        QuoteField F_Turnover = QuoteField.Turnover;
        QuoteField F_Close_Open = QuoteField.Close_Open;
        QuoteField F_EmpytValue = QuoteField.Unknown;
        QuoteField F_Low_High = QuoteField.Low_High;
        // This branch is checked first, so a US quote with forcePriceStreamingV2 set takes this
        // layout whatever its type or real-time flag. The board is always visible and the chart
        // sits six rows down.
        if (isForceDelayedQuoteForUS && "US".equals(quote.getStock().getExchangeCode())) {
            bidAskBoardLayout.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams  layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
            layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
            chartViewLayout.setLayoutParams(layoutParams);

            QuoteField F_30MHighLow = QuoteField.Month1Low_High;
            QuoteField F_Week52HighLow = QuoteField.Week52Low_High;
            Quote.PropertyPair[] pairs = {
                    new Quote.PropertyPair(F_Low_High, F_EmpytValue),
                    new Quote.PropertyPair(F_Close_Open, F_EmpytValue),
                    new Quote.PropertyPair(F_Volume, F_EmpytValue),
                    new Quote.PropertyPair(F_Turnover, F_EmpytValue),
                    new Quote.PropertyPair(F_Spread, F_EmpytValue),
                    new Quote.PropertyPair(QuoteField.CCY, F_EmpytValue),
                    new Quote.PropertyPair(F_EmpytValue, F_PE),
                    new Quote.PropertyPair(F_EmpytValue, F_DividendYield),
                    new Quote.PropertyPair(F_EmpytValue, F_30MHighLow),
                    new Quote.PropertyPair(F_EmpytValue, F_Week52HighLow),
                    new Quote.PropertyPair(F_EmpytValue, F_MarketCap),
            };
            propertyPairs.clear();
            propertyPairs.addAll(Arrays.asList(pairs));
            listView.setAdapter(listViewAdapter);
        } else if (quote.getStock().type != 1) {
            int type = quote.getStock().type;
            if (type == 3) {
                // For real-time quotes the board is visible and the chart is pushed down six rows;
                // with 56 px rows that is 336 px. This list has no Bid1/Ask1 pair. The delayed
                // branch makes the board INVISIBLE, moves the chart up to five rows, and lists
                // Bid1/Ask1 first.
                if (quote.isRealTime) {
                    bidAskBoardLayout.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                    layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
                    chartViewLayout.setLayoutParams(layoutParams);

                    QuoteField F_Entitlement     = QuoteField.E_Price;
                    QuoteField F_Leverage    = QuoteField.EGRatio;
                    QuoteField F_ImpliedVolatility = QuoteField.I_V;
                    QuoteField F_DaystoExp = QuoteField.DaystoExp;
                    QuoteField F_52Week = QuoteField.Week52High;
                    QuoteField F_52WeekLow = QuoteField.Week52Low;

                    Quote.PropertyPair[] pairs = {
                            new Quote.PropertyPair(F_Low_High, F_EmpytValue),
                            new Quote.PropertyPair(F_Close_Open, F_EmpytValue),
                            new Quote.PropertyPair(F_Volume, F_EmpytValue),
                            new Quote.PropertyPair(F_Turnover, F_EmpytValue),
                            new Quote.PropertyPair(F_Spread, F_EmpytValue),
                            new Quote.PropertyPair(QuoteField.Lot, F_EmpytValue),
                            new Quote.PropertyPair(F_EmpytValue, F_ImpliedVolatility),
                            new Quote.PropertyPair(F_EmpytValue, F_Entitlement),
                            new Quote.PropertyPair(F_EmpytValue, F_DaystoExp),
                            new Quote.PropertyPair(F_EmpytValue, F_Leverage),
                            new Quote.PropertyPair(F_EmpytValue, F_52WeekLow),
                            new Quote.PropertyPair(F_EmpytValue, F_52Week),
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    // Setting the adapter again makes the list view rebuild its rows from the
                    // refilled list.
                    listView.setAdapter(listViewAdapter);
                } else {
                    bidAskBoardLayout.setVisibility(View.INVISIBLE);

                    ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                    layoutParams.setMargins(0, listItemHeight * 5, 0, 0);
                    chartViewLayout.setLayoutParams(layoutParams);

                    QuoteField F_Entitlement     = QuoteField.E_Price;
                    QuoteField F_Leverage    = QuoteField.EGRatio;
                    QuoteField F_ImpliedVolatility = QuoteField.I_V;
                    QuoteField F_DaystoExp = QuoteField.DaystoExp;
                    QuoteField F_52Week = QuoteField.Week52High;
                    QuoteField F_52WeekLow = QuoteField.Week52Low;

                    Quote.PropertyPair[] pairs = {
                            new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                            new Quote.PropertyPair(F_Low_High, F_Close_Open),
                            new Quote.PropertyPair(F_Volume, F_Turnover),
                            new Quote.PropertyPair(F_Spread, QuoteField.Lot),
                            new Quote.PropertyPair(F_PE, F_DividendYield),

                            new Quote.PropertyPair(F_EmpytValue, F_ImpliedVolatility),
                            new Quote.PropertyPair(F_EmpytValue, F_Entitlement),
                            new Quote.PropertyPair(F_EmpytValue, F_DaystoExp),
                            new Quote.PropertyPair(F_EmpytValue, F_Leverage),
                            new Quote.PropertyPair(F_EmpytValue, F_52WeekLow),
                            new Quote.PropertyPair(F_EmpytValue, F_52Week),
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                }
            } else if (type == 4) {
                if (quote.isRealTime) {
                    bidAskBoardLayout.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                    layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
                    chartViewLayout.setLayoutParams(layoutParams);

                    QuoteField F_Entitlement = QuoteField.E_Price;
                    QuoteField F_Leverage = QuoteField.EGRatio;
                    QuoteField F_CallPrice = QuoteField.CallPrice;
                    QuoteField F_DaystoExp = QuoteField.DaystoExp;
                    QuoteField F_52Week = QuoteField.Week52High;
                    QuoteField F_52WeekLow = QuoteField.Week52Low;

                    Quote.PropertyPair[] pairs = {
                            new Quote.PropertyPair(F_Low_High, F_EmpytValue),
                            new Quote.PropertyPair(F_Close_Open, F_EmpytValue),
                            new Quote.PropertyPair(F_Volume, F_EmpytValue),
                            new Quote.PropertyPair(F_Turnover, F_EmpytValue),
                            new Quote.PropertyPair(F_Spread, F_EmpytValue),
                            new Quote.PropertyPair(QuoteField.Lot, F_EmpytValue),
                            new Quote.PropertyPair(F_EmpytValue, F_CallPrice),
                            new Quote.PropertyPair(F_EmpytValue, F_Entitlement),
                            new Quote.PropertyPair(F_EmpytValue, F_DaystoExp),
                            new Quote.PropertyPair(F_EmpytValue, F_Leverage),
                            new Quote.PropertyPair(F_EmpytValue, F_52WeekLow),
                            new Quote.PropertyPair(F_EmpytValue, F_52Week),

                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                } else {
                    bidAskBoardLayout.setVisibility(View.INVISIBLE);

                    ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                    layoutParams.setMargins(0, listItemHeight * 5, 0, 0);
                    chartViewLayout.setLayoutParams(layoutParams);

                    QuoteField F_Entitlement = QuoteField.E_Price;
                    QuoteField F_Leverage = QuoteField.EGRatio;
                    QuoteField F_CallPrice = QuoteField.CallPrice;
                    QuoteField F_DaystoExp = QuoteField.DaystoExp;
                    QuoteField F_52Week = QuoteField.Week52High;
                    QuoteField F_52WeekLow = QuoteField.Week52Low;

                    Quote.PropertyPair[] pairs = {
                            new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                            new Quote.PropertyPair(F_Low_High, F_Close_Open),
                            new Quote.PropertyPair(F_Volume, F_Turnover),
                            new Quote.PropertyPair(F_Spread, QuoteField.Lot),
                            new Quote.PropertyPair(F_PE, F_DividendYield),

                            new Quote.PropertyPair(F_EmpytValue, F_CallPrice),
                            new Quote.PropertyPair(F_EmpytValue, F_Entitlement),
                            new Quote.PropertyPair(F_EmpytValue, F_DaystoExp),
                            new Quote.PropertyPair(F_EmpytValue, F_Leverage),
                            new Quote.PropertyPair(F_EmpytValue, F_52WeekLow),
                            new Quote.PropertyPair(F_EmpytValue, F_52Week),
                    };
                    propertyPairs.clear();
                    propertyPairs.addAll(Arrays.asList(pairs));
                    listView.setAdapter(listViewAdapter);
                }

            } else {
                // For other types there are two layouts. Under the isPhillip_logic flag, or a page
                // the wrapper supports, the lists include CCY and the 52-week low and high as
                // separate fields. Otherwise they use the one-month and 52-week ranges.
                if (AppConfig.getInstance().isPhillip_logic() ||
                        (WrapperRegistry.getWrapperInstance() != null && WrapperRegistry.getWrapperInstance().isPageSupported(quote.getStock().getExchangeCode()))) {
                    if (quote.isRealTime) {
                        bidAskBoardLayout.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                        layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
                        chartViewLayout.setLayoutParams(layoutParams);

                        Quote.PropertyPair[] pairs = {
                                new Quote.PropertyPair(F_Low_High, F_EmpytValue),
                                new Quote.PropertyPair(F_Close_Open, F_EmpytValue),
                                new Quote.PropertyPair(F_Turnover, F_EmpytValue),
                                new Quote.PropertyPair(F_Spread, F_EmpytValue),
                                new Quote.PropertyPair(QuoteField.Lot, F_EmpytValue),
                                new Quote.PropertyPair(QuoteField.Week52Low, F_EmpytValue),
                                new Quote.PropertyPair(QuoteField.Week52High, F_PE),
                                new Quote.PropertyPair(F_MarketCap, F_DividendYield),
                                new Quote.PropertyPair(QuoteField.CCY, F_EmpytValue),

                        };
                        propertyPairs.clear();
                        propertyPairs.addAll(Arrays.asList(pairs));
                        listView.setAdapter(listViewAdapter);
                    } else {

                        bidAskBoardLayout.setVisibility(View.INVISIBLE);


                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                        layoutParams.setMargins(0, listItemHeight * 5, 0, 0);
                        chartViewLayout.setLayoutParams(layoutParams);

                        Quote.PropertyPair[] pairs = {
                                new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                                new Quote.PropertyPair(F_Low_High, F_Close_Open),
                                new Quote.PropertyPair(F_Spread, F_Turnover),
                                new Quote.PropertyPair(F_PE, QuoteField.Lot),
                                new Quote.PropertyPair(F_MarketCap, F_DividendYield),
                                new Quote.PropertyPair(QuoteField.Week52Low, QuoteField.Week52High),
                                new Quote.PropertyPair(QuoteField.CCY, F_EmpytValue),
                        };
                        propertyPairs.clear();
                        propertyPairs.addAll(Arrays.asList(pairs));
                        listView.setAdapter(listViewAdapter);
                    }
                } else {
                    if (quote.isRealTime) {

                        bidAskBoardLayout.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                        layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
                        chartViewLayout.setLayoutParams(layoutParams);

                        Quote.PropertyPair[] pairs = {
                                new Quote.PropertyPair(F_Low_High, F_EmpytValue),
                                new Quote.PropertyPair(F_Close_Open, F_EmpytValue),
                                new Quote.PropertyPair(F_Volume, F_EmpytValue),
                                new Quote.PropertyPair(F_Turnover, F_EmpytValue),
                                new Quote.PropertyPair(F_Spread, F_EmpytValue),
                                new Quote.PropertyPair(QuoteField.Lot, F_EmpytValue),
                                new Quote.PropertyPair(F_EmpytValue, F_PE),
                                new Quote.PropertyPair(F_EmpytValue, F_DividendYield),
                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Month1Low_High),
                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Week52Low_High),
                                new Quote.PropertyPair(F_EmpytValue, F_MarketCap),
                        };
                        propertyPairs.clear();
                        propertyPairs.addAll(Arrays.asList(pairs));
                        listView.setAdapter(listViewAdapter);
                    } else {
                        bidAskBoardLayout.setVisibility(View.INVISIBLE);

                        ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams)chartViewLayout.getLayoutParams();
                        layoutParams.setMargins(0, listItemHeight * 5, 0, 0);
                        chartViewLayout.setLayoutParams(layoutParams);

                        Quote.PropertyPair[] pairs = {
                                new Quote.PropertyPair(QuoteField.Bid1Price, QuoteField.Ask1Price),
                                new Quote.PropertyPair(F_Low_High, F_Close_Open),
                                new Quote.PropertyPair(F_Volume, F_Turnover),
                                new Quote.PropertyPair(F_Spread, QuoteField.Lot),
                                new Quote.PropertyPair(F_PE, F_DividendYield),

                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Month1Low),
                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Month1High),
                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Week52Low),
                                new Quote.PropertyPair(F_EmpytValue, QuoteField.Week52High),
                                new Quote.PropertyPair(F_EmpytValue, F_MarketCap),
                        };
                        propertyPairs.clear();
                        propertyPairs.addAll(Arrays.asList(pairs));
                        listView.setAdapter(listViewAdapter);
                    }
                }
            }
        }
        // Called last so that the new list and layout are filled from the current quote.
        reloadData();

    }

    public void setIsZoom(boolean isZoom) {this.isZoom = isZoom;}

    /**
     * Uses the same dp-to-pixel rounding as the field initialiser; at density 2.0, 56 dp gives 112
     * px. It only stores the value; updateTextSizes applies it to the views.
     */
    public void setListItemHeight(int height) {
        listItemHeight =  (int) (AppContext.getGloableMetrics().density * height + 0.5f);
    }

    public int getListItemHeight() {
        return listItemHeight;
    }

    /**
     * Applies the current row height and zoom state everywhere. The board is ten rows tall when
     * the sixth bid level is visible and six rows otherwise. Every name and level cell gets the
     * title size, scaled by 1.2 when zoomed. The adapter, the chart offset, the chart heights and
     * the resize hooks are then updated.
     */
    public final void updateTextSizes() {
        int listItemHeight = getListItemHeight();

        // The cells are looked up from the root view, which searches the whole window's hierarchy
        // rather than only the board.
        View textView = (TextView) bidAskBoard.getRootView().findViewById(R.id.bid_price6_textview);
        if (textView != null && bidAskBoard != null) {
            boolean isBidPrice6Visible = textView.getVisibility() == View.VISIBLE;
            if (isBidPrice6Visible) {
                ViewGroup.LayoutParams layoutParams = bidAskBoard.getLayoutParams();
                layoutParams.height = listItemHeight * 10;
                bidAskBoard.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = bidAskBoard.getLayoutParams();
                layoutParams.height = listItemHeight * 6;
                bidAskBoard.setLayoutParams(layoutParams);
            }
        }
        // bid, ask: name
        float valueFontSize = AppConfig.getInstance().getquoteTitlefontSize();
        if (isZoom) {
            valueFontSize = AppConfig.getInstance().getquoteTitlefontSize() * 1.2f;
        }
        TextView bidNameTextView = ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_name_textview));
        bidNameTextView.setTextSize(valueFontSize);

        // bid: quantity
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price1_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price2_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price3_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price4_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price5_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price6_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price7_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price8_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price9_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.bid_price10_textview)).setTextSize(valueFontSize);

        TextView askNameTextView = ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_name_textview));
        askNameTextView.setTextSize(valueFontSize);

        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price1_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price2_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price3_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price4_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price5_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price6_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price7_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price8_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price9_textview)).setTextSize(valueFontSize);
        ((TextView)bidAskBoard.getRootView().findViewById(R.id.ask_price10_textview)).setTextSize(valueFontSize);

        // listview
        boolean isLargeFont = isZoom;
        // The adapter is null before onViewCreated creates it, so it only receives the row height
        // and font flag once it exists.
        if (listViewAdapter != null) {
            listViewAdapter.setListItemHeight(listItemHeight);
            listViewAdapter.setIsLargeFont(isLargeFont);
        }

        if (chartViewLayout != null && chartViewLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) chartViewLayout.getLayoutParams();

            // Repeats the offset rule of updatePropertyPairs: six rows for a real-time quote, five
            // otherwise. The chart itself is five rows tall.
            if (quote != null && quote.isRealTime) {
                layoutParams.setMargins(0, listItemHeight * 6, 0, 0);
            } else {
                layoutParams.setMargins(0, listItemHeight * 5, 0, 0);
            }

            chartViewLayout.setLayoutParams(layoutParams);

            if (chartView != null) {
                ViewGroup.LayoutParams lp1 = chartView.getLayoutParams();
                lp1.height = listItemHeight * 5;
                chartView.setLayoutParams(lp1);
            }

            onChartLayoutResized();


        }

        // The new chart is also sized to five rows and then notified through onNewChartResized.
        if (newChartView != null && newChartView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = chartView.getLayoutParams();
            layoutParams.height = listItemHeight * 5;
            newChartView.setLayoutParams(layoutParams);
            onNewChartResized();
        }
    }

    public void setBidaskexpandlayout(LinearLayout layout){

        bidAskExpandLayout = layout;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();

    }

    /**
     * Inflates the combined quote and order-input layout, binds the A/H icon and the new chart
     * container, and gives the icon a menu listener built with this fragment and 6.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.fragment_quote_with_orderinput, container, false);

        ahImageView = (ImageView) view.findViewById(R.id.ah_imageview);

        newChartView = (FrameLayout)view.findViewById(R.id.newChartView);
        ahImageView.setOnClickListener(new QuoteMenuClickListener(this, 6));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




        AppConfig appConfig = AppConfig.getInstance();
        float titleFontSize = appConfig.getquoteTitlefontSize();
        float valueFontSize = appConfig.getquoteValuefontSize();

        // The order-input container id is registered with the wrapper here, before any buy or sell
        // action can use it.
        orderInputLayoutId = R.id.orderinput_layout;
        WrapperRegistry.getWrapperInstance().setOrderInputLayoutID(orderInputLayoutId);
        nameTextView = (TextView)view.findViewById(R.id.name_textview);

        stockTypeImageView = (ImageView)view.findViewById(R.id.stocktype_imageview);
        nominalTextView = (TextView)view.findViewById(R.id.nominal_textview);
        changeLayout = view.findViewById(R.id.change_layout);
        changeTextView = (TextView)view.findViewById(R.id.change_textview);
        changePerTextView = (TextView)view.findViewById(R.id.changeper_textview);

        lotEditText = (EditText)view.findViewById(R.id.lot_edittext);
        lotTextView = (TextView)view.findViewById(R.id.lot_textview);
        dateTextView = (TextView)view.findViewById(R.id.date_textview);
        searchEditText = (EditText)view.findViewById(R.id.search_edittext);
        brokerToggleImageView = view.findViewById(R.id.rt_broker_toggle_imageview);

        searchEditText.setText("");
        lotTextView.setText("");


        // A static reference to this fragment. Each new view overwrites it, so it points at the
        // most recently created QuoteFragment.
        BrokerRtFragment.sharedState = this;


        // The order-book fragment is added into its container and hidden in the same transaction.
        // The isAdded check stops a second add when the view is recreated, and nothing is added
        // without a fragment manager.
        if(getFragmentManager() != null && !orderBookFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_index_quotex, orderBookFragment);
            transaction.hide(orderBookFragment);
            transaction.commit();
        }

        // Each listener is given this fragment and a distinct number. The lot field's watcher is
        // attached here.
        lotEditText.addTextChangedListener(new SearchTextWatcher(this, 9));


        lotEditText.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this, 1));

        searchEditText.setOnEditorActionListener(new EditorActionListener(this, 7));


        View actionImageview = view.findViewById(R.id.action_imageview);
        View addImageview = view.findViewById(R.id.add_imageview);
        View buyImageview = view.findViewById(R.id.buy_imageview);
        View sellImageview = view.findViewById(R.id.sell_imageview);


        actionImageview.setOnClickListener(new QuoteMenuClickListener(this, 0));
        addImageview.setOnClickListener(new QuoteMenuClickListener(this, 1));
        brokerToggleImageView.setOnClickListener(new QuoteMenuClickListener(this, 2));
        buyImageview.setOnClickListener(new QuoteMenuClickListener(this, 3));
        sellImageview.setOnClickListener(new QuoteMenuClickListener(this, 4));
        // The zoom button is optional in the layout. The lookup sits in a try so that its absence,
        // or an error, does not stop the rest of the setup.
        try {
            if(view.findViewById(R.id.actionZoom_imageview) != null) {
                view.findViewById(R.id.actionZoom_imageview).setOnClickListener(new QuoteMenuClickListener(this, 5));
            }
        } catch (Throwable e) {
        }



        actionImageView = (ImageView)view.findViewById(R.id.action_imageview);
        ImageView add_imageview = (ImageView) view.findViewById(R.id.add_imageview);


        listView = (ListViewInScrollView)view.findViewById(R.id.listview);
        Activity activity = getActivity();
        // The adapter starts with row height 0 and normal font until updateTextSizes sets them. It
        // shares propertyPairs and the current quote.
        QuotePropertyAdapter adapter = new QuotePropertyAdapter(propertyPairs);
        adapter.listItemHeight = 0;
        adapter.largeFont = false;
        adapter.activity = activity;
        adapter.quote = quote;
        listViewAdapter = adapter;
        listView.setAdapter(listViewAdapter);

        bidAskBoardLayout = view.findViewById(R.id.bid_ask_board_layout);
        bidAskBoard = view.findViewById(R.id.bid_ask_board);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        chartViewLayout = view.findViewById(R.id.chartview_layout);
        chartView = view.findViewById(R.id.chartview);

        try {
            // When the isPhillip_logic flag is set, both chart views are hidden. The later sizing
            // code only adjusts chartViewLayout while it is visible.
            if (AppConfig.getInstance().isPhillip_logic()) {
                chartView.setVisibility(View.GONE);
                chartViewLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
        }

        bidNameTextView = (TextView)view.findViewById(R.id.bid_name_textview);
        askNameTextView = (TextView)view.findViewById(R.id.ask_name_textview);
        bidAskExpandLayout = (LinearLayout)view.findViewById(R.id.bid_ask_expand_layout);

        titleFontSize = appConfig.getquoteTitlefontSize();
        valueFontSize = appConfig.getquoteValuefontSize();

        bidNameTextView.setTextSize(titleFontSize);
        askNameTextView.setTextSize(titleFontSize);

        bidBoardLayout = (LinearLayout)view.findViewById(R.id.bid_board);
        askBoardLayout = (LinearLayout)view.findViewById(R.id.ask_board);

        // Initial sizes: the board is six rows and the chart five. With 56 px rows they come to
        // 336 px and 280 px.
        ViewGroup.LayoutParams params = bidAskBoard.getLayoutParams();

        params.height = listItemHeight * 6;
        bidAskBoard.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = chartView.getLayoutParams();
        params1.height = listItemHeight * 5;
        chartView.setLayoutParams(params1);

        // The expand layout starts hidden. updatePropertyPairs then fills the list and calls
        // reloadData, which needs every view bound above.
        bidAskExpandLayout.setVisibility(View.GONE);
        updatePropertyPairs();


        // If setIsZoom was called before the view existed, the row height is recomputed from 56 dp
        // and all sizes are reapplied.
        if (isZoom) {

            if (isZoom) {
                setListItemHeight(56);
            } else {
                setListItemHeight(28);
            }

            updateTextSizes();
        }


        // For two builds the search field is prefilled with "1". onLotDefaulted is then called and
        // focus is cleared.
        if (getActivity().getPackageName().toString().equals("hk.com.lanberel.hlee.trade") ||
                getActivity().getPackageName().toString().equals("hk.com.lanberel.sunint.trade")) {

            searchEditText.setText("1");

            onLotDefaulted();
            searchEditText.clearFocus();

        }

        // Manual input into the search and lot fields is disabled for this build
        if (getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {


            searchEditText.setAlpha(0.5f);
            searchEditText.setFocusable(false);
            searchEditText.setEnabled(false);
            searchEditText.setCursorVisible(false);
            searchEditText.setKeyListener(null);


            lotEditText.setAlpha(0.5f);
            lotEditText.setFocusable(false);
            lotEditText.setEnabled(false);
            lotEditText.setCursorVisible(false);
            lotEditText.setKeyListener(null);

        }
    }

    public final Quote getQuote() {
        return quote;
    }

    /**
     * A suspended quote replaces the nominal with the status string in red and removes the change
     * layout with GONE. Any other quote gets the change layout VISIBLE, which is the last
     * visibility set during a reload.
     */
    public final void updateSuspendedState() {
        if (quote.isSuspended()) {
            nominalTextView.setTextColor(Color.RED);
            nominalTextView.setText(getString(R.string.product_status_s));
            changeLayout.setVisibility(View.GONE);
        } else {
            changeLayout.setVisibility(View.VISIBLE);
        }
    }


}
