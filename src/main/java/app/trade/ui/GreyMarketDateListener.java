/*
 * Takes the date picked in a dialog and writes it into the grey market order model's expiry date
 * field, then redraws the order input fragment.
 */
package app.trade.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;

public final class GreyMarketDateListener implements DatePickerDialog.OnDateSetListener {
    public final GreyMarketOrderInputFragment fragment;

    public GreyMarketDateListener(GreyMarketOrderInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int clickDay) {
        int defaultValue = GreyMarketOrderInputFragment.DEFAULT_ZERO;
        // DatePicker months start at 0, so 1 is added. Month 0 and day 7 become "-01-07", and the
        // year is padded to four digits.
        this.fragment.getOrderInputModel().order_expiry_date = String.format("%04d-%02d-%02d", new Object[]{Integer.valueOf(year), Integer.valueOf(month + 1), Integer.valueOf(clickDay)});
        this.fragment.refreshView();
    }
}
