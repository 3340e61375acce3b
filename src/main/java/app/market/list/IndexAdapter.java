/*
 * Shows index quotes, one per row, with name, last value, day range and change. Change is coloured
 * and backed by rise/fall resources. Like the dividend list, it can add a trailing load-more row,
 * but showLoadMore starts false and is only set from outside.
 */
package app.market.list;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.IndexPhillip;
import hk.com.lanberel.pchk.trade.R;
import app.util.AppContext;
import app.util.PriceFormatter;

import java.util.List;

public final class IndexAdapter extends BaseListAdapter {

	public boolean showLoadMore;

	public IndexAdapter(List items) {
		super(items);

	}

	@Override
	public final View createView(ViewGroup parent, int position) {
		final int viewType = getItemViewType(position);
		if (viewType == 1) {
			return inflate(parent, R.layout.list_item_load_more);
		} else {
			return inflate(parent, R.layout.list_item_index);
		}
	}

	@Override
	public final void bindView(final int position, ViewHolder holder, Object item) {
		IndexPhillip oItem = (IndexPhillip) item;
		final int viewType = getItemViewType(position);
		if (viewType == 1) {

		} else {
			// Odd rows get the plain background and even rows the highlight colour.
			if(position % 2 == 1) {
				holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
			}else{
				holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
			}
			Resources resources = AppContext.getGlobalContext().getResources();
			// Change, last value and percent are parsed with Double.parseDouble on each bind, so a
			// null or non-numeric field throws here. The sign of the change picks both the text
			// colour and the right-side background.
			int textColor = QuoteColors.DEFAULT.getRiseFallColor(Double.parseDouble(oItem.getL_change()));
			((TextView)holder.findView(R.id.left_textview1)).setText(oItem.getS_longname());
			((TextView)holder.findView(R.id.mid_textview1)).setText(PriceFormatter.format(Double.parseDouble(oItem.getL_last()),3));
			((TextView)holder.findView(R.id.mid_textview1)).setTextColor(textColor);
			// If either end of the day range is missing, "--" is shown. Otherwise the text reads
			// low, then high, each with three decimals.
			if(oItem.getL_day_high() == null || oItem.getL_day_low() == null){
				((TextView)holder.findView(R.id.mid_textview2)).setText("--");
			}
			else
			{
				((TextView)holder.findView(R.id.mid_textview2)).setText(PriceFormatter.format(Double.parseDouble(oItem.getL_day_low()),3)+"-"+PriceFormatter.format(Double.parseDouble(oItem.getL_day_high()),3));
			}
			// The format forces a sign and three decimals: a change of 12.5 shows "+12.500", and a
			// percent of -0.42 shows "(-0.420%)".
			holder.findView(R.id.right_view).setBackgroundResource(QuoteColors.DEFAULT.getRiseFallBackground(Double.parseDouble(oItem.getL_change())));
			((TextView)holder.findView(R.id.right_textview1)).setText(String.format("%+.3f",Double.parseDouble(oItem.getL_change())));
			((TextView)holder.findView(R.id.right_textview2)).setText(String.format("(%+.3f%%)",Double.parseDouble(oItem.getL_chgpct())));
		}
	}

	public int getCount() {
		return super.getCount() + (showLoadMore ? 1 : 0);
	}

	public final Object getItem(int position) {
		final int viewType = getItemViewType(position);
		if (viewType == 1) {
			return null;
		}
		return (IndexPhillip) items.get(position);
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
