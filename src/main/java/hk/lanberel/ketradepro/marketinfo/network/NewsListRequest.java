/*
 * Loads one page of news, either for a single company or for a whole market feed, through
 * MarketInfoInterface. Callers choose the query with setQueryCompanyNews or setQueryLatestNews and
 * the paging with setRequest before RoboSpice calls loadDataFromNetwork. toString doubles as the
 * cache key, so every field takes part in separating cache entries.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseRequest;

import java.util.Date;

import app.marketinfo.AppConfig;
import app.marketinfo.ConnectMarket;

import util.StringUtils;

public class NewsListRequest extends BaseRequest<Newses, MarketInfoInterface> {

    private Date date;
    private ConnectMarket listType;
    private int market;
    private int pageNumber;
    private int pageSize;
    private String stockCode;

    public NewsListRequest() {
        super(Newses.class, MarketInfoInterface.class);
    }

    /**
     * Equal field values give equal keys, so two requests for the same page share one cached
     * Newses.
     */
    @Override
    public String createCacheKey() {
        return toString();
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Switches to company mode, where stockCode decides the stock parameter that is sent.
     */
    public void setQueryCompanyNews(String stockCode, int market) {
        this.listType = ConnectMarket.Company;
        this.stockCode = stockCode;
        this.market = market;
    }

    /**
     * use Company if want to query for company news. In this case date is not used.
     * use another market to query its latest news.
     */
    public void setQueryLatestNews(ConnectMarket listType, Date date) {
        this.listType = listType;
        this.date = date;
    }

    public void setRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "NewsListRequest{" +
                "listType=" + listType +
                ", date=" + date +
                ", stockCode='" + stockCode + '\'' +
                ", market=" + market +
                ", pageNumber=" + pageNumber +
                ", pageSize=" + pageSize +
                '}';
    }

    @Override
    public Newses loadDataFromNetwork() throws Exception {
        if (listType == ConnectMarket.Company) {
            String stockKey;
            if (StringUtils.isNotEmpty(stockCode)) {
                // Examples: "5" becomes "00005.hk", "0700" becomes "00700.hk", "123456" keeps its
                // six digits as "123456.hk", "ABC" stays "ABC.hk", and digits beyond int range
                // become "00000.hk".
                String code = stockCode;
                // numeric codes are padded to five digits
                if (code != null && code.matches("[0-9]+")) {
                    int number = 0;
                    try {
                        number = Integer.parseInt(code);
                    } catch (Exception e) {
                        // out of int range, falls back to 0
                    }
                    code = String.format("%05d", Integer.valueOf(number));
                }
                stockKey = code + ".hk";
            } else {
                // A null or empty stockCode still makes the call, with an empty stock parameter.
                stockKey = "";
            }
            return getService().NewsList_Company("http://hk1.dzhintl.com/dzhi_news/",
                                                 pageNumber, pageSize, stockKey, AppConfig.getInstance().getLanguageCode());
        } else {
            String src;
            // cases follow the market's position in ConnectMarket
            switch (listType.ordinal()) {
                case 1:
                    src = "HK-SHS-MKT";
                    break;
                case 2:
                    src = "HKSH-SHS";
                    break;
                case 3:
                    src = "A-SHS-MKT";
                    break;
                case 4:
                    src = "SHHK-SHS";
                    break;
                default:
                    src = "HKEX";
            }
            // Market feeds take their root from AppConfig instead of the fixed news host used for
            // company news.
            return getService().NewsList(AppConfig.getInstance().dzhMobileUrl, pageNumber, pageSize, src,
                                         AppConfig.getInstance().getLanguageCode());
        }
    }
}
