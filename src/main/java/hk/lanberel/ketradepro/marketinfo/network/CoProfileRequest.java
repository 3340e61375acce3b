/*
 * Fetches a CoInfoProfile for one stock code under the fixed "icp" type string. An AppConfig flag
 * selects the variant that also takes an AppConfig token and a trailing "f" argument, or the plain
 * call without them. The cache key is built from the code alone.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import app.marketinfo.AppConfig;
import app.wrapper.WrapperRegistry;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

public class CoProfileRequest extends BaseRequest<CoInfoProfile, MarketInfoInterface> {

    private String code;

    public CoProfileRequest(String code) {
        super(CoInfoProfile.class, MarketInfoInterface.class);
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
        return "CoProfileRequest{" +
                "code='" + code + '\'' +
                '}';
    }

    @Override
    public CoInfoProfile loadDataFromNetwork() throws Exception {
        if (AppConfig.getInstance().forcePriceStreamingV2) {
            // Only this variant adds the final "f" argument. In both branches a null code becomes
            // "", so the service never receives a null code.
            return getService().CoInfoProfile2(
                    AppConfig.getInstance().dzhNextViewUrl,
                    "icp",
                    code != null ? code : "",
                    AppConfig.getInstance().getCharsetName(),
                    WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode(),
                    AppConfig.getInstance().getFd2Token(),
                    "f");
        }
        return getService().CoInfoProfile(
                AppConfig.getInstance().dzhNextViewUrl,
                "icp",
                code != null ? code : "",
                AppConfig.getInstance().getCharsetName(),
                WrapperRegistry.getWrapperInstance().getLanberelWebServiceAuthCode());
    }

}
