/*
 * Fetches the detail of one news item by its ID from the fixed news host, in the app's current
 * language. toString serves as the cache key, so each ID is cached separately, and a null ID is
 * sent as an empty string.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import app.marketinfo.AppConfig;

public class NewsesRequest extends BaseRequest<Newses, MarketInfoInterface> {
    private String newsID;

    public NewsesRequest(String newsID) {
        super(Newses.class, MarketInfoInterface.class);
        this.newsID = newsID;
    }

    @Override public String createCacheKey() {
        return toString();
    }

    public String getNewsID() {
        return newsID;
    }

    /**
     * Changing the ID also changes the cache key.
     */
    public void setNewsID(String newsID) {
        this.newsID = newsID;
    }

    @Override
    public String toString() {
        return "NewsesRequest{" +
            "newsID='" + newsID + '\'' +
            '}';
    }

    @Override public Newses loadDataFromNetwork() throws Exception {
        return getService().Newses("http://hk1.dzhintl.com/dzhi_news/", newsID == null ? "" : newsID, AppConfig.getInstance().getLanguageCode());
    }
}
