/*
 * Focus-change listener that stores an integer kind given at construction; onFocusChange and the
 * five private helpers have empty bodies, so a focus change leaves every view untouched.
 */
package app.trade.ui;

import android.view.View;

public final class FieldFocusListener implements View.OnFocusChangeListener
{
  public final int kind;

  public FieldFocusListener(int arg1) {
    this.kind = arg1;
  }

  private void focusChangeFirst(View view, boolean paramBoolean) {
  }

  private void focusChangeSecond(View view, boolean paramBoolean) {
  }

  private void focusChangeThird(View view, boolean paramBoolean) {
  }

  private void focusChangeFourth(View view, boolean paramBoolean) {
  }

  private void focusChangeFifth(View view, boolean paramBoolean) {
  }

  @Override
  public void onFocusChange(View view, boolean paramBoolean) {
  }
}
