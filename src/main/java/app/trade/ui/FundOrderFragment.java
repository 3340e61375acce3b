/*
 * Runs a fund buy, sell and switch order screen: the user picks an order type, chooses fund house,
 * fund and dividend option from pickers, types an amount or quantity, and a fact-sheet WebView
 * follows the chosen fund. Three order models (buy, sell, switch) hold the selections, and
 * refreshFields copies them back onto the buttons. Making an order goes through requestFeeRate,
 * which opens a disclaimer or sends a fee-rate enquiry. onResponse, installed as the TradeSession
 * callback in resumeChildren, turns each reply type into the next dialog, and suitabilityStep
 * picks which suitability dialog follows a preorder check.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.callback.ProductSelectListener;
import app.callback.SearchDialogFragment;
import app.calmevio.ActionReceiver;
import app.util.AppContext;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.order.confirm.FundOrderInputDialog;
import app.quote.util.DecimalInputFilter;
import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.ui.BaseFragment;
import app.util.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.SecWebViewRPQActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.BOCI_preorder_model;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.buy_fund_model;
import hk.com.lanberel.xml.model.clientfeerate_enq_response;
import hk.com.lanberel.xml.model.clientfundholding_enq_response;
import hk.com.lanberel.xml.model.cpf_form_response;
import hk.com.lanberel.xml.model.fund_order_notification;
import hk.com.lanberel.xml.model.fundmartetdatainfo_enq_response;
import hk.com.lanberel.xml.model.get_account_document_response;
import hk.com.lanberel.xml.model.get_stock_holding_response;
import hk.com.lanberel.xml.model.preorder_suitability_check_response;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.sell_fund_model;
import hk.com.lanberel.xml.model.switch_fund_model;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class FundOrderFragment extends BaseFragment implements View.OnClickListener, ResponseCallback, ProductSelectListener {
    /**
     * Static, so every instance shares one value that outlives the fragment. onActivityCreated
     * overwrites it from the user setting's fund quote URL builder before loading it into
     * contentWebView. If that lookup throws, the value from the last successful assignment stays.
     */
    public static String baseUrl = "https://digital.feprecisionplus.com/plusdigitalhk";
    /**
     * Static holder for the risk-acceptance or product-matching dialog currently open. onResponse
     * dismisses it when a cpf_form_response arrives, so one of those dialogs must already have
     * been assigned by then or the dismiss call throws NullPointerException.
     */
    public static Dialog dialog;
    public EditText amountEditTextBuy;
    public LinearLayout buyHeaderLayout;
    public FundOrderInputDialog buyConfirmDialog;
    public Button clearButton;
    public clientfeerate_enq_response clientFeeRateResponse;
    public ImageButton closeButton;
    /**
     * onActivityCreated sets this to false. loadFactSheet only loads a URL while it is false, so
     * once it turns true, later fund selections stop changing the WebView.
     */
    public boolean contentLoaded;
    public WebView contentWebView;
    public LinearLayout sellHeaderLayout;
    public Button dividendButtonBuy;
    public Button dividendButtonSell;
    public Button efButton;
    public Button fundCodeButtonBuy;
    public Button fundCodeButtonSell;
    public ImageButton fundCodeHelpButtonBuy;
    public ImageButton fundCodeHelpButtonSell;
    public buy_fund_model fundBuyModel;
    public Button fundHouseButtonBuy;
    public Button fundNameButtonBuy;
    public Button fundNameButtonSell;
    public sell_fund_model fundSellModel;
    public switch_fund_model fundSwitchModel;
    public TextView headerTitle;
    /**
     * Says which picker is open: 1 buy fund name, 2 buy fund code, 3 fund house, 4 sell fund code,
     * 5 sell fund name. onClick sets it before opening the picker, and onSearchText switches on it
     * to decide what the picked string means.
     */
    public int pickerType;
    public BOCI_preorder_model preorderModel;
    public FundOrderInputDialog sellConfirmDialog;
    public Button makeOrderButton;
    public LinearLayout buyPart;
    public TextView dividendTitleLabelBuy;
    public TextView dividendTitleLabelSell;
    /**
     * Works with orderPrompt. A successful order action stores the prompt and clears this flag,
     * and the first fund_order_notification after that shows one dialog and sets the flag, so
     * repeated notifications for the same order stay silent.
     */
    public boolean orderNotified = false;
    public String orderPrompt = "";
    public RelativeLayout popviewFooter;
    public LinearLayout sellPart;
    /**
     * Selects which model every handler reads: -1 means no order panel is open (set at start, by
     * the close button and by tapping the active type again), 0 buy, 1 sell, 2 switch.
     */
    public int orderType;
    public SearchDialogFragment selectionDialog;
    public get_stock_holding_response stockHoldingResponse;
    /**
     * Stage of the suitability flow, read when a preorder_suitability_check_response or
     * get_account_document_response arrives. Step 1 asks about reading fund documents, step 2
     * opens the product-matching dialog, and step 3 opens the risk-acceptance dialog or the amend
     * prompt for insufficient cash.
     */
    public int suitabilityStep = 0;
    /**
     * Grows only through appendText. Nothing in this class clears it.
     */
    public String textBuffer = "";
    public TextView currencyLabelBuy;
    public String latestMessage = "";
    public EditText qtyEditTextSell;
    public ScrollView scrollView;
    /**
     * Used both as the text written into cleared fields and as the marker compared against model
     * codes and house IDs to mean that nothing is selected.
     */
    public final String defaultText = "";
    /**
     * Registered in resumeChildren for seven broadcast actions and unregistered in pauseChildren.
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so a pause must follow a resume.
     */
    public final ActionReceiver actionReceiver = new ActionReceiver(this, 6);
    /**
     * The four listeners differ only in their code: 0 serves the buy, sell and switch buttons, 1
     * the EF button, 2 the refresh button and 3 the back-web button. Code 4 is created separately
     * for the risk dialog's cancel button.
     */
    public final FundOrderClickListener orderButtonListener = new FundOrderClickListener(this, 0);
    public final FundOrderClickListener efButtonListener = new FundOrderClickListener(this, 1);
    public final FundOrderClickListener refreshListener = new FundOrderClickListener(this, 2);
    public final FundOrderClickListener backWebListener = new FundOrderClickListener(this, 3);

    /**
     * Static helper that appends text to the fragment's buffer by building a new string each call.
     * For example, a buffer of "ab" plus "c" becomes "abc".
     */
    public static void appendText(FundOrderFragment fundOrderFragment, String text) {
        String current = fundOrderFragment.textBuffer;
        StringBuilder sb = new StringBuilder();
        sb.append(current);
        sb.append(text);
        fundOrderFragment.textBuffer = sb.toString();
    }

    /**
     * Linear search that compares each element's toString with str exactly and returns the first
     * match, so duplicates resolve to the lowest index. For example, "B" in [A, B, B] gives 1. It
     * returns -1 when nothing matches, and a null element makes toString throw
     * NullPointerException.
     */
    public static int indexOf(String str, ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).toString().equals(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * With showDisclaimerFirst true, a valid form only opens the disclaimer. With false, it sends
     * a clientfeerate_enq request, and onResponse turns the reply into the confirm dialog for the
     * current order type. An invalid form, or an orderType outside 0 to 2, falls through to the
     * error alert at the end.
     */
    public final void requestFeeRate(boolean showDisclaimerFirst) {
        int i = this.orderType;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Switch mode reads the sell quantity field, because switchOrderType makes the
                    // buy amount field read-only there. An empty field means 0.0. Otherwise commas
                    // are stripped before parsing, so "12,345.5" becomes 12345.5. Text that is
                    // still not a number makes parseDouble throw NumberFormatException.
                    if (this.qtyEditTextSell.getText().toString().equals(this.defaultText)) {
                        getFundSwitchModel().inputtedQty = 0.0d;
                    } else {
                        getFundSwitchModel().inputtedQty = Double.parseDouble(this.qtyEditTextSell.getText().toString().replace(",", this.defaultText));
                    }
                    // When the switch model rejects the data, control leaves every nested branch
                    // and reaches the error alert below.
                    if (getFundSwitchModel().isValideData()) {
                        // The disclaimer path returns before any request is built, so no fee-rate
                        // enquiry leaves from this call.
                        if (showDisclaimerFirst) {
                            showDisclaimer();
                            return;
                        }
                        // Product IDs are the fund code with a "FUND:" prefix, so code ABC becomes
                        // "FUND:ABC".
                        String buyProductId = "FUND:" + getFundSwitchModel().selectedFundCodeOnBuy;
                        String sellProductId = "FUND:" + getFundSwitchModel().selectedFundCodeOnSell;
                        ((ExtendedActivity) getActivity()).showProgressDialog();
                        ApiRequest apiRequest = new ApiRequest();
                        XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                        requestMessage.a_type = "clientfeerate_enq";
                        TradeSession session = TradeSession.instance;
                        requestMessage.client_acc_code = session.getClientAccCode();
                        // A switch is flagged "W", and each product ID is written both to the
                        // switch-in/switch-out fields and to the buy/sell fields, with dividend
                        // class "R".
                        requestMessage.bs_flag = "W";
                        requestMessage.dividend_class = "R";
                        if (buyProductId != null) {
                            requestMessage.switch_in_product_id = buyProductId;
                            requestMessage.buy_product_id = buyProductId;
                        }
                        if (sellProductId != null) {
                            requestMessage.switch_out_product_id = sellProductId;
                            requestMessage.sell_product_id = sellProductId;
                        }
                        // The request reaches the session only when ApiRequest reports it as
                        // valid. Otherwise nothing is sent.
                        if (apiRequest.isValid()) {
                            session.sendRequest(apiRequest);
                        }
                        return;
                    }
                }
            } else {
                // Sell mode parses the sell quantity field in the same way: empty means 0.0, and
                // commas are removed before parseDouble.
                if (this.qtyEditTextSell.getText().toString().equals(this.defaultText)) {
                    getFundSellModel().inputtedQty = 0.0d;
                } else {
                    getFundSellModel().inputtedQty = Double.parseDouble(this.qtyEditTextSell.getText().toString().replace(",", this.defaultText));
                }
                if (getFundSellModel().isValideData()) {
                    if (showDisclaimerFirst) {
                        showDisclaimer();
                        return;
                    }
                    String productId = "FUND:" + getFundSellModel().selectedFundCode;
                    ((ExtendedActivity) getActivity()).showProgressDialog();
                    ApiRequest apiRequest = new ApiRequest();
                    XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                    requestMessage.a_type = "clientfeerate_enq";
                    TradeSession session = TradeSession.instance;
                    requestMessage.client_acc_code = session.getClientAccCode();
                    // A sell is flagged "S" and carries only product_id, with no dividend class.
                    requestMessage.bs_flag = "S";
                    if (productId != null) {
                        requestMessage.product_id = productId;
                    }
                    if (apiRequest.isValid()) {
                        session.sendRequest(apiRequest);
                    }
                    return;
                }
            }
        } else {
            // Buy mode parses the amount field instead. Its input filter allows two decimals, and
            // commas are removed before parsing.
            if (this.amountEditTextBuy.getText().toString().equals(this.defaultText)) {
                getFundBuyModel().inputtedAmount = 0.0d;
            } else {
                getFundBuyModel().inputtedAmount = Double.parseDouble(this.amountEditTextBuy.getText().toString().replace(",", this.defaultText));
            }
            if (getFundBuyModel().isValideData()) {
                if (showDisclaimerFirst) {
                    showDisclaimer();
                    return;
                }
                String productId = "FUND:" + getFundBuyModel().selectedFundCode;
                ((ExtendedActivity) getActivity()).showProgressDialog();
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "clientfeerate_enq";
                TradeSession session = TradeSession.instance;
                requestMessage.client_acc_code = session.getClientAccCode();
                // A buy is flagged "B", with dividend class "R" set after the product ID.
                requestMessage.bs_flag = "B";
                if (productId != null) {
                    requestMessage.product_id = productId;
                }
                requestMessage.dividend_class = "R";
                if (apiRequest.isValid()) {
                    session.sendRequest(apiRequest);
                }
                return;
            }
        }
        // Reached when the active model's isValideData fails or no order type is selected. The
        // positive button uses ConfirmDialogClickListener code 2.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.orderinput_error_title));
        builder.setMessage(getActivity().getResources().getString(R.string.orderinput_error_content));
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new ConfirmDialogClickListener(2));
        builder.create().show();
    }

    /**
     * Puts the placeholder title back on the fund code and name buttons for both sides, empties
     * the dividend, currency, amount and quantity fields, and resets the buy, sell and switch
     * models. The fund-house button is reset only when the buy model's house ID is null or empty,
     * a check made once before and once after the buy model resets.
     */
    public final void clearForm(boolean clearAll) {
        String houseId = fundBuyModel.selectedFundHouseID;
        if (houseId == null || houseId.equals(this.defaultText)) {
            this.fundHouseButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        }
        this.fundCodeButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.fundNameButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.dividendButtonBuy.setText(this.defaultText);
        this.currencyLabelBuy.setText(this.defaultText);
        this.amountEditTextBuy.setText(this.defaultText);
        fundBuyModel.reset();
        this.fundCodeButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.fundNameButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.qtyEditTextSell.setText(this.defaultText);
        this.dividendButtonSell.setText(this.defaultText);
        fundSellModel.reset();
        String houseIdAfterReset = fundBuyModel.selectedFundHouseID;
        if (houseIdAfterReset == null || houseIdAfterReset.equals(this.defaultText)) {
            this.fundHouseButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        }
        this.fundCodeButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.fundNameButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.dividendButtonBuy.setText(this.defaultText);
        this.currencyLabelBuy.setText(this.defaultText);
        this.amountEditTextBuy.setText(this.defaultText);
        this.fundCodeButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.fundNameButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        this.qtyEditTextSell.setText(this.defaultText);
        this.dividendButtonSell.setText(this.defaultText);
        fundSwitchModel.reset();
    }

    /**
     * Picks the disclaimer URL from the user setting by app language: code 3 uses the GB field, 2
     * the Big5 field, and anything else the Eng field. A null field falls back to defaultText.
     */
    public final void showDisclaimer() {
        String disclaimerUrl;
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
            if (TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerGB != null) {
                disclaimerUrl = TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerGB;
            } else {
                disclaimerUrl = this.defaultText;
            }
        } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
            if (TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerBig5 != null) {
                disclaimerUrl = TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerBig5;
            } else {
                disclaimerUrl = this.defaultText;
            }
        } else if (TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerEng != null) {
            disclaimerUrl = TradeSession.instance.getUserSetting().MobileFundTradeDisclaimerEng;
        } else {
            disclaimerUrl = this.defaultText;
        }
        // The dialog copies its window's current attributes and widens them to MATCH_PARENT in
        // both directions, so the disclaimer page fills the screen.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.help_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        WebView webView = (WebView) dialog.findViewById(R.id.webView_dialog);
        // JavaScript is enabled before the page loads. KycWebViewClient receives both the fragment
        // and the dialog, so page events can reach either one.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(disclaimerUrl);
        webView.setWebViewClient(new KycWebViewClient(0, this, dialog));
        // The finished dialog is handed to an OwnerActionRunnable, code 11, on the UI thread
        // rather than shown directly here.
        getActivity().runOnUiThread(new OwnerActionRunnable(dialog, 11));
    }

    /**
     * Puts the empty-choice title at index 0 of the list it is given, so the picker always offers
     * a "nothing" row first. The callback is attached after show(), and the current pickerType is
     * passed back with setTypeBack so the picked string can be routed in onSearchText.
     */
    public final void showSelectionDialog(ArrayList arrayList) {
        arrayList.add(0, getActivity().getResources().getString(R.string.orderinput_empty_title));
        SearchDialogFragment searchDialogFragment = new SearchDialogFragment(0);
        Bundle bundle = new Bundle();
        bundle.putString("selectedExchangeString", this.defaultText);
        searchDialogFragment.setArguments(bundle);
        searchDialogFragment.resultState = 1;
        this.selectionDialog = searchDialogFragment;
        searchDialogFragment.setTableDataResult(arrayList);
        this.selectionDialog.show(getFragmentManager(), "target");
        this.selectionDialog.setCallback(this);
        this.selectionDialog.setTypeBack(this.pickerType);
    }

    /**
     * Tapping the type that is already active closes the panel: orderType becomes -1 and the
     * footer disappears. Any other type reopens the panel for that type. clearForm runs in both
     * cases, so every open or close starts from an empty form.
     */
    public final void switchOrderType(int i) {
        if (this.orderType == i) {
            this.orderType = -1;
            this.popviewFooter.setVisibility(View.GONE);
        } else {
            this.popviewFooter.setVisibility(View.VISIBLE);
            this.orderType = i;
            // Every section is hidden first and the amount field is made editable with a white
            // background again, because a previous switch mode may have locked it. The branch
            // below then shows only what the new type needs.
            this.buyPart.setVisibility(View.GONE);
            this.sellPart.setVisibility(View.GONE);
            this.sellHeaderLayout.setVisibility(View.GONE);
            this.buyHeaderLayout.setVisibility(View.GONE);
            this.sellHeaderLayout.setVisibility(View.GONE);
            this.amountEditTextBuy.setFocusable(true);
            this.amountEditTextBuy.setFocusableInTouchMode(true);
            this.amountEditTextBuy.setClickable(true);
            this.amountEditTextBuy.setBackgroundResource(R.color.White);
            int currentType = this.orderType;
            if (currentType == 0) {
                this.buyPart.setVisibility(View.VISIBLE);
                this.sellPart.setVisibility(View.GONE);
                this.headerTitle.setText(getResources().getString(R.string.orderinput_title_buy));
                boolean loggedIn = ExtendedApplication.loggedIn;
            } else if (currentType == 1) {
                this.buyPart.setVisibility(View.GONE);
                this.sellPart.setVisibility(View.VISIBLE);
                this.headerTitle.setText(getResources().getString(R.string.orderinput_title_sell));
                boolean loggedIn = ExtendedApplication.loggedIn;
            } else if (currentType == 2) {
                // Switch shows both the buy and sell parts plus both headers. The buy amount is
                // locked and greyed, so the quantity comes only from the sell field, which is what
                // requestFeeRate reads for type 2.
                this.buyPart.setVisibility(View.VISIBLE);
                this.sellPart.setVisibility(View.VISIBLE);
                this.sellHeaderLayout.setVisibility(View.VISIBLE);
                this.buyHeaderLayout.setVisibility(View.VISIBLE);
                this.headerTitle.setText(getResources().getString(R.string.orderinput_title_switch));
                this.amountEditTextBuy.setFocusable(false);
                this.amountEditTextBuy.setFocusableInTouchMode(false);
                this.amountEditTextBuy.setClickable(false);
                this.amountEditTextBuy.setBackgroundResource(R.color.colorLightGray);
            }
            // Scrolls back to the top so the newly shown section starts in view.
            this.scrollView.scrollTo(0, 0);
        }
        boolean loggedIn = ExtendedApplication.loggedIn;
        clearForm(true);
    }

    /**
     * Builds a non-cancelable full-screen dialog in the static dialog field, so only its OK and
     * Cancel buttons can close it. OK gets a SuitabilityClickListener in mode 0 with the passed
     * activity, and Cancel gets FundOrderClickListener code 4.
     */
    public final void showRiskAcceptanceDialog(Activity baseActivity) {
        this.dialog = new Dialog(getActivity());
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setCancelable(false);
        this.dialog.setContentView(R.layout.view_webview_risk_acceptance_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        WebView webView = (WebView) this.dialog.findViewById(R.id.webView_dialog);
        webView.getSettings().setJavaScriptEnabled(true);
        Button okButton = (Button) this.dialog.findViewById(R.id.okButton);
        Button cancelButton = (Button) this.dialog.findViewById(R.id.cancelButton);
        // Clearing the cache makes each opening fetch the current page instead of a stored copy.
        webView.clearCache(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Language code 1 loads the Eng URL, 2 the Big5 URL and 3 the GB URL. Any other code loads
        // nothing, leaving the WebView blank.
        if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 1) {
            webView.loadUrl(TradeSession.instance.getUserSetting().getMobileFundRiskAcceptanceEng());
        } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
            webView.loadUrl(TradeSession.instance.getUserSetting().getMobileFundRiskAcceptanceBig5());
        } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
            webView.loadUrl(TradeSession.instance.getUserSetting().getMobileFundRiskAcceptanceGB());
        }
        okButton.setOnClickListener(new SuitabilityClickListener(this, baseActivity, 0));
        cancelButton.setOnClickListener(new FundOrderClickListener(this, 4));
        this.dialog.show();
        // The full-screen layout parameters are applied only after show(), unlike showDisclaimer,
        // which applies them before.
        this.dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * The index i refers to the buy-side fund-name list. In buy mode it sets the selected code and
     * updates the house ID, then refreshes with mode 0. In switch mode it sets the switch buy code
     * and refreshes with mode 1, which lets refreshFields load that fund's fact sheet. Any other
     * type changes nothing and refreshes with mode 0.
     */
    public final void selectBuyFund(int i) {
        int refreshMode;
        int currentType = this.orderType;
        if (currentType == 0) {
            fundBuyModel.selectedFundCode = getFundBuyModel().getSelectedFundCodefromName(i);
            this.fundBuyModel.updateSelectedFundHouseID();
            refreshMode = 0;
        } else if (currentType != 2) {
            refreshMode = 0;
        } else {
            this.fundSwitchModel.selectedFundCodeOnBuy = this.fundSwitchModel.getSelectedFundCodefromNameForBuy(i);
            this.fundSwitchModel.updateSelectedFundHouseID();
            refreshMode = 1;
        }
        refreshFields(refreshMode);
    }

    /**
     * In sell mode the index sets both the selected code and the holding quantity, then refreshes
     * with mode 0. In switch mode only the switch-out code is set, and mode 2 tells refreshFields
     * to load the sell-side fact sheet.
     */
    public final void selectSellFund(int i) {
        int refreshMode;
        int currentType = this.orderType;
        if (currentType == 1) {
            this.fundSellModel.selectedFundCode = this.fundSellModel.getSelectedFundCodefromCode(i);
            this.fundSellModel.selectedFundQty = this.fundSellModel.getSelectedFundQtyfromCode(i);
            boolean loggedIn = ExtendedApplication.loggedIn;
            refreshMode = 0;
        } else if (currentType != 2) {
            refreshMode = 0;
        } else {
            this.fundSwitchModel.selectedFundCodeOnSell = this.fundSwitchModel.getSelectedFundCodefromCode(i);
            refreshMode = 2;
        }
        refreshFields(refreshMode);
    }

    @Override
    public final void onProductSelected(product_lite_response_product product) {
    }

    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage responseMessage, int i) {
        if (responseMessage == null) {
            return;
        }
        responseMessage.toString();
        if (responseMessage instanceof response) {
            String errorCode = responseMessage.errorCode;
            // An RPQ violation opens SecWebViewRPQActivity with the RPQ form URL chosen by
            // language, using the same 3/2/other selection as the disclaimer, with defaultText
            // when the setting is null.
            if (errorCode != null && errorCode.equals("Error.ViolateRPQ")) {
                String rpqFormUrl;
                if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 3) {
                    if (TradeSession.instance.getUserSetting().getMobileFundRPQFormGB() != null) {
                        rpqFormUrl = TradeSession.instance.getUserSetting().getMobileFundRPQFormGB();
                    } else {
                        rpqFormUrl = this.defaultText;
                    }
                } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2) {
                    if (TradeSession.instance.getUserSetting().getMobileFundRPQFormBig5() != null) {
                        rpqFormUrl = TradeSession.instance.getUserSetting().getMobileFundRPQFormBig5();
                    } else {
                        rpqFormUrl = this.defaultText;
                    }
                } else if (TradeSession.instance.getUserSetting().getMobileFundRPQFormEng() != null) {
                    rpqFormUrl = TradeSession.instance.getUserSetting().getMobileFundRPQFormEng();
                } else {
                    rpqFormUrl = this.defaultText;
                }
                Activity activity = getActivity();
                Intent intent = new Intent(activity, SecWebViewRPQActivity.class);
                intent.putExtra(SecWebViewRPQActivity.CONTENT_URL_KEY, rpqFormUrl);
                getActivity().startActivity(intent);
            } else {
                String type = responseMessage.type;
                // Any type starting with "fund_order_action" counts as an order result. Status "0"
                // dismisses the progress dialog, clears the form, keeps the server's prompt for
                // the coming notification and clears orderNotified, so that notification will be
                // shown.
                if (type != null && type.startsWith("fund_order_action")) {
                    if (responseMessage.status.equals("0")) {
                        responseMessage.toString();
                        ((ExtendedActivity) getActivity()).dismissProgressDialog();
                        clearForm(true);
                        this.orderPrompt = responseMessage.message_prompt;
                        this.orderNotified = false;
                    } else {
                        responseMessage.toString();
                    }
                    boolean loggedIn = ExtendedApplication.loggedIn;
                }
            }
        }
        // The market-data reply carries a citi code, which is turned into the fact-sheet URL for
        // the content WebView. This is the non-V2 branch of the fund-code help buttons.
        if (responseMessage instanceof fundmartetdatainfo_enq_response) {
            fundmartetdatainfo_enq_response marketDataResponse = (fundmartetdatainfo_enq_response) responseMessage;
            marketDataResponse.toString();
            this.contentWebView.loadUrl(TradeSession.instance.getUserSetting().FundFactSheetURLWithCitiCode(marketDataResponse.citi_code));
        }
        // One holdings reply fills the fund lists of both the sell and the switch model, because
        // both choose from the client's existing holdings.
        if (responseMessage instanceof clientfundholding_enq_response) {
            clientfundholding_enq_response fundHoldingResponse = (clientfundholding_enq_response) responseMessage;
            fundSellModel.setFundListFromWeb(fundHoldingResponse);
            fundSwitchModel.setFundListFromWeb(fundHoldingResponse);
        }
        if (responseMessage instanceof fund_order_notification) {
            fund_order_notification orderNotification = (fund_order_notification) responseMessage;
            if (!this.orderNotified) {
                // Order status "REJ" shows a fixed rejection message. Any other status shows the
                // prompt saved from the order action reply.
                if (orderNotification.order_status.equals("REJ")) {
                    AppUtils.showMessageDialog(getActivity(), "The Order has been Rejected.");
                } else {
                    AppUtils.showMessageDialog(getActivity(), this.orderPrompt);
                }
            }
            this.orderNotified = true;
        }
        // The reply is kept in clientFeeRateResponse and routed by orderType: 0 goes to
        // showBuyConfirm, 1 to showSellConfirm, and 2 builds the switch confirm dialog here with
        // all three fee rates. Any other type only stores the reply.
        if (responseMessage instanceof clientfeerate_enq_response) {
            this.clientFeeRateResponse = (clientfeerate_enq_response) responseMessage;
            int currentType = this.orderType;
            if (currentType != 0) {
                if (currentType != 1) {
                    if (currentType == 2) {
                        switch_fund_model fundSwitchModel = getFundSwitchModel();
                        String amount = this.amountEditTextBuy.getText().toString();
                        String dividend = this.dividendButtonBuy.getText().toString();
                        clientfeerate_enq_response feeRateResponse = this.clientFeeRateResponse;
                        String buyFeeRate = feeRateResponse.buy_fee_rate;
                        String sellFeeRate = feeRateResponse.sell_fee_rate;
                        String switchFeeRate = feeRateResponse.switch_fee_rate;
                        // FundOrderInputDialog's orderType and switchModel are static, so they
                        // hold whatever the latest confirm set. Here they are assigned around
                        // construction, and the dialog is shown last.
                        FundOrderInputDialog.orderType = 2;
                        FundOrderInputDialog fundOrderInputDialog = new FundOrderInputDialog(0);
                        fundOrderInputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        fundOrderInputDialog.entries = fundSwitchModel.toKeyValueList("2", amount, dividend, buyFeeRate, sellFeeRate, switchFeeRate);
                        FundOrderInputDialog.switchModel = fundSwitchModel;
                        fundOrderInputDialog.setHeaderTitle(getActivity().getResources().getString(R.string.confirm_to_submit_order));
                        fundOrderInputDialog.show(getFragmentManager(), this.defaultText);
                    }
                } else {
                    boolean loggedIn = ExtendedApplication.loggedIn;
                    showSellConfirm(this.clientFeeRateResponse, null);
                }
            } else {
                boolean loggedIn = ExtendedApplication.loggedIn;
                showBuyConfirm(this.clientFeeRateResponse, null);
            }
        }
        if (responseMessage instanceof preorder_suitability_check_response) {
            // Every field is copied from element 0 of client_suitability, product_suitability and
            // available_fund, so each list must have at least one entry or get(0) throws
            // IndexOutOfBoundsException.
            preorder_suitability_check_response suitabilityResponse = (preorder_suitability_check_response) responseMessage;
            this.preorderModel.setBOCI_reponse_client_acc_code(suitabilityResponse.client_acc_code);
            this.preorderModel.setBOCI_reponse_exchange_code(suitabilityResponse.exchange_code);
            this.preorderModel.setBOCI_reponse_product_code(suitabilityResponse.product_code);
            this.preorderModel.setBOCI_reponse_client_suitability_cpf_status(suitabilityResponse.client_suitability.get(0).cpf_status);
            this.preorderModel.setBOCI_reponse_client_suitability_cpf_expiry_date(suitabilityResponse.client_suitability.get(0).cpf_expiry_date);
            this.preorderModel.setBOCI_reponse_client_suitability_w8_form_status(suitabilityResponse.client_suitability.get(0).w8_form_status);
            this.preorderModel.setBOCI_reponse_client_suitability_w8_fprm_expiry_date(suitabilityResponse.client_suitability.get(0).w8_fprm_expiry_date);
            this.preorderModel.setBOCI_reponse_client_suitability_vulnerable_form_signed(suitabilityResponse.client_suitability.get(0).vulnerable_form_signed);
            this.preorderModel.setBOCI_reponse_client_suitability_vulnerable_status(suitabilityResponse.client_suitability.get(0).vulnerable_status);
            this.preorderModel.setBOCI_reponse_client_suitability_vulnerable_reason(suitabilityResponse.client_suitability.get(0).vulnerable_reason);
            this.preorderModel.setBOCI_reponse_client_suitability_age(suitabilityResponse.client_suitability.get(0).age);
            this.preorderModel.setBOCI_reponse_client_suitability_result_code(suitabilityResponse.client_suitability.get(0).result_code);
            this.preorderModel.setBOCI_reponse_product_suitability_investment_strategy(suitabilityResponse.product_suitability.get(0).investment_strategy);
            this.preorderModel.setBOCI_reponse_product_suitability_product_risk_lv(suitabilityResponse.product_suitability.get(0).product_risk_lv);
            this.preorderModel.setBOCI_reponse_product_suitability_product_family_experience(suitabilityResponse.product_suitability.get(0).product_family_experience);
            this.preorderModel.setBOCI_reponse_product_suitability_product_complexity(suitabilityResponse.product_suitability.get(0).product_complexity);
            this.preorderModel.setBOCI_reponse_product_suitability_market_experience(suitabilityResponse.product_suitability.get(0).market_experience);
            this.preorderModel.setBOCI_reponse_product_suitability_risk_country(suitabilityResponse.product_suitability.get(0).risk_country);
            this.preorderModel.setBOCI_reponse_product_suitability_result_code(suitabilityResponse.product_suitability.get(0).result_code);
            this.preorderModel.setBOCI_reponse_product_suitability_investment_strategy_match_result(suitabilityResponse.product_suitability.get(0).investment_strategy_match_result);
            this.preorderModel.setBOCI_reponse_product_suitability_product_family_experience_match_result(suitabilityResponse.product_suitability.get(0).product_family_experience_match_result);
            this.preorderModel.setBOCI_reponse_product_suitability_market_experience_match_result(suitabilityResponse.product_suitability.get(0).market_experience_match_result);
            this.preorderModel.setBOCI_reponse_available_fund_ccy(suitabilityResponse.available_fund.get(0).ccy);
            this.preorderModel.setBOCI_reponse_available_fund_amount(suitabilityResponse.available_fund.get(0).amount);
            this.preorderModel.setBOCI_reponse_available_fund_result_code(suitabilityResponse.available_fund.get(0).result_code);
            this.preorderModel.setBOCI_reponse_product_suitability_investment_strategy_match_result_lv(suitabilityResponse.product_suitability.get(0).investment_strategy_match_result_lv);
            this.preorderModel.setBOCI_reponse_product_suitability_product_family_experience_match_result_lv(suitabilityResponse.product_suitability.get(0).product_family_experience_match_result_lv);
            this.preorderModel.setBOCI_reponse_product_suitability_market_experience_match_result_lv(suitabilityResponse.product_suitability.get(0).market_experience_match_result_lv);
            // Available-fund result code "1" takes precedence over the step: at step 3 it shows a
            // confirm dialog of type 8 with cancel and amend buttons, and at any other step a
            // plain insufficient-cash message. The step branches below run only when the code is
            // not "1".
            if (this.preorderModel.getBOCI_reponse_available_fund_result_code().equals("1")) {
                if (this.suitabilityStep == 3) {
                    showConfirmDialog(getActivity(), 8, getString(R.string.BOCI_popup_insufficient_cash_long), getString(R.string.BOCI_btn_cancel), getString(R.string.BOCI_btn_amend));
                } else {
                    AppUtils.showResourceMessageDialog(getActivity(), R.string.BOCI_popup_insufficient_cash_long);
                }
            } else if (this.suitabilityStep == 1) {
                showConfirmDialog(getActivity(), 1, getString(R.string.BOCI_popup_read_all_related_fund_documents), getString(R.string.BOCI_btn_no_2), getString(R.string.BOCI_btn_yes_2));
            } else if (this.suitabilityStep == 2) {
                Activity baseActivity = getActivity();
                Activity dialogActivity = getActivity();
                // Step 2 fills a full-screen, non-cancelable matching dialog in the static dialog
                // field with the product's risk level, strategy, complexity, family experience,
                // risk country and market experience.
                this.dialog = new Dialog(dialogActivity);
                this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                this.dialog.setCancelable(false);
                this.dialog.setContentView(R.layout.dialog_product_suitability_matching);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                TextView riskLevelView = (TextView) this.dialog.findViewById(R.id.data_layer_1_content_2);
                TextView strategyView = (TextView) this.dialog.findViewById(R.id.data_layer_1_content_3);
                TextView strategyMatchView = (TextView) this.dialog.findViewById(R.id.data_layer_1_content_4);
                TextView complexityView = (TextView) this.dialog.findViewById(R.id.data_layer_2_content_2);
                TextView familyExperienceView = (TextView) this.dialog.findViewById(R.id.data_layer_2_content_3);
                TextView familyExperienceMatchView = (TextView) this.dialog.findViewById(R.id.data_layer_2_content_4);
                TextView riskCountryView = (TextView) this.dialog.findViewById(R.id.data_layer_3_content_2);
                TextView marketExperienceView = (TextView) this.dialog.findViewById(R.id.data_layer_3_content_3);
                TextView marketExperienceMatchView = (TextView) this.dialog.findViewById(R.id.data_layer_3_content_4);
                Button nextButton = (Button) this.dialog.findViewById(R.id.nextButton);
                riskLevelView.setText(this.preorderModel.getBOCI_reponse_product_suitability_product_risk_lv());
                strategyView.setText(this.preorderModel.getBOCI_reponse_product_suitability_investment_strategy());
                // Each of the three match results reads "N" as a mismatch, and any other value,
                // including empty, shows the no-mismatch text.
                if (this.preorderModel.getBOCI_reponse_product_suitability_investment_strategy_match_result().equals("N")) {
                    strategyMatchView.setText(R.string.BOCI_popup_content_mismatch);
                } else {
                    strategyMatchView.setText(R.string.BOCI_popup_content_no_mismatch);
                }
                complexityView.setText(this.preorderModel.getBOCI_reponse_product_suitability_product_complexity());
                familyExperienceView.setText(this.preorderModel.getBOCI_reponse_product_suitability_product_family_experience());
                if (this.preorderModel.getBOCI_reponse_product_suitability_product_family_experience_match_result().equals("N")) {
                    familyExperienceMatchView.setText(R.string.BOCI_popup_content_mismatch);
                } else {
                    familyExperienceMatchView.setText(R.string.BOCI_popup_content_no_mismatch);
                }
                riskCountryView.setText(this.preorderModel.getBOCI_reponse_product_suitability_risk_country());
                marketExperienceView.setText(this.preorderModel.getBOCI_reponse_product_suitability_market_experience());
                if (this.preorderModel.getBOCI_reponse_product_suitability_market_experience_match_result().equals("N")) {
                    marketExperienceMatchView.setText(R.string.BOCI_popup_content_mismatch);
                } else {
                    marketExperienceMatchView.setText(R.string.BOCI_popup_content_no_mismatch);
                }
                // The only way out of the matching dialog is Next, which hands control to
                // SuitabilityClickListener mode 1 with the activity captured above.
                nextButton.setOnClickListener(new SuitabilityClickListener(this, baseActivity, 1));
                this.dialog.show();
                this.dialog.getWindow().setAttributes(layoutParams);
            } else if (this.suitabilityStep == 3) {
                showRiskAcceptanceDialog(getActivity());
            }
        }
        // A document list with more than one entry raises the duplicate alert and stops the flow.
        // A list with one or no entries updates the stored expiry and status and, at step 1, moves
        // on to the read-documents prompt. A null list skips straight to that prompt.
        if (responseMessage instanceof get_account_document_response) {
            get_account_document_response documentResponse = (get_account_document_response) responseMessage;
            if (documentResponse.messageContent.get(0).documents != null) {
                if (documentResponse.messageContent.get(0).documents.size() > 1) {
                    Activity baseActivity = getActivity();
                    if (baseActivity != null) {
                        ExtendedApplication.instance.getClass();
                        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Holo_Dialog);
                        builder.setMessage(R.string.BOCI_popup_duplicate_cpf_alert);
                        builder.setPositiveButton(R.string.BOCI_btn_close, new ActionDialogListener(this));
                        Dialog alertDialog = builder.create();
                        if (!alertDialog.isShowing()) {
                            alertDialog.show();
                        }
                    }
                } else {
                    // Values are copied only when a document exists with a non-null docNumber.
                    // docExpiredDate must then be non-null, and a value shaped like date, "T",
                    // time keeps only the part before the first "T".
                    if (!documentResponse.messageContent.get(0).documents.isEmpty() && documentResponse.messageContent.get(0).documents.get(0).docNumber != null) {
                        this.preorderModel.getBOCI_reponse_client_suitability_cpf_expiry_date();
                        String expiryDate = documentResponse.messageContent.get(0).documents.get(0).docExpiredDate.split("T")[0];
                        this.preorderModel.setBOCI_reponse_client_suitability_cpf_expiry_date(expiryDate);
                        // A received indicator of "1" marks the status "Y" and "0" marks it "N".
                        // Any other value leaves the status from the suitability check in place.
                        if ("1".equals(documentResponse.messageContent.get(0).documents.get(0).docReceivedInd)) {
                            this.preorderModel.setBOCI_reponse_client_suitability_cpf_status("Y");
                        } else if ("0".equals(documentResponse.messageContent.get(0).documents.get(0).docReceivedInd)) {
                            this.preorderModel.setBOCI_reponse_client_suitability_cpf_status("N");
                        }
                    }
                    if (this.suitabilityStep == 1) {
                        showConfirmDialog(getActivity(), 1, getString(R.string.BOCI_popup_read_all_related_fund_documents), getString(R.string.BOCI_btn_no_2), getString(R.string.BOCI_btn_yes_2));
                    }
                }
            } else if (this.suitabilityStep == 1) {
                showConfirmDialog(getActivity(), 1, getString(R.string.BOCI_popup_read_all_related_fund_documents), getString(R.string.BOCI_btn_no_2), getString(R.string.BOCI_btn_yes_2));
            }
        }
        // A CPF form reply closes the dialog held in the static field and passes its status and
        // prompt to showAlert with type 0, which uses the OK label.
        if (responseMessage instanceof cpf_form_response) {
            dialog.dismiss();
            showAlert(0, getActivity(), responseMessage.status, responseMessage.message_prompt);
        }
        // The sell button is enabled only when the reinvest or the cash quantity is above zero.
        // Both must parse as numbers, or parseDouble throws NumberFormatException.
        if (responseMessage instanceof get_stock_holding_response) {
            this.stockHoldingResponse = (get_stock_holding_response) responseMessage;
            if (Double.parseDouble(this.stockHoldingResponse.reinvestqty) > 0.0d || Double.parseDouble(this.stockHoldingResponse.cashqty) > 0.0d) {
                this.makeOrderButton.setEnabled(true);
                this.makeOrderButton.setAlpha(1.0f);
                // Both labels can be written. With reinvest 10 and cash 5, the reinvest text is
                // set first and then replaced by the cash text, so cash wins whenever it is
                // positive.
                if (Double.parseDouble(this.stockHoldingResponse.reinvestqty) > 0.0d) {
                    String reinvestText = getResources().getString(R.string.orderinput_dividend_reinvest);
                    this.dividendButtonSell.setText(reinvestText);
                }
                if (Double.parseDouble(this.stockHoldingResponse.cashqty) > 0.0d) {
                    String cashText = getResources().getString(R.string.orderinput_dividend_cash);
                    this.dividendButtonSell.setText(cashText);
                }
                // The arguments are passed in the order 0, then cash quantity, then reinvest
                // quantity.
                getFundSellModel().setSelecteeDividend(0, Double.parseDouble(this.stockHoldingResponse.cashqty), Double.parseDouble(this.stockHoldingResponse.reinvestqty));
                return;
            }
            // With both quantities at zero or below, the order button is disabled and dimmed to
            // half opacity, and a message explains that there is nothing to sell.
            this.makeOrderButton.setEnabled(false);
            this.makeOrderButton.setAlpha(0.5f);
            AppUtils.showResourceMessageDialog(getActivity(), R.string.BOCI_popup_zero_cash_and_inrevest);
        }
    }

    public final void onRefresh() {
    }

    @Override
    public final void onSearchText(String str) {
        // The picked string is mapped back to an index in the list that matches the picker type
        // and the current order type. Buy-side pickers use the buy model when orderType is 0 and
        // the switch model otherwise. Sell-side pickers use the sell model when orderType is 1 and
        // the switch model otherwise.
        int refreshMode;
        switch (this.pickerType) {
            case 1:
                selectBuyFund(indexOf(str.toString(), this.orderType == 0 ? getFundBuyModel().getFundNameArray() : getFundSwitchModel().getFundNameArrayForBuy()));
                return;
            case 2:
                selectBuyFund(indexOf(str.toString(), this.orderType == 0 ? getFundBuyModel().getFundCodeArray() : getFundSwitchModel().getFundCodeArrayForBuy()));
                return;
            // Fund-house picker: the empty-choice row resets the model, and any other name sets
            // the house ID and marks selection by house. Either way the selected buy code is
            // cleared, because a fund chosen before no longer belongs to the new house. Buy
            // refreshes with mode 0 and switch with mode 1.
            case 3:
                String selected = str.toString();
                int currentType = this.orderType;
                if (currentType == 0) {
                    if (selected.equals(getActivity().getResources().getString(R.string.orderinput_empty_title))) {
                        getFundBuyModel().reset();
                    } else {
                        getFundBuyModel().selectedFundHouseID = getFundBuyModel().getSelectedFundHouseID(selected);
                        this.fundBuyModel.isSelectByHouse = true;
                    }
                    getFundBuyModel().selectedFundCode = this.defaultText;
                    refreshMode = 0;
                } else if (currentType != 2) {
                    refreshMode = 0;
                } else {
                    if (selected.equals(getActivity().getResources().getString(R.string.orderinput_empty_title))) {
                        getFundSwitchModel().reset();
                    } else {
                        getFundSwitchModel().selectedFundHouseID = getFundSwitchModel().getSelectedFundHouseID(selected);
                        this.fundSwitchModel.isSelectByHouse = true;
                    }
                    getFundSwitchModel().selectedFundCodeOnBuy = this.defaultText;
                    refreshMode = 1;
                }
                refreshFields(refreshMode);
                return;
            // Case 4 matches codes and case 5 matches names, and both end in selectSellFund. For
            // example, code C2 at index 1 of the sell model's code list selects that holding when
            // orderType is 1.
            case 4:
                selectSellFund(indexOf(str.toString(), this.orderType == 1 ? getFundSellModel().getFundCodeArray() : getFundSwitchModel().getFundCodeArray()));
                return;
            case 5:
                selectSellFund(indexOf(str.toString(), this.orderType == 1 ? getFundSellModel().getFundNameArray() : getFundSwitchModel().getFundNameArray()));
                return;
            default:
                return;
        }
    }

    @Override
    public final void pauseChildren() {
        TradeSession.instance.setCallback(null);
        AppContext.getGlobalContext().unregisterReceiver(this.actionReceiver);
    }

    @Override
    public final void resumeChildren() {
        // UI context and callback are set before the holdings enquiry is sent, so its reply comes
        // back to onResponse and fills the sell and switch lists.
        TradeSession.instance.setUIContext((ExtendedActivity) getActivity());
        TradeSession.instance.setCallback(this);
        // The seven actions are order-dialog results, product-quote navigation and RPQ completion.
        // They are all delivered to actionReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FundBSDialogAction");
        intentFilter.addAction("GoToLanberelFundProductQuote");
        intentFilter.addAction("rpq_done_notification");
        intentFilter.addAction("BOCI_fundBuyConfirm_yes");
        intentFilter.addAction("BOCI_fundBuyConfirm_no");
        intentFilter.addAction("BOCI_fundSellConfirm_yes");
        intentFilter.addAction("BOCI_fundSellConfirm_no");
        NumberFormatter.registerReceiver(AppContext.getGlobalContext(), this.actionReceiver, intentFilter);
        boolean loggedIn = ExtendedApplication.loggedIn;
        ((ExtendedActivity) getActivity()).showProgressDialog();
        ApiRequest apiRequest = new ApiRequest();
        XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
        requestMessage.a_type = "clientfundholding_enq";
        requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
        if (apiRequest.isValid()) {
            TradeSession.instance.sendRequest(apiRequest);
        }
    }

    @Override
    public final void setupViews() {
    }

    /**
     * A null activity shows nothing. Type 1 labels the button "next", and any other type uses the
     * OK label. The status and type go to DialogClickHandler mode 2, and the builder is shown
     * through DialogShowRunnable on the activity's UI thread.
     */
    public final void showAlert(int type, Activity activity, String status, String message) {
        if (activity != null) {
            ExtendedApplication.instance.getClass();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
            builder.setMessage(message);
            builder.setPositiveButton(type == 1 ? R.string.BOCI_btn_next_2 : R.string.alert_ok_title, new DialogClickHandler(this, type, status, 2));
            activity.runOnUiThread(new DialogShowRunnable(builder, 0));
        }
    }

    /**
     * Same as showBuyConfirm but with the model's edit-amount flag set to true and the buy header
     * title. It always reads the amount from the field. Product risk level and strategy come from
     * the preorder suitability reply, so that reply should arrive first.
     */
    public final void showBuyAmountConfirm(clientfeerate_enq_response feeRateResponse) {
        getFundBuyModel().BOCI_edit_amount = true;
        buy_fund_model fundBuyModel = getFundBuyModel();
        String amount = this.amountEditTextBuy.getText().toString();
        String dividend = this.dividendButtonBuy.getText().toString();
        String buyFeeRate = feeRateResponse.buy_fee_rate;
        String productRiskLevel = this.preorderModel.getBOCI_reponse_product_suitability_product_risk_lv();
        String investmentStrategy = this.preorderModel.getBOCI_reponse_product_suitability_investment_strategy();
        FundOrderInputDialog.orderType = 0;
        FundOrderInputDialog.amount = amount;
        FundOrderInputDialog fundOrderInputDialog = new FundOrderInputDialog(0);
        fundOrderInputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fundOrderInputDialog.entries = fundBuyModel.toKeyValueList("2", amount, dividend, buyFeeRate, productRiskLevel, investmentStrategy);
        FundOrderInputDialog.buyModel = fundBuyModel;
        this.buyConfirmDialog = fundOrderInputDialog;
        fundOrderInputDialog.setHeaderTitle(getActivity().getResources().getString(R.string.order_buy_header));
        this.buyConfirmDialog.show(getFragmentManager(), this.defaultText);
    }

    /**
     * A non-null amountOverride replaces the amount typed in the field. The edit-amount flag is
     * cleared, and the static orderType, amount and buyModel of FundOrderInputDialog are assigned
     * before show(), so the dialog and other readers see this buy.
     */
    public final void showBuyConfirm(clientfeerate_enq_response feeRateResponse, String amountOverride) {
        String amount = this.amountEditTextBuy.getText().toString();
        if (amountOverride != null) {
            amount = amountOverride;
        }
        getFundBuyModel().BOCI_edit_amount = false;
        buy_fund_model fundBuyModel = getFundBuyModel();
        String dividend = this.dividendButtonBuy.getText().toString();
        String buyFeeRate = feeRateResponse.buy_fee_rate;
        String productRiskLevel = this.preorderModel.getBOCI_reponse_product_suitability_product_risk_lv();
        String investmentStrategy = this.preorderModel.getBOCI_reponse_product_suitability_investment_strategy();
        FundOrderInputDialog.orderType = 0;
        FundOrderInputDialog.amount = amount;
        FundOrderInputDialog fundOrderInputDialog = new FundOrderInputDialog(0);
        fundOrderInputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fundOrderInputDialog.entries = fundBuyModel.toKeyValueList("2", amount, dividend, buyFeeRate, productRiskLevel, investmentStrategy);
        FundOrderInputDialog.buyModel = fundBuyModel;
        this.buyConfirmDialog = fundOrderInputDialog;
        fundOrderInputDialog.setHeaderTitle(getActivity().getResources().getString(R.string.confirm_to_submit_order));
        this.buyConfirmDialog.show(getFragmentManager(), this.defaultText);
    }

    /**
     * Non-cancelable, so one of the two buttons must be pressed. Both buttons share the same type,
     * and DialogClickHandler tells them apart by mode: 1 for negative and 0 for positive. The
     * listener added before show() runs once the buttons exist.
     */
    public final void showConfirmDialog(Activity baseActivity, int type, String message, String dialogActionNegative, String dialogActionPositive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setCancelable(false).setNegativeButton(dialogActionNegative, new DialogClickHandler(this, type, baseActivity, 1)).setPositiveButton(dialogActionPositive, new DialogClickHandler(this, type, baseActivity, 0));
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogButtonLayoutListener(alertDialog, 0));
        alertDialog.show();
    }

    /**
     * The sell version with the edit-amount flag set to true. Only the sell fee rate and the sell
     * model's own data go into the entries.
     */
    public final void showSellAmountConfirm(clientfeerate_enq_response feeRateResponse) {
        getFundSellModel().BOCI_edit_amount = true;
        sell_fund_model fundSellModel = getFundSellModel();
        String sellFeeRate = feeRateResponse.sell_fee_rate;
        FundOrderInputDialog.orderType = 1;
        FundOrderInputDialog fundOrderInputDialog = new FundOrderInputDialog(0);
        fundOrderInputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fundOrderInputDialog.entries = fundSellModel.toKeyValueList("2", sellFeeRate);
        FundOrderInputDialog.sellModel = fundSellModel;
        this.sellConfirmDialog = fundOrderInputDialog;
        fundOrderInputDialog.setHeaderTitle(getActivity().getResources().getString(R.string.confirm_to_submit_order));
        this.sellConfirmDialog.show(getFragmentManager(), this.defaultText);
    }

    /**
     * A non-null qtyOverride is stripped of commas and parsed into the sell model's quantity, so
     * "1,000.5" becomes 1000.5. Otherwise the quantity parsed in requestFeeRate stays.
     */
    public final void showSellConfirm(clientfeerate_enq_response feeRateResponse, String qtyOverride) {
        if (qtyOverride != null) {
            this.fundSellModel.inputtedQty = Double.parseDouble(qtyOverride.replace(",", this.defaultText));
        }
        getFundSellModel().BOCI_edit_amount = false;
        sell_fund_model fundSellModel = getFundSellModel();
        String sellFeeRate = feeRateResponse.sell_fee_rate;
        FundOrderInputDialog.orderType = 1;
        FundOrderInputDialog fundOrderInputDialog = new FundOrderInputDialog(0);
        fundOrderInputDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fundOrderInputDialog.entries = fundSellModel.toKeyValueList("2", sellFeeRate);
        FundOrderInputDialog.sellModel = fundSellModel;
        this.sellConfirmDialog = fundOrderInputDialog;
        fundOrderInputDialog.setHeaderTitle(getActivity().getResources().getString(R.string.confirm_to_submit_order));
        this.sellConfirmDialog.show(getFragmentManager(), this.defaultText);
    }

    /**
     * These getters return the fields directly. The fields are null until onActivityCreated
     * creates the models.
     */
    public buy_fund_model getFundBuyModel() {
        return fundBuyModel;
    }

    public sell_fund_model getFundSellModel() {
        return fundSellModel;
    }

    public switch_fund_model getFundSwitchModel() {
        return fundSwitchModel;
    }

    public final void loadFactSheet(String productCode) {
        // Loads the fund quote URL for productCode only while contentLoaded is false, so after the
        // flag turns true, selections no longer reload the WebView.
        if (!this.contentLoaded) {
            contentWebView.loadUrl(TradeSession.instance.getUserSetting().LanberelFundQuoteURLWithProductCode(productCode));
        }
    }

    /**
     * Copies model state onto the buttons. The mode i limits fact-sheet loads in switch mode: 1
     * loads the switch buy fund and 2 the switch sell fund. Buy and sell modes load whenever a
     * fund or house is set.
     */
    public final void refreshFields(int i) {
        // The house button shows the buy model's house name in buy mode and the switch model's in
        // switch mode when a house ID is set. Otherwise, including sell mode, it shows the
        // placeholder.
        if (this.orderType != 0 || fundBuyModel.selectedFundHouseID.equals(this.defaultText)) {
            if (this.orderType == 2 && !fundSwitchModel.selectedFundHouseID.equals(this.defaultText)) {
                this.fundHouseButtonBuy.setText(getFundSwitchModel().getSelectedFundHouseNameFromHouseID());
                if (i == 1) {
                    loadFactSheet(getFundSwitchModel().selectedFundCodeOnBuy);
                }
            } else {
                boolean loggedIn = ExtendedApplication.loggedIn;
                this.fundHouseButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
            }
        } else {
            this.fundHouseButtonBuy.setText(getFundBuyModel().getSelectedFundHouseNameFromHouseID());
            loadFactSheet(getFundBuyModel().selectedFundCode);
        }
        // The sell code and name buttons show the sell model's fund in sell mode or the switch-out
        // fund in switch mode. With no code selected, both fall back to the placeholder.
        if (this.orderType == 1 && !fundSellModel.selectedFundCode.equals(this.defaultText)) {
            this.fundCodeButtonSell.setText(fundSellModel.selectedFundCode);
            this.fundNameButtonSell.setText(fundSellModel.getSelectedFundNameFromCode());
            loadFactSheet(getFundSellModel().selectedFundCode);
        } else if (this.orderType == 2 && !fundSwitchModel.selectedFundCodeOnSell.equals(this.defaultText)) {
            this.fundCodeButtonSell.setText(fundSwitchModel.selectedFundCodeOnSell);
            this.fundNameButtonSell.setText(fundSwitchModel.getSelectedFundNameFromCodeForSell());
            if (i == 2) {
                loadFactSheet(getFundSwitchModel().selectedFundCodeOnSell);
            }
        } else {
            this.fundCodeButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
            this.fundNameButtonSell.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        }
        // With no buy fund chosen for buy or switch, only the placeholders are written. Every
        // other case, sell mode included, runs the else branch, where any type other than 0 reads
        // the switch model.
        if ((fundBuyModel.selectedFundCode.equals(this.defaultText) && this.orderType == 0) || (fundSwitchModel.selectedFundCodeOnBuy.equals(this.defaultText) && this.orderType == 2)) {
            this.fundNameButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
            this.fundCodeButtonBuy.setText(getActivity().getResources().getString(R.string.orderinput_select_type_title));
        } else {
            Button dividendButton = this.dividendButtonBuy;
            int currentType = this.orderType;
            dividendButton.setText(currentType == 0 ? fundBuyModel.setUpDividendValue() : fundSwitchModel.setUpDividendValue());
            if (this.orderType == 0) {
                // The dividend button and its title are shown only when the model yields a
                // non-null, non-empty dividend value. Outside buy mode the sell-side dividend
                // controls are hidden as well.
                if (fundBuyModel.setUpDividendValue() != null && !fundBuyModel.setUpDividendValue().equals(this.defaultText)) {
                    this.dividendButtonBuy.setVisibility(View.VISIBLE);
                    this.dividendTitleLabelBuy.setVisibility(View.VISIBLE);
                } else {
                    this.dividendButtonBuy.setVisibility(View.GONE);
                    this.dividendTitleLabelBuy.setVisibility(View.GONE);
                }
            } else {
                if (fundSwitchModel.setUpDividendValue() != null && !fundSwitchModel.setUpDividendValue().equals(this.defaultText)) {
                    this.dividendButtonBuy.setVisibility(View.VISIBLE);
                    this.dividendTitleLabelBuy.setVisibility(View.VISIBLE);
                } else {
                    this.dividendButtonBuy.setVisibility(View.GONE);
                    this.dividendTitleLabelBuy.setVisibility(View.GONE);
                }
                boolean loggedIn = ExtendedApplication.loggedIn;
                this.dividendButtonSell.setVisibility(View.GONE);
                this.dividendTitleLabelSell.setVisibility(View.GONE);
            }
            // Any exception while counting dividend types leaves the count at 0, which disables
            // and dims the dividend button instead of failing the refresh.
            int dividendTypeCount = 0;
            try {
                dividendTypeCount = (this.orderType == 0 ? fundBuyModel.getDividendTypeArray() : fundSwitchModel.getDividendTypeArray()).size();
            } catch (Throwable ignored) {
            }
            if (dividendTypeCount > 0) {
                this.dividendButtonBuy.setEnabled(true);
                this.dividendButtonBuy.setAlpha(1.0f);
            } else {
                this.dividendButtonBuy.setEnabled(false);
                this.dividendButtonBuy.setAlpha(0.5f);
            }
            int typeForLabels = this.orderType;
            if (typeForLabels == 0 || typeForLabels == 2) {
                this.fundCodeButtonBuy.setText(typeForLabels == 0 ? fundBuyModel.getSelectedFundCode() : fundSwitchModel.getSelectedFundCodeOnBuy());
                this.fundNameButtonBuy.setText(this.orderType == 0 ? fundBuyModel.getSelectedFundNameFromCode() : fundSwitchModel.getSelectedFundNameFromCodeForBuy());
                // The currency label is filled only for buys. In switch mode it is set to
                // defaultText.
                this.currencyLabelBuy.setText(this.orderType == 0 ? fundBuyModel.getSelectedFundCurrency() : this.defaultText);
            }
            if (this.orderType == 0) {
                boolean loggedIn = ExtendedApplication.loggedIn;
                loadFactSheet(getFundBuyModel().selectedFundCode);
            } else if (i == 1) {
                boolean loggedIn = ExtendedApplication.loggedIn;
                loadFactSheet(getFundSwitchModel().selectedFundCodeOnBuy);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.contentLoaded = false;
        this.contentWebView = (WebView) getView().findViewById(R.id.contentWebView);
        WebView webView = this.contentWebView;
        // A layout without the content WebView skips all web setup, and the rest of initialisation
        // still runs.
        if (webView != null) {
            AppUtils.setupWebViewZoom(webView, getActivity());
            boolean loggedIn = ExtendedApplication.loggedIn;
            this.contentWebView.getSettings().setBuiltInZoomControls(false);
            this.contentWebView.getSettings().setSupportZoom(false);
            this.contentWebView.getSettings().setDisplayZoomControls(false);
            // A failure building the start URL is swallowed, and the current static baseUrl is
            // loaded instead.
            try {
                baseUrl = TradeSession.instance.getUserSetting().LanberelFundQuoteURLWithProductCode(this.defaultText);
            } catch (Throwable ignored) {
            }
            this.contentWebView.setWebViewClient(new ActivityWebViewClient(this, 0));
            this.contentWebView.loadUrl(baseUrl);
        }
        this.fundBuyModel = new buy_fund_model(getActivity());
        fundSellModel = new sell_fund_model(getActivity());
        this.fundSwitchModel = new switch_fund_model(getActivity());
        this.preorderModel = new BOCI_preorder_model(getActivity());
        this.fundBuyModel.initUIData();
        fundSellModel.initUIData();
        this.fundSwitchModel.initUIData();
        this.preorderModel.initUIData();
        fundBuyModel.setFundHouseListFromWeb(TradeSession.instance.getFundHouseList());
        this.fundSwitchModel.setFundHouseListFromWeb(TradeSession.instance.getFundHouseList());
        fundBuyModel.setFundModelListFromWeb(TradeSession.instance.getFundList());
        this.fundSwitchModel.setFundModelListFromWeb(TradeSession.instance.getFundList());
        // No order type is active at start, and the footer is INVISIBLE rather than GONE, so it
        // keeps its space until switchOrderType shows or removes it.
        this.orderType = -1;
        this.popviewFooter = (RelativeLayout) getView().findViewById(R.id.fund_view_popview_footer);
        this.popviewFooter.setVisibility(View.INVISIBLE);
        this.buyPart = (LinearLayout) getView().findViewById(R.id.fund_view_buy_part);
        this.sellPart = (LinearLayout) getView().findViewById(R.id.fund_view_sell_part);
        this.headerTitle = (TextView) getView().findViewById(R.id.fund_view_headerview_title);
        this.scrollView = (ScrollView) getView().findViewById(R.id.fund_view_scroll_view);
        this.sellHeaderLayout = (LinearLayout) getView().findViewById(R.id.fund_view_headerview_sell_linear_layout);
        this.buyHeaderLayout = (LinearLayout) getView().findViewById(R.id.fund_view_headerview_buy_linear_layout);
        LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.fund_view_popview_main);
        this.closeButton = (ImageButton) getView().findViewById(R.id.closeFundViewInputButton);
        this.closeButton.setOnClickListener(this);
        this.makeOrderButton = (Button) getView().findViewById(R.id.fund_view_make_order_button);
        this.makeOrderButton.setOnClickListener(this);
        this.clearButton = (Button) getView().findViewById(R.id.fund_view_clear_button);
        this.clearButton.setOnClickListener(this);
        this.currencyLabelBuy = (TextView) getView().findViewById(R.id.fund_view_currency_label_buy);
        this.amountEditTextBuy = (EditText) getView().findViewById(R.id.fund_view_currency_button_buy);
        this.qtyEditTextSell = (EditText) getView().findViewById(R.id.fund_view_qty_edit_text_sell);
        // Focus and key listeners are attached with code 1 for the amount field and 2 for the
        // quantity field, and key listeners with 0 and 1.
        this.amountEditTextBuy.setOnFocusChangeListener(new FieldFocusListener(1));
        this.qtyEditTextSell.setOnFocusChangeListener(new FieldFocusListener(2));
        this.amountEditTextBuy.setOnKeyListener(new EnterKeyListener(0));
        this.qtyEditTextSell.setOnKeyListener(new EnterKeyListener(1));
        boolean loggedIn = ExtendedApplication.loggedIn;
        // Quantity input is limited to 6 decimal places and amount input to 2. Each field also
        // gets a FundOrderTextWatcher, code 0 for quantity and 1 for amount.
        this.qtyEditTextSell.setFilters(new InputFilter[]{new DecimalInputFilter(6)});
        this.qtyEditTextSell.addTextChangedListener(new FundOrderTextWatcher(this, 0));
        this.amountEditTextBuy.setFilters(new InputFilter[]{new DecimalInputFilter(2)});
        this.amountEditTextBuy.addTextChangedListener(new FundOrderTextWatcher(this, 1));
        this.fundCodeButtonSell = (Button) getView().findViewById(R.id.fund_view_fund_code_button_sell);
        this.fundCodeHelpButtonSell = (ImageButton) getView().findViewById(R.id.fund_view_fund_code_help_sell);
        this.fundNameButtonSell = (Button) getView().findViewById(R.id.fund_view_fund_name_button_sell);
        this.fundHouseButtonBuy = (Button) getView().findViewById(R.id.fund_view_fund_house_button_buy);
        this.fundCodeButtonBuy = (Button) getView().findViewById(R.id.fund_view_fund_code_button_buy);
        this.fundCodeHelpButtonBuy = (ImageButton) getView().findViewById(R.id.fund_view_fund_code_help_buy);
        this.fundNameButtonBuy = (Button) getView().findViewById(R.id.fund_view_fund_name_button_buy);
        this.dividendButtonBuy = (Button) getView().findViewById(R.id.fund_view_dividend_button_buy);
        this.dividendButtonSell = (Button) getView().findViewById(R.id.fund_view_dividend_button_sell);
        this.dividendTitleLabelBuy = (TextView) getView().findViewById(R.id.fund_view_dividend_title_label_buy);
        this.dividendTitleLabelSell = (TextView) getView().findViewById(R.id.fund_view_dividend_title_label_sell);
        this.fundCodeButtonSell.setOnClickListener(this);
        this.fundCodeHelpButtonSell.setOnClickListener(this);
        this.fundNameButtonSell.setOnClickListener(this);
        this.fundHouseButtonBuy.setOnClickListener(this);
        this.fundCodeButtonBuy.setOnClickListener(this);
        this.fundCodeHelpButtonBuy.setOnClickListener(this);
        this.fundNameButtonBuy.setOnClickListener(this);
        this.dividendButtonBuy.setOnClickListener(this);
        this.dividendButtonSell.setOnClickListener(this);
        Button buyButton = (Button) getView().findViewById(R.id.orderfundBuyButton);
        Button sellButton = (Button) getView().findViewById(R.id.orderfundSellButton);
        Button switchButton = (Button) getView().findViewById(R.id.orderfundSwtichButton);
        this.efButton = (Button) getView().findViewById(R.id.orderfundEFButton);
        buyButton.setOnClickListener(this.orderButtonListener);
        sellButton.setOnClickListener(this.orderButtonListener);
        switchButton.setOnClickListener(this.orderButtonListener);
        this.efButton.setOnClickListener(this.efButtonListener);
        // The fund-code help buttons and the EF button appear only when a remark-enquiry reply
        // exists and allows the fact-sheet price quote. Otherwise all three are removed from the
        // layout.
        if (TradeSession.instance.getCaccRemarkEnqResponse() != null && TradeSession.instance.getCaccRemarkEnqResponse().shouldDisplayFundWEBFEPriceQuote()) {
            this.fundCodeHelpButtonBuy.setVisibility(View.VISIBLE);
            this.fundCodeHelpButtonSell.setVisibility(View.VISIBLE);
            this.efButton.setVisibility(View.VISIBLE);
        } else {
            this.fundCodeHelpButtonBuy.setVisibility(View.GONE);
            this.fundCodeHelpButtonSell.setVisibility(View.GONE);
            this.efButton.setVisibility(View.GONE);
        }
        // The sell-side dividend controls start hidden. A stock-holding reply may later fill the
        // button's text.
        this.dividendButtonSell.setVisibility(View.GONE);
        this.dividendTitleLabelSell.setVisibility(View.GONE);
        ((ImageButton) getView().findViewById(R.id.orderfundRefreshButton)).setOnClickListener(this.refreshListener);
        ((ImageButton) getView().findViewById(R.id.orderfundBackWebButton)).setOnClickListener(this.backWebListener);
        // Touch listeners on the order buttons are added only when the app's package name equals
        // one specific value. They use codes 1 for buy, 2 for sell and 0 for switch.
        if (getActivity().getPackageName().toString().equals("hk.com.lanberel.run.trade")) {
            buyButton.setOnTouchListener(new TradeButtonTouchListener(this, buyButton, 1));
            sellButton.setOnTouchListener(new TradeButtonTouchListener(this, sellButton, 2));
            switchButton.setOnTouchListener(new TradeButtonTouchListener(this, switchButton, 0));
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.closeButton) {
            this.orderType = -1;
            this.popviewFooter.setVisibility(View.GONE);
            return;
        }
        if (view == this.makeOrderButton) {
            boolean loggedIn = ExtendedApplication.loggedIn;
            requestFeeRate(true);
            return;
        }
        if (view == this.clearButton) {
            clearForm(true);
            return;
        }
        // Each picker button sets pickerType before opening the list, because onSearchText reads
        // it later to route the choice.
        if (view == this.fundCodeButtonSell) {
            boolean loggedIn = ExtendedApplication.loggedIn;
            this.pickerType = 4;
            showSelectionDialog(this.orderType == 1 ? getFundSellModel().getFundCodeArray() : getFundSwitchModel().getFundCodeArray());
            return;
        }
        // Every button except the sell help button is handled inside this block and returns. The
        // sell help button is handled after the block.
        if (view != this.fundCodeHelpButtonSell) {
            if (view == this.fundNameButtonSell) {
                this.pickerType = 5;
                showSelectionDialog(this.orderType == 1 ? getFundSellModel().getFundNameArray() : getFundSwitchModel().getFundNameArray());
                return;
            }
            if (view == this.fundHouseButtonBuy) {
                this.pickerType = 3;
                showSelectionDialog(this.orderType == 0 ? getFundBuyModel().getFundHouseNameArray() : getFundSwitchModel().getFundHouseNameArray());
                return;
            }
            if (view == this.fundCodeButtonBuy) {
                this.pickerType = 2;
                showSelectionDialog(this.orderType == 0 ? getFundBuyModel().getFundCodeArray() : getFundSwitchModel().getFundCodeArrayForBuy());
                return;
            }
            // Buy help works only when a buy fund is chosen for buy or switch mode. With the V2
            // fact-sheet setting, the fund code goes straight into the fact-sheet URL. Otherwise a
            // fundmartetdatainfo_enq request is sent, and onResponse loads the URL from the citi
            // code in the reply.
            if (view == this.fundCodeHelpButtonBuy) {
                getFundBuyModel().getSelectedFundCode();
                if (this.orderType == 0 && !getFundBuyModel().getSelectedFundCode().equals(this.defaultText)) {
                    if (TradeSession.instance.getUserSetting().FundQuoteFactSheetV2()) {
                        this.contentWebView.loadUrl(TradeSession.instance.getUserSetting().FundFactSheetURLWithCitiCode(getFundBuyModel().getSelectedFundCode()));
                    } else {
                        String productId = "FUND:" + getFundBuyModel().getSelectedFundCode();
                        ApiRequest apiRequest = new ApiRequest();
                        apiRequest.getRequestMessage().a_type = "fundmartetdatainfo_enq";
                        apiRequest.getRequestMessage().product_id = productId;
                        if (apiRequest.isValid()) {
                            TradeSession.instance.sendRequest(apiRequest);
                        }
                        getFundBuyModel().getSelectedFundCode();
                    }
                    return;
                }
                if (this.orderType == 2 && !getFundSwitchModel().getSelectedFundCodeOnBuy().equals(this.defaultText)) {
                    if (TradeSession.instance.getUserSetting().FundQuoteFactSheetV2()) {
                        this.contentWebView.loadUrl(TradeSession.instance.getUserSetting().FundFactSheetURLWithCitiCode(getFundSwitchModel().getSelectedFundCodeOnBuy()));
                        return;
                    }
                    String productId = "FUND:" + getFundSwitchModel().getSelectedFundCodeOnBuy();
                    ApiRequest apiRequest = new ApiRequest();
                    apiRequest.getRequestMessage().a_type = "fundmartetdatainfo_enq";
                    apiRequest.getRequestMessage().product_id = productId;
                    if (apiRequest.isValid()) {
                        TradeSession.instance.sendRequest(apiRequest);
                        return;
                    }
                    return;
                }
                return;
            }
            if (view == this.fundNameButtonBuy) {
                this.pickerType = 1;
                showSelectionDialog(this.orderType == 0 ? getFundBuyModel().getFundNameArray() : getFundSwitchModel().getFundNameArrayForBuy());
                return;
            }
            // The dividend options are shown in a list dialog. DividendChoiceListener gets the
            // same items plus code 0 for the buy button or 1 for the sell button, so it can map
            // the tapped row back to a choice.
            if (view == this.dividendButtonBuy) {
                ArrayList dividendArray = this.orderType == 0 ? getFundBuyModel().getDividendArray() : getFundSwitchModel().getDividendArray();
                CharSequence[] dividendItems = (CharSequence[]) dividendArray.toArray(new CharSequence[dividendArray.size()]);
                Activity activity = getActivity();
                DividendChoiceListener dividendChoiceListener = new DividendChoiceListener(this, dividendItems, 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(dividendItems, dividendChoiceListener);
                builder.show();
                return;
            }
            if (view == this.dividendButtonSell) {
                ArrayList dividendArray = this.orderType == 1 ? getFundSellModel().getDividendArray() : getFundSwitchModel().getDividendArray();
                boolean loggedIn = ExtendedApplication.loggedIn;
                CharSequence[] dividendItems = (CharSequence[]) dividendArray.toArray(new CharSequence[dividendArray.size()]);
                Activity activity = getActivity();
                DividendChoiceListener dividendChoiceListener = new DividendChoiceListener(this, dividendItems, 1);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                builder.setItems(dividendItems, dividendChoiceListener);
                builder.show();
                return;
            }
            return;
        }
        // Sell help mirrors buy help. It uses the sell model's code in sell mode or the switch-out
        // code in switch mode, and does nothing when no fund is selected.
        if (this.orderType == 1 && !getFundSellModel().getSelectedFundCode().equals(this.defaultText)) {
            if (TradeSession.instance.getUserSetting().FundQuoteFactSheetV2()) {
                this.contentWebView.loadUrl(TradeSession.instance.getUserSetting().FundFactSheetURLWithCitiCode(getFundSellModel().getSelectedFundCode()));
                return;
            }
            String productId = "FUND:" + getFundSellModel().getSelectedFundCode();
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.getRequestMessage().a_type = "fundmartetdatainfo_enq";
            apiRequest.getRequestMessage().product_id = productId;
            if (apiRequest.isValid()) {
                TradeSession.instance.sendRequest(apiRequest);
                return;
            }
            return;
        }
        if (this.orderType == 2 && !getFundSwitchModel().getSelectedFundCodeOnSell().equals(this.defaultText)) {
            if (TradeSession.instance.getUserSetting().FundQuoteFactSheetV2()) {
                this.contentWebView.loadUrl(TradeSession.instance.getUserSetting().FundFactSheetURLWithCitiCode(getFundSwitchModel().getSelectedFundCodeOnSell()));
                return;
            }
            String productId = "FUND:" + getFundSwitchModel().getSelectedFundCodeOnSell();
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.getRequestMessage().a_type = "fundmartetdatainfo_enq";
            apiRequest.getRequestMessage().product_id = productId;
            if (apiRequest.isValid()) {
                TradeSession.instance.sendRequest(apiRequest);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_fund_quote, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    public final void debugThrow() {
        new StringBuilder("FUND:").append(fundSellModel.selectedFundCode);
        boolean loggedIn = ExtendedApplication.loggedIn;
        double parseDouble = Double.parseDouble(this.defaultText + fundSellModel.inputtedQty);
        new DecimalFormat("###.####").format(parseDouble);
        throw null;
    }
}
