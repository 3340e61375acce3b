/*
 * Drives an order-entry screen. It gathers exchange, product, price, quantity, validity, order
 * type and optional condition settings into one OrderInputOrderModel, then opens a confirmation
 * dialog when Buy or Sell is pressed. Other screens reach it through the static sharedInstance:
 * showOrderInput, showOrderInputForProduct, updateFromQuote, setDefaultPrice and setPriceFromQuote
 * change the model and then redraw, where refreshOrderInputView rebuilds every widget state from
 * the model. User edits go the other way. readFieldsIntoModel copies the text fields back at the
 * start of each click, and again on editor actions and on focus loss. TradeSession's callback is
 * pointed at this fragment while it is resumed, so onResponse can reset the form after an accepted
 * order.
 */
package app.trade.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.ProductSearchDialog;
import app.callback.ProductSelectListener;
import app.callback.SearchTextWatcher;
import app.calmevio.ActionReceiver;
import app.util.AppContext;
import app.util.PriceFormatter;
import app.format.NumberFormatter;
import app.ui.FragmentCallback;
import app.market.request.ApiRequest;
import app.market.request.PriceCallback;
import app.market.request.PriceFeed;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import app.order.confirm.OrderConfirmationDialog;
import app.pricing.PriceTickCalculator;
import app.quote.util.DecimalInputFilter;
import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;
import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.settings.RecentSearchStore;
import app.text.StringUtils;
import app.ui.dispatch.UiTask;
import app.ui.BaseFragment;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.quote_enq_response_trade_info;
import hk.com.lanberel.xml.model.quote_enq_response_trade_info_settle_ccy;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance acts as the listener for clicks, focus changes, editor actions, checkbox toggles,
 * server responses and product selection. Each handler tells its sources apart by comparing the
 * incoming view or button reference with the fields below, so any new widget must be stored in a
 * field before a handler can recognise it.
 */
public class OrderInputFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, ResponseCallback, PriceCallback, CompoundButton.OnCheckedChangeListener, ProductSelectListener, FragmentCallback {
    /**
     * Inflated once and kept. onCreateView inflates it only while it is null, so later view
     * creations reuse the same widget objects and the listeners already attached to them.
     */
    public View mainView = null;
    public EditText priceEditText;
    public EditText qtyEditText;
    public Button buyButton;
    public Button sellButton;
    public Button exchangeSelectButton;
    public Button currencySelectButton;
    public Button orderExpiryDateButton;
    public Button orderValiditySelectButton;
    public Button orderTypeSelectButton;
    public ImageButton closeButton;
    public ImageButton orderTypeHelpButton;
    public Button conditionPanelButton;
    public ImageView conditionEnabledMarker;
    public ImageButton minusQtyButton;
    public ImageButton plusQtyButton;
    public ImageButton minusPriceButton;
    public ImageButton plusPriceButton;
    public EditText productSelectEditText;
    public TextView totalAmountTextView = null;

    /**
     * Alternate panel holding the condition-order inputs. showConditionPanel swaps it with
     * mainView, so exactly one of the two is visible.
     */
    public View conditionView = null;
    public Button okConditionButton;
    public Button cancelConditionButton;

    public ImageButton conditionHelpButton;
    public ImageButton triggerPriceHelpButton;
    public ImageButton stopLimitPriceHelpButton;
    public Button conditionSelectButton;
    public EditText triggerPriceEditText;
    public EditText stopLimitPriceEditText;
    /**
     * Vertical container that holds both panels and is returned from onCreateView. It is built
     * only when null, so the whole view tree is created a single time per fragment instance.
     */
    public LinearLayout rootLayout = null;
    public TextView productNameTextView;
    public TextView triggerPriceCaptionTextView;
    public TextView stopLimitPriceCaptionTextView;

    /**
     * These widgets may be absent from the layout chosen by the overridable
     * getOrderInputMainResourceID, so every use of them is guarded by a null check.
     */
    public EditText slTriggerPriceEditText;
    public CheckBox t1CheckBox;
    public CheckBox slTriggerPriceCheckBox;
    public CheckBox invalidCheckBox;
    public CheckBox keepSettingCheckBox;

    /**
     * Hidden on every onCreateView, whatever the layout declares.
     */
    public LinearLayout oddLotLayout = null;
    /**
     * Read only by the currency-selection branch of onClick, which builds a list only when this
     * value and its settle_ccys are both non-null.
     */
    public final quote_enq_response_trade_info tradeInfo = null;

    /**
     * Mirrors keepSettingCheckBox. In onResponse, outside securities mode, a true value keeps the
     * entered quantity after an accepted order instead of resetting it to the default.
     */
    public boolean keepSettingEnabled = false;

    /**
     * Takes an AYQuote from the hosting activity's intent extras under "PRICE_QUOTE". If the
     * intent has no extras, getExtras returns null and bundle.get throws; the catch logs this and
     * leaves quote null, so the method falls back to the existing or default model.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AYQuote quote = null;

        try {
            Bundle bundle = this.getActivity().getIntent().getExtras();
            QuotePriceActivity qpa = QuotePriceActivity.instance;
            quote = (AYQuote) bundle.get("PRICE_QUOTE");
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // A quote from the intent always starts a fresh model for the quote's exchange, replacing
        // any model set earlier by showOrderInput. The action code "12" is the same one the
        // default models use, and refreshOrderInputView treats any code other than "10" and "11"
        // as enabling both Buy and Sell.
        if (quote != null) {
            OrderInputOrderModel m = createModelForExchange(quote.exchange_code);
            // The model is installed before its fields are filled. This works because the fragment
            // holds the same object, so the assignments below are visible through
            // getOrderInputModel.
            this.setOrderInputModel(m);
            m.product_code = quote.product_code;
            m.enabled_order_action = "12";
            m.product_name = quote.product_name;
            m.price = quote.nominalString;
            AppSettings am = AppSettings.instance;
            // Quantity starts from the user's default order quantity, turned into a String by
            // concatenation. For example, a default of 1000 gives "1000".
            m.qty = "" + am.getDefaultOrderQuantity();

        } else {
            // Keeps a model that showOrderInput or showOrderInputForProduct installed before the
            // fragment was attached, and only creates a default when none exists.
            if (this.getOrderInputModel() == null) {
                this.setOrderInputModel(this.getDefault());
            }
        }
    }

    /**
     * Registered in every onCreateView for the "goBackToQuickOrderInput" action and unregistered
     * in onDestroyView. These two calls must stay paired, because Android throws
     * IllegalArgumentException when asked to unregister a receiver that is not registered.
     */
    public final ActionReceiver quickInputReceiver = new ActionReceiver(this, 8);

    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, which balances the registration
        // made near the end of onCreateView.
        getContext().unregisterReceiver(quickInputReceiver);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode moves the window contents so the focused field stays visible above the soft
        // keyboard, instead of resizing the layout.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TradeSession lm = TradeSession.instance;
        // Makes this fragment the receiver of TradeSession responses as soon as its view is
        // created. resumeChildren repeats this and pauseChildren clears it.
        lm.setCallback(this);

        // The full view tree is built only on the first call. Later calls skip straight to the
        // per-call steps below: hiding the close button, hiding the odd-lot row, registering the
        // receiver and resetting focus.
        if (this.rootLayout == null) {
            if (container != null) {
                rootLayout = new LinearLayout(container.getContext());
            } else {
                rootLayout = new LinearLayout(ExtendedApplication.getActivityFromFragment(this));
            }

            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams paramsLinear1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts a 40 dp bottom margin to pixels for the current screen density. For
            // example, a density of 2.0 gives 80 px.
            paramsLinear1.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());
            rootLayout.setLayoutParams(paramsLinear1);

            if (this.mainView == null) {

                // Layout comes from an overridable method, so a subclass can supply a different
                // main layout. The optional widgets below are null-checked for that reason.
                this.mainView = inflater.inflate(this.getOrderInputMainResourceID(), container, false);
                conditionEnabledMarker = (ImageView) this.mainView.findViewById(R.id.conditionEnabledMarker);

                this.closeButton = (ImageButton) this.mainView.findViewById(R.id.closeOrderInputButton);
                this.minusQtyButton = (ImageButton) this.mainView.findViewById(R.id.minusQtyButton);
                this.plusQtyButton = (ImageButton) this.mainView.findViewById(R.id.plusQtyButton);
                this.minusPriceButton = (ImageButton) this.mainView.findViewById(R.id.minusPriceButton);
                this.plusPriceButton = (ImageButton) this.mainView.findViewById(R.id.plusPriceButton);
                this.orderTypeHelpButton = (ImageButton) this.mainView.findViewById(R.id.orderTypeHelpButton);

                this.exchangeSelectButton = (Button) this.mainView.findViewById(R.id.exchangeSeletButton);
                this.currencySelectButton = (Button) this.mainView.findViewById(R.id.currencySeletButton);
                this.orderValiditySelectButton = (Button) this.mainView.findViewById(R.id.orderValiditySelectButton);
                this.orderTypeSelectButton = (Button) this.mainView.findViewById(R.id.orderTypeSelectButton);

                this.orderExpiryDateButton = (Button) this.mainView.findViewById(R.id.orderExpiryDateSelectbutton);
                this.conditionPanelButton = (Button) this.mainView.findViewById(R.id.conditionPanelButton);

                this.buyButton = (Button) this.mainView.findViewById(R.id.orderinputBuyButton);
                this.sellButton = (Button) this.mainView.findViewById(R.id.orderinputSellButton);
                oddLotLayout = (LinearLayout) mainView.findViewById(R.id.oddLotLinearLayout);

                t1CheckBox = (CheckBox) this.mainView.findViewById(R.id.t1EnableCheckBox);
                // Each optional checkbox and the stop-loss trigger field get listeners only when
                // the layout contains them.
                if (t1CheckBox != null) {
                    t1CheckBox.setOnCheckedChangeListener(this);
                }

                slTriggerPriceCheckBox = (CheckBox) this.mainView.findViewById(R.id.slTriggerPriceEnableCheckBox);
                if (slTriggerPriceCheckBox != null) {
                    slTriggerPriceCheckBox.setOnCheckedChangeListener(this);
                }

                slTriggerPriceEditText = (EditText) this.mainView.findViewById(R.id.slTriggerPriceEditText);
                if (slTriggerPriceEditText != null) {
                    slTriggerPriceEditText.setOnFocusChangeListener(this);
                    slTriggerPriceEditText.setOnEditorActionListener(this);
                }

                keepSettingCheckBox = (CheckBox) this.mainView.findViewById(R.id.keepSettingEnableCheckBox);
                if (keepSettingCheckBox != null) {
                    keepSettingCheckBox.setOnCheckedChangeListener(this);
                }

                invalidCheckBox = (CheckBox) this.mainView.findViewById(R.id.invalidEnableCheckBox);
                if (invalidCheckBox != null) {
                    invalidCheckBox.setOnCheckedChangeListener(this);
                }

                // Unlike the optional widgets, these views are used without null checks, so any
                // layout returned by getOrderInputMainResourceID must contain every one of them.
                this.closeButton.setOnClickListener(this);
                this.minusQtyButton.setOnClickListener(this);
                this.plusQtyButton.setOnClickListener(this);
                this.minusPriceButton.setOnClickListener(this);
                this.plusPriceButton.setOnClickListener(this);

                this.exchangeSelectButton.setOnClickListener(this);
                if (this.currencySelectButton != null) {
                    this.currencySelectButton.setOnClickListener(this);
                }

                boolean hkMode = ExtendedApplication.loggedIn;
                this.orderValiditySelectButton.setOnClickListener(this);
                this.orderTypeSelectButton.setOnClickListener(this);
                this.orderTypeHelpButton.setOnClickListener(this);

                this.orderExpiryDateButton.setOnClickListener(this);
                this.conditionPanelButton.setOnClickListener(this);

                this.buyButton.setOnClickListener(this);
                this.sellButton.setOnClickListener(this);


                this.productSelectEditText = (EditText) this.mainView.findViewById(R.id.productSelectEditText);
                // App configuration decides how product search starts: a touch listener when
                // auto-complete search is on, otherwise a text watcher on the product field.
                if (AppConfig.getInstance().getAutoCompleteSearch()){
                    this.productSelectEditText.setOnTouchListener(new ViewTouchListener(this, 4));
                } else {
                    this.productSelectEditText.addTextChangedListener(new SearchTextWatcher(this, 3));
                }

                // Only one specific host package gets an extra click listener on the product
                // field.
                if(this.getActivity().getPackageName().toString().contains("hk.com.lanberel.hsing.trade")){
                    this.productSelectEditText.setOnClickListener(new OwnerClickListener(this, 12));
                }


                this.priceEditText = (EditText) this.mainView.findViewById(R.id.priceEditText);
                this.qtyEditText = (EditText) this.mainView.findViewById(R.id.qtyEditText);

                //OnFocusChangeListener
                this.productSelectEditText.setOnFocusChangeListener(this);
                this.priceEditText.setOnFocusChangeListener(this);
                this.qtyEditText.setOnFocusChangeListener(this);

                //OnEditorActionListener
                this.productSelectEditText.setOnEditorActionListener(this);
                this.priceEditText.setOnEditorActionListener(this);
                this.qtyEditText.setOnEditorActionListener(this);

                // In derivatives mode only, the price field gets an input filter and a text
                // watcher. In every other mode, typed prices reach the model only through
                // readFieldsIntoModel.
                if (lm.getUserSetting().isDerivativesMode()) {
                    this.priceEditText.setFilters(new InputFilter[]{new DecimalInputFilter(9)});
                    this.priceEditText.addTextChangedListener(new OrderInputTextWatcher(this, 0));
                }

                // A quantity text watcher is attached for every host package except one.
                if (!this.getActivity().getPackageName().toString().equals("hk.com.lanberel.posang.trade")) {
                    this.qtyEditText.addTextChangedListener(new OrderInputTextWatcher(this, 1));
                }

                // Shows the total-amount row when the user setting asks for it. Any failure, such
                // as a missing view, is swallowed and leaves totalAmountTextView null, and
                // refreshOrderInputView checks for null before computing a total.
                try {

                    if (lm.getUserSetting().SecOrderInputShowTotalAmount()) {
                        this.totalAmountTextView = (TextView) this.mainView.findViewById(R.id.totalAmountTextView);
                        this.mainView.findViewById(R.id.totalAmountLayout).setVisibility(View.VISIBLE);
                    }
                } catch (Throwable t) {
                }

                this.productNameTextView = (TextView) this.mainView.findViewById(R.id.productNameTextView);
                TextView orderExpiryCaptionTextView = (TextView) this.mainView.findViewById(R.id.orderExpiryCaptionTextView);
            }

            // The condition panel is also inflated only once. Its layout comes from the
            // overridable getOrderInputConditionOrder.
            if (this.conditionView == null) {
                this.conditionView = inflater.inflate(this.getOrderInputConditionOrder(), container, false);
                this.cancelConditionButton = (Button) this.conditionView.findViewById(R.id.cancelConditionButton);
                this.okConditionButton = (Button) this.conditionView.findViewById(R.id.okConditionButton);
                this.conditionHelpButton = (ImageButton) this.conditionView.findViewById(R.id.conditionHelpButton);
                this.triggerPriceHelpButton = (ImageButton) this.conditionView.findViewById(R.id.triggerPriceHelpButton);
                this.stopLimitPriceHelpButton = (ImageButton) this.conditionView.findViewById(R.id.stopLimitPriceHelpButton);


                this.conditionSelectButton = (Button) this.conditionView.findViewById(R.id.conditionSelectButton);

                this.cancelConditionButton.setOnClickListener(this);
                this.okConditionButton.setOnClickListener(this);
                this.conditionHelpButton.setOnClickListener(this);
                this.triggerPriceHelpButton.setOnClickListener(this);
                this.stopLimitPriceHelpButton.setOnClickListener(this);

                this.conditionSelectButton.setOnClickListener(this);

                this.triggerPriceEditText = (EditText) this.conditionView.findViewById(R.id.triggerPriceEditText);
                this.stopLimitPriceEditText = (EditText) this.conditionView.findViewById(R.id.stopLimitPriceEditText);

                //OnFocusChangeListener
                this.triggerPriceEditText.setOnFocusChangeListener(this);
                this.stopLimitPriceEditText.setOnFocusChangeListener(this);

                //OnEditorActionListener
                this.triggerPriceEditText.setOnEditorActionListener(this);
                this.stopLimitPriceEditText.setOnEditorActionListener(this);

                TextView conditionCaptionTextView = (TextView) this.conditionView.findViewById(R.id.conditionCaptionTextView);
                this.triggerPriceCaptionTextView = (TextView) this.conditionView.findViewById(R.id.triggerPriceCaptionTextView);
                this.stopLimitPriceCaptionTextView = (TextView) this.conditionView.findViewById(R.id.stoplimitPriceCaptionTextView);
            }

            rootLayout.setVisibility(View.VISIBLE);
            // Both panels go into the root layout. The call that follows shows the main panel and
            // hides the condition panel, so the screen always opens on the main inputs.
            rootLayout.addView(this.mainView);
            rootLayout.addView(this.conditionView);
            this.showConditionPanel(false);

            // A click on the background reaches onClick, which runs readFieldsIntoModel and then
            // matches none of the button branches. The effect is to commit typed price and
            // quantity to the model.
            rootLayout.setOnClickListener(this);

            // Text watchers on the trigger and stop-limit prices are added only when futures
            // condition orders are supported, and only while the views are first being built.
            if (lm.getUserSetting().FUTURES_CONDITION_ORDER_SUPPORT()) {
                this.triggerPriceEditText.addTextChangedListener(new OrderInputTextWatcher(this, 2));
                this.stopLimitPriceEditText.addTextChangedListener(new OrderInputTextWatcher(this, 3));
            }
        }
        // For one specific host package the close button is always hidden, so sharedInstance is
        // never cleared through onClick there.
        if(this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")){
            closeButton.setVisibility(View.GONE);
        }

        boolean hkMode = ExtendedApplication.loggedIn;
        if (oddLotLayout != null) {
            oddLotLayout.setVisibility(View.GONE);
        }
        // Registers the quick-input receiver on each onCreateView. onDestroyView unregisters it on
        // each view teardown, which keeps exactly one registration per live view.
        IntentFilter intentFilter = new IntentFilter("goBackToQuickOrderInput");
        NumberFormatter.registerReceiver(getContext(), quickInputReceiver, intentFilter);

        // Moves focus to the root so none of the three text fields starts focused. This matters
        // because updateFromQuote skips updates while any of them is focused, and onFocusChange
        // clears a field's text when it gains focus.
        rootLayout.setFocusableInTouchMode(true);
        productSelectEditText.clearFocus();
        priceEditText.clearFocus();
        qtyEditText.clearFocus();
        rootLayout.requestFocus();

        OrderInputFragment instance = OrderInputFragment.getSharedInstance();
        if (instance != null) {
            OrderInputOrderModel m = instance.getOrderInputModel();
            if (m != null) {
                instance.isUserEditingOrder();

            }
        }
        return rootLayout;
    }

    /**
     * Single static handle to the order screen. The show methods set it, the close button clears
     * it, and every static helper does nothing when it is null.
     */
    public static OrderInputFragment sharedInstance = null;

    public static OrderInputFragment getSharedInstance() {
        return OrderInputFragment.sharedInstance;
    }

    /**
     * Applies quote data to the shared instance's model and redraws only when something changed.
     * With qMsg true, only the enabled order actions are taken. With qMsg false, product,
     * exchange, price, lot size and actions are all merged, unless the user is editing a field.
     */
    public static void updateFromQuote(String currExchange, Quote q, String actions, boolean qMsg) {
        if (qMsg && currExchange != null) {
            // quote messages only update the enabled order actions here
            if (sharedInstance != null) {
                OrderInputOrderModel m = sharedInstance.getOrderInputModel();
                boolean changed = false;
                // In this branch the model is used without a null check. The action is replaced
                // only when a non-null value differs from the stored one.
                if (actions != null && actions.equals(m.enabled_order_action) == false) {
                    m.enabled_order_action = actions;
                    changed = true;
                }
                if (sharedInstance.productSelectEditText.isFocused()) //if this field is focus, don't update it.
                {
                    if (changed) {
                        sharedInstance.refreshView();
                    }
                    return;
                } else if (sharedInstance.qtyEditText.isFocused())//if this field is focus, don't update it.
                {
                    if (changed) {
                        sharedInstance.refreshView();
                    }
                    return;
                }
                // When neither the product nor the quantity field is focused, the redraw happens
                // only if the quote's exchange differs from the model's. An action change on the
                // same exchange updates the model but not the screen.
                if (currExchange.equals(m.exchange_code) == false) {
                    if (changed) {
                        sharedInstance.refreshView();
                    }
                }
            }
            return;
        }

        if (sharedInstance != null) {
            OrderInputOrderModel m = sharedInstance.getOrderInputModel();

            if (m != null) {
                boolean changed = false;

                // Returns without touching the model while the product, price or quantity field is
                // focused, so incoming quotes never overwrite what the user is typing.
                boolean isTypeText = sharedInstance.isUserEditingOrder();
                if (isTypeText) {
                    return;
                }

                String product_code = q.getCode();
                String product_name = null;

                if (product_code != null) {
                    product_code = product_code.trim();
                }

                if (product_code == null || product_code.length() < 0) {
                    if (currExchange == null) {
                        currExchange = "HKEX";
                    }
                    product_code = "";
                    product_name = "";
                } else {
                    // Normalises the code for the exchange and, when no exchange was given, infers
                    // it from the code. A code of five characters or fewer gives HKEX; a longer
                    // code starting with '6' gives SHA, and any other longer code gives SZA. For
                    // example, "600000" gives SHA, "000001" gives SZA and "00005" gives HKEX.
                    product_code = PriceTickCalculator.normalizeProductCode(product_code, currExchange);
                    if (currExchange == null) {
                        if (product_code.length() <= 5) {
                            currExchange = "HKEX";
                        } else {
                            String cFC = "" + product_code.charAt(0);
                            if (cFC.equals("6")) {
                                currExchange = "SHA";
                            } else {
                                currExchange = "SZA";
                            }
                        }
                    }
                    product_name = q.getName();
                }


                // The quote's nominal price is formatted once and then used as the candidate price
                // for the rest of this method.
                String price = NumberFormatter.formatPrice(q.nominal);
                int lot_size = q.lot;

                double v = 0;

                // For the same exchange and product, the user's price is kept unless it parses
                // below 1e-9 or fails to parse. For example, "0" or "" is replaced by the quote
                // price, while "12.5" stays. A different product or exchange takes the quote price
                // and clears the quantity.
                if (currExchange.equals(m.exchange_code) == true && product_code.equals(m.product_code) == true) {
                    try {
                        v = Double.parseDouble(m.price);
                        if (v < 0.000000001) {
                            m.price = price;
                            changed = true;
                        }
                    } catch (Throwable t) {
                        m.price = price;
                        changed = true;
                    }
                } else {
                    m.price = price;
                    m.qty = "";
                    changed = true;
                }

                if (product_code.equals(m.product_code) == false) {
                    m.product_code = product_code;
                    changed = true;
                }
                // An exchange change resets the whole order. The price and product code chosen
                // above are saved around resetOrder and written back, so they survive the reset.
                if (currExchange.equals(m.exchange_code) == false) {
                    m.exchange_code = currExchange;
                    String tempPrice = m.price;
                    m.resetOrder();
                    m.price = tempPrice;
                    m.product_code = product_code;
                    changed = true;
                }

                if (product_name.equals(m.product_name) == false) {
                    m.product_name = product_name;
                    changed = true;
                }

                if (m.lot_size != lot_size) {
                    m.lot_size = lot_size;
                    changed = true;
                }

                String existingAction = m.enabled_order_action;

                if (actions != null && actions.equals(existingAction) == false) {
                    m.enabled_order_action = actions;
                    changed = true;
                }

                // All field comparisons feed one flag, so at most one redraw happens per quote.
                if (changed) {
                    sharedInstance.refreshView();
                }
            }
        }
    }

    /**
     * Fills the price only when the model's price is null or blank. It writes the model and the
     * price field directly, without a full redraw, and any exception is swallowed.
     */
    public static void setDefaultPrice(String defaultPrice) {
        if (defaultPrice != null) {
            try {
                if (OrderInputFragment.getSharedInstance() != null) {
                    order_response_order m = OrderInputFragment.getSharedInstance().getOrderInputModel();
                    if (m != null) {
                        String currentPrice = m.price;
                        if (currentPrice == null || currentPrice.trim().equals("")) {
                            m.price = defaultPrice;
                            sharedInstance.priceEditText.setText(defaultPrice);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Overwrites the model's price whenever it differs from quotePrice. It then redraws with
     * noUpdateUI false, so the text fields, including price, are rewritten from the model.
     */
    public static void setPriceFromQuote(String quotePrice) {
        try {
            if (OrderInputFragment.getSharedInstance() != null) {
                order_response_order m = OrderInputFragment.getSharedInstance().getOrderInputModel();
                if (m != null) {
                    String currentPrice = m.price;
                    if (currentPrice == null || currentPrice.equals(quotePrice) == false) {
                        m.price = quotePrice;
                    }
                }

                sharedInstance.refreshOrderInputView(false);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a model for the first exchange in the exchange master, with the same action code used
     * by the other defaults. If the master is missing or empty, the exception is logged and the
     * model is returned with whatever fields were set before the failure.
     */
    public OrderInputOrderModel getDefault() {
        OrderInputOrderModel defaultModel = new OrderInputOrderModel();
        try {
            TradeSession lm = TradeSession.instance;
            String exchange = (String) lm.getExchangeMaster().getExchange().get(0);
            defaultModel.exchange_code = exchange;
            defaultModel.enabled_order_action = "12";
            defaultModel.resetExchange();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultModel;
    }

    /**
     * Returns a fixed HKEX sample model with a set product code, name and a lot size of 400.
     */
    public static OrderInputOrderModel getTesting() {
        OrderInputOrderModel result = new OrderInputOrderModel();
        result.enabled_order_action = "12";
        result.exchange_code = "HKEX";
        result.resetExchange();
        result.product_code = "00005";
        result.product_name = "hsbc name";
        result.lot_size = 400;
        return result;
    }

    /**
     * Opens the screen for a quote. If there is no shared instance, or it is not visible, a new
     * fragment gets a default model and is attached. The quote is then passed to a TaskRunnable on
     * the main thread 100 ms later. Because FragmentTransaction.commit is asynchronous, the new
     * fragment's views do not exist yet when this method returns.
     */
    public static void showOrderInput(Fragment fromFragment, int fragmentContainer, String exchange, Quote q, String actions) {
        if (OrderInputFragment.sharedInstance == null || OrderInputFragment.sharedInstance.isVisible() == false) {
            OrderInputFragment.sharedInstance = new OrderInputFragment();
            OrderInputOrderModel defaultModel = OrderInputFragment.sharedInstance.getOrderInputModel();
            if (defaultModel == null) {
                defaultModel = OrderInputFragment.sharedInstance.getDefault();
            }
            OrderInputFragment.sharedInstance.setOrderInputModel(defaultModel);

            OrderInputFragment.sharedInstance.attachToFragment(fromFragment, fragmentContainer);

            AppContext.runOnMainThreadDelayed(new TaskRunnable(q, exchange, actions, 0), 100L);

            // Without a quote, the caller's action code is written into the model directly. Since
            // it is the same object that was installed above, the fragment sees the change.
            if (q == null) {
                defaultModel.enabled_order_action = actions;
            }
        } else {


            // A visible instance is reused. A non-null quote goes through updateFromQuote with
            // qMsg true, so only the enabled order actions come from this call. Without a quote,
            // the action code is set and the screen redrawn.
            OrderInputOrderModel m = OrderInputFragment.sharedInstance.getOrderInputModel();
            if (m == null) {
                m = OrderInputFragment.sharedInstance.getDefault();
            }
            OrderInputFragment.sharedInstance.setOrderInputModel(m);
            if (q != null) {
                OrderInputFragment.updateFromQuote(exchange, q, actions, true);
            } else {
                m.enabled_order_action = actions;
                OrderInputFragment.sharedInstance.refreshView();
            }
        }
    }

    /**
     * Opens the screen for a known product. A new instance has exchange, code, name and actions
     * written into its default model before it is attached.
     */
    public static void showOrderInputForProduct(Fragment fromFragment, int fragmentContainer, String exchange, String product_code, String product_name, String actions) {

        if (OrderInputFragment.sharedInstance == null || OrderInputFragment.sharedInstance.isVisible() == false) {
            OrderInputFragment.sharedInstance = new OrderInputFragment();
            OrderInputOrderModel defaultModel = OrderInputFragment.sharedInstance.getOrderInputModel();
            if (defaultModel == null) {
                defaultModel = OrderInputFragment.sharedInstance.getDefault();
            }
            OrderInputFragment.sharedInstance.setOrderInputModel(defaultModel);

            defaultModel.exchange_code = exchange;
            defaultModel.product_code = product_code;
            defaultModel.enabled_order_action = actions;
            defaultModel.product_name = product_name;

            OrderInputFragment.sharedInstance.attachToFragment(fromFragment, fragmentContainer);

        } else {

            OrderInputFragment.sharedInstance.getOrderInputModel();
            // On a visible instance the current model is replaced by a fresh default before the
            // product fields are set, so price, quantity, validity and condition settings from the
            // previous order are discarded.
            OrderInputOrderModel m = OrderInputFragment.sharedInstance.getDefault();
            OrderInputFragment.sharedInstance.setOrderInputModel(m);
            m.exchange_code = exchange;
            m.product_code = product_code;
            m.enabled_order_action = actions;
            m.product_name = product_name;
            OrderInputFragment.sharedInstance.refreshView();
        }
    }

    /**
     * Switching exchange re-initialises the order through initOrder before redrawing. It requires
     * a non-null model.
     */
    public void changeExchange(String exchange) {
        OrderInputOrderModel m = this.orderInputModel;
        m.exchange_code = exchange;
        m.initOrder();
        this.refreshView();
    }

    /**
     * GTD and GTW validities need a non-empty expiry date. A missing date shows a localized alert
     * and returns false, which stops the Buy or Sell click. Any exception inside is swallowed and
     * counts as valid.
     */
    public final boolean validateExpiryDate(){
        try {
            if ("GTD".equals(this.orderInputModel.order_validity)){
                if (this.orderInputModel.order_expiry_date == null || this.orderInputModel.order_expiry_date.isEmpty()) {
                    AppUtils.showResourceMessageDialog(this.getActivity(), R.string.alert_empty_date_gtd);
                    return false;
                }

            } else if ("GTW".equals(this.orderInputModel.order_validity)) {
                if (this.orderInputModel.order_expiry_date == null || this.orderInputModel.order_expiry_date.isEmpty()) {
                    AppUtils.showResourceMessageDialog(this.getActivity(), R.string.alert_empty_date_gtw);
                    return false;
                }
            }
        } catch (Throwable t) {

        }
        return true;

    }

    @Override
    public final void onResponse(ApiRequest reqc, XMLApiResponseMessage message, int type) {
        // Only a response whose information text contains "order_no=" is treated as an accepted
        // order. Any other message leaves the form untouched.
        if (message != null && message instanceof response) {
            response r = (response) message;
            if (r.information != null && r.information.length() > 0) {
                if (r.information.indexOf("order_no=") != -1) {
                    TradeSession lm = TradeSession.instance;
                    // Securities mode clears the whole order through resetOrder. In other modes
                    // only the quantity returns to the default, and not even that while
                    // keepSettingEnabled is true.
                    if (lm.getUserSetting().isSecuritiesMode()) {
                        this.getOrderInputModel().resetOrder();
                    } else {
                        if (!keepSettingEnabled) {
                            AppSettings am = AppSettings.instance;
                            this.orderInputModel.qty = "" + am.getDefaultOrderQuantity();
                        }
                    }

                    boolean isLogin = ExtendedApplication.loggedIn;
                    this.refreshView();

                }
            }
        }
    }

    public final void onQuoteUpdate(String exchange, String product_code, String fieldsMsg) {
        boolean isLogin = ExtendedApplication.loggedIn;
    }

    @Override
    public void onQuote(HashMap receivedMap) {
    }

    @Override
    public final void setupViews() {

    }

    @Override
    public final void onFinished() {

    }

    /**
     * Pairs with pauseChildren. It reattaches the TradeSession callback and UI context, makes sure
     * a model exists, and redraws. When the model has no exchange but a default exchange is
     * configured, only the exchange button's label shows it; the model's exchange stays null.
     */
    @Override
    public void resumeChildren() {
        TradeSession lm = TradeSession.instance;
        lm.setCallback(this);
        lm.setUIContext((ExtendedActivity) this.getActivity());


        if (this.getOrderInputModel() == null) {
            this.setOrderInputModel(this.getDefault());
        }
        this.refreshView();
        String defaultExchange = lm.getUserSetting().DefaultExchange;
        if (defaultExchange != null && this.orderInputModel.exchange_code == null) {
            exchangeSelectButton.setText(defaultExchange);
        }
    }

    /**
     * Detaches this fragment from TradeSession while paused, so responses and UI calls are not
     * delivered to a screen that is no longer in the foreground.
     */
    @Override
    public void pauseChildren() {
        TradeSession lm = TradeSession.instance;
        lm.setCallback(null);
        lm.setUIContext(null);
    }

    /**
     * Overridable so a subclass can swap the main layout. The new layout must still contain every
     * view used without a null check in onCreateView.
     */
    public int getOrderInputMainResourceID() {
        return R.layout.view_orderinput_main;
    }

    public int getOrderInputConditionOrder() {
        return R.layout.view_orderinput_condition_2;
    }


    /**
     * The single order state that every view reads from and writes into. Static helpers and the
     * setters below change it directly, and a change appears on screen only after refreshView or
     * refreshOrderInputView.
     */
    public OrderInputOrderModel orderInputModel = null;

    public OrderInputOrderModel getOrderInputModel() {
        return this.orderInputModel;
    }

    public void setOrderInputModel(OrderInputOrderModel model) {
        this.orderInputModel = model;
    }

    /**
     * True while the product, price or quantity field holds focus. Before onCreateView these
     * fields are null, and the catch turns the resulting exception into false.
     */
    public boolean isUserEditingOrder() {
        try {
            return this.productSelectEditText.isFocused() || this.priceEditText.isFocused() || this.qtyEditText.isFocused();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Rebuilds widget state from the model. With noUpdateUI true, the product, price and quantity
     * text is left alone so typed input survives, but labels, enabled states, totals and condition
     * fields are still recomputed. The checkbox handlers use true; every other caller uses false.
     */
    public final void refreshOrderInputView(boolean noUpdateUI) {
        if (this.orderInputModel != null) {

            // validInput runs first, so everything drawn below reflects the model after validInput
            // has run.
            this.orderInputModel.validInput();

            this.exchangeSelectButton.setText(this.orderInputModel.exchange_code);

            // Whether price can be typed or stepped depends only on the order type. Disabled
            // controls are also dimmed to half opacity.
            if (PriceTickCalculator.isPriceInputEnabled(this.orderInputModel.order_type)) {
                priceEditText.setEnabled(true);
                priceEditText.setAlpha(1.0f);

                plusPriceButton.setEnabled(true);
                plusPriceButton.setAlpha(1.0f);

                minusPriceButton.setEnabled(true);
                minusPriceButton.setAlpha(1.0f);

            } else {
                priceEditText.setEnabled(false);
                priceEditText.setAlpha(0.5f);

                plusPriceButton.setEnabled(false);
                plusPriceButton.setAlpha(0.5f);

                minusPriceButton.setEnabled(false);
                minusPriceButton.setAlpha(0.5f);

            }
            if (noUpdateUI == false) {
                String backupPrice = this.orderInputModel.price;
                // For an "AO" order the price field shows "0". The model's price is saved in
                // backup_price once, only while backup_price is null. On a later redraw with
                // another order type and a non-empty product code, the field shows the backup and
                // the backup is cleared. For example, 12.5 becomes "0" under AO, then 12.5 again
                // after switching back.
                if (this.orderInputModel.order_type.equals("AO")) {
                    if (this.orderInputModel.backup_price == null) {
                        this.orderInputModel.backup_price = this.orderInputModel.price;
                    }
                    this.priceEditText.setText("0");
                } else {
                    if (this.orderInputModel.backup_price == null || this.orderInputModel.product_code.isEmpty()) {
                        this.priceEditText.setText(this.orderInputModel.price);
                    } else {
                        this.priceEditText.setText(this.orderInputModel.backup_price);
                        this.orderInputModel.backup_price = null;
                    }
                }
                this.productSelectEditText.setText(this.orderInputModel.product_code);
                this.qtyEditText.setText(this.orderInputModel.qty);

                String price = this.orderInputModel.price;
            }

            boolean hk_mode = ExtendedApplication.loggedIn;
            String exchange = this.orderInputModel.exchange_code;

            if (this.currencySelectButton != null) {
                this.currencySelectButton.setText(this.orderInputModel.ccy);
            }

            // Computes quantity times price after removing thousands separators. For example,
            // "1,000" and "12.5" give 12500, which is then rounded and formatted. An empty or
            // non-numeric value makes parseDouble throw, and the catch blanks the label.
            try {
                if (this.totalAmountTextView != null) {
                    String qtyText = this.orderInputModel.qty.replace(",", "");
                    String priceText = this.orderInputModel.price.replace(",", "");
                    double qty = Double.parseDouble(qtyText);
                    double price = Double.parseDouble(priceText);
                    double totalAmount = qty * price;
                    totalAmount = PriceFormatter.round(totalAmount);
                    String totalAmountString = PriceFormatter.formatAmount(totalAmount);

                    if (totalAmountString != null) {
                        this.totalAmountTextView.setText(totalAmountString);
                    } else {
                        this.totalAmountTextView.setText("");
                    }
                }
            } catch (Throwable t) {
                if (this.totalAmountTextView != null) {
                    this.totalAmountTextView.setText("");
                }
            }
            String exchangeCode = this.orderInputModel.exchange_code;
            String productName = this.orderInputModel.getProductNameInCurrentLanguage();
            this.productNameTextView.setText(productName);

            boolean hkMode = ExtendedApplication.loggedIn;
            this.orderValiditySelectButton.setText(OrderValidity.getTitleForCode(this.orderInputModel.order_validity));

            // The expiry-date button is enabled only for GTD and GTW, the two validities that
            // validateExpiryDate checks.
            if ("GTD".equals(this.orderInputModel.order_validity)) {
                this.orderExpiryDateButton.setEnabled(true);
                this.orderExpiryDateButton.setAlpha(1.0f);
            } else if ("GTW".equals(this.orderInputModel.order_validity)) {
                this.orderExpiryDateButton.setEnabled(true);
                this.orderExpiryDateButton.setAlpha(1.0f);
            } else {
                this.orderExpiryDateButton.setEnabled(false);
                this.orderExpiryDateButton.setAlpha(0.5f);
            }

            // These host-package overrides run after the generic rules above and replace their
            // result for the validity and condition buttons.
            if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                this.orderValiditySelectButton.setEnabled(true);
                this.orderValiditySelectButton.setAlpha(1.0f);

                this.conditionPanelButton.setEnabled(true);
                this.conditionPanelButton.setAlpha(1.0f);
                this.conditionPanelButton.setVisibility(View.VISIBLE);

            } else if (this.getActivity().getPackageName().equals("hk.com.lanberel.jasia.trade")) {
                this.orderValiditySelectButton.setEnabled(false);
                this.orderValiditySelectButton.setAlpha(0.5f);
            }

            this.orderExpiryDateButton.setText(this.orderInputModel.order_expiry_date);

            // Builds the localisation key for the order-type label. An empty type becomes "PL" and
            // spaces become underscores; for example, "A B" gives "orderhistory_type_A_B". The
            // order-type list in onClick derives its titles the same way, so the two must change
            // together.
            String order_type = this.orderInputModel.order_type;
            if (order_type == null || order_type.equals("")) {
                order_type = "PL";
            }
            if (order_type.contains(" ")) {
                order_type = order_type.replace(" ", "_");
            }
            String ordertypeLangKey = "orderhistory_type_" + order_type;
            ordertypeLangKey = LanguageManager.instance.localizeString(ordertypeLangKey);
            this.orderTypeSelectButton.setText(ordertypeLangKey);

            // "10" enables only Buy and "11" enables only Sell; any other value enables both. The
            // block after the model-null check applies these rules again and has the final say.
            if ("10".equals(this.orderInputModel.enabled_order_action)) {
                this.buyButton.setEnabled(true);
                this.buyButton.setAlpha(1.0f);

                this.sellButton.setEnabled(false);
                this.sellButton.setAlpha(0.5f);

            } else if ("11".equals(this.orderInputModel.enabled_order_action)) {
                this.buyButton.setEnabled(false);
                this.buyButton.setAlpha(0.5f);

                this.sellButton.setEnabled(true);
                this.sellButton.setAlpha(1.0f);

            } else {
                this.buyButton.setEnabled(true);
                this.buyButton.setAlpha(1.0f);

                this.sellButton.setEnabled(true);
                this.sellButton.setAlpha(1.0f);
            }

            // A lot size of 0 disables both quantity step buttons.
            if (this.orderInputModel.lot_size == 0) {
                this.plusQtyButton.setEnabled(false);
                this.plusQtyButton.setAlpha(0.5f);

                this.minusQtyButton.setEnabled(false);
                this.minusQtyButton.setAlpha(0.5f);
            } else {
                this.plusQtyButton.setEnabled(true);
                this.plusQtyButton.setAlpha(1.0f);

                this.minusQtyButton.setEnabled(true);
                this.minusQtyButton.setAlpha(1.0f);

            }

            TradeSession m = TradeSession.instance;

            // When exchange-level condition orders are off, the condition button is shown only if
            // the app's condition trade setting equals 20. Otherwise the user setting decides per
            // exchange. GONE removes the button from the layout as well as disabling it.
            if (m.getUserSetting().ExchangeConditionOrderEnabled() == false) {
                AppSettings am = AppSettings.instance;
                int alwaysOn = am.getConditionTradeSetting();
                if (alwaysOn == 20) {
                    this.conditionPanelButton.setEnabled(true);
                    this.conditionPanelButton.setAlpha(1.0f);
                    this.conditionPanelButton.setVisibility(View.VISIBLE);
                } else {
                    this.conditionPanelButton.setEnabled(false);
                    this.conditionPanelButton.setAlpha(0.5f);
                    this.conditionPanelButton.setVisibility(View.GONE);
                }
            } else {
                if (m.getUserSetting().ConditionOrderEnabledForExchange(this.orderInputModel.exchange_code)) {
                    this.conditionPanelButton.setEnabled(true);
                    this.conditionPanelButton.setAlpha(1.0f);
                    this.conditionPanelButton.setVisibility(View.VISIBLE);
                } else {
                    this.conditionPanelButton.setEnabled(false);
                    this.conditionPanelButton.setAlpha(0.5f);
                    this.conditionPanelButton.setVisibility(View.GONE);
                }
            }

            // With a condition set, the marker is shown and the trigger price is editable. The
            // stop-limit price is editable as well only for "OCO". Without a condition, all
            // condition inputs are dimmed and disabled.
            if (this.orderInputModel.isConditionEnabled()) {
                this.conditionEnabledMarker.setVisibility(View.VISIBLE);
                if ("OCO".equals(this.orderInputModel.condition_code)) {
                    this.triggerPriceCaptionTextView.setEnabled(true);
                    this.triggerPriceCaptionTextView.setAlpha(1.0f);

                    this.triggerPriceEditText.setEnabled(true);
                    this.triggerPriceEditText.setAlpha(1.0f);

                    this.stopLimitPriceCaptionTextView.setEnabled(true);
                    this.stopLimitPriceCaptionTextView.setAlpha(1.0f);

                    this.stopLimitPriceEditText.setEnabled(true);
                    this.stopLimitPriceEditText.setAlpha(1.0f);

                } else {
                    this.triggerPriceCaptionTextView.setEnabled(true);
                    this.triggerPriceCaptionTextView.setAlpha(1.0f);

                    this.triggerPriceEditText.setEnabled(true);
                    this.triggerPriceEditText.setAlpha(1.0f);

                    this.stopLimitPriceCaptionTextView.setEnabled(false);
                    this.stopLimitPriceCaptionTextView.setAlpha(0.5f);

                    this.stopLimitPriceEditText.setEnabled(false);
                    this.stopLimitPriceEditText.setAlpha(0.5f);
                }


            } else {
                this.conditionEnabledMarker.setVisibility(View.GONE);

                this.triggerPriceCaptionTextView.setEnabled(false);
                this.triggerPriceCaptionTextView.setAlpha(0.5f);

                this.triggerPriceEditText.setEnabled(false);
                this.triggerPriceEditText.setAlpha(0.5f);

                this.stopLimitPriceCaptionTextView.setEnabled(false);
                this.stopLimitPriceCaptionTextView.setAlpha(0.5f);

                this.stopLimitPriceEditText.setEnabled(false);
                this.stopLimitPriceEditText.setAlpha(0.5f);
            }

            this.conditionSelectButton.setText(OrderHistoryType.getTitleForCode(this.orderInputModel.condition_code));

            this.triggerPriceEditText.setText(this.orderInputModel.trigger_price);
            this.stopLimitPriceEditText.setText(this.orderInputModel.stop_price);

            // On Android, setChecked calls the change listener only when the state actually
            // changes. That callback leads back into this method with noUpdateUI true, and the
            // second pass sets the same states, so no further callbacks fire.
            if (t1CheckBox != null) {
                t1CheckBox.setChecked("Y".equals(this.orderInputModel.t1_session));
            }
            if (invalidCheckBox != null) {
                invalidCheckBox.setChecked("HOLD".equals(this.orderInputModel.hold_release_condition));
            }

            // Condition code "SL" enables the inline stop-loss trigger field and ticks its
            // checkbox. Any other code disables the field and unticks the checkbox.
            if (this.orderInputModel.condition_code != null && this.orderInputModel.condition_code.equals("SL")) {
                if (this.slTriggerPriceEditText != null) {
                    this.slTriggerPriceEditText.setEnabled(true);
                    this.slTriggerPriceEditText.setAlpha(1.0f);
                }
                if (slTriggerPriceCheckBox != null) {
                    slTriggerPriceCheckBox.setChecked(true);
                }

            } else {
                if (this.slTriggerPriceEditText != null) {
                    this.slTriggerPriceEditText.setEnabled(false);
                    this.slTriggerPriceEditText.setAlpha(0.5f);
                }
                if (slTriggerPriceCheckBox != null) {
                    slTriggerPriceCheckBox.setChecked(false);
                }
            }

            // The inline stop-loss field and triggerPriceEditText both display trigger_price, so
            // they always show the same value after a redraw.
            if (this.slTriggerPriceEditText != null) {
                this.slTriggerPriceEditText.setText(this.getOrderInputModel().trigger_price);
            }

            {
                // When stop-limit price is not visible, INVISIBLE is used rather than GONE, so the
                // hidden views still take up their space and the condition panel keeps its layout.
                if (m.getUserSetting().ConditionSLVisible()) {
                    if (this.stopLimitPriceCaptionTextView != null) {
                        this.stopLimitPriceCaptionTextView.setVisibility(View.VISIBLE);
                    }
                    if (this.stopLimitPriceEditText != null) {
                        this.stopLimitPriceEditText.setVisibility(View.VISIBLE);
                    }
                    if (this.stopLimitPriceHelpButton != null) {
                        this.stopLimitPriceHelpButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.stopLimitPriceCaptionTextView != null) {
                        this.stopLimitPriceCaptionTextView.setVisibility(View.INVISIBLE);
                    }
                    if (this.stopLimitPriceEditText != null) {
                        this.stopLimitPriceEditText.setVisibility(View.INVISIBLE);
                    }
                    if (this.stopLimitPriceHelpButton != null) {
                        this.stopLimitPriceHelpButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // This block and the one below run outside the model-null check above. They override the
        // condition button for one host package and set the final enabled state of Buy, Sell and
        // the price steppers.
        if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
            this.conditionPanelButton.setEnabled(true);
            this.conditionPanelButton.setAlpha(1.0f);
            this.conditionPanelButton.setVisibility(View.VISIBLE);
        }

        // An empty product code disables Buy, Sell and price stepping, whatever was decided
        // earlier. Otherwise the action-code and order-type rules are applied again, so this block
        // determines the state the user sees.
        if (this.orderInputModel.product_code.isEmpty()) {
            this.buyButton.setEnabled(false);
            this.buyButton.setAlpha(0.5f);
            this.sellButton.setEnabled(false);
            this.sellButton.setAlpha(0.5f);
            this.plusPriceButton.setEnabled(false);
            this.plusPriceButton.setAlpha(0.5f);
            this.minusPriceButton.setEnabled(false);
            this.minusPriceButton.setAlpha(0.5f);

        } else {
            boolean buyEnabled = !"11".equals(this.orderInputModel.enabled_order_action);
            boolean sellEnabled = !"10".equals(this.orderInputModel.enabled_order_action);
            boolean priceEnabled = PriceTickCalculator.isPriceInputEnabled(this.orderInputModel.order_type);
            this.buyButton.setEnabled(buyEnabled);
            this.buyButton.setAlpha(buyEnabled ? 1.0f : 0.5f);
            this.sellButton.setEnabled(sellEnabled);
            this.sellButton.setAlpha(sellEnabled ? 1.0f : 0.5f);
            this.plusPriceButton.setEnabled(priceEnabled);
            this.plusPriceButton.setAlpha(priceEnabled ? 1.0f : 0.5f);
            this.minusPriceButton.setEnabled(priceEnabled);
            this.minusPriceButton.setAlpha(priceEnabled ? 1.0f : 0.5f);

        }

        boolean hk_mode = ExtendedApplication.loggedIn;
    }

    /**
     * Full redraw. The exchange label is written again after refreshOrderInputView.
     */
    public void refreshView() {
        this.refreshOrderInputView(false);
        this.exchangeSelectButton.setText(this.orderInputModel.exchange_code);
    }


    /**
     * Shows exactly one of the two panels. No view is added or removed; only visibility changes.
     */
    public final void showConditionPanel(boolean show) {
        if (show) {
            this.mainView.setVisibility(View.GONE);
            this.conditionView.setVisibility(View.VISIBLE);
        } else {
            this.mainView.setVisibility(View.VISIBLE);
            this.conditionView.setVisibility(View.GONE);
        }
    }

    public ProductSearchDialog orderInputPresenter;

    @Override
    public final void onClick(View v) {

        quote_enq_response_trade_info trade_info = tradeInfo;

        // Every click first copies the typed price, quantity and stop-loss trigger into the model,
        // so values the user has not yet committed by focus loss or an editor action are included
        // in the action that follows.
        this.readFieldsIntoModel();

        if (v == this.closeButton) {
            FragmentTransaction
                    fragmentTransaction = this.getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            fragmentTransaction.commit();
            // Clearing the static handle after removing the fragment makes the next showOrderInput
            // create a new instance instead of reusing this one.
            OrderInputFragment.sharedInstance = null;

        } else if (v == this.minusQtyButton) {
            // Minus buttons pass 1 and plus buttons pass 0 to the model's step methods, while
            // readFieldsIntoModel passes 2. The model applies the change and the redraw shows it.
            this.getOrderInputModel().updateQty(1);
            this.refreshView();

        } else if (v == this.plusQtyButton) {
            this.getOrderInputModel().updateQty(0);
            this.refreshView();

        } else if (v == this.minusPriceButton) {
            this.getOrderInputModel().updatePrice(1);
            this.refreshView();

        } else if (v == this.plusPriceButton) {
            this.getOrderInputModel().updatePrice(0);
            this.refreshView();

        } else if (v == this.exchangeSelectButton) {
            boolean hk_mode = ExtendedApplication.loggedIn;

            TradeSession lm = TradeSession.instance;

            // Two passes over the exchange master: the first counts the eligible exchanges and the
            // second fills an array of that size. Both skip exchanges whose disallow_order_input
            // is "Y", and for one host package also skip HKEX. The two conditions must stay
            // identical. For example, HKEX, SHA marked "Y" and SZA give the two items HKEX and SZA
            // in other packages.
            int validCount = 0;
            for (int i = 0; i < lm.getExchangeMaster().exchange.size(); i++) {
                String disallowOrderInputKey = lm.getExchangeMaster().exchange.get(i).disallow_order_input;
                if (disallowOrderInputKey != null && disallowOrderInputKey.equals("Y")) {
                } else if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                    if (lm.getExchangeMaster().exchange.get(i).exchange_code.equals("HKEX")) {
                    } else validCount += 1;
                } else validCount += 1;
            }
            String[] items_array = new String[validCount];
            int index = 0;

            for (int i = 0; i < lm.getExchangeMaster().exchange.size(); i++) {
                String disallowOrderInputKey = lm.getExchangeMaster().exchange.get(i).disallow_order_input;
                if (disallowOrderInputKey != null && disallowOrderInputKey.equals("Y")) {
                } else if (this.getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                    if (lm.getExchangeMaster().exchange.get(i).exchange_code.equals("HKEX")) {
                    } else {
                        items_array[index] = lm.getExchangeMaster().exchange.get(i).exchange_code;
                        index++;
                    }
                } else {
                    items_array[index] = lm.getExchangeMaster().exchange.get(i).exchange_code;
                    index++;
                }
            }

            // The dialog lists the exchange codes. The listener receives the same array and maps
            // the tapped index back to a code.
            OrderOptionClickListener optionListener = new OrderOptionClickListener(this, items_array, 4);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(items_array, optionListener);
            builder.show();

        } else if (v == this.orderValiditySelectButton) {
            // Validity options are filtered for the current exchange. Titles are shown and codes
            // are handed to the listener, and both lists are built in the same loop, so index i
            // refers to the same option in each.
            ArrayList<OrderValidity> items = ListFilter.filterArray(this.getDefaultOrderValidity(), this.getOrderValidityFilter());
            List<String> items_titles_list = new ArrayList<String>();
            List<String> items_code_list = new ArrayList<String>();
            for (OrderValidity order_validity : items) {
                String code = order_validity.value;
                String title = order_validity.title;
                items_code_list.add(code);
                items_titles_list.add(title);
            }
            String[] items_titles_array = items_titles_list.toArray(new String[items_titles_list.size()]);
            String[] items_code_array = items_code_list.toArray(new String[items_code_list.size()]);
            OrderOptionClickListener optionListener = new OrderOptionClickListener(this, items_code_array, 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(items_titles_array, optionListener);
            builder.show();

        } else if (v == this.orderTypeSelectButton) {
            // Order types come from the exchange master for the model's exchange. Titles use the
            // same key derivation as the order-type label.
            ArrayList<exchange_master_response_exchange_order_type> items = ListFilter.filterArray(TradeSession.instance.getExchangeMaster().getExchangeOrderType(this.getOrderInputModel().exchange_code), this.getExchangeOrderTypeFilter());
            List<String> items_titles_list = new ArrayList<String>();
            List<String> items_code_list = new ArrayList<String>();

            for (exchange_master_response_exchange_order_type order_history : items) {
                String code = order_history.ordertype;
                if (code == null || code.equals("")) {
                    code = "PL";
                }
                if (code.contains(" ")) {
                    code = code.replace(" ", "_");
                }
                String langKey = "orderhistory_type_" + code;
                String title = LanguageManager.instance.localizeString(langKey);
                // The code stored for selection is the raw ordertype, not the normalised key, so
                // an empty or spaced type reaches the model unchanged.
                code = order_history.ordertype;
                items_code_list.add(code);
                items_titles_list.add(title);
            }

            String[] items_titles_array = items_titles_list.toArray(new String[items_titles_list.size()]);
            String[] items_code_array = items_code_list.toArray(new String[items_code_list.size()]);

            OrderOptionClickListener optionListener = new OrderOptionClickListener(this, items_code_array, 1);

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_Holo_Dialog);

            builder.setItems(items_titles_array, optionListener);
            builder.show();

        } else if (v == this.orderExpiryDateButton) {
            TradeSession lm = TradeSession.instance;
            // The furthest selectable expiry day starts from a user setting. When the
            // holiday-inclusive setting is positive, it becomes holidays plus weekend days minus
            // one, parsed from exchange data. For example, "2" and "3" give 4.
            int offsetDay = lm.getUserSetting().OrderExpiryDateOffset();
            int offsetIncHolidayNumber = lm.getUserSetting().OrderExpiryDateOffsetIncHoliday();
            if (offsetIncHolidayNumber > 0) {
                String exchange = getOrderInputModel().exchange_code;
                String holiday = lm.getExchangeHolidayCount().getExchangeHolidayCount(exchange);
                String weekend = lm.getExchangeHolidayCount().getDay_offset();
                offsetDay = Integer.parseInt(holiday) + Integer.parseInt(weekend) - 1;
            }
            int minDayOfWeek = 0;
            // For GTW the date range comes from getDaysUntilWeekday with 2 for the minimum and 6
            // for the maximum. If the minimum is not below the maximum, it drops to 0 so the
            // picker's range stays non-empty.
            if ("GTW".equals(this.orderInputModel.order_validity)) {
                minDayOfWeek = AppUtils.getDaysUntilWeekday(2);
                offsetDay = AppUtils.getDaysUntilWeekday(6);
                if (minDayOfWeek >= offsetDay) {
                    minDayOfWeek = 0;
                }
            }
            boolean receivedMap = ExtendedApplication.loggedIn;

            DateSetListener listener = new DateSetListener(1, this);
            AppUtils.showDatePicker(this.getActivity(), listener, minDayOfWeek, offsetDay);

        } else if (v == this.conditionPanelButton) {
            // Takes a backup of the condition settings before showing the condition panel, so
            // Cancel can restore them.
            this.getOrderInputModel().backupConditionOrderSetting();
            this.showConditionPanel(true);

        } else if (v == this.buyButton) {
            boolean result = ExtendedApplication.loggedIn;

            // Buy and Sell differ only in bs_flag. Each checks the expiry date, points
            // TradeSession's callback here so onResponse sees the result, normalises the model
            // with validInput, and passes the model itself to the confirmation dialog.
            if (!this.validateExpiryDate()){
                return;
            }

            TradeSession lm = TradeSession.instance;
            lm.setCallback(this);
            OrderInputOrderModel model = this.getOrderInputModel();
            model.bs_flag = "B";
            model.validInput();

            OrderConfirmationDialog.newInstance(this.orderInputModel, "0").show(this.getFragmentManager(), "");
        } else if (v == this.sellButton) {
            boolean result = ExtendedApplication.loggedIn;

            if(!this.validateExpiryDate()){
                return;
            }

            TradeSession lm = TradeSession.instance;
            lm.setCallback(this);
            OrderInputOrderModel model = this.getOrderInputModel();
            model.bs_flag = "S";
            model.validInput();

            OrderConfirmationDialog.newInstance(this.orderInputModel, "0").show(this.getFragmentManager(), "");

        } else if (v == this.cancelConditionButton) {
            // Cancel hides the panel and restores the settings backed up when the panel was
            // opened.
            this.showConditionPanel(false);
            this.getOrderInputModel().restoreConditionOrderSetting();
            this.refreshView();

        } else if (v == this.okConditionButton) {
            // OK saves the current condition code together with the raw trigger and stop-limit
            // text. These fields are never saved on editor actions, only here.
            this.showConditionPanel(false);
            this.getOrderInputModel().saveConditionOrderSetting(
                    this.getOrderInputModel().condition_code,
                    this.triggerPriceEditText.getText().toString(),
                    this.stopLimitPriceEditText.getText().toString());
            this.refreshView();

        } else if (v == this.orderTypeHelpButton) {
            // Each help button opens the same web view with a different content URL taken from
            // ExtendedApplication. The back button is shown and the drawer button hidden.
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.orderTypeUrl);
            this.getActivity().startActivity(intent);

        } else if (v == this.conditionHelpButton) {
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.conditionUrl);
            this.getActivity().startActivity(intent);

        } else if (v == this.triggerPriceHelpButton) {
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.conditionUrlAlt);
            this.getActivity().startActivity(intent);

        } else if (v == this.stopLimitPriceHelpButton) {
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.conditionUrlDefault);
            this.getActivity().startActivity(intent);

        } else if (v == this.conditionSelectButton) {
            // Condition types are the defaults narrowed by the user-setting filter.
            // getConditionOrderTypeFilter falls back to the default filter if reading the setting
            // throws.
            ArrayList<OrderHistoryType> items = ListFilter.filterArray(OrderHistoryType.getDefault(), getConditionOrderTypeFilter());
            List<String> items_titles_list = new ArrayList<String>();
            List<String> items_code_list = new ArrayList<String>();
            for (OrderHistoryType order_history : items) {

                String code = order_history.value;
                String title = order_history.title;
                items_code_list.add(code);
                items_titles_list.add(title);
            }
            String[] items_titles_array = items_titles_list.toArray(new String[items_titles_list.size()]);
            String[] items_code_array = items_code_list.toArray(new String[items_code_list.size()]);
            OrderOptionClickListener optionListener = new OrderOptionClickListener(this, items_code_array, 2);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_Holo_Dialog);
            builder.setItems(items_titles_array, optionListener);
            builder.show();

        } else if (v == this.currencySelectButton) {
            // A currency list is built only when trade information with settlement currencies is
            // present.
            if (trade_info != null) {
                ArrayList<quote_enq_response_trade_info_settle_ccy> exchange_ccys = trade_info.settle_ccys;
                if (exchange_ccys != null) {
                    String[] items_array = new String[exchange_ccys.size()];
                    for (int i = 0; i < trade_info.settle_ccys.size(); i++) {
                        items_array[i] = trade_info.settle_ccys.get(i).settle_ccy_value;
                    }
                    OrderOptionClickListener optionListener = new OrderOptionClickListener(this, items_array, 3);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), android.R.style.Theme_Holo_Dialog);
                    builder.setItems(items_array, optionListener);
                    builder.show();
                }
            }
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        boolean isValid = false;

        // A search or done action, or an Enter key event, counts as submitting. Only the six text
        // fields handled below are considered.
        isValid |= actionId == EditorInfo.IME_ACTION_SEARCH;
        isValid |= actionId == EditorInfo.IME_ACTION_DONE;
        isValid |= event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

        if (isValid &&
                (v == this.productSelectEditText ||
                        v == this.priceEditText ||
                        v == this.qtyEditText ||
                        v == this.triggerPriceEditText ||
                        v == this.stopLimitPriceEditText ||
                        v == this.slTriggerPriceEditText)) {
            EditText editText = (EditText) v;

            AppContext.hideKeyboard(editText);

            String text = editText.getText().toString();
            // Blank text returns false, so the event is not consumed and nothing is written to the
            // model.
            if (StringUtils.isBlank(text)) {
                return false;
            }

            // A submitted product code starts a quote reload. Price and quantity are committed
            // together by readFieldsIntoModel. Trigger and stop-limit text waits for the condition
            // panel's OK button.
            if (v == this.productSelectEditText) {
                this.onProductCodeEntered(text);
            } else if (v == this.priceEditText) {
                this.readFieldsIntoModel();
            } else if (v == this.qtyEditText) {
                this.readFieldsIntoModel();
            } else if (v == this.triggerPriceEditText) {

            } else if (v == this.stopLimitPriceEditText) {

            } else if (v == this.slTriggerPriceEditText) {
                this.getOrderInputModel().trigger_price = this.slTriggerPriceEditText.getText().toString().trim();
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // When a product, price or quantity field gains focus, its text is cleared so the user
        // types a fresh value, except in hit-ticks mode. The model is not changed at this point.
        if (hasFocus) { // on get focus of the view
            if (v == this.productSelectEditText || v == this.priceEditText || v == this.qtyEditText) {
                if (this.getOrderInputModel() != null && !this.getOrderInputModel().useHitTicksMode) {
                    EditText et = (EditText) v;
                    et.setText("");
                }
            }
        } else { //on loss focus of the view
            // On focus loss of an enabled field, price and quantity are read back. A field that
            // was focused and then left empty therefore writes "" into the model.
            if (v.isEnabled()) {
                if (v == this.priceEditText) {
                    this.readFieldsIntoModel();
                } else if (v == this.qtyEditText) {
                    this.readFieldsIntoModel();
                } else if (v == this.slTriggerPriceEditText) {
                    this.getOrderInputModel().trigger_price = this.slTriggerPriceEditText.getText().toString().trim();
                }
            }
        }
    }

    /**
     * Copies the price, quantity and stop-loss trigger text into the model, trimmed, and calls the
     * model's update methods with 2. The inner catch covers a layout without the stop-loss field.
     * The outer catch covers calls made before the views exist.
     */
    public final void readFieldsIntoModel() {
        try {
            OrderInputOrderModel m = this.getOrderInputModel();
            String previousQty = m.qty;
            m.price = this.priceEditText.getText().toString().trim();
            m.qty = this.qtyEditText.getText().toString().trim();
            m.updatePrice(2);
            m.updateQty(2);
            try {
                m.trigger_price = this.slTriggerPriceEditText.getText().toString().trim();
                m.updateTriggerPrice(2);
            } catch (Throwable t) {
                t.printStackTrace();
            }

        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    /**
     * This setter and the ones below write straight into the model without redrawing, so the new
     * value appears only after the next refreshView or refreshOrderInputView.
     */
    public void setT1EnableCheckBoxFromQuotePrice(String t1_session) {
        this.orderInputModel.t1_session = t1_session;
    }

    public void setInvalidEnableCheckBoxFromQuotePrice(String hold_release_condition) {
        this.orderInputModel.hold_release_condition = hold_release_condition;
    }

    public void setContractSizeFromQuotePrice(String contract_size) {
        this.orderInputModel.contract_size = contract_size;
    }

    public void setPsCodeFromQuotePrice(String ps_code) {
        this.orderInputModel.ps_code = ps_code;
    }

    /**
     * Replaces whatever is in the container with this fragment, using the source fragment's
     * manager. If the source is not attached, its manager is null and nothing happens, leaving
     * sharedInstance set but not shown.
     */
    public final void attachToFragment(Fragment fromFragment, int fragmentContainer) {
        if (fromFragment.getFragmentManager() != null) {
            FragmentTransaction ft = fromFragment.getFragmentManager().beginTransaction();
            ft.replace(fragmentContainer, this);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
        }
    }

    /**
     * Builds an empty model for the given exchange with the default action code and reset
     * exchange-dependent fields.
     */
    public OrderInputOrderModel createModelForExchange(String exchange_code) {
        OrderInputOrderModel m = new OrderInputOrderModel();
        m.exchange_code = exchange_code;
        m.enabled_order_action = "12";
        m.resetExchange();
        return m;
    }

    public final void onProductCodeEntered(String codeString) {
        // Focus is dropped after entry unless hit-ticks mode is on, which lets later quote updates
        // reach the form.
        if (!this.getOrderInputModel().useHitTicksMode) {
            this.productSelectEditText.clearFocus();
        }

        String exchange = this.getOrderInputModel().exchange_code;

        try {
            // A-share codes are zero-padded to six digits
            if ("SHA".equals(exchange) || "SZA".equals(exchange)) {
                if (codeString.length() <= 6) {
                    // Left-pads with zeros up to six characters. For example, "1" gives a
                    // five-character pad and becomes "000001", and a six-character code gets an
                    // empty pad.
                    codeString = new String(new char[6 - codeString.length()]).replace("\0", "0") + codeString;
                }
            }
        } catch (Throwable t) {
        }

        try {
            // The old product's name and price are cleared before the reload, so the previous
            // product's values are not shown during the request. The price field is set to the
            // name, which is now empty.
            this.orderInputModel.product_name = "";
            this.productNameTextView.setText("");

            String price = "";
            this.orderInputModel.price = price;
            this.priceEditText.setText(this.orderInputModel.product_name);

        } catch (Throwable t) {
        }

        // The reload broadcast and the recent-search entry both use the model's current exchange.
        this.broadcastQuoteReload(this.getOrderInputModel().exchange_code, codeString);
        RecentSearchStore.instance.addRecent(this.getOrderInputModel().exchange_code, codeString);
    }

    /**
     * Sends the "AYQuoteReload" broadcast carrying the stock code and exchange under their extra
     * keys. The exchange extra is read from the model.
     */
    public void broadcastQuoteReload(String exchange, String code) {
        String quoteReloadKey = "AYQuoteReload";
        String stockCodeKey = "AYStockCode";
        String exchangeCodeKey = "AYExchangeCode";
        AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent(quoteReloadKey, stockCodeKey, code, exchangeCodeKey, this.getOrderInputModel().exchange_code));
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // T1 maps to "Y" or "N". The redraw uses noUpdateUI true, so typed text survives the
        // toggle.
        if (buttonView == this.t1CheckBox) {
            if (isChecked) {
                this.orderInputModel.t1_session = "Y";
            } else {
                this.orderInputModel.t1_session = "N";
            }
            this.refreshOrderInputView(true);
        } else if (buttonView == this.slTriggerPriceCheckBox) {
            // Ticking stop-loss sets condition "SL" and disables the invalid-hold checkbox.
            // Unticking clears the condition and trigger price and re-enables it. The invalid
            // branch below does the reverse, so the two options never stay enabled together.
            if (isChecked) {
                this.orderInputModel.condition_code = "SL";
                if (this.invalidCheckBox != null) {
                    this.invalidCheckBox.setEnabled(false);
                    this.invalidCheckBox.setAlpha(0.5f);
                }

            } else {
                this.orderInputModel.condition_code = "";
                this.orderInputModel.trigger_price = "";
                if (this.invalidCheckBox != null) {
                    this.invalidCheckBox.setEnabled(true);
                    this.invalidCheckBox.setAlpha(1.0f);
                }
            }
            refreshOrderInputView(true);
        } else if (buttonView == this.keepSettingCheckBox) {
            // The keep-setting flag only changes how onResponse resets quantity. It needs no
            // redraw.
            if (isChecked) {
                this.keepSettingEnabled = true;
            } else {
                this.keepSettingEnabled = false;
            }
        } else if (buttonView == this.invalidCheckBox) {
            // The hold state maps to "HOLD" or "N". No redraw follows, unlike the other
            // checkboxes, so other widgets update only on the next refresh.
            if (isChecked) {
                this.orderInputModel.hold_release_condition = "HOLD";
                //disable the SL panel for condition order
                if (this.slTriggerPriceCheckBox != null) {
                    this.slTriggerPriceCheckBox.setEnabled(false);
                    this.slTriggerPriceCheckBox.setAlpha(0.5f);
                }

            } else {
                this.orderInputModel.hold_release_condition = "N";
                //enable the SL panel for condition order
                if (this.slTriggerPriceCheckBox != null) {
                    this.slTriggerPriceCheckBox.setEnabled(true);
                    this.slTriggerPriceCheckBox.setAlpha(1.0f);
                }
            }
        }


    }

    /**
     * The validity filter depends on the model's exchange, so the offered validities change
     * whenever the exchange changes.
     */
    public ListFilter.ListFilterInterface getOrderValidityFilter() {
        TradeSession tm = TradeSession.instance;

        return tm.getUserSetting().getSeOrderValidityFilter(getOrderInputModel().exchange_code);
    }

    public ListFilter.ListFilterInterface getExchangeOrderTypeFilter() {
        return ListFilter.getDefault();
    }

    public OrderValidity[] getDefaultOrderValidity() {
        return OrderValidity.getDefault();
    }

    public ListFilter.ListFilterInterface getConditionOrderTypeFilter() {
        try {
            TradeSession tm = TradeSession.instance;
            return tm.getUserSetting().getConditionOrderTypesFilter();
        } catch (Throwable t) {
            return ListFilter.getDefault();
        }
    }

    @Override
    public final void onProductSelected(product_lite_response_product product) {
        String product_name = product.name;
        String product_code = product.product_code;
        String exchange_code = product.exchange_code;

        TradeSession tm = TradeSession.instance;
        // The user setting chooses one of two paths for a picked product. The first broadcasts a
        // plain reload, posts a delayed quote request and requests the product's tick data. The
        // second posts a short quote request with an extra map entry and schedules a UiTask on the
        // main thread 300 ms later.
        if (tm.getUserSetting().shouldApplyPriceFilterAfterSearch(exchange_code)) {
            AppContext.getGlobalContext().sendBroadcast(new Intent("AYQuoteReload"));

            HashMap receivedMap = PriceFeed.buildQuoteParams(exchange_code, product_code, product_name);
            PriceFeed.getInstance().postQuoteDelayed(receivedMap);

            PriceTickCalculator.requestProduct(exchange_code, product_code);
        } else {

            HashMap map = PriceFeed.buildQuoteParams(exchange_code, product_code, product_name);
            map.put(10002, "QUOTE_LOCAL_NON_BLOCK");
            PriceFeed.getInstance().postQuoteShort(map);

            ExtendedApplication.instance.runOnMainThread(
                    new UiTask(this, product_code, exchange_code, 6), 300L);
        }


    }

    @Override
    public final void onSearchText(String text) {

    }

}
