/*
 * Search dialog that lists text results and hands the chosen one back as a string. populateList
 * fills a TextRowAdapter from cachedResults, or from getTableDataResult() when nothing is cached.
 * updateStatus sets the status line from resultState. onItemClick passes the clicked row's text to
 * the callback and dismisses the dialog.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class SearchDialogFragment
        extends ProductSearchDialog {
    /**
     * Results used both for the list rows and for click lookup; null until onItemClick fills it
     * from getTableDataResult().
     */
    public ArrayList cachedResults;
    public int searchType;
    public int resultState;

    public SearchDialogFragment() {
    }

    @Override
    public final void populateList() {
        ArrayList vector = new ArrayList();
        TextRowAdapter arrayAdapter = new TextRowAdapter(this.getActivity(), 0, vector, 7);
        this.searchBox = (EditText) this.rootView.findViewById(R.id.serachBox);
        ListView listView = (ListView) this.rootView.findViewById(R.id.listView);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        ArrayList arrayList = this.cachedResults;
        if (arrayList == null) {
            arrayList = this.getTableDataResult();
        }
        // Each element's toString() becomes one row, in list order, so row position i corresponds
        // to element i. A null source gives an empty list.
        if (arrayList != null) {
            for (int index = 0; index < arrayList.size(); ++index) {
                String obj = arrayList.get(index).toString();
                SearchResultItem searchResultItem = new SearchResultItem();
                searchResultItem.text = obj;
                arrayAdapter.add(searchResultItem);
            }
        }
        arrayAdapter.notifyDataSetChanged();

    }

    @Override
    public final void bindSearchBox() {
        ((EditText) this.rootView.findViewById(R.id.serachBox)).addTextChangedListener(new SearchTextWatcher(this, 8));
    }

    @Override
    public final void updateStatus() {
        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressSearchBar);
        TextView textView = (TextView) this.rootView.findViewById(R.id.statusTextView);
        textView.setText(R.string.searchdialogfragment_no_result);
        progressBar.setVisibility(View.GONE);
        // resultState 1 blanks the status text, 2 shows the has-result string, and any other value
        // keeps the no-result string. The progress bar is hidden in every case.
        if (this.resultState == 1) {
            textView.setText("");
        } else if (this.resultState == 2) {
            textView.setText(R.string.searchdialogfragment_hv_result);
        }
        if (this.cachedResults == null) {
            boolean loggedIn = ExtendedApplication.loggedIn;
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // With no callback the click is ignored and the dialog stays open.
        if (this.getCallback() != null) {
            // Types 1, 2, 4, 5 and 3 all pass the row's text; any other type passes nothing but
            // still dismisses. The lookup relies on getTableDataResult() returning the same order
            // that populateList displayed.
            if ((this.searchType == 1) || (this.searchType == 2) || (this.searchType == 4) || (this.searchType == 5)) {
                if (this.cachedResults == null) {
                    this.cachedResults = this.getTableDataResult();
                }
                this.getCallback().onSearchText(this.cachedResults.get(position).toString());
            } else if (this.searchType == 3) {
                if (this.cachedResults == null) {
                    this.cachedResults = this.getTableDataResult();
                }
                this.cachedResults.get(position).toString();
                this.getCallback().onSearchText(this.cachedResults.get(position).toString());
            }

            this.dismiss();
        }
    }

    public void setTypeBack(int type) {
        this.searchType = type;
    }

    public SearchDialogFragment(int i) {
    }
}
