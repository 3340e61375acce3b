/*
 * A panel for setting a conditional order's trigger and stop-limit prices in a given market.
 * onCreateView inflates the layout. onActivityCreated reads the "currentMarket" argument, binds
 * the views into public fields, disables both price inputs, and attaches listeners that take this
 * fragment and act on those fields. orderCondition holds the confirmed condition, and
 * pendingCondition holds the one selected but not yet confirmed.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.BaseFragment;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.uiview.PressedEffectButton;

public final class ConditionOrderFragment extends BaseFragment {
    public String market;
    public PressedEffectButton cancelButton;
    public PressedEffectButton confirmButton;
    public ImageButton helpButton;
    public PressedEffectButton conditionSelectButton;
    public TextView askPriceView;
    public TextView bidPriceView;
    public EditText triggerPriceInput;
    public EditText stopLimitPriceInput;
    public  String orderCondition;
    public  String pendingCondition;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The fragment must be created with an arguments bundle; without one, the next line throws
        // NullPointerException.
        Bundle params = this.getArguments();
        this.market = params.getString("currentMarket");
        askPriceView = (TextView) getView().findViewById(R.id.askPriceText);
        bidPriceView = (TextView) getView().findViewById(R.id.bidPriceText);
        triggerPriceInput = (EditText) getView().findViewById(R.id.triggerPriceEditText);
        stopLimitPriceInput = (EditText) getView().findViewById(R.id.stopLimitPriceEditText);
        conditionSelectButton = (PressedEffectButton) getView().findViewById(R.id.conditionSelectButton);
        helpButton = (ImageButton) getView().findViewById(R.id.helpImage);
        cancelButton = (PressedEffectButton) getView().findViewById(R.id.cancelButton);
        confirmButton = (PressedEffectButton) getView().findViewById(R.id.confirmButton);
        // Both inputs start disabled, and nothing in this class enables them again.
        triggerPriceInput.setEnabled(false);
        stopLimitPriceInput.setEnabled(false);
        conditionSelectButton.setOnClickListener(new ConditionOrderClickListener(this));
        // One listener class serves three buttons, told apart by mode: 0 is cancel, 1 is confirm
        // and 2 is help.
        cancelButton.setOnClickListener(new ConditionButtonListener(this, 0));
        confirmButton.setOnClickListener(new ConditionButtonListener(this, 1));
        helpButton.setOnClickListener(new ConditionButtonListener(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.view_cn_trade_condition,
                group, false);
    }

    /**
     * Pausing, resuming and view setup need no extra work here; everything is wired in
     * onActivityCreated.
     */
    @Override
    public final void pauseChildren() {
    }

    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void setupViews() {
    }
}
