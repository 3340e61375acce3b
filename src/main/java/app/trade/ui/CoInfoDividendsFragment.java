/*
 * Shows a stock's dividend list in a ListView, requesting it through the spice manager with a
 * CoInfoDividendsRequest for the held stock code. onViewCreated installs an empty adapter and then
 * calls onVisible, which refreshes and, if no code is held yet, takes one from the "stockcode"
 * argument. setStockCode starts a new request only when the code changes. reloadData rebuilds the
 * adapter from whatever the dividends field holds, and with no code that field is cleared and the
 * list emptied.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.callback.BaseMarketFragment;
import app.callback.StockCodeListener;
import app.calmevio.ListItemClickListener;
import app.trade.adapter.DividendListAdapter;
import app.util.text.StringUtils;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoDividends;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoDividendsRequest;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class CoInfoDividendsFragment extends BaseMarketFragment implements StockCodeListener
{
  public DividendListAdapter adapter;
  public ListView listView;
  public String stockCode;
  public CoInfoDividends dividends;

  public CoInfoDividendsFragment() {
    super(0);
  }

  @Override
  public void onVisible() {
    // Runs before the argument check, so a fresh fragment with no code first empties the list, and
    // setStockCode below then starts the request.
    refreshMarketInfo();
    // The argument is read only while stockCode is null or empty, so a code set earlier through
    // setStockCode wins over it.
    if (!StringUtils.isNotEmpty(this.stockCode) && getArguments().getString("stockcode") != null) {
      setStockCode(getArguments().getString("stockcode"));
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return layoutInflater.inflate(R.layout.fragment_co_info_dividend, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    this.listView = ((ListView)view.findViewById(R.id.listview));
    // Starts with an empty adapter so the list shows nothing until reloadData replaces it.
    this.adapter = new DividendListAdapter(new ArrayList());
    this.listView.setAdapter(this.adapter);
    this.adapter.notifyDataSetChanged();
    this.listView.setOnItemClickListener(new ListItemClickListener(this, 5));
    // listView and adapter must exist before this call, because the empty-code path reaches
    // reloadData, which sets a new adapter on listView.
    onVisible();
  }

  @Override
  public void refreshMarketInfo() {
    if (StringUtils.isNotEmpty(this.stockCode))
      getSpiceManager().execute(new CoInfoDividendsRequest(this.stockCode), new CoInfoResponseListener(this, 5));
    else {
        // Clearing the cached result keeps a previous stock's dividends from staying on screen
        // once the code becomes empty.
        this.dividends = null;
      reloadData();
    }
  }

  @Override
  public void reloadData() {
    // A null result, a null list and an empty list all fall through to the same empty adapter.
    if ((this.dividends != null) && (this.dividends.getList() != null) && (this.dividends.getList().size() != 0)) {
        this.adapter = new DividendListAdapter(this.dividends.getList());
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    } else {
        this.adapter = new DividendListAdapter(new ArrayList());
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void setStockCode(String paramString) {
    // Null on either side always counts as a change, so setStockCode(null) refreshes every time
    // and empties the list; equal non-null codes skip the request.
    if ((this.stockCode == null) || (paramString == null) || (!this.stockCode.equals(paramString))) {
        this.stockCode = paramString;
      refreshMarketInfo();
    }
  }

  public CoInfoDividendsFragment(int i) {
    super(0);
  }
}
