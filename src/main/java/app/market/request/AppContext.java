package app.market.request;

/** The trading-session singleton, as the request code names it. */
public final class AppContext {
    public static final TradeSession instance = TradeSession.instance;
}
