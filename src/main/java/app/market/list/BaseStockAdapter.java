/*
 * Serves as the shared list adapter for stock rows. It inflates either a load-more row or one of
 * two stock layouts, stripes the rows, and wires each row's toggle, buy, sell, cell and tab bar
 * controls back to itself. Every clickable view is tagged with its row position at bind time, so
 * onClick and onTabSelected can recover the row and ask the subclass's getStockCode for the code
 * before calling the wrapper instance or sending broadcasts. The tab list is built in the
 * constructor from listType, and expandedPosition is the one piece of row state that decides which
 * row shows its menu.
 */
package app.market.list;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.marketinfo.AppConfig;
import app.marketinfo.QuoteListType;
import app.marketinfo.QuoteColors;
import app.marketinfo.ScreenType;
import app.marketinfo.StockTab;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBar;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarListener;
import hk.com.lanberel.pchk.trade.R;
import app.util.StringChecks;
import app.util.AppContext;
import app.quote.util.StockBroadcastTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseStockAdapter extends BaseListAdapter implements View.OnClickListener, TabBarListener {

    /**
     * Parallel lists: tabItems holds exactly one entry per tabTypes entry, at the same index, so
     * onTabSelected can turn a tapped item's index back into its StockTab.
     */
    public final ArrayList<StockTab> tabTypes = new ArrayList<StockTab>();
    public final ArrayList<TabBarItem> tabItems = new ArrayList<TabBarItem>();
    /**
     * Read by initTabItems to drop tabs, and by onViewHolderCreated to hide views, so a new value
     * only affects tabs after initTabItems runs again and rows whose holders are created
     * afterwards.
     */
    public QuoteListType listType;

    /**
     * When true, getCount reports one extra row at the end, and getItemViewType marks that last
     * position as type 1, the load-more row.
     */
    public boolean hasLoadMore;
    /**
     * Position of the single row whose menu is open, or -1 when none is; only one row can be
     * expanded at a time.
     */
    public int expandedPosition = -1;
    /**
     * Zero selects the standard stock layout in createView; any other value selects the cn layout,
     * and only for views created after the change.
     */
    public int displayMode = 0;

    /**
     * Zero shows the buy and sell icons, and the toggle icon when the app config is paused; any
     * other value hides all three.
     */
    public int cnhkMode = 0;

    public BaseStockAdapter(QuoteListType listType, List items, boolean hasLoadMore) {
        super(items);
        this.listType = listType;
        this.hasLoadMore = hasLoadMore;
        // Builds the tabs before any row exists, because every holder's tab bar is given the same
        // tabItems list.
        initTabItems();
    }

    @Override
    public final View createView(ViewGroup view, int position) {
        // Load-more rows get their own layout whatever displayMode is, since they carry none of
        // the stock widgets.
        if (getItemViewType(position) == 1) {
            return inflate(view, R.layout.list_item_load_more);
        } else if (displayMode == 0) {
            return inflate(view, R.layout.list_item_market_stock);
        } else {
            return inflate(view, R.layout.cn_list_item_market_stock);
        }
    }

    @Override
    public final void onViewHolderCreated(int position, ViewHolder vh) {
        // The load-more row has no stock widgets, so nothing below applies to it.
        if (getItemViewType(position) == 1) {
            return;
        }
        AppConfig appConfig = AppConfig.getInstance();

        // These visibility and listener settings are applied once per holder here, not on every
        // bind, so later changes to cnhkMode or the config do not reach existing holders.
        if (appConfig.paused && cnhkMode == 0) {
            vh.findView(R.id.toggle_imageview).setVisibility(View.VISIBLE);
        } else {
            vh.findView(R.id.toggle_imageview).setVisibility(View.GONE);
        }
        if (listType == QuoteListType.AHShares) {
            vh.findView(R.id.left_textview2).setVisibility(View.GONE);
            vh.findView(R.id.right_view).setVisibility(View.GONE);
        }

        if (listType == QuoteListType.Industry) {
            ((TextView) vh.findView(R.id.mid_textview1)).setGravity(Gravity.CENTER);
        }
        // The turnover and volume line is only left in place for the three Top20 list types and is
        // hidden for every other list type.
        if (listType == QuoteListType.Top20Stock || listType == QuoteListType.Top20Warrant || listType == QuoteListType.Top20CBBC) {
        } else {
            vh.findView(R.id.turnover_volume_view).setVisibility(View.GONE);
        }

        // Each row's tab bar reports back to this adapter; its position tag, set in bindView,
        // tells onTabSelected which row was tapped.
        TabBar tabBar = (TabBar) vh.findView(R.id.menu_toolbar);
        tabBar.setItems(tabItems);
        tabBar.setTabBarListener(this);
        vh.findView(R.id.toggle_imageview).setOnClickListener(this);
        vh.findView(R.id.buy_imageview).setOnClickListener(this);
        vh.findView(R.id.sell_imageview).setOnClickListener(this);
        vh.findView(R.id.market_stock_cell).setOnClickListener(this);
        if (cnhkMode == 0) {
            vh.findView(R.id.buy_imageview).setVisibility(View.VISIBLE);
            vh.findView(R.id.sell_imageview).setVisibility(View.VISIBLE);
        } else {
            vh.findView(R.id.buy_imageview).setVisibility(View.GONE);
            vh.findView(R.id.sell_imageview).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(int position, ViewHolder vh, Object data) {

        // Even positions get the highlight colour and odd ones the plain colour; this runs before
        // the load-more check, so that row is striped too.
        if (position % 2 == 0) {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
        } else {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
        }

        if(getItemViewType(position) == 1) { return; }

        //update menu view
        View imageView = vh.findView(R.id.toggle_imageview);
        // Holders are reused for different rows, so every clickable view's position tag is reset
        // on each bind rather than set once at creation.
        imageView.setTag(position);
        // Only the row matching expandedPosition shows its menu; every other row hides it, which
        // also collapses a reused holder that was last expanded.
        if (position == expandedPosition) {
            ((ImageView) imageView).setImageResource(R.drawable.apps_industry_action_more);
            vh.findView(R.id.menu_view).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) imageView).setImageResource(R.drawable.apps_industry_action_hide);
            vh.findView(R.id.menu_view).setVisibility(View.GONE);
        }
        vh.findView(R.id.menu_toolbar).setTag(position);
        vh.findView(R.id.buy_imageview).setTag(position);
        vh.findView(R.id.sell_imageview).setTag(position);
        vh.findView(R.id.market_stock_cell).setTag(position);
    }

    @Override
    public final void onClick(View viw) {
        int id = viw.getId();
        if (id == R.id.toggle_imageview) {
            // The tag was set to the row position in bindView.
            final int position = (Integer) viw.getTag();
            // Tapping the open row's toggle closes it; tapping any other row's toggle moves the
            // single open menu there.
            if (position == expandedPosition) {
                expandedPosition = -1;
            } else {
                expandedPosition = position;
            }
            // Rebinds the visible rows so both the newly opened row and the previously open one
            // redraw their menu state.
            notifyDataSetChanged();
        } else if (id == R.id.buy_imageview) {
            // Buy, sell and cell taps all turn the tagged position into a stock code through the
            // subclass, then pass that code on to the wrapper instance.
            String stockcode = getStockCode((Integer) viw.getTag());
            WrapperRegistry.getWrapperInstance().showFragmentWithTitle(null, null, stockcode, -1);
        } else if (id == R.id.sell_imageview) {
            String stockcode = getStockCode((Integer) viw.getTag());
            WrapperRegistry.getWrapperInstance().pushFragment(null, null, stockcode, -1);
        } else if (id == R.id.market_stock_cell) {
            String stockcode = getStockCode((Integer) viw.getTag());
            WrapperRegistry.getWrapperInstance().setAccountCode(stockcode);
        }
    }

    @Override
    public final void onTabSelected(TabBar tabBar, TabBarItem tabBarItem) {
        int position = (Integer) tabBar.getTag();
        // indexOf relies on tabItems and tabTypes sharing indexes, as built in initTabItems.
        StockTab tabType = tabTypes.get(tabItems.indexOf(tabBarItem));
        String stockCode = getStockCode(position);
        // Rows without a stock code ignore every tab.
        if (StringChecks.isEmpty(stockCode)) {
            return;
        }

        if (tabType == StockTab.News) {
            // Switches the central screen first; the delayed task that follows then carries the
            // stock code.
            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.News);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
            // Deliver the stock code shortly after the tab switch broadcast.
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 5), 100L);
        } else if (tabType == StockTab.Chart) {
            // The chart tab needs no screen switch and hands the code straight to the wrapper
            // instance.
            WrapperRegistry.getWrapperInstance().showMessage(stockCode);
        } else if (tabType == StockTab.Info) {
            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.CoInfo);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
            // Deliver the stock code shortly after the tab switch broadcast.
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 6), 100L);
        } else if (tabType == StockTab.Industry) {
            // The industry tab only switches the screen and sends no stock code afterwards.
            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.Industry);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
        } else if (tabType == StockTab.Fund) {
            // Fund, warrant and CBBC all open the same company-info screen, just like Info, and
            // differ only in the number given to the delayed task.
            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.CoInfo);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
            // Deliver the stock code shortly after the tab switch broadcast.
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 7), 100L);

        } else if (tabType == StockTab.Warrant) {

            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.CoInfo);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
            // Deliver the stock code shortly after the tab switch broadcast.
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 8), 100L);

        } else if (tabType == StockTab.CBBC){
            Intent broadcastIntent = AppContext.buildExtraIntent("CenterTabAction", "TabItemKey", ScreenType.CoInfo);
            AppContext.getGlobalContext().sendBroadcast(broadcastIntent);
            // Deliver the stock code shortly after the tab switch broadcast.
            AppContext.runOnMainThreadDelayed(new StockBroadcastTask(stockCode, 9), 100L);
        }
    }

    public final void initTabItems() {
        StockTab[] tabs = new StockTab[]{
                StockTab.News,
                StockTab.Chart,
                StockTab.Info,
                StockTab.Fund,
                StockTab.Warrant,
                StockTab.CBBC
        };
        tabTypes.clear();
        tabTypes.addAll(Arrays.asList(tabs));

        // Top20 warrant and CBBC lists drop the tab matching their own list type, so those lists
        // show five tabs instead of six.
        if (listType == QuoteListType.Top20Warrant) {
            tabTypes.remove(StockTab.Warrant);
        }
        if (listType == QuoteListType.Top20CBBC) {
            tabTypes.remove(StockTab.CBBC);
        }
        tabItems.clear();
        TabBarItem tabBarItem;
        int iconId;
        int titleId;
        for (StockTab tabType : tabTypes) {
            iconId = -1;
            titleId = 0;
            switch (tabType) {
                case News:
                    iconId = R.drawable.apps_industry_more_news;
                    titleId = R.string.tab_item_news;
                    break;
                case Chart:
                    iconId = R.drawable.apps_industry_more_chart;
                    titleId = R.string.tab_item_chart;
                    break;
                case Info:
                    iconId = R.drawable.apps_industry_more_info;
                    titleId = R.string.tab_item_coinfo;
                    break;
                case Industry:
                    iconId = R.drawable.apps_industry_more_industry;
                    titleId = R.string.tab_item_industry;
                    break;
                case Fund:
                    iconId = R.drawable.apps_industry_more_fund;
                    titleId = R.string.tab_item_dividend;
                    break;
                case Warrant:
                    iconId = R.drawable.apps_industry_more_warrant;
                    titleId = R.string.coinfo_related_warrants;
                    break;
                case CBBC:
                    iconId = R.drawable.apps_industry_more_cbbc;
                    titleId = R.string.coinfo_related_cbbcs;
                    break;
            }
            // A tab type with no icon mapping still adds a null entry, so tabItems keeps the same
            // length and order as tabTypes.
            tabBarItem = null;
            if (iconId != -1) {
                tabBarItem = new TabBarItem();
                tabBarItem.imageResId = iconId;
                tabBarItem.title = AppContext.getGlobalContext().getString(titleId);
            }
            tabItems.add(tabBarItem);
        }
    }


    @Override
    public int getCount() {
        // With 10 data rows and hasLoadMore true, this returns 11, and position 10 is the
        // load-more row.
        return super.getCount() + (hasLoadMore ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        // The load-more row has no backing item; its position lies past the data rows.
        if( getItemViewType(position) == 1) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the final position becomes type 1, and only when hasLoadMore is set; every other
        // row is type 0.
        return (hasLoadMore && position == getCount() - 1) ? 1 : 0;
    }

    public abstract String getStockCode(int position);

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getCnhkMode() {
        return cnhkMode;
    }

    public void setCnhkMode(int cnhkMode) {
        this.cnhkMode = cnhkMode;
    }
}
