/*
 * Reacts to a choice in a condition-picker dialog on the CN trade query screen. The chosen index
 * sets the condition button's title, and the matching entry of options is parsed as a number of
 * days. A new result fragment carrying that number then replaces the current one in the owner
 * activity. Kind 0 shows cash history; any other kind shows stock records for the activity's
 * current market.
 */
package app.click;

import android.content.DialogInterface;
import android.os.Bundle;

import app.trade.ui.CashHistoryFragment;
import app.trade.ui.OwnerClickListener;
import app.trade.ui.TradeQueryStockFragment;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;

public final class ConditionPickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OwnerClickListener activity;
    /**
     * Day counts shown in the dialog, indexed the same way as the dialog items. Each entry must
     * parse as an integer, or onClick throws NumberFormatException.
     */
    public final String[] options;

    public ConditionPickListener(OwnerClickListener host, String[] strArr, int i) {
        kind = i;
        activity = host;
        options = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            // Index 0 sets title 2, index 2 sets title 3, and every other index sets title 1. For
            // example, if options[1] were 30, choosing the second item would show title 1 and open
            // cash history for 30 days.
            case 0:
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                        } else {
                            ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title3);
                        }
                    } else {
                        ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                    }
                } else {
                    ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title2);
                }
                int parseInt = Integer.valueOf(this.options[i]);
                CashHistoryFragment cashHistoryFragment = new CashHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("cashdays", parseInt);
                // Arguments are attached before the fragment is given to replaceFragment, so the
                // fragment can read cashdays when it is created.
                cashHistoryFragment.setArguments(bundle);
                CNTradeQueryDetailActivity detailActivity = (CNTradeQueryDetailActivity) this.activity.owner;
                int selectedIndex = CNTradeQueryDetailActivity.DEFAULT_VALUE;
                detailActivity.replaceFragment(cashHistoryFragment);
                return;
            default:
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                        } else {
                            ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title3);
                        }
                    } else {
                        ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title1);
                    }
                } else {
                    ((CNTradeQueryDetailActivity) this.activity.owner).conditionButton.setText(R.string.CN_trade_query_conditon_title2);
                }
                int parseInt2 = Integer.valueOf(this.options[i]);
                // The activity's market is passed to the fragment under currentMarket, together
                // with the day count under stockdays.
                String str = ((CNTradeQueryDetailActivity) this.activity.owner).market;
                TradeQueryStockFragment tradeQueryStockFragment = new TradeQueryStockFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("stockdays", parseInt2);
                bundle2.putString("currentMarket", str);
                tradeQueryStockFragment.setArguments(bundle2);
                ((CNTradeQueryDetailActivity) this.activity.owner).replaceFragment(tradeQueryStockFragment);
                return;
        }
    }
}
