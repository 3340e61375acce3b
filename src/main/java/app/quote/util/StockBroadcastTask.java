/*
 * Sends one app broadcast chosen by an action number, carrying a stock code as an extra.
 * MarketInfoBridge posts instances to the main thread with a delay after switching tabs. Most
 * actions either reload the quote through AYQuoteReload or select a tab on the news or company
 * information screen. Several numbers share the same broadcast.
 */
package app.quote.util;

import app.marketinfo.ConnectMarket;
import app.marketinfo.StockDetailTab;
import app.util.AppContext;
import hk.com.lanberel.ExtendedApplication;

public final class StockBroadcastTask implements Runnable {
    /**
     * Read only in run; values outside 0 to 16 fall through to the default news tab broadcast.
     */
    public final int actionType;
    public final String stockCode;

    public StockBroadcastTask(String stockCode, int actionType) {
        this.actionType = actionType;
        this.stockCode = stockCode;
    }

    @Override
    public final void run() {
        switch (this.actionType) {
            // Actions 0, 1 and 10 send the same AYQuoteReload broadcast, with the code under
            // AYStockCode.
            case 0:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYQuoteReload", "AYStockCode", this.stockCode));
                return;
            case 1:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYQuoteReload", "AYStockCode", this.stockCode));
                return;
            case 2:
                // The logged-in flag is read when the task runs, not when it is created, so a
                // login during the delay changes the outcome: CNGotoQuote if logged in, otherwise
                // the reload broadcast.
                if (ExtendedApplication.loggedIn) {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CNGotoQuote", "AYStockCode", this.stockCode));
                    return;
                } else {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYQuoteReload", "AYStockCode", this.stockCode));
                    return;
                }
            // Actions 3 and 4 carry the stock code as the payload of the disclaimer update and QR
            // scan broadcasts.
            case 3:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYUpdateDisclaimerAction", "AYUpdateDisclaimerActionKey", this.stockCode));
                return;
            case 4:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("qrScanningSuccess", "qrScanningSuccess", this.stockCode));
                return;
            // Actions 5 and 13, and the default, send NewsTabAction with ConnectMarket.Company as
            // TabItemKey and the code under StockCodeKey.
            case 5:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("NewsTabAction", "TabItemKey", ConnectMarket.Company, "StockCodeKey", this.stockCode));
                return;
            // Company information tabs repeat across two number ranges, all through
            // CoInfoTabAction: Profile for 6 and 12, Dividend for 7, 11 and 14, RelatedWarrants
            // for 8 and 15, and RelatedCBBCs for 9 and 16.
            case 6:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.Profile, "StockCodeKey", this.stockCode));
                return;
            case 7:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", this.stockCode));
                return;
            case 8:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.RelatedWarrants, "StockCodeKey", this.stockCode));
                return;
            case 9:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.RelatedCBBCs, "StockCodeKey", this.stockCode));
                return;
            case 10:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("AYQuoteReload", "AYStockCode", this.stockCode));
                return;
            case 11:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", this.stockCode));
                return;
            case 12:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.Profile, "StockCodeKey", this.stockCode));
                return;
            case 13:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("NewsTabAction", "TabItemKey", ConnectMarket.Company, "StockCodeKey", this.stockCode));
                return;
            case 14:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.Dividend, "StockCodeKey", this.stockCode));
                return;
            case 15:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.RelatedWarrants, "StockCodeKey", this.stockCode));
                return;
            case 16:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CoInfoTabAction", "TabItemKey", StockDetailTab.RelatedCBBCs, "StockCodeKey", this.stockCode));
                return;
            default:
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("NewsTabAction", "TabItemKey", ConnectMarket.Company, "StockCodeKey", this.stockCode));
                return;
        }
    }
}
