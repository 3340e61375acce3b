/*
 * Shows a two-column balance-sheet grid for the current stock code, comparing the first two period
 * entries of a CoInfoBalances result. setStockCode and onVisible both go through
 * refreshMarketInfo. That method either sends a CoInfoBalancesRequest for the code and
 * selectedPeriod through the spice manager, with a CoInfoResponseListener bound to this fragment,
 * or clears the data and redraws. reloadData turns coInfoBalances into row items and hands them to
 * showGrid, which copies them into the list items and pushes them to the adapter. The adapter is
 * created in onViewCreated, so showGrid needs the view to exist first.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalance;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoBalances;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.lanberel.ketradepro.marketinfo.network.CoInfoBalancesRequest;
import hk.com.lanberel.pchk.trade.R;

import app.callback.CoInfoGridSheetFragment;
import app.callback.StockCodeListener;
import app.market.list.CoInfoGridSheetAdapter;
import app.text.StringUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public final class CoInfoBalanceFragment extends CoInfoGridSheetFragment implements StockCodeListener {

    /**
     * Last code passed to setStockCode; a null or empty value means no request is sent and the
     * grid is blanked.
     */
    public String stockCode;
    /**
     * Data read by reloadData; refreshMarketInfo sets it to null when there is no stock code,
     * which makes the grid empty.
     */
    public CoInfoBalances coInfoBalances;
    /**
     * Created in onViewCreated over the list returned by getListItems, and refreshed by showGrid.
     */
    public CoInfoGridSheetAdapter adapter;

    public CoInfoBalanceFragment() {}

    @Override
    public final void onVisible() {
        refreshMarketInfo();
    }

    @Override
    public final void showGrid(String period1, String period2, ArrayList coInfoGridSheetItemsList) {
        getCol1TitleTextView().setText(period1);
        getCol2TitleTextView().setText(period2);
        getListItems().clear();
        getListItems().addAll(coInfoGridSheetItemsList);
        adapter.setItems(getListItems());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cn_co_info_grid, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getActivity().getString(R.string.coinfo_balance));
        // Built over the same list that showGrid later clears, refills and passes back through
        // setItems.
        adapter = new CoInfoGridSheetAdapter(1, getListItems());
        getListView().setAdapter(adapter);
    }

    @Override
    public final void refreshMarketInfo() {
        // A null or empty code skips the network call and takes the clearing branch, so a blanked
        // selection shows an empty grid instead of the previous stock.
        if (StringUtils.isNotEmpty(stockCode)) {
            getSpiceManager().execute(new CoInfoBalancesRequest(stockCode, selectedPeriod), new CoInfoResponseListener(this, 0));
        } else {
            coInfoBalances = null;
            reloadData();
        }
    }

    @Override
    public final void reloadData() {
        // No data yet, or data cleared: empty headers and no rows.
        if (coInfoBalances == null) {
            showGrid("", "", new ArrayList<CoInfoGridSheetItem>());
            return;
        }
        String t1d = "";
        String t2d = "";
        ArrayList<CoInfoGridSheetItem> itemAry = new ArrayList<>();
        // Needs at least two entries because each row pairs entry 0 with entry 1. With zero or one
        // entry the headers stay empty and an empty grid is shown; entries past index 1 are
        // ignored.
        if (coInfoBalances.getList() != null && coInfoBalances.getList().size() >= 2) {
            List<CoInfoBalance> balances = coInfoBalances.getList();
            // Each entry date is parsed and reduced to yyyy/MM for its column header; entry 0
            // heads the first column, entry 1 the second.
            t1d = DateUtils.formatDate(DateUtils.parseDate(balances.get(0).getDate()), "yyyy/MM");
            t2d = DateUtils.formatDate(DateUtils.parseDate(balances.get(1).getDate()), "yyyy/MM");

            // Banks get eleven rows, adding liquid funds, loans and deposits; other companies get
            // ten rows, using long-term debt and cash on hand instead. Both layouts start with
            // fixed, current and total assets and end with currency and unit.
            if (coInfoBalances.isBank()) {
                {
                    // Each block looks up a localized label and pairs the same field from both
                    // entries into one grid row; the order of the blocks is the display order.
                    String title = getActivity().getString(R.string.coinfo_balance_fixed_assets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).fixedAssets,
                            balances.get(1).fixedAssets
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_current_assets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).currentAssets,
                            balances.get(1).currentAssets
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_total_asssets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).totalAssets,
                            balances.get(1).totalAssets
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_other_liabilities);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).otherLiabilities,
                            balances.get(1).otherLiabilities
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_current_liabilities);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).currentLiabilities,
                            balances.get(1).currentLiabilities
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_equity);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).equity,
                            balances.get(1).equity
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_liquid_funds);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).liquidFunds,
                            balances.get(1).liquidFunds
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_loans);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).loans,
                            balances.get(1).loans
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_deposits);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).deposits,
                            balances.get(1).deposits
                    ));
                }
                {
                    // Currency and unit come through getters and are shown per column, one value
                    // for each period.
                    String title = getActivity().getString(R.string.coinfo_balance_currency);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).getCurrency(),
                            balances.get(1).getCurrency()
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_unit);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).getUnit(),
                            balances.get(1).getUnit()
                    ));
                }
            } else {
                {
                    // Non-bank layout; its rows are listed separately from the bank branch, so a
                    // row added to one layout is not added to the other.
                    String title = getActivity().getString(R.string.coinfo_balance_fixed_assets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).fixedAssets,
                            balances.get(1).fixedAssets
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_current_assets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).currentAssets,
                            balances.get(1).currentAssets
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_total_asssets);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).totalAssets,
                            balances.get(1).totalAssets
                    ));
                }
                {
                    // Only in the non-bank layout, placed between total assets and other
                    // liabilities.
                    String title = getActivity().getString(R.string.coinfo_balance_total_long_term_debt);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).longTermDebt,
                            balances.get(1).longTermDebt
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_other_liabilities);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).otherLiabilities,
                            balances.get(1).otherLiabilities
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_current_liabilities);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).currentLiabilities,
                            balances.get(1).currentLiabilities
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_equity);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).equity,
                            balances.get(1).equity
                    ));
                }
                {
                    // Cash on hand appears only for non-banks; the bank layout shows liquid funds,
                    // loans and deposits in its place.
                    String title = getActivity().getString(R.string.coinfo_balance_total_cash_on_hand);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).cashOnHand,
                            balances.get(1).cashOnHand
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_currency);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).getCurrency(),
                            balances.get(1).getCurrency()
                    ));
                }
                {
                    String title = getActivity().getString(R.string.coinfo_balance_unit);
                    itemAry.add(new CoInfoGridSheetItem(
                            title,
                            balances.get(0).getUnit(),
                            balances.get(1).getUnit()
                    ));
                }
            }

        }
        // Runs in every non-null case, including when fewer than two entries left the headers and
        // rows empty.
        showGrid(t1d, t2d, itemAry);
    }

    @Override
    public void setStockCode(String stockCode) {
        // The same non-null code as before returns without refetching, so repeated calls for one
        // stock send one request. A null old or new code always refreshes, and a null new code
        // ends in the empty grid. Example: setStockCode("0005") twice sends one request; a
        // following setStockCode(null) clears the grid.
        if (this.stockCode != null &&
                stockCode != null &&
                this.stockCode.equals(stockCode)) {
            return;
        }
        this.stockCode = stockCode;
        refreshMarketInfo();
    }

    /**
     * The int argument is ignored; this builds the same empty fragment as the no-argument
     * constructor.
     */
    public CoInfoBalanceFragment(int i) {}
}
