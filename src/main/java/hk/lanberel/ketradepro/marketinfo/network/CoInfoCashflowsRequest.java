/*
 * Fetches CoInfoCashflows for one stock code and reporting period under the fixed "icf" type
 * string. The period is mapped to a report-type letter first. An AppConfig flag then decides
 * whether the plain service method or the variant with an extra AppConfig token is called. Fields
 * can be changed through setters before the request runs, and the cache key follows whatever they
 * hold at the time.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.marketinfo.PeriodType;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoInfoCashflowsRequest extends BaseRequest<CoInfoCashflows, MarketInfoInterface> {

    private String code;
    private PeriodType period;

    public CoInfoCashflowsRequest(String code, PeriodType period) {
        super(CoInfoCashflows.class, MarketInfoInterface.class);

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
    public CoInfoCashflows loadDataFromNetwork() throws Exception {

        String reportType = "";
        // A null period throws NullPointerException here, so a period must be given before
        // loading. FullYear becomes "a", HalfYear becomes "i", and any other constant keeps the
        // empty string.
        switch (period) {
            case FullYear:
                reportType = "a";
                break;
            case HalfYear:
                reportType = "i";
                break;
        }

        // Only this flag separates the two calls. The variant adds the AppConfig token as its last
        // argument, and a null code is replaced by an empty string for the request.
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().CoInfoCashflows2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    "icf",
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    reportType,
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().CoInfoCashflows(
                AppConfig.getInstance().dzhNextViewUrl,
                "icf",
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                reportType,
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }
}
