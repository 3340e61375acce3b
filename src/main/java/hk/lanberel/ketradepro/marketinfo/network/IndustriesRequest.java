/*
 * Fetches the Industries list with a fixed "N" flag and no other caller input. An AppConfig flag
 * chooses whether an extra AppConfig token is sent. Because nothing about the request varies,
 * every instance produces the same cache key.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class IndustriesRequest extends BaseRequest<Industries, MarketInfoInterface> {

    /**
     * Never changed after construction, since no setter exists, and it is sent as the second
     * argument in both branches.
     */
    private String mp = "N";

    public IndustriesRequest() {
        super(Industries.class, MarketInfoInterface.class);
    }

    @Override
    public String createCacheKey() {
        // Always "IndustriesRequest{mp='N'}", so all instances share one cache entry.
        return this.toString();
    }

    @Override
    public String toString() {
        return "IndustriesRequest{" +
                "mp='" + mp + '\'' +
                '}';
    }

    @Override
    public Industries loadDataFromNetwork() throws Exception {
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            return getService().Industries2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    mp,
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token());
        }
        return getService().Industries(
                AppConfig.getInstance().dzhNextViewUrl,
                mp,
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }

}
