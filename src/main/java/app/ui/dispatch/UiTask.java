/*
 * Carries one deferred piece of UI work as a kind code, a target object and a payload, and run()
 * switches on the kind, casts target and payload to the types that case expects, and performs one
 * step. Some kinds chain: kind 3 looks up a cached product master list for an exchange and, on a
 * hit, posts a kind-2 task to the UI thread with itself as that task's target; kind 2 then reaches
 * the fragment through it. On a miss, kind 3 sends a product_master request through TradeSession
 * instead. Kind 5 turns a product master response into a tree of group, type, month and sub-type
 * nodes for a search list. Other kinds update pin fields, tabs, charts, quote subscriptions, cash
 * lists and stock code fields, and an unhandled kind does nothing.
 */
package app.ui.dispatch;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import app.auth.AuthFlow;
import app.auth.RegistrationClickListener;
import auth.PinAdapterRunnable;
import auth.PinHoldingRunnable;





import app.calmevio.ActionReceiver;


import formatting.FormatUtils;

import hk.lanberel.ketradepro.marketinfo.views.ChartView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNMarketDetailActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import app.tabs.TabPagerAdapter;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.portfolio_response_cash;
import hk.com.lanberel.xml.model.product_lite_response_product;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.product_master_response_product;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import app.market.request.AlternatePriceProvider;
import app.market.request.ApiRequest;
import app.market.request.PriceFeed;
import app.market.request.RequestSender;
import app.market.request.TradeSession;

import app.marketinfo.AppConfig;
import app.marketinfo.ScreenType;

import app.callback.CoInfoFragment;
import app.callback.PhillipCoInfoFragment;
import app.callback.EditorActionListener;
import app.callback.NewsListFragment;
import app.callback.QuoteDetailFragment;


import app.trade.adapter.CashPositionAdapter;



import app.settings.AppUtils;
import app.settings.CacheManager;
import app.settings.LanguageManager;

import app.trade.ui.OrderInputFragment;
import app.trade.ui.ProductSearchFragment;
import app.trade.ui.ProductSelectFragment;
import app.trade.ui.StockCoInfoFragment;

import tree.TreeAdapter;
import tree.TreeNode;


import app.click.RegistrationWebViewClient;

/**
 * Runnable that performs one of several UI tasks, chosen by its kind.
 */
public final class UiTask implements Runnable {
    /**
     * Selects the case in run(). The handled values are 1 to 6, 10, 12, 13, 14, 16, 19 to 26, and
     * any other value returns without doing anything.
     */
    public final int kind;
    /**
     * The object acted on. Its type depends on kind: a ProductSelectFragment for kinds 3 and 4, a
     * UiTask for kind 2, and the cash list itself for kind 21. A mismatch only shows up as a
     * ClassCastException when run() executes.
     */
    public final Object target;
    /**
     * The data for the action, cast per kind. For kind 2 it is the cached response, while the
     * fragment comes from the target task.
     */
    public final Object payload;

    /**
     * Stores the three fields without any checks. Validation happens only through the casts inside
     * run().
     */
    public UiTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each case casts its own target and payload, does its work and returns, so no case falls into
     * the next.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Kind 1: the target's owner must be a StockCoInfoFragment and the payload the code
            // string. The code is applied before focus leaves the search field.
            case 1: {
                EditorActionListener helper = (EditorActionListener) target;
                ((StockCoInfoFragment) helper.owner).setStockCode((String) payload);
                ((StockCoInfoFragment) helper.owner).searchEditText.clearFocus();
                return;
            }
            // Kind 2 is posted by kind 3 with the kind-3 task as its target, so the fragment is
            // read from that task's target. It passes false to cacheAndShowProducts, where kind 4
            // passes true for a freshly received response.
            case 2: {
                UiTask task = (UiTask) target;
                Object helper = task.payload;
                ProductSelectFragment fragment = (ProductSelectFragment) task.target;
                fragment.cacheAndShowProducts((product_master_response) payload, false);
                return;
            }
            // Kind 3: the cache key is "product_master_" followed by the exchange code. For
            // example, exchange code "ABC" gives "product_master_ABC".
            case 3: {
                String exchangeCode = (String) payload;
                product_master_response cached = null;
                boolean loggedIn = ExtendedApplication.loggedIn;
                CacheManager cacheManager = CacheManager.getInstance();
                // Stale entries are cleared before the lookup, so an expired list is not returned.
                // Any exception is printed and leaves cached as null, which falls through to the
                // network request.
                try {
                    cacheManager.clearStaleProductMasterCache();
                    String key = "product_master_" + exchangeCode;
                    cached = (product_master_response) cacheManager.loadProductMaster(key);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                if (cached != null) {
                    ProductSelectFragment fragment = (ProductSelectFragment) target;
                    // On a cache hit this task becomes the target of a kind-2 task run on the UI
                    // thread. getActivity() must be non-null at this point.
                    fragment.getActivity().runOnUiThread(new UiTask(2, this, cached));
                } else {
                    // On a miss the request asks for type 1 product master data for the exchange.
                    // It is sent only if isValid() returns true; otherwise this task ends without
                    // sending anything.
                    ApiRequest request = new ApiRequest();
                    XMLRequestMessage xml = request.getRequestMessage();
                    xml.a_type = "product_master";
                    xml.type = "1";
                    xml.exchange_code = exchangeCode;
                    // Orders the requested products by contract month, descending.
                    xml.sorting = "contract_month DESC";
                    if (request.isValid()) {
                        TradeSession.INSTANCE.sendRequest(request);
                    }
                }
                return;
            }
            // Kind 4: shows a response for the fragment, passing true where kind 2 passes false.
            case 4: {
                product_master_response response = (product_master_response) payload;
                ProductSelectFragment fragment = (ProductSelectFragment) target;
                fragment.cacheAndShowProducts(response, true);
                return;
            }
            // Kind 5: builds the search fragment's tree from the response and refreshes its list
            // view. A null response skips all work, including dismissing the progress dialog.
            case 5: {
                ProductSearchFragment fragment = (ProductSearchFragment) target;
                product_master_response response = (product_master_response) payload;
                if (response != null) {
                    // A missing product list becomes an empty list. The size check and loop then
                    // run safely; an empty result shows the no_such_product dialog but still
                    // clears the lists and refreshes the adapter.
                    if (response.products == null) {
                        response.products = new ArrayList<product_master_response_product>();
                    }

                    if (response.products.size() <= 0) {
                        AppUtils.showMessageDialog(fragment.getActivity(), fragment.getString(R.string.no_such_product));

                    }
                    // Never null at this point because of the replacement above.
                    ArrayList<product_master_response_product>  parsedProducts= response.products;
                    fragment.getFilterString();
                    if (parsedProducts != null) {

                        // The raw product list becomes the data source. Only group header nodes go
                        // into filteredItems, while every node of the tree goes into
                        // filteredValues.
                        fragment.uiCellDataSource = parsedProducts;
                        fragment.filteredItems.clear();
                        fragment.filteredValues.clear();

                        // Maps string keys to the header nodes already created, so each header is
                        // built once and can be found as a parent. The keys are group,
                        // group_subType, group_type, group_type_month and
                        // group_type_month_subType.
                        HashMap<String, TreeNode> productGroupCellReferences = new HashMap<String, TreeNode>();
                        // When no tradable product group is set, the static default rules decide
                        // which products are tradable per exchange; otherwise that group's own
                        // rules decide.
                        pg_list_response defaultProductGroup = TradeSession.INSTANCE.getTradableProductGroup();
                        boolean isDefaultProductGroup = defaultProductGroup == null ? true : false;
                        int appLanguage = LanguageManager.INSTANCE.getCurrentAppLangauge();

                        boolean logined = ExtendedApplication.loggedIn;

                        // Each product adds at most one leaf node and creates any header nodes on
                        // its path that do not exist yet.
                        for (int i = 0; i < parsedProducts.size(); i++) {
                            product_master_response_product product = parsedProducts.get(i);

                            String exchangeCode = product.exchange_code;
                            String productSubType = product.product_sub_type;
                            String productGroup = product.product_group;
                            String expiryMonth = product.contract_month;
                            String productName = product.name;
                            String productType = product.product_type;
                            String productCode = product.product_code;

                            boolean logined2 = ExtendedApplication.loggedIn;
                            // Skip crapy products
                            if (productGroup != null && productType!= null && productSubType != null && expiryMonth != null && productName != null && exchangeCode != null) {

                                String combinedName = productCode + " - " + productName;

                                // Only add if the user is allowed to trade this product
                                if ((isDefaultProductGroup) ? pg_list_response.isDefaultProductTradableForExchange(exchangeCode, productGroup) : defaultProductGroup.isProductTradableForExchange(exchangeCode, productGroup)) {
                                    TreeNode productGroupTag = productGroupCellReferences.get(productGroup);

                                    // The first tradable product of a group creates its level-0
                                    // header, with parent id -1. Its id is the current size of
                                    // filteredValues, so with 3 nodes already present the header
                                    // gets id 3.
                                    if (productGroupTag == null) {
                                        String productGroupName = TradeSession.INSTANCE.getProductGroup().getLocalizedProductGroupName(exchangeCode, productGroup, appLanguage);
                                        productGroupTag = new TreeNode(productGroupName, 0, fragment.filteredValues.size(), -1, true);
                                        productGroupTag.exchangeCode=(product.exchange_code);
                                        productGroupTag.productCode=(product.product_code);
                                        productGroupCellReferences.put(productGroup, productGroupTag);
                                        fragment.filteredItems.add(productGroupTag);
                                        productGroupTag.getLevel();
                                        productGroupTag.getId();
                                        productGroupTag.getParendId();

                                        // Every node is inserted at index 0, so filteredValues
                                        // ends up in reverse order of creation.
                                        fragment.filteredValues.add(0,productGroupTag);
                                    }

                                    // Product ids are the current size plus 10000, which keeps
                                    // them apart from header ids that use the plain size. With 3
                                    // nodes present, a header gets id 3 and a product gets id
                                    // 10003. The level and parent set here are replaced in the
                                    // branches below, and a product matching no branch is never
                                    // added.
                                    TreeNode productTag = new TreeNode(combinedName, 0, fragment.filteredValues.size()+10000, -1, false);
                                    productTag.exchangeCode=(product.exchange_code);
                                    productTag.productCode=(product.product_code);
                                    // Futures whose sub-type is not "S" go under a level-1 header
                                    // keyed by group and sub-type, labelled from the product-type
                                    // string. The product is then added at level 2.
                                    if (productType.equals("FUT") && !productSubType.equals("S")) {
                                        TreeNode productGroupTag2 = productGroupCellReferences.get(productGroup);

                                        String productTypeWithTypeKey = productGroup + "_" + productSubType;
                                        TreeNode productTypeTag = productGroupCellReferences.get(productTypeWithTypeKey);

                                        if (productTypeTag == null) {
                                            String localizedProductType = LanguageManager.INSTANCE.localizeString("derivativeselect_product_type_" + productType.toLowerCase());
                                            // The group header for this productGroup was created
                                            // earlier in this iteration or a previous one, so
                                            // productGroupTag2 is non-null here.
                                            productTypeTag = new TreeNode(localizedProductType, 1, fragment.filteredValues.size(), productGroupTag2.getId(), true);
                                            productTypeTag.exchangeCode=(product.exchange_code);
                                            productTypeTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productTypeWithTypeKey, productTypeTag);
                                            productTypeTag.getLevel();
                                            productTypeTag.getId();
                                            productTypeTag.getParendId();
                                            fragment.filteredValues.add(0,productTypeTag);
                                        }

                                        productTag.setLevel(2);
                                        productTag.setParendId(productTypeTag.getId());
                                        productTag.getLevel();
                                        productTag.getId();
                                        productTag.getParendId();
                                        productTag.getContentText();
                                        fragment.filteredValues.add(0,productTag);
                                    }else if(productSubType.equals("S")){
                                        TreeNode productGroupTag2 = productGroupCellReferences.get(productGroup);
                                        String productTypeWithTypeKey = productGroup + "_" + productSubType;
                                        TreeNode productTypeTag = productGroupCellReferences.get(productTypeWithTypeKey);
                                        if (productTypeTag == null) {
                                            String localizedProductType = LanguageManager.INSTANCE.localizeString("derivativeselect_product_sub_type_" + productSubType.toLowerCase());
                                            productTypeTag = new TreeNode(localizedProductType, 1, fragment.filteredValues.size(), productGroupTag2.getId(), true);
                                            productTypeTag.exchangeCode=(product.exchange_code);
                                            productTypeTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productTypeWithTypeKey, productTypeTag);
                                            productTypeTag.getLevel();
                                            productTypeTag.getId();
                                            productTypeTag.getParendId();
                                            fragment.filteredValues.add(0,productTypeTag);
                                        }

                                        productTag.setLevel(2);
                                        productTag.setParendId(productTypeTag.getId());
                                        productTag.getLevel();
                                        productTag.getId();
                                        productTag.getParendId();
                                        productTag.getContentText();
                                        fragment.filteredValues.add(0,productTag);
                                    }
                                    else if (productType.equals("OPT")) {
                                        TreeNode productGroupTag2 = productGroupCellReferences.get(productGroup);

                                        String productTypeTagKey = productGroup + "_" + productType;
                                        TreeNode productTypeTag = productGroupCellReferences.get(productTypeTagKey);

                                        if (productTypeTag == null) {
                                            String localizedProductType = LanguageManager.INSTANCE.localizeString("derivativeselect_product_type_" + productType.toLowerCase());
                                            productTypeTag = new TreeNode(localizedProductType, 1, fragment.filteredValues.size(), productGroupTag2.getId(), true);
                                            productTypeTag.exchangeCode=(product.exchange_code);
                                            productTypeTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productTypeTagKey, productTypeTag);
                                            productTypeTag.getLevel();
                                            productTypeTag.getId();
                                            productTypeTag.getParendId();
                                            fragment.filteredValues.add(0,productTypeTag);
                                        }

                                        TreeNode productTypeTag2 = productGroupCellReferences.get(productTypeTagKey);

                                        String productMonthTagKey = productGroup + "_" + productType + "_" + expiryMonth;
                                        TreeNode productMonthTag = productGroupCellReferences.get(productMonthTagKey);

                                        if (productMonthTag == null) {
                                            // Month headers are labelled with the raw
                                            // contract_month text, not a localized string.
                                            productMonthTag = new TreeNode(expiryMonth, 2, fragment.filteredValues.size(), productTypeTag2.getId(), true);
                                            productMonthTag.exchangeCode=(product.exchange_code);
                                            productMonthTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productMonthTagKey, productMonthTag);
                                            productMonthTag.getLevel();
                                            productMonthTag.getId();
                                            productMonthTag.getParendId();
                                            fragment.filteredValues.add(0,productMonthTag);
                                        }

                                        TreeNode productMonthTag2 = productGroupCellReferences.get(productMonthTagKey);

                                        // The sub-type key includes the month, so the same
                                        // sub-type under two months gets two separate level-3
                                        // headers.
                                        String productSubTypeTagKey = productGroup + "_" + productType + "_" + expiryMonth + "_" + productSubType;
                                        TreeNode productSubTypeTag = productGroupCellReferences.get(productSubTypeTagKey);
                                        if (productSubTypeTag == null) {
                                            String localizedProductType = LanguageManager.INSTANCE.localizeString("derivativeselect_product_sub_type_" + productSubType.toLowerCase());
                                            productSubTypeTag = new TreeNode(localizedProductType, 3, fragment.filteredValues.size(), productMonthTag2.getId(), true);
                                            productSubTypeTag.exchangeCode=(product.exchange_code);
                                            productSubTypeTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productSubTypeTagKey, productSubTypeTag);
                                            productSubTypeTag.getLevel();
                                            productSubTypeTag.getId();
                                            productSubTypeTag.getParendId();
                                            fragment.filteredValues.add(0,productSubTypeTag);
                                        }

                                        productTag.setLevel(4);
                                        productTag.setParendId(productSubTypeTag.getId());
                                        productTag.getLevel();
                                        productTag.getId();
                                        productTag.getParendId();
                                        productTag.getContentText();
                                        fragment.filteredValues.add(0,productTag);
                                    }else if (productType.equals("FUT")) {
                                        TreeNode productGroupTag2 = productGroupCellReferences.get(productGroup);

                                        String productTypeTagKey = productGroup + "_" + productType;
                                        TreeNode productTypeTag = productGroupCellReferences.get(productTypeTagKey);

                                        if (productTypeTag == null) {
                                            String localizedProductType = LanguageManager.INSTANCE.localizeString("derivativeselect_product_type_" + productType.toLowerCase());
                                            productTypeTag = new TreeNode(localizedProductType, 1, fragment.filteredValues.size(), productGroupTag2.getId(), true);
                                            productTypeTag.exchangeCode=(product.exchange_code);
                                            productTypeTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productTypeTagKey, productTypeTag);
                                            productTypeTag.getLevel();
                                            productTypeTag.getId();
                                            productTypeTag.getParendId();
                                            fragment.filteredValues.add(0,productTypeTag);
                                        }

                                        TreeNode productTypeTag2 = productGroupCellReferences.get(productTypeTagKey);

                                        String productMonthTagKey = productGroup + "_" + productType + "_" + expiryMonth;
                                        TreeNode productMonthTag = productGroupCellReferences.get(productMonthTagKey);

                                        if (productMonthTag == null) {
                                            productMonthTag = new TreeNode(expiryMonth, 2, fragment.filteredValues.size(), productTypeTag2.getId(), true);
                                            productMonthTag.exchangeCode=(product.exchange_code);
                                            productMonthTag.productCode=(product.product_code);
                                            productGroupCellReferences.put(productMonthTagKey, productMonthTag);
                                            productMonthTag.getLevel();
                                            productMonthTag.getId();
                                            productMonthTag.getParendId();
                                            fragment.filteredValues.add(0,productMonthTag);
                                        }

                                        productTag.setLevel(3);
                                        productTag.setParendId(productMonthTag.getId());
                                        productTag.getLevel();
                                        productTag.getId();
                                        productTag.getParendId();
                                        productTag.getContentText();
                                        fragment.filteredValues.add(0,productTag);
                                    }
                                }
                            }
                        }
                        int s1 = fragment.filteredItems.size();
                        int s2 = fragment.filteredValues.size();
                        // The list view must already have a TreeAdapter attached and getView()
                        // must be non-null. This step only notifies the existing adapter and
                        // assigns nothing new to it.
                        ListView listView = (ListView) fragment.getView().findViewById(R.id.productSelectListView);
                        TreeAdapter adapter = (TreeAdapter) listView.getAdapter();
                        adapter.notifyDataSetChanged();
                    }
                    ((ExtendedActivity) fragment.getActivity()).dismissProgressDialog();
                }
                return;
            }
            // Kind 6: the trimmed code is stored in the order model only when it is non-empty. The
            // quote reload broadcast receives the original, untrimmed code together with the
            // model's exchange code.
            case 6: {
                OrderInputFragment fragment = (OrderInputFragment) target;
                String code = (String) payload;
                String trimmed = code.trim();
                if (trimmed.length() > 0 && fragment.getOrderInputModel() != null) {
                    fragment.getOrderInputModel().product_code = trimmed;
                }

                String exchange = fragment.getOrderInputModel().exchange_code;
                fragment.broadcastQuoteReload(exchange, code);
                return;
            }
            // Kind 10: the target is the registration web view client and the payload the WebView.
            // Loading is stopped before the HTTP error dialog is shown on the client's activity.
            case 10: {
                RegistrationWebViewClient client = (RegistrationWebViewClient) target;
                long timeout = client.timeoutMillis;
                Log.e("Morgan", "Timeoutented");
                ((WebView) payload).stopLoading();
                ExtendedActivity activity = client.activity;
                activity.showRootedDeviceDialog(activity,  R.string.login_fringerprint_error_http_error);
                return;
            }
            // Kind 12: the shown pin is reset only if it still equals the payload, so text that
            // changed after the task was posted is left alone. For example, a task posted with
            // "1234" does nothing if the entry now holds "12345".
            case 12: {
                PinAdapterRunnable adapter = (PinAdapterRunnable) target;
                String pin = adapter.entry.pinText;
                if (((String) payload).equals(pin)) {
                    adapter.entry.pinText = adapter.owner.getString( R.string.empty_pin);
                    adapter.owner.pinAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Kind 13 applies the same equality check as kind 12 but refreshes the static
            // AuthFlow.pinAdapter instead of the owner's adapter.
            case 13: {
                PinHoldingRunnable holder = (PinHoldingRunnable) target;
                String pin = holder.entry.pinText;
                if (((String) payload).equals(pin)) {
                    holder.entry.pinText = holder.owner.getString( R.string.empty_pin);
                    AuthFlow.pinAdapter.notifyDataSetChanged();
                }
                return;
            }
            // Kind 14: passes 1 and the payload string to the registration view's
            // fetchSiteMapping.
            case 14:
                ((RegistrationClickListener) target).registrationView.fetchSiteMapping(1, (String) payload);
                return;
            // Kind 16: walks every child of the tab strip and selects, without animation, each tab
            // whose view page id is 1. The payload adapter must have at least as many tab items as
            // the strip has children.
            case 16: {
                ActionReceiver receiver = (ActionReceiver) target;
                int i = 0;
                for (; i < ((SlidingTabLayout) receiver.target).tabStrip.getChildCount(); i++) {
                    TabPagerAdapter adapter = (TabPagerAdapter) payload;
                    // The id is turned into a string and compared with "1", so id 1 gives "1" and
                    // matches. On a match, tabSpacing receives that id.
                    if (("" + adapter.getTabItem(i).getViewPageID()).equals("1")) {
                        SlidingTabLayout tabLayout = (SlidingTabLayout) receiver.target;
                        tabLayout.viewPager.setCurrentItem(i, false);
                        if (adapter.getTabItem(i).getViewPageID() != 6) {
                            tabLayout.tabSpacing = adapter.getTabItem(i).getViewPageID();
                        }
                    }
                }
                return;
            }
            // Kind 19: the same HashMap payload, together with the activity's exchange and product
            // codes, goes to both the ask and the bid fragments.
            case 19: {
                CNMarketDetailActivity activity = (CNMarketDetailActivity) target;
                activity.askFragment.setStockData(activity.exchangeCode, activity.productCode,  (HashMap) payload);
                activity.bidFragment.setStockData(activity.exchangeCode, activity.productCode, (HashMap) payload);
                return;
            }
            // Kind 20: loads the payload as an HTML string with a null base URL. Any exception is
            // swallowed, leaving the web view as it was.
            case 20:
                try {
                    WebView webView = ((DisclaimerActivity) target).webView;
                    webView.loadDataWithBaseURL(null, (String) payload, "text/html", "UTF-8", null);
                } catch (Throwable ignored) {

                }
                return;
            // Kind 21: here the target is the list of cash rows and the payload is the view
            // holding the list, the reverse of most kinds. A new adapter is filled and attached on
            // every run.
            case 21: {
                View view = (View) payload;
                ListView listView = (ListView) view.findViewById(R.id.cash_posListView);
                CashPositionAdapter cashPositionAdapter = new CashPositionAdapter();
                cashPositionAdapter.cashes = null;
                cashPositionAdapter.cashes = new ArrayList<portfolio_response_cash>();
                ViewGroup.LayoutParams listViewParams = listView.getLayoutParams();
                ArrayList<portfolio_response_cash> cashes = (ArrayList<portfolio_response_cash>) target;
                // Each row gets 100 pixels of height, so 3 cash entries make the list 300 pixels
                // tall and an empty list makes it 0.
                int h = 100;
                listViewParams.height = h * cashes.size();
                listView.setLayoutParams(listViewParams);
                for (int j = 0; j < cashes.size(); j++) {
                    portfolio_response_cash response = cashes.get(j);
                    cashPositionAdapter.cashes.add(response);
                }

                listView.setAdapter(cashPositionAdapter);
                cashPositionAdapter.notifyDataSetChanged();
                return;
            }
            // Kind 22: the fragment builds a chart URL from the symbol name, and its chartView
            // must be a ChartView to load it.
            case 22: {
                ScreenType screenType = ScreenType.Quote;
                screenType.toString();
                String symbolName = (String) payload;
                QuoteDetailFragment fragment = (QuoteDetailFragment) target;
                String chartUrl = fragment.buildChartUrl(symbolName);
                ((ChartView) fragment.chartView).loadChart(chartUrl);
                screenType.toString();
                return;
            }
            // Kind 23: subscribes all products and lets the price feed change the quote screen's
            // product code. It registers the fragment as the callback on both the price feed and
            // the alternate provider before calling subscribeQuotes with the payload flags and
            // false.
            case 23: {
                RequestSender sender = RequestSender.INSTANCE;
                RequestSender.subscribeAllProducts();
                PriceFeed.getInstance().setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(true);
                PriceFeed priceFeed = PriceFeed.getInstance();
                QuoteDetailFragment fragment = (QuoteDetailFragment) target;
                priceFeed.setCallback(fragment);
                AlternatePriceProvider.INSTANCE.setCallback(fragment);
                ArrayList dataFlags = (ArrayList) payload;
                sender.subscribeQuotes(dataFlags, false);
                return;
            }
            // Kind 24 does the same as kind 1, but for a CoInfoFragment owner.
            case 24: {
                EditorActionListener helper = (EditorActionListener) target;
                ((CoInfoFragment) helper.owner).setStockCode((String) payload);
                ((CoInfoFragment) helper.owner).searchEditText.clearFocus();
                return;
            }
            // Kind 25: the product's name is both shown in the name view and kept in counterName.
            case 25: {
                PhillipCoInfoFragment fragment = (PhillipCoInfoFragment) target;
                fragment.getNameTextView().setText(((product_lite_response_product) payload).name);
                Object product = payload;
                fragment.counterName = ((product_lite_response_product) product).name;
                return;
            }
            // Kind 26: the owner is a news list fragment. Its market is set to 1 before the code
            // is stored, shown in the search field and the market info is refreshed.
            case 26: {
                app.callback.NewsListFragment helper = (app.callback.NewsListFragment) ((EditorActionListener) target).owner;
                helper.market = 1;
                String formattedCode;
                String host = AppConfig.phillipDataApiHost;
                String code = (String) payload;
                if (code != null) {
                    DecimalFormat format = FormatUtils.decimalFormat;
                    // A purely numeric code is zero-padded to five digits, so "5" becomes "00005"
                    // and "700" becomes "00700". A digit string too large for an int fails to
                    // parse, leaving num at 0 and giving "00000". Non-numeric codes pass through
                    // unchanged.
                    if (code.matches("[0-9]+")) {
                        int num = 0;
                        try {
                            num = Integer.parseInt(code);
                        } catch (Exception ignored) {
                        }
                        code = String.format("%05d", num);
                    }
                }
                helper.stockCode = code;

                formattedCode = helper.stockCode;
                helper.searchEditText.setText(formattedCode);
                helper.searchEditText.clearFocus();
                helper.refreshMarketInfo();
                return;
            }
        }
    }

    /**
     * Sets the same three fields with the arguments in a different order. The boolean flag is not
     * stored.
     */
    public UiTask(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Another argument order for the same three fields. The tag string is not stored.
     */
    public UiTask(Object target, Object payload, String tag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
