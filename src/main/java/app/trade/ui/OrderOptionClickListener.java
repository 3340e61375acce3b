package app.trade.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util4.AppContext;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public final class OrderOptionClickListener implements DialogInterface.OnClickListener {
    public final OrderInputFragment owner;
    public final String[] options;
    public final int kind;

    public OrderOptionClickListener(OrderInputFragment orderInputFragment, String[] options, int kind) {
        this.kind = kind;
        this.owner = orderInputFragment;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0: {
                String option = this.options[which];
                OrderInputFragment orderInputFragment = this.owner;
                orderInputFragment.getOrderInputModel().order_validity = option;
                orderInputFragment.refreshView();
                return;
            }
            case 1: {
                OrderInputFragment orderInputFragment = this.owner;
                orderInputFragment.getOrderInputModel().order_type = this.options[which];
                orderInputFragment.refreshView();
                return;
            }
            case 2: {
                String option = this.options[which];
                OrderInputFragment orderInputFragment = this.owner;
                if (!option.equals(orderInputFragment.getOrderInputModel().condition_code)) {
                    OrderInputOrderModel orderInputOrderModel = orderInputFragment.getOrderInputModel();
                    orderInputOrderModel.condition_code = option;
                    orderInputOrderModel.trigger_price = "";
                    orderInputOrderModel.stop_price = "";
                    orderInputFragment.refreshView();
                    return;
                }
                return;
            }
            case 3: {
                String option = this.options[which];
                OrderInputFragment orderInputFragment = this.owner;
                if (!orderInputFragment.getOrderInputModel().ccy.equals(option)) {
                    orderInputFragment.getOrderInputModel().ccy = option;
                    orderInputFragment.refreshOrderInputView(true);
                    return;
                }
                return;
            }
            default: {
                String option = this.options[which];
                OrderInputFragment orderInputFragment = this.owner;
                if (!orderInputFragment.getOrderInputModel().exchange_code.equals(option)) {
                    orderInputFragment.changeExchange(option);
                    if (orderInputFragment.productSelectEditText != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) AppContext.appContext.getSystemService("input_method");
                        orderInputFragment.productSelectEditText.toString();
                        EditText editText = orderInputFragment.productSelectEditText;
                        editText.requestFocus();
                        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
