package app.market.request;

/** One "exchange,product,quote" item of a quote's option lists (PriceFeed.parseQuoteSpecs). */
public final class QuoteSpec {
    public String exchangeCode;
    public String productCode;
    public String quoteCode;
}
