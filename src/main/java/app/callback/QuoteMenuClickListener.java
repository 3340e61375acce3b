/*
 * Handles several quote-screen controls with one listener class. The actionId fixed at
 * construction selects the behaviour. 0 opens the options dialog when AppConfig is paused, and
 * otherwise switches to the News tab for the current stock. 1 passes the quote's identifiers to
 * the wrapper registry and 2 shows the order book fragment. 3 and 4 start buy and sell orders, 5
 * toggles zoomed row height, and any other id forwards to onStockClick.
 */
package app.callback;

import android.app.AlertDialog;
import android.view.View;

import app.util.AppContext;
import app.marketinfo.AppConfig;
import app.marketinfo.ScreenType;
import app.quote.util.StockBroadcastTask;
import app.text.StringUtils;
import app.trade.ui.ClickActionListener;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.pchk.trade.R;

public final class QuoteMenuClickListener implements View.OnClickListener {
    public final int actionId;
    public final QuoteFragment owner;

    public QuoteMenuClickListener(QuoteFragment quoteFragment, int actionId) {
        this.actionId = actionId;
        owner = quoteFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                owner.getActivity().getResources().getStringArray(R.array.quote_options);
                // The options array is only used by the dialog, which appears only when paused. In
                // that case forcePriceStreamingV2 selects the full list without the industry
                // entry, and otherwise the full list.
                String[] options = AppConfig.getInstance().paused
                        ? AppConfig.getInstance().forcePriceStreamingV2
                        ? owner.getActivity().getResources()
                        .getStringArray(R.array.quote_options_full_version_no_industry)
                        : owner.getActivity().getResources().getStringArray(R.array.quote_options_full_version)
                        : owner.getActivity().getResources().getStringArray(R.array.quote_options);
                // When paused, the dialog's item picks go to ClickActionListener with id 23. When
                // not paused, a quote with a non-empty stock code first broadcasts a switch to the
                // News tab. A StockBroadcastTask for that code then runs 100 ms later. A null
                // quote or empty code does nothing.
                if (AppConfig.getInstance().paused) {
                    new AlertDialog.Builder(owner.getActivity()).setTitle(R.string.quote_options_title)
                            .setItems(options, new ClickActionListener(this, 23)).create().show();
                } else {
                    Quote quote = owner.quote;
                    if (quote != null && !StringUtils.isEmpty(quote.getStock().getCode())) {
                        String code = owner.quote.getStock().getCode();
                        AppContext.getGlobalContext()
                                .sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.News));
                        AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 17), 100L);
                    }
                }
                return;
            }

            case 1:
                // Passes the exchange code, code, topic and counter ID of the current quote, in
                // that order.
                WrapperRegistry.getWrapperInstance()
                        .saveCredentials(owner.quote.getExchangeCode(),
                                owner.quote.getCode(),
                                owner.quote.getPmpTopic(),
                                owner.quote.getCounterId());
                break;

            case 2: {
                BrokerRtFragment brokerrtfragment = owner.orderBookFragment;
                // Shows the order book fragment that the owner keeps, through a fragment
                // transaction.
                owner.getFragmentManager().beginTransaction().show(brokerrtfragment).commit();
                break;
            }

            case 3:
                // Buy and sell are skipped when the running app's package name equals the one
                // tested here.
                if (!owner.getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade"))
                    owner.startBuyOrder();
                break;

            case 4:
                if (!owner.getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade"))
                    owner.startSellOrder();
                break;

            case 5: {
                boolean flag;
                // Flips isZoom. Zoomed rows get height 56 and normal rows 28, so pressing twice
                // returns to 28. Text sizes are then recalculated for the new height.
                if (!owner.isZoom)
                    flag = true;
                else
                    flag = false;
                owner.isZoom = flag;
                if (owner.isZoom) {
                    owner.setListItemHeight(56);
                } else {
                    owner.setListItemHeight(28);
                }
                owner.updateTextSizes();
                break;
            }

            // Any actionId above 5 treats the click as a stock click on the clicked view.
            default:
                owner.onStockClick(view);
                break;
        }
    }
}
