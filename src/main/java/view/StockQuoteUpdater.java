/*
 * Runnable that writes a stock's name, last price and percent change into a QuoteObjectStockView,
 * giving the price and the percent the same colour. A previousClose of exactly -1 skips the whole
 * update, and an empty name leaves the current name text unchanged. The price is shown
 * unformatted, for example 10.5 as "10.5".
 */
package view;

import android.text.TextUtils;

import app.quote.util.ChartColors;

import app.quote.PriceFormat;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.view.QuoteObjectStockView;

import app.settings.AppSettings;

import text.HtmlBuilder;

import util.Numbers;

public final class StockQuoteUpdater implements Runnable {
    public final QuoteObjectStockView stockView;
    public final float previousClose;
    public final String nameText;
    public final float lastPrice;

    public StockQuoteUpdater(final QuoteObjectStockView stockView, final float previousClose, final String nameText, final float lastPrice) {
        this.stockView = stockView;
        this.previousClose = previousClose;
        this.nameText = nameText;
        this.lastPrice = lastPrice;
    }

    @Override
    public final void run() {
        if (this.previousClose == -1.0f) {
            return;
        }
        if (!TextUtils.isEmpty(this.nameText)) {
            this.stockView.stockNameView.setText(this.nameText);
        }
        final String string = String.valueOf(this.lastPrice);
        final float lastPrice = this.lastPrice;
        final float previousClose = this.previousClose;
        final int positiveColor = ChartColors.positiveColor;
        // This default colour is kept when the last price is zero or equals the previous close. A
        // rise uses the first rise/fall colour from AppSettings and a fall uses the second.
        int n = -7763573;
        if (lastPrice != 0.0f) {
            final int compare = Float.compare(lastPrice, previousClose);
            if (compare > 0) {
                n = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[0];
            }
            else if (compare != 0) {
                n = AppSettings.getRiseFallColours(ExtendedApplication.topActivity)[1];
            }
        }
        this.stockView.newPriceView.setText(string);
        this.stockView.newPriceView.setTextColor(n);
        String string2;
        // The change is (last - previousClose) * 100 / previousClose, formatted by FORMAT_2, with
        // a plus sign added only when positive; for example, last 10.5 and close 10 give 5 before
        // formatting. When Numbers.isInvalid rejects previousClose, or the last price is zero, the
        // text is "0.00%".
        if (!Numbers.isInvalid(this.previousClose) && this.lastPrice != 0.0f) {
            string2 = HtmlBuilder.begin((this.lastPrice - this.previousClose > 0.0f) ? "+" : "").append(PriceFormat.FORMAT_2.format((this.lastPrice - this.previousClose) * 100.0f / this.previousClose)).append("%").toString();
        }
        else {
            string2 = "0.00%";
        }
        this.stockView.upDownPercentView.setText(string2);
        this.stockView.upDownPercentView.setTextColor(n);
    }
}
