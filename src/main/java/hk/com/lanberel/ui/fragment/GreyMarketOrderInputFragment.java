/*
 * Runs an order-entry screen built from two stacked panels, a main order form and a
 * condition-order form. Both panels are inflated once into a cached vertical root layout, and
 * setConditionPanelVisible swaps between them. Typed values flow from the edit fields into one
 * shared OrderInputOrderModel through readInputFields, which runs on clicks, editor actions and
 * focus loss. refreshView then writes the model back into every widget and decides which controls
 * are enabled, so it needs onCreateView to have built the widgets first. Buy and sell register the
 * fragment as the TradeSession callback before opening the confirmation dialog, so onResponse can
 * reset the order and redraw when a reply carries an order number.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseFragment;

import app.util.AppContext;
import app.util.PriceFormatter;

import app.order.confirm.OrderConfirmationDialog;

import format.NumberFormatter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.xml.model.ListFilter;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.exchange_master_response_exchange_order_type;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.Iterator;

import app.trade.ui.GreyMarketDateListener;
import app.trade.ui.GreyMarketInputWatcher;
import app.trade.ui.MultiFilterCallback;
import app.trade.ui.OrderOptionDialogListener;

import app.quote.util.DecimalInputFilter;
import app.quote.util.OrderHistoryType;
import app.quote.util.OrderValidity;

import price.OrderTypeRules;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.LanguageManager;

import text.StringUtils;

/**
 * Acts as its own click, focus, editor-action and TradeSession response listener, so each handler
 * compares the incoming view against the stored widget fields to choose a branch.
 */
public class GreyMarketOrderInputFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, ResponseCallback {
    public static final int DEFAULT_ZERO = 0;
    public Button conditionSelectButton;
    public TextView triggerPriceCaptionTextView;
    public TextView stopLimitPriceCaptionTextView;
    public ImageButton conditionHelpButton;
    public ImageButton triggerPriceHelpButton;
    public ImageButton stopLimitPriceHelpButton;
    public EditText triggerPriceEditText;
    public EditText stopLimitPriceEditText;
    public ImageButton orderTypeHelpButton;
    public ImageButton minusQtyButton;
    public ImageButton plusQtyButton;
    public ImageButton minusPriceButton;
    public ImageButton plusPriceButton;
    public Button exchangeSelectButton;
    public Button currencySelectButton;
    public EditText priceEditText;
    public EditText qtyEditText;
    public TextView productSelectTextView;
    public TextView productNameTextView;
    public TextView totalAmountTextView;
    public Button orderValiditySelectButton;
    public Button orderTypeSelectButton;
    public Button orderExpiryDateSelectButton;
    public Button conditionPanelButton;
    public ImageView conditionEnabledMarker;
    public Button buyButton;
    public Button sellButton;
    public Button cancelConditionButton;
    public Button okConditionButton;
    /**
     * The two panel views and rootLayout stay in these fields after the first onCreateView, so
     * later calls reuse them instead of inflating again.
     */
    public View orderInputView = null;
    public View conditionInputView = null;
    public LinearLayout rootLayout = null;
    /**
     * Created lazily by getOrderInputModel; refreshView reads this field directly and skips its
     * model-driven part while it is still null.
     */
    public OrderInputOrderModel orderInputModel = null;

    @Override
    public final void setupViews() {
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Every click first copies the typed price and quantity into the model and hides the keyboard,
     * then dispatches on which widget was pressed; the exchange button has an empty branch, and
     * unknown views fall through with no action.
     */
    @Override
    public final void onClick(View v) {
        int dayOffset = 0;
        // Runs before any branch so that step buttons, dialogs and buy or sell act on what is
        // currently typed, not on the last value the model held.
        readInputFields();
        AppContext.hideKeyboard(v);
        if (v == this.minusQtyButton) {
            // The minus quantity button passes 1 and the plus button passes 0; the model applies
            // the step, and refreshView redraws the field from the model.
            getOrderInputModel().updateQty(1);
            refreshView();
        } else if (v == this.plusQtyButton) {
            getOrderInputModel().updateQty(0);
            refreshView();
        } else if (v == this.minusPriceButton) {
            // Same pattern for price: minus passes 1, plus passes 0, and the redraw shows the
            // stepped value.
            getOrderInputModel().updatePrice(1);
            refreshView();
        } else if (v == this.plusPriceButton) {
            getOrderInputModel().updatePrice(0);
            refreshView();
        } else if (v == this.exchangeSelectButton) {
        } else if (v == this.orderValiditySelectButton) {
            // Builds parallel title and value arrays from the filtered validity list, so item i in
            // the dialog maps to value i when the listener receives the choice.
            ArrayList<OrderValidity> orderValidityArrayList = ListFilter.filterArray(getDefaultOrderValidity(), getOrderValidityFilter());
            ArrayList<String> titleArrayList = new ArrayList();
            ArrayList<String> valueArrayList = new ArrayList();
            Iterator i$ = orderValidityArrayList.iterator();
            while (i$.hasNext()) {
                OrderValidity c = (OrderValidity) i$.next();
                valueArrayList.add(c.value);
                titleArrayList.add(c.title);
            }
            String[] titleArray = titleArrayList.toArray(new String[titleArrayList.size()]);
            String[] valueArray = valueArrayList.toArray(new String[valueArrayList.size()]);
            // The listener gets this fragment, the code values and tag 0; the order-type and
            // condition lists below use tags 1 and 2 with the same listener class.
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog).setItems(titleArray, new OrderOptionDialogListener(this, valueArray, 0)).show();
        } else if (v == this.orderTypeSelectButton) {
            // Order types come from the session's exchange master for the model's current exchange
            // code, so the offered list changes with the exchange.
            ArrayList<exchange_master_response_exchange_order_type> orderTypeArrayList = ListFilter.filterArray(TradeSession.instance.getExchangeMaster().getExchangeOrderType(getOrderInputModel().exchange_code), getExchangeOrderTypeFilter());
            ArrayList<String> titleArrayList2 = new ArrayList();
            ArrayList<String> valueArrayList2 = new ArrayList();
            Iterator i$2 = orderTypeArrayList.iterator();
            while (i$2.hasNext()) {
                exchange_master_response_exchange_order_type c2 = (exchange_master_response_exchange_order_type) i$2.next();
                // The raw code, even if null or empty, is stored as the value; only the title gets
                // the fallback below.
                valueArrayList2.add(c2.ordertype);
                String orderType = c2.ordertype;
                // Label fallback: a null or empty code is shown as "PL", and spaces become
                // underscores, so a code "A B" looks up the key "orderhistory_type_A_B".
                if (c2.ordertype == null || c2.ordertype.equals("")) {
                    orderType = "PL";
                }
                if (orderType.contains(" ")) {
                    orderType = orderType.replace(" ", "_");
                }
                titleArrayList2.add(LanguageManager.INSTANCE.localizeString("orderhistory_type_" + orderType));
            }
            String[] titleArray2 = titleArrayList2.toArray(new String[titleArrayList2.size()]);
            String[] valueArray2 = valueArrayList2.toArray(new String[valueArrayList2.size()]);
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog).setItems(titleArray2, new OrderOptionDialogListener(this, valueArray2, 1)).show();
        } else if (v == this.orderExpiryDateSelectButton) {
            TradeSession ts = TradeSession.instance;
            // Default upper bound for the date picker comes straight from the user setting; the
            // holiday rule below can replace it.
            int maxOffSet = ts.getUserSetting().OrderExpiryDateOffset();
            // When holidays count toward the offset, the bound becomes day offset plus holiday
            // count minus one, e.g. offset "5" and count "2" give 6; both strings go through
            // parseInt, so non-numeric text throws here.
            if (ts.getUserSetting().OrderExpiryDateOffsetIncHoliday() > 0) {
                String fromDate = ts.getExchangeHolidayCount().getExchangeHolidayCount(getOrderInputModel().exchange_code);
                String offset = ts.getExchangeHolidayCount().getDay_offset();
                int holidayCount = Integer.parseInt(fromDate);
                maxOffSet = Integer.parseInt(offset) + holidayCount - 1;
            }
            // For GTW the bound is replaced by the days-until value for argument 6, and the start
            // offset is the value for argument 2 only when that is strictly smaller; otherwise the
            // start stays 0.
            if ("GTW".equals(this.orderInputModel.order_validity)) {
                int firstDay = AppUtils.getDaysUntilWeekday(2);
                maxOffSet = AppUtils.getDaysUntilWeekday(6);
                if (firstDay < maxOffSet) {
                    dayOffset = firstDay;
                }
            }
            // The picker calls back into this fragment through GreyMarketDateListener with the
            // chosen date inside the computed range.
            AppUtils.showDatePicker(getActivity(), new GreyMarketDateListener(this), dayOffset, maxOffSet);
        } else if (v == this.conditionPanelButton) {
            // Snapshots the current condition settings before showing the panel, so Cancel can
            // restore exactly what was there.
            getOrderInputModel().backupConditionOrderSetting();
            setConditionPanelVisible(true);
        } else if (v == this.buyButton) {
            // A GTD or GTW order with no expiry date stops here after showing a message; nothing
            // else is changed.
            if (!validateExpiryDate()) {
                return;
            }
            TradeSession ts1 = TradeSession.instance;
            // Registers this fragment as the session callback before the confirmation dialog
            // opens, so a later reply reaches onResponse.
            ts1.setCallback(this);
            OrderInputOrderModel orderInputModel = getOrderInputModel();
            orderInputModel.bs_flag = "B";
            // validInput runs on the model after bs_flag is set; the dialog is then given
            // this.orderInputModel, which is the same object getOrderInputModel returned.
            orderInputModel.validInput();
            OrderConfirmationDialog.newInstance(this.orderInputModel, "0").show(getFragmentManager(), "");
        } else if (v == this.sellButton) {
            if (!validateExpiryDate()) {
                return;
            }
            TradeSession ts12 = TradeSession.instance;
            ts12.setCallback(this);
            OrderInputOrderModel orderInputModel2 = getOrderInputModel();
            orderInputModel2.bs_flag = "S";
            orderInputModel2.validInput();
            OrderConfirmationDialog.newInstance(this.orderInputModel, "0").show(getFragmentManager(), "");
        } else if (v == this.cancelConditionButton) {
            // Cancel hides the panel and brings back the snapshot taken when it was opened,
            // discarding edits to condition, trigger or stop price.
            setConditionPanelVisible(false);
            getOrderInputModel().restoreConditionOrderSetting();
            refreshView();
        } else if (v == this.okConditionButton) {
            setConditionPanelVisible(false);
            // OK saves the model's current condition code together with the raw text of both price
            // fields, then refreshView redraws both panels from the model.
            getOrderInputModel().saveConditionOrderSetting(getOrderInputModel().condition_code, this.triggerPriceEditText.getText().toString(), this.stopLimitPriceEditText.getText().toString());
            refreshView();
        } else if (v == this.orderTypeHelpButton) {
            // Each help button opens the same web-view activity with back buttons shown and the
            // drawer button hidden; only the content URL differs.
            Intent intent = new Intent(getActivity(), SecWebViewActivity.class);
            intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.orderTypeHelpUrl);
            getActivity().startActivity(intent);
        } else if (v == this.conditionHelpButton) {
            Intent intent2 = new Intent(getActivity(), SecWebViewActivity.class);
            intent2.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent2.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent2.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent2.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.conditionHelpUrl);
            getActivity().startActivity(intent2);
        } else if (v == this.triggerPriceHelpButton) {
            Intent intent3 = new Intent(getActivity(), SecWebViewActivity.class);
            intent3.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent3.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent3.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent3.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.triggerPriceHelpUrl);
            getActivity().startActivity(intent3);
        } else if (v == this.stopLimitPriceHelpButton) {
            Intent intent4 = new Intent(getActivity(), SecWebViewActivity.class);
            intent4.putExtra(ActionBarFragment.backButtonVisibleKey, true);
            intent4.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
            intent4.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
            intent4.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.stopLimitPriceHelpUrl);
            getActivity().startActivity(intent4);
        } else if (v == this.conditionSelectButton) {
            // Condition choices come from the default order-history types after filtering, with
            // tag 2 for the listener.
            ArrayList<OrderHistoryType> conditionArrayList = ListFilter.filterArray(OrderHistoryType.getDefault(), getConditionOrderTypeFilter());
            ArrayList<String> titleArrayList3 = new ArrayList();
            ArrayList<String> valueArrayList3 = new ArrayList();
            Iterator i$3 = conditionArrayList.iterator();
            while (i$3.hasNext()) {
                OrderHistoryType c3 = (OrderHistoryType) i$3.next();
                valueArrayList3.add(c3.value);
                titleArrayList3.add(c3.title);
            }
            String[] titleArray3 = titleArrayList3.toArray(new String[titleArrayList3.size()]);
            String[] valueArray3 = valueArrayList3.toArray(new String[valueArrayList3.size()]);
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Dialog).setItems(titleArray3, new OrderOptionDialogListener(this, valueArray3, 2)).show();
        }
        
    }

    /**
     * Builds the root layout and both panels only when rootLayout is null; on later calls it skips
     * to the focus reset and returns the cached layout.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode shifts the window instead of resizing it when the soft keyboard opens over the
        // edit fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        TradeSession ts = TradeSession.instance;
        // Makes this fragment the session callback as soon as its view is created.
        ts.setCallback(this);
        if (this.rootLayout == null) {
            // Uses the container's context when there is one, otherwise the activity resolved from
            // this fragment.
            if (container != null) {
                this.rootLayout = new LinearLayout(container.getContext());
            } else {
                this.rootLayout = new LinearLayout(ExtendedApplication.getActivityFromFragment(this));
            }
            this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
            this.rootLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 40 dp to pixels with rounding; at density 2.0 this gives 80.5, cast down to
            // 80 px.
            layoutParams.bottomMargin = (int) ((AppContext.getGloableMetrics().density * 40.0f) + 0.5f);
            this.rootLayout.setLayoutParams(layoutParams);
            if (this.orderInputView == null) {
                // Attached with false because the view is added to rootLayout below, not to the
                // container.
                this.orderInputView = inflater.inflate(R.layout.view_orderinput_main_greymarket, container, false);
                this.minusQtyButton = this.orderInputView.findViewById(R.id.minusQtyButton);
                this.plusQtyButton = this.orderInputView.findViewById(R.id.plusQtyButton);
                this.minusPriceButton = this.orderInputView.findViewById(R.id.minusPriceButton);
                this.plusPriceButton = this.orderInputView.findViewById(R.id.plusPriceButton);
                this.orderTypeHelpButton = this.orderInputView.findViewById(R.id.orderTypeHelpButton);
                this.exchangeSelectButton = this.orderInputView.findViewById(R.id.exchangeSeletButton);
                this.currencySelectButton = (Button) this.orderInputView.findViewById(R.id.currencySeletButton);
                this.orderValiditySelectButton = this.orderInputView.findViewById(R.id.orderValiditySelectButton);
                this.orderTypeSelectButton = this.orderInputView.findViewById(R.id.orderTypeSelectButton);
                this.orderExpiryDateSelectButton = this.orderInputView.findViewById(R.id.orderExpiryDateSelectbutton);
                this.buyButton = this.orderInputView.findViewById(R.id.orderinputBuyButton);
                this.sellButton = this.orderInputView.findViewById(R.id.orderinputSellButton);
                this.conditionPanelButton = this.orderInputView.findViewById(R.id.conditionPanelButton);
                this.conditionEnabledMarker = (ImageView) this.orderInputView.findViewById(R.id.conditionEnabledMarker);
                this.minusQtyButton.setOnClickListener(this);
                this.plusQtyButton.setOnClickListener(this);
                this.minusPriceButton.setOnClickListener(this);
                this.plusPriceButton.setOnClickListener(this);
                this.exchangeSelectButton.setOnClickListener(this);
                // These four selectors start disabled; refreshView later enables the expiry button
                // for GTD and GTW and, in some package cases, the validity button, while the
                // exchange and order-type buttons stay disabled here.
                this.exchangeSelectButton.setEnabled(false);
                this.orderValiditySelectButton.setEnabled(false);
                this.orderTypeSelectButton.setEnabled(false);
                this.orderExpiryDateSelectButton.setEnabled(false);
                // The currency button is looked up without a null check on the result, so its
                // listener is attached only when the layout has one.
                if (this.currencySelectButton != null) {
                    this.currencySelectButton.setOnClickListener(this);
                }
                this.orderValiditySelectButton.setOnClickListener(this);
                this.orderTypeSelectButton.setOnClickListener(this);
                this.orderTypeHelpButton.setOnClickListener(this);
                this.orderExpiryDateSelectButton.setOnClickListener(this);
                this.conditionPanelButton.setOnClickListener(this);
                this.buyButton.setOnClickListener(this);
                this.sellButton.setOnClickListener(this);
                this.productSelectTextView = (TextView) this.orderInputView.findViewById(R.id.productSelectEditText);
                this.priceEditText = (EditText) this.orderInputView.findViewById(R.id.priceEditText);
                this.qtyEditText = (EditText) this.orderInputView.findViewById(R.id.qtyEditText);
                this.priceEditText.setOnFocusChangeListener(this);
                this.qtyEditText.setOnFocusChangeListener(this);
                this.priceEditText.setOnEditorActionListener(this);
                this.qtyEditText.setOnEditorActionListener(this);
                // In derivatives mode price input is limited by DecimalInputFilter(9) and watched
                // with watcher tag 0; quantity gets tag 1.
                if (ts.getUserSetting().isDerivativesMode()) {
                    this.priceEditText.setFilters(new InputFilter[]{new DecimalInputFilter(9)});
                    this.priceEditText.addTextChangedListener(new GreyMarketInputWatcher(this, 0));
                } 
                // The quantity watcher is skipped for one specific application package.
                if (!getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                    this.qtyEditText.addTextChangedListener(new GreyMarketInputWatcher(this, 1));
                }
                try {
                    // totalAmountTextView is assigned only when the setting is on, which is why
                    // refreshView checks it for null; any failure here is printed and the panel
                    // stays hidden.
                    if (ts.getUserSetting().SecOrderInputShowTotalAmount()) {
                        this.totalAmountTextView = (TextView) this.orderInputView.findViewById(R.id.totalAmountTextView);
                        this.orderInputView.findViewById(R.id.totalAmountLayout).setVisibility(View.VISIBLE);
                    } 
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                this.productNameTextView = (TextView) this.orderInputView.findViewById(R.id.productNameTextView);
                TextView orderExpiryCaptionTextView = (TextView) this.orderInputView.findViewById(R.id.orderExpiryCaptionTextView);
            }
            // The condition panel is built the same way, with its own buttons and price fields
            // wired to this fragment.
            if (this.conditionInputView == null) {
                this.conditionInputView = inflater.inflate(R.layout.view_orderinput_condition_2, container, false);
                this.cancelConditionButton = this.conditionInputView.findViewById(R.id.cancelConditionButton);
                this.okConditionButton = this.conditionInputView.findViewById(R.id.okConditionButton);
                this.conditionHelpButton = this.conditionInputView.findViewById(R.id.conditionHelpButton);
                this.triggerPriceHelpButton = this.conditionInputView.findViewById(R.id.triggerPriceHelpButton);
                this.stopLimitPriceHelpButton = this.conditionInputView.findViewById(R.id.stopLimitPriceHelpButton);
                this.conditionSelectButton = this.conditionInputView.findViewById(R.id.conditionSelectButton);
                this.cancelConditionButton.setOnClickListener(this);
                this.okConditionButton.setOnClickListener(this);
                this.conditionHelpButton.setOnClickListener(this);
                this.triggerPriceHelpButton.setOnClickListener(this);
                this.stopLimitPriceHelpButton.setOnClickListener(this);
                this.conditionSelectButton.setOnClickListener(this);
                this.triggerPriceEditText = (EditText) this.conditionInputView.findViewById(R.id.triggerPriceEditText);
                this.stopLimitPriceEditText = (EditText) this.conditionInputView.findViewById(R.id.stopLimitPriceEditText);
                this.triggerPriceEditText.setOnFocusChangeListener(this);
                this.stopLimitPriceEditText.setOnFocusChangeListener(this);
                this.triggerPriceEditText.setOnEditorActionListener(this);
                this.stopLimitPriceEditText.setOnEditorActionListener(this);
                TextView conditionCaptionTextView = (TextView) this.conditionInputView.findViewById(R.id.conditionCaptionTextView);
                this.triggerPriceCaptionTextView = (TextView) this.conditionInputView.findViewById(R.id.triggerPriceCaptionTextView);
                this.stopLimitPriceCaptionTextView = (TextView) this.conditionInputView.findViewById(R.id.stoplimitPriceCaptionTextView);
            }
            // Both panels are children of the root, and the condition panel starts hidden so only
            // the order form shows.
            this.rootLayout.setVisibility(View.VISIBLE);
            this.rootLayout.addView(this.orderInputView);
            this.rootLayout.addView(this.conditionInputView);
            setConditionPanelVisible(false);
        }
        // Giving the root focus in touch mode and clearing both fields leaves neither edit text
        // focused, so isUserEditingOrder reports false after creation.
        this.rootLayout.setFocusableInTouchMode(true);
        this.priceEditText.clearFocus();
        this.qtyEditText.clearFocus();
        this.rootLayout.requestFocus();
        return this.rootLayout;
    }

    /**
     * Handles search, done or Enter from the keyboard; returns true to consume the event only for
     * one of the four price or quantity fields with non-blank text.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Any other action, or a key event that is not Enter, is left to default handling by
        // returning false.
        if (!(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            return false;
        }
        if (view != this.priceEditText && view != this.qtyEditText && view != this.triggerPriceEditText && view != this.stopLimitPriceEditText) {
            return false;
        }
        AppContext.hideKeyboard((EditText) view);
        // Blank text returns false so the editor keeps its default behaviour; trigger and stop
        // prices are not read here and reach the model only through the OK button.
        if (!StringUtils.isBlank(view.getText().toString())) {
            AppContext.hideKeyboard(view);
            // Only price and quantity go to the model here; the condition fields have no
            // readInputFields path.
            if (view == this.priceEditText || view == this.qtyEditText) {
                readInputFields();
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard on every focus change, whether gained or lost.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AppContext.hideKeyboard(view);
        if (hasFocus) {
            // Gaining focus clears the price or quantity text so the user types a fresh value,
            // unless the model is in hit-ticks mode.
            if ((view == this.priceEditText || view == this.qtyEditText) && !getOrderInputModel().useHitTicksMode) {
                ((EditText) view).setText("");
            }
        } else if (view.isEnabled() && (view == this.priceEditText || view == this.qtyEditText)) {
            // Losing focus copies the typed values into the model, but only for enabled price or
            // quantity fields.
            readInputFields();
        }
    }

    /**
     * Writes the model into the widgets and applies the enable and visibility rules; the buy, sell
     * and price-step rules at the end run even when the model is null, since getOrderInputModel
     * creates a default one there.
     */
    public final void refreshView() {
        OrderInputOrderModel model = this.orderInputModel;
        boolean sellEnabled = true;
        if (model != null) {
            // validInput runs before anything is read, so the fields show values after the model's
            // own checks.
            model.validInput();
            this.exchangeSelectButton.setText(this.orderInputModel.exchange_code);
            View editPriceTextView = this.priceEditText;
            // The price field is enabled and fully opaque only when OrderTypeRules allows editing
            // price for the current order type; otherwise it is dimmed to half alpha.
            boolean priceEnabled = OrderTypeRules.isPriceEditable(this.orderInputModel.order_type);
            editPriceTextView.setEnabled(priceEnabled);
            if (priceEnabled) {
                editPriceTextView.setAlpha(1.0f);
            } else {
                editPriceTextView.setAlpha(0.5f);
            }
            String priceText = this.orderInputModel.price;
            // For "AO" the field shows "0" and the real price is stashed once in backup_price;
            // e.g. price "12.5" becomes backup "12.5" with "0" shown.
            if (this.orderInputModel.order_type.equals("AO")) {
                if (this.orderInputModel.backup_price == null) {
                    this.orderInputModel.backup_price = this.orderInputModel.price;
                }
                this.priceEditText.setText("0");
            } else if (this.orderInputModel.backup_price == null || this.orderInputModel.product_code.isEmpty()) {
                this.priceEditText.setText(this.orderInputModel.price);
            } else {
                this.priceEditText.setText(this.orderInputModel.backup_price);
                this.orderInputModel.backup_price = null;
            }
            this.productSelectTextView.setText(this.orderInputModel.product_code);
            this.qtyEditText.setText(this.orderInputModel.qty);
            String priceText2 = this.orderInputModel.price;
            if (this.currencySelectButton != null) {
                this.currencySelectButton.setText(this.orderInputModel.ccy);
            }
            try {
                if (this.totalAmountTextView != null) {
                    // Commas are stripped before parsing, e.g. qty "1,000" and price "2.5" give
                    // 2500.0, which is then formatted; a null result shows blank.
                    String qtyText = this.orderInputModel.qty.replace(",", "");
                    String amountPriceText = this.orderInputModel.price.replace(",", "");
                    String totalAmount = NumberFormatter.formatAmountText(PriceFormatter.formatAmount(Double.parseDouble(qtyText) * Double.parseDouble(amountPriceText)));
                    if (totalAmount != null) {
                        this.totalAmountTextView.setText(totalAmount);
                    } else {
                        this.totalAmountTextView.setText("");
                    }
                }
            } catch (Throwable th) {
                // Any parse or format failure, such as empty quantity, leaves the total blank
                // instead of failing the redraw.
                if (this.totalAmountTextView != null) {
                    this.totalAmountTextView.setText("");
                }
            }
            String ccyString = this.orderInputModel.exchange_code;
            this.productNameTextView.setText(this.orderInputModel.getProductNameInCurrentLanguage());
            this.orderValiditySelectButton.setText(OrderValidity.getTitleForCode(this.orderInputModel.order_validity));
            // The expiry-date button is usable only for GTD or GTW validity; every other value
            // dims and disables it.
            if ("GTD".equals(this.orderInputModel.order_validity)) {
                this.orderExpiryDateSelectButton.setEnabled(true);
                this.orderExpiryDateSelectButton.setAlpha(1.0f);
            } else if ("GTW".equals(this.orderInputModel.order_validity)) {
                this.orderExpiryDateSelectButton.setEnabled(true);
                this.orderExpiryDateSelectButton.setAlpha(1.0f);
            } else {
                this.orderExpiryDateSelectButton.setEnabled(false);
                this.orderExpiryDateSelectButton.setAlpha(0.5f);
            }
            // Package-specific override: one package always enables validity and the condition
            // button, another always disables validity, regardless of the rules above.
            if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
                this.orderValiditySelectButton.setEnabled(true);
                this.orderValiditySelectButton.setAlpha(1.0f);
                this.conditionPanelButton.setEnabled(true);
                this.conditionPanelButton.setAlpha(1.0f);
                this.conditionPanelButton.setVisibility(View.VISIBLE);
            } else if (getActivity().getPackageName().equals("hk.com.lanberel.jasia.trade")) {
                this.orderValiditySelectButton.setEnabled(false);
                this.orderValiditySelectButton.setAlpha(0.5f);
            }
            this.orderExpiryDateSelectButton.setText(this.orderInputModel.order_expiry_date);
            // Same label rule as the order-type dialog: empty becomes "PL" and spaces become
            // underscores before the localized lookup.
            String orderTypeString = this.orderInputModel.order_type;
            if (orderTypeString == null || orderTypeString.equals("")) {
                orderTypeString = "PL";
            }
            if (orderTypeString.contains(" ")) {
                orderTypeString = orderTypeString.replace(" ", "_");
            }
            this.orderTypeSelectButton.setText(LanguageManager.INSTANCE.localizeString("orderhistory_type_" + orderTypeString));
            // A lot size of 0 disables both quantity step buttons, which is the state of a fresh
            // default model.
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
            TradeSession tradeSession = TradeSession.instance;
            // When exchange-level condition orders are on, the panel button depends on the current
            // exchange; otherwise it is shown only when the app setting equals 20.
            if (tradeSession.getUserSetting().ExchangeConditionOrderEnabled()) {
                if (tradeSession.getUserSetting().ConditionOrderEnabledForExchange(this.orderInputModel.exchange_code)) {
                    this.conditionPanelButton.setEnabled(true);
                    this.conditionPanelButton.setAlpha(1.0f);
                    this.conditionPanelButton.setVisibility(View.VISIBLE);
                } else {
                    this.conditionPanelButton.setEnabled(false);
                    this.conditionPanelButton.setAlpha(0.5f);
                    this.conditionPanelButton.setVisibility(View.GONE);
                }
            } else if (AppSettings.instance.getConditionTradeSetting() == 20) {
                this.conditionPanelButton.setEnabled(true);
                this.conditionPanelButton.setAlpha(1.0f);
                this.conditionPanelButton.setVisibility(View.VISIBLE);
            } else {
                this.conditionPanelButton.setEnabled(false);
                this.conditionPanelButton.setAlpha(0.5f);
                this.conditionPanelButton.setVisibility(View.GONE);
            }
            // With a condition active, the marker shows and the trigger price is editable; the
            // stop-limit field is editable only for "OCO".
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
            // INVISIBLE rather than GONE keeps the stop-limit row's layout space when the setting
            // hides it.
            if (tradeSession.getUserSetting().ConditionSLVisible()) {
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
        // Applied after the rules above so this package always shows the condition button, even
        // when the model is null or the exchange rules hid it.
        if (getActivity().getPackageName().equals("hk.com.lanberel.posang.trade")) {
            this.conditionPanelButton.setEnabled(true);
            this.conditionPanelButton.setAlpha(1.0f);
            this.conditionPanelButton.setVisibility(View.VISIBLE);
        }
        // With no product selected, buy, sell and price stepping are all disabled.
        String productCode = getOrderInputModel().product_code;
        if (getOrderInputModel().product_code.isEmpty()) {
            this.buyButton.setEnabled(false);
            this.buyButton.setAlpha(0.5f);
            this.sellButton.setEnabled(false);
            this.sellButton.setAlpha(0.5f);
            this.plusPriceButton.setEnabled(false);
            this.plusPriceButton.setAlpha(0.5f);
            this.minusPriceButton.setEnabled(false);
            this.minusPriceButton.setAlpha(0.5f);
        } else {
            // "10" disables selling, "11" disables buying
            boolean buyOnly = "10".equals(this.orderInputModel.enabled_order_action);
            boolean sellOnly = "11".equals(this.orderInputModel.enabled_order_action);
            boolean priceEnabled = OrderTypeRules.isPriceEditable(this.orderInputModel.order_type);
            boolean buyEnabled;
            // Since "10" and "11" cannot both match, buy is disabled only for "11" and sell only
            // for "10"; any other value, such as the default "12", enables both.
            if (!buyOnly && sellOnly) {
                buyEnabled = false;
            } else {
                buyEnabled = true;
            }
            this.buyButton.setEnabled(buyEnabled);
            if (buyEnabled) {
                this.buyButton.setAlpha(1.0f);
            } else {
                this.buyButton.setAlpha(0.5f);
            }
            if (!sellOnly && buyOnly) {
                sellEnabled = false;
            }
            this.sellButton.setEnabled(sellEnabled);
            if (sellEnabled) {
                this.sellButton.setAlpha(1.0f);
            } else {
                this.sellButton.setAlpha(0.5f);
            }
            // Price step buttons follow the same editability rule as the price field.
            this.plusPriceButton.setEnabled(priceEnabled);
            if (priceEnabled) {
                this.plusPriceButton.setAlpha(1.0f);
            } else {
                this.plusPriceButton.setAlpha(0.5f);
            }
            this.minusPriceButton.setEnabled(priceEnabled);
            if (priceEnabled) {
                this.minusPriceButton.setAlpha(1.0f);
            } else {
                this.minusPriceButton.setAlpha(0.5f);
            }
        }
    }

    /**
     * Creates the model on first use and keeps it in the field, so every caller and the
     * confirmation dialog share one instance.
     */
    public final OrderInputOrderModel getOrderInputModel() {
        if (this.orderInputModel == null) {
            this.orderInputModel = new OrderInputOrderModel();
            this.orderInputModel.exchange_code = "HKEX";
            // "12" matches neither "10" nor "11", so refreshView enables both buy and sell once a
            // product is set.
            this.orderInputModel.enabled_order_action = "12";
            // An empty product keeps the trade buttons disabled, and lot size 0 keeps the quantity
            // steps disabled, until a product is loaded.
            this.orderInputModel.product_code = "";
            this.orderInputModel.lot_size = 0;
            this.orderInputModel.order_validity = "";
            this.orderInputModel.order_type = "L";
        }
        return this.orderInputModel;
    }

    /**
     * Shows exactly one of the two panels: the condition panel replaces the order form while open.
     */
    public final void setConditionPanelVisible(boolean visible) {
        if (visible) {
            this.orderInputView.setVisibility(View.GONE);
            this.conditionInputView.setVisibility(View.VISIBLE);
            return;
        }
        this.orderInputView.setVisibility(View.VISIBLE);
        this.conditionInputView.setVisibility(View.GONE);
    }

    /**
     * Copies the trimmed price and quantity text into the model, then lets the model normalize
     * both with argument 2.
     */
    public final void readInputFields() {
        try {
            OrderInputOrderModel orderInputModel = getOrderInputModel();
            String temp = orderInputModel.qty;
            orderInputModel.price = this.priceEditText.getText().toString().trim();
            orderInputModel.qty = this.qtyEditText.getText().toString().trim();
            orderInputModel.updatePrice(2);
            orderInputModel.updateQty(2);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so a bad entry leaves the model partly updated
            // rather than stopping the caller.
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows a message only for GTD or GTW with a null or empty expiry date; all
     * other validity values pass.
     */
    public final boolean validateExpiryDate() {
        try {
            if ("GTD".equals(this.orderInputModel.order_validity)) {
                if (this.orderInputModel.order_expiry_date == null || this.orderInputModel.order_expiry_date.isEmpty()) {
                    AppUtils.showResourceMessageDialog(getActivity(), R.string.alert_empty_date_gtd);
                    return false;
                }
            } else if ("GTW".equals(this.orderInputModel.order_validity) && (this.orderInputModel.order_expiry_date == null || this.orderInputModel.order_expiry_date.isEmpty())) {
                AppUtils.showResourceMessageDialog(getActivity(), R.string.alert_empty_date_gtw);
                return false;
            }
        } catch (Throwable th) {
            // An exception while checking, such as a null model, is printed and the method still
            // returns true.
            th.printStackTrace();
        }
        return true;
    }

    /**
     * Non-final hooks that onClick uses to build its option lists; validity uses filter tag 1 and
     * conditions tag 0, while order types use the default filter.
     */
    public ListFilter.ListFilterInterface getOrderValidityFilter() {
        return new MultiFilterCallback(1);
    }

    public ListFilter.ListFilterInterface getExchangeOrderTypeFilter() {
        return ListFilter.getDefault();
    }

    public OrderValidity[] getDefaultOrderValidity() {
        return OrderValidity.getDefault();
    }

    public ListFilter.ListFilterInterface getConditionOrderTypeFilter() {
        return new MultiFilterCallback(0);
    }

    /**
     * True while the price or quantity field holds focus.
     */
    public boolean isUserEditingOrder() {
        return this.priceEditText.isFocused() || this.qtyEditText.isFocused();
    }

    /**
     * Reacts only to response messages whose information text contains "order_no="; anything else,
     * including null, is ignored.
     */
    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage message, int orderStatus) {
        if (message != null && (message instanceof response)) {
            String information = message.information;
            if (information != null && information.length() > 0 && message.information.indexOf("order_no=") != -1) {
                // In securities mode the order is reset after a reply carrying an order number; in
                // other modes the entered values stay and are only redrawn.
                if (TradeSession.instance.getUserSetting().isSecuritiesMode()) {
                    getOrderInputModel().resetOrder();
                }
                refreshView();
            }
        }
    }
}
