/*
 * Renders Dividend records as striped rows, with an optional load-more row at the end. getCount,
 * getItemViewType, getItem, createView and bindView all follow one rule: when hasLoadMore is true,
 * the last position is an extra row of type 1 with no item behind it. createView picks the layout
 * by type, and bindView fills only type 0 rows from the Dividend getters. Both flags are final and
 * the constructor sets them to false, so as shown the stock column is hidden and no extra row is
 * added.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.market.list.BaseListAdapter;
import app.market.list.ViewHolder;
import app.marketinfo.QuoteColors;
import app.settings.AppUtils;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.List;

public final class DividendListAdapter extends BaseListAdapter
{
    public final boolean hasLoadMore;
    public final boolean showStock;

    public DividendListAdapter ( List items )
    {
        super ( items );
        this.showStock = false;
        this.hasLoadMore = false;
    }

    @Override
    public final View createView ( ViewGroup parent, int index )
    {
        // The view type, not the raw index, picks the layout, and this matches getViewTypeCount so
        // a recycled row of one type is not handed to the other.
        final int viewTypeCount = getItemViewType ( index );
        if ( viewTypeCount == 1 )
        {
            return inflate ( parent, R.layout.list_cn_item_load_more );
        }

        return inflate ( parent, R.layout.list_cn_dividend );
    }

    @Override
    public final void bindView ( final int index, ViewHolder holder, Object item )
    {
        // For the load-more position, item is the null from getItem; casting null succeeds, and
        // the type check below returns before any getter is called.
        final Dividend dividend = ( Dividend ) item;

        final int viewTypeCount = getItemViewType ( index );
        if ( viewTypeCount == 1 )
        {
            return;

        }

        // Stripes alternate by index: odd rows take cn_news_bg_color and even rows
        // cn_news_highlight_bg_color. Both branches set a colour, so a recycled row never keeps
        // its old stripe.
        if ( index % 2 == 1 )
        {
            int resourceId = AppUtils.getThemeColor ( ExtendedApplication.topActivity, R.attr.cn_news_bg_color );
            holder.getRootView ( ).setBackgroundColor ( resourceId );
        }
        else
        {
            int resourceId = AppUtils.getThemeColor ( ExtendedApplication.topActivity, R.attr.cn_news_highlight_bg_color );
            holder.getRootView ( ).setBackgroundColor ( resourceId );
        }

        // The stock cell is shown or hidden on every bind, and its own stripe follows the same
        // odd/even split as the row, using QuoteColors.DEFAULT.
        if ( showStock == true )
        {
            holder.findView ( R.id.stock_view ).setVisibility ( View.VISIBLE );

            if ( index % 2 == 1 )
            {
                holder.findView ( R.id.stock_view ).setBackgroundColor ( QuoteColors.DEFAULT.dividendBackgroundColor );
            }
            else
            {
                holder.findView ( R.id.stock_view ).setBackgroundColor ( QuoteColors.DEFAULT.highlightBackgroundColor );
            }
        }
        else
        {
            holder.findView ( R.id.stock_view ).setVisibility ( View.GONE );
        }

        ( ( TextView ) holder.findView ( R.id.stock_code_textview ) ).setText ( dividend.getStockCode ( ) );
        ( ( TextView ) holder.findView ( R.id.stock_name_textview ) ).setText ( dividend.getStockName ( ) );
        ( ( TextView ) holder.findView ( R.id.announceTextView ) ).setText ( dividend.getAnnounce ( ) );
        ( ( TextView ) holder.findView ( R.id.yearEndedTextView ) ).setText ( dividend.getYearEnded ( ) );
        ( ( TextView ) holder.findView ( R.id.eventTextView ) ).setText ( dividend.getEvent ( ) );
        ( ( TextView ) holder.findView ( R.id.typeTextView ) ).setText ( dividend.getType ( ) );
        ( ( TextView ) holder.findView ( R.id.particularTextView ) ).setText ( dividend.getParticular ( ) );
        ( ( TextView ) holder.findView ( R.id.bookCloseTextView ) ).setText ( dividend.getBookClose ( ) );
        ( ( TextView ) holder.findView ( R.id.exDateTextView ) ).setText ( dividend.getEXDate ( ) );
        ( ( TextView ) holder.findView ( R.id.payableTextView ) ).setText ( dividend.getPayable ( ) );
    }

    @Override
    public int getViewTypeCount ( )
    {
        return 2;
    }

    @Override
    public final int getItemViewType ( int index )
    {
        // getCount already includes the extra row, so with 5 dividends and hasLoadMore true the
        // count is 6 and only index 5 returns type 1.
        if ( hasLoadMore == true && index == getCount ( ) - 1 )
        {
            return 1;

        }
        return 0;
    }

    @Override
    public int getCount ( )
    {
        return super.getCount ( ) + ( hasLoadMore == true ? 1 : 0 );
    }

    @Override
    public final Object getItem ( int index )
    {
        if ( getItemViewType ( index ) == 1 )
        {
            return null;
        }
        // Indices below the extra row map one-to-one onto the backing list.
        return ( Dividend ) items.get ( index );
    }
}
