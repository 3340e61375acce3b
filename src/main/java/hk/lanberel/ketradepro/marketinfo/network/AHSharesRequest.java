/*
 * Fetches an AHShares result for one license type through the MarketInfoInterface service, which
 * the base request class supplies via getService and caches under createCacheKey.
 * loadDataFromNetwork reads the session id, the current language code and the pricing auth code at
 * call time, so none of them is captured when the request is built.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class AHSharesRequest extends BaseRequest<AHShares, MarketInfoInterface> {

    private int licenseType;
    /**
     * Starts empty and is overwritten on every load, so toString and the cache key show the
     * language of the most recent load, or '' before the first one.
     */
    private String language = "";

    public AHSharesRequest(int licenseType) {
        super(AHShares.class, MarketInfoInterface.class);
        this.licenseType = licenseType;
    }

    @Override
    public String createCacheKey() {
        return this.toString();
    }

    public int getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }

    @Override
    public String toString() {
        return "AHSharesRequest{" +
                "licenseType=" + licenseType +
                ", language='" + language + '\'' +
                '}';
    }

    @Override
    public AHShares loadDataFromNetwork() throws Exception {
        final String authCode = WrapperRegistry.getWrapperInstance().getSessionId();

        this.language = AppConfig.getInstance().getLanguageCode();
        final String pricing= WrapperRegistry.getWrapperInstance().getNVQuoteWebServiceAuthCode();
        return getService().AHShares(authCode, licenseType, language, pricing);
    }
}
