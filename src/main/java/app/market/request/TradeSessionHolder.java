package app.market.request;

/** The trading-session singleton, as the request code names it. */
public final class TradeSessionHolder {
    public static final TradeSession instance = TradeSession.instance;
}
