/*
 * Lists a stock's dividend records in a ListView. Changing the code or showing the view calls
 * refreshMarketInfo. That method sends a CoInfoDividendsRequest for the code alone, with no
 * period, to a CoInfoResponseListener tagged 9, or clears dividends when the code is empty.
 * reloadData then swaps in a new DividendAdapter over either the records or an empty list.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.calmevio.ListItemClickListener;
import app.market.list.DividendAdapter;
import app.text.StringUtils;
import app.trade.ui.CoInfoResponseListener;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoDividendsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class CoInfoDividendsFragment extends BaseMarketFragment implements StockCodeListener {

    public ListView listView;
    public DividendAdapter adapter;
    public String stockCode;
    public CoInfoDividends dividends;

    /**
     * Both constructors pass 0 to the base class; the int argument of the second is ignored.
     */
    public CoInfoDividendsFragment() {
        super(0);
    }

    public CoInfoDividendsFragment(int i) {
        super(0);
    }

    @Override
    public void setStockCode(String s) {
        if (stockCode == null || s == null || !stockCode.equals(s)){
            stockCode = s;
            refreshMarketInfo();
        }
    }


    @Override
    public void onVisible() {
        refreshMarketInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_co_info_dividend,container,false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // An empty adapter is attached at once so the list has one before any data arrives.
        adapter = new DividendAdapter(new ArrayList<>(),false,false);
        listView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        // Item clicks go to ListItemClickListener with tag 14.
        listView.setOnItemClickListener(new ListItemClickListener(this, 14));

    }

    @Override
    public void refreshMarketInfo() {
        if (StringUtils.isNotEmpty(stockCode)){
            CoInfoDividendsRequest req = new CoInfoDividendsRequest(stockCode);
            getSpiceManager().execute(req, new CoInfoResponseListener(this,9));
        } else {
            dividends = null;
            reloadData();
        }
    }

    @Override
    public void reloadData() {
        // Null data, a null list and an empty list all show an empty adapter. This uses listView,
        // so onViewCreated must have run first.
        if (dividends==null||dividends.getList()==null||dividends.getList().size()==0){
            adapter = new DividendAdapter(new ArrayList<>(),false,false);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // A new adapter is built over the received list on each reload rather than updating
            // the old one.
            adapter =  new DividendAdapter(dividends.getList(),false,false);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }



}
