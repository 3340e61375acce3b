package app.settings;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;

import app.auth.DialogDismissListener;
import app.auth.HttpCallback;
import app.callback.StockQuoteFragment;
import app.click.ArrayListSupplier;
import app.click.HelpWebViewClient;
import app.click.IndexedClickListener;
import app.click.PasswordChangeTask;
import app.click.ResponseHandler;
import app.click.StringArrayGenerator;
import app.market.request.ApiRequest;
import app.market.request.PriceConnection;
import app.market.request.PriceFeed;
import app.market.request.TradeSession;
import app.order.confirm.ActionClickListener;
import app.util.AppContext;
import openaccount.capture.CameraSessionCallback;
import openaccount.capture.CertInfoTask;
import view.NewsLoadTask;

import strings.StringUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import account.AccountManager;
import numbers.NumberFormatter;
import e2ee.E2eeKeyStore;

import hk.lanberel.ketradepro.marketinfo.activities.NewsDetailActivity;
import hk.lanberel.ketradepro.marketinfo.models.AHShares;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.lanberel.ketradepro.marketinfo.models.StocksQuote;
import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.LanberelChartActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.NewResetPasswordActivity;
import hk.com.lanberel.ui.activity.ResetPasswordActivity;
import hk.com.lanberel.ui.activity.SplashActivity;
import hk.com.lanberel.ui.activity.firstLoginActivity;
import hk.com.lanberel.ui.activity.openAccount.Camera2VideoActivity;
import hk.com.lanberel.ui.activity.openAccount.NotificateActivtiy;
import hk.com.lanberel.ui.activity.secondOTPActivity;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        String exchange;
        String url;
        // reused by several cases as their own yes/no result
        boolean flag = false;
        switch (this.kind) {
            case 0:
                ((ServiceClient) this.target).getWatchList();
                return;
            case 1:
                ((PriceConnection) this.target).connect();
                return;
            case 4:
                LanberelChartActivity lanberelChartActivity = (LanberelChartActivity) ((HttpCallback) this.target).activity;
                int defaultValue = LanberelChartActivity.DEFAULT_VALUE;
                lanberelChartActivity.getClass();
                try {
                    lanberelChartActivity.chartView.loadData(lanberelChartActivity.stock, lanberelChartActivity.loadState);
                    return;
                } catch (Throwable ignored) {
                    lanberelChartActivity.finish();
                    return;
                }
            case 5:
                BeforeLoginMainActivity beforeLoginMainActivity = (BeforeLoginMainActivity) this.target;
                String query = "&app_id=" + beforeLoginMainActivity.getPackageName() + "&device_id=" + DeviceInfo.getUniqueId() + "&model=" + DeviceInfo.getDeviceModel();
                LanguageManager languageManager = LanguageManager.INSTANCE;
                if (languageManager.getWebserviceLocale().equals("eng")) {
                    url = StringUtils.concat(new StringBuilder(), ExtendedApplication.helpUrlEng, query);
                } else if (languageManager.getWebserviceLocale().equals("big5")) {
                    url = StringUtils.concat(new StringBuilder(), ExtendedApplication.helpUrlBig5, query);
                } else if (languageManager.getWebserviceLocale().equals("gb")) {
                    url = StringUtils.concat(new StringBuilder(), ExtendedApplication.helpUrlGb, query);
                } else {
                    url = "";
                }
                Dialog dialog = new Dialog(beforeLoginMainActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.help_dialog);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                WebView webView = (WebView) dialog.findViewById(R.id.webView_dialog);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new HelpWebViewClient());
                Button button = (Button) dialog.findViewById(R.id.btn_dialog);
                button.setVisibility(View.VISIBLE);
                if (AccountManager.getInstance().getIntPref(beforeLoginMainActivity.getApplicationContext(), AccountManager.PREF_KEY) == 2) {
                    webView.loadUrl(url);
                } else if (AccountManager.getInstance().getIntPref(beforeLoginMainActivity.getApplicationContext(), AccountManager.PREF_KEY) == 3) {
                    webView.loadUrl(url);
                } else if (AccountManager.getInstance().getIntPref(beforeLoginMainActivity.getApplicationContext(), AccountManager.PREF_KEY) == 1) {
                    webView.loadUrl(url);
                }
                button.setOnClickListener(new DialogDismissListener(dialog, 3));
                dialog.show();
                dialog.getWindow().setAttributes(layoutParams);
                return;
            case 6:
                CNMarketDetailActivity cNMarketDetailActivity = (CNMarketDetailActivity) this.target;
                ChartView chartView = cNMarketDetailActivity.chartView;
                String stockCode = cNMarketDetailActivity.productCode;
                cNMarketDetailActivity.getClass();
                if (stockCode.length() <= 5) {
                    exchange = "HKEX";
                } else if (stockCode.charAt(0) == '6') {
                    exchange = "SHA";
                } else {
                    exchange = "SZA";
                }
                String market = stockCode.length() <= 5 ? "HK" : ("SZA".equals(exchange) ? "SZ" : "SH");
                int width = cNMarketDetailActivity.chartView.getWidth();
                int height = cNMarketDetailActivity.chartView.getHeight();
                if (width > 600) {
                    width /= 4;
                    height /= 4;
                } else if (width > 400) {
                    width /= 3;
                    height /= 3;
                } else if (width > 200) {
                    width /= 2;
                    height /= 2;
                }
                if (TradeSession.instance.isRealtimeExchange(exchange)) {
                    flag = true;
                }
                chartView.loadChart(String.format(ExtendedApplication.chartUrlFormat, stockCode, market, 0, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(flag ? 1 : 0)));
                return;
            case 7:
                TradeSession tradeSession = TradeSession.instance;
                if (tradeSession.getClientAuthResponse() != null) {
                    tradeSession.getClientAuthResponse().resetOnPasswordChanged();
                }
                ((Change2ndPasswordActivity) this.target).finish();
                return;
            case 8:
                boolean pwdFlag = ExtendedApplication.globalFlag;
                PasswordChangeTask passwordChangeTask = (PasswordChangeTask) this.target;
                ChangePasswordActivity changePasswordActivity = passwordChangeTask.activity;
                String currentPassword = changePasswordActivity.oldPassword;
                String changedPassword = changePasswordActivity.newPassword;
                ApiRequest apiRequest = new ApiRequest();
                XMLRequestMessage requestMessage = apiRequest.getRequestMessage();
                requestMessage.a_type = "chg_pwd";
                requestMessage.type = "INTERNET";
                TradeSession tradeSession2 = TradeSession.instance;
                requestMessage.client_acc_code = tradeSession2.getClientAccCode();
                requestMessage.old_pwd = currentPassword;
                requestMessage.new_pwd = changedPassword;
                requestMessage.message_prompt = "Y";
                if (apiRequest.isValid()) {
                    tradeSession2.sendRequest(apiRequest);
                    return;
                }
                return;
            case 9:
                NewResetPasswordActivity newResetPasswordActivity = (NewResetPasswordActivity) this.target;
                DialogFragment dialogFragment = newResetPasswordActivity.resetDialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                newResetPasswordActivity.finish();
                return;
            case 10:
                Intent intent = new Intent();
                intent.setAction("fromQuoteToPortfolio");
                boolean portfolioFlag = ExtendedApplication.globalFlag;
                ((IndexedClickListener) this.target).activity.sendBroadcast(intent);
                return;
            case 11:
                Intent intent2 = new Intent();
                intent2.setAction("fromQuoteToProduct");
                boolean productFlag = ExtendedApplication.globalFlag;
                ((IndexedClickListener) this.target).activity.sendBroadcast(intent2);
                return;
            case 12:
                ExtendedApplication.cacheMap.clear();
                ExtendedApplication.sessionMap.clear();
                AppSettings appSettings = AppSettings.instance;
                HashMap hashMap = ExtendedApplication.cacheMap;
                appSettings.getClass();
                ViewInflaterHolder viewInflaterHolder = ViewInflaterHolder.INSTANCE;
                SharedPreferences.Editor edit = viewInflaterHolder.getDefaultSharedPreferences().edit();
                String json = new Gson().toJson(hashMap);
                edit.putString(AppSettings.fullClientListKey, json).apply();
                edit.commit();
                HashMap hashMap2 = ExtendedApplication.sessionMap;
                SharedPreferences.Editor edit2 = viewInflaterHolder.getDefaultSharedPreferences().edit();
                String json2 = new Gson().toJson(hashMap2);
                edit2.putString(AppSettings.fingerprintClientListKey, json2).apply();
                edit2.commit();
                ((ResetPasswordActivity) this.target).finish();
                return;
            case 13:
                ResponseHandler responseHandler = (ResponseHandler) this.target;
                try {
                    String html = responseHandler.page.buildHtmlContent();
                    responseHandler.page.contentWebView.loadData(html, "text/html", "UTF-8");
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 14:
                ResponseHandler responseHandler2 = (ResponseHandler) this.target;
                try {
                    String html2 = responseHandler2.page.buildHtmlContent();
                    responseHandler2.page.contentWebView.loadData(html2, "text/html", "UTF-8");
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 15:
                boolean checkPermissions = ExtendedApplication.checkPermissionsOnStart;
                SplashActivity splashActivity = (SplashActivity) this.target;
                if (checkPermissions) {
                    String[] defaultPermissions = new String[2];
                    defaultPermissions[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                    defaultPermissions[1] = "android.permission.CAMERA";
                    ArrayList<String> defaultPermissionList = new ArrayList<>(Arrays.asList(defaultPermissions));
                    Stream permissionStream = Stream.concat(splashActivity.getExternalPermissionList().stream(), defaultPermissionList.stream());
                    Iterator it = ((ArrayList) permissionStream.collect(Collectors.toCollection(new ArrayListSupplier()))).iterator();
                    // stops checking once one permission is found missing
                    while (it.hasNext()) {
                        String permission = (String) it.next();
                        if (!flag && ContextCompat.checkSelfPermission(splashActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            flag = true;
                        }
                    }
                    if (flag) {
                        String[] requestedPermissions = new String[2];
                        requestedPermissions[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
                        requestedPermissions[1] = "android.permission.CAMERA";
                        ArrayList<String> requestedPermissionList = new ArrayList<>(Arrays.asList(requestedPermissions));
                        Stream requestStream = Stream.concat(splashActivity.getExternalPermissionList().stream(), requestedPermissionList.stream());
                        ActivityCompat.requestPermissions(splashActivity, (String[]) requestStream.toArray(new StringArrayGenerator(0)), SplashActivity.PERMISSION_REQUEST_CODE);
                        return;
                    }
                    splashActivity.navigateToBeforeLogin();
                    return;
                }
                splashActivity.navigateToBeforeLogin();
                return;
            case 16:
                ((firstLoginActivity) ((TaskRunnable) this.target).target).pendingAction = "chgPwd";
                boolean firstLoginFlag = ExtendedApplication.globalFlag;
                String oldPassword = E2eeKeyStore.getInstance().getOldPassword();
                String newPassword = E2eeKeyStore.getInstance().getNewPassword();
                ApiRequest apiRequest2 = new ApiRequest();
                XMLRequestMessage requestMessage2 = apiRequest2.getRequestMessage();
                requestMessage2.a_type = "chg_pwd";
                requestMessage2.type = "INTERNET";
                TradeSession tradeSession3 = TradeSession.instance;
                requestMessage2.client_acc_code = tradeSession3.getClientAccCode();
                requestMessage2.old_pwd = oldPassword;
                requestMessage2.new_pwd = newPassword;
                requestMessage2.message_prompt = "Y";
                if (apiRequest2.isValid()) {
                    tradeSession3.sendRequest(apiRequest2);
                    return;
                }
                return;
            case 17:
                E2eeKeyStore.getInstance().storeKeys(E2eeKeyStore.getInstance().getE2ee_sid(), E2eeKeyStore.getInstance().getPublic_key(), E2eeKeyStore.getInstance().getRandom_code(), E2eeKeyStore.getInstance().getConfirmNewPassword());
                ((firstLoginActivity) this.target).showProgressDialog(new String[0]);
                AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 16), 300L);
                return;
            case 18:
                ((secondOTPActivity) ((TaskRunnable) this.target).target).pendingAction = "chgPwd";
                boolean secondOtpFlag = ExtendedApplication.globalFlag;
                String oldPassword2 = E2eeKeyStore.getInstance().getOldPassword();
                String newPassword2 = E2eeKeyStore.getInstance().getNewPassword();
                ApiRequest apiRequest3 = new ApiRequest();
                XMLRequestMessage requestMessage3 = apiRequest3.getRequestMessage();
                requestMessage3.a_type = "chg_pwd";
                requestMessage3.type = "INTERNET";
                TradeSession tradeSession4 = TradeSession.instance;
                requestMessage3.client_acc_code = tradeSession4.getClientAccCode();
                requestMessage3.old_pwd = oldPassword2;
                requestMessage3.new_pwd = newPassword2;
                requestMessage3.message_prompt = "Y";
                if (apiRequest3.isValid()) {
                    tradeSession4.sendRequest(apiRequest3);
                    return;
                }
                return;
            case 19:
                E2eeKeyStore.getInstance().storeKeys(E2eeKeyStore.getInstance().getE2ee_sid(), E2eeKeyStore.getInstance().getPublic_key(), E2eeKeyStore.getInstance().getRandom_code(), E2eeKeyStore.getInstance().getConfirmNewPassword());
                ((secondOTPActivity) this.target).showProgressDialog(new String[0]);
                AppContext.runOnMainThreadDelayed(new TaskRunnable(this, 18), 300L);
                return;
            case 20:
                ((View) this.target).setNestedScrollingEnabled(true);
                return;
            case 23:
                ((NewsDetailActivity) ((NewsLoadTask) this.target).activity).reloadData();
                return;
            case 24:
                CameraSessionCallback cameraSessionCallback = (CameraSessionCallback) this.target;
                cameraSessionCallback.activity.captureButton.setText(R.string.stop_record);
                Camera2VideoActivity camera2VideoActivity = cameraSessionCallback.activity;
                camera2VideoActivity.isRecording = Boolean.TRUE;
                camera2VideoActivity.mediaRecorder.start();
                return;
            case 25:
                ActionClickListener actionClickListener = (ActionClickListener) this.target;
                Intent intent3 = new Intent((NotificateActivtiy) actionClickListener.owner, Camera2VideoActivity.class);
                intent3.putExtra("token", (String) actionClickListener.target);
                ((NotificateActivtiy) actionClickListener.owner).startActivity(intent3);
                ((NotificateActivtiy) actionClickListener.owner).showProfileResult();
                ((NotificateActivtiy) actionClickListener.owner).finish();
                return;
            case 26:
                CertInfoTask certInfoTask = (CertInfoTask) this.target;
                new CertInfoTask(certInfoTask.activity, certInfoTask.token, 1).execute(new String[0]);
                return;
            default:
                boolean useExchangeCode = ExtendedApplication.useExchangeCode;
                StockQuoteFragment stockQuoteFragment = (StockQuoteFragment) this.target;
                if (useExchangeCode) {
                    StocksQuote stocksQuote = stockQuoteFragment.stocksQuote;
                    int size = stocksQuote.size();
                    for (int index = 0; index < size; index++) {
                        Quote quote = stocksQuote.get(index);
                        HashMap prices = PriceFeed.getInstance().getPriceDict(quote.getStock().getExchangeCode(), quote.getStock().getCode());
                        if (prices != null) {
                            quote.getStock().getExchangeCode();
                            quote.getStock().getCode();
                            StockQuoteFragment.populateQuote(quote, prices);
                            flag = true;
                        }
                    }
                } else if (!stockQuoteFragment.hasQuoteList()) {
                    if (stockQuoteFragment.hasAHSharesQuotes()) {
                        AHShares aHShares = stockQuoteFragment.ahShares;
                        int size2 = aHShares.size();
                        for (int index = 0; index < size2; index++) {
                            AHStock aHStock = aHShares.get(index);
                            if (aHStock.aNominal != 0.0d) {
                                PriceFeed priceFeed = PriceFeed.getInstance();
                                String aCode = aHStock.getaCode();
                                String aExchange = aCode.length() <= 5 ? "HKEX" : aCode.charAt(0) == '6' ? "SHA" : "SZA";
                                HashMap aPrices = priceFeed.getPriceDict(aExchange, aHStock.getaCode());
                                HashMap hPrices = PriceFeed.getInstance().getPriceDict("HKEX", aHStock.gethCode());
                                if (aPrices != null && hPrices != null) {
                                    aHStock.gethCode();
                                    aHStock.getaCode();
                                    aHStock.setRateRMBToHKD(stockQuoteFragment.rmbToHkdRate);
                                    aHStock.updateQuoteFromPriceDictLiteWithHPrice(hPrices, aPrices);
                                    try {
                                        aHStock.hNominal = NumberFormatter.toDouble((String) hPrices.get(1));
                                        aHStock.aNominal = NumberFormatter.toDouble((String) aPrices.get(1));
                                        double hPrevClose = NumberFormatter.toDouble((String) hPrices.get(3));
                                        double aPrevClose = NumberFormatter.toDouble((String) aPrices.get(3));
                                        double hChange = aHStock.hNominal - hPrevClose;
                                        aHStock.hChangePer = (hChange / hPrevClose) * 100.0d;
                                        double aChange = aHStock.aNominal - aPrevClose;
                                        aHStock.aChangePer = (aChange / aPrevClose) * 100.0d;
                                        double aNominalInHkd = aHStock.aNominal * stockQuoteFragment.rmbToHkdRate;
                                        aHStock.premium = ((aHStock.hNominal - aNominalInHkd) / aNominalInHkd) * 100.0d;
                                    } catch (Throwable ignored) {
                                    }
                                    flag = true;
                                }
                            }
                        }
                    }
                } else {
                    StocksQuote stocksQuote2 = stockQuoteFragment.stocksQuote;
                    int size3 = stocksQuote2.size();
                    for (int index = 0; index < size3; index++) {
                        Quote quote2 = stocksQuote2.get(index);
                        HashMap hkPrices = PriceFeed.getInstance().getPriceDict("HKEX", quote2.getStock().getCode());
                        if (hkPrices != null) {
                            quote2.getStock().getCode();
                            StockQuoteFragment.populateQuote(quote2, hkPrices);
                            flag = true;
                        }
                    }
                }
                if (flag) {
                    stockQuoteFragment.getIndustryCode();
                    stockQuoteFragment.getIndustryCode();
                    stockQuoteFragment.hasQuoteList();
                    stockQuoteFragment.hasAHSharesQuotes();
                    stockQuoteFragment.refreshAdapter();
                }
                if (stockQuoteFragment.autoRefresh) {
                    ExtendedApplication.instance.runOnMainThread(new TaskRunnable(stockQuoteFragment, 29), 2000L);
                    return;
                }
                return;
        }
    }
}
