/*
 * Index ticker bar: a ViewFlipper cycles one row per index code, and each row shows a name, a
 * price and a change coloured by direction. onViewCreated builds the rows and the quote request.
 * onResume starts a Timer that runs DelayedTask code 3 at the configured interval, and onPause or
 * setIndexBarDisabled(true) cancels it. refreshMarketInfo either sends the request through the
 * spice manager or, when isDemoMode() is true, redraws directly. reloadData then fills each row,
 * from the wrapper's parsed data in that mode and otherwise from the quotes list.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.util.PriceFormatter;
import app.market.request.DelayedTask;
import app.marketinfo.AppConfig;
import app.marketinfo.MarketRegion;
import app.marketinfo.QuoteColors;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.network.IndexesQuoteRequest;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseSpiceFragment;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public final class IndexBarFragment
        extends BaseSpiceFragment {
    /**
     * Stored by setActionListener and returned by getActionListener; nothing else in this class
     * reads it.
     */
    public MarketTabHost actionListener;
    /**
     * Non-null only while a refresh schedule is running. It is set back to null after cancel
     * because a cancelled Timer cannot take new tasks, so onResume knows to create a fresh one.
     */
    public Timer mRefreshTimer;
    public ViewFlipper flipper;
    public IndexesQuoteRequest getIndexQuoteRequest;
    /**
     * Quote objects that reloadData matches to rows by stock code; it reads whatever the list
     * holds at call time.
     */
    public final ArrayList quotes = new ArrayList();
    /**
     * Inflated once and kept, so a later onCreateView returns the same view rather than inflating
     * again.
     */
    public View v = null;
    /**
     * When true, onResume schedules no refresh and setIndexBarDisabled hides the flipper.
     */
    public boolean indexBarDisabled;

    public MarketTabHost getActionListener() {
        return this.actionListener;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.v == null) {
            this.v = layoutInflater.inflate(R.layout.fragment_index_quote, viewGroup, false);
        }
        // With isPhillip_logic() the bar is GONE, so it takes no layout space. Otherwise it is
        // made visible again, because the cached view may still carry an earlier state.
        if (AppConfig.getInstance().isPhillip_logic()) {
            this.v.setVisibility(View.GONE);
        } else {
            this.v.setVisibility(View.VISIBLE);
        }
        return this.v;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.mRefreshTimer != null) {
            this.mRefreshTimer.cancel();
            this.mRefreshTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.indexBarDisabled) {
            AppConfig.getInstance().getIndexbarQuoteRequestInterval();
            WrapperRegistry.getWrapperInstance().isDemoMode();
            // Timer periods are in milliseconds, so an interval of 1.0E7 or more (about 2.8 hours)
            // means no refresh at all. The first run has zero delay, so DelayedTask fires right
            // away on resume.
            if (this.mRefreshTimer == null && AppConfig.getInstance().getIndexbarQuoteRequestInterval() < 1.0E7f) {
                this.mRefreshTimer = new Timer();
                this.mRefreshTimer.schedule(new DelayedTask(this, 3), 0L, AppConfig.getInstance().getIndexbarQuoteRequestInterval());
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.findViewById(R.id.more_imageview).setOnClickListener(new MarketTabClickListener(this, 0));
        view.findViewById(R.id.refresh_imageview).setOnClickListener(new MarketTabClickListener(this, 1));
        // The default codes are HSI and HSCEI; when isDemoMode() is true they come from the
        // wrapper's comma-separated token instead. A single code is doubled, e.g. "X" becomes
        // ["X", "X"], so the flipper still gets two rows.
        String[] strArr = new String[]{"HSI", "HSCEI"};
        if (WrapperRegistry.getWrapperInstance().isDemoMode()) {
            strArr = WrapperRegistry.getWrapperInstance().getToken().split(",");
            if (strArr.length == 1) {
                strArr = (strArr[0] + "," + strArr[0]).split(",");
            }
        }
        // The request is built once per view and reused by every refreshMarketInfo call. Its
        // real-time flag, HK index type and code list therefore only change when the view is
        // recreated.
        this.getIndexQuoteRequest = new IndexesQuoteRequest();
        if (AppConfig.getInstance().isHKIndexesRealTime()) {
            this.getIndexQuoteRequest.setRealTime(true);
        } else {
            this.getIndexQuoteRequest.setRealTime(false);
        }
        this.getIndexQuoteRequest.setIndexType(MarketRegion.HK);
        this.getIndexQuoteRequest.setStockCodes(Arrays.asList(strArr));
        this.flipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        this.flipper.setInAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.index_push_up_in));
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.index_push_up_out));
        LayoutInflater layoutInflater = this.getActivity().getLayoutInflater();
        // Re-applies the stored flag now that flipper is set; a true flag cancels any timer and
        // hides the new flipper.
        this.setIndexBarDisabled(this.indexBarDisabled);
        ImageView imageView = (ImageView) view.findViewById(R.id.more_imageview);
        // Each code gets its own row tagged with that code, and reloadData reads the tag to decide
        // what the row shows. A repeated code yields identical rows.
        this.flipper.removeAllViews();
        for (String code : strArr) {
            View indexView = layoutInflater.inflate(R.layout.index_quote_index, null);
            indexView.setTag(code);
            this.flipper.addView(indexView);
        }
        reloadData();
        this.flipper.startFlipping();
    }

    @Override
    public final void refreshMarketInfo() {
        // When isDemoMode() is true, no network request is sent: the token codes go through the
        // wrapper checks and the rows are redrawn straight away.
        if (WrapperRegistry.getWrapperInstance().isDemoMode()) {
            String[] ex_stockcodes = WrapperRegistry.getWrapperInstance().getToken().split(",");
            if (WrapperRegistry.getWrapperInstance().isTradingAllowed()) {
                for (int i = 0; i < ex_stockcodes.length; i++) {
                    WrapperRegistry.getWrapperInstance().isAllowedUrl(ex_stockcodes[i]);
                }
            } else {
                WrapperRegistry.getWrapperInstance().hasPermissions(ex_stockcodes);
            }
            this.reloadData();
            return;
        } else {
            // Otherwise the shared request goes through the spice manager, and the response is
            // handed to CoInfoResponseListener with code 13.
            this.getSpiceManager().execute(this.getIndexQuoteRequest, new CoInfoResponseListener(this, 13));
            return;
        }
    }

    @Override
    public final void reloadData() {
        AppConfig.getInstance().getIndexbarQuoteRequestInterval();

        // In this branch each row is cleared first, then filled from the map that parseParams
        // returns for its tag. A null map leaves the row blank.
        if (WrapperRegistry.getWrapperInstance().isDemoMode()) {
            // Any Throwable in the loop ends it quietly, such as a NullPointerException or
            // NumberFormatException from parseDouble on a missing or non-numeric price. The
            // failing row stays cleared, and later rows keep their old text.
            try {
                for (int viewIndex = 0; viewIndex < this.flipper.getChildCount(); viewIndex++) {
                    View childView = this.flipper.getChildAt(viewIndex);
                    TextView nameTextView = (TextView) childView.findViewById(R.id.name_textview);
                    TextView priceTextView = (TextView) childView.findViewById(R.id.nominal_textview);
                    TextView changeTextView = (TextView) childView.findViewById(R.id.change_textview);
                    nameTextView.setText("");
                    priceTextView.setText("");
                    changeTextView.setText("");
                    String stockcode = (String) childView.getTag();
                    if (StringUtils.isEmpty(stockcode)) {
                        nameTextView.setText("");
                        priceTextView.setText("");
                        changeTextView.setText("");
                    } else {
                        HashMap quoteData = WrapperRegistry.getWrapperInstance().parseParams(stockcode);
                        if (quoteData != null) {
                            String name = WrapperRegistry.getWrapperInstance().buildRequestUrl(quoteData);
                            String nominal = WrapperRegistry.getWrapperInstance().signParams(quoteData);
                            String close = WrapperRegistry.getWrapperInstance().formatQuery(quoteData);
                            String turnover = WrapperRegistry.getWrapperInstance().encodeParams(quoteData);
                            String volume = WrapperRegistry.getWrapperInstance().serializeParams(quoteData);
                            double nominalDouble = Double.parseDouble(nominal);
                            double closeDouble = Double.parseDouble(close);
                            // Change and percentage are worked out here. For example, nominal
                            // 101.5 and close 100 give change 1.5 and changePer 1.5, shown as
                            // "+1.50(+1.50%)" followed by two spaces.
                            if (nominalDouble > 0.0 && closeDouble > 0.0) {
                                nameTextView.setText(name);
                                double change = nominalDouble - closeDouble;
                                double changePer = change / closeDouble * 100.0;
                                priceTextView.setText(PriceFormatter.format(nominalDouble));

                                if (turnover == null || turnover.equals("")) {
                                    changeTextView.setText(String.format("%+.2f(%+.2f%%)  ", new Object[]{change, changePer}));
                                } else {
                                    changeTextView.setText(String.format("%+.2f(%+.2f%%)  ", new Object[]{change, changePer}));
                                }

                                // getRiseFallColor(change) supplies one colour, which is applied
                                // to both the price and the change text.
                                int color = QuoteColors.DEFAULT.getRiseFallColor(change);
                                priceTextView.setTextColor(color);
                                changeTextView.setTextColor(color);
                            } else if (volume == null || turnover == null) {
                                nameTextView.setText("");
                                priceTextView.setText("");
                                changeTextView.setText("");
                            } else {
                                // No price yet: show volume and turnover instead
                                nameTextView.setText(name);
                                // The colour is taken for a change of 1.0, so volume and turnover
                                // rows use the same colour as a rising quote.
                                int color = QuoteColors.DEFAULT.getRiseFallColor(1.0d);
                                String volumeText = getActivity().getString(R.string.index_volume) + " " + volume;
                                String turnoverText = getActivity().getString(R.string.index_turnover) + " " + turnover;
                                priceTextView.setText(volumeText);
                                changeTextView.setText(turnoverText);
                                priceTextView.setTextColor(color);
                                changeTextView.setTextColor(color);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        } else {
            // Each row is matched to the first quote in quotes whose stock code equals the tag,
            // ignoring case, by a linear scan.
            for (int viewIndex = 0; viewIndex < this.flipper.getChildCount(); viewIndex++) {
                View childView = this.flipper.getChildAt(viewIndex);
                TextView nameTextView = (TextView) childView.findViewById(R.id.name_textview);
                TextView priceTextView = (TextView) childView.findViewById(R.id.nominal_textview);
                TextView changeTextView = (TextView) childView.findViewById(R.id.change_textview);
                String stockcode = (String) childView.getTag();
                if (!StringUtils.isEmpty(stockcode)) {
                    Quote quote = null;
                    Iterator iterator = this.quotes.iterator();
                    while (iterator.hasNext()) {
                        Quote q = (Quote) iterator.next();
                        if (q.getStock().getCode().equalsIgnoreCase(stockcode)) {
                            quote = q;
                            break;
                        }
                    }

                    // No match clears all three fields. A match always shows the code as the name,
                    // while price and change appear only when both nominal and close are positive.
                    if (quote == null) {
                        nameTextView.setText("");
                        priceTextView.setText("");
                        changeTextView.setText("");
                    } else {
                        quote.getStock().getCode();
                        nameTextView.setText(quote.getStock().getCode());
                        if (quote.nominal <= 0.0 || quote.close <= 0.0) {
                            priceTextView.setText("");
                            changeTextView.setText("");
                        } else {
                            priceTextView.setText(PriceFormatter.format(quote.nominal));
                            // Here change and changePer come from the quote itself, and the text
                            // has no trailing spaces. For example, change -12.3 and changePer
                            // -0.45 give "-12.30(-0.45%)".
                            changeTextView.setText(String.format("%+.2f(%+.2f%%)", new Object[]{quote.change, quote.changePer}));
                            int color = QuoteColors.DEFAULT.getRiseFallColor(quote.change);
                            priceTextView.setTextColor(color);
                            changeTextView.setTextColor(color);
                        }
                    }
                } else {
                    nameTextView.setText("");
                    priceTextView.setText("");
                    changeTextView.setText("");
                }
            }
        }
    }

    public void setActionListener(MarketTabHost actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Passing false only records the flag: it neither shows the flipper again nor starts a timer,
     * which waits for the next onResume. Passing true needs flipper to be set, so such a call must
     * follow onViewCreated.
     */
    public void setIndexBarDisabled(boolean flag) {
        this.indexBarDisabled = flag;
        if (this.indexBarDisabled) {
            if (this.mRefreshTimer != null) {
                this.mRefreshTimer.cancel();
                this.mRefreshTimer = null;
            }
            this.flipper.setVisibility(View.INVISIBLE);
        }
    }
}
