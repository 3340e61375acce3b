/*
 * Handles a choice in an option dialog opened from OrderInputFragment and writes the chosen string
 * into that fragment's order model. The kind field picks the target: 0 sets validity, 1 sets order
 * type, 2 sets condition code, 3 sets currency, and any other value changes the exchange. `which`
 * indexes options, so the dialog must list the same array in the same order.
 */
package app.trade.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.util.AppContext;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

public final class OrderOptionClickListener implements DialogInterface.OnClickListener {
    public final OrderInputFragment owner;
    public final String[] options;
    public final int kind;

    /**
     * kind is fixed when the listener is built, so one class serves every option dialog on the
     * order screen.
     */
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
                // Validity and order type are written and the view refreshed even when the choice
                // equals the current value.
                this.owner.getOrderInputModel().order_validity = option;
                this.owner.refreshView();
                return;
            }
            case 1: {
                this.owner.getOrderInputModel().order_type = this.options[which];
                this.owner.refreshView();
                return;
            }
            case 2: {
                String option = this.options[which];
                // A new condition code clears the trigger and stop prices, because they were
                // entered for the old condition; choosing the current code does nothing.
                if (!option.equals(this.owner.getOrderInputModel().condition_code)) {
                    OrderInputOrderModel orderInputOrderModel = this.owner.getOrderInputModel();
                    orderInputOrderModel.condition_code = option;
                    orderInputOrderModel.trigger_price = "";
                    orderInputOrderModel.stop_price = "";
                    this.owner.refreshView();
                    return;
                }
                return;
            }
            case 3: {
                String option = this.options[which];
                // The model's ccy must be non-null for this comparison; only a changed currency
                // rebuilds the input view through refreshOrderInputView(true).
                if (!this.owner.getOrderInputModel().ccy.equals(option)) {
                    this.owner.getOrderInputModel().ccy = option;
                    this.owner.refreshOrderInputView(true);
                    return;
                }
                return;
            }
            default: {
                String option = this.options[which];
                // On a new exchange, changeExchange runs first, then focus moves to the product
                // field and the soft keyboard is asked to show implicitly so a product code can be
                // typed at once.
                if (!this.owner.getOrderInputModel().exchange_code.equals(option)) {
                    this.owner.changeExchange(option);
                    if (this.owner.productSelectEditText != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) AppContext.appContext.getSystemService("input_method");
                        this.owner.productSelectEditText.toString();
                        EditText editText = this.owner.productSelectEditText;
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
