/*
 * Builds the real-time broker popup. It inflates the layout once and keeps references to the bid
 * and ask boards, the transaction times board, and the nominal, name and change views so other
 * code can fill them. The buy and sell images get ActionClickListener modes 10 and 11. The dismiss
 * button gets a GenericClickListener with mode 15.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.click.GenericClickListener;
import app.trade.ui.ActionClickListener;

import hk.com.lanberel.pchk.trade.R;

public final class BrokerRtFragment extends BaseMarketFragment {
    /**
     * Static, so this value is shared by every instance of the fragment.
     */
    public static QuoteFragment sharedState;
    public View rootView;
    public TextView nominalText;
    public TextView nameText;
    public GridLayout askBoard;
    public GridLayout bidBoard;
    public LinearLayout transTimesBoard;
    public View changeLayout;
    public TextView changeText;
    public TextView changePercentText;

    public BrokerRtFragment() {
        super(0);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated only on the first call. Later calls look up the views again on the cached root
        // and attach fresh listeners.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.popup_rt_broker, container, false);
        }
        this.bidBoard = (GridLayout) this.rootView.findViewById(R.id.broker_bid_board);
        this.askBoard = (GridLayout) this.rootView.findViewById(R.id.broker_ask_board);
        this.transTimesBoard = (LinearLayout) this.rootView.findViewById(R.id.trans_times_board);
        this.nominalText = (TextView) this.rootView.findViewById(R.id.nominal_tv_rt);
        this.nameText = (TextView) this.rootView.findViewById(R.id.name_tv_rt);
        this.changeLayout = this.rootView.findViewById(R.id.change_layout);
        this.changeText = (TextView) this.rootView.findViewById(R.id.change_textview);
        this.changePercentText = (TextView) this.rootView.findViewById(R.id.changeper_textview);
        this.rootView.findViewById(R.id.buy_imageview).setOnClickListener(new ActionClickListener(10));
        this.rootView.findViewById(R.id.sell_imageview).setOnClickListener(new ActionClickListener(11));
        ((ImageButton) this.rootView.findViewById(R.id.dismiss_rt_broker)).setOnClickListener(new GenericClickListener(this, 15));
        return this.rootView;
    }
}
