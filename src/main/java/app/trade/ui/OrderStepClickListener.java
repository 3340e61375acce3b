/*
 * Click listener for the stepper buttons of a StepOrderInputFragment. It changes the quantity or
 * the price in the fragment's orderInputModel by one and copies the other field's on-screen text
 * into the model. It then calls refreshView, so the model carries both values into the redraw.
 */
package app.trade.ui;

import android.view.View;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ui.fragment.StepOrderInputFragment;

public final class OrderStepClickListener implements View.OnClickListener
{
  public final int kind;
  public final StepOrderInputFragment fragment;

  public OrderStepClickListener(StepOrderInputFragment fragment, int arg2) {
    this.kind = arg2;
    this.fragment = fragment;
  }

  // kind 0: quantity +1, 1: quantity -1, 2: price +1, otherwise price -1
  @Override
  public void onClick(View view) {
    String defaultValue = "0";
    switch (kind) {
      case 0:
        break;
      case 1:
          // An empty quantity counts as 0, and commas are removed before parsing, so "1,200"
          // becomes 1200 and steps down to "1199.0".
          String qty = fragment.orderInputModel.qty.isEmpty() ? defaultValue : fragment.orderInputModel.qty;
          double parsedQty = Double.parseDouble(qty.replace(",", ""));
          Double decreasedQty = parsedQty - 1.0D;

          // Clamps at zero: from "0" the step would give -1.0, which is replaced by "0".
          if (decreasedQty < 0.0D)
            fragment.orderInputModel.qty = "0";
          else
            fragment.orderInputModel.qty = decreasedQty.toString();

          fragment.orderInputModel.price = fragment.priceEditText.getText().toString();
          fragment.refreshView();
        return;
      case 2:
          // Price is parsed as an integer after removing commas, with null or empty counted as 0,
          // so "12" becomes "13".
          String price2 = (fragment.orderInputModel.price == null) || (fragment.orderInputModel.price.isEmpty()) ? defaultValue : fragment.orderInputModel.price;
          boolean loggedIn = ExtendedApplication.loggedIn;
          Integer increasedPrice = Integer.parseInt(price2.replace(",", "")) + 1;
          fragment.orderInputModel.price = increasedPrice.toString();
          fragment.orderInputModel.qty = fragment.qtyEditText.getText().toString();
          fragment.refreshView();
        return;
      default:
        String price3 = (fragment.orderInputModel.price == null) || (fragment.orderInputModel.price.isEmpty()) ? defaultValue : fragment.orderInputModel.price;
        boolean loggedIn2 = ExtendedApplication.loggedIn;
        // Same as the increment branch but subtracts one with no clamp, so "0" becomes "-1".
        Integer decreasedPrice = Integer.parseInt(price3.replace(",", "")) - 1;
        fragment.orderInputModel.price = decreasedPrice.toString();
        fragment.orderInputModel.qty = fragment.qtyEditText.getText().toString();
        fragment.refreshView();
        return;
    }

        // Reached only for kind 0: an empty quantity counts as 0, so "" becomes "1.0" and "1,000"
        // becomes "1001.0".
        String qty2 = fragment.orderInputModel.qty.isEmpty() ? defaultValue : fragment.orderInputModel.qty;
        Double increasedQty = Double.parseDouble(qty2.replace(",", "")) + 1.0D;
    fragment.orderInputModel.qty = increasedQty.toString();
    fragment.orderInputModel.price = fragment.priceEditText.getText().toString();
    fragment.refreshView();
  }
}
