/*
 * A ProductSearchFragment variant that inflates its own layout and shows products in a tree list
 * whose taps are reported to a ProductSelectCallback. setupProductList resets filteredItems and
 * filteredValues to empty lists and binds them to a new TreeAdapter. The click listener is created
 * with the callback held at that moment.
 */
package app.trade.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.productselect.ProductSelectCallback;
import app.productselect.ProductSelectItemClickListener;
import hk.com.lanberel.pchk.trade.R;

import tree.TreeAdapter;

import java.util.ArrayList;

public final class DerivativeSelectFragment extends ProductSearchFragment {
    /**
     * Read when setupProductList builds the click listener, so setCallback must run before that
     * for taps to reach it.
     */
    public ProductSelectCallback callback;

    public DerivativeSelectFragment() {
        super(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_derivative_select_2_with_callback, container, false);
    }

    @Override
    public void setupProductList() {
        // Both lists are replaced with empty ones and handed to the new adapter.
        filteredItems = new ArrayList<>();
        filteredValues = new ArrayList<>();

        Activity activity = this.getActivity();
        {
            // The list is looked up through the activity, so the fragment's layout must already be
            // attached to the activity's view hierarchy when this runs.
            ListView listView = (ListView) activity.findViewById(R.id.productSelectListView);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TreeAdapter adapter = new TreeAdapter(filteredItems, filteredValues, layoutInflater);
            ProductSelectItemClickListener clickListener = new ProductSelectItemClickListener(adapter, this.callback);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(clickListener);
        }
    }

    public void setCallback(ProductSelectCallback callback) {
        this.callback = callback;
    }

    public DerivativeSelectFragment(int mode) {
        super(0);
    }
}
