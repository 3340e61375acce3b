/*
 * Handles clicks on the fund order screen, and the action code given at construction decides what
 * a click does. Codes 0 to 3 change the order type or drive the fragment's web view. Any other
 * code confirms and submits a fund buy order through RequestSender. It reads and writes fields of
 * the given FundOrderFragment and uses its static dialog and baseUrl.
 */
package app.trade.ui;

import android.view.View;

import app.market.request.RequestSender;
import app.market.request.TradeSession;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.buy_fund_model;

public final class FundOrderClickListener implements View.OnClickListener {
    public final int action;
    public final FundOrderFragment fragment;

    public FundOrderClickListener(FundOrderFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only values 0 to 3 have their own case; every other action value reaches the order
        // submission in default.
        switch (this.action) {
            case 0: {
                boolean zz = ExtendedApplication.loggedIn;
                // The clicked view's id picks the order type: buy 0, sell 1, switch 2. Any other
                // id does nothing.
                if (view.getId() == R.id.orderfundBuyButton) {
                    fragment.switchOrderType(0);
                } else if (view.getId() == R.id.orderfundSellButton) {
                    fragment.switchOrderType(1);
                } else if (view.getId() == R.id.orderfundSwtichButton) {
                    fragment.switchOrderType(2);
                }
                return;
            }
            case 1:
                // Toggles between the fund quote page and the product quote page
                fragment.contentLoaded = !fragment.contentLoaded;
                // The flag is flipped first, so this branch runs on the click that turns it on: it
                // sets the on drawable and loads the fund quote URL from user settings.
                if (fragment.contentLoaded) {
                    fragment.efButton.setBackground(fragment.getContext().getDrawable(R.drawable.on_fe));
                    boolean zz = ExtendedApplication.loggedIn;
                    fragment.contentWebView.loadUrl(TradeSession.instance.getUserSetting().getFundQuoteURL());
                } else {
                    fragment.efButton.setBackground(fragment.getContext().getDrawable(R.drawable.off_fe));
                    boolean zz = ExtendedApplication.loggedIn;
                    fragment.contentWebView.loadUrl(TradeSession.instance.getUserSetting().LanberelFundQuoteURLWithProductCode(""));
                }
                return;
            case 2:
                fragment.contentWebView.reload();
                return;
            case 3:
                fragment.contentWebView.loadUrl(FundOrderFragment.baseUrl);
                return;
            default: {
                // Dismisses the shared static dialog before sending, then builds the order from
                // fundBuyModel and the amount.
                FundOrderFragment.dialog.dismiss();
                String fundCode = "FUND:" + fragment.fundBuyModel.selectedFundCode;
                buy_fund_model fundBuyModel = fragment.fundBuyModel;
                String selectedDividend = fundBuyModel.selectedDividend;
                String selectedFundCurrency = fundBuyModel.getSelectedFundCurrency();
                String amount = fragment.amountEditTextBuy.getText().toString();
                // A non-empty latestMessage takes the place of the typed amount.
                if (!fragment.latestMessage.equals("")) {
                    amount = fragment.latestMessage;
                }
                // Commas are stripped, so 1,250.50 is sent as 1250.50; the side is sent as B.
                RequestSender.addFundOrder("B", fundCode, null, selectedDividend, selectedFundCurrency,
                        amount != null ? amount.replace(",", "") : amount, null);
                boolean zz = ExtendedApplication.loggedIn;
                return;
            }
        }
    }
}
