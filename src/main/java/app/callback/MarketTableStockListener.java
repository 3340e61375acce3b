/*
 * Receives the results of a market table request and writes them into a MarketTableStockFragment.
 * Mode 0 expects AHShares and stores them. Any other mode expects a StocksQuote and replaces the
 * fragment's quote list with it. Every success and failure ends by setting requestingData to
 * false, including when the result is null.
 */
package app.callback;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import app.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;

public final class MarketTableStockListener implements RequestListener {

    public final int mode;
    public final MarketTableStockFragment fragment;

    public MarketTableStockListener(MarketTableStockFragment f,int i) {
        // The mode decides which type the success handler casts to; a mismatched result raises a
        // ClassCastException.
        mode =i;
        fragment=f;
    }
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // Both branches only clear requestingData.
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
                AHShares ahShares = (AHShares) o;
                if (ahShares!=null) {
                    this.fragment.ahShares = ahShares;
                    if (!ahShares.isEmpty()) {
                        String aCode = ahShares.get(0).getaCode();
                        String hCode = this.fragment.ahShares.get(0).gethCode();
                        double hNominal = this.fragment.ahShares.get(0).hNominal;
                        double aNominal = this.fragment.ahShares.get(0).aNominal;
                    }

                    // The timestamp and redraw happen only for a non-null result.
                    this.fragment.lastUpdateText = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                    this.fragment.reloadData();

                }

                this.fragment.requestingData = false;
                break;
            default:
                StocksQuote stocksQuote = (StocksQuote) o;
                if (stocksQuote!=null) {
                    // Clears and then refills the existing list, so the fragment keeps the same
                    // list object.
                    this.fragment.stocksQuote.clear();
                    this.fragment.stocksQuote.addAll(stocksQuote);
                    this.fragment.lastUpdateText = AppContext.getDefaultYYYYMMDDHHMMSSTimeString();
                    this.fragment.reloadData();

                }

                this.fragment.requestingData = false;
                break;
        }
    }

}
