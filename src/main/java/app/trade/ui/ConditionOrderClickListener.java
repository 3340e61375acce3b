/*
 * Opens a picker of condition-order types when its view is tapped. The default OrderHistoryType
 * list is filtered by the user's condition-order filter from TradeSession and split into parallel
 * title and value arrays. Both arrays go to a DialogClickListener of kind 0, which writes the
 * chosen value back into the fragment. The fragment's trigger and stop-limit price fields are
 * cleared each time the picker opens.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import app.market.request.TradeSession;
import app.quote.util.OrderHistoryType;
import hk.com.lanberel.xml.model.ListFilter;

import java.util.ArrayList;

public final class ConditionOrderClickListener implements View.OnClickListener {
    public final ConditionOrderFragment fragment;

    public ConditionOrderClickListener(ConditionOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<OrderHistoryType> codes = ListFilter.filterArray(OrderHistoryType.getDefault(), TradeSession.instance.getUserSetting().getConditionOrderTypesFilter());
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // Titles and values are filled in the same order, so position `which` in the dialog names
        // the same type in both arrays.
        for(OrderHistoryType code: codes)
        {
            values.add(code.value);
            titles.add(code.title);
        }

        String[] arrTitles = new String[titles.size()];
        String[] arrIds = new String[values.size()];
        arrTitles = titles.toArray(arrTitles);
        arrIds = values.toArray(arrIds);

        Activity context = this.fragment.getActivity();
        DialogClickListener listener = new DialogClickListener(this, arrIds, arrTitles, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Dialog);
        builder.setItems(arrTitles, listener);
        builder.show();
        // These clears run as soon as show() returns, before the user has picked anything.
        this.fragment.triggerPriceInput.setText("");
        this.fragment.stopLimitPriceInput.setText("");
    }
}
