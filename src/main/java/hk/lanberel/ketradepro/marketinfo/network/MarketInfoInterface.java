/*
 * Declares the Retrofit calls for the market-information backend. Each method runs synchronously
 * and returns the JSON body, converted into the named model type by the converter that
 * MarketInfoService installs. Most methods take a specialServer header, which MarketInfoService's
 * interceptor strips before sending; when the header is non-empty, the interceptor also uses it as
 * that call's root URL, so one interface can reach several hosts. The two StocksQuote methods
 * carry no such header and always go to the service's default root. Every call is a POST whose
 * arguments travel as query-string parameters, and every method except the three news calls ends
 * with an ac argument.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoCashflows;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.models.IndexesQuote;
import hk.lanberel.ketradepro.marketinfo.models.Industries;
import hk.lanberel.ketradepro.marketinfo.models.Newses;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;

import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Query;

public interface MarketInfoInterface {

    /**
     * Here real is sent as an int, and the language goes under lang rather than the lg name used
     * by the ci.aspx calls.
     */
    @POST("/ah.php") AHShares AHShares(@Header("specialServer") String server, @Query("real") int real, @Query("lang") String lang,
                             @Query("ac") String ac);

    /**
     * Each CoInfo pair targets the same /ci.aspx path, so the server can tell the reports apart
     * only by parameter values such as it; the return type only changes how the body is parsed.
     * Balances, cash flows and PLs also take frt, which dividends, profile and relates omit.
     */
    @POST("/ci.aspx") CoInfoBalances CoInfoBalances(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac);
    /**
     * The variants ending in 2 send the same parameters plus k; CoInfoProfile2 also adds ly.
     */
    @POST("/ci.aspx") CoInfoBalances CoInfoBalances2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac, @Query("k") String k);

    @POST("/ci.aspx") CoInfoCashflows CoInfoCashflows(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac);
    @POST("/ci.aspx") CoInfoCashflows CoInfoCashflows2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac, @Query("k") String k);

    @POST("/ci.aspx") CoInfoDividends CoInfoDividends(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac);
    @POST("/ci.aspx") CoInfoDividends CoInfoDividends2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac, @Query("k") String k);

    @POST("/ci.aspx") CoInfoPLs CoInfoPLs(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac);
    @POST("/ci.aspx") CoInfoPLs CoInfoPLs2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("frt") String frt, @Query("ac") String ac, @Query("k") String k);

    @POST("/ci.aspx") CoInfoProfile CoInfoProfile(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac);
    @POST("/ci.aspx") CoInfoProfile CoInfoProfile2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac, @Query("k") String k, @Query("ly") String ly);

    @POST("/ci.aspx") CoInfoRelates CoInfoRelates(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac);
    @POST("/ci.aspx") CoInfoRelates CoInfoRelates2(@Header("specialServer") String server, @Query("it") String it, @Query("pc") String pc, @Query("lg") String lg, @Query("ac") String ac, @Query("k") String k);

    /**
     * rpn and rpp are passed through as ints unchanged; Dividends2 adds k, as the other 2 variants
     * do.
     */
    @POST("/de.aspx") Dividends Dividends(@Header("specialServer") String server, @Query("rpn") int rpn, @Query("rpp") int rpp, @Query("lg") String lg, @Query("ac") String ac);
    @POST("/de.aspx") Dividends Dividends2(@Header("specialServer") String server, @Query("rpn") int rpn, @Query("rpp") int rpp, @Query("lg") String lg, @Query("ac") String ac, @Query("k") String k);

    /**
     * Shares the /data.php path with the StocksQuote calls, but takes the specialServer header and
     * sends real as a String instead of an int.
     */
    @POST("/data.php") IndexesQuote IndexesQuote(@Header("specialServer") String server,
                                        @Query("s") String s, @Query("aytag") String aytag,
                                        @Query("real") String real, @Query("list") String list,
                                        @Query("return_as_list") String return_as_list,
                                        @Query("filter") String filter, @Query("ac") String ac);

    /**
     * Industries2 differs only by the extra k parameter.
     */
    @POST("/ri.aspx") Industries Industries(@Header("specialServer") String server, @Query("mp") String mp, @Query("ac") String ac);
    @POST("/ri.aspx") Industries Industries2(@Header("specialServer") String server, @Query("mp") String mp, @Query("ac") String ac, @Query("k") String k);


    /**
     * Paging goes out as the page and limit ints, and the feed is chosen by src; NewsListRequest
     * maps its market type to src and supplies the server root.
     */
    @POST("/news.php")  Newses NewsList(@Header("specialServer") String server,
                                        @Query("page") int pageNumber,
                                        @Query("limit") int pageSize,
                                        @Query("src") String src, @Query("lang") String language);

    /**
     * Same /news.php path as NewsList, with stock sent in place of src; NewsListRequest passes a
     * code such as 00700.hk or an empty string.
     */
    @POST("/news.php")  Newses NewsList_Company(@Header("specialServer") String server,
                                                @Query("page") int pageNumber,
                                                @Query("limit") int pageSize,
                                                @Query("stock") String stock,
                                                @Query("lang") String language);

    /**
     * Returns the same Newses model as the list calls; NewsesRequest sends an empty NewsID rather
     * than null.
     */
    @POST("/news_detail.php")   Newses Newses(@Header("specialServer") String server,
                                              @Query("NewsID") String newsID,
                                              @Query("lang") String language);

    /**
     * With no specialServer header, the interceptor leaves this call alone and it goes to
     * MarketInfoService.getServerUrl(); limit and page are Strings here, while real is an int.
     */
    @POST("/data.php") StocksQuote StocksQuote(@Query("limit") String limit,
                                        @Query("page") String page, @Query("s") String s,
                                        @Query("symbol") String symbol, @Query("real") int real,
                                        @Query("return_as_list") String return_as_list,
                                        @Query("filter") String filter, @Query("ac") String ac);

    /**
     * The industry variant sends page and limit as ints and names the sector code indc, whereas
     * StocksQuote sends its list code as symbol.
     */
    @POST("/data.php") StocksQuote StocksQuote_industry(@Query("s") String s, @Query("indc") String indc,
                                        @Query("real") int real, @Query("page") int page, @Query("limit") int limit,
                                        @Query("return_as_list") String return_as_list,
                                        @Query("filter") String filter, @Query("ac") String ac);

}
