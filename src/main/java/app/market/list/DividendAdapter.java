/*
 * Lists dividend records in rows of ten text fields, and can add one extra row at the end for
 * loading more. When showLoadMore is true, getCount adds one and getItemViewType marks the last
 * position as type 1. That row gets the load-more layout, getItem returns null for it and bindView
 * leaves it untouched.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.com.lanberel.pchk.trade.R;

import java.util.List;

public final class DividendAdapter extends BaseListAdapter {

	/**
	 * Not final, so it can be toggled. Any change shifts getCount and moves the load-more row.
	 */
	public boolean showLoadMore;
	public final boolean alternateRows;
	public final boolean showStockView;

	public DividendAdapter(List items,boolean showLoadMore,boolean showStockView) {
		super(items);
		this.showLoadMore = showLoadMore;
		this.showStockView = showStockView;
		// Fixed to true, so rows alternate between the highlight colour (odd positions) and the
		// dividend colour (even positions).
		alternateRows = true;
	}

	@Override
	public final View createView(ViewGroup parent, int position) {
		// The view type decides the layout. Because getViewTypeCount reports two types, ListView
		// recycles the two kinds of row in separate pools, and a load-more row is never handed
		// back for a dividend.
		final int viewType = getItemViewType(position);
		if (viewType == 1) {
			return inflate(parent, R.layout.list_item_load_more);
		} else {
			return inflate(parent, R.layout.list_item_dividend_v2);
		}
	}

	@Override
	public final void bindView(final int position, ViewHolder holder, Object item) {
		Dividend oItem = (Dividend) item;
		final int viewType = getItemViewType(position);
		if (viewType == 1) {

		} else {
			if(alternateRows) {
				if (position % 2 == 1) {
					holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
				} else {
					holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.dividendBackgroundColor);
				}
			}
			else{
				holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
			}
			if(showStockView){
				holder.findView(R.id.stock_view).setVisibility(View.VISIBLE);
				// The stock view takes the colour opposite to its row: odd rows get the highlight
				// background with a dividend-coloured stock view.
				if (position % 2 == 1) {
					holder.findView(R.id.stock_view).setBackgroundColor(QuoteColors.DEFAULT.dividendBackgroundColor);
				} else {
					holder.findView(R.id.stock_view).setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
				}
			}
			else{
				holder.findView(R.id.stock_view).setVisibility(View.GONE);
			}
			((TextView)holder.findView(R.id.stock_code_textview)).setText(oItem.getStockCode());
			((TextView)holder.findView(R.id.stock_name_textview)).setText(oItem.getStockName());
			((TextView)holder.findView(R.id.announceTextView)).setText(oItem.getAnnounce());
			((TextView)holder.findView(R.id.yearEndedTextView)).setText(oItem.getYearEnded());
			((TextView)holder.findView(R.id.eventTextView)).setText(oItem.getEvent());
			((TextView)holder.findView(R.id.typeTextView)).setText(oItem.getType());
			((TextView)holder.findView(R.id.particularTextView)).setText(oItem.getParticular());
			((TextView)holder.findView(R.id.bookCloseTextView)).setText(oItem.getBookClose());
			((TextView)holder.findView(R.id.exDateTextView)).setText(oItem.getEXDate());
			((TextView)holder.findView(R.id.payableTextView)).setText(oItem.getPayable());
		}
	}

	/**
	 * Example: 5 dividends with showLoadMore true give a count of 6, and position 5 is the
	 * load-more row.
	 */
	public int getCount() {
		return super.getCount() + (showLoadMore ? 1 : 0);
	}

	public final Object getItem(int position) {
		final int viewType = getItemViewType(position);
		if (viewType == 1) {
			return null;
		}
		return (Dividend) items.get(position);
	}

	@Override
    public int getViewTypeCount() {
        // item_type_1 = normal view_type_0
        // item_type_2 = load more
        return 2;
    }
	
	@Override
	public final int getItemViewType(int position) {
        // last row [load more]
        if (showLoadMore && position == this.getCount() - 1) {
            return 1;
        }
	    return 0;
	}

}
