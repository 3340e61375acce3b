/*
 * Extends the market stock table so its rows get live prices. It builds ExchangeProduct lists from
 * the shown quotes or A/H share pairs and subscribes them through RequestSender. For ranking
 * lists, it sends a ranking request through PriceFeed and rebuilds stocksQuote when onQuote
 * receives the ranking push. Subscribing happens on becoming visible, after each reloadData and
 * after a ranking push, and unsubscribes before each new subscription; onHidden and onPause undo
 * it. canSubscribeQuotes gates all of this: debug mode passes, and otherwise the user setting,
 * license type 1, no industry code and a non-empty list are required.
 */
package app.callback;

import android.os.Bundle;

import app.market.request.AlternatePriceProvider;
import app.market.request.ExchangeProduct;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.PriceQuoteSession;
import app.market.request.RegisterMessage;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteListType;
import app.numbers.NumberFormatter;
import app.settings.LanguageManager;
import app.settings.TaskRunnable;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.com.lanberel.ExtendedApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stock table fragment that subscribes the listed stocks to the price feed.
 */
public final class StockQuoteFragment extends MarketTableStockFragment implements PriceCallback {

    /**
     * True after newInstance and onVisible, false after onHidden. onPause calls onHidden only
     * while this is true, and subscribeQuotes schedules its follow-up task only while it is true.
     */
    public boolean autoRefresh;

    /**
     * -1 marks the rate as unknown. Any value outside 0 to 100 is replaced by the rate derived
     * from the next A/H pair subscribed with a non-zero A nominal.
     */
    public double rmbToHkdRate;

    public static StockQuoteFragment newInstance() {
        StockQuoteFragment fragment = new StockQuoteFragment();

        fragment.autoRefresh = true;
        fragment.rmbToHkdRate = -1.0;

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Copies the price feed fields into the quote; failures are ignored.
     */
    public static void populateQuote(final Quote quote, final HashMap parsedStrings) {
        // Feed fields are keyed by integers: 1 nominal, 4 open, 5 high, 6 low, 7 volume and 8
        // turnover. In debug mode, 24 or 25 give the name and 3 gives the close. A throw, such as
        // a failed parse, skips the remaining assignments and leaves the earlier ones in place.
        try {
            Map commandList = PriceFeed.optionMasterCommandList;
            quote.nominal = NumberFormatter.parseDouble((String) parsedStrings.get(1));
            quote.open = NumberFormatter.parseDouble((String) parsedStrings.get(4));
            quote.high = NumberFormatter.parseDouble((String) parsedStrings.get(5));
            quote.low = NumberFormatter.parseDouble((String) parsedStrings.get(6));

            if (ExtendedApplication.debugMode) {
                PriceFeed.getInstance();
                PriceQuoteSession session = PriceQuoteSession.INSTANCE;
                String name = PriceFeed.getQuoteValue(parsedStrings, 24);
                // other app languages prefer field 25 when the feed sends it
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 1) {
                    PriceFeed.getInstance();
                    if (PriceFeed.getQuoteValue(parsedStrings, 25) != null) {
                        PriceFeed.getInstance();
                        name = PriceFeed.getQuoteValue(parsedStrings, 25);
                    }
                }
                quote.setName(name);

                // The close is only updated in debug mode.
                quote.close = NumberFormatter.parseDouble((String) parsedStrings.get(3));
            }

            quote.setVolume((String) parsedStrings.get(7));
            quote.setTurnover((String) parsedStrings.get(8));

            // Runs after all fields are set, so the derived values use the new nominal and close.
            quote.calculate();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onVisible() {
        super.onVisible();
        try {
            // subscribeQuotes runs while autoRefresh still has its old value. After an onHidden,
            // this call therefore schedules no two-second follow-up task.
            subscribeQuotes();
            autoRefresh = true;
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onHidden() {
        try {
            unsubscribeQuotes();
            autoRefresh = false;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Ranking push from the price feed: rebuilds the stock list from the ranked codes.
     */
    @Override
    public final void onQuote(HashMap parsedStrings) {
        Map commandList = PriceFeed.optionMasterCommandList;
        // The push is accepted only when fields 10000 and 10001, joined as "X:Y", equal this
        // fragment's ranking code. Any other ranking push is ignored.
        String rankingKey = (String) parsedStrings.get(10000) + ":" + (String) parsedStrings.get(10001);

        this.getV2RankingCode();

        if (rankingKey.equals(this.getV2RankingCode())) {
            PriceFeed.getInstance();
            PriceQuoteSession session = PriceQuoteSession.INSTANCE;
            // Field 128 is preferred. Field 125 is used when 128 is absent.
            String marketRankingOutCode = PriceFeed.getQuoteValue(parsedStrings, 128);

            if (marketRankingOutCode == null) {
                PriceFeed.getInstance();
                marketRankingOutCode = PriceFeed.getQuoteValue(parsedStrings, 125);
            }

            // The value is a comma-separated list of exchange:code entries, and ":*" is collapsed
            // to ":". For example, "EX:*1,EX:2" becomes ["EX:1", "EX:2"].
            String[] rankedCodes = marketRankingOutCode.replace(":*", ":").split(",");
            setIsRequestignData(false);

            StocksQuote stocksQuote = new StocksQuote();

            // outside debug mode the first entry is skipped
            for (int i = ExtendedApplication.debugMode ? 0 : 1; i < rankedCodes.length; i++)
            {
                final Quote quote = new Quote();
                // Each entry must contain a colon. Part 0 becomes the exchange code and part 1 the
                // product code.
                final String[] split2 = rankedCodes[i].split(":");
                quote.setExchangeCode(split2[0]);
                quote.setCode(split2[1]);
                final String exchangeCode2 = split2[0];
                final String productCode = split2[1];
                stocksQuote.add(quote);
            }

            // The rebuilt list replaces the previous table contents before subscribing, so prices
            // follow the latest ranking.
            this.stocksQuote = stocksQuote;
            subscribeQuotes();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing while refreshing goes through onHidden, which unsubscribes and clears
        // autoRefresh. If already hidden, nothing more is done.
        if (this.autoRefresh) {
            this.onHidden();
        }
    }

    public final boolean hasAHSharesQuotes() {
        // True only when subscribing is allowed, the list type is A/H shares and at least one pair
        // is loaded.
        return canSubscribeQuotes() && this.getStockType() == QuoteListType.AHShares && this.ahShares != null && this.ahShares.size() > 0;
    }

    public final boolean hasQuoteList() {
        return canSubscribeQuotes() && this.stocksQuote != null && this.stocksQuote.size() > 0;
    }

    @Override
    public final void refreshMarketInfo() {
        // Non-A/H lists that have a ranking code take the ranking path and return without calling
        // the superclass. All other lists fall through to the superclass refresh.
        if (this.getStockType() != QuoteListType.AHShares && this.getV2RankingCode() != null) {
            try {
                // License type 1 sends a live ranking request and type 0 sends a delayed one. Any
                // other type sends nothing but still reloads.
                if (AppConfig.getInstance().getLicenseType() == 1) {
                    getV2RankingCode();
                    setIsRequestignData(false);
                    final PriceFeed instance = PriceFeed.getInstance();
                    // Registering as the ranking callback is what routes the reply to onQuote.
                    instance.setRankingCallback(this);

                    String stocksInStringForm2 = this.getV2RankingCode();

                    final RegisterMessage rankingMessage = new RegisterMessage();
                    rankingMessage.setDelayed(false);
                    rankingMessage.setRankingRequestMessage(true);
                    rankingMessage.setCodeString(stocksInStringForm2);
                    rankingMessage.isValid();
                    boolean loggedIn = ExtendedApplication.loggedIn;
                    RequestSender.dispatchPriceRequest(rankingMessage);
                } else if (AppConfig.getInstance().getLicenseType() != 2
                        && AppConfig.getInstance().getLicenseType() == 0) {
                    getV2RankingCode();
                    setIsRequestignData(false);
                    final PriceFeed instance2 = PriceFeed.getInstance();
                    instance2.setRankingCallback(this);
                    String stocksInStringForm4 = this.getV2RankingCode();
                    final RegisterMessage rankingMessage2 = new RegisterMessage();
                    rankingMessage2.setDelayed(true);
                    rankingMessage2.setRankingRequestMessage(true);
                    rankingMessage2.setCodeString(stocksInStringForm4);
                    rankingMessage2.isValid();
                    boolean loggedIn = ExtendedApplication.loggedIn;
                    RequestSender.dispatchPriceRequest(rankingMessage2);
                }
                // Reloads, and through reloadData resubscribes, the current list while the ranking
                // reply is pending. Any throw is printed and the method still returns here.
                this.reloadData();
            } catch (final Throwable t3) {
                t3.printStackTrace();
            }
            return;
        }
        WrapperRegistry.getWrapperInstance().isLoggedIn();
        super.refreshMarketInfo();
    }

    @Override
    public final void reloadData() {
        super.reloadData();
        this.subscribeQuotes();
    }

    public final void subscribeQuotes() {
        try {
            if (this.canSubscribeQuotes()) {
                // Clears the previous subscription so the feed carries only the current list.
                unsubscribeQuotes();
                final StocksQuote stocksQuote1 = this.stocksQuote;
                final ArrayList subscribeProducts = new ArrayList();
                // Debug mode subscribes every quote under its own exchange code. Otherwise a plain
                // quote list is subscribed under HKEX whatever each quote's exchange is, and A/H
                // pairs are used only when there is no quote list.
                if (ExtendedApplication.debugMode) {
                    for (int itr8 = 0; itr8 < stocksQuote1.size(); ++itr8) {
                        final Quote quote = stocksQuote1.get(itr8);
                        subscribeProducts.add(new ExchangeProduct(quote.getStock().getExchangeCode(),
                                quote.getStock().getCode()));
                    }
                } else if (hasQuoteList()) {
                    for (int itr9 = 0; itr9 < stocksQuote1.size(); ++itr9) {
                        final Quote quote2 = stocksQuote1.get(itr9);
                        subscribeProducts.add(new ExchangeProduct("HKEX",
                                quote2.getStock().getCode()));
                    }
                } else if (this.hasAHSharesQuotes()) {
                    final AHShares ahShares = this.ahShares;
                    ahShares.get(0).getaCode();
                    ahShares.get(0).gethCode();
                    double nominal = ahShares.get(0).aNominal;
                    double nominal2 = ahShares.get(0).hNominal;
                    for (int itr10 = 0; itr10 < ahShares.size(); ++itr10) {
                        final AHStock ahStock = ahShares.get(itr10);
                        // Pairs with a zero A nominal are skipped completely, H share included.
                        if (ahStock.aNominal != 0.0) {
                            subscribeProducts.add(new ExchangeProduct("HKEX",
                                    ahStock.gethCode()));
                            // short codes are Hong Kong, codes starting with 6 Shanghai, others Shenzhen
                            String exchangeCode2;
                            // For example, a 5-character A code maps to HKEX, "600000" to SHA and
                            // "000001" to SZA.
                            if (ahStock.getaCode().length() <= 5) {
                                exchangeCode2 = "HKEX";
                            } else if (ahStock.getaCode().charAt(0) == '6') {
                                exchangeCode2 = "SHA";
                            } else {
                                exchangeCode2 = "SZA";
                            }
                            subscribeProducts.add(new ExchangeProduct(exchangeCode2, ahStock.getaCode()));
                            if (this.rmbToHkdRate < 0.0 || this.rmbToHkdRate > 100.0) {
                                this.rmbToHkdRate = ahStock.deriveRMBToHKD();
                            }
                        }
                    }
                }
                // Nothing is sent or scheduled when no product was collected.
                if (subscribeProducts.size() > 0) {
                    PriceFeed.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(false);

                    RequestSender.INSTANCE.subscribeQuotes(subscribeProducts, true);

                    if (this.autoRefresh) {
                        // Posts TaskRunnable with mode 29 to the main thread after 2000 ms.
                        ExtendedApplication.instance.runOnMainThread(new TaskRunnable(this, 29),
                                2000L);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final boolean canSubscribeQuotes() {
        // The checks run in order. For example, outside debug mode a license type of 2 or a set
        // industry code returns false before the list is looked at.
        if (ExtendedApplication.debugMode) {
            return true;
        }
        if (!TradeSession.instance.getUserSetting().DZHSSOEnabled()) {
            return false;
        }
        if (AppConfig.getInstance().getLicenseType() != 1) {
            return false;
        }
        if (this.getIndustryCode() != null) {
            return false;
        }
        // A/H lists are judged by ahShares and all other lists by stocksQuote.
        if (this.getStockType() == QuoteListType.AHShares) {
            return this.ahShares != null && this.ahShares.size() > 0;
        }
        return this.stocksQuote != null && this.stocksQuote.size() > 0;
    }

    public final void unsubscribeQuotes() {
        try {
            // Uses the same gate as subscribing, so it does nothing while canSubscribeQuotes is
            // false, for example when the list is empty.
            if (this.canSubscribeQuotes()) {
                // Both price callbacks are cleared before RequestSender.subscribeAllProducts is
                // called.
                PriceFeed.getInstance().setCallback(null);

                AlternatePriceProvider.INSTANCE.setCallback(null);
                RequestSender.subscribeAllProducts();
            }
        } catch (Throwable ignored) {
        }
    }
}
