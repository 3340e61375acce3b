/*
 * Routes app-wide broadcasts to one of many screens, fragments and views, picking the handler by
 * an integer kind fixed at construction. Each instance holds one target object, and the matching
 * switch branch casts that target to the type it expects, checks the intent's action string and
 * then changes that target's widgets, fields or saved state. Several branches talk to each other
 * through further broadcasts and shared statics: the conditional order branch sends
 * "gotoQueryDetail", which the trade detail branch handles, and both the order branch and the tab
 * layout branch use the same static selector on the application class. The receiver and its target
 * must be paired to match, because a mismatched kind shows up only as a cast failure when the
 * first broadcast arrives.
 */
package app.calmevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.auth.AuthFlow;
import account.AccountManager;
import app.callback.NewsListFragment;
import app.util.AppContext;
import app.format.NumberFormatter;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.marketinfo.ConnectMarket;
import app.marketinfo.StockDetailTab;
import app.order.ProductSelection;
import app.quote.util.OrderHistoryType;
import app.settings.AppSettings;
import app.settings.ServiceClient;
import app.settings.ViewInflaterHolder;
import app.tabs.TabFragment;
import app.tabs.TabPagerAdapter;
import tabs.SlidingTabStrip;
import tabs.SlidingTabStrip2;
import app.trade.ui.CashWithdrawalFragment;
import app.trade.ui.ConditionOrderFragment;
import app.trade.ui.ConditionalOrderFragment;
import app.trade.ui.ConfirmDialogClickListener;
import app.trade.ui.CnWatchlistFragment;
import app.trade.ui.FundOrderFragment;
import app.trade.ui.LoginFragment;
import app.trade.ui.OrderInputFragment;
import app.trade.ui.OwnerActionRunnable;
import app.trade.ui.PortfolioInfoFragment;
import app.trade.ui.StockCoInfoFragment;
import app.trade.ui.TaskRunnable;
import app.trade.ui.TradeTableFragment;
import app.ui.dispatch.UiTask;
import app.ui.BaseFragment;
import app.util.AesCipher;
import app.util.StringUtils;

import com.google.gson.Gson;

import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelInputPasswordActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelKeyboardView;
import hk.com.lanberel.LanberelAuthenticator.LanberelQRScannerView;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.CNeditWatchlistActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.GetPasscodeActivity;
import hk.com.lanberel.ui.activity.PushMessageActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.SecFooterBarFragment;
import hk.com.lanberel.ui.fragment.UOBOBottomNavigationBarFragment;
import hk.com.lanberel.ui.fragment.WatchListFragment;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.com.lanberel.xml.model.WatchlistModel;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * One receiver class serves every screen. The kind passed to the constructor decides which switch
 * branch runs, so the same action string (for example "reloadFromSearch" or "reset_timeout") can
 * mean different work for different targets.
 */
public final class ActionReceiver extends BroadcastReceiver {
    /**
     * Branch selector read on every onReceive. It never changes after construction, so a given
     * instance always runs the same branch and casts target to the same type.
     */
    public final int kind;
    /**
     * The object the selected branch works on. Each branch casts it to its own expected type (a
     * fragment, activity or view). A wrong pairing throws ClassCastException, which the branch's
     * catch absorbs where it has one and which propagates where it has none, as in kinds 0, 2 and
     * 22.
     */
    public final Object target;

    /**
     * Stores the target and the kind with no checks. Callers must pass a target whose runtime type
     * matches what the branch for that kind casts to.
     */
    public ActionReceiver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Each case first filters on the intent's action and returns quietly for any action it
        // does not handle. Any kind value not matched by a case, including negatives, falls to the
        // default download-complete branch.
        switch (this.kind) {
            case 0: {
                // A null intent is ignored. A non-null intent with a null action throws at the
                // equals call below, because this branch has no catch.
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("NewsTabAction")) {
                        // The tab item is applied before the stock code is looked at, so the
                        // visible news tab changes even when no stock code accompanies the
                        // broadcast.
                        ConnectMarket tabItem = (ConnectMarket) intent.getSerializableExtra("TabItemKey");
                        NewsTabsFragment newsTabsFragment = (NewsTabsFragment) this.target;
                        newsTabsFragment.setCurrentTabItem(tabItem);
                        String stockCode = intent.getStringExtra("StockCodeKey");
                        if (StringUtils.hasText(stockCode)) {
                            // This relies on the fragment selected by the tab switch just above
                            // being a news list. The cast happens only when a stock code is
                            // present.
                            NewsListFragment newsListFragment = (NewsListFragment) newsTabsFragment.getSelectedFragment();
                            // Narrows the list to company news for the given code, with market set
                            // to 1. These fields are stored even when the list view does not exist
                            // yet.
                            newsListFragment.listType = ConnectMarket.Company;
                            newsListFragment.stockCode = stockCode;
                            newsListFragment.market = 1;
                            // The search box update and refresh run only once the list view has
                            // been created. Before that, only the filter fields above are set.
                            if (newsListFragment.listView != null) {
                                newsListFragment.searchEditText.setText(stockCode);
                                // Clearing focus after setting the text keeps the search box from
                                // staying in edit mode while the refreshed results load.
                                newsListFragment.searchEditText.clearFocus();
                                newsListFragment.refreshMarketInfo();
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                StockCoInfoFragment stockCoInfoFragment = (StockCoInfoFragment) this.target;
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("CoInfoTabAction")) {
                        // The tab item is always applied. The stock code is forwarded only when
                        // StringUtils.hasText accepts it, so a blank code leaves the previous code
                        // in place.
                        stockCoInfoFragment.setCurrentTabItem((StockDetailTab) intent.getSerializableExtra("TabItemKey"));
                        String stockCode = intent.getStringExtra("StockCodeKey");
                        if (StringUtils.hasText(stockCode)) {
                            stockCoInfoFragment.setStockCode(stockCode);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 3: {
                ConditionalOrderFragment conditionalOrderFragment = (ConditionalOrderFragment) this.target;
                if (intent != null) {
                    // Everything below runs inside one catch, so a null action, a missing "market"
                    // extra or missing fragment arguments just print a stack trace and end the
                    // call.
                    try {
                        // Shows the condition panel only when the broadcast's market matches the
                        // "currentMarket" argument the fragment was created with. Fragments for
                        // other markets ignore the broadcast.
                        if (intent.getAction().equals("CNshowConditionalOrder")) {
                            if (intent.getStringExtra("market").equals(conditionalOrderFragment.getArguments().getString("currentMarket"))) {
                                ConditionOrderFragment conditionOrderFragment = conditionalOrderFragment.conditionFragment;
                                // The selected order condition comes from the ProductSelection
                                // singleton. Its title labels the button and its code is stored on
                                // the child fragment, so both always reflect the same selection.
                                String titleForCode = OrderHistoryType.getTitleForCode(ProductSelection.getInstance().getOrder_condition());
                                conditionOrderFragment.conditionSelectButton.setText(titleForCode);
                                conditionOrderFragment.orderCondition = ProductSelection.getInstance().getOrder_condition();
                                // Condition panel and the two tables are exclusive here: the panel
                                // is shown while both tables and the dummy view are hidden.
                                conditionalOrderFragment.conditionContainer.setVisibility(View.VISIBLE);
                                conditionalOrderFragment.table1Container.setVisibility(View.GONE);
                                conditionalOrderFragment.table2Container.setVisibility(View.GONE);
                                conditionalOrderFragment.dummyView.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                        // The actions are tested in a fixed order: show, then hide, then the two
                        // reload actions together, then "CNReloadQuote", which only resumes the
                        // child fragments.
                        if (!intent.getAction().equals("CNhideConditionalOrder")) {
                            if (!intent.getAction().equals("reloadDatainTrade") && !intent.getAction().equals("CNReloadStock")) {
                                if (intent.getAction().equals("CNReloadQuote")) {
                                    conditionalOrderFragment.resumeChildren();
                                    return;
                                }
                                return;
                            }
                            // Both "reloadDatainTrade" and "CNReloadStock" reach this block. Only
                            // the former also updates the displayed product name.
                            String currentMarket = intent.getStringExtra("currentMarket");
                            if (intent.getAction().equals("reloadDatainTrade")) {
                                conditionalOrderFragment.productName = intent.getStringExtra("currentName");
                            }
                            // The fragment reacts when its market equals the broadcast market. A
                            // fragment whose market is "OTHER" also reacts when
                            // TradeSession.isAbsentFromList(market, currentMarket) returns true.
                            // For example, market "OTHER" with broadcast market "X" proceeds only
                            // if that check is true for "X".
                            if (!conditionalOrderFragment.market.equals(currentMarket)) {
                                if (!conditionalOrderFragment.market.equals("OTHER")) {
                                    return;
                                }
                                String market = conditionalOrderFragment.market;
                                if (!TradeSession.isAbsentFromList(market, currentMarket)) {
                                    return;
                                }
                            }
                            // Records this fragment's market in a static shared by every
                            // ConditionalOrderFragment instance, then resumes the children so they
                            // reload.
                            ConditionalOrderFragment.currentStockCode = conditionalOrderFragment.market;
                            conditionalOrderFragment.resumeChildren();
                            // ExtendedApplication.maxRetries acts as a selector between three
                            // static values. 0 picks languageMode, 1 picks themeMode, 2 picks
                            // siteMode, and anything else gives 0. For example, maxRetries 1 with
                            // themeMode 1 yields barId 1.
                            int tabIndex = ExtendedApplication.maxRetries;
                            int barId = tabIndex == 0 ? ExtendedApplication.languageMode
                                    : tabIndex == 1 ? ExtendedApplication.themeMode
                                    : tabIndex == 2 ? ExtendedApplication.siteMode : 0;
                            String quoteType = conditionalOrderFragment.quoteType;
                            // This comparison is null-guarded. Only the "QUOTE_DLY" quote type
                            // switches back to the table layout here.
                            if (quoteType != null && quoteType.equals("QUOTE_DLY")) {
                                conditionalOrderFragment.conditionContainer.setVisibility(View.GONE);
                                conditionalOrderFragment.table1Container.setVisibility(View.VISIBLE);
                                conditionalOrderFragment.table2Container.setVisibility(View.VISIBLE);
                                conditionalOrderFragment.dummyView.setVisibility(View.VISIBLE);
                            }
                            // Sends the chosen bar ID as a string under "barID". The trade detail
                            // branch below (kind 24) parses it and shows its portfolio header only
                            // for 2 or 3.
                            AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("gotoQueryDetail", "barID", "" + barId));
                            return;
                        }
                        // Hide path, again limited to the fragment whose "currentMarket" argument
                        // matches the broadcast market.
                        if (intent.getStringExtra("market").equals(conditionalOrderFragment.getArguments().getString("currentMarket"))) {
                            // The inner try lets a null quoteType fail here without skipping the
                            // layout changes below. In that case the dummy view keeps its previous
                            // visibility.
                            try {
                                if (conditionalOrderFragment.quoteType.equals("QUOTE_DLY")) {
                                    conditionalOrderFragment.dummyView.setVisibility(View.VISIBLE);
                                } else {
                                    conditionalOrderFragment.dummyView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reverses the show step: the condition panel is hidden and both
                            // tables are shown.
                            conditionalOrderFragment.conditionContainer.setVisibility(View.GONE);
                            conditionalOrderFragment.table1Container.setVisibility(View.VISIBLE);
                            conditionalOrderFragment.table2Container.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            }
            case 4:
                try {
                    // The action check sits inside the try, so a null action is caught rather than
                    // thrown.
                    if (intent != null && intent.getAction().equals("clearBidAskData")) {
                        TradeTableFragment tradeTableFragment = (TradeTableFragment) this.target;
                        // One new list is given to both the fragment's rows field and the adapter,
                        // so the two keep referring to the same empty list after the reset.
                        ArrayList arrayList = new ArrayList();
                        tradeTableFragment.rows = arrayList;
                        tradeTableFragment.adapter.setDataObject(arrayList);
                        // Without this notification the table would keep drawing the old bid/ask
                        // rows until some other change refreshed it.
                        tradeTableFragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5: {
                CnWatchlistFragment cnWatchlistFragment = (CnWatchlistFragment) this.target;
                if (intent == null) {
                    return;
                }
                try {
                    if (intent.getAction().equals("reloadFromSearch")) {
                        // Only an HKEX watchlist on a streaming HKEX session loads with false.
                        // Every other case, including HKEX without streaming, loads with true.
                        if (cnWatchlistFragment.marketCode.equals("HKEX") && TradeSession.instance.isStreamingExchange("HKEX")) {
                            String marketCode = cnWatchlistFragment.marketCode;
                            cnWatchlistFragment.loadWatchlist(false);
                            return;
                        }
                        String marketCode = cnWatchlistFragment.marketCode;
                        cnWatchlistFragment.loadWatchlist(true);
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 6: {
                try {
                    Objects.toString(intent);
                    if (intent == null) {
                        return;
                    }
                    intent.getAction();
                    intent.getAction();
                    // Each supported action is tested in its own if. An action string can equal
                    // only one of them, so at most one block below does work per broadcast.
                    boolean isBsDialog = intent.getAction().equals("FundBSDialogAction");
                    FundOrderFragment fundOrderFragment = (FundOrderFragment) this.target;
                    if (isBsDialog) {
                        boolean loggedIn = ExtendedApplication.loggedIn;
                        // An order type of -1 is switched to type 0 when the buy/sell dialog
                        // broadcast arrives. Any other type is left as it is.
                        if (fundOrderFragment.orderType == -1) {
                            fundOrderFragment.switchOrderType(0);
                        }
                    }
                    if (intent.getAction().equals("GoToLanberelFundProductQuote")) {
                        // Marks the content as not loaded before starting a new page load, so the
                        // fragment treats the web view as stale until it finishes.
                        fundOrderFragment.contentLoaded = false;
                        // The code is read as a Serializable extra and cast to String. A missing
                        // extra yields null and skips the load, while a non-String extra throws
                        // into the catch below.
                        String stockCode = (String) intent.getSerializableExtra("AYStockCode");
                        if (stockCode != null) {
                            // The quote page URL is built from the current user settings with the
                            // product code inserted.
                            fundOrderFragment.contentWebView.loadUrl(TradeSession.instance.getUserSetting().LanberelFundQuoteURLWithProductCode(stockCode));
                            boolean loggedIn = ExtendedApplication.loggedIn;
                        }
                    }
                    if (intent.getAction().equals("rpq_done_notification")) {
                        // Each of the fourteen assessment values is read from the extras and
                        // stringified. If any key is missing, its toString throws, the catch below
                        // logs it, and nothing is submitted.
                        RequestSender.submitCpfForm(intent.getExtras().get("MarketGroup").toString(), intent.getExtras().get("AssetClass").toString(), intent.getExtras().get("ProductFamily").toString(), intent.getExtras().get("ExoticDerivative").toString(), intent.getExtras().get("RiskTolerance").toString(), intent.getExtras().get("exoticDerivativeScore").toString(), intent.getExtras().get("knowledgeAndExperienceTotalScore").toString(), intent.getExtras().get("riskToleranceScore").toString(), intent.getExtras().get("InvestmentStrategy").toString(), intent.getExtras().get("RiskLevel").toString(), intent.getExtras().get("RawInvestStrategy").toString(), intent.getExtras().get("assetClassScore").toString(), intent.getExtras().get("productFamilyScore").toString(), intent.getExtras().get("PiAssessmentScore").toString());
                    }
                    if (intent.getAction().equals("BOCI_fundBuyConfirm_yes")) {
                        // When the amount was edited, the temporary amount is parsed after
                        // removing thousands separators and checked against the fund's minimum
                        // subscription amount. For example, "1,500.00" parses to 1500.0, and with
                        // a minimum of "2000" it shows the minimum-amount alert instead of the
                        // confirmation.
                        if (fundOrderFragment.getFundBuyModel().BOCI_edit_amount) {
                            String editAmount = fundOrderFragment.getFundBuyModel().BOCI_edit_amount_temp;
                            // The edited amount is also kept as the fragment's latest message
                            // before validation, so it stays recorded even when the minimum check
                            // rejects it.
                            fundOrderFragment.latestMessage = fundOrderFragment.getFundBuyModel().BOCI_edit_amount_temp;
                            double amount = Double.parseDouble(fundOrderFragment.latestMessage.replace(",", ""));
                            if (amount < Double.parseDouble(fundOrderFragment.fundBuyModel.getMinSubAmountFromCode())) {
                                fundOrderFragment.showAlert(2, fundOrderFragment.getActivity(), null, fundOrderFragment.getResources().getString(R.string.BOCI_popup_valid_min_sub_amt) + "\n" + NumberFormatter.formatAmount(fundOrderFragment.fundBuyModel.getMinSubAmountFromCode()));
                            } else {
                                // Suitability step 3 is set before showing the buy confirmation,
                                // with the fee rate response cached on the fragment and the edited
                                // amount.
                                fundOrderFragment.suitabilityStep = 3;
                                fundOrderFragment.showBuyConfirm(fundOrderFragment.clientFeeRateResponse, fundOrderFragment.getFundBuyModel().BOCI_edit_amount_temp);
                            }
                        } else {
                            // Without an edited amount, a "yes" sets step 3 and shows the
                            // declaration alert of type 1 instead of a confirmation.
                            fundOrderFragment.suitabilityStep = 3;
                            fundOrderFragment.showAlert(1, fundOrderFragment.getActivity(), "0", fundOrderFragment.getActivity().getString(R.string.BOCI_popup_unsolicited_declaration));
                        }
                    }
                    if (intent.getAction().equals("BOCI_fundBuyConfirm_no")) {
                        // A "no" after editing only closes the buy confirmation dialog. Without
                        // editing, it reopens the amount confirmation step.
                        if (fundOrderFragment.getFundBuyModel().BOCI_edit_amount) {
                            fundOrderFragment.suitabilityStep = 3;
                            fundOrderFragment.buyConfirmDialog.dismiss();
                        } else {
                            fundOrderFragment.suitabilityStep = 3;
                            fundOrderFragment.showBuyAmountConfirm(fundOrderFragment.clientFeeRateResponse);
                        }
                    }
                    if (intent.getAction().equals("BOCI_fundSellConfirm_yes")) {
                        boolean sellEditAmount = fundOrderFragment.getFundSellModel().BOCI_edit_amount;
                        if (!fundOrderFragment.getFundSellModel().BOCI_edit_amount) {
                            fundOrderFragment.debugThrow();
                            throw null;
                        }
                        // With an edited sell amount, "yes" moves straight to the sell
                        // confirmation using the temporary amount.
                        fundOrderFragment.showSellConfirm(fundOrderFragment.clientFeeRateResponse, fundOrderFragment.getFundSellModel().BOCI_edit_amount_temp);
                    }
                    // A "no" on the sell confirmation reopens the amount step only when the amount
                    // was not edited. An edited amount leaves the dialog state as it is.
                    if (intent.getAction().equals("BOCI_fundSellConfirm_no") && !fundOrderFragment.getFundSellModel().BOCI_edit_amount) {
                        fundOrderFragment.showSellAmountConfirm(fundOrderFragment.clientFeeRateResponse);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 7: {
                if (intent == null) {
                    return;
                }
                boolean isSwapToken;
                try {
                    // The action is read in its own try, so a null action is logged and ignored
                    // before the target is even cast.
                    isSwapToken = intent.getAction().equals("swap_tradingToken");
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
                LoginFragment loginFragment = (LoginFragment) this.target;
                try {
                    if (isSwapToken) {
                        BaseBundle extras = intent.getExtras();
                        if (extras != null) {
                            String para = extras.getString("para");
                            // The key defaults to the application's software token key and is
                            // replaced by the platform-specific key from user settings whenever
                            // that value is non-null.
                            String softwareTokenAESKey = ExtendedApplication.getSoftwareTokenAESKey();
                            TradeSession tradeSession = TradeSession.instance;
                            if (tradeSession.getUserSetting().getSoftwareTokenEncryptionKeyAndroid() != null) {
                                softwareTokenAESKey = tradeSession.getUserSetting().getSoftwareTokenEncryptionKeyAndroid();
                            }
                            // The "para" extra is URL-decoded, then Base64-decoded without line
                            // wrapping, then AES-decrypted with the UTF-8 bytes of the chosen key.
                            // Any failure in this chain, such as a missing extra, a bad encoding
                            // or the wrong key, lands in the catch below.
                            byte[] decrypted = AesCipher.crypt(Base64.decode(URLDecoder.decode(para, "UTF-8"), Base64.NO_WRAP), softwareTokenAESKey.getBytes("UTF-8"), Cipher.DECRYPT_MODE);
                            String resultCode = "";
                            String token = "";
                            // The decrypted text is read as "&"-separated key=value pairs. Pairs
                            // are matched by substring in a fixed order, so the first matching
                            // check decides which key a pair counts as.
                            for (String pair : new String(decrypted, "UTF-8").split("&")) {
                                if (pair.contains("srcApp")) {
                                    String srcApp = pair.split("=", -1)[1];
                                } else if (pair.contains("resultCode")) {
                                    // With split limit -1, a pair such as "resultCode=" gives an
                                    // empty result code. A pair with no "=" at all throws into the
                                    // catch.
                                    resultCode = pair.split("=", -1)[1];
                                } else if (pair.contains("UserCode")) {
                                    String userCode = pair.split("=", -1)[1];
                                } else if (pair.contains("token")) {
                                    // Without a limit, split drops trailing empty strings, so
                                    // "token=" gives length 1 and the token stays empty rather
                                    // than throwing.
                                    if (pair.split("=").length > 1) {
                                        token = pair.split("=")[1];
                                    }
                                } else if (pair.contains("time")) {
                                    String time = pair.split("=", -1)[1];
                                }
                            }
                            if (resultCode != null) {
                                // Result "0" means success here. The token is written into the
                                // token field of the login view shared through a static, and the
                                // cursor is moved to its end. If that field is not found, nothing
                                // changes.
                                if (resultCode.equals("0")) {
                                    EditText editText = (EditText) LoginFragment.sharedView.findViewById(R.id.tokenloginViewCode);
                                    if (editText != null) {
                                        editText.setText(token);
                                        editText.setSelection(editText.length());
                                        boolean loggedIn = ExtendedApplication.loggedIn;
                                    }
                                    return;
                                }
                                // Results "10000" and "10001" each show a non-cancelable alert
                                // whose OK button uses a different listener variant (4 and 5). Any
                                // other result code is ignored.
                                if (resultCode.equals("10000")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(loginFragment.getActivity());
                                    builder.setMessage(loginFragment.getResources().getString(R.string.uisetsecondpwviewalert_10000message)).setCancelable(false).setPositiveButton(loginFragment.getResources().getString(R.string.alert_ok_title), new ConfirmDialogClickListener(4));
                                    builder.create().show();
                                    return;
                                } else {
                                    if (resultCode.equals("10001")) {
                                        AlertDialog.Builder builder2 = new AlertDialog.Builder(loginFragment.getActivity());
                                        builder2.setMessage(loginFragment.getResources().getString(R.string.uisetsecondpwviewalert_10001message)).setCancelable(false).setPositiveButton(loginFragment.getResources().getString(R.string.alert_ok_title), new ConfirmDialogClickListener(5));
                                        builder2.create().show();
                                        return;
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                        return;
                    }
                    if (intent.getAction().equals("sendToLoginPage")) {
                        // Both extras must be present and non-empty. A missing extra yields null,
                        // its isEmpty throws, and the catch below logs it.
                        String bioAccountBase32 = intent.getStringExtra("trading_bioAccount_base32");
                        String clientAccount = intent.getStringExtra("trading_key_client_acc");
                        if (bioAccountBase32.isEmpty() || clientAccount.isEmpty()) {
                            return;
                        }
                        // The map is keyed by client account, so a repeated account replaces its
                        // earlier value. The whole map, not just this entry, is then written as
                        // JSON.
                        ExtendedApplication.cacheMap.put(clientAccount, bioAccountBase32);
                        HashMap<String, String> hashMap = ExtendedApplication.cacheMap;
                        ViewInflaterHolder userDefaults = ViewInflaterHolder.instance;
                        SharedPreferences.Editor editor = userDefaults.getDefaultSharedPreferences().edit();
                        String json = new Gson().toJson(hashMap);
                        // The full client list is persisted under its settings key so it survives
                        // a restart.
                        editor.putString(AppSettings.fullClientListKey, json).apply();
                        editor.commit();
                        // When the force-update flag is set, the same account is also added to the
                        // session map and persisted under the fingerprint list key. The flag is
                        // then cleared, so this extra save happens once per time the flag is set.
                        if (ExtendedApplication.forceUpdate) {
                            ExtendedApplication.sessionMap.put(clientAccount, bioAccountBase32);
                            HashMap<String, String> hashMap2 = ExtendedApplication.sessionMap;
                            SharedPreferences.Editor editor2 = userDefaults.getDefaultSharedPreferences().edit();
                            String json2 = new Gson().toJson(hashMap2);
                            editor2.putString(AppSettings.fingerprintClientListKey, json2).apply();
                            editor2.commit();
                            ExtendedApplication.forceUpdate = false;
                            return;
                        }
                        return;
                    }
                    if (intent.getAction().equals("gotoDisclaimer")) {
                        Log.e("Nora", "didLoginSuccess 999");
                        // Moves the login screen on to the disclaimer step when the login flow
                        // broadcasts that it is ready.
                        loginFragment.proceedToDisclaimer();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 8: {
                OrderInputFragment orderInputFragment = (OrderInputFragment) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction().equals("goBackToQuickOrderInput")) {
                            boolean loggedIn = ExtendedApplication.loggedIn;
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
                return;
            }
            case 9: {
                String footerText;
                try {
                    // Only the disclaimer update action is handled. A null intent or a null action
                    // both return quietly, the latter through the catch.
                    if (intent == null || !intent.getAction().equals("AYUpdateDisclaimerAction")) {
                        return;
                    }
                    // The footer text arrives as a Serializable extra cast to String. A null value
                    // leaves the footer unchanged.
                    footerText = (String) intent.getSerializableExtra("AYUpdateDisclaimerActionKey");
                    if (footerText == null) {
                        return;
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
                // Setting the text is in its own try with no logging, so a footer fragment whose
                // view is gone simply skips the update.
                try {
                    ((TextView) ((SecFooterBarFragment) this.target).getView().findViewById(R.id.rightFooterBarTimeTextView)).setText(footerText);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 10:
                try {
                    if (intent != null) {
                        boolean isSetMaximum = intent.getAction().equals("setMaximumWithdrawal");
                        CashWithdrawalFragment cashWithdrawalFragment = (CashWithdrawalFragment) this.target;
                        if (isSetMaximum) {
                            // The raw balance string is formatted before display. A missing
                            // balance leaves the current text in place.
                            if (intent.getStringExtra("balance") != null) {
                                cashWithdrawalFragment.balanceView.setText(NumberFormatter.formatBalance(intent.getStringExtra("balance")));
                                return;
                            }
                            return;
                        } else {
                            if (intent.getAction().equals("callMaximumWithdrawalAPI")) {
                                // Registers this fragment as the trade session callback, so
                                // responses delivered through that callback reach the withdrawal
                                // screen.
                                TradeSession.instance.setCallback(cashWithdrawalFragment);
                                boolean loggedIn = ExtendedApplication.loggedIn;
                                return;
                            }
                            return;
                        }
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 11: {
                if (intent == null) {
                    return;
                }
                try {
                    // Each action below restyles the bottom bar. applyTabStyles runs before every
                    // highlight, so the highlight set right after it is the one that stays.
                    boolean isSettingActivity = intent.getAction().equals("settingActivity");
                    UOBOBottomNavigationBarFragment uOBOBottomNavigationBarFragment = (UOBOBottomNavigationBarFragment) this.target;
                    if (isSettingActivity) {
                        // Opening the settings activity and opening a web view both highlight the
                        // settings tab, including its background.
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.settingImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item6_selected));
                        uOBOBottomNavigationBarFragment.settingText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_menu_text_selected));
                        uOBOBottomNavigationBarFragment.settingButton.setBackgroundResource(R.color.theme1_tabfragment_tab_menu_background_selected);
                    }
                    if (intent.getAction().equals("webViewOpened")) {
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.settingImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item6_selected));
                        uOBOBottomNavigationBarFragment.settingText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_menu_text_selected));
                        uOBOBottomNavigationBarFragment.settingButton.setBackgroundResource(R.color.theme1_tabfragment_tab_menu_background_selected);
                    }
                    if (intent.getAction().equals("derivativeSelectFragment")) {
                        // The trade, option and watchlist highlights change only the icon and text
                        // color, not the button background.
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.tradeImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item1_selected));
                        uOBOBottomNavigationBarFragment.tradeText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_text_selected));
                    }
                    if (intent.getAction().equals("UOBOStockOptionFragment")) {
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.optionMasterImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item3_selected));
                        uOBOBottomNavigationBarFragment.optionMasterText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_text_selected));
                    }
                    if (intent.getAction().equals("watchlistFragment")) {
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.watchlistImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item2_selected));
                        uOBOBottomNavigationBarFragment.watchlistText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_text_selected));
                    }
                    if (intent.getAction().equals("orderTradesFragment")) {
                        uOBOBottomNavigationBarFragment.applyTabStyles();
                        uOBOBottomNavigationBarFragment.ordersImage.setImageDrawable(uOBOBottomNavigationBarFragment.getResources().getDrawable(R.drawable.tabbar_item2_selected));
                        uOBOBottomNavigationBarFragment.ordersText.setTextColor(uOBOBottomNavigationBarFragment.getResources().getColor(R.color.theme1_tabfragment_item_text_selected));
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 12: {
                WatchListFragment watchListFragment = (WatchListFragment) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction().equals("goBackToWatchList")) {
                            boolean loggedIn = ExtendedApplication.loggedIn;
                            // Makes the watchlist fragment the trade session callback again before
                            // the back stack is popped to return to it.
                            TradeSession.instance.setCallback(watchListFragment);
                            watchListFragment.getFragmentManager().beginTransaction().remove(null).commit();
                            watchListFragment.getFragmentManager().popBackStack();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
                return;
            }
            case 13:
                try {
                    if (intent == null || !intent.getAction().equals("mainEditBtnClick")) {
                        return;
                    }
                    AuthFlow authFlow = (AuthFlow) this.target;
                    // Marks that the edit button caused this reload before toggling the mode.
                    authFlow.editClicked = true;
                    // editMode is static, so the toggle flips edit mode for every AuthFlow
                    // instance at once, and the reload then redraws with the new mode.
                    if (!AuthFlow.editMode) {
                        AuthFlow.editMode = true;
                    } else {
                        AuthFlow.editMode = false;
                    }
                    authFlow.reload(true);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 14:
                try {
                    if (intent == null || !intent.getAction().equals("receive_password")) {
                        return;
                    }
                    ((LanberelInputPasswordActivity) this.target).updateTips();
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 15: {
                if (intent == null) {
                    return;
                }
                try {
                    boolean isFingerprint = intent.getAction().equals("receive_fingerprint");
                    LanberelKeyboardView lanberelKeyboardView = (LanberelKeyboardView) this.target;
                    // On a fingerprint result, the hosting activity is finished and the main
                    // activity started. The account manager's exit routine then runs and the
                    // password field is cleared, so no typed digits remain.
                    if (isFingerprint) {
                        ((Activity) lanberelKeyboardView.getContext()).finish();
                        Intent mainIntent = new Intent(lanberelKeyboardView.getContext(), (Class<?>) LanberelFragmentMainActivity.class);
                        lanberelKeyboardView.getContext().startActivity(mainIntent);
                        AccountManager.getInstance();
                        AccountManager.exit(lanberelKeyboardView.getContext());
                        lanberelKeyboardView.passwordField.setText((CharSequence) null);
                        return;
                    }
                    // The delete variant starts the main activity with the "delete_user" action
                    // and does not finish the current activity, but it still exits and clears the
                    // field.
                    if (intent.getAction().equals("receive_fingerprint_delete")) {
                        Intent deleteIntent = new Intent(lanberelKeyboardView.getContext(), (Class<?>) LanberelFragmentMainActivity.class);
                        deleteIntent.setAction("delete_user");
                        lanberelKeyboardView.getContext().startActivity(deleteIntent);
                        AccountManager.getInstance();
                        AccountManager.exit(lanberelKeyboardView.getContext());
                        lanberelKeyboardView.passwordField.setText((CharSequence) null);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 16: {
                if (intent == null) {
                    return;
                }
                try {
                    // The scan action first runs the account manager's exit routine, then gives
                    // the shared scanner view this view as its result handler and starts the
                    // camera.
                    if (intent.getAction().equals("scanQRcode")) {
                        LanberelQRScannerView lanberelQRScannerView = (LanberelQRScannerView) this.target;
                        AccountManager.getInstance();
                        AccountManager.exit(lanberelQRScannerView.getContext());
                        AccountManager.scannerView.setResultHandler(lanberelQRScannerView);
                        AccountManager.scannerView.startCamera();
                    }
                    // On a correct OTP, the account manager handles it and then, after 300 ms,
                    // runs an owner action bound to this receiver with variant 22.
                    if (intent.getAction().equals("scanQRcode_OTPCorrect")) {
                        AccountManager.getInstance();
                        AccountManager.handleOtpCorrect(context);
                        AccountManager.getInstance();
                        AccountManager.postDelayed(new OwnerActionRunnable(this, 22), 300L);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 17:
                if (intent != null) {
                    try {
                        if (intent.getAction().equals("reset_timeout")) {
                            ((LanberelRegistrationView) this.target).resetTimeout();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
                return;
            case 18: {
                if (intent == null) {
                    return;
                }
                try {
                    boolean isBackToMain = intent.getAction().equals("goBackToSettingMain");
                    LanberelSettingView lanberelSettingView = (LanberelSettingView) this.target;
                    if (isBackToMain) {
                        // Returning to the settings main page records "M" as the current page and
                        // shows only the main layout, hiding the password, terms and about
                        // layouts.
                        AccountManager.settingPage = "M";
                        lanberelSettingView.mainLayout.setVisibility(View.VISIBLE);
                        lanberelSettingView.changePasswordLayout.setVisibility(View.GONE);
                        lanberelSettingView.termsLayout.setVisibility(View.GONE);
                        lanberelSettingView.aboutLayout.setVisibility(View.GONE);
                        return;
                    }
                    if (intent.getAction().equals("reset_timeout")) {
                        // Restarts the settings view's inactivity timeout.
                        lanberelSettingView.resetTimeout();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 19: {
                SlidingTabLayout slidingTabLayout = (SlidingTabLayout) this.target;
                if (intent == null) {
                    return;
                }
                try {
                    // The pager's adapter must be a TabPagerAdapter. Every action below maps tab
                    // positions to view page IDs through it.
                    TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) slidingTabLayout.viewPager.getAdapter();
                    boolean isMenuClick = intent.getAction().equals("menuBtnClick");
                    SlidingTabStrip tabStrip = slidingTabLayout.tabStrip;
                    if (isMenuClick) {
                        // Tabs are matched by comparing each tab's view page ID, as a string, with
                        // the "barID" extra. For example, barID "21" on a tab at position 3 with
                        // ID 21 records 21 in tabSpacing and jumps to position 3 without
                        // animation.
                        String barId = intent.getExtras().get("barID").toString();
                        if (barId != null) {
                            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                if (("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals(barId)) {
                                    slidingTabLayout.tabSpacing = tabPagerAdapter.getTabItem(i).getViewPageID();
                                    slidingTabLayout.viewPager.setCurrentItem(i, false);
                                }
                            }
                        }
                    }
                    // Closing the menu returns the pager to the tab whose ID was recorded in
                    // tabSpacing by the last menu click.
                    if (intent.getAction().equals("menuCloseBtnClick")) {
                        for (int i = 0; i < tabStrip.getChildCount(); i++) {
                            if (("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals("" + slidingTabLayout.tabSpacing)) {
                                slidingTabLayout.viewPager.setCurrentItem(i, false);
                            }
                        }
                    }
                    if (intent.getAction().equals("goToPageIndex")) {
                        String tabIndex = intent.getExtras().get("tabIndex").toString();
                        // The page change is posted to the main thread with a 10 ms delay through
                        // a task variant 1 that carries the requested index and the adapter.
                        AppContext.runOnMainThreadDelayed(new TaskRunnable(this, tabIndex, tabPagerAdapter, 1), 10L);
                    }
                    if (intent.getAction().equals("goToPageIndexQueryDetail")) {
                        // The "fromFragment" extra must be present. If it is missing, toString
                        // throws and the whole action is dropped in the catch.
                        intent.getExtras().get("fromFragment").toString();
                        // The same static selector read by the conditional order branch picks
                        // which flag becomes 1. Position 0 sets languageMode, 1 sets themeMode and
                        // 2 sets siteMode.
                        int currentTab = ExtendedApplication.maxRetries;
                        if (currentTab == 0) {
                            ExtendedApplication.languageMode = 1;
                        } else if (currentTab == 1) {
                            ExtendedApplication.themeMode = 1;
                        } else if (currentTab == 2) {
                            ExtendedApplication.siteMode = 1;
                        }
                        // The page change runs 10 ms later on the main thread through UI task
                        // variant 16 with this receiver and the adapter.
                        AppContext.runOnMainThreadDelayed(new UiTask(16, this, tabPagerAdapter), 10L);
                    }
                    if (intent.getAction().equals("webViewOpened")) {
                        intent.getExtras().get("webViewOpened").toString();
                    }
                    // Both return actions show the tab strip again, but only when the "hideTabbar"
                    // extra is exactly "show". A missing extra throws into the catch.
                    if (intent.getAction().equals("goBackToQuickOrderInput") && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                        tabStrip.setVisibility(View.VISIBLE);
                    }
                    if (intent.getAction().equals("goBackToWatchList") && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                        tabStrip.setVisibility(View.VISIBLE);
                    }
                    // With "hideTabbar" set to "hide", the tab strip is hidden whenever the pager
                    // has at least one tab.
                    if (intent.getAction().equals("hideFragmentHeaderTextView") && intent.getExtras().get("hideTabbar").toString().equals("hide")) {
                        for (int i = 0; i < tabStrip.getChildCount(); i++) {
                            if (!("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals("11") && !("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals("12") && !("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals("21")) {
                                ("" + tabPagerAdapter.getTabItem(i).getViewPageID()).equals("22");
                            }
                            tabStrip.setVisibility(View.GONE);
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 20: {
                SlidingTabLayout2 slidingTabLayout2 = (SlidingTabLayout2) this.target;
                if (intent == null) {
                    return;
                }
                try {
                    // This layout mirrors the one above with its own strip type. It has no
                    // query-detail or return-to-watchlist handling.
                    TabPagerAdapter tabPagerAdapter2 = (TabPagerAdapter) slidingTabLayout2.viewPager.getAdapter();
                    boolean isMenuClick = intent.getAction().equals("menuBtnClick");
                    SlidingTabStrip2 tabStrip2 = slidingTabLayout2.tabStrip;
                    if (isMenuClick) {
                        // The matching tab's page ID is recorded in tabSpacing so a later menu
                        // close can return to it.
                        String barId = intent.getExtras().get("barID").toString();
                        if (barId != null) {
                            for (int i = 0; i < tabStrip2.getChildCount(); i++) {
                                if (("" + tabPagerAdapter2.getTabItem(i).getViewPageID()).equals(barId)) {
                                    slidingTabLayout2.tabSpacing = tabPagerAdapter2.getTabItem(i).getViewPageID();
                                    slidingTabLayout2.viewPager.setCurrentItem(i, false);
                                }
                            }
                        }
                    }
                    if (intent.getAction().equals("menuCloseBtnClick")) {
                        for (int i = 0; i < tabStrip2.getChildCount(); i++) {
                            if (("" + tabPagerAdapter2.getTabItem(i).getViewPageID()).equals("" + slidingTabLayout2.tabSpacing)) {
                                slidingTabLayout2.viewPager.setCurrentItem(i, false);
                            }
                        }
                    }
                    if (intent.getAction().equals("goToPageIndex")) {
                        String tabIndex = intent.getExtras().get("tabIndex").toString();
                        // Same delayed page change as the other layout, but with task variant 2.
                        AppContext.runOnMainThreadDelayed(new TaskRunnable(this, tabIndex, tabPagerAdapter2, 2), 10L);
                    }
                    if (intent.getAction().equals("webViewOpened")) {
                        intent.getExtras().get("webViewOpened").toString();
                    }
                    if (intent.getAction().equals("goBackToQuickOrderInput") && intent.getExtras().get("hideTabbar").toString().equals("show")) {
                        tabStrip2.setVisibility(View.VISIBLE);
                    }
                    // Here the strip is hidden only if some tab has view page ID 11 or 12.
                    // Otherwise it stays visible.
                    if (intent.getAction().equals("hideFragmentHeaderTextView") && intent.getExtras().get("hideTabbar").toString().equals("hide")) {
                        for (int i = 0; i < tabStrip2.getChildCount(); i++) {
                            if (("" + tabPagerAdapter2.getTabItem(i).getViewPageID()).equals("11") || ("" + tabPagerAdapter2.getTabItem(i).getViewPageID()).equals("12")) {
                                tabStrip2.setVisibility(View.GONE);
                            }
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 21:
                if (intent != null) {
                    try {
                        if (intent.getAction().equals("calllWillAppear")) {
                            ((BaseFragment) this.target).resumeChildren();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                }
                return;
            case 22: {
                if (intent == null) {
                    return;
                }
                // This branch has no catch, so a null action here throws out of onReceive.
                if (intent.getAction().equals("CNReloadPrice")) {
                    String tablePrice = (String) intent.getSerializableExtra("tablePrice");
                    String market = (String) intent.getSerializableExtra("market");
                    // marketIndex returns a negative value for an unknown market, which is only
                    // logged. A known market opens the trade detail screen on the tab with that
                    // index.
                    if (NumberFormatter.marketIndex(market) >= 0) {
                        CNMarketDetailActivity activity = (CNMarketDetailActivity) this.target;
                        Intent detailIntent = new Intent(activity, (Class<?>) CNTradeDetailActivity.class);
                        // The detail screen is opened with the back button shown, the left drawer
                        // hidden, and the tapped price carried as "initPrice".
                        detailIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        detailIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        detailIntent.putExtra("initTab", NumberFormatter.marketIndex(market));
                        detailIntent.putExtra("initPrice", tablePrice);
                        activity.startActivity(detailIntent);
                        return;
                    }
                    Log.e("Helper", "Cannot find market " + market);
                    return;
                }
                return;
            }
            case 23:
                try {
                    // This branch does not check for a null intent, so that case reaches the
                    // catch. A non-numeric "barID" also ends there through NumberFormatException.
                    if (intent.getAction().equals("changeActionBarTitleText")) {
                        int parseInt = Integer.parseInt(intent.getStringExtra("barID"));
                        CNTradeActivity cNtradeActivity = (CNTradeActivity) this.target;
                        // Bar IDs 1 to 5 each set their own header title, and any other value
                        // blanks the title. Only 1 to 4 show both drawers. ID 5 hides both, and
                        // IDs 1 and 5 use the "sp" title variants.
                        if (parseInt != 1) {
                            if (parseInt != 2) {
                                if (parseInt != 3) {
                                    if (parseInt != 4) {
                                        if (parseInt != 5) {
                                            cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr("");
                                            return;
                                        }
                                        cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr(cNtradeActivity.getResources().getString(R.string.CN_Tabbar_item_5_sp_title_text));
                                        cNtradeActivity.getActionBarFragment().setRightDrawerVisible(false);
                                        cNtradeActivity.getActionBarFragment().setLeftDrawerVisible(false);
                                        return;
                                    }
                                    cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr(cNtradeActivity.getResources().getString(R.string.CN_Tabbar_item_4_title_text));
                                    cNtradeActivity.getActionBarFragment().setRightDrawerVisible(true);
                                    cNtradeActivity.getActionBarFragment().setLeftDrawerVisible(true);
                                    return;
                                }
                                cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr(cNtradeActivity.getResources().getString(R.string.CN_Tabbar_item_3_title_text));
                                cNtradeActivity.getActionBarFragment().setRightDrawerVisible(true);
                                cNtradeActivity.getActionBarFragment().setLeftDrawerVisible(true);
                                return;
                            }
                            cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr(cNtradeActivity.getResources().getString(R.string.CN_Tabbar_item_2_title_text));
                            cNtradeActivity.getActionBarFragment().setRightDrawerVisible(true);
                            cNtradeActivity.getActionBarFragment().setLeftDrawerVisible(true);
                            return;
                        }
                        cNtradeActivity.getActionBarFragment().setheaderLogoTextViewStr(cNtradeActivity.getResources().getString(R.string.CN_Tabbar_item_1_sp_title_text));
                        cNtradeActivity.getActionBarFragment().setRightDrawerVisible(true);
                        cNtradeActivity.getActionBarFragment().setLeftDrawerVisible(true);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 24:
                try {
                    // Fed by the conditional order branch's broadcast. Bar IDs 2 and 3 show the
                    // fixed header, and every other value hides it.
                    if (intent.getAction().equals("gotoQueryDetail")) {
                        int barId = Integer.parseInt(intent.getStringExtra("barID"));
                        CNTradeDetailActivity cNTradeDetailActivity = (CNTradeDetailActivity) this.target;
                        if (barId != 2 && barId != 3) {
                            cNTradeDetailActivity.fixedHeader.setVisibility(View.GONE);
                            return;
                        }
                        cNTradeDetailActivity.fixedHeader.setVisibility(View.VISIBLE);
                        // A new portfolio fragment replaces whatever is in the fixed header each
                        // time, so repeated broadcasts do not stack headers.
                        PortfolioInfoFragment portfolioInfoFragment = new PortfolioInfoFragment();
                        portfolioInfoFragment.setFragmentLiveCycle(true);
                        cNTradeDetailActivity.pageAdapter = portfolioInfoFragment;
                        FragmentTransaction beginTransaction = cNTradeDetailActivity.getFragmentManager().beginTransaction();
                        beginTransaction.replace(R.id.fixedHeader, cNTradeDetailActivity.pageAdapter);
                        beginTransaction.commit();
                        return;
                    }
                    if (intent.getAction().equals("changeMarket")) {
                        int barId = Integer.parseInt(intent.getStringExtra("barID"));
                        CNTradeDetailActivity cNTradeDetailActivity2 = (CNTradeDetailActivity) this.target;
                        // changeMarket stores bar ID 0, 1 or 2 as the initial tab. Any other value
                        // leaves initTab unchanged.
                        if (barId != 0) {
                            if (barId != 1) {
                                if (barId != 2) {
                                    return;
                                }
                                cNTradeDetailActivity2.initTab = 2;
                                return;
                            }
                            cNTradeDetailActivity2.initTab = 1;
                            return;
                        }
                        cNTradeDetailActivity2.initTab = 0;
                        return;
                    }
                    if (intent.getAction().equals("reloadDatainTrade")) {
                        String currentMarket = intent.getStringExtra("currentMarket");
                        CNTradeDetailActivity cNTradeDetailActivity3 = (CNTradeDetailActivity) this.target;
                        // Only when the broadcast market equals the host entry at the pager's
                        // current position does that tab's nested pager jump back to its first
                        // page without animation.
                        if (currentMarket.equals(ExtendedApplication.extraHosts[cNTradeDetailActivity3.viewPager.getCurrentItem()])) {
                            ((TabFragment) cNTradeDetailActivity3.tabFragments.get(cNTradeDetailActivity3.viewPager.getCurrentItem())).getmViewPager().setCurrentItem(0, false);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            case 25: {
                if (intent == null) {
                    return;
                }
                try {
                    // Two actions are handled: "reloadFromSearch" simply re-runs the activity's
                    // onResume, and "CNReloadWatchList" rebuilds the saved watchlist.
                    if (!intent.getAction().equals("CNReloadWatchList")) {
                        if (intent.getAction().equals("reloadFromSearch")) {
                            ((CNeditWatchlistActivity) this.target).onResume();
                            return;
                        }
                        return;
                    }
                    CNeditWatchlistActivity cNeditWatchlistActivity = (CNeditWatchlistActivity) this.target;
                    ServiceClient serviceClient = ServiceClient.instance;
                    // The stored watchlist is emptied and saved first. Its own catch lets the
                    // re-add loops below still run if clearing fails.
                    try {
                        WatchlistModel watchList = serviceClient.getWatchList();
                        watchList.initEmpty();
                        serviceClient.saveWatchList(watchList, ServiceClient.keyFor(ServiceClient.watchlistName));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // Each edit entry is added by loading the list fresh, adding the product and
                    // saving only when addProduct reports true. Each save therefore includes the
                    // earlier additions, and a product it rejects does not trigger a save.
                    for (int i = 0; i < cNeditWatchlistActivity.editEntries.size(); i++) {
                        CNEditWatchlistEntryModel cNEditWatchlistEntryModel = cNeditWatchlistActivity.editEntries.get(i);
                        String productCode = cNEditWatchlistEntryModel.product_code;
                        ServiceClient client = ServiceClient.instance;
                        String exchangeCode = cNEditWatchlistEntryModel.exchange_code;
                        String watchlistName = ServiceClient.watchlistName;
                        WatchlistModel watchlistModel = client.loadWatchList(ServiceClient.keyFor(watchlistName));
                        if (watchlistModel.addProduct(exchangeCode, productCode, null, null)) {
                            client.saveWatchList(watchlistModel, ServiceClient.keyFor(watchlistName));
                        }
                    }
                    // The second entry collection is added after the first, through the same load,
                    // add and save steps.
                    for (int i = 0; i < cNeditWatchlistActivity.szaWatchlistModels.size(); i++) {
                        WatchlistEntryModel watchlistEntryModel = cNeditWatchlistActivity.szaWatchlistModels.get(i);
                        ServiceClient client = ServiceClient.instance;
                        String exchangeCode = watchlistEntryModel.exchange_code;
                        String productCode = watchlistEntryModel.product_code;
                        String watchlistName = ServiceClient.watchlistName;
                        WatchlistModel watchlistModel = client.loadWatchList(ServiceClient.keyFor(watchlistName));
                        if (watchlistModel.addProduct(exchangeCode, productCode, null, null)) {
                            client.saveWatchList(watchlistModel, ServiceClient.keyFor(watchlistName));
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 26: {
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                if (intent == null) {
                    return;
                }
                try {
                    if (intent.getAction().equals("receiveCorrectMessage")) {
                        String content = intent.getStringExtra("content");
                        // The activity closes only when the message text equals the localized
                        // password-update-success string. Any other message leaves it open.
                        if (content.equals(changePasswordActivity.getResources().getString(R.string.resetpassword_update_success))) {
                            changePasswordActivity.finish();
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 27: {
                GetPasscodeActivity getPasscodeActivity = (GetPasscodeActivity) this.target;
                if (intent == null) {
                    return;
                }
                try {
                    if (intent.getAction().equals("receive_fingerprint_get_passcode")) {
                        Dialog dialog = getPasscodeActivity.fingerprintDialog;
                        // The fingerprint dialog is cancelled only if one was created, and then
                        // the passcode view opens.
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        getPasscodeActivity.openShowPasscode();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
            case 28:
                if (intent == null) {
                    return;
                }
                try {
                    if (intent.getAction().equals("savePushMessageMapping")) {
                        ((PushMessageActivity) this.target).replaceMappings();
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            default: {
                // This branch does not check for a null intent. Only the system download-complete
                // action is handled.
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                    // The download ID defaults to 0 when the extra is absent, and the query is
                    // filtered to that single ID.
                    long downloadId = intent.getLongExtra("extra_download_id", 0L);
                    DownloadManager.Query downloadQuery = new DownloadManager.Query();
                    downloadQuery.setFilterById(downloadId);
                    SecWebViewReDirectActivity secWebViewReDirectActivity = (SecWebViewReDirectActivity) this.target;
                    Cursor cursor = ((DownloadManager) secWebViewReDirectActivity.getSystemService("download")).query(downloadQuery);
                    // Continues only if the query returns a row whose status is successful. Failed
                    // or pending downloads are ignored.
                    if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex("status"))) {
                        int columnIndex = cursor.getColumnIndex("local_uri");
                        if (columnIndex >= 0) {
                            String path = cursor.getString(columnIndex).replace("file:///", "");
                            File file = new File(path);
                            // The content URI uses the provider authority formed from the package
                            // name plus ".provider", which must match the provider declared by the
                            // app.
                            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            intent.setDataAndType(uri, "application/pdf");
                            context.grantUriPermission(context.getApplicationContext().getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                            viewIntent.toString();
                            // The read-grant flag on the view intent lets the app that opens the
                            // file read the content URI.
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            secWebViewReDirectActivity.startActivity(viewIntent);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
