/*
 * Lists news items by title and date, with a trailing load-more row when hasLoadMore is set; that
 * row uses its own layout, maps to no item and skips all binding.
 */
package app.market.list;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.pchk.trade.R;
import app.util.AppContext;

import java.util.List;

public final class NewsAdapter extends BaseListAdapter {

    /**
     * Defaults to false; when true, getCount adds one extra row at the end, and getItemViewType
     * marks it as type 1.
     */
    public boolean hasLoadMore;

    public NewsAdapter(List items) {
        super(items);
    }

    @Override
    public final View createView(ViewGroup view, int position) {
        if( getItemViewType(position) == 1) {
            return inflate(view, R.layout.list_item_load_more);
        }
        return inflate(view, R.layout.list_item_news);
    }

    @Override
    public final void bindView(int position, ViewHolder vh, Object data) {
        News item = (News) data;
        // The load-more row returns before striping, so it keeps its layout's own background.
        if(getItemViewType(position) == 1) { return; }

        // Odd rows get the highlight colour here, the reverse of the stock and index lists.
        if (position % 2 == 1) {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
        } else {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
        }

        Resources resources = AppContext.getGlobalContext().getResources();
        ((TextView) vh.findView(R.id.textview)).setTextColor(
                resources.getColor(R.color.MKT_news_list_title_text_color)
        );
        ((TextView) vh.findView(R.id.textview)).setText(item.getTitle());
        ((TextView) vh.findView(R.id.date_textview)).setText(item.getDate());
    }

    @Override
    public int getCount() {
        return super.getCount() + (hasLoadMore ? 1 : 0);
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for the load-more position, which has no backing news item.
        return getItemViewType(position) == 1 ? null : (News) (items.get(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return (hasLoadMore && position == getCount() - 1) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
