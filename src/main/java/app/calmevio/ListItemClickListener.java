/*
 * Handles item clicks for many different list screens with one listener class. The integer given
 * at construction picks the behavior, and the stored target is cast to the screen type that
 * integer implies. The default branch drives an expandable tree list. A leaf node records a recent
 * search and opens a quote screen, and a parent node inserts or removes rows in the adapter's
 * list. Other branches open detail or web screens, show a currency picker, broadcast a price, page
 * in more data on rows of item view type 1, or open a news item. Each id must be paired with the
 * right target type, because a mismatch throws ClassCastException, and only the tree, portfolio
 * and case 9 branches catch it.
 */
package app.calmevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;

import auth.NextOtpClickListener;
import format.NumberFormatter;
import app.callback.CoInfoDividendsFragment;
import app.callback.DividendListFragment;
import app.callback.DividendRequestListener;
import app.order.ProductSelection;
import app.market.request.TradeSession;
import app.settings.DeviceInfo;
import app.settings.LanguageManager;
import app.settings.RecentSearchStore;
import app.trade.ui.AccountPortfolioFragment;
import app.trade.ui.AccountSummaryFragment;
import app.trade.ui.ActionDialogListener;
import app.trade.ui.BeforeLoginHomeFragment;
import app.trade.ui.CnWatchlistFragment;
import app.trade.ui.HomeAfterLoginFragment;
import app.trade.ui.BaseOrderHistoryFragment;
import app.trade.ui.TradeTableFragment;
import tree.TreeAdapter;
import tree.TreeNode;
import app.marketinfo.QuoteListType;
import app.util.AppContext;


import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;
import hk.com.lanberel.LanberelAuthenticator.AuthenticatorActivity;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.PCHKApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.AfterLoginMainActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.CNTradeDetailActivity;
import hk.com.lanberel.ui.activity.GlobalTaskRunnable;
import hk.com.lanberel.ui.activity.QuotePriceActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.LeftDrawerAfterLoginFragment;
import hk.com.lanberel.xml.model.AYQuote;
import hk.com.lanberel.xml.model.CNTradeTableModel;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance serves one list: type selects the branch taken in onItemClick, and target is the
 * object that branch casts and calls into.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Branch selector for the switch below; ids without a case of their own, such as 1, 2, 11 or
     * anything above 17, all fall into the tree-list default branch.
     */
    public final int type;
    /**
     * The fragment, activity or adapter the chosen branch works on, e.g. a TreeAdapter for the
     * default branch or this package's NewsListFragment for id 0.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a wrong id/target pairing only surfaces as a
     * cast failure on the first click.
     */
    public ListItemClickListener(Object target, int implementationId) {
        type = implementationId;
        this.target = target;
    }

    /**
     * Dispatches on type; position is the clicked row index and is used directly as an index into
     * the target's own adapters and lists in most branches.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (type) {
            default: {
                try {
                    // The clicked node is read twice: tag comes from the list's own adapter and
                    // supplies the product fields, while selectTemp comes from the tree adapter's
                    // nodes list and supplies child and expansion state, so position must name the
                    // same row in both.
                    TreeNode tag = (TreeNode) parent.getAdapter().getItem(position);
                    TreeNode selectTemp = ((TreeAdapter) target).nodes.get(position);
                    // The first list is edited below when collapsing or expanding and the adapter
                    // is then notified; the second is only read, as the pool searched for children
                    // of the clicked node.
                    ArrayList<TreeNode> elementAdpaterCopy = ((TreeAdapter) target).getElements();
                    ArrayList<TreeNode> elementCopy = ((TreeAdapter) target).getElementsData();

                    // a node without children opens its quote, otherwise it expands or collapses
                    if (selectTemp.isHasChildren() == false) {
                        final String code = tag.productCode;
                        final String market = tag.exchangeCode;
                        // The market/code pair is stored in recent searches before navigation, so
                        // it is recorded even if starting the quote screen later throws and the
                        // exception is caught.
                        RecentSearchStore.instance.addRecent(market, code);

                        // get quote name based on user's current app language setting
                        String name = tag.name;
                        // A localized name is chosen only when all three are present; otherwise
                        // the node's plain name is kept. Language value 3 selects engName, 2
                        // selects big5Name, and any other value selects gbName.
                        if (tag.engName != null && tag.big5Name != null && tag.gbName != null) {
                            LanguageManager lang = LanguageManager.INSTANCE;
                            if (lang.getCurrentAppLangauge() == 3)
                                name = tag.engName;
                            else if (lang.getCurrentAppLangauge() == 2)
                                name = tag.big5Name;
                            else
                                name = tag.gbName;
                        }
                        // The quote screen is started from the activity held in
                        // ExtendedApplication.topActivity, not from the list's own screen, so this
                        // branch needs that field to be set.
                        final Activity activity = ExtendedApplication.topActivity;
                        final String productCode = code;
                        final String exchCode = market;
                        final String productName = name;
                        QuotePriceActivity instance = QuotePriceActivity.instance;
                        Intent intent = new Intent(activity, QuotePriceActivity.class);

                        final boolean loggedIn = ExtendedApplication.loggedIn;
                        // Action bar on the quote screen: back buttons shown, left drawer button
                        // hidden, and the order-history header hidden.
                        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                        intent.putExtra(BaseOrderHistoryFragment.headerVisibleExtra, false);

                        // The quote is built from the code, the exchange and the language-chosen
                        // name, with an empty string as the last argument, and travels under the
                        // PRICE_QUOTE key.
                        intent.putExtra("PRICE_QUOTE", AYQuote.quoteWith(productCode, exchCode, productName, ""));
                        activity.startActivity(intent);
                        // Queues a GlobalTaskRunnable with id 16 to run on the main thread 300 ms
                        // after the start request.
                        AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(16), 300L);

                    }else{
                        //expand the sub array into the element list
                        boolean expend = selectTemp.isExpanded();
                        // An expanded parent collapses and a collapsed one expands; the node's
                        // flag is flipped before its rows are changed in both paths.
                        if (expend) {
                            //close the subarray and remove all sub list data
                            //set array selected is false
                            selectTemp.setExpanded(false);

                            ArrayList<TreeNode> deleteElements = new ArrayList<TreeNode>();
                            // Scans forward from the row after the clicked one and collects each
                            // following row that is deeper than the clicked node, stopping at the
                            // first row at the same or a shallower level. This removes the whole
                            // subtree, grandchildren included. Example: clicking a level-0 row at
                            // position 2, with rows 3 to 5 at levels 1, 2, 1 and row 6 at level 0,
                            // removes rows 3 to 5 and stops at row 6.
                            for (int i = position + 1; i < elementAdpaterCopy.size(); i++) {
                                if (selectTemp.getLevel() < elementAdpaterCopy.get(i).getLevel()) {
                                    TreeNode obj = elementAdpaterCopy.get(i);
                                    deleteElements.add(obj);
                                } else {
                                    break;
                                }
                            }
                            elementAdpaterCopy.removeAll(deleteElements);
                            ((TreeAdapter) target).notifyDataSetChanged();

                        }else {
                            //expand the subarray data and set the selected one expanded
                            selectTemp.setExpanded(true);

                            // Inserts each direct child (parent id equal to the clicked node's id)
                            // right after the clicked row, in the order found in the full list.
                            // The insertion point moves down by one per child. Children go in
                            // collapsed, so their own subtrees stay hidden until clicked. Example:
                            // clicking position 4 with two children inserts them at 5 and 6.
                            int i = 1;
                            int addIndex = position + i;
                            for (TreeNode data : elementCopy) {
                                if (data.getParendId() == selectTemp.getId()) {
                                    data.setExpanded(false);
                                    elementAdpaterCopy.add(addIndex, data);
                                    i++;
                                    addIndex = position + i;
                                }
                            }
                            ((TreeAdapter) target).notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    // Any failure here, such as a cast or index error, is only printed, and the
                    // click has no further effect.
                    e.printStackTrace();
                }
            }
            break;

            case 3:
                try {
                    // With no extra hosts configured, every row is passed on. Otherwise only rows
                    // whose product exchange code appears in extraHosts are passed on, with the
                    // same matchesChild call. Any throwable, including a failed cast, is swallowed
                    // silently.
                    if (ExtendedApplication.extraHosts.length == 0) {
                        ((AccountPortfolioFragment)target).matchesChild(3, position, ((AccountPortfolioFragment)target).portfolioAdapter.getItem(position));
                    } else if (Arrays.asList(ExtendedApplication.extraHosts).contains(((AccountPortfolioFragment)target).portfolioAdapter.getProduct(position).exchange_code)) {
                        ((AccountPortfolioFragment)target).matchesChild(3, position, ((AccountPortfolioFragment)target).portfolioAdapter.getItem(position));
                    }
                } catch (Throwable ignored) {
                }
                return;
            case 4:
                // Only the first row reacts: it opens a Holo list dialog of the currency titles
                // from TradeSession. The dialog reports the picked index to an
                // ActionDialogListener built from this listener, the same titles and 0.
                if(position == 0) {
                    String[] currencyTitleArray = TradeSession.instance.getCurrencyTitleArray();
                    Activity activity = ((AccountSummaryFragment)target).getActivity();
                    ActionDialogListener listener = new ActionDialogListener(this, currencyTitleArray, 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
                    builder.setItems(currencyTitleArray, listener);
                    builder.show();
                }
                break;

            case 5:
                ((app.trade.ui.CoInfoDividendsFragment)target).adapter.getItemViewType(position);
                return;
            case 6:
                // Sends a CNReloadPrice broadcast through the global context, carrying the clicked
                // row's stock price as tablePrice and the fragment's market as market, for any
                // receiver registered for that action.
                final CNTradeTableModel data = (CNTradeTableModel)parent.getItemAtPosition(position);
                AppContext.getGlobalContext().sendBroadcast(AppContext.buildTwoExtraIntent("CNReloadPrice", "tablePrice", data.getStockPrice() ,
                        "market", ((TradeTableFragment)target).market ));
                break;

            case 7:
                // The clicked entry's code, exchange and name go into the shared ProductSelection
                // singleton after a reset, which clears fields left from an earlier pick. The
                // intent carries only action-bar flags and fromSearch, so the product reaches the
                // detail screen only through that singleton.
                CNWatchlistEntryModel entry = (CNWatchlistEntryModel)parent.getItemAtPosition(position);
                Intent intent = new Intent(ExtendedApplication.topActivity, CNMarketDetailActivity.class);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.searchButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                ProductSelection.getInstance().reset();
                ProductSelection.getInstance().setProduct_code(entry.product_code);
                ProductSelection.getInstance().setExchange_code(entry.exchange_code);
                ProductSelection.getInstance().setProduct_name(entry.product_name);
                intent.putExtra("fromSearch", true);
                ((CnWatchlistFragment)target).startActivity(intent);
                break;

            // Passes the drawer row index unchanged to showTab on the hosting activity, which must
            // be an AfterLoginMainActivity.
            case 8:
                ((AfterLoginMainActivity)((LeftDrawerAfterLoginFragment)target).getActivity()).showTab(position);
                break;

            // Every row except 15 calls showPage with a one-based index (row 0 gives page 1), and
            // row 15 does nothing. The host is cast to BeforeLoginMainActivity, and any exception,
            // that cast included, is swallowed.
            case 9:
                if(position != 15) {
                    try{
                        ((BeforeLoginMainActivity) ((HomeAfterLoginFragment) target).getActivity()).showPage(position+1);
                        Intent webViewIntent = new Intent(((HomeAfterLoginFragment)target).getActivity(), SecWebViewActivity.class);
                        webViewIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                        webViewIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                        webViewIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    }catch(Exception e){

                    }
                }
                break;

            // Rows 0 to 5 each open the redirect web screen. The URL's id value is the row index
            // plus one, and its lang value follows the web service locale: eng, big5 and gb give
            // en, tc and sc. Positions above 5 match no inner case and open nothing.
            case 10:
                Intent redirectIntent = new Intent(((BeforeLoginHomeFragment)target).getActivity(), SecWebViewReDirectActivity.class);
                redirectIntent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                redirectIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                redirectIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                // Query suffix shared by every row: the app package name, a device id and the
                // device model, each starting with & so it can follow the existing query string.
                String params = "&app_id=" + ((BeforeLoginHomeFragment)target).getActivity().getPackageName().toString() + "&device_id=" + DeviceInfo.getUniqueId() + "&model=" + DeviceInfo.getDeviceModel();
                String url = "";
                switch (position) {
                    case 0: {
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=1&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=1&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=1&lang=sc" + params;
                        }

                        // If the locale is none of eng, big5 or gb, no branch sets url, and the
                        // screen still starts with the initial empty value.
                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                    }
                    break;
                    case 1:
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=2&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=2&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=2&lang=sc" + params;
                        }

                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                        break;

                    // Example: row 2 under locale big5 gives a URL whose query reads
                    // platform=Android&id=3&lang=tc followed by the app_id, device_id and model
                    // parameters.
                    case 2:
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=3&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=3&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=3&lang=sc" + params;
                        }

                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                        break;

                    case 3:
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=4&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=4&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=4&lang=sc" + params;
                        }

                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                        break;

                    case 4:
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=5&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=5&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=5&lang=sc" + params;
                        }

                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                        break;

                    // Row 5 is the last inner case and needs no break of its own; the outer break
                    // below ends the whole branch.
                    case 5:
                        if (LanguageManager.INSTANCE.getWebserviceLocale().equals("eng")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=6&lang=en" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("big5")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=6&lang=tc" + params;
                        } else if (LanguageManager.INSTANCE.getWebserviceLocale().equals("gb")) {
                            Bitmap landingImage = PCHKApplication.landingImage;
                            url = "https://ws.tradeapp.example:9443/r/rd?platform=Android&id=6&lang=sc" + params;
                        }

                        redirectIntent.putExtra(SecWebViewReDirectActivity.contentUrlKey, url);
                        ((BeforeLoginHomeFragment)target).getActivity().startActivity(redirectIntent);
                }
                break;

            // The row's tag holds its NextOtpClickListener. The click is forwarded only when a
            // listener is set and the row's next_otp view is enabled, so a disabled button also
            // makes the row click do nothing. The user list then always receives a
            // TYPE_VIEW_SELECTED accessibility event.
            case 12:
                NextOtpClickListener otpListener = (NextOtpClickListener)view.getTag();
                View nextOtp = view.findViewById(R.id.next_otp);
                if(otpListener != null && nextOtp.isEnabled()) {
                    otpListener.onClick(view);
                }

                ((AuthenticatorActivity)target).userListView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                break;

            // indexOfMarket maps the activity's exchange code to a tab index. A negative result
            // means an unknown market: it is only logged and nothing opens. Otherwise that index
            // becomes initTab on the trade detail screen, and the clicked row's stock price goes
            // along as initPrice.
            case 13:
                CNMarketDetailActivity detailActivity = (CNMarketDetailActivity)target;
                if(NumberFormatter.indexOfMarket(detailActivity.exchangeCode) < 0) {
                    Log.e("Helper", "Cannot find market " + detailActivity.exchangeCode);
                } else {
                    CNTradeTableModel tradeModel = (CNTradeTableModel)parent.getItemAtPosition(position);
                    Intent detailIntent = new Intent(detailActivity, CNTradeDetailActivity.class);
                    detailIntent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                    detailIntent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                    detailIntent.putExtra("initTab", NumberFormatter.indexOfMarket(detailActivity.exchangeCode));
                    detailIntent.putExtra("initPrice", tradeModel.getStockPrice());
                    detailActivity.startActivity(detailIntent);
                }
                break;

            case 14:
                ((CoInfoDividendsFragment)target).adapter.getItemViewType(position);
                return;
            // Only a row of view type 1 fetches more data, and only when no load is running.
            // loading is set before the request is queued, so repeated taps are ignored until
            // something clears the flag. The request asks for page pageNumber + 1 with the current
            // pageSize through the fragment's SpiceManager, and DividendRequestListener receives
            // the result.
            case 15:
                DividendListFragment dividendList = (DividendListFragment)target;
                if(dividendList.adapter.getItemViewType(position) == 1 && !dividendList.loading) {
                    dividendList.loading = true;
                    DividendsRequest request = new DividendsRequest(dividendList.pageNumber + 1, dividendList.pageSize);
                    dividendList.getSpiceManager().execute(request, new DividendRequestListener(dividendList, request, 1));
                }

                return;
            // The adapter is picked by stock type: AH shares use ahSharesAdapter and every other
            // type uses stockAdapter. More quotes are loaded only when the clicked row in that
            // adapter has view type 1.
            case 16:
                MarketTableStockFragment stockFragment = (MarketTableStockFragment)target;
                if(stockFragment.stockType == QuoteListType.AHShares) {
                    if(stockFragment.ahSharesAdapter.getItemViewType(position) == 1) {
                        MarketTableStockFragment.loadMoreQuotes(stockFragment);
                    }
                } else if(stockFragment.stockAdapter.getItemViewType(position) == 1) {
                    MarketTableStockFragment.loadMoreQuotes(stockFragment);
                }
                return;
            // A row of view type 1 loads the next page. Any other row opens the news item at the
            // same position in adapter.items, so items must be indexed exactly like the list rows.
            case 17:
                app.callback.NewsListFragment newsList = (app.callback.NewsListFragment)target;

                Object news = null;
                if(newsList.adapter.getItemViewType(position) == 1) {
                    newsList.loadMore();
                } else {
                    News news1 = (News)news;
                    if(newsList.adapter.getItemViewType(position) != 1) {
                       news1 = (News)newsList.adapter.items.get(position);

                    }
                    newsList.openNews(news1);
                }
                return;

            // Same pattern as case 17, but on adapter2 of this package's NewsListFragment, whose
            // openNews starts the news detail screen.
            case 0:
                NewsListFragment cnNewsList = (NewsListFragment)target;

                News emptyNews = null;
                if(cnNewsList.adapter2.getItemViewType(position) == 1) {
                    cnNewsList.loadMore();
                } else {
                    News news2 = emptyNews;
                    if(cnNewsList.adapter2.getItemViewType(position) != 1) {
                        news2 = (News)cnNewsList.adapter2.items.get(position);
                    }
                    cnNewsList.openNews(news2);
                }
                return;
        }

    }
}
