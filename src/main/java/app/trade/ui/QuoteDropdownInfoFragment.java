/*
 * Fills a dropdown panel of extra quote details, such as ranges, ratios, market cap and
 * type-specific fields, from a Quote object plus values pushed in from pricing. onActivityCreated
 * binds the text views, and setCurrentQuote must supply the quote before resumeChildren or onQuote
 * run. setPriceData stores range, ratio and market-cap values, which both it and resumeChildren
 * write out. onQuote receives price feed maps and derives a market cap and a price range from
 * them. Because the fields are shared, a later call overwrites whatever text an earlier one set.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.TradeSession;
import app.ui.BaseFragment;
import app.util.PriceFormatter;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import pricing.PriceTickCalculator;
import util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class QuoteDropdownInfoFragment extends BaseFragment implements PriceCallback {
    public Quote currentQuote;
    public TextView content1Text;
    public TextView content2Text;
    public TextView content3Text;
    public TextView content4Text;
    public TextView content5Text;
    public TextView content6Text;
    public TextView content7Text;
    public TextView content8Text;
    public TextView content9Text;
    public TextView content10Text;
    public TextView title2Text;
    public TextView title3Text;
    public TextView title4Text;
    public TextView title5Text;
    public TextView title10Text;
    /**
     * These fields keep the values from the last setPriceData call so that resumeChildren can
     * redraw them.
     */
    public String marketCap;
    public String content2Value;
    public double rangeLow;
    public double rangeHigh;
    public double ratioValue;
    public double percentValue;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.cell_cn_market_dropdown_info, container, false);
    }

    @Override
    public final void pauseChildren() {
    }

    @Override
    public final void resumeChildren() {
        Quote quote = this.currentQuote;
        if (quote != null) {
            this.content7Text.setText(PriceFormatter.formatPrice(quote.month1Low));
            this.content6Text.setText(PriceFormatter.formatPrice(this.currentQuote.month1High));
            this.content8Text.setText(PriceFormatter.formatPrice(this.currentQuote.week52Low));
            this.content9Text.setText(PriceFormatter.formatPrice(this.currentQuote.week52High));
            // Type 2 shows P/E, yield and market cap and hides the tenth row. Types 3 and 4
            // relabel rows three to five and fill the tenth row. Any other type keeps the layout's
            // default titles and text for those rows.
            final int type = this.currentQuote.type;
            if (type == 2) {
                this.content3Text.setText(String.valueOf(this.currentQuote.p_e));
                this.content4Text.setText(this.currentQuote.yield + "%");
                this.content5Text.setText(String.valueOf(this.currentQuote.getMarketCap()));
                this.title10Text.setVisibility(View.GONE);
                this.content10Text.setVisibility(View.GONE);
            } else if (type == 3) {
                this.title3Text.setText(R.string.quote_property_name_i_v);
                this.title4Text.setText(R.string.quote_property_name_e_price);
                this.title5Text.setText(R.string.quote_property_name_days_to_exp);
                this.content3Text.setText(String.valueOf(this.currentQuote.i_v));
                this.content4Text.setText(String.valueOf(this.currentQuote.e_price));
                this.content5Text.setText(String.valueOf(this.currentQuote.daysToExp));
                this.content10Text.setText(String.valueOf(this.currentQuote.egRatio));
            } else if (type == 4) {
                this.title3Text.setText(R.string.quote_property_name_call_price);
                this.title4Text.setText(R.string.quote_property_name_e_price);
                this.title5Text.setText(R.string.quote_property_name_days_to_exp);
                this.content3Text.setText(String.valueOf(this.currentQuote.callPrice));
                this.content4Text.setText(String.valueOf(this.currentQuote.e_price));
                this.content5Text.setText(String.valueOf(this.currentQuote.daysToExp));
                this.content10Text.setText(String.valueOf(this.currentQuote.egRatio));
            }
            // In debug mode, a quote on the "US" exchange replaces row two with its currency and
            // blanks rows three to five and the tenth row, overriding whatever the type branch
            // wrote.
            final boolean us = ExtendedApplication.debugMode && "US".equals(this.currentQuote.getStock().getExchangeCode());
            this.currentQuote.getStock().getExchangeCode();
            if (us) {
                this.title2Text.setText(R.string.quote_property_name_ccy);
                this.content2Text.setText(this.currentQuote.getCCY());
                this.title10Text.setText("");
                this.content10Text.setText("");
                this.content3Text.setText("--");
                this.content4Text.setText("--");
                this.content5Text.setText("--");
            }
        }
        // Stored setPriceData values are reapplied here. In debug mode for a US quote, only the
        // low/high range is written. Otherwise nothing is written until content2Value has been
        // set, so before the first setPriceData the quote-based text stays.
        if (ExtendedApplication.debugMode && "US".equals(this.currentQuote.getStock().getExchangeCode())) {
            StringUtils.setJoinedText(PriceFormatter.formatPrice(this.rangeLow), "/", PriceFormatter.formatPrice(this.rangeHigh), this.content1Text);
        } else if (this.content2Value != null) {
            StringUtils.setJoinedText(PriceFormatter.formatPrice(this.rangeLow), "/", PriceFormatter.formatPrice(this.rangeHigh), this.content1Text);
            // The regex drops a trailing decimal point and any zeros after it, so "12.000" and
            // "12." both become "12", while "12.50" is kept as is.
            this.content2Text.setText(this.content2Value.replaceAll("\\.0*$", ""));
            if (((Stock) this.currentQuote).type == 2) {
                // For type 2, the stored market cap text replaces the one taken from the quote
                // above.
                this.content5Text.setText(String.valueOf(this.marketCap));
            }
        }
    }

    @Override
    public final void setupViews() {
        this.getActivity();
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.content1Text = (TextView)this.getView().findViewById(R.id.dropdowncontent1);
        this.content2Text = (TextView)this.getView().findViewById(R.id.dropdowncontent2);
        this.content3Text = (TextView)this.getView().findViewById(R.id.dropdowncontent3);
        this.content4Text = (TextView)this.getView().findViewById(R.id.dropdowncontent4);
        this.content5Text = (TextView)this.getView().findViewById(R.id.dropdowncontent5);
        this.content6Text = (TextView)this.getView().findViewById(R.id.dropdowncontent6);
        this.content7Text = (TextView)this.getView().findViewById(R.id.dropdowncontent7);
        this.content8Text = (TextView)this.getView().findViewById(R.id.dropdowncontent8);
        this.content9Text = (TextView)this.getView().findViewById(R.id.dropdowncontent9);
        this.content10Text = (TextView)this.getView().findViewById(R.id.dropdowncontent10);
        this.title2Text = (TextView)this.getView().findViewById(R.id.dropdowntitle2);
        this.title3Text = (TextView)this.getView().findViewById(R.id.dropdowntitle3);
        this.title4Text = (TextView)this.getView().findViewById(R.id.dropdowntitle4);
        this.title5Text = (TextView)this.getView().findViewById(R.id.dropdowntitle5);
        this.title10Text = (TextView)this.getView().findViewById(R.id.dropdowntitle10);
    }

    public void setCurrentQuote(Quote quote) {
        this.currentQuote = quote;
    }

    public final void setPriceData(String marketCap, String content2Value, double rangeLow, double rangeHigh, double ratioValue, double percentValue, String exchangeCd) {
        this.marketCap = marketCap;
        this.content2Value = content2Value;
        this.rangeLow = rangeLow;
        this.rangeHigh = rangeHigh;
        this.ratioValue = ratioValue;
        this.percentValue = percentValue;

        // The ratio and percent rows are written only for exchanges the session does not treat as
        // delayed, rounded to two places; for example 3.14159 and 4.5 give "3.14" and "4.50%".
        if (!TradeSession.instance.isDelayedExchange(exchangeCd)) {
            // These views stay null until onActivityCreated binds them, so a call made earlier
            // only stores the values. resumeChildren later redraws the range from them, but not
            // the ratio or percent.
            if (this.content3Text != null && this.content4Text != null) {
                this.content3Text.setText(String.format("%.2f", this.ratioValue));
                this.content4Text.setText(String.format("%.2f", this.percentValue) + "%");
            }
        }
        if (this.content1Text != null) {
            StringUtils.setJoinedText(PriceFormatter.formatPrice(this.rangeLow), "/", PriceFormatter.formatPrice(this.rangeHigh), this.content1Text);
        }
    }

    @Override
    public final void onQuote(HashMap hashMap) {
        // Values are read from the feed map by integer keys. Key 1 is the price used for market
        // cap; key 10000 goes to PriceTickCalculator with the values at keys 11 and 12 to derive
        // the upper and lower prices; key 9 supplies the row-two text.
        Map commandList = PriceFeed.optionMasterCommandList;
        String price = (String)hashMap.get(1);
        String quoteAttributeKey = (String)hashMap.get(10000);
        String quoteAttributeKey2 = (String)hashMap.get(10001);
        String quoteAttributeKey3 = (String)hashMap.get(9);
        String quoteAttributeKey4 = (String)hashMap.get(11);
        String quoteAttributeKey5 = (String)hashMap.get(12);
        // Market cap is the quote's isc times the price; for example, isc 1000 and price "2.5"
        // give formatAmount(2500.0). It is empty when isc is not positive or no price was sent.
        String marketCapText = (this.currentQuote.isc > 0L && price != null) ? PriceFormatter.formatAmount(this.currentQuote.isc * Double.parseDouble(price)) : "";
        // Double.parseDouble throws NullPointerException when key 11 or 12 is absent, and
        // NumberFormatException when the text is not numeric, which ends this callback early.
        double upper = PriceTickCalculator.upperPrice(quoteAttributeKey, Double.parseDouble(quoteAttributeKey4));
        double lower = PriceTickCalculator.lowerPrice(quoteAttributeKey, Double.parseDouble(quoteAttributeKey5));
        if (quoteAttributeKey.equals(null) && quoteAttributeKey2.equals(null)) {
            final TextView rangeText = this.content1Text;
            // The range is written lower first, then upper, joined by "/", which is the same order
            // setPriceData uses.
            StringUtils.setJoinedText(PriceFormatter.formatPrice(lower), "/", PriceFormatter.formatPrice(upper), rangeText);
            this.content2Text.setText(quoteAttributeKey3.replaceAll("\\.0*$", ""));
            if (((Stock) this.currentQuote).type == 2) {
                this.content5Text.setText(marketCapText);
            }
        }
    }
}
