/*
 * Builds a stock-quote request in one of two modes: a predefined list chosen by QuoteListType when
 * industryCode is null, or one industry's stocks otherwise. The setRequest overloads switch modes
 * by clearing the other selector, and the (int, int) overload sets the paging that only industry
 * mode sends. loadDataFromNetwork needs a registered wrapper for the quote auth code and, like the
 * other requests, uses toString as its cache key.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import app.marketinfo.QuoteListType;

import app.wrapper.WrapperRegistry;

public class StocksQuoteRequest extends BaseRequest<StocksQuote, MarketInfoInterface> {
    private QuoteListType stockType;
    /**
     * Sent as the real query parameter in both modes.
     */
    private int licenseType;
    private String industryCode;
    private int pageNumber;
    private int pageSize;

    public StocksQuoteRequest() {
        super(StocksQuote.class, MarketInfoInterface.class);
    }

    @Override
    public String createCacheKey() {
        return toString();
    }

    public int getLicenseType() {
        return licenseType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Clearing industryCode is what selects list mode in loadDataFromNetwork.
     */
    public void setRequest(QuoteListType stockType, int licenseType) {
        this.stockType = stockType;
        this.licenseType = licenseType;
        this.industryCode = null;
    }

    @Override
    public String toString() {
        return "StocksQuoteRequest{" +
                "stockType=" + stockType +
                ", licenseType=" + licenseType +
                ", industryCode='" + industryCode + '\'' +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }

    /**
     * A null industryCode here also selects list mode, in which pageNumber and pageSize are
     * ignored.
     */
    public StocksQuoteRequest(QuoteListType stockType, int licenseType, String industryCode, int pageNumber, int pageSize) {
        super(StocksQuote.class, MarketInfoInterface.class);
        this.stockType = stockType;
        this.licenseType = licenseType;
        this.industryCode = industryCode;

        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public StocksQuote loadDataFromNetwork() throws Exception {
        // A wrapper must be registered before this runs, since its auth code is read without a
        // fallback.
        String apiAuthCode = WrapperRegistry.getWrapperInstance().getNVQuoteWebServiceAuthCode();
        if(industryCode == null) {
            String indc;
            // This local shadows the pageSize field; list mode always asks for page 1, with either
            // 100 or 20 rows.
            String pageSize = "100";
            // cases follow the list type's position in QuoteListType
            switch (stockType.ordinal()) {
                case 2:
                    pageSize = "20";
                    indc = "topgainer20%";
                    break;
                case 3:
                    pageSize = "20";
                    indc = "topgainerw%";
                    break;
                case 4:
                    pageSize = "20";
                    indc = "topgainerc%";
                    break;
                case 5:
                    indc = "hsicomp";
                    break;
                case 6:
                    indc = "REDCHIP";
                    break;
                case 7:
                    indc = "HSHARES";
                    break;
                default:
                    pageSize = "20";
                    indc = "";
                    break;
            }
            // The filter string names the columns to return, and both modes request the same
            // fourteen.
            return getService().StocksQuote(pageSize, "1", "hk", indc, this.licenseType, "Y",
                    "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last,l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value",
                    apiAuthCode);
        }else {
            // Industry mode sends the stored pageNumber and pageSize, so they must be set through
            // setRequest(int, int) or the constructor.
            return getService().StocksQuote_industry("hk", industryCode == null ? "" : industryCode, this.licenseType, pageNumber, pageSize, "Y",
                    "s_symbol,s_altname1,s_altname2,s_longname,l_day_open,l_day_high,l_day_low,l_last,l_change,l_vol,l_prev,l_timestamp,l_chgpct,l_value",
                    apiAuthCode);
        }
    }

    /**
     * Switches to industry mode; a null industryCode here leads to list mode with stockType None.
     */
    public void setRequest(String industryCode, int licenseType) {
        this.industryCode = industryCode;
        this.licenseType = licenseType;
        this.stockType = QuoteListType.None;
    }

    /**
     * Only industry mode sends these values, though both still enter the cache key.
     */
    public void setRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}
