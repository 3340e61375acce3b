/*
 * Fetches CoInfoPLs for one stock code and reporting period under the fixed "ipl" type string.
 * loadDataFromNetwork derives a one-letter report type from the period, then calls one of two
 * service methods depending on an AppConfig flag. The second method takes an extra AppConfig
 * token. Setters allow the code and period to be changed, and the cache key tracks them.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.marketinfo.PeriodType;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoInfoPLsRequest extends BaseRequest<CoInfoPLs, MarketInfoInterface> {

    private String code;
    private PeriodType period;

    public CoInfoPLsRequest(String code, PeriodType period) {
        super(CoInfoPLs.class, MarketInfoInterface.class);

        this.code = code;
        this.period = period;
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public String getCode() {
        return code;
    }

    public PeriodType getPeriod() {
        return period;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPeriod(PeriodType period) {
        this.period = period;
    }

    @Override
    public String toString() {
        return "CoInfoPLsRequest{" +
                "code='" + code + '\'' +
                ", period=" + period +
                '}';
    }

    @Override
    public CoInfoPLs loadDataFromNetwork() throws Exception {

        String reportType = "";
        // Switching on a null period throws NullPointerException, so the period must be non-null.
        // Mapping: FullYear to "a", HalfYear to "i", and anything else leaves reportType empty.
        switch (period) {
            case FullYear:
                reportType = "a";
                break;
            case HalfYear:
                reportType = "i";
                break;
        }

        // Both branches send "ipl", the configured charset and the web-service auth code. A null
        // code is sent as "".
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().CoInfoPLs2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    "ipl",
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    reportType,
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().CoInfoPLs(
                AppConfig.getInstance().dzhNextViewUrl,
                "ipl",
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                reportType,
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }
}
