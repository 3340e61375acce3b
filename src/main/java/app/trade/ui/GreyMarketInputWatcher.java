/*
 * Text watcher that reformats one of two fields on a GreyMarketOrderInputFragment after each edit:
 * kind 0 cleans and formats the price field, and any other kind formats the quantity field. The
 * formatted text is written back into the same EditText, which fires the watcher again. The
 * formatting flag stops that nested call, and after each rewrite the cursor is moved to the end.
 */
package app.trade.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.format.NumberFormatter;
import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;

public final class GreyMarketInputWatcher implements TextWatcher
{
  public final int kind;
  public final GreyMarketOrderInputFragment fragment;
  /**
   * True only while this watcher is writing text back; the nested afterTextChanged call sees it
   * and returns without reformatting.
   */
  public boolean formatting;

  public GreyMarketInputWatcher(GreyMarketOrderInputFragment fragment, int arg2) {
    this.kind = arg2;
    this.fragment = fragment;
    this.formatting = false;
  }

  private void textChangeFirst(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
  }

  private void textChangeSecond(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
  }

  private void textChangeThird(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
  }

  private void textChangeFourth(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
  }

  @Override
  public void afterTextChanged(Editable paramEditable) {
    switch (kind) {
      case 0:
        break;
      default:
        if (!this.formatting) {
          this.formatting = true;
          this.fragment.qtyEditText.setText(NumberFormatter.formatQuantity(paramEditable.toString()));
          // Puts the cursor after the last character of the rewritten text so typing continues at
          // the end.
          this.fragment.qtyEditText.setSelection(this.fragment.qtyEditText.getText().length());
          this.formatting = false;
        }
        return;
    }

    if (!this.formatting) {
      this.formatting = true;
      // Reads the price field directly rather than the Editable, removes every ASCII letter and
      // trims spaces before formatDecimal, so "1.5ab " reaches it as "1.5".
      this.fragment.priceEditText.setText(NumberFormatter.formatDecimal(9, this.fragment.priceEditText.getText().toString().replaceAll("[a-zA-Z]", "").trim()));
      this.fragment.priceEditText.setSelection(this.fragment.priceEditText.getText().length());
      this.formatting = false;
    }
  }
}
