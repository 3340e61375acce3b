package app.click;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.trade.ui.OrderInputFragment;


import hk.lanberel.ketradepro.marketinfo.models.CoInfoPhillip;
import hk.lanberel.ketradepro.marketinfo.models.TitleValuePhillip;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SetupPasscodeActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeReActivity;
import hk.com.lanberel.ui.activity.SetupPasscodeRegistrationActivity;
import hk.com.lanberel.ui.activity.UOBOWebViewActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.AHMapping;
import hk.com.lanberel.xml.model.order_response_order;

import app.callback.CoInfoFragment;
import app.callback.CoInfoPhillipFragment;
import app.callback.CoInfoSummaryFragment;
import app.callback.DeferredAction;
import app.callback.MarketFragment;
import app.callback.MarketIndexesTabFragment;
import app.callback.MarketInfoFragment;
import app.callback.MarketSpinnerListener;
import app.callback.NewsFragment;
import app.callback.NewsListFragment;
import app.callback.QuoteDetailFragment;
import app.callback.QuoteTopCounterFragment;
import app.callback.WorldIndexFragment;

import app.marketinfo.AppConfig;
import app.marketinfo.ConnectMarket;
import app.marketinfo.MarketRegion;
import app.marketinfo.ProgressDialogRunnable;
import app.marketinfo.QuoteListType;
import app.marketinfo.ScreenType;
import app.marketinfo.StockDetailTab;

import app.market.list.IndexAdapter;
import app.market.list.MarketPhillipAdapter;
import app.market.list.TitleValueAdapter;

import app.market.request.AlternatePriceProvider;
import app.market.request.PriceFeed;
import app.market.request.TradeSession;

import app.util.AppContext;
import pricing.PriceTickCalculator;
import util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionReceiver extends BroadcastReceiver {
    // Selects which kind of target this receiver serves
    public final int kind;
    public final Object target;

    public ActionReceiver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void bindCoInfo(Context context, Intent intent) {
        CoInfoPhillipFragment coInfoPhillipFragment = (CoInfoPhillipFragment) this.target;
        if (intent != null) {
            try {
                try {
                    CoInfoPhillip coInfoPhillip = (CoInfoPhillip) intent.getSerializableExtra("result");
                    try {
                        int i = coInfoPhillipFragment.coInfoIndex;
                        String str = AppConfig.phillipDataApiHost;
                        if (i == 1 || i == 2 || i == 3 || i == 6) {
                            if (coInfoPhillip != null) {
                                ArrayList arrayList = new ArrayList();
                                JSONArray jSONArray = new JSONArray(coInfoPhillip.getTitlevalue());
                                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                    JSONArray jSONArray2 = new JSONArray(jSONArray.get(i2).toString());
                                    for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                                        JSONObject jSONObject = jSONArray2.getJSONObject(i3);
                                        TitleValuePhillip titleValuePhillip = new TitleValuePhillip();
                                        String string = jSONObject.has("title") ? jSONObject.getString("title") : null;
                                        String string2 = jSONObject.has("value") ? jSONObject.getString("value") : null;
                                        titleValuePhillip.setTitle(string);
                                        titleValuePhillip.setValue(string2);
                                        arrayList.add(titleValuePhillip);
                                    }
                                }
                                coInfoPhillipFragment.spinner.setVisibility(View.GONE);
                                coInfoPhillipFragment.listView.setBackground(coInfoPhillipFragment.getResources().getDrawable(R.drawable.borderline_phillip));
                                TitleValueAdapter titleValueAdapter = new TitleValueAdapter(arrayList, coInfoPhillip.getGroup_row(), coInfoPhillipFragment.coInfoIndex);
                                coInfoPhillipFragment.adapter = titleValueAdapter;
                                coInfoPhillipFragment.listView.setAdapter(titleValueAdapter);
                                coInfoPhillipFragment.adapter.notifyDataSetChanged();
                            }
                        } else {
                            int i4 = coInfoPhillipFragment.coInfoIndex;
                            AppConfig.getInstance();
                            if (i4 != 4) {
                                int i5 = coInfoPhillipFragment.coInfoIndex;
                                AppConfig.getInstance();
                                if (i5 != 5) {
                                    return;
                                }
                            }
                            if (coInfoPhillip != null) {
                                ArrayList arrayList2 = new ArrayList();
                                JSONArray jSONArray3 = new JSONArray(coInfoPhillip.getTitlevalue());
                                for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                                    ArrayList arrayList3 = new ArrayList();
                                    JSONArray jSONArray4 = new JSONArray(jSONArray3.get(i5).toString());
                                    for (int i6 = 0; i6 < jSONArray4.length(); i6++) {
                                        JSONObject jSONObject2 = jSONArray4.getJSONObject(i6);
                                        TitleValuePhillip titleValuePhillip2 = new TitleValuePhillip();
                                        String string3 = jSONObject2.has("title") ? jSONObject2.getString("title") : null;
                                        String string4 = jSONObject2.has("value") ? jSONObject2.getString("value") : null;
                                        titleValuePhillip2.setTitle(string3);
                                        titleValuePhillip2.setValue(string4);
                                        arrayList3.add(titleValuePhillip2);
                                    }
                                    arrayList2.add(arrayList3);
                                }
                                if (coInfoPhillip.getPartition() != null && !coInfoPhillip.getPartition().equals("null")) {
                                    JSONArray jSONArray5 = new JSONArray(coInfoPhillip.getPartition());
                                    coInfoPhillipFragment.tabTitles = new String[jSONArray5.length()];
                                    for (int i7 = 0; i7 < jSONArray5.length(); i7++) {
                                        coInfoPhillipFragment.tabTitles[i7] = jSONArray5.get(i7).toString();
                                    }
                                    ArrayAdapter arrayAdapter = new ArrayAdapter(coInfoPhillipFragment.getActivity(), R.layout.spinner_item, coInfoPhillipFragment.tabTitles);
                                    coInfoPhillipFragment.spinner.setAdapter(arrayAdapter);
                                    coInfoPhillipFragment.spinner.setOnItemSelectedListener(new MarketSpinnerListener(this, arrayList2, coInfoPhillip));
                                    coInfoPhillipFragment.spinner.setSelection(0);
                                }
                                coInfoPhillipFragment.spinner.setVisibility(View.VISIBLE);
                                coInfoPhillipFragment.listView.setBackground(coInfoPhillipFragment.getResources().getDrawable(R.drawable.borderline_phillip));
                            }
                        }
                    } catch (JSONException e) {
                        e.toString();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean z;
        switch (this.kind) {
            case 0:
                SetupPasscodeActivity setupPasscodeActivity = (SetupPasscodeActivity) this.target;
                if (intent != null) {
                    try {
                        if (intent.getAction().equals("receive_fingerprint_re_register")) {
                            Dialog dialog = setupPasscodeActivity.fingerprintDialog;
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            Intent intent3 = new Intent(setupPasscodeActivity, SetupPasscodeRegistrationActivity.class);
                            intent3.putExtra("setup_passcode_input_passcode", setupPasscodeActivity.passcodeInput.getText().toString());
                            intent3.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                            intent3.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                            intent3.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                            setupPasscodeActivity.startActivity(intent3);
                            setupPasscodeActivity.finish();
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                try {
                    if (intent != null && intent.getAction().equals("receive_fingerprint")) {
                        SetupPasscodeReActivity setupPasscodeReActivity = (SetupPasscodeReActivity) this.target;
                        setupPasscodeReActivity.proceedToRegistration();
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    return;
                }
            case 2:
                if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    UOBOWebViewActivity uOBOWebViewActivity = (UOBOWebViewActivity) this.target;
                    query.setFilterById(uOBOWebViewActivity.downloadId);
                    Cursor query2 = uOBOWebViewActivity.downloadManager.query(query);
                    if (query2.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == query2.getInt(query2.getColumnIndex("status"))) {
                        String string = query2.getString(query2.getColumnIndex("local_uri"));
                        try {
                            File file = new File(string.replace("file:///", ""));
                            Uri d = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                            context.grantUriPermission(context.getApplicationContext().getPackageName(), d, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent intent4 = new Intent("android.intent.action.VIEW", d);
                            intent4.setDataAndType(d, "application/pdf");
                            intent4.toString();
                            intent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uOBOWebViewActivity.startActivity(intent4);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, uOBOWebViewActivity.getString(R.string.download_completed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                if (intent != null) {
                    try {
                        boolean equals = intent.getAction().equals("AYQuoteReload");
                        QuoteDetailFragment quoteDetailFragment = (QuoteDetailFragment) this.target;
                        if (equals) {
                            String str = (String) intent.getSerializableExtra("AYStockCode");
                            PriceFeed.getInstance().setCallback(quoteDetailFragment);
                            AlternatePriceProvider.INSTANCE.setCallback(quoteDetailFragment);
                            if (str == null) {
                                return;
                            }
                            String str2 = (String) intent.getSerializableExtra("AYExchangeCode");
                            if (str2 == null) {
                                // Pad with leading zeros; longer codes are SHA when starting with 6, else SZA
                                if (str.length() <= 5) {
                                    str = new String(new char[(5 - str.length())]).replace("\u0000", "0") + str;
                                }
                                if (str.length() > 5) {
                                    str2 = "SZA";
                                    if (str.charAt(0) == '6') {
                                        str2 = "SHA";
                                    }
                                } else {
                                    str2 = "HKEX";
                                }
                            } else {
                                str = PriceTickCalculator.formatProductCode(str, str2);
                            }
                            String str3 = (String) intent.getSerializableExtra("AYProductName");
                            quoteDetailFragment.searchEditText.setText("");
                            TradeSession tradeSession = TradeSession.instance;
                            if (tradeSession.getUserSetting().shouldApplyPriceFilterAfterSearch(str2)) {
                                HashMap buildQuoteParams = PriceFeed.buildQuoteParams(str2, str, str3);
                                PriceFeed.getInstance().postQuoteDelayed(buildQuoteParams);
                                PriceTickCalculator.notifyQuoteRequested(str2, str);
                                return;
                            }
                            if (tradeSession.getUserSetting().CCOGPriceEnabled()) {
                                quoteDetailFragment.requestQuote(str2, str);
                                return;
                            }
                            // z stays true unless an SHA/SZA code has no AH mapping
                            z = true;
                            try {
                                if (str2.equals("SHA") || str2.equals("SZA")) {
                                    String hkexProductCode = AHMapping.getInstance().hkexProductCode(str, str2);
                                    String shaProductCode = AHMapping.getInstance().shaProductCode(str, str2);
                                    if (hkexProductCode == null && shaProductCode == null) {
                                        z = false;
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                            if (z) {
                                quoteDetailFragment.requestQuote(str2, str);
                                return;
                            }
                            HashMap buildQuoteParams2 = PriceFeed.buildQuoteParams(str2, str, str3);
                            PriceFeed.getInstance().postQuoteDelayed(buildQuoteParams2);
                            PriceTickCalculator.notifyQuoteRequested(str2, str);
                            return;
                        } else if (intent.getAction().equals("AYQuoteOrderAction")) {
                            String str4 = (String) intent.getSerializableExtra("AYOrderActionEnabled");
                            if (((String) intent.getSerializableExtra("AYOrderActionDisabled")) != null && OrderInputFragment.sharedInstance != null) {
                                FragmentTransaction beginTransaction = OrderInputFragment.sharedInstance.getFragmentManager().beginTransaction();
                                beginTransaction.remove(OrderInputFragment.sharedInstance);
                                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                                beginTransaction.commit();
                                OrderInputFragment.sharedInstance = null;
                            }
                            if (str4 != null) {
                                String str5 = (String) intent.getSerializableExtra("AYStockCode");
                                if (str5 == null) {
                                    if (TradeSession.instance.getAvailExchange() != 0 && !quoteDetailFragment.getActivity().getPackageName().equals("hk.com.lanberel.run.trade")) {
                                        OrderInputFragment.showOrderInput(quoteDetailFragment, quoteDetailFragment.orderInputLayoutId, quoteDetailFragment.quote.getExchangeCode(), quoteDetailFragment.quote, "12");
                                        return;
                                    }
                                    return;
                                }
                                String str6 = (String) intent.getSerializableExtra("AYExchangeCode");
                                if (str6 == null) {
                                    if (str5.length() <= 5) {
                                        str5 = new String(new char[(5 - str5.length())]).replace("\u0000", "0") + str5;
                                    }
                                    if (str5.length() > 5) {
                                        str6 = "SZA";
                                        if (str5.charAt(0) == '6') {
                                            str6 = "SHA";
                                        }
                                    } else {
                                        str6 = "HKEX";
                                    }
                                } else {
                                    str5 = PriceTickCalculator.formatProductCode(str5, str6);
                                }
                                String str7 = (String) intent.getSerializableExtra("AYProductName");
                                if (str7 == null) {
                                    str7 = "";
                                }
                                if (quoteDetailFragment.quote.getCode() != null) {
                                    quoteDetailFragment.quote.getCode().getClass();
                                }
                                if (TradeSession.instance.getAvailExchange() != 0 && !quoteDetailFragment.getActivity().getPackageName().equals("hk.com.lanberel.run.trade")) {
                                    OrderInputFragment.showOrderInputForProduct(quoteDetailFragment, quoteDetailFragment.orderInputLayoutId, str6, str5, str7, str4);
                                    String str8 = (String) intent.getSerializableExtra("AYQty");
                                    if (str8 != null) {
                                        try {
                                            OrderInputFragment orderInputFragment = OrderInputFragment.sharedInstance;
                                            if (orderInputFragment != null) {
                                                order_response_order orderInputModel = orderInputFragment.getOrderInputModel();
                                                if (orderInputModel != null) {
                                                    String str9 = orderInputModel.qty;
                                                    if (str9 == null || !str9.equals(str8)) {
                                                        orderInputModel.qty = str8;
                                                        OrderInputFragment.sharedInstance.qtyEditText.setText(str8);
                                                        return;
                                                    }
                                                    return;
                                                }
                                                return;
                                            }
                                            return;
                                        } catch (Throwable th3) {
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } catch (Throwable th4) {
                        th4.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                if (intent != null && intent.getAction().equals("CoInfoTabAction")) {
                    StockDetailTab stockDetailTab = (StockDetailTab) intent.getSerializableExtra("TabItemKey");
                    CoInfoFragment coInfoFragment = (CoInfoFragment) this.target;
                    coInfoFragment.setCurrentTabItem(stockDetailTab);
                    String stringExtra = intent.getStringExtra("StockCodeKey");
                    if (StringUtils.hasText(stringExtra)) {
                        coInfoFragment.setStockCode(stringExtra);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                CoInfoSummaryFragment coInfoSummaryFragment = (CoInfoSummaryFragment) this.target;
                if (intent != null) {
                    try {
                        CoInfoPhillip coInfoPhillip2 = (CoInfoPhillip) intent.getSerializableExtra("result");
                        String long_desc = coInfoPhillip2 != null ? coInfoPhillip2.getLong_desc() : "";
                        coInfoSummaryFragment.infoTextView.setText(long_desc);
                        AppConfig instance = AppConfig.getInstance();
                        Activity activity = coInfoSummaryFragment.getActivity();
                        instance.getClass();
                        try {
                            Dialog dialog2 = instance.progressDialog;
                            if (dialog2 != null && dialog2.isShowing()) {
                                activity.runOnUiThread(new ProgressDialogRunnable(instance, 1));
                            }
                        } catch (Throwable th5) {
                            th5.printStackTrace();
                        }
                    } catch (Throwable th6) {
                        th6.printStackTrace();
                    }
                }
                return;
            case 6:
                bindCoInfo(context, intent);
                return;
            case 7:
                WorldIndexFragment worldIndexFragment = (WorldIndexFragment) this.target;
                if (intent != null) {
                    try {
                        worldIndexFragment.items = (ArrayList) intent.getSerializableExtra("result");
                        IndexAdapter indexAdapter = new IndexAdapter(worldIndexFragment.items);
                        indexAdapter.showLoadMore = false;
                        worldIndexFragment.adapter = indexAdapter;
                        AppContext.runOnMainThreadDelayed(new DeferredAction(this, 8), 1000L);
                        return;
                    } catch (Throwable th7) {
                        th7.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                if (intent != null && intent.getAction().equals("MarketTabAction")) {
                    QuoteListType quoteListType = (QuoteListType) intent.getSerializableExtra("TabItemKey");
                    ((MarketFragment) this.target).setCurrentTabItem(quoteListType);
                    return;
                }
                return;
            case 9:
                if (intent != null && intent.getAction().equals("CenterTabAction")) {
                    Objects.toString(intent.getSerializableExtra("TabItemKey"));
                    ScreenType screenType = (ScreenType) intent.getSerializableExtra("TabItemKey");
                    ((MarketInfoFragment) this.target).setCurrentTabItem(screenType);
                    Objects.toString(intent.getSerializableExtra("TabItemKey"));
                    return;
                }
                return;
            case 10:
                if (intent != null && intent.getAction().equals("MarketIndexesTabAction")) {
                    MarketRegion marketRegion = (MarketRegion) intent.getSerializableExtra("TabItemKey");
                    ((MarketIndexesTabFragment) this.target).setCurrentTabItem(marketRegion);
                    return;
                }
                return;
            case 11:
                QuoteTopCounterFragment quoteTopCounterFragment = (QuoteTopCounterFragment) this.target;
                if (intent != null) {
                    try {
                        quoteTopCounterFragment.items = (ArrayList) intent.getSerializableExtra("result");
                        MarketPhillipAdapter marketPhillipAdapter = new MarketPhillipAdapter(quoteTopCounterFragment.items);
                        marketPhillipAdapter.hasLoadMore = false;
                        quoteTopCounterFragment.quoteAdapter = marketPhillipAdapter;
                        AppContext.runOnMainThreadDelayed(new DeferredAction(this, 10), 1000L);
                        return;
                    } catch (Throwable th8) {
                        th8.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            default:
                if (intent != null && intent.getAction().equals("NewsTabAction")) {
                    ConnectMarket connectMarket = (ConnectMarket) intent.getSerializableExtra("TabItemKey");
                    NewsFragment newsFragment = (NewsFragment) this.target;
                    newsFragment.setCurrentTabItem(connectMarket);
                    String stringExtra2 = intent.getStringExtra("StockCodeKey");
                    if (StringUtils.hasText(stringExtra2)) {
                        NewsListFragment newsListFragment = (NewsListFragment) newsFragment.getSelectedFragment();
                        newsListFragment.listType = ConnectMarket.Company;
                        newsListFragment.stockCode = stringExtra2;
                        newsListFragment.market = 1;
                        if (newsListFragment.listView != null) {
                            newsListFragment.searchEditText.setText(stringExtra2);
                            newsListFragment.searchEditText.clearFocus();
                            newsListFragment.refreshMarketInfo();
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
