/*
 * Builds the sub-tabs of the market screen. Each QuoteListType ordinal maps to a fragment and a
 * tab title. Index tabs, stock ranking lists and top-counter lists are created here. In debugMode
 * some StockQuoteFragments also get a ranking code, and the top-counter tabs are told their
 * MarketIndex through arguments. Any result that is a MarketTableStockFragment is given the
 * requested list type before it is returned.
 */
package app.callback;

import android.os.Bundle;

import app.marketinfo.AppConfig;
import app.marketinfo.QuoteListType;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketTableStockFragment;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarItem;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class MarketTabFragment extends MarketFragment {

    public MarketTabFragment() {
        super(0);
    }

    @Override
    public final BaseMarketFragment createTabFragment(QuoteListType quotelisttype) {
        BaseMarketFragment basemarketfragment;

        // The mapping uses ordinals, so reordering QuoteListType changes it. Ordinals 0 and 9, and
        // any above 12, produce null.
        switch (quotelisttype.ordinal()) {
        case 1: {
            MarketIndexesTabFragment marketindexestabfragment = new MarketIndexesTabFragment(0);
            Bundle bundle = new Bundle();
            marketindexestabfragment.setArguments(bundle);
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_indexes));
            marketindexestabfragment.setTabBarItem(tabbaritem);
            basemarketfragment = marketindexestabfragment;
            break;
        }
        case 2: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            // In debugMode this tab uses the ranking code "HKEX:ALL-GP" and the top-50 title.
            // Otherwise it has no ranking code and uses the top-20 title.
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:ALL-GP");
                TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_top50stock));
                stockquotefragment.setTabBarItem(tabbaritem);
            } else {
                TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_top20stock));
                stockquotefragment.setTabBarItem(tabbaritem);
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        case 3: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_top20warrant));
            stockquotefragment.setTabBarItem(tabbaritem);
            // In debugMode this tab and the CBBC tab below are both given "HKEX:WRCB-GP".
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:WRCB-GP");
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        case 4: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_top20cbbc));
            stockquotefragment.setTabBarItem(tabbaritem);
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:WRCB-GP");
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        case 5: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_bluechips));
            stockquotefragment.setTabBarItem(tabbaritem);
            // The blue-chip, red-chip and H-share tabs set their ranking codes only in debugMode,
            // each with its own index code.
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:HSI");
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        case 6: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_redchips));
            stockquotefragment.setTabBarItem(tabbaritem);
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:HSCC");
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        case 7: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_hshares));
            stockquotefragment.setTabBarItem(tabbaritem);
            if(ExtendedApplication.debugMode) {
                stockquotefragment.setV2RankingCode("HKEX:HSCE");
            }
            basemarketfragment = stockquotefragment;
            break;
        }
        // The A+H shares tab is never given a ranking code, even in debugMode.
        case 8: {
            StockQuoteFragment stockquotefragment = StockQuoteFragment.newInstance();
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_ahshares));
            stockquotefragment.setTabBarItem(tabbaritem);
            basemarketfragment = stockquotefragment;
            break;
        }
        case 10: {
            // Fragment.setArguments replaces the earlier bundle, so the fragment sees only the
            // bundle holding MarketIndex.
            QuoteTopCounterFragment quotetopcounterfragment = new QuoteTopCounterFragment();
            quotetopcounterfragment.setArguments(new Bundle());
            Bundle bundle = new Bundle();
            AppConfig.getInstance();
            // MarketIndex tells the top-counter fragments apart: 1 is top volume here, 2 is top
            // gainers and 3 is top losers.
            int marketIndex = 1;
            bundle.putInt("MarketIndex", marketIndex);
            quotetopcounterfragment.setArguments(bundle);
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_topvolume));
            quotetopcounterfragment.setTabBarItem(tabbaritem);
            basemarketfragment = quotetopcounterfragment;
            break;
        }
        case 11: {
            QuoteTopCounterFragment quotetopcounterfragment = new QuoteTopCounterFragment();
            quotetopcounterfragment.setArguments(new Bundle());
            Bundle bundle = new Bundle();
            AppConfig.getInstance();
            int marketIndex = 2;
            bundle.putInt("MarketIndex", marketIndex);
            quotetopcounterfragment.setArguments(bundle);
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_topgainers));
            quotetopcounterfragment.setTabBarItem(tabbaritem);
            basemarketfragment = quotetopcounterfragment;
            break;
        }
        case 12: {
            QuoteTopCounterFragment quotetopcounterfragment = new QuoteTopCounterFragment();
            quotetopcounterfragment.setArguments(new Bundle());
            Bundle bundle = new Bundle();
            AppConfig.getInstance();
            int marketIndex = 3;
            bundle.putInt("MarketIndex", marketIndex);
            quotetopcounterfragment.setArguments(bundle);
            TabBarItem tabbaritem = new TabBarItem(getActivity().getString(R.string.market_table_stock_toplosers));
            quotetopcounterfragment.setTabBarItem(tabbaritem);
            basemarketfragment = quotetopcounterfragment;
            break;
        }
        default:
            basemarketfragment = null;
            break;
        }

        // Both paths return the same fragment. A null result fails the instanceof test and is
        // returned as null.
        if (basemarketfragment instanceof MarketTableStockFragment) {
            ((MarketTableStockFragment) basemarketfragment).setStockType(quotelisttype);
            return basemarketfragment;
        }
        return basemarketfragment;
    }

    public MarketTabFragment(int i) {
        super(0);
    }
}
