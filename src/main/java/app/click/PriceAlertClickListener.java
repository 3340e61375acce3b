/*
 * Handles two buttons on the add-price-alert screen. Kind 0 opens a derivative selector fragment
 * in the activity's container. Any other kind builds an insert_price_alert request from the
 * activity's exchange code and product code, the checked alert type and the typed price, and sends
 * it through TradeSession.
 */
package app.click;

import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import app.trade.ui.DerivativeSelectFragment;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.PriceAlertAddActivity;

public final class PriceAlertClickListener implements View.OnClickListener {

  public final int kind;
  public final PriceAlertAddActivity activity;

  public PriceAlertClickListener(final PriceAlertAddActivity activity, final int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View v) {
    switch (this.kind) {
      case 0x0: {
                FragmentTransaction transaction;
                final DerivativeSelectFragment selectFragment = new DerivativeSelectFragment(0);
                final PriceAlertAddActivity activity = this.activity;
                // The new fragment is stored on the activity and given the activity as its
                // callback before the transaction commits.
                activity.selectorFragment = selectFragment;
                activity.selectorFragment.setCallback(activity);
                final android.app.FragmentManager fragmentManager = activity.getFragmentManager();

                transaction = fragmentManager.beginTransaction();
                // replace removes whatever the container held. addToBackStack under the same tag
                // lets the back button restore the previous content.
                transaction.replace(R.id.priceFragmentContainerLayout, activity.selectorFragment, "lavasvas");
                transaction.addToBackStack("lavasvas");
                transaction.commit();
                return;
      }
      default: {
                View checkedButton = activity.findViewById(activity.alertTypeGroup.getCheckedRadioButtonId());
                // The alert type sent is the visible label text of the checked radio button, not
                // its id.
                final String string = ((RadioButton) checkedButton).getText().toString();

                final String exchangeCode = activity.exchangeCode;
                final String productCode = activity.productCode;
                final String string2 = activity.priceEditText.getText().toString();

                final ApiRequest apiRequest_insertPriceAlertMessage = new ApiRequest();
                final TradeSession tradeSession_insertPriceAlertMessage = TradeSession.instance;

                apiRequest_insertPriceAlertMessage.getRequestMessage().a_type = "insert_price_alert";
                apiRequest_insertPriceAlertMessage.getRequestMessage().client_acc_code = tradeSession_insertPriceAlertMessage.getClientAccCode();
                apiRequest_insertPriceAlertMessage.getRequestMessage().exchange_code = exchangeCode;
                apiRequest_insertPriceAlertMessage.getRequestMessage().product_code = productCode;
                apiRequest_insertPriceAlertMessage.getRequestMessage().alert_type = string;
                // The price is sent as the raw text of the edit field, with no parsing here.
                // isValid decides whether the request is sent.
                apiRequest_insertPriceAlertMessage.getRequestMessage().alert_price = string2;
                if (apiRequest_insertPriceAlertMessage.isValid()) {
                    tradeSession_insertPriceAlertMessage.sendRequest(apiRequest_insertPriceAlertMessage);
                }
                return;
      }
    }
  }
}
