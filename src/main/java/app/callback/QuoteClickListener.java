/*
 * Click handler tied to a QuoteDetailFragment, with its behaviour set by mode. Mode 0 switches the
 * bid/ask board between five and ten price levels per side. It shows or hides rows 6 to 10,
 * resizes the board and its expand bar, and swaps the label text. Any other mode opens a stock
 * chart for the current quote, but only when the user's setting supports charts for that stock's
 * exchange.
 */
package app.callback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.settings.AppUtils;

import hk.com.lanberel.pchk.trade.R;

public final class QuoteClickListener implements View.OnClickListener {
    public final int mode;
    public final QuoteDetailFragment owner;

    public QuoteClickListener(QuoteDetailFragment q, int m) {
        this.mode = m;
        this.owner = q;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {

                // One list row's height, used as the unit for both board sizes.
                int heightMid = this.owner.getListItemHeight();

                // The rows are found from the board's root view, so the IDs are searched across
                // the whole window's hierarchy, not only inside the board.
                View bid6 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price6_textview);
                View bid7 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price7_textview);
                View bid8 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price8_textview);
                View bid9 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price9_textview);
                View bid10 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.bid_price10_textview);

                View ask6 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price6_textview);
                View ask7 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price7_textview);
                View ask8 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price8_textview);
                View ask9 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price9_textview);
                View ask10 = this.owner.bidAskBoard2.getRootView().findViewById(R.id.ask_price10_textview);

                TextView expandLabel = this.owner.bidAskExpandLayout2.getRootView().findViewById(R.id.bid_ask_expand_layout_textview);
                // Only bid row 6 is checked, so all ten extra rows are assumed to share its
                // visibility.
                if (bid6.getVisibility() == View.VISIBLE) {
                    bid6.setVisibility(View.GONE);
                    bid7.setVisibility(View.GONE);
                    bid8.setVisibility(View.GONE);
                    bid9.setVisibility(View.GONE);
                    bid10.setVisibility(View.GONE);

                    ask6.setVisibility(View.GONE);
                    ask7.setVisibility(View.GONE);
                    ask8.setVisibility(View.GONE);
                    ask9.setVisibility(View.GONE);
                    ask10.setVisibility(View.GONE);

                    android.view.ViewGroup.LayoutParams p = this.owner.bidAskBoard2.getLayoutParams();
                    // Collapsed height is six row heights; a 40 px row gives 240 px.
                    p.height = heightMid * 6;
                    this.owner.bidAskBoard2.setLayoutParams(p);

                    // The expand bar gets weight 10 when collapsed and 20 when expanded.
                    LinearLayout.LayoutParams expandlparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        10
                    );
                    this.owner.bidAskExpandLayout2.setLayoutParams(expandlparams);

                    // When collapsed, the label offers to expand.
                    expandLabel.setText(this.owner.getActivity().getString(R.string.bid_ask_boader_expand));
                } else {
                    bid6.setVisibility(View.VISIBLE);
                    bid7.setVisibility(View.VISIBLE);
                    bid8.setVisibility(View.VISIBLE);
                    bid9.setVisibility(View.VISIBLE);
                    bid10.setVisibility(View.VISIBLE);

                    ask6.setVisibility(View.VISIBLE);
                    ask7.setVisibility(View.VISIBLE);
                    ask8.setVisibility(View.VISIBLE);
                    ask9.setVisibility(View.VISIBLE);
                    ask10.setVisibility(View.VISIBLE);

                    android.view.ViewGroup.LayoutParams p = this.owner.bidAskBoard2.getLayoutParams();
                    // Expanded height is eleven row heights; a 40 px row gives 440 px.
                    p.height = heightMid * 11;
                    this.owner.bidAskBoard2.setLayoutParams(p);

                    LinearLayout.LayoutParams expandlparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        20
                    );
                    this.owner.bidAskExpandLayout2.setLayoutParams(expandlparams);

                    // When expanded, the label offers to restore the short board.
                    expandLabel.setText(this.owner.getActivity().getString(R.string.bid_ask_boader_resume));
                }
            } break;
            // A null or empty code is skipped and the code is trimmed before opening. Any
            // Throwable, such as a missing quote or stock, is printed and swallowed.
            default: {
                QuoteFragment f = this.owner;
                try {
                    if (TradeSession.instance.getUserSetting().shouldChartSupported(f.quote.getStock().getExchangeCode())) {
                        String rawCode = f.quote.getCode();
                        f.quote.getCode();
                        if (rawCode != null && rawCode.length() > 0) {
                            String code = rawCode.trim();
                            AppUtils.openStockChart(code);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } break;
        }
    }
}
