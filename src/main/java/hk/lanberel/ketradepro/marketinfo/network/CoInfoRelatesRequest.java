/*
 * Fetches CoInfoRelates for a stock code, using the numeric relatedType to choose the type string
 * sent to the service. It then sorts the result by that same relatedType before returning it.
 * Depending on an AppConfig flag, either one or two network calls are made. The cache key covers
 * both relatedType and code.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoInfoRelatesRequest extends BaseRequest<CoInfoRelates, MarketInfoInterface> {

    private int relatedType;
    private String code;

    public CoInfoRelatesRequest(int relatedType, String code) {
        super(CoInfoRelates.class, MarketInfoInterface.class);

        this.relatedType = relatedType;
        this.code = code;
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public String getCode() {
        return code;
    }

    public int getRelatedType() {
        return relatedType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRelatedType(int relatedType) {
        this.relatedType = relatedType;
    }

    @Override
    public String toString() {
        return "CoInfoRelatesRequest{" +
                "relatedType=" + relatedType +
                ", code='" + code + '\'' +
                '}';
    }

    @Override
    public CoInfoRelates loadDataFromNetwork() throws Exception {
        // Only 3 ("irw") and 4 ("irc") are mapped. Any other number sends an empty type string but
        // still reaches the service and the sort.
        String rType = "";
        switch (relatedType) {
            case 3:
                rType = "irw";
                break;
            case 4:
                rType = "irc";
                break;
        }

        // This call runs on every load, whatever the flag says, so with the flag on two requests
        // go out. An exception thrown here propagates before the second call is tried.
        CoInfoRelates relates = getService().CoInfoRelates(
                AppConfig.getInstance().dzhNextViewUrl,
                rType,
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());

        // the v2 result, when enabled, replaces the one fetched above
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            relates = getService().CoInfoRelates2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    rType,
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }

        // The sort receives the raw relatedType, not rType. A null result skips sorting and is
        // returned as null.
        if (relates != null) {
            relates.sort(this.relatedType);
        }

        return relates;
    }
}
