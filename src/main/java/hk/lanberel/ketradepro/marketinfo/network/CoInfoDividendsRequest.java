/*
 * Fetches CoInfoDividends for a single stock code under the fixed "idr" type string, with no
 * period or paging. An AppConfig flag chooses between the service call that also sends a token
 * from AppConfig and the one without it. The cache key is rebuilt from the code each time.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoInfoDividendsRequest extends BaseRequest<CoInfoDividends, MarketInfoInterface> {

    private String code;

    public CoInfoDividendsRequest(String code) {
        super(CoInfoDividends.class, MarketInfoInterface.class);

        this.code = code;
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "CoInfoDividendsRequest{" +
                "code='" + code + '\'' +
                '}';
    }

    @Override
    public CoInfoDividends loadDataFromNetwork() throws Exception {
        // The flag is checked on every load, so toggling it in AppConfig changes which service
        // method the next load uses. Unlike the period-based requests, no report type is passed.
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().CoInfoDividends2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    "idr",
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().CoInfoDividends(
                AppConfig.getInstance().dzhNextViewUrl,
                "idr",
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }
}
