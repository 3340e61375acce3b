/*
 * Trade query menu with six entries and a footer showing when data was last updated. Each entry is
 * wired to a TradeQueryClickListener carrying its own index. newInstance stores the market in the
 * arguments, and onActivityCreated reads it back, finds the views and attaches the listeners.
 * resumeChildren refreshes the footer and starts a FooterReloadTimer when the user's auto-refresh
 * interval is positive. pauseChildren cancels the timer, so it only runs while the fragment is
 * resumed.
 */
package app.trade.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.Strings;
import app.market.request.TradeSession;
import app.order.ProductSelection;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class QueryMenuFragment extends BaseFragment {

    /**
     * Empty string when no market was passed in the arguments.
     */
    public String currentMarket;
    public View queryView1;
    public View queryView2;
    public View queryView3;
    public View queryView4;
    public View queryView5;
    public View queryView6;
    /**
     * At most one timer is live, because every path that starts one cancels the previous one
     * first.
     */
    public CountDownTimer refreshTimer;
    public TextView footerText;

    /**
     * Each index selects the action inside TradeQueryClickListener. queryView2 is attached to
     * query2Click (index 2), and queryView3 to query3Click (index 1).
     */
    public final TradeQueryClickListener query1Click = new TradeQueryClickListener(this, 0);
    public final TradeQueryClickListener query3Click = new TradeQueryClickListener(this, 1);
    public final TradeQueryClickListener query2Click = new TradeQueryClickListener(this, 2);
    public final TradeQueryClickListener query4Click = new TradeQueryClickListener(this, 3);
    public final TradeQueryClickListener query5Click = new TradeQueryClickListener(this, 4);
    public final TradeQueryClickListener query6Click = new TradeQueryClickListener(this, 5);

    @Override
    public void setupViews() {

    }

    /**
     * Create the fragment through this factory, because onActivityCreated reads currentMarket from
     * the arguments it sets.
     */
    public static QueryMenuFragment newInstance(final String currentMarket) {

        QueryMenuFragment fragment = new QueryMenuFragment();

        Bundle args = new Bundle();
        args.putString("currentMarket", currentMarket);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void resumeChildren() {
        // Cancelling first means a resume never leaves a second timer running alongside a new one.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        // The footer shows the last-updated label and the ProductSelection timestamp, joined by
        // one space.
        String lastUpdateText = Strings.concat(
                ExtendedApplication.instance.getString(R.string.footer_lastupdated_text), " ", ProductSelection.getInstance().getLast_updated_string());

        // footerText is only found in onActivityCreated, so until then both the footer update and
        // the timer are skipped.
        if (this.footerText != null) {
            this.footerText.setText(lastUpdateText);

            if (this.refreshTimer != null) {
                this.refreshTimer.cancel();
            }

            // The footer text as just set is handed to the timer.
            final String lastText = this.footerText.getText().toString();

            final TradeSession instance2 = TradeSession.instance;

            int autoRefreshTimeInterval = instance2.getUserSetting().getPortfolioAutoRefreshTimeInterval();

            // Zero or a negative value disables auto-refresh. A positive interval is passed on
            // with 100 added, so 5000 becomes 5100, and the last argument 4 goes to
            // FooterReloadTimer unchanged.
            if (autoRefreshTimeInterval > 0) {
                this.refreshTimer = new FooterReloadTimer(this, autoRefreshTimeInterval + 100, lastText, 4).start();
            }
        }
    }

    @Override
    public void pauseChildren() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        final Bundle arguments = this.getArguments();

        this.currentMarket = arguments.getString("currentMarket", "");

        this.queryView1 = this.getView().findViewById(R.id.queryView1);
        this.queryView2 = this.getView().findViewById(R.id.queryView2);
        this.queryView3 = this.getView().findViewById(R.id.queryView3);
        this.queryView4 = this.getView().findViewById(R.id.queryView4);
        this.queryView5 = this.getView().findViewById(R.id.queryView5);
        this.queryView6 = this.getView().findViewById(R.id.queryView6);

        FrameLayout queryDetailLayout = (FrameLayout) this.getView().findViewById(R.id.fragmentQueryDetail);

        this.footerText = (TextView) this.getView().findViewById(R.id.footerTextView);

        this.queryView1.setOnClickListener(this.query1Click);
        this.queryView2.setOnClickListener(this.query2Click);
        this.queryView3.setOnClickListener(this.query3Click);
        this.queryView4.setOnClickListener(this.query4Click);
        this.queryView5.setOnClickListener(this.query5Click);
        this.queryView6.setOnClickListener(this.query6Click);

        // When the user setting hides cash and stock query, the fifth and sixth entries and their
        // divider are hidden, though their listeners stay attached.
        if (TradeSession.instance.getUserSetting().HideCNModeMarketCashAndStockQuery()) {
            this.getView().findViewById(R.id.listViewHeaderDivider2).setVisibility(View.GONE);
            this.queryView5.setVisibility(View.GONE);
            this.queryView6.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_cn_trade_query_main, container, false);
    }
}
