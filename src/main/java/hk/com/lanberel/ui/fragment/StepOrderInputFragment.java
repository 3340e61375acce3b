/*
 * Order-entry screen with step buttons for quantity and price, built on the same
 * OrderInputFragment base as the hit-ticks screen. Unlike that screen, it overrides only
 * t1_session, to "N", in getDefault and createModelForExchange, and leaves the order type and
 * quantity as the base class sets them. onCreateView chooses which condition-order controls are
 * visible from the user's futures condition-order setting. It also wires the step buttons that the
 * layout provides to OrderStepClickListener and schedules an OwnerActionRunnable one second later.
 * Order validity uses GtdGtwOrderFilter2, with a default list that includes GTC.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.trade.ui.OrderStepClickListener;
import app.trade.ui.GtdGtwOrderFilter2;
import app.trade.ui.OrderInputFragment;

import app.quote.util.OrderValidity;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

import app.settings.AppSettings;

import app.market.request.TradeSession;
import app.trade.ui.OwnerActionRunnable;

import app.util.AppContext;

public class StepOrderInputFragment extends OrderInputFragment {
    /**
     * Step buttons looked up in onCreateView. Any of them may be null if the layout lacks it, and
     * only the non-null ones get listeners.
     */
    public Button qtyPlusButton = null;
    public Button qtyMinusButton = null;
    public Button pricePlusButton = null;
    public Button priceMinusButton = null;

    @Override
    public OrderInputOrderModel getDefault()
    {
        OrderInputOrderModel userDefaultModel = super.getDefault();
        userDefaultModel.t1_session = "N";
        return userDefaultModel;
    }

    @Override
    public ListFilter.ListFilterInterface getOrderValidityFilter() {
        return new GtdGtwOrderFilter2();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppSettings.setConditionTradeSetting(20);
        View rtn = super.onCreateView(inflater, container, savedInstanceState);

        qtyPlusButton = rtn.findViewById(R.id.qtyPlusButton);
        qtyMinusButton = rtn.findViewById(R.id.qtyMinusButton);
        pricePlusButton = rtn.findViewById(R.id.pricePlusButton);
        priceMinusButton = rtn.findViewById(R.id.priceMinusButton);

        // Exactly one condition UI is meant to show. With condition-order support on, the
        // condition button panel is visible and the three stop-loss trigger views are hidden; with
        // it off, the reverse applies.
        try {
            if(TradeSession.instance.getUserSetting().FUTURES_CONDITION_ORDER_SUPPORT()){
                rtn.findViewById(R.id.conditionPanelButtonPanel).setVisibility(View.VISIBLE);
                rtn.findViewById(R.id.slTriggerPriceEnableCheckBox).setVisibility(View.GONE);
                rtn.findViewById(R.id.slTriggerPriceTextView).setVisibility(View.GONE);
                rtn.findViewById(R.id.slTriggerPriceEditText).setVisibility(View.GONE);
            }else {
                rtn.findViewById(R.id.conditionPanelButtonPanel).setVisibility(View.GONE);
                rtn.findViewById(R.id.slTriggerPriceEnableCheckBox).setVisibility(View.VISIBLE);
                rtn.findViewById(R.id.slTriggerPriceTextView).setVisibility(View.VISIBLE);
                rtn.findViewById(R.id.slTriggerPriceEditText).setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Posts OwnerActionRunnable with index 13 to the main thread, to run 1000 ms later, after
        // this method has returned the view.
        AppContext.runOnMainThreadDelayed(new OwnerActionRunnable(this, 13), 1000L);

        // Listener indexes are 0 and 1 for quantity plus and minus, and 2 and 3 for price plus and
        // minus.
        if (qtyPlusButton != null)
        {
            this.qtyPlusButton.setOnClickListener(new OrderStepClickListener(this, 0));
        }
        if (qtyMinusButton != null)
        {
            this.qtyMinusButton.setOnClickListener(new OrderStepClickListener(this, 1));
        }
        if (this.pricePlusButton != null)
        {
            this.pricePlusButton.setOnClickListener(new OrderStepClickListener(this, 2));
        }
        if (priceMinusButton != null)
        {
            this.priceMinusButton.setOnClickListener(new OrderStepClickListener(this, 3));
        }

        return rtn;
    }

    @Override
    public final OrderInputOrderModel createModelForExchange(String exchangeCode)
    {
        OrderInputOrderModel returnModel = super.createModelForExchange(exchangeCode);
        returnModel.t1_session = "N";

        return returnModel;
    }

    @Override
    public int getOrderInputConditionOrder()
    {
        return R.layout.view_orderinput_condition_2;
    }

    @Override
    public OrderValidity[] getDefaultOrderValidity() {
        // Unlike the hit-ticks screen, this one overrides the default validity list.
        return OrderValidity.getDefaultWithGTC();
    }

    @Override
    public int getOrderInputMainResourceID()
    {
        // The main panel uses view_orderinput_main_3, while the condition panel layout is shared
        // with the hit-ticks screen.
        return R.layout.view_orderinput_main_3;
    }
}
