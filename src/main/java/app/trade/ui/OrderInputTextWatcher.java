package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import formatting.NumberFormatter;

public final class OrderInputTextWatcher implements TextWatcher {
    public boolean updating;
    public final int fieldIndex; // 0=price, 1=quantity, 2=trigger price, 3=stop-limit price
    public final OrderInputFragment owner;

    public OrderInputTextWatcher(OrderInputFragment owner, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.owner = owner;
        this.updating = false;
    }

    private void dispatchEvent1(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent2(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent3(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent4(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent5(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent6(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent7(int i, int i2, int i3, CharSequence charSequence) {}
    private void dispatchEvent8(int i, int i2, int i3, CharSequence charSequence) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.fieldIndex) {
            case 0:
                if (!this.updating) {
                    this.updating = true;
                    this.owner.priceEditText.setText(NumberFormatter.formatPrice(9, this.owner.priceEditText.getText().toString().replaceAll("[a-zA-Z]", "").trim()));
                    EditText text2 = this.owner.priceEditText;
                    text2.setSelection(text2.getText().length());
                    this.updating = false;
                    return;
                }
                return;
            case 1:
                if (!this.updating) {
                    this.updating = true;
                    this.owner.qtyEditText.setText(NumberFormatter.formatQuantity(editable.toString()));
                    EditText qty = this.owner.qtyEditText;
                    qty.setSelection(qty.getText().length());
                    this.updating = false;
                    return;
                }
                return;
            case 2:
                if (!this.updating) {
                    this.updating = true;
                    this.owner.triggerPriceEditText.setText(editable.toString().replaceAll("[a-zA-Z]", "").trim());
                    EditText trigger = this.owner.triggerPriceEditText;
                    trigger.setSelection(trigger.getText().length());
                    this.updating = false;
                    return;
                }
                return;
            default:
                if (!this.updating) {
                    this.updating = true;
                    this.owner.stopLimitPriceEditText.setText(editable.toString().replaceAll("[a-zA-Z]", "").trim());
                    EditText stopLimit = this.owner.stopLimitPriceEditText;
                    stopLimit.setSelection(stopLimit.getText().length());
                    this.updating = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.fieldIndex) {
            case 0: case 1: case 2: case 3: default: return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.fieldIndex) {
            case 0: case 1: case 2: case 3: default: return;
        }
    }
}
