/*
 * A TextWatcher whose mode picks one of two actions, both done in afterTextChanged. Mode 0 copies
 * the text into a HitTicksOrderInputFragment's hitTicksEditView and puts the cursor at the end.
 * Any other mode copies an OrderFormRowHolder's quantity text into its entry value. target must
 * have the type its mode expects, or the cast throws ClassCastException. The busy flag makes a
 * call that arrives during the mode 0 copy do nothing.
 */
package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.fragment.HitTicksOrderInputFragment;
import app.trade.adapter.OrderFormRowHolder;

public final class InputTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;
    /**
     * True only while one afterTextChanged branch is running. Calls that arrive then are skipped.
     */
    public boolean busy;

    public InputTextWatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
        busy = false;
    }

    private final void beforeChangeNoop(int start, int before, int count, CharSequence s) {}

    private final void onChangeNoop(int start, int before, int count, CharSequence s) {}

    private final void afterChangeNoop(int start, int before, int count, CharSequence s) {}

    private final void changeNoop(int start, int before, int count, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // busy guards against re-entry caused by the setText below
                if (!busy) {
                    busy = true;
                    HitTicksOrderInputFragment f = (HitTicksOrderInputFragment) target;
                    String str = s.toString();
                    f.hitTicksEditView.setText(str);
                    EditText ed = f.hitTicksEditView;
                    // Moves the cursor to the end of the copied text so that later typing
                    // continues there.
                    ed.setSelection(ed.getText().length());
                    busy = false;
                }
                break;

            default:
                if (!busy) {
                    busy = true;
                    boolean inputFlag = ExtendedApplication.inputFlag;
                    busy = false;
                    // The value is read from the holder's quantityInput and not from the Editable
                    // passed in, so it assumes this watcher is attached to that field.
                    OrderFormRowHolder holder = (OrderFormRowHolder) target;
                    String str = holder.quantityInput.getText().toString();
                    holder.entry.value = str;
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
