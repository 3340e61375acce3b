/*
 * Shows News titles and dates as striped rows, with the same load-more scheme as the dividend
 * list. When hasLoadMore is set, getCount adds one position at the end, getItemViewType reports it
 * as type 1, getItem returns null for it, and bindView leaves it unfilled. Here hasLoadMore is
 * mutable, so callers can turn the extra row on or off.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppContext;
import app.market.list.BaseListAdapter;
import app.market.list.ViewHolder;
import app.settings.AppUtils;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.List;

public final class NewsListAdapter extends BaseListAdapter
{
    /**
     * Read on every getCount and getItemViewType call, so changing it shifts the count by one at
     * once.
     */
    public boolean hasLoadMore;

    public NewsListAdapter ( List items )
    {
        super ( items );
    }

    @Override
    public final View createView (ViewGroup parent, int index)
    {
        final int viewTypeCount = getItemViewType ( index );
        if ( viewTypeCount == 1 )
        {
            return inflate ( parent, R.layout.list_cn_item_load_more );

        }

        return inflate ( parent, R.layout.list_cn_item_news );
    }

    @Override
    public final void bindView ( final int index, ViewHolder holder, Object item )
    {
        final News news = ( News ) item;

        final int viewTypeCount = getItemViewType ( index );
        if ( viewTypeCount == 1 )
        {
            return;
        }

        // Striping here is the reverse of the dividend list: odd rows use the highlight colour and
        // even rows the plain one.
        if ( index % 2 == 1 )
        {
            int resourceId =
                AppUtils.getThemeColor (
                ExtendedApplication.topActivity,
                R.attr.cn_news_highlight_bg_color );
            holder.getRootView ( ).setBackgroundColor ( resourceId );
        }
        else
        {
            int resourceId =
                AppUtils
                    .getThemeColor (
                    ExtendedApplication.topActivity,
                    R.attr.cn_news_bg_color );
            holder.getRootView ( ).setBackgroundColor ( resourceId );
        }

        AppContext.getGlobalContext ( ).getResources ( );

        ( ( TextView ) holder.findView ( R.id.textview ) ).setText ( news
            .getTitle ( ) );
        ( ( TextView ) holder.findView ( R.id.date_textview ) ).setText ( news
            .getDate ( ) );

    }

    @Override
    public int getViewTypeCount ( )
    {
        return 2;

    }

    @Override
    public final int getItemViewType ( int index )
    {
        // Example: 10 news items plus the extra row give a count of 11, so only index 10 is the
        // load-more row.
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

        return ( News ) items.get ( index );
    }
}
