/*
 * Shows a two-column table with a title and a period picker. showGrid sets the two column
 * headings, copies the rows into listItems (the list the adapter was built on in onViewCreated)
 * and hands that list to the adapter. Spinner entries are built in periodTypes order, so a spinner
 * position is also an index into periodTypes. setTitle and showGrid touch views found in
 * onViewCreated, so that method must have run before either is called.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.market.list.CoInfoGridSheetAdapter;
import app.marketinfo.PeriodType;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoGridSheetItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public class CoInfoGridSheetFragment extends BaseMarketFragment {
    public TextView titleTextView;
    public TextView col1TitleTextView;
    public TextView col2TitleTextView;
    public ListView listView;
    public Spinner periodSpinner;

    public CoInfoGridSheetAdapter gridAdapter;
    /**
     * Final and shared with the adapter, so showGrid changes its contents in place rather than
     * replacing it.
     */
    public final ArrayList<CoInfoGridSheetItem> listItems;
    public final PeriodType[] periodTypes;
    public PeriodType selectedPeriod;


    public CoInfoGridSheetFragment() {
        super(0);
        listItems = new ArrayList<>();
        // This order sets the spinner order: position 0 is full year and position 1 is half year.
        // selectedPeriod starts at position 0.
        PeriodType arr[] = {PeriodType.FullYear, PeriodType.HalfYear};
        periodTypes = arr;
        selectedPeriod = periodTypes[0];
    }

    public final void setTitle(String s) {
        titleTextView.setText(s);
    }

    public TextView getCol1TitleTextView() {
        return col1TitleTextView;
    }

    public TextView getCol2TitleTextView() {
        return col2TitleTextView;
    }

    public ArrayList<CoInfoGridSheetItem> getListItems() {
        return listItems;
    }

    public ListView getListView() {
        return listView;
    }

    public void showGrid(String col1Title, String col2Title, ArrayList<CoInfoGridSheetItem> tableData) {
        col1TitleTextView.setText(col1Title);
        col2TitleTextView.setText(col2Title);

        // Clears, then refills, so 5 old rows and 3 new ones leave exactly the 3 new rows.
        listItems.clear();
        listItems.addAll(tableData);

        gridAdapter.setItems(listItems);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_co_info_grid_sheet, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.periodSpinner = (Spinner) view.findViewById(R.id.spinner);
        this.titleTextView = (TextView) view.findViewById(R.id.title_textview);
        this.col1TitleTextView = (TextView) view.findViewById(R.id.col1_textview);
        this.col2TitleTextView = (TextView) view.findViewById(R.id.col2_textview);
        this.listView = (ListView) view.findViewById(R.id.listview);
        CoInfoGridSheetAdapter coInfoGridSheetAdapter = new CoInfoGridSheetAdapter(0, this.listItems);
        this.gridAdapter = coInfoGridSheetAdapter;
        this.listView.setAdapter(coInfoGridSheetAdapter);
        ArrayList arrayList = new ArrayList();
        for (PeriodType periodType : this.periodTypes) {
            // Any type other than HalfYear gets the full-year label.
            if (periodType == PeriodType.HalfYear) {
                arrayList.add(getActivity().getString(R.string.coinfo_gridsheet_period_halfyear));
            } else {
                arrayList.add(getActivity().getString(R.string.coinfo_gridsheet_period_fullyear));
            }
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, arrayList);
        this.periodSpinner.setAdapter(arrayAdapter);
        // Selection changes are handled by SpinnerSelectListener, which is given this fragment.
        this.periodSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this, 2));
        // Starts on position 0, the same entry as the initial selectedPeriod.
        this.periodSpinner.setSelection(0);
    }
}
