/*
 * Shows a news list, feeding the inherited news data into its own adapter, adapter2, and registers
 * ListItemClickListener id 0 so a tapped row opens the news detail screen. When the list type is
 * company web page, it shows an embedded web view loading a locale-specific page. When a product
 * code argument is present, it switches to company news for that code and refreshes. reloadData
 * pushes the inherited news list and load-more flag into adapter2, so it must run after
 * onViewCreated has created that adapter.
 */
package app.calmevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.trade.adapter.NewsListAdapter;
import app.settings.AppSettings;
import app.settings.AppUtils;
import app.settings.DeviceInfo;
import app.settings.LanguageManager;
import app.marketinfo.ConnectMarket;
import app.util.PriceFormatter;

import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.cn.activity.CNNewsDetailActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class NewsListFragment extends app.callback.NewsListFragment {

    /**
     * Created in onViewCreated and read by reloadData and by the click listener's case 0; it is
     * null until the view exists.
     */
    public NewsListAdapter adapter2;

    public NewsListFragment() {
    }

    /**
     * Attaches an empty argument bundle, so getArguments is non-null in onViewCreated and the
     * product code falls back to the empty string.
     */
    public static NewsListFragment newInstance2() {
        NewsListFragment fragment = new NewsListFragment(0);
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void openNews(News news) {
        Activity from = this.getActivity();
        int instanceCount = CNNewsDetailActivity.instanceCount;
        Activity ctx = this.getActivity();
        String newsID = news.getId();
        String title = news.getTitle();

        Intent intent = new Intent(ctx, CNNewsDetailActivity.class);
        DecimalFormat decimalFormat = PriceFormatter.groupingFormat;
        intent.putExtra("newsID", newsID == null ? "" : newsID);
        intent.putExtra("newsTitle", title == null ? "" : title);
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        from.startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cn_news_list, container, false);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // An empty product code keeps the general list; a non-empty one switches to company news
        // further down.
        String args = this.getArguments().getString("productcode", "");
        ArrayList<News> news = this.getNewsArrayList();
        boolean canLoadMore = this.getcanLoadMore();
        // The adapter takes the current news list and load-more flag before it is attached to the
        // list view.
        this.adapter2 = new NewsListAdapter(news);
        this.adapter2.hasLoadMore = canLoadMore;
        this.getListView().setAdapter(this.adapter2);

        // The web view starts hidden and is shown only for CompanyWebPage; the null checks let
        // layouts without a newsWebview still work.
        WebView webView = (WebView) this.getView().findViewById(R.id.newsWebview);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (this.getListType() == ConnectMarket.CompanyWebPage && webView != null) {
            webView.setVisibility(View.VISIBLE);
            v.findViewById(R.id.top_layout).setVisibility(View.GONE);
            AppUtils.setupWebViewZoom(webView, this.getActivity());
            String url = "";
            String para = "&app_id=" + getActivity().getPackageName().toString()
                    + "&device_id=" + DeviceInfo.getUniqueId()
                    + "&model=" + DeviceInfo.getDeviceModel();
            // Locale eng, big5 or gb picks lang en, tc or sc; with any other locale url stays
            // empty and only the parameter string is loaded.
            if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=8&lang=en" + url;
            } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=8&lang=tc" + url;
            } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=8&lang=sc" + url;
            }

            webView.loadUrl(url + para);
            webView.getSettings().setDomStorageEnabled(true);
            // Initial scale 1 with overview mode and a wide viewport fits the page width to the
            // screen; JavaScript and DOM storage are enabled for the page.
            webView.setInitialScale(1);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeHandler(0));
        }

        // This runs after the web view setup: a product code forces the Company list type, hides
        // the top bar and refreshes data for that stock.
        if (!args.isEmpty()) {
            this.setListType(ConnectMarket.Company);
            v.findViewById(R.id.top_layout).setVisibility(View.GONE);
            this.setStockCode(this.getArguments().getString("productcode"));
            this.refreshMarketInfo();
        }

        // Theme value 100 gets the white rounded search box; any other value gets the black one.
        if (AppSettings.instance.getThemeSetting() == 100) {
            this.getSearchEditText().setBackgroundResource(R.drawable.round_corner_background_whitecolor);
        } else {
            this.getSearchEditText().setBackgroundResource(R.drawable.round_corner_background_blackcolor);
        }

        this.getListView().setOnItemClickListener(new ListItemClickListener(this, 0));
    }

    @Override
    public final void reloadData() {
        NewsListAdapter adapter = this.adapter2;
        ArrayList<News> data = this.getNewsArrayList();
        adapter.hasLoadMore = this.getcanLoadMore();
        adapter.setItems(data);
    }

    public NewsListFragment(int i) {
    }
}
