/*
 * Shows a paged news list, either one company's news or a latest-news category, chosen by
 * listType. Without the updated news API, refreshMarketInfo loads page one and loadMore asks for
 * the next page. Both send a NewsListRequest to a NewsListCallback, tagged 0 and 1, and set
 * loading so requests don't overlap. With the updated API, refreshMarketInfo starts background
 * tasks against SearchHeadline URLs instead. reloadData copies newsList and canLoadMore into the
 * adapter.
 */
package app.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.calmevio.ListItemClickListener;
import app.market.list.NewsAdapter;
import app.marketinfo.AppConfig;
import app.settings.DzhiPriceManager;
import app.marketinfo.ConnectMarket;
import app.net.UrlUtils;
import app.text.StringUtils;
import app.util.AppContext;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.NewsListRequest;
import hk.com.lanberel.pchk.trade.R;
import news.download.DownloadAttachmentTask;
import view.NewsLoadTask;

import java.util.ArrayList;

public class NewsListFragment extends BaseMarketFragment {
   public NewsAdapter adapter;
   public boolean canLoadMore;
   /**
    * The adapter is built on this same list. When it is empty as the fragment becomes visible, the
    * first load starts.
    */
   public final ArrayList<News> newsList = new ArrayList<>();
   public ConnectMarket listType;
   public ListView listView;
   public boolean loading;
   /**
    * refreshMarketInfo resets this to 1. loadMore asks for pageNumber + 1 without changing it
    * here.
    */
   public int pageNumber = 1;
   public final int pageSize;
   public EditText searchEditText;
   public String stockCode;
   public int market;

   public NewsListFragment() {
      super(0);
      this.pageSize = 20;
   }

   /**
    * The arguments bundle is empty. listType, market and stockCode must be set through the setters
    * before the view is created, because onViewCreated reads listType.
    */
   public static NewsListFragment newInstance() { 
      NewsListFragment fragment = new NewsListFragment();
      Bundle args = new Bundle();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public final void onVisible() {
      try {
         // After 100 ms on the main thread, a disclaimer runnable runs with tag 0 for company or
         // latest news and tag 1 for other types. A failure there is only printed, so the load
         // below still runs.
         if (this.listType == ConnectMarket.Company || this.listType == ConnectMarket.Latest) {
            AppContext.runOnMainThreadDelayed(new NewsDisclaimerRunnable(this, 0), 100L);
         } else {
            AppContext.runOnMainThreadDelayed(new NewsDisclaimerRunnable(this, 1), 100L);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      this.newsList.size();
      // Loading only when the list is empty keeps pages already fetched when the user returns to
      // this tab.
      if (this.newsList.size() == 0) {
         this.refreshMarketInfo();
      }
   }

   @Override
   public final void onHidden() {
   }

   public final void loadMore() {
      if (!this.loading) {
         NewsListRequest request = new NewsListRequest();
         // After the first page of 20, this asks for page 2 with the same size.
         request.setRequest(this.pageNumber + 1, this.pageSize);
         if (this.listType == ConnectMarket.Company) {
            // Company news without a stock code sends nothing and leaves loading false; the
            // current list is just redrawn.
            if (StringUtils.isEmpty(this.stockCode)) {
               this.reloadData();
               return;
            }

            request.setQueryCompanyNews(this.stockCode, this.market);
         } else {
            request.setQueryLatestNews(this.listType, null);
         }

         this.loading = true;
         this.getSpiceManager().execute(request, new NewsListCallback(this, request, 1));
      }
   }

   public ConnectMarket getListType() { return this.listType;}

   public ListView getListView() { return this.listView;}

   public ArrayList<News> getNewsArrayList() { return this.newsList;}

   public EditText getSearchEditText() { return this.searchEditText;}

   public boolean getcanLoadMore() { return this.canLoadMore;}

   public void openNews(News news) {
      WrapperRegistry.getWrapperInstance().onNewsSelected(this, news);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_news_list, container, false);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The top layout holding the search box is shown only for company news, so listType must
      // already be set here.
      if (this.listType == ConnectMarket.Company) {
         view.findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
      }

      this.listView = (ListView) view.findViewById(R.id.listview);
      this.adapter = new NewsAdapter(this.newsList);
      // The load-more footer state is copied now and again on every reloadData.
      this.adapter.hasLoadMore = this.canLoadMore;
      this.listView.setAdapter(this.adapter);
      this.listView.setOnItemClickListener(new ListItemClickListener(this, 17));
      this.searchEditText = (EditText) view.findViewById(R.id.search_edittext);
      this.searchEditText.setOnFocusChangeListener(new NewsSearchFocusListener(this, 1));
      this.searchEditText.setOnEditorActionListener(new EditorActionListener(this, 6));
   }

   @Override
   public final void refreshMarketInfo() {
      // Both API paths are skipped while a request started here or by loadMore is still pending.
      if (this.loading) {
         return;
      }

      // This path restarts from page one, so a refresh replaces paging state rather than extending
      // it.
      if (!AppConfig.getInstance().getUpdatedNewsAPI()) {
         this.pageNumber = 1;
         NewsListRequest request = new NewsListRequest();
         request.setRequest(this.pageNumber, this.pageSize);
         if (this.listType == ConnectMarket.Company) {
            if (StringUtils.isEmpty(this.stockCode)) {
               this.reloadData();
               return;
            }

            request.setQueryCompanyNews(this.stockCode, this.market);
         } else {
            request.setQueryLatestNews(this.listType, null);
         }

         this.loading = true;
         this.getSpiceManager().execute(request, new NewsListCallback(this, request, 0));
      } else {
         String code = this.stockCode;
         if (this.listType == ConnectMarket.Company) {
            if (StringUtils.isEmpty(code)) {
               this.reloadData();
               return;
            }

            // The URL keeps the literal [PRODUCT_CODE] text, and the stock code is passed to
            // NewsLoadTask as a separate argument with tag 2. This path sets neither loading nor
            // pageNumber.
            new NewsLoadTask(this, UrlUtils.join(WrapperRegistry.getWrapperInstance().getAccountCode(),
                    "/api/News/SearchHeadline?uid=" + DzhiPriceManager.instance.getUsername() + "&pid=HKEX:[PRODUCT_CODE]"), this.stockCode, 2).execute(new String[0]);
         } else {
            // listType is not part of this URL, which keeps the literal [TOKEN] text.
            new DownloadAttachmentTask(this, UrlUtils.join(WrapperRegistry.getWrapperInstance().getAccountCode(),
                    "/api/News/SearchHeadline?uid=" + DzhiPriceManager.instance.getUsername() + "&k=[TOKEN]")).execute(new String[0]);
         }
      }
   }

   @Override
   public void reloadData() {
      // Exceptions are printed, so a call before onViewCreated, with adapter still null, does not
      // crash.
      try {
         this.adapter.hasLoadMore = this.canLoadMore;
         this.adapter.setItems(this.newsList);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setListType(ConnectMarket t) { this.listType = t; }

   public void setMarket(int m) { this.market = m; }

   /**
    * Unlike the company-info fragments, setting a code does not trigger a refresh; the next load
    * uses it.
    */
   public void setStockCode(String getStockCode) { this.stockCode = getStockCode; }
}
