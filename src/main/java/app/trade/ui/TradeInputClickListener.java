/*
 * Handles every tap on the trade input screen by sending a fixed action code, set when the
 * listener is built, through one switch that reads and writes the state of the owning
 * TradeInputFragment. The codes pick buy or sell, fill the quantity from lot presets or step it by
 * one lot, step the price field by one tick, switch between the plain input and condition panels,
 * open choice dialogs and a web page, and build and confirm an order. The fragment's orderSide,
 * amountOption, sellableLots, buyableLots, lotMultiplier and inputMode are shared between cases,
 * so what one tap sets decides what a later tap does. Order data is collected into the fragment's
 * orderModel and is handed to OrderConfirmationDialog only after expiry validation and
 * validInput() have run.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.util.AppContext;
import app.util.JsonResultChecker;
import androidx.core.content.ContextCompat;
import app.format.NumberFormatter;
import app.market.request.PriceFeed;
import app.market.request.TradeSession;
import app.order.confirm.OrderConfirmationDialog;
import app.price.PriceTickCalculator;
import app.order.ProductSelection;
import app.quote.util.OrderHistoryType;
import app.settings.AppUtils;
import app.settings.DialogRunnable;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * One instance is made per control, and the same fragment is shared by many of them; the class
 * holds no state of its own beyond the fragment and the action code, so every effect of a tap
 * lands on the fragment.
 */
public final class TradeInputClickListener implements View.OnClickListener
{
    
    /**
     * The screen whose views and fields every case reads and writes; it is never null-checked
     * here, so it must be set for any tap to work.
     */
    public final TradeInputFragment fragment;
    /**
     * Selects the branch in onClick: 0 condition list, 1 to 4 lot presets, 5 buy, 6 sell, 7
     * confirm or leave the condition panel, 8 toggle the condition panel, 9 condition type list,
     * 10 web page, 11 and 12 price down or up, 13 quantity down, and any other value quantity up.
     */
    public final int action;
    
    public TradeInputClickListener(TradeInputFragment fragment, int action)
    {
        super();
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Each case ends with break, so one tap runs exactly one branch; code 7 may also return
        // early from inside its branch.
        switch (this.action) {
            case 0:
                // With no condition labels the user only gets an information message; otherwise a
                // list dialog built from the fragment's optionLabels is shown and the chosen row
                // goes to ClickActionListener with code 3.
                if (this.fragment.conditionLabels.length == 0) {
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(this.fragment.getActivity());
                    builder.setMessage(R.string.CN_trade_input_message);
                    builder.setPositiveButton(R.string.alert_ok_title,
                            new ConfirmDialogClickListener(0));
                    builder.show();
                }
                else {
                    final CharSequence[] items = this.fragment.optionLabels;
                    final Activity activity = this.fragment.getActivity();
                    final DialogInterface.OnClickListener listner =
                            new ClickActionListener(this.fragment, 3);
                    final AlertDialog.Builder builder =
                            new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                    builder.setItems(items, listner);
                    builder.show();
                }
                break;
            
            case 1:
                // The preset is saved before the warning check so that a later buy or sell switch
                // (codes 5 and 6) can apply it again to the new side's lot count.
                this.fragment.amountOption = "all";
                // The warning fires when the side's whole lots round down to zero under the
                // preset; it does not stop setAmount from running. For example, with 3 sellable
                // lots the "all" preset passes, but "fourth" gives 3 / 4 = 0 and warns.
                if (this.fragment.orderSide.equals("Buy") ? this.fragment.buyableLots == 0
                        : this.fragment.sellableLots == 0) {
                    TradeInputFragment.showInputWarning(this.fragment);
                }
                this.fragment.setAmount("all");
                break;
            
            case 2:
                this.fragment.amountOption = "half";
                // Integer division truncates, so 7 buyable lots give 3 for half, 2 for a third and
                // 1 for a quarter, and an odd 1 lot already warns for half.
                if (this.fragment.orderSide.equals("Buy") ? this.fragment.buyableLots / 2 == 0
                        : this.fragment.sellableLots / 2 == 0) {
                    TradeInputFragment.showInputWarning(this.fragment);
                }
                this.fragment.setAmount("half");
                break;
            
            case 3:
                this.fragment.amountOption = "third";
                if (this.fragment.orderSide.equals("Buy") ? this.fragment.buyableLots / 3 == 0
                        : this.fragment.sellableLots / 3 == 0) {
                    TradeInputFragment.showInputWarning(this.fragment);
                }
                this.fragment.setAmount("third");
                break;
            
            case 4:
                this.fragment.amountOption = "fourth";
                if (this.fragment.orderSide.equals("Buy") ? this.fragment.buyableLots / 4 == 0
                        : this.fragment.sellableLots / 4 == 0) {
                    TradeInputFragment.showInputWarning(this.fragment);
                }
                this.fragment.setAmount("fourth");
                break;

            case 5:
                // Any orderSide value other than "Buy" is treated as the sell side by the preset
                // cases above, so this string must match exactly.
                this.fragment.orderSide = "Buy";
                
                TradeInputFragment.updateSideButtons(this.fragment, "buy");
                this.fragment.titleView.setText(R.string.CN_trade_input_available);
                // On the buy side the available figure shown is the fragment's maxQuantity; it is
                // not looked up again here.
                this.fragment.estimateView.setText(NumberFormatter.format(3, this.fragment.maxQuantity));
                
                // Reapplying the saved preset refreshes the quantity for the new side; it stays
                // null after a manual step (codes 13 and default), so a hand-typed amount is not
                // overwritten.
                if (this.fragment.amountOption != null) {
                    this.fragment.setAmount(this.fragment.amountOption);
                }
                break;
            
            case 6:
                this.fragment.orderSide = "Sell";
                
                TradeInputFragment.updateSideButtons(this.fragment, "sell");
                
                this.fragment.titleView.setText(R.string.CN_trade_input_sell_available);
                
                // Look up the sellable quantity of the current product in the portfolio
                final ArrayList<String> exchangeCodes = new ArrayList<>();
                // The exchange and product codes of each position are copied into parallel lists
                // so that index i in every list refers to the same position.
                final ArrayList<String> productCodes = new ArrayList<>();
                final ArrayList<Boolean> matches = new ArrayList<>();
                if (this.fragment.productPositions != null) {
                    for (int i = 0; i < this.fragment.productPositions.size(); i++) {
                        exchangeCodes.add(this.fragment.productPositions
                                .get(i).exchange_code);
                        productCodes.add(this.fragment.productPositions
                                .get(i).product_code);
                    }
                }
                // If market code, product code or positions are missing, matches stays empty,
                // indexOf returns -1 and the else branch zeroes the sell figures.
                if (this.fragment.marketCode != null && this.fragment.productCode != null
                        && this.fragment.productPositions != null) {
                    for (int i = 0; i < this.fragment.productPositions.size(); i++) {
                        matches.add(this.fragment.marketCode.equals(exchangeCodes.get(i))
                                && this.fragment.productCode.equals(productCodes.get(i)));
                    }
                }
                // indexOf picks the first matching position, so when there are duplicate entries
                // for one product only the earliest one is used.
                final int index = matches.indexOf(Boolean.TRUE);
                if (index != -1) {
                    this.fragment.amountText = this.fragment.productPositions
                            .get(index).avail_sell_qty;
                    // The cast binds before the division, so the quantity is truncated to a whole
                    // number and then divided by whole lots: "2550.0" with a lot multiplier of 100
                    // gives 2550 / 100 = 25 sellable lots.
                    this.fragment.sellableLots = (int) Double.parseDouble(this.fragment.amountText)
                            / this.fragment.lotMultiplier;
                    // A negative available quantity, such as "-300", would otherwise give -3 lots;
                    // both the text and the lot count are set to zero instead.
                    if (Double.parseDouble(this.fragment.amountText) < 0) {
                        this.fragment.amountText = "0";
                        this.fragment.sellableLots = 0;
                    }
                    this.fragment.estimateView.setText(NumberFormatter
                            .format(3, this.fragment.amountText));
                }
                else {
                    // With no matching position the cash total and the quantity field are also
                    // cleared, so no values left over from the buy side remain on screen.
                    this.fragment.totalCashView.setText("");
                    this.fragment.priceInput.setText("");
                    this.fragment.amountText = "0";
                    this.fragment.sellableLots = 0;
                    this.fragment.estimateView.setText("0");
                }
                
                if (this.fragment.amountOption != null) {
                    this.fragment.setAmount(this.fragment.amountOption);
                }
                
                break;
            
            case 7:
                // In condition mode this press closes the condition panel instead of submitting;
                // only in "input" mode does it build the order.
                if (!this.fragment.inputMode.equals("input")) {
                    
                    // The two condition fields are copied into triggerPrice and statusText before
                    // the panel is hidden, because the order code in the other branch reads these
                    // fields rather than the views.
                    this.fragment.triggerPrice =
                            this.fragment.stopLimitPriceInput.getText().toString();
                    
                    this.fragment.statusText =
                            this.fragment.triggerPriceInput.getText().toString();
                    
                    this.fragment.inputDetailLayout.setVisibility(View.VISIBLE);
                    
                    this.fragment.conditionDetailLayout.setVisibility(View.GONE);
                    this.fragment.conditionButton
                            .setText(R.string.CN_trade_input_condition);
                    
                    this.fragment.inputMode = "input";
                    
                    // The confirm button colour comes from a fixed theme attribute for the custom
                    // brand and from the fragment's backgroundAttr otherwise.
                    if (TradeInputFragment.isCustomBrand()) {
                        this.fragment.confirmButton
                                .setBackgroundColor(AppUtils.getThemeColor(
                                        ExtendedApplication.getActivityFromFragment(this.fragment),
                                        R.attr.cn_trade_input_confirm_button_background_color));
                    }
                    else {
                        this.fragment.confirmButton
                                .setBackgroundColor(AppUtils.getThemeColor(
                                        ExtendedApplication.getActivityFromFragment(this.fragment),
                                        this.fragment.backgroundAttr));
                    }
                    
                    this.fragment.confirmButton
                            .setTextColor(AppUtils.getThemeColor(
                                    ExtendedApplication.getActivityFromFragment(this.fragment),
                                    R.attr.cn_trade_input_confirm_button_text_color));
                    
                    this.fragment.conditionButton
                            .setTextColor(AppUtils.getThemeColor(
                                    ExtendedApplication.getActivityFromFragment(this.fragment),
                                    R.attr.cn_trade_input_cancel_button_text_color));
                    
                    this.fragment.conditionButton.setBackground(ContextCompat
                            .getDrawable(this.fragment.getActivity(),
                                    R.drawable.cn_condition_button_bg));
                    
                    // searchText becomes the order's condition code, and the condition button
                    // stays selected whenever that code is non-empty, which marks on the main
                    // panel that a condition is set.
                    String Status = this.fragment.searchText;
                    this.fragment.orderModel.condition_code = Status;
                    if (Status.equals("")) {
                        this.fragment.conditionButton.setSelected(false);
                    }
                    else {
                        this.fragment.conditionButton.setSelected(true);
                    }
                }
                else {
                    
                    // Although named price, this value is read from priceInput, which holds the
                    // quantity (see the note below); with commas removed, an empty field counts as
                    // "0".
                    String price = this.fragment.priceInput.getText().toString();
                    
                    price = TradeInputFragment.stripCommas(price);
                    
                    if (price.isEmpty()) {
                        price = "0";
                    }
                    
                    final String market = this.fragment.market;
                    
                    boolean NostroMarket = false;
                    
                    // The market is matched against the nostro list without regard to case;
                    // markets on that list skip the whole-lot check below.
                    for (final String NostroCode : ExtendedApplication.nostroMarkets) {
                        
                        if (market.equalsIgnoreCase(NostroCode)) {
                            NostroMarket = true;
                            break;
                        }
                    }
                    
                    if (!NostroMarket) {
                        
                        // The quantity must be a whole multiple of lotMultiplier: 250 with a
                        // multiplier of 100 leaves 50 and stops the order, while 300 passes. A
                        // multiplier of 0 always stops it, and the check is skipped entirely when
                        // the fragment has no activity.
                        final double qty = Double.parseDouble(price);
                        if ((this.fragment.lotMultiplier == 0
                                || qty % this.fragment.lotMultiplier != 0)
                                && this.fragment.getActivity() != null) {
                            final Activity activity = ExtendedApplication
                                    .getActivityFromFragment(this.fragment);
                            String msg =
                                    this.fragment.getActivity().getResources()
                                            .getString(
                                                    R.string.CN_trade_input_error_lot_message);
                            // The message is completed with the lot size and a closing bracket, so
                            // the string resource is expected to end just after an opening
                            // bracket.
                            msg += this.fragment.lotSize + ")";
                            final DialogInterface.OnClickListener listener =
                                    new ClickActionListener(this, 1);
                            if (activity != null) {
                                final AlertDialog.Builder builder =
                                        new AlertDialog.Builder(activity);
                                builder.setMessage(msg);
                                builder.setPositiveButton(R.string.alert_ok_title, listener);
                                // The dialog is shown through runOnUiThread with a DialogRunnable,
                                // and the method then returns, so no order is built on a failed
                                // lot check.
                                activity.runOnUiThread(
                                        new DialogRunnable(activity, builder, 3));
                            }
                            
                            return;
                        }
                    }
                    
                    if (this.fragment.orderSide.equals("Buy")) {
                        String stringQuantity =
                                TradeInputFragment
                                        .stripCommas(this.fragment.priceInput.getText().toString()); // priceInput is qty input
                        
                        // The quantity is stored only if it parses as a number; on a parse failure
                        // orderModel.qty keeps whatever value it had before.
                        try {
                            Double.parseDouble(stringQuantity);
                            
                            this.fragment.orderModel.qty = TradeInputFragment
                                    .stripCommas(this.fragment.priceInput.getText().toString());
                        } catch (NumberFormatException e) {
                            // Do Nothing.
                        }
                        
                        // The expiry check runs before any condition or side fields are written,
                        // so a failed check leaves the model's condition data untouched on the buy
                        // side.
                        if (!this.fragment.validateExpiryDate(this.fragment.orderModel)) {
                            return;
                        }
    
                        // When condition orders are off for this exchange, the condition, trigger
                        // and stop values come from the shared ProductSelection instance;
                        // otherwise they come from the values copied out of the condition panel in
                        // the other branch of this case.
                        if (!TradeSession.instance.getUserSetting()
                                .ConditionOrderEnabledForExchange(this.fragment.market)) {
                            this.fragment.orderModel.condition_code = ProductSelection
                                    .getInstance().getOrder_condition();
                            this.fragment.orderModel.trigger_price = ProductSelection
                                    .getInstance().getTriger_price();
                            this.fragment.orderModel.stop_price = ProductSelection.getInstance()
                                    .getStoplimit_price();
                        }
                        else {
                            this.fragment.orderModel.trigger_price =
                                    this.fragment.triggerPrice;
                            this.fragment.orderModel.stop_price =
                                    this.fragment.statusText;
                        }
                        // A non-null pendingText replaces the model's order type; when it is null
                        // the type already on the model is kept.
                        if (this.fragment.pendingText != null) {
                            this.fragment.orderModel.order_type =
                                    this.fragment.pendingText;
                        }
                        
                        // For the "US" market the exchange, action code, product fields, price and
                        // quantity are set again with a lot size of 1, after resetExchange() is
                        // called, so that call cannot undo them.
                        if (this.fragment.market.equals("US")) {
                            this.fragment.orderModel.exchange_code = this.fragment.marketCode;
                            this.fragment.orderModel.enabled_order_action = "12";
                            this.fragment.orderModel.resetExchange();
                            this.fragment.orderModel.product_code = this.fragment.productCode;
                            this.fragment.orderModel.product_name = this.fragment.productName;
                            this.fragment.orderModel.price =
                                    this.fragment.quantityInput.getText().toString();
                            this.fragment.orderModel.qty = TradeInputFragment.stripCommas(
                                    this.fragment.priceInput.getText().toString());
                            this.fragment.orderModel.lot_size = 1;
                        }
                        
                        this.fragment.orderModel.bs_flag = "B";
                        
                        // The price always comes from quantityInput, which holds the price despite
                        // its name; this assignment also covers the US branch above.
                        this.fragment.orderModel.price =
                                this.fragment.quantityInput.getText().toString();
    
                        // validInput() runs before the null check, so whatever it does to price
                        // decides whether the confirmation dialog opens.
                        this.fragment.orderModel.validInput();
                        
                        if (this.fragment.orderModel.price != null) {
                            final OrderConfirmationDialog dialog = OrderConfirmationDialog
                                    .newInstance(this.fragment.orderModel, "0");
                            dialog.show(this.fragment.getFragmentManager(), "");
                        }
                        
                        // The model is printed after the dialog is started, whether or not the
                        // dialog was shown.
                        JsonResultChecker.printJson(this.fragment.orderModel);
                        
                    }
                    else if (this.fragment.orderSide.equals("Sell")) {
                        String stringQuantity =
                                TradeInputFragment
                                        .stripCommas(this.fragment.priceInput.getText().toString());
                        
                        String stringPrice = TradeInputFragment
                                .stripCommas(this.fragment.estimateView.getText().toString());
                        
                        // The trigger and stop values are copied over only if at least one is set;
                        // when both are null, the model keeps its earlier condition prices.
                        String triggerPrice = this.fragment.triggerPrice;
                        String stopLimitPrice = this.fragment.statusText;
                        if (triggerPrice != null || stopLimitPrice != null) {
                            this.fragment.orderModel.trigger_price = triggerPrice;
                            this.fragment.orderModel.stop_price = stopLimitPrice;
                        }
                        
                        stringQuantity =
                                TradeInputFragment
                                        .stripCommas(this.fragment.priceInput.getText().toString()); // priceInput is qty input
                        try {
                            Double.parseDouble(stringQuantity);
                            this.fragment.orderModel.qty = TradeInputFragment
                                    .stripCommas(this.fragment.priceInput.getText().toString());
                        } catch (NumberFormatException e) {
                            // Do Nothing.
                        }
                        
                        // Unlike the buy side, the ProductSelection values replace the condition
                        // data only when the model already has a condition code, so a model
                        // without one keeps null conditions.
                        if (!TradeSession.instance.getUserSetting()
                                .ConditionOrderEnabledForExchange(this.fragment.market) &&
                                this.fragment.orderModel.condition_code != null) {
                            this.fragment.orderModel.condition_code = ProductSelection.getInstance()
                                    .getOrder_condition();
                            this.fragment.orderModel.trigger_price = ProductSelection.getInstance()
                                    .getTriger_price();
                            this.fragment.orderModel.stop_price = ProductSelection.getInstance()
                                    .getStoplimit_price();
                        }
                        
                        
                        if (this.fragment.pendingText != null) {
                            this.fragment.orderModel.order_type = this.fragment.pendingText;
                        }
                        
                        // On the sell side the expiry check comes after the quantity, condition
                        // and type have been written, so those writes remain on the model even
                        // when the check fails.
                        if (!this.fragment.validateExpiryDate(this.fragment.orderModel)) {
                            return;
                        }
                        
                        // The sell path sets no US-specific fields, so exchange and lot size stay
                        // as they were on the model.
                        this.fragment.orderModel.bs_flag = "S";
                        
                        this.fragment.orderModel.price =
                                this.fragment.quantityInput.getText().toString();
                        
                        this.fragment.orderModel.validInput();
                        
                        if (this.fragment.orderModel.price != null) {
                            final OrderConfirmationDialog dialog = OrderConfirmationDialog
                                    .newInstance(this.fragment.orderModel, "0");
                            dialog.show(this.fragment.getFragmentManager(), "");
                        }
                    }
                    break;
                    
                }
                break;
            
            case 8:
                // When condition orders are not enabled for this market, no panel is toggled; a
                // broadcast carrying the market asks another part of the app to show conditional
                // orders.
                if (TradeSession.instance.getUserSetting()
                        .ConditionOrderEnabledForExchange(this.fragment.market)) {
                    // inputMode works as a two-state flag, "input" or "condition"; code 7 also
                    // resets it, so both handlers must keep these exact strings.
                    if (this.fragment.inputMode.equals("input")) {
                        this.fragment.inputDetailLayout.setVisibility(View.GONE);
                        this.fragment.conditionDetailLayout.setVisibility(View.VISIBLE);
                        
                        this.fragment.conditionButton.setText(R.string.alert_cancel_title);
                        this.fragment.inputMode = "condition";
                        
                        // The selector shows the title for the model's current condition code, so
                        // reopening the panel shows the earlier choice.
                        this.fragment.conditionSelectButton
                                .setText(OrderHistoryType.getTitleForCode(
                                        this.fragment.orderModel.condition_code));
                        
                        // Colours in this case are resolved against
                        // ExtendedApplication.topActivity rather than the fragment's own activity.
                        this.fragment.confirmButton
                                .setBackgroundColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_confirm_button_condition_background_color));
                        this.fragment.confirmButton
                                .setTextColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_confirm_button_condition_text_color));
                        this.fragment.conditionButton
                                .setBackgroundColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_cancel_button_condition_background_color));
                        this.fragment.conditionButton
                                .setTextColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_cancel_button_condition_text_color));
                    }
                    else {
                        this.fragment.inputDetailLayout.setVisibility(View.VISIBLE);
                        this.fragment.conditionDetailLayout.setVisibility(View.GONE);
                        this.fragment.conditionButton
                                .setText(R.string.CN_trade_input_condition);
                        
                        
                        this.fragment.inputMode = "input";
                        
                        this.fragment.confirmButton
                                .setBackgroundColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_confirm_button_background_color));
                        this.fragment.confirmButton
                                .setTextColor(AppUtils.getThemeColor(
                                        ExtendedApplication.topActivity,
                                        R.attr.cn_trade_input_confirm_button_text_color));
                        
                        this.fragment.conditionButton.setBackground(ContextCompat
                                .getDrawable(this.fragment.getActivity(),
                                        R.drawable.cn_condition_button_bg));
                        
                        this.fragment.conditionButton.setTextColor(AppUtils.getThemeColor(
                                ExtendedApplication.topActivity,
                                R.attr.cn_trade_input_cancel_button_text_color));
                    }
                }
                else {
                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent(
                            "CNshowConditionalOrder", "market", this.fragment.market));
                }
                break;
            case 9:
                
                // The five rows are listed in a fixed order; ClickActionListener with code 2
                // receives the row index, so changing the order changes which condition a row
                // selects.
                final String[] list = new String[5];
                
                list[0] = this.fragment.getString(R.string.orderhistory_type_now);
                list[1] = this.fragment.getString(R.string.orderhistory_type_sl);
                list[2] = this.fragment.getString(R.string.orderhistory_type_ut);
                list[3] = this.fragment.getString(R.string.orderhistory_type_dt);
                list[4] = this.fragment.getString(R.string.orderhistory_type_oco);
                
                final Activity activity = this.fragment.getActivity();
                
                final DialogInterface.OnClickListener listener =
                        new ClickActionListener(this, 2);
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(list, listener);
                builder.show();
                
                break;
            case 10:
                // The page opens with back buttons shown, the left drawer button hidden and the
                // content URL taken from ExtendedApplication.secWebViewUrl.
                final Intent intent = new Intent(this.fragment.getActivity(),
                        SecWebViewActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra(SecWebViewActivity.CONTENT_URL_KEY, ExtendedApplication.secWebViewUrl);
                this.fragment.getActivity().startActivity(intent);
                break;
            case 11:
                double price = 0;
                double dec = 0;
                // Empty text leaves the price at 0, and so does text with any character outside
                // digits, dots and commas, such as a minus sign; the allowed text is parsed after
                // its commas are removed.
                if (this.fragment.quantityInput.getText().toString() == null
                        || this.fragment.quantityInput.getText().toString().isEmpty()) {
                } else if (this.fragment.quantityInput.getText().toString().matches("[0-9.,]+")) {
                    price = Double.parseDouble(TradeInputFragment
                            .stripCommas(this.fragment.quantityInput.getText().toString()));
                }

                // In debug mode the step comes from the spread in field 210 of the cached quote,
                // and any failure falls back to 0; otherwise it comes from the market's tick
                // table.
                if (ExtendedApplication.debugMode) {
                    try {
                        HashMap<String, String> quote = PriceFeed.getInstance().getCachedQuote(
                                this.fragment.marketCode, this.fragment.productCode);
                        dec = PriceTickCalculator.tickDownBySpread(
                                PriceFeed.getInstance().getQuoteValue(quote, 210),
                                price);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dec = 0;
                    }
                } else {
                    dec = PriceTickCalculator.tickDown(this.fragment.marketCode, price);
                }

                // A step of 0 would leave the price unchanged, so 0.01 is used instead.
                if (dec == 0) {
                    dec = 0.01;
                }
                // The price never goes below zero: 10.00 with a step of 0.01 becomes 9.990, while
                // 0.005 drops straight to 0.
                if (price > dec) {
                    price = price - dec;
                } else {
                    price = 0;
                }
                // Locale.US keeps a dot as the decimal separator, so the text still matches the
                // digit pattern on the next press and parses with Double.parseDouble.
                this.fragment.quantityInput.setText(String.format(Locale.US, "%.3f", price));

                break;


            case 12:
                price = 0;
                dec = 0;
                if (this.fragment.quantityInput.getText().toString() == null
                        || this.fragment.quantityInput.getText().toString().isEmpty()) {
                } else if (this.fragment.quantityInput.getText().toString().matches("[0-9.,]+")) {
                    price = Double.parseDouble(TradeInputFragment
                            .stripCommas(this.fragment.quantityInput.getText().toString()));
                }

                if (ExtendedApplication.debugMode) {
                    try {
                        HashMap<String, String> quote = PriceFeed.getInstance().getCachedQuote(
                                this.fragment.marketCode, this.fragment.productCode);
                        dec = PriceTickCalculator.tickUpBySpread(
                                PriceFeed.getInstance().getQuoteValue(quote, 210),
                                price);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dec = 0;
                    }
                } else {
                    dec = PriceTickCalculator.tickUp(this.fragment.marketCode, price);
                }
                if (dec == 0) {
                    dec = 0.01;
                }
                // There is no upper limit; an empty field with the 0.01 fallback step becomes
                // "0.010".
                this.fragment.quantityInput.setText(String.format(Locale.US, "%.3f", price + dec));
                break;

            case 13:
                // Clearing the preset marks the amount as entered by hand, so switching side in
                // codes 5 and 6 will not replace it.
                this.fragment.amountOption = null;
                int quantity = 0;
                if (this.fragment.priceInput.getText().toString() == null
                        || this.fragment.priceInput.getText().toString().isEmpty()) {
                } else if (this.fragment.priceInput.getText().toString().matches("[0-9.,]+")) {
                    final String Quantity =
                            this.fragment.priceInput.getText().toString();
                    // Fractions are cut off by the int cast, so "250.7" becomes 250 before the lot
                    // is subtracted.
                    quantity = (int) Double.parseDouble(TradeInputFragment.stripCommas(Quantity));
                }

                // With a multiplier of 100, 250 becomes 150, while 80 drops to 0 instead of going
                // negative.
                if (quantity >= this.fragment.lotMultiplier) {
                    quantity -= this.fragment.lotMultiplier;
                } else {
                    quantity = 0;
                }
                this.fragment.priceInput.setText(NumberFormatter.format(3, String.valueOf(quantity)));

                break;


            default:
                this.fragment.amountOption = null;
                quantity = 0;
                // Text that is empty or not made only of digits, dots and commas starts from 0;
                // the "0" written here is replaced straight away by the setText below.
                if (this.fragment.priceInput.getText().toString() == null
                        || this.fragment.priceInput.getText().toString().isEmpty()
                        || !this.fragment.priceInput.getText().toString().matches("[0-9.,]+")) {
                    this.fragment.priceInput.setText("0");
                } else {
                    final String Quantity =
                            this.fragment.priceInput.getText().toString();
                    quantity = (int) Double.parseDouble(TradeInputFragment.stripCommas(Quantity));
                }

                // The increment is applied inside the call: an empty field with a multiplier of
                // 100 shows 100, and 250 becomes 350.
                this.fragment.priceInput.setText(NumberFormatter
                        .format(3, String.valueOf(quantity += this.fragment.lotMultiplier)));

                break;
        }
    }
}
