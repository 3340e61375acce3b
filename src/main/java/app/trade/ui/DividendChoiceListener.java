/*
 * Applies a dividend choice picked from a list dialog to the fund order being edited. Mode 0
 * serves the buy-side button and every other mode the sell-side button. The picked index goes to
 * the buy, sell or switch model depending on the owner's orderType, and the picked label is shown
 * on that mode's button.
 */
package app.trade.ui;

import android.content.DialogInterface;

import hk.com.lanberel.ExtendedApplication;

public final class DividendChoiceListener implements DialogInterface.OnClickListener
{
    public final FundOrderFragment owner;
    public final int mode;
    public final CharSequence[] items;

    public DividendChoiceListener (FundOrderFragment instance, CharSequence[] itemsToUse, int modeToUse)
    {
        mode = modeToUse;
        owner = instance;
        items = itemsToUse;
    }

    @Override
    public void onClick (final DialogInterface dialog, final int which)
    {
        switch (mode)
        {
            case 0:
            {
                // Under mode 0, any orderType other than 0 updates the switch model instead of the
                // buy model.
                if (owner.orderType == 0) // Buy
                {
                    owner.getFundBuyModel().setSelecteeDividend (which);
                }
                else
                {
                    owner.getFundSwitchModel().setSelecteeDividend (which);
                }

                // which indexes items, so the array must match the list the dialog showed.
                final String dividend = items[which].toString();
                owner.dividendButtonBuy.setText (dividend);
                break;
            }
            default:
            {
                // Under the other modes, any orderType other than 1 goes to the switch model.
                if (owner.orderType == 1) // Sell
                {
                    boolean loggedIn = ExtendedApplication.loggedIn;

                    owner.getFundSellModel().setSelecteeDividend (which);
                }
                else
                {
                    owner.getFundSwitchModel().setSelecteeDividend (which);
                }

                final String dividend = items[which].toString();
                owner.dividendButtonSell.setText (dividend);
                break;
            }
        }
    }
}
