/*
 * Date picker callback that writes the chosen day into an order's expiry date, on a
 * TradeInputFragment when kind is 0 and on an OrderInputFragment for any other kind.
 */
package app.trade.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.ui.BaseFragment;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final BaseFragment target;
    public DateSetListener (int  kind, BaseFragment baseFragment){
        this.kind = kind;
        this.target = baseFragment;
    }
    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        switch (kind){
            case 0: {
                TradeInputFragment fragment = (TradeInputFragment)target;
                // DatePicker months are zero-based, hence month + 1. The pattern gives a
                // zero-padded yyyy-MM-dd string, so month index 0 and day 5 end in -01-05. The
                // button shows the same string.
                fragment.orderModel.order_expiry_date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                fragment.orderValidityButton.setText(fragment.orderModel.order_expiry_date);
                break;
            }
            default: {
                OrderInputFragment fragment = (OrderInputFragment)target;
                fragment.getOrderInputModel().order_expiry_date = String.format("%04d-%02d-%02d",year,month+1,dayOfMonth);
                // The OrderInputFragment path writes into its model and then redraws the whole
                // view instead of setting a single button.
                fragment.refreshView();
            }

        }
    }
}
