/*
 * Hosts a tabbed company-information screen for one stock. onCreate picks one of two seven-tab
 * sets by AppConfig's isPhillip_logic flag and builds one child fragment per tab, and the
 * TabBarFragment superclass shows them by selectedIndex. The stock code and Stock object are
 * shared state: setStockCode and onTabSelected push the code into whichever child implements
 * StockCodeListener, and updateStockHeader draws the code, name and type icon above the tabs.
 * Views are found in onViewCreated, so header updates made before then are skipped and redone
 * there. A receiver for "CoInfoTabAction" lives from onViewCreated to onDestroyView, and the buy,
 * sell and add buttons forward the code to the WrapperRegistry instance.
 */
package app.callback;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.ActionReceiver;
import app.util.AppContext;
import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.marketinfo.StockDetailTab;
import app.compat.ReceiverCompat;
import app.trade.ui.FieldFocusListener;
import app.util.StringUtils;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class CoInfoFragment extends TabBarFragment implements View.OnClickListener {
    /**
     * Tab kinds in display order, filled in onCreate. The superclass selectedIndex indexes this
     * list and the fragments list built alongside it.
     */
    public ArrayList<StockDetailTab> tabs;
    /**
     * Empty until setStockCode supplies a code; onVisible and onClick do nothing while it is
     * empty.
     */
    public String stockCode = "";
    public TextView nameTextView;
    public ImageView stockTypeImageView;
    public EditText searchEditText;
    /**
     * Starts as an empty Stock, and setStockCode sets it to null; updateStockHeader treats null
     * and an empty code the same way.
     */
    public Stock stock = new Stock();
    /**
     * Registered in onViewCreated, then unregistered and cleared in onDestroyView.
     */
    private ActionReceiver coInfoTabReceiver;

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only once a stock code is known, so a tab shown before any code is chosen
        // requests nothing.
        if (StringUtils.isNotEmpty(this.stockCode)) {
            refreshMarketInfo();
        }
    }

    public final void updateStockHeader() {
        // Views are only looked up in onViewCreated; before then this returns at once, and
        // onViewCreated calls it again.
        if (this.nameTextView == null) {
            return;
        }
        Stock stock = this.stock;
        // With no stock or an empty code, the icon is cleared. The name text is cleared too,
        // unless isPhillip_logic is set, in which case the previous text stays on screen.
        if (stock == null || stock.getCode().length() == 0) {
            if (!AppConfig.getInstance().isPhillip_logic()) {
                this.nameTextView.setText("");
            }
            this.stockTypeImageView.setImageDrawable(null);
            return;
        }
        // Writes the code and the name with two spaces between them, so code 700 and name X give
        // "700  X".
        app.text.StringUtils.setConcatText(getStock().getCode(), "  ", getStock().getName(), this.nameTextView);
        this.stockTypeImageView.setImageDrawable(QuoteColors.DEFAULT.getStockIcon(getStock()));
        // When the app's package name contains this string, the default icon set just above is
        // replaced by the getStockIconZcai variant.
        if (AppContext.getGlobalContext().getPackageName().contains("hk.com.lanberel.zcai.trade")) {
            this.stockTypeImageView.setImageDrawable(QuoteColors.getStockIconZcai(getStock()));
        }
    }

    public StockDetailTab getCurrentTabItem() {
        // Falls back to StockDetailTab.None when selectedIndex is past the end of tabs.
        return this.selectedIndex < this.tabs.size() ? this.tabs.get(this.selectedIndex) : StockDetailTab.None;
    }

    public TextView getNameTextView() {
        return this.nameTextView;
    }

    public EditText getSearchEditText() {
        return this.searchEditText;
    }

    public Stock getStock() {
        return this.stock;
    }

    public String getStockCode() {
        String str = this.stockCode;
        // Never returns null: a null code becomes the empty string.
        return str == null ? "" : str;
    }

    @Override
    public final void onTabSelected(TabBar tabBar, TabBarItem tabItem) {
        super.onTabSelected(tabBar, tabItem);
        // Hands the current code to the newly selected child, so a tab opened after the code
        // changed shows the same stock as the header.
        BaseMarketFragment selectedFragment = getSelectedFragment();
        if (selectedFragment != null && selectedFragment instanceof StockCodeListener) {
            ((StockCodeListener) selectedFragment).setStockCode(this.stockCode);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = view.getId();
        // Every button is ignored until a stock code is set.
        if (StringUtils.isEmpty(this.stockCode)) {
            return;
        }
        // Each button id maps to one wrapper call that gets only the stock code, with nulls and -1
        // for the other arguments; any other id does nothing.
        if (id == R.id.add_imageview) {
            WrapperRegistry.getWrapperInstance().saveCredentials(null, this.stockCode, null, null);
        } else if (id == R.id.buy_imageview) {
            WrapperRegistry.getWrapperInstance().showFragmentWithTitle(null, null, this.stockCode, -1);
        } else if (id == R.id.sell_imageview) {
            WrapperRegistry.getWrapperInstance().pushFragment(null, null, this.stockCode, -1);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
        // This flag chooses between two fixed sets of seven tabs; the same flag hides the add
        // button in onViewCreated.
        if (AppConfig.getInstance().isPhillip_logic()) {
            this.tabs = new ArrayList<>(Arrays.asList(StockDetailTab.Summary, StockDetailTab.Earnings, StockDetailTab.Statistics, StockDetailTab.FinancialStrength, StockDetailTab.AnnualStmt, StockDetailTab.QuarterStmt, StockDetailTab.PeerComparsion));
        } else {
            this.tabs = new ArrayList<>(Arrays.asList(StockDetailTab.Profile, StockDetailTab.PL, StockDetailTab.Balance, StockDetailTab.Cashflow, StockDetailTab.Dividend, StockDetailTab.RelatedWarrants, StockDetailTab.RelatedCBBCs));
        }
        ArrayList<BaseMarketFragment> arrayList = new ArrayList<>();
        Iterator<StockDetailTab> it = this.tabs.iterator();
        while (it.hasNext()) {
            StockDetailTab next = it.next();
            // A new bundle for each tab, so the CoInfoIndex put into one fragment's arguments
            // never reaches another's.
            Bundle bundle2 = new Bundle();
            BaseMarketFragment fragment = null;
            CoInfoRelatedFragment coInfoRelatedFragment;
            // Maps each tab by its enum ordinal to a child fragment, titled from a string
            // resource. getActivity() is usable because onCreate runs after the fragment is
            // attached. An ordinal with no case adds no fragment.
            switch (next.ordinal()) {
                case 1:
                    fragment = new CoInfoProfileFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_profile)));
                    break;
                case 2:
                    fragment = new CoInfoPLFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_pl)));
                    break;
                case 3:
                    fragment = new CoInfoBalanceFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_balance)));
                    break;
                case 4:
                    fragment = new CoInfoCashflowFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_cashflow)));
                    break;
                case 5:
                    fragment = new CoInfoDividendsFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_dividend)));
                    break;
                case 6:
                    coInfoRelatedFragment = new CoInfoRelatedFragment();
                    fragment = coInfoRelatedFragment;
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_related_warrants)));
                    // The same class serves two tabs and is told which one by its related type: 3
                    // for warrants here, 4 for CBBCs below.
                    coInfoRelatedFragment.setRelatedType(3);
                    break;
                case 7:
                    coInfoRelatedFragment = new CoInfoRelatedFragment();
                    fragment = coInfoRelatedFragment;
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_related_cbbcs)));
                    coInfoRelatedFragment.setRelatedType(4);
                    break;
                case 8:
                    fragment = new CoInfoSummaryFragment(0);
                    fragment.setArguments(new Bundle());
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_summary)));
                    break;
                case 9:
                    // Ordinals 9 to 14 all build CoInfoPhillipFragment and differ only in title
                    // and in the CoInfoIndex argument, which runs 1 to 6 in that order.
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 1);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_earnings)));
                    break;
                case 10:
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 2);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_statistics)));
                    break;
                case 11:
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 3);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_financial_strength)));
                    break;
                case 12:
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 4);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_annual_stmt)));
                    break;
                case 13:
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 5);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_quarter_stmt)));
                    break;
                case 14:
                    fragment = CoInfoPhillipFragment.newInstance();
                    AppConfig.getInstance();
                    bundle2.putInt("CoInfoIndex", 6);
                    fragment.setArguments(bundle2);
                    fragment.setTabBarItem(new TabBarItem(getActivity().getString(R.string.coinfo_peer_comparsion)));
                    break;
                default:
                    fragment = null;
                    break;
            }
            if (fragment != null) {
                arrayList.add(fragment);
            }
        }
        // Replaces the superclass fragment list; its order follows tabs for every handled ordinal.
        this.fragments = arrayList;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_co_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.tabBar.setBackgroundColor(Color.TRANSPARENT);
        this.nameTextView = (TextView) view.findViewById(R.id.name_textview);
        this.stockTypeImageView = (ImageView) view.findViewById(R.id.stocktype_imageview);
        EditText editText = (EditText) view.findViewById(R.id.search_edittext);
        this.searchEditText = editText;
        editText.setOnFocusChangeListener(new FieldFocusListener(3));
        this.searchEditText.setOnEditorActionListener(new EditorActionListener(this, 4));
        view.findViewById(R.id.buy_imageview).setOnClickListener(this);
        view.findViewById(R.id.sell_imageview).setOnClickListener(this);
        view.findViewById(R.id.add_imageview).setOnClickListener(this);
        // Draws the header now that the views exist, covering any setStock or setStockCode call
        // made before the view was created.
        updateStockHeader();
        IntentFilter intentFilter = new IntentFilter("CoInfoTabAction");
        this.coInfoTabReceiver = new ActionReceiver(this, 4);
        // Registered on the application context rather than the fragment's, so the unregister in
        // onDestroyView is needed to stop it outliving this view.
        ReceiverCompat.registerReceiver(AppContext.getGlobalContext(), this.coInfoTabReceiver, intentFilter);
        if (AppConfig.getInstance().isPhillip_logic()) {
            // The add button is hidden in this mode, so the add branch of onClick is only
            // reachable in the other mode.
            view.findViewById(R.id.add_imageview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (this.coInfoTabReceiver != null) {
            // Cleared after unregistering so a second onDestroyView does not unregister again;
            // Android throws IllegalArgumentException for a receiver that is not registered.
            AppContext.getGlobalContext().unregisterReceiver(this.coInfoTabReceiver);
            this.coInfoTabReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void refreshMarketInfo() {
        // Runs the superclass refresh, then reloadData, which in turn redraws the header.
        super.refreshMarketInfo();
        reloadData();
    }

    @Override
    public final void reloadData() {
        super.reloadData();
        updateStockHeader();
    }

    public void setCurrentTabItem(StockDetailTab stockDetailTab) {
        // indexOf gives -1 for a tab outside the current set, for example Profile when
        // isPhillip_logic chose the other set. Such a request is ignored, and so is reselecting
        // the current tab.
        int indexOf = this.tabs.indexOf(stockDetailTab);
        if (indexOf != -1 && indexOf != this.selectedIndex) {
            selectTab(indexOf);
        }
    }

    public void setNameTextView(TextView textView) {
        this.nameTextView = textView;
    }

    public void setSearchEditText(EditText editText) {
        this.searchEditText = editText;
    }

    public void setStock(Stock stock) {
        // Compares by reference, so passing the same object again does not redraw the header even
        // if its fields changed.
        if (this.stock != stock) {
            this.stock = stock;
            updateStockHeader();
        }
    }

    public void setStockCode(String str) {
        String str2 = this.stockCode;
        // A null on either side counts as a change, so setting null twice still clears the stock
        // and notifies the child again. Equal non-null codes return without doing anything.
        if (str2 == null || str == null || !str2.equals(str)) {
            this.stockCode = str;
            // Drops the old Stock so the header goes blank until setStock supplies the one for the
            // new code.
            this.stock = null;
            updateStockHeader();
            // Only the currently selected child is told here; other tabs get the code from
            // onTabSelected when they are opened.
            BaseMarketFragment selectedFragment = getSelectedFragment();
            if (selectedFragment != null && selectedFragment instanceof StockCodeListener) {
                ((StockCodeListener) selectedFragment).setStockCode(this.stockCode);
            }
        }
    }
}
