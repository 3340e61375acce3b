/*
 * Order-entry screen in hit-ticks mode. Every model it builds has t1_session set to "N", hit-ticks
 * mode on, order type "PL" and the user's default quantity. Quote pushes reach onQuote once
 * resumeChildren, broadcastQuoteReload or refreshView has registered the fragment as callback on
 * both PriceFeed and AlternatePriceProvider. pauseChildren, or an empty product field during
 * refreshView, removes that registration. Each quote for the current exchange is merged into the
 * shared OrderInputOrderModel, and refreshView redraws the tick, price, quantity and buy/sell
 * controls from that model. onCreateView must run before refreshView, because refreshView uses the
 * button and label fields it fills without null checks.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.trade.ui.OrderTickClickListener;
import app.trade.ui.InputTextWatcher;
import app.trade.ui.GtdGtwOrderFilter;
import app.trade.ui.OrderInputFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import format.NumberFormatter;

import text.StringUtils;

import app.settings.AppSettings;

import app.market.request.AlternatePriceProvider;
import app.market.request.RequestSender;
import app.market.request.PriceFeed;

public class HitTicksOrderInputFragment extends OrderInputFragment {
    /**
     * Cleared by the first refreshView that runs while the product or quantity field has focus.
     * That first call still passes false to refreshOrderInputView, as the unfocused case does;
     * later focused calls pass true.
     */
    public boolean firstLoad = true;

    public Button hitTicksPlusButton = null;
    public Button hitTicksMinusButton = null;
    public Button qtyPlusButton = null;
    public Button qtyMinusButton = null;
    public TextView hitTicksTextView = null;
    public EditText hitTicksEditView = null;
    public TextView buyPriceTextView = null;
    public TextView sellPriceTextView = null;
    /**
     * The last qty string that refreshView wrote into qtyEditText. refreshView compares it with
     * the model's qty so it does not rewrite a focused quantity field whose value has not changed.
     */
    public String shownQty = null;

    @Override
    public final void changeExchange(String exchangeCode) {
        super.changeExchange(exchangeCode);
        OrderInputOrderModel model = this.createModelForExchange(exchangeCode);
        setOrderInputModel(model);
        this.refreshView();
        RequestSender.subscribeAllProducts();
    }


    @Override
    public OrderInputOrderModel getDefault()
    {
        // Overrides the same four fields as createModelForExchange, so a reset to defaults and an
        // exchange switch give identical hit-ticks settings.
        OrderInputOrderModel userDefaultModel = super.getDefault();
        userDefaultModel.t1_session = "N";
        userDefaultModel.useHitTicksMode = true;
        userDefaultModel.order_type = "PL";
        // Concatenating with "" turns the integer default into the model's string form; for
        // example, 10 becomes "10".
        userDefaultModel.qty = AppSettings.instance.getDefaultOrderQuantity() + "";

        return userDefaultModel;
    }

    @Override
    public ListFilter.ListFilterInterface getOrderValidityFilter() {
        // Validity choices are filtered with GtdGtwOrderFilter. StepOrderInputFragment uses
        // GtdGtwOrderFilter2 instead.
        return new GtdGtwOrderFilter();
    }

    @Override
    public final void onQuote(HashMap data) {
        final Map oFeedType = PriceFeed.optionMasterCommandList;
        // The quote map is keyed by integers. The value under key 10000 is compared with the
        // model's exchange code, and a quote for any other exchange is dropped before the model is
        // touched.
        String mExchangeCode = (String)data.get(10000);

        String productCode = (String)data.get(10000);
        String feedType = (String)data.get(10001);
        // A quote without that key is ignored entirely, so the footer timestamp is not updated for
        // it either.
        if (mExchangeCode == null)
            return;
        if (!mExchangeCode.equals(this.getOrderInputModel().exchange_code))
        {
            return;
        }
        boolean liveSubMode = ExtendedApplication.loggedIn;

        boolean hasChanges = false;
        OrderInputOrderModel orderInputOrderModel = getOrderInputModel();
        // updateQuote reports whether anything in the model changed, and the redraw runs only when
        // it did.
        hasChanges = orderInputOrderModel.updateQuote(data);

        if (hasChanges)
            this.refreshView();

        // The footer timestamp is updated for every accepted quote, even one that changed nothing.
        // The cast requires the host activity to be an ExtendedActivity; any other type throws
        // ClassCastException.
        ExtendedActivity activity = (ExtendedActivity)this.getActivity();
        String timestamp = (String)data.get(10003);
        activity.getFooterBarFragment().setLastUpdated(timestamp);
    }

    @Override
    public final void resumeChildren()
    {
        this.isAdded();
        this.isHidden();
        this.isVisible();

        // Walks the current call stack; the strings are not used
        Exception ex = new Exception();
        StackTraceElement[] elements = ex.getStackTrace();
        for(int i=0; i<elements.length; i++)
        {
            String s = elements[i].toString();
        }

        // Both price sources are pointed at this fragment before any reload is requested, so the
        // reload's quotes reach onQuote.
        PriceFeed.getInstance().setCallback(this);
        AlternatePriceProvider apProvider = AlternatePriceProvider.INSTANCE;
        apProvider.setCallback(this);
        // Focus moves to the product field here, and that changes which branch the refreshView
        // call below takes.
        productSelectEditText.requestFocus();
        order_response_order orderModel = this.getOrderInputModel();

        // A reload is requested only when both the exchange code and the product code are
        // non-empty; otherwise the view is just redrawn.
        if (orderModel != null)
        {
            String exchangeCode = orderModel.exchange_code;
            String productCode = orderModel.product_code;

            if (exchangeCode != null && !exchangeCode.equals(""))
                if (productCode != null && !productCode.equals(""))
                {
                    broadcastQuoteReload(exchangeCode, productCode);
                }
        }

        this.refreshView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The condition-trade setting is set to 20 before the base view is created;
        // StepOrderInputFragment does the same.
        AppSettings.setConditionTradeSetting(20);

        View rtn = super.onCreateView(inflater, container, savedInstanceState);
        ImageButton toggleChartButton = (ImageButton)rtn.findViewById(R.id.toggleChartButton);
        // Each OrderTickClickListener receives this fragment and a distinct index: 0 for the chart
        // toggle, 1 and 2 for tick plus and minus, 3 and 4 for quantity plus and minus.
        toggleChartButton.setOnClickListener(new OrderTickClickListener(this, 0));

        // The tick buttons, the tick label and the price labels are used without null checks here
        // and in refreshView, so the layout must contain them. The quantity buttons and the tick
        // edit field are optional.
        hitTicksPlusButton = (Button)rtn.findViewById(R.id.hitTicksPlusButton);
        hitTicksMinusButton = (Button)rtn.findViewById(R.id.hitTicksMinusButton);
        qtyPlusButton = rtn.findViewById(R.id.qtyPlusButton);
        qtyMinusButton = rtn.findViewById(R.id.qtyMinusButton);
        hitTicksTextView = (TextView)rtn.findViewById(R.id.hitTicksTextView);
        hitTicksEditView = (EditText)rtn.findViewById(R.id.hitTicksEditView);
        buyPriceTextView = (TextView)rtn.findViewById(R.id.orderinputBuyPriceTextView);
        sellPriceTextView = (TextView)rtn.findViewById(R.id.orderinputSellPriceTextView);

        hitTicksPlusButton.setOnClickListener(new OrderTickClickListener(this, 1));
        hitTicksMinusButton.setOnClickListener(new OrderTickClickListener(this, 2));
        if (qtyPlusButton != null)
        {
            this.qtyPlusButton.setOnClickListener(new OrderTickClickListener(this, 3));
        }
        if (qtyMinusButton != null)
        {
            this.qtyMinusButton.setOnClickListener(new OrderTickClickListener(this, 4));
        }
        if (hitTicksEditView != null)
        {
            // Edits to the tick field go to InputTextWatcher with index 0.
            this.hitTicksEditView.addTextChangedListener(new InputTextWatcher(this, 0));
        }

        return rtn;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        this.isAdded();
        this.isHidden();
        this.isVisible();

    }

    @Override
    public final void onResume()
    {
        super.onResume();
        this.isAdded();
        this.isHidden();
        this.isVisible();
    }

    @Override
    public final void pauseChildren()
    {
        this.isAdded();
        this.isHidden();
        this.isVisible();

        // Walks the current call stack; the strings are not used
        Exception ex = new Exception();
        StackTraceElement[] elements = ex.getStackTrace();
        for(int i=0; i<elements.length; i++)
        {
            String s = elements[i].toString();
        }

        // Clears both price callbacks so quotes stop reaching onQuote while the fragment is
        // paused, then sends the all-products subscription again.
        PriceFeed.getInstance().setCallback(null);
        AlternatePriceProvider apProvider = AlternatePriceProvider.INSTANCE;
        apProvider.setCallback(null);
        RequestSender.subscribeAllProducts();
    }

    @Override
    public final OrderInputOrderModel createModelForExchange(String exchangeCode)
    {
        // Applies the same four hit-ticks overrides as getDefault to the base model for the given
        // exchange.
        OrderInputOrderModel returnModel = super.createModelForExchange(exchangeCode);
        returnModel.t1_session = "N";
        returnModel.useHitTicksMode = true;
        returnModel.order_type = "PL";
        returnModel.qty = AppSettings.instance.getDefaultOrderQuantity() + "";

        return returnModel;
    }

    @Override
    public final void broadcastQuoteReload(String exchange, String product) {
        // The callbacks are set before subscribing, so the prices for the new subscription arrive
        // at onQuote. The all-products subscription is re-sent first, then the single product is
        // subscribed with the flag false.
        PriceFeed priceFeed = PriceFeed.getInstance();
        priceFeed.setCallback(this);
        AlternatePriceProvider apProvider = AlternatePriceProvider.INSTANCE;
        apProvider.setCallback(this);
        RequestSender.subscribeAllProducts();
        RequestSender.subscribeProductPrice(exchange, product, false);
    }

    @Override
    public final void refreshView()
    {
        // With neither input focused, the base view is refreshed with false. With one of them
        // focused, the first such call still uses false and every later one uses true.
        if (!productSelectEditText.isFocused() && !qtyEditText.isFocused())
        {
            boolean productSelectIsFocus = productSelectEditText.isFocused();
            boolean qtyInputIsFocus = qtyEditText.isFocused();
            String dataInput = this.getOrderInputModel().qty;
            this.refreshOrderInputView(false);
        }
        else
        {
            boolean productSelectFocused = productSelectEditText.isFocused();
            boolean qtyIsfocused = qtyEditText.isFocused();
            String dataInput = this.getOrderInputModel().qty;
            if (firstLoad)
            {
                firstLoad = false;
                this.refreshOrderInputView(false);
            }
            else
            {
                this.refreshOrderInputView(true);
            }
        }

        Locale mLocale = Locale.ENGLISH;
        OrderInputOrderModel model = this.getOrderInputModel();
        // matches("") is true only for an empty string. An empty product field clears the product
        // name and detaches both price callbacks; any product text re-attaches them.
        boolean productEmpty = productSelectEditText.getText().toString().matches("");
        if (productEmpty)
        {
            productNameTextView.setText("");
            PriceFeed.getInstance().setCallback(null);
            AlternatePriceProvider clearedProvider = AlternatePriceProvider.INSTANCE;
            clearedProvider.setCallback(null);
        }
        else
        {
            PriceFeed priceFeed = PriceFeed.getInstance();
            priceFeed.setCallback(this);
            AlternatePriceProvider activeProvider = AlternatePriceProvider.INSTANCE;
            activeProvider.setCallback(this);
        }

        String hitTicks = model.tick_size;
        // The tick controls are enabled only when tick_size is present and not "0". Otherwise both
        // buttons are disabled at half alpha, and both tick fields show "0" instead of the model's
        // hitTicks.
        if (hitTicks != null && (!hitTicks.equals("0")) != false)
        {
            Button plusButton = this.hitTicksPlusButton;
            plusButton.setEnabled(true);
            plusButton.setAlpha(1.0F);
            Button minusButton = this.hitTicksMinusButton;
            minusButton.setEnabled(true);
            minusButton.setAlpha(1.0F);
            TextView ticksTextView = this.hitTicksTextView;
            ticksTextView.setText(model.hitTicks);
            EditText ticksEditView = this.hitTicksEditView;
            if (ticksEditView != null)
            {
                ticksEditView.setText(model.hitTicks);
            }
        }
        else
        {
            Button plusButton = this.hitTicksPlusButton;
            plusButton.setEnabled(false);
            plusButton.setAlpha(0.5F);
            Button minusButton = this.hitTicksMinusButton;
            minusButton.setEnabled(false);
            minusButton.setAlpha(0.5F);
            TextView ticksTextView = this.hitTicksTextView;
            ticksTextView.setText("0");
            EditText ticksEditView = this.hitTicksEditView;
            if (ticksEditView != null)
            {
                ticksEditView.setText("0");
            }
        }

        // Each label has the form price(volume). For example, a bid volume of "5" gives the
        // formatted bid price followed by "(5)".
        String buyPriceString = NumberFormatter.formatPrice(model.bestBidPriceString) + "(" + model.bestBidVolumeString + ")";
        String sellPriceString = NumberFormatter.formatPrice(model.bestAskPriceString) + "(" + model.bestAskVolumeString + ")";
        String buyPriceTotal;
        String sellPriceTotal;

        // An empty volume string leaves the label empty rather than showing a price with "()". The
        // volume strings must be non-null, because equals is called on them.
        if (model.bestBidVolumeString.equals("")) {
            buyPriceTotal = model.bestBidVolumeString;
        } else {
            buyPriceTotal = buyPriceString;
        }
        if (model.bestAskVolumeString.equals("")) {
            sellPriceTotal = model.bestAskVolumeString;
        } else {
            sellPriceTotal = sellPriceString;
        }

        this.buyPriceTextView.setText(buyPriceTotal);
        this.sellPriceTextView.setText(sellPriceTotal);

        // Each button starts with the plain buy or sell caption. If the model gives a hit price,
        // the caption becomes the hit label, a space and that price, and the button is enabled.
        // Otherwise the button keeps the plain caption and is disabled at half alpha.
        String buyButtonText = getString(R.string.orderinput_buybtn_caption);
        String sellButtonText = getString(R.string.orderinput_sellbtn_caption);
        String hitBuyPrice = model.getPrettyFormatHitBuy();
        String hitSellPrice = model.getPrettyFormatHitSell();
        if (hitBuyPrice != null && !hitBuyPrice.equals(""))
        {
            buyButtonText = StringUtils.concat(this.getString(R.string.quickquoteprice_hitbuy), " ", hitBuyPrice);
            Button buyBtn = this.buyButton;
            buyBtn.setEnabled(true);
            buyBtn.setAlpha(1.0F);
        }
        else
        {
            Button buyBtn = this.buyButton;
            buyBtn.setEnabled(false);
            buyBtn.setAlpha(0.5F);
        }

        if (hitSellPrice != null && !hitSellPrice.equals(""))
        {
            sellButtonText = StringUtils.concat(this.getString(R.string.quickquoteprice_hitsell), " ", hitSellPrice);
            Button sellBtn = sellButton;
            sellBtn.setEnabled(true);
            sellBtn.setAlpha(1.0F);
        }
        else
        {
            Button sellBtn = sellButton;
            sellBtn.setEnabled(false);
            sellBtn.setAlpha(0.5F);
        }

        boolean liveMode = ExtendedApplication.loggedIn;

        this.buyButton.setText(buyButtonText);

        sellButton.setText(sellButtonText);

        // The quantity field is rewritten when it is unfocused, or when it is focused and the
        // model's qty differs from shownQty. For example, a focused field whose shownQty is "10"
        // is left alone while the model still holds "10".
        if (!qtyEditText.isFocused() || !TextUtils.equals(shownQty, this.getOrderInputModel().qty))
        {
            this.qtyEditText.setText(this.getOrderInputModel().qty);
            shownQty = this.getOrderInputModel().qty;
        }
    }

    @Override
    public int getOrderInputConditionOrder()
    {
        // Layout id that this screen supplies for the condition panel; StepOrderInputFragment
        // returns the same one.
        return R.layout.view_orderinput_condition_2;
    }

    @Override
    public int getOrderInputMainResourceID()
    {
        // Layout id that this screen supplies for the main order panel.
        return R.layout.view_orderinput_main_2;
    }
}
