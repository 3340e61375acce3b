/*
 * Reformats a fund order input field after each edit: kind 0 handles the sell quantity field and
 * any other kind the buy amount field. afterTextChanged strips ASCII letters and surrounding
 * spaces from the new text, formats it with NumberFormatter, writes the result back into the
 * holder's field and puts the cursor at the end. The updating flag makes the nested change caused
 * by that write-back return at once, and the before and on callbacks only read kind.
 */
package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.format.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;

/**
 * The text is written to a fixed field of the holder rather than to the Editable passed in, so
 * each instance must be attached to the field that matches its kind.
 */
public final class FundOrderTextWatcher implements TextWatcher {
    public final int kind;
    /**
     * Fragment that owns qtyEditTextSell and amountEditTextBuy; it is set once and never replaced.
     */
    public final FundOrderFragment holder;
    /**
     * Per-instance guard that is true only while this watcher writes the formatted text back into
     * its field.
     */
    public boolean updating;

    public FundOrderTextWatcher(FundOrderFragment holder, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.updating = false;
    }

    private final void beforeQuantityChanged(int i, int count, int after, CharSequence s) {}

    private final void onQuantityChanged(int i, int count, int after, CharSequence s) {}

    private final void beforeAmountChanged(int i, int count, int after, CharSequence s) {}

    private final void onAmountChanged(int i, int count, int after, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            // The quantity field passes 6 as NumberFormatter's first argument, while the amount
            // branch passes 2.
            case 0: {
                // The flag stops the setText below from re-entering this watcher.
                boolean isUpdating = this.updating;
                if (!isUpdating) {
                    this.updating = true;
                    boolean loggedIn = ExtendedApplication.loggedIn;
                    int privDigits = 6;
                    String sText = s.toString();
                    // Only ASCII letters are removed, then outer spaces are trimmed; for example,
                    // "abc 100 " becomes " 100 " and then "100", while digits, commas and inner
                    // spaces are left for NumberFormatter to handle.
                    String cleaned = sText.replaceAll("[a-zA-Z]", "");
                    String trimmed = cleaned.trim();
                    String formatted = NumberFormatter.format(privDigits, trimmed);
                    this.holder.qtyEditTextSell.setText(formatted);
                    EditText qtyText = this.holder.qtyEditTextSell;
                    Editable text = qtyText.getText();
                    int length = text.length();
                    // Moving the selection to the text length puts the cursor after the last
                    // character, so typing continues at the end after setText has replaced the
                    // whole text.
                    qtyText.setSelection(length);
                    this.updating = false;
                }
                return;
            }
            // Every kind other than 0 formats the buy amount field.
            default: {
                boolean isUpdating = this.updating;
                if (!isUpdating) {
                    this.updating = true;
                    int digits = 2;
                    String sText = s.toString();
                    String cleaned = sText.replaceAll("[a-zA-Z]", "");
                    String trimmed = cleaned.trim();
                    String formatted = NumberFormatter.format(digits, trimmed);
                    this.holder.amountEditTextBuy.setText(formatted);
                    EditText amountText = this.holder.amountEditTextBuy;
                    Editable text = amountText.getText();
                    int length = text.length();
                    amountText.setSelection(length);
                    this.updating = false;
                }
                return;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        int kind = this.kind;
    }
}
