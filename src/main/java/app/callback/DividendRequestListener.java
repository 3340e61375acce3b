/*
 * Handles replies to a DividendsRequest for a DividendListFragment. Mode 0 treats the reply as the
 * first page and replaces the owner's items. Any other mode treats it as a later page: it records
 * the request's page number and appends only dividends whose stock code is not already listed. On
 * success, a reply with a non-null list sets hasMore when the page came back full and refreshes
 * the adapter through reloadData. Every path clears loading so the next refresh can run.
 */
package app.callback;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;

import java.util.ArrayList;
import java.util.Iterator;

public final class DividendRequestListener implements RequestListener {
    public final int mode;
    public final DividendListFragment owner;
    public final DividendsRequest request;

    public DividendRequestListener(DividendListFragment owner, DividendsRequest request, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onRequestFailure(SpiceException e) {
        // Both branches only clear loading. Items, hasMore and pageNumber keep their earlier
        // values.
        switch (this.mode) {
            case 0:
                this.owner.loading = false;
                return;
            default:
                this.owner.loading = false;
                return;
        }
    }

    @Override
    public final void onRequestSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                // first page: replace the whole list
                Dividends dividends = (Dividends) result;
                // A null result or list leaves items unchanged, but loading is still cleared
                // below.
                if (dividends != null && dividends.getList() != null) {
                    this.owner.items.clear();
                    this.owner.items.addAll(dividends.getList());
                    // A full page means more may follow. For example, 10 rows with page size 10
                    // gives true, and 9 rows gives false.
                    this.owner.hasMore = dividends.getList().size() >= this.request.getPageSize();
                    this.owner.reloadData();
                }
                this.owner.loading = false;
                return;
            }
            default: {
                // further page: append, skipping stocks already listed
                Dividends dividends = (Dividends) result;
                if (dividends != null && dividends.getList() != null) {
                    this.owner.pageNumber = this.request.getPageNumber();
                    // hasMore is measured before duplicates are removed. A full page of 10 with 3
                    // already listed keeps hasMore true and appends 7.
                    this.owner.hasMore = dividends.getList().size() >= this.request.getPageSize();
                    Iterator<Dividend> iterator = dividends.getList().iterator();
                    while (iterator.hasNext()) {
                        Dividend dividend = iterator.next();
                        for (Dividend existing : (ArrayList<Dividend>) this.owner.items) {
                            if (dividend.getStockCode().equals(existing.getStockCode())) {
                                // Removing through the iterator filters the reply list itself. The
                                // break stops at the first match, and each new row scans all
                                // existing items.
                                iterator.remove();
                                break;
                            }
                        }
                    }

                    this.owner.items.addAll(dividends.getList());
                    this.owner.reloadData();
                }
                this.owner.loading = false;
                return;
            }
        }
    }
}
