/*
 * Shows a paged dividend list with a search field, and loads the first page when the fragment
 * becomes visible with no items. refreshMarketInfo resets to page one and sends a DividendsRequest
 * through the spice manager. DividendRequestListener in mode 0 then replaces items, sets hasMore
 * and loading, and calls reloadData, which passes the list and the load-more flag to the adapter.
 * The loading flag keeps a second refresh from starting while one is in flight.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.calmevio.ListItemClickListener;
import app.market.list.DividendAdapter;
import app.trade.ui.FieldFocusListener;

import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class DividendListFragment extends BaseMarketFragment {
    /**
     * The listener changes this list in place with clear and addAll, so the adapter and the
     * listener always work on the same instance.
     */
    public final ArrayList items;
    public boolean loading;
    public int pageNumber;
    public final int pageSize;
    public boolean hasMore;
    public DividendAdapter adapter;
    public ListView listView;
    public EditText searchEdit;

    public DividendListFragment() {
        super(0);
        this.pageNumber = 1;
        // With 10 rows per page, a first page returning 10 rows sets hasMore to true, and one
        // returning 7 sets it to false.
        this.pageSize = 10;
        this.items = new ArrayList();
    }

    @Override
    public void refreshMarketInfo() {
        // A refresh while a request is pending is dropped. Only the listener clears loading, on
        // success or failure.
        if (loading) {
            return;
        }
        pageNumber = 1;
        loading = true;
        final DividendsRequest request = new DividendsRequest(1, pageSize);
        this.getSpiceManager().execute(request, new DividendRequestListener(this, request, 0));
    }

    @Override
    public void reloadData() {
        // hasMore is pushed before the items, so the adapter's load-more row matches the new list.
        adapter.showLoadMore = this.hasMore;
        adapter.setItems(this.items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dividend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listView = (ListView) view.findViewById(R.id.listview);
        // The adapter is built from the current items, so a view recreated after data has loaded
        // shows it at once.
        DividendAdapter adapter = this.adapter = new DividendAdapter(this.items, this.hasMore, true);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new ListItemClickListener(this, 15));
        this.searchEdit = (EditText) view.findViewById(R.id.search_edittext);
        this.searchEdit.setOnFocusChangeListener(new FieldFocusListener(4));
        this.searchEdit.setOnEditorActionListener(new EditorActionListener(this, 5));
    }

    @Override
    public void onVisible() {
        // Only an empty list triggers a load, so coming back to the fragment keeps the pages
        // already fetched.
        if (this.items.size() == 0) {
            this.refreshMarketInfo();
        }
    }
}
