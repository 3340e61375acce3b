/*
 * Fetches one page of Dividends by page number and page size, with no stock code. An AppConfig
 * flag picks between a service call that also sends an AppConfig token and one that does not. Each
 * distinct page number and size forms its own cache key.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

public class DividendsRequest extends BaseRequest<Dividends, MarketInfoInterface> {

    private int pageNumber;
    private int pageSize;

    public DividendsRequest(int pageNumber, int pageSize) {
        super(Dividends.class, MarketInfoInterface.class);

        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "DividendsRequest{" +
                "pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }

    @Override
    public Dividends loadDataFromNetwork() throws Exception {
        // Page number and size are forwarded without any range check, so zero or negative values
        // go to the server as they are.
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().Dividends2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    pageNumber,
                    pageSize,
                    AppConfig.getInstance().getCharsetName(),
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().Dividends(
                AppConfig.getInstance().dzhNextViewUrl,
                pageNumber,
                pageSize,
                AppConfig.getInstance().getCharsetName(),
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }

}
