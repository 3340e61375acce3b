/*
 * Receives one page of a stock quote request and merges it into a MarketTableStockFragment. Mode 0
 * replaces the fragment's quotes with the page. Any other mode appends the page, records the page
 * number from the request and skips quotes whose code is already listed. Both modes set ascending
 * to whether the page came back full, and every outcome clears requestingData.
 */
package app.callback;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.network.StocksQuoteRequest;

import java.util.Iterator;

public final class StocksQuotePageListener implements RequestListener {

    public final int mode;
    public final MarketTableStockFragment fragment;
    /**
     * Kept so the handlers can read the page size and page number that were requested.
     */
    public final StocksQuoteRequest request;

    public StocksQuotePageListener(MarketTableStockFragment f,StocksQuoteRequest request,int i) {
        mode =i;
        fragment=f;
        this.request=request;
    }
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        switch (mode){
            case 0:
                fragment.requestingData = false;
                break;
            default:fragment.requestingData = false;
                break;
        }

    }

    @Override
    public void onRequestSuccess(Object o) {
        switch (mode){
            case 0:
                StocksQuote stocksQuote = (StocksQuote) o;
                if (stocksQuote!=null) {
                // True when the page is full: with a page size of 20, 20 quotes gives true and 15
                // gives false.
                this.fragment.ascending= stocksQuote.size()>=request.getPageSize();
                    this.fragment.stocksQuote.clear();
                    this.fragment.stocksQuote.addAll(stocksQuote);
                    this.fragment.lastUpdateText = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                    this.fragment.reloadData();


                }

                this.fragment.requestingData = false;
                break;
            default:
                stocksQuote = (StocksQuote) o;
                if (stocksQuote!=null) {
                    // pageIndex takes the requested page number only when a non-null result
                    // arrived.
                    this.fragment.pageIndex = request.getPageNumber();
                    this.fragment.ascending = stocksQuote.size()>= request.getPageSize();
                    //remove duplicated data;
                    Iterator<Quote> iterator = stocksQuote.iterator();
                    // Removes through the iterator, which alters the received page in place. With
                    // existing codes A and B and an incoming page of B and C, only C is appended.
                    while (iterator.hasNext()){
                        Quote stock = iterator.next();
                        for (Quote inner : this.fragment.stocksQuote){
                            if (stock.getStock().getCode().equals(inner.getStock().getCode())){
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // New quotes go after the existing ones, keeping the order of earlier pages.
                    this.fragment.stocksQuote.addAll(stocksQuote);
                    this.fragment.lastUpdateText = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                    this.fragment.reloadData();

                }

                this.fragment.requestingData = false;
                break;
        }
    }

}
