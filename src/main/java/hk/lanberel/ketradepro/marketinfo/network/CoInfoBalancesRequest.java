/*
 * Fetches CoInfoBalances for one stock code and reporting period under the fixed "ibs" type
 * string. loadDataFromNetwork turns the period into a one-letter report type. A config flag then
 * picks between two service methods that take the same arguments, except that the second also
 * takes a token from AppConfig. The setters let an instance be reused, and the cache key is
 * rebuilt from the current fields on each call.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.marketinfo.PeriodType;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoInfoBalancesRequest extends BaseRequest<CoInfoBalances, MarketInfoInterface> {

    private String code;
    private PeriodType period;

    public CoInfoBalancesRequest(String code, PeriodType period) {
        super(CoInfoBalances.class, MarketInfoInterface.class);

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
        return "CoInfoBalancesRequest{" +
                "code='" + code + '\'' +
                ", period=" + period +
                '}';
    }

    @Override
    public CoInfoBalances loadDataFromNetwork() throws Exception {

        String reportType = "";
        // period must be set, because a null period makes this switch throw NullPointerException.
        // FullYear maps to "a" and HalfYear to "i", and any other constant leaves reportType
        // empty, which is still sent.
        switch (period) {
            case FullYear:
                reportType = "a";
                break;
            case HalfYear:
                reportType = "i";
                break;
        }

        // The flag is read from AppConfig on every load. In both branches a null code is sent as
        // an empty string, while the cache key still shows code='null'.
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().CoInfoBalances2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    "ibs",
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    reportType,
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().CoInfoBalances(
                AppConfig.getInstance().dzhNextViewUrl,
                "ibs",
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                reportType,
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }
}
