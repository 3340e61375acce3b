/*
 * Handles a click on one price level of a quote's order book in QuoteDetailFragment. Mode 0 reads
 * the ask side and any other mode reads the bid side at the given index. In debug mode, for a
 * real-time exchange or market with a spread table code, the price is rebuilt from the best price
 * by stepping through ticks from PriceTickCalculator: upward for asks, downward for bids. If no
 * OrderInputFragment instance exists, the order input screen is opened, and the chosen price
 * string is then logged through the app wrapper.
 */
package app.callback;

import android.view.View;

import app.market.request.TradeSession;
import app.pricing.PriceTickCalculator;
import app.trade.ui.OrderInputFragment;
import app.util.PriceFormatter;
import app.wrapper.AppWrapper;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;

public final class PriceClickListener implements View.OnClickListener {
    public final int mode;
    public final QuoteDetailFragment owner;
    public final int index;

    /**
     * index is a position in the quote's askPrices or bidPrices array and must be within that
     * array's length.
     */
    public PriceClickListener(final QuoteDetailFragment owner, final int index, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        String priceChange;
        switch (this.mode) {
            case 0: {
                final Quote quote = this.owner.quote;
                final double askPrice = quote.askPrices[this.index];
                // Outside debug mode, this raw double text is what gets logged. For example, 12.5
                // becomes "12.5".
                priceChange = "" + quote.askPrices[this.index];
                if (ExtendedApplication.debugMode) {
                    double priceTick = quote.askPrices[0];
                    TradeSession session = TradeSession.instance;
                    if ((session.isRealtimeExchange(this.owner.quote.getExchangeCode()) || session.isRealtimeMarket(quote.market))
                            && this.owner.spreadTableCode != "") {
                        // move up from the first ask price one tick at a time
                        for (int i = 1; i < this.index; ++i) {
                            // A non-positive price is never stepped, so a zero best price stays
                            // zero.
                            if (priceTick > 0.0) {
                                priceTick += PriceTickCalculator.tickSize(this.owner.spreadTableCode, priceTick);
                            }
                        }
                    }
                    // In debug mode the formatted price always replaces the raw one. When the
                    // real-time check fails, this is the best price at index 0, not the clicked
                    // level.
                    priceChange = PriceFormatter.format(priceTick);
                }
                if (OrderInputFragment.getSharedInstance() == null) {
                    // The ask side opens the order screen with showFragmentWithTitle. The bid side
                    // uses pushFragment.
                    WrapperRegistry.getWrapperInstance().showFragmentWithTitle(this.owner, this.owner.quote.getExchangeCode(), this.owner.quote.getCode(), this.owner.orderInputLayoutId);
                }
                final AppWrapper wrapperInstance = WrapperRegistry.getWrapperInstance();
                this.owner.quote.getExchangeCode();
                this.owner.quote.getCode();
                wrapperInstance.logEvent(priceChange);
                return;
            }
            default: {
                final Quote quote = this.owner.quote;
                final double bidPrice = quote.bidPrices[this.index];
                priceChange = "" + quote.bidPrices[this.index];
                if (ExtendedApplication.debugMode) {
                    double priceTick = quote.bidPrices[0];
                    TradeSession session = TradeSession.instance;
                    if ((session.isRealtimeExchange(this.owner.quote.getExchangeCode()) || session.isRealtimeMarket(quote.market))
                            && this.owner.spreadTableCode != "") {
                        // move down from the first bid price one tick at a time
                        for (int j = 1; j < this.index; ++j) {
                            if (priceTick > 0.0) {
                                priceTick -= PriceTickCalculator.tickSize(this.owner.spreadTableCode, priceTick);
                            }
                        }
                    }
                    priceChange = PriceFormatter.format(priceTick);
                }
                if (OrderInputFragment.getSharedInstance() == null) {
                    WrapperRegistry.getWrapperInstance().pushFragment(this.owner, this.owner.quote.getExchangeCode(), this.owner.quote.getCode(), this.owner.orderInputLayoutId);
                }
                final AppWrapper wrapperInstance = WrapperRegistry.getWrapperInstance();
                this.owner.quote.getExchangeCode();
                this.owner.quote.getCode();
                wrapperInstance.logEvent(priceChange);
                return;
            }
        }
    }
}
