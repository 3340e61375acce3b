/*
 * Fetches an IndexesQuote for a market region and a list of codes. The region decides two path
 * strings and which credential is sent first. The codes are joined into one comma-separated
 * argument. The fields are set through setRequest or the individual setters after the no-argument
 * constructor, and all of them feed the cache key.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import android.text.TextUtils;

import app.marketinfo.AppConfig;
import app.marketinfo.MarketRegion;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class IndexesQuoteRequest extends BaseRequest<IndexesQuote, MarketInfoInterface> {

    private MarketRegion indexType;
    /**
     * Starts as an empty list, so a load with no codes sends an empty string. setRequest and
     * setStockCodes store the caller's list itself, so later changes to that list show up in
     * toString and the cache key.
     */
    private List<String> stockCodes = new ArrayList<>();
    private boolean isRealTime;

    public IndexesQuoteRequest() {
        super(IndexesQuote.class, MarketInfoInterface.class);
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public MarketRegion getIndexType() {
        return indexType;
    }

    public List<String> getStockCodes() {
        return stockCodes;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setIndexType(MarketRegion indexType) {
        this.indexType = indexType;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    /**
     * Sets all three inputs in one call. indexType must be non-null before loading, because the
     * constructor leaves it null.
     */
    public void setRequest(MarketRegion indexType, List<String> stockCodes, boolean isRealTime) {
        this.indexType = indexType;
        this.stockCodes = stockCodes;
        this.isRealTime = isRealTime;
    }

    public void setStockCodes(List<String> stockCodes) {
        this.stockCodes = stockCodes;
    }

    @Override
    public String toString() {
        return "IndexesQuoteRequest{" +
                "indexType=" + indexType +
                ", stockCodes=" + stockCodes +
                ", isRealTime=" + isRealTime +
                '}';
    }

    @Override
    public IndexesQuote loadDataFromNetwork() throws Exception {
        String header = "";
        String index = "";

        // A null indexType throws NullPointerException here. HK maps to "hk"/"hkindexs", China to
        // "wi"/"chinaindex" and Global to "wi"/"worldindex". Any other region keeps both strings
        // empty.
        switch (indexType) {
            case HK:
                header = "hk";
                index = "hkindexs";
                break;
            case China:
                header = "wi";
                index = "chinaindex";
                break;
            case Global:
                header = "wi";
                index = "worldindex";
                break;
        }

        String authCode;
        // China and Global send the configured URL value in the first position, and every other
        // region sends the session id.
        if (indexType == MarketRegion.China || indexType == MarketRegion.Global) {
            authCode = AppConfig.getInstance().nextViewUrl;
        } else {
            authCode = WrapperRegistry.getWrapperInstance().getSessionId();
        }
        final String pricing= WrapperRegistry.getWrapperInstance().getNVQuoteWebServiceAuthCode();

        // isRealTime becomes "1" or "0", and codes ["A","B"] are sent as "A,B". The fixed field
        // list decides which quote columns the server is asked for.
        return getService().IndexesQuote(authCode, header, index, isRealTime ? "1" : "0",
                TextUtils.join(",", stockCodes), "Y",
                "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last,l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value",
                pricing);
    }
}
