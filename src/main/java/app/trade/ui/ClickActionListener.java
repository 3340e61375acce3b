/*
 * Handles clicks on dialog items for many unrelated screens, choosing the branch by the integer
 * action code passed at construction and casting the target to the type that branch needs. The
 * clicked item index, which, selects the option inside each branch. Many branches write the choice
 * back into the owning fragment's fields and views. Others build an XML request through ApiRequest
 * and send it with the shared TradeSession singleton only if isValid passes. The rest finish
 * activities, open intents, or change static flags in AccountManager and E2eeKeyStore.
 */
package app.trade.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import account.AccountManager;
import app.auth.UobInfoFragment;
import app.auth.SettingClickListener;
import app.callback.QuoteMenuClickListener;
import app.click.GenericClickListener;
import app.click.WebOptionClickListener;
import app.util.AppContext;
import app.format.NumberFormatter;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.marketinfo.AppConfig;
import app.marketinfo.ScreenType;
import app.pricing.PriceTickCalculator;
import app.quote.util.StockBroadcastTask;
import e2ee.E2eeKeyStore;
import app.settings.AppUtils;
import app.util.StringUtils;

import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.FlutterWebViewActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import hk.com.lanberel.xml.model.order_response_order;

/**
 * The constructor does not check the target, so a mismatch between target type and action code
 * only surfaces as a ClassCastException when the dialog item is clicked.
 */
public final class ClickActionListener implements DialogInterface.OnClickListener {
    /**
     * Each value from 0 to 22 has its own branch, and any other value is treated as a quote-menu
     * click.
     */
    public final int action;
    public final Object target;

    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                // The target is a click-listener wrapper; the fund fragment is reached through its
                // owner field. The chosen day value is stored before updateDayButton so the button
                // shows the new value.
                OwnerClickListener dialogOwner = (OwnerClickListener) this.target;
                FundIoBaseFragment fundIoBaseFragment = (FundIoBaseFragment) dialogOwner.owner;
                fundIoBaseFragment.days = fundIoBaseFragment.dayOptions[which];
                fundIoBaseFragment.updateDayButton();
                return;
            case 1:
                TradeInputFragment tradeInputFragment = ((TradeInputClickListener) this.target).fragment;
                EditText editText = tradeInputFragment.priceInput;
                // Nothing happens when the fragment has no price input view.
                if (editText != null) {
                    String stripCommas = TradeInputFragment.stripCommas(editText.getText().toString());
                    // Blank text becomes "0" so parseDouble does not throw on an empty field;
                    // other text that is not a number still throws NumberFormatException.
                    if (stripCommas.isEmpty()) {
                        stripCommas = "0";
                    }
                    double parseDouble = Double.parseDouble(stripCommas);
                    // round up to a whole multiple of the lot size
                    int rounded = (int) Math.ceil(parseDouble / tradeInputFragment.lotMultiplier) * tradeInputFragment.lotMultiplier;
                    tradeInputFragment.priceInput.setText(NumberFormatter.formatNumber(3, String.valueOf(rounded)));
                    return;
                }
                return;
            case 2:
                TradeInputClickListener tradeInputClickListener = (TradeInputClickListener) this.target;
                // Item 0 means an immediate order and clears and disables both extra price fields.
                // Items 1 to 3 (SL, UT, DT) enable only the trigger price and clear and disable
                // the stop-limit price. Item 4 (OCO) enables both. searchText keeps the chosen
                // code for later use by the fragment.
                switch (which) {
                    case 0:
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_now);
                        TradeInputFragment tradeInputFragment1 = tradeInputClickListener.fragment;
                        tradeInputFragment1.searchText = "";
                        tradeInputFragment1.triggerPriceInput.setText("");
                        tradeInputFragment1.stopLimitPriceInput.setText("");
                        tradeInputFragment1.triggerPriceInput.setEnabled(false);
                        tradeInputFragment1.triggerPriceInput.setAlpha(0.5f);
                        tradeInputFragment1.stopLimitPriceInput.setEnabled(false);
                        tradeInputFragment1.stopLimitPriceInput.setAlpha(0.5f);
                        return;
                    case 1:
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_sl);
                        TradeInputFragment tradeInputFragment2 = tradeInputClickListener.fragment;
                        tradeInputFragment2.searchText = "SL";
                        tradeInputFragment2.stopLimitPriceInput.setText("");
                        tradeInputFragment2.triggerPriceInput.setEnabled(true);
                        tradeInputFragment2.triggerPriceInput.setAlpha(1.0f);
                        tradeInputFragment2.stopLimitPriceInput.setEnabled(false);
                        tradeInputFragment2.stopLimitPriceInput.setAlpha(0.5f);
                        return;
                    case 2:
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_ut);
                        TradeInputFragment tradeInputFragment3 = tradeInputClickListener.fragment;
                        tradeInputFragment3.searchText = "UT";
                        tradeInputFragment3.stopLimitPriceInput.setText("");
                        tradeInputFragment3.triggerPriceInput.setEnabled(true);
                        tradeInputFragment3.triggerPriceInput.setAlpha(1.0f);
                        tradeInputFragment3.stopLimitPriceInput.setEnabled(false);
                        tradeInputFragment3.stopLimitPriceInput.setAlpha(0.5f);
                        return;
                    case 3:
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_dt);
                        TradeInputFragment tradeInputFragment4 = tradeInputClickListener.fragment;
                        tradeInputFragment4.searchText = "DT";
                        tradeInputFragment4.stopLimitPriceInput.setText("");
                        tradeInputFragment4.triggerPriceInput.setEnabled(true);
                        tradeInputFragment4.triggerPriceInput.setAlpha(1.0f);
                        tradeInputFragment4.stopLimitPriceInput.setEnabled(false);
                        tradeInputFragment4.stopLimitPriceInput.setAlpha(0.5f);
                        return;
                    case 4:
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_oco);
                        TradeInputFragment tradeInputFragment5 = tradeInputClickListener.fragment;
                        tradeInputFragment5.searchText = "OCO";
                        // OCO clears neither field, so prices typed under an earlier condition
                        // type stay in place.
                        tradeInputFragment5.triggerPriceInput.setEnabled(true);
                        tradeInputFragment5.triggerPriceInput.setAlpha(1.0f);
                        tradeInputFragment5.stopLimitPriceInput.setEnabled(true);
                        tradeInputFragment5.stopLimitPriceInput.setAlpha(1.0f);
                        return;
                    default:
                        // The fallback resets the label and text but leaves each field's enabled
                        // state and alpha as they were.
                        tradeInputClickListener.fragment.conditionSelectButton.setText(R.string.orderhistory_type_now);
                        TradeInputFragment tradeInputFragment6 = tradeInputClickListener.fragment;
                        tradeInputFragment6.searchText = "";
                        tradeInputFragment6.triggerPriceInput.setText("");
                        tradeInputFragment6.stopLimitPriceInput.setText("");
                        return;
                }
            case 3:
                // The chosen label from conditionLabels is kept in pendingText, and
                // PriceTickCalculator maps it to the button text and to whether price entry is
                // allowed.
                TradeInputFragment tradeInputFragment7 = (TradeInputFragment) this.target;
                String orderType = tradeInputFragment7.conditionLabels[which];
                tradeInputFragment7.pendingText = orderType;
                tradeInputFragment7.orderTypeButton.setText(PriceTickCalculator.getOrderTypeLabel(orderType));
                boolean priceEnabled = PriceTickCalculator.isPriceEnabled(tradeInputFragment7.pendingText);
                View view = tradeInputFragment7.priceMinusLayout;
                // The minus layout, quantity input and plus layout are enabled or dimmed to half
                // alpha together, so they never disagree.
                if (priceEnabled) {
                    view.setEnabled(true);
                    view.setAlpha(1.0f);
                    View view2 = tradeInputFragment7.quantityInput;
                    view2.setEnabled(true);
                    view2.setAlpha(1.0f);
                    View view3 = tradeInputFragment7.pricePlusLayout;
                    view3.setEnabled(true);
                    view3.setAlpha(1.0f);
                    return;
                }
                view.setEnabled(false);
                view.setAlpha(0.5f);
                View view4 = tradeInputFragment7.quantityInput;
                view4.setEnabled(false);
                view4.setAlpha(0.5f);
                View view5 = tradeInputFragment7.pricePlusLayout;
                view5.setEnabled(false);
                view5.setAlpha(0.5f);
                return;
            case 4:
                // Item 1 is FAK, 2 is FOK and 3 is GTD; any other index means today, with an empty
                // validity code. The button label always changes, but the order model is updated
                // only when one exists.
                OrderValidityClickListener orderValidityClickListener = (OrderValidityClickListener) this.target;
                if (which == 1) {
                    orderValidityClickListener.page.orderValidityButton.setText(R.string.orderhistory_order_validity_fak);
                    order_response_order order = orderValidityClickListener.page.orderModel;
                    if (order != null) {
                        // FAK, FOK and today each clear the expiry date, since only GTD carries
                        // one.
                        order.order_validity = "FAK";
                        order.order_expiry_date = "";
                        return;
                    }
                    return;
                }
                if (which == 2) {
                    orderValidityClickListener.page.orderValidityButton.setText(R.string.orderhistory_order_validity_fok);
                    order_response_order order2 = orderValidityClickListener.page.orderModel;
                    if (order2 != null) {
                        order2.order_validity = "FOK";
                        order2.order_expiry_date = "";
                        return;
                    }
                    return;
                }
                if (which == 3) {
                    orderValidityClickListener.page.orderValidityButton.setText(R.string.orderhistory_order_validity_gtd);
                    TradeInputFragment tradeInputFragment8 = orderValidityClickListener.page;
                    order_response_order order3 = tradeInputFragment8.orderModel;
                    if (order3 != null) {
                        // GTD does not set an expiry date here; the date picker opened below is
                        // handed a DateSetListener bound to this fragment.
                        order3.order_validity = "GTD";
                        TradeSession tradeSession = TradeSession.instance;
                        // By default the offset is the user's expiry offset plus one. When the
                        // holiday-inclusive setting is above zero, it becomes day_offset plus the
                        // holiday count for this market minus one; for example "2" and "1" give 2.
                        // Either string not being a number throws NumberFormatException.
                        int expiryDayOffset = tradeSession.getUserSetting().OrderExpiryDateOffset() + 1;
                        if (tradeSession.getUserSetting().OrderExpiryDateOffsetIncHoliday() > 0) {
                            String exchangeHolidayCount = tradeSession.getExchangeHolidayCount().getExchangeHolidayCount(tradeInputFragment8.marketCode);
                            expiryDayOffset = (Integer.parseInt(tradeSession.getExchangeHolidayCount().getDay_offset()) + Integer.parseInt(exchangeHolidayCount)) - 1;
                        }
                        AppUtils.showDatePicker(tradeInputFragment8.getActivity(), new DateSetListener(0, tradeInputFragment8), 1, expiryDayOffset);
                        return;
                    }
                    return;
                }
                orderValidityClickListener.page.orderValidityButton.setText(R.string.orderhistory_order_validity_today);
                order_response_order order4 = orderValidityClickListener.page.orderModel;
                if (order4 != null) {
                    order4.order_validity = "";
                    order4.order_expiry_date = "";
                    return;
                }
                return;
            case 5:
                LogoutClickListener logoutClickListener = (LogoutClickListener) this.target;
                ((ExtendedActivity) logoutClickListener.menuFragment.getActivity()).showProgressDialog();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "client_logout";
                TradeSession tradeSession2 = TradeSession.instance;
                requestMessage.client_acc_code = tradeSession2.getClientAccCode();
                requestMessage.station = "TESTF";
                if (apiRequest.isValid()) {
                    tradeSession2.sendRequest(apiRequest);
                    return;
                }
                return;
            case 6:
                // The chosen default filter's second element becomes the order status filter, the
                // product filter is switched off, and updateFilterButton then reflects both.
                OrderPageClickListener orderPageClickListener = (OrderPageClickListener) this.target;
                BaseOrderHistoryFragment orderHistoryFragment2 = orderPageClickListener.fragment;
                orderHistoryFragment2.productFilterActive = false;
                orderHistoryFragment2.orderStatusFilter = orderHistoryFragment2.getDefaultFilters().get(which).second;
                orderPageClickListener.fragment.updateFilterButton();
                return;
            // The bank account index is passed straight to the deposit fragment, which does the
            // lookup.
            case 7:
                ((BaseDepositFragment) this.target).selectBankAccount(which);
                return;
            case 8:
                // Here the target is the IPO application record itself. Its exchange and product
                // codes identify what ipo_cancel withdraws, and suppress_error is set to "Y" on
                // the request.
                client_ipo_enq_response_application application = (client_ipo_enq_response_application) this.target;
                String exchangeCode = application.exchange_code;
                String productCode = application.product_code;
                ApiRequest apiRequest2 = new ApiRequest();
                XMLRequestMessage requestMessage2 = apiRequest2.getRequestMessage();
                requestMessage2.a_type = "ipo_cancel";
                requestMessage2.suppress_error = "Y";
                TradeSession tradeSession3 = TradeSession.instance;
                requestMessage2.client_acc_code = tradeSession3.getClientAccCode();
                requestMessage2.exchange_code = exchangeCode;
                requestMessage2.product_code = productCode;
                if (apiRequest2.isValid()) {
                    tradeSession3.sendRequest(apiRequest2);
                    return;
                }
                return;
            case 9:
                // Actions 9 and 10 store the chosen index as the tag of the apply-quantity or
                // loan-financing button. populateViews then rebuilds the IPO form from those tags.
                IpoDialogClickListener ipoDialogClickListener = (IpoDialogClickListener) this.target;
                ipoDialogClickListener.fragment.applyQtyButton.setTag(Integer.valueOf(which));
                ipoDialogClickListener.fragment.populateViews();
                return;
            case 10:
                IpoDialogClickListener ipoDialogClickListener2 = (IpoDialogClickListener) this.target;
                ipoDialogClickListener2.fragment.loanFinancingButton.setTag(Integer.valueOf(which));
                ipoDialogClickListener2.fragment.populateViews();
                return;
            case 11:
                // AccountManager is initialised with the registration view's context, and after
                // 200 ms an OwnerActionRunnable runs with this listener and code 23. The result of
                // the bare getInstance call is discarded.
                AccountManager.getInstance().initialize(((LanberelRegistrationView) this.target).getContext());
                AccountManager.getInstance();
                AccountManager.postDelayed(new OwnerActionRunnable(this, 23), 200L);
                return;
            case 12:
                SettingClickListener settingClickListener = (SettingClickListener) this.target;
                // Only indices 0 to 2 copy a value from secondaryValues; other indices leave the
                // text unchanged. If the secondary toggle flag is off, performClick sends the
                // selection through the toggle's own click handling.
                if (which == 0) {
                    settingClickListener.settingView.secondaryValueText.setText("" + AccountManager.secondaryValues[0]);
                } else if (which == 1) {
                    settingClickListener.settingView.secondaryValueText.setText("" + AccountManager.secondaryValues[1]);
                } else if (which == 2) {
                    settingClickListener.settingView.secondaryValueText.setText("" + AccountManager.secondaryValues[2]);
                }
                if (AccountManager.secondaryToggleOn) {
                    return;
                }
                settingClickListener.settingView.secondaryToggle.performClick();
                return;
            case 13:
                SettingClickListener settingClickListener2 = (SettingClickListener) this.target;
                // This mirrors action 12 for primaryValues, with indices 0 to 7. Indices outside
                // that range change no text but can still click the toggle.
                switch (which) {
                    case 0:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[0]);
                        break;
                    case 1:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[1]);
                        break;
                    case 2:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[2]);
                        break;
                    case 3:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[3]);
                        break;
                    case 4:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[4]);
                        break;
                    case 5:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[5]);
                        break;
                    case 6:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[6]);
                        break;
                    case 7:
                        settingClickListener2.settingView.primaryValueText.setText("" + AccountManager.primaryValues[7]);
                        break;
                }
                if (AccountManager.primaryToggleOn) {
                    return;
                }
                settingClickListener2.settingView.primaryToggle.performClick();
                return;
            case 14:
                UobInfoFragment infoOptionFragment = (UobInfoFragment) this.target;
                // Index 1 shows choices[1]; index 0 and every other index show choices[0].
                if (which == 0) {
                    infoOptionFragment.choiceList.setText(infoOptionFragment.choices[0]);
                    return;
                } else if (which == 1) {
                    infoOptionFragment.choiceList.setText(infoOptionFragment.choices[1]);
                    return;
                } else {
                    infoOptionFragment.choiceList.setText(infoOptionFragment.choices[0]);
                    return;
                }
            case 15:
                // The target must be an Activity. It is finished, then the home screen is started.
                // The shared idle timer is cancelled if one exists, and exitToHome is set so other
                // code can tell the app was left this way.
                Context context = (Context) this.target;
                ((Activity) context).finish();
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                CountDownTimer idleTimer = LanberelFragmentMainActivity.idleTimer;
                if (idleTimer != null) {
                    idleTimer.cancel();
                }
                AccountManager.exitToHome = true;
                return;
            case 16:
                // The target string is parsed as a URI and opened with the VIEW action from
                // ExtendedApplication.topActivity, not from the dialog's own context.
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse((String) this.target));
                ExtendedApplication.topActivity.startActivity(intent2);
                return;
            case 17:
                // The session is cleared before the pre-login activity is finished.
                TradeSession.instance.clearSession();
                ((BeforeLoginMainActivity) this.target).finish();
                return;
            case 18:
                // Only item 0 reloads the page at loadedUrl; the other items just close the
                // dialog.
                if (which == 0) {
                    WebOptionClickListener webOptionClickListener = (WebOptionClickListener) this.target;
                    FlutterWebViewActivity flutterWebViewActivity = webOptionClickListener.activity;
                    flutterWebViewActivity.webView.loadUrl(flutterWebViewActivity.loadedUrl);
                    return;
                }
                return;
            case 19:
                // The four inputs are looked up by view id, so the activity's layout must contain
                // all four. The reset_pwd request adds the validate code kept on the activity to
                // the entered login id, email, id code and mobile.
                NewResetPasswordActivity newResetPasswordActivity = (NewResetPasswordActivity) ((GenericClickListener) this.target).host;
                EditText editText2 = (EditText) newResetPasswordActivity.findViewById(R.id.usernameEditText);
                EditText editText3 = (EditText) newResetPasswordActivity.findViewById(R.id.emailEditText);
                EditText editText4 = (EditText) newResetPasswordActivity.findViewById(R.id.hkidEditText);
                EditText editText5 = (EditText) newResetPasswordActivity.findViewById(R.id.phoneEditText);
                newResetPasswordActivity.showProgressDialog();
                String loginId = editText2.getText().toString();
                String email = editText3.getText().toString();
                String validateIdCode = ((NewResetPasswordActivity) ((GenericClickListener) this.target).host).pwdResetInputIdCode;
                String idCode = editText4.getText().toString();
                String mobile = editText5.getText().toString();
                String statusText = ((NewResetPasswordActivity) ((GenericClickListener) this.target).host).fixedStatusCode;
                ApiRequest apiRequest3 = new ApiRequest();
                XMLRequestMessage requestMessage3 = apiRequest3.getRequestMessage();
                requestMessage3.a_type = "reset_pwd";
                requestMessage3.type = "INTERNET";
                requestMessage3.message_prompt = "Y";
                requestMessage3.login_id = loginId;
                requestMessage3.email = email;
                requestMessage3.validate_id_code = validateIdCode;
                requestMessage3.id_code = idCode;
                requestMessage3.mobile = mobile;
                boolean loginFlag = ExtendedApplication.loginFlag;
                if (apiRequest3.isValid()) {
                    TradeSession.instance.sendRequest(apiRequest3);
                    return;
                }
                return;
            case 20:
                // This branch sends a shorter reset_pwd request that carries only the login id and
                // email.
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) ((GenericClickListener) this.target).host;
                EditText editText6 = (EditText) resetPasswordActivity.findViewById(R.id.usernameEditText);
                EditText editText7 = (EditText) resetPasswordActivity.findViewById(R.id.emailEditText);
                resetPasswordActivity.showProgressDialog();
                String resetLoginId = editText6.getText().toString();
                String resetEmail = editText7.getText().toString();
                ApiRequest apiRequest4 = new ApiRequest();
                XMLRequestMessage requestMessage4 = apiRequest4.getRequestMessage();
                requestMessage4.a_type = "reset_pwd";
                requestMessage4.type = "INTERNET";
                requestMessage4.message_prompt = "Y";
                requestMessage4.login_id = resetLoginId;
                requestMessage4.email = resetEmail;
                if (apiRequest4.isValid()) {
                    TradeSession.instance.sendRequest(apiRequest4);
                    return;
                }
                return;
            case 21:
                // Actions 21 and 22 both set the second-OTP back-press flag to "Y" in the key
                // store before finishing their activity.
                E2eeKeyStore.getInstance().setSecondOTPBackpress("Y");
                ((firstLoginActivity) this.target).finish();
                return;
            case 22:
                E2eeKeyStore.getInstance().setSecondOTPBackpress("Y");
                ((secondOTPActivity) this.target).finish();
                return;
            default:
                // Nothing happens when there is no quote or its stock code is blank. Otherwise
                // most items broadcast a CenterTabAction for a tab, then after 100 ms run a
                // StockBroadcastTask with the code and a number for the sub-page.
                QuoteMenuClickListener quoteMenuClickListener = (QuoteMenuClickListener) this.target;
                Quote quote = quoteMenuClickListener.owner.quote;
                if (quote != null && !StringUtils.isBlank(quote.getStock().getCode())) {
                    String code = quoteMenuClickListener.owner.quote.getStock().getCode();
                    // with the flag set, the later menu positions move up by one
                    int itemOffset = AppConfig.getInstance().forcePriceStreamingV2 ? 1 : 0;
                    ScreenType screenType = ScreenType.CoInfo;
                    if (which == 0) {
                        AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", screenType));
                        AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 12), 100L);
                        return;
                    }
                    if (which == 1) {
                        AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.News));
                        AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 13), 100L);
                        return;
                    }
                    // Order matters when the flag is on. With an offset of 1, item 2 equals 3 - 1
                    // and opens page 14 before the Industry check is reached, and items 3 and 4
                    // open pages 15 and 16. With the flag off, 2 is Industry and 3, 4 and 5 open
                    // pages 14, 15 and 16.
                    if (which == 3 - itemOffset) {
                        AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", screenType));
                        AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 14), 100L);
                        return;
                    }
                    // Industry only switches the tab and schedules no stock task.
                    if (which == 2) {
                        AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.Industry));
                        return;
                    }
                    if (which == 4 - itemOffset) {
                        AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", screenType));
                        AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 15), 100L);
                        return;
                    } else {
                        if (which == 5 - itemOffset) {
                            AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", screenType));
                            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(code, 16), 100L);
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
