/*
 * Lists MarketPhillip records, whose numeric fields arrive as strings and are parsed at bind time,
 * with an optional load-more row at the end controlled by hasLoadMore. Buy, sell and cell views
 * carry their row position as a tag, and onClick reads the record back through getItem to pass its
 * symbol to the wrapper instance.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.QuoteColors;
import app.wrapper.WrapperRegistry;
import hk.lanberel.ketradepro.marketinfo.models.MarketPhillip;
import hk.com.lanberel.pchk.trade.R;
import app.util.AppContext;
import app.util.PriceFormatter;

import java.util.List;

public final class MarketPhillipAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Defaults to false; when set, getCount adds one trailing load-more row, which getItemViewType
     * reports as type 1.
     */
    public boolean hasLoadMore;

    public MarketPhillipAdapter(List items) {
        super(items);
    }

    @Override
    public final View createView(ViewGroup view, int position) {
        if (getItemViewType(position) == 1) {
            return inflate(view, R.layout.list_item_load_more);
        }
        return inflate(view, R.layout.list_item_market_phillip);
    }

    @Override
    public final void onViewHolderCreated(int position, ViewHolder vh) {
        vh.findView(R.id.buy_imageview).setOnClickListener(this);
        vh.findView(R.id.sell_imageview).setOnClickListener(this);
        vh.findView(R.id.market_stock_cell).setOnClickListener(this);
    }

    @Override
    public final void bindView(int position, ViewHolder vh, Object data) {
        MarketPhillip item = (MarketPhillip) data;
        // The load-more row returns before any striping or field binding.
        if (getItemViewType(position) == 1) { return; }

        // Even positions get the highlight colour and odd ones the plain colour.
        if(position % 2 == 1) {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
        } else {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
        }

        AppContext.getGlobalContext().getResources();

        QuoteColors colors = QuoteColors.DEFAULT;
        // Change, last price, percent change and, when present, day high and low are parsed with
        // Double.parseDouble, which throws on null or non-numeric text, so every one of these
        // strings must hold a number.
        int flagColor = colors.getRiseFallColor(Double.parseDouble(item.getL_change()));

        ((TextView) vh.findView(R.id.left_textview2)).setText(item.getS_longname());
        ((TextView) vh.findView(R.id.mid_textview1)).setText(PriceFormatter.format(Double.parseDouble(item.getL_last()), 3));
        ((TextView) vh.findView(R.id.mid_textview1)).setTextColor(flagColor);

        // The range is shown only when both high and low are present; if either is null, the row
        // shows -- instead.
        if (item.getL_day_high() != null && item.getL_day_low() != null) {
            ((TextView) vh.findView(R.id.mid_textview2)).setText(PriceFormatter.format(Double.parseDouble(item.getL_day_low()), 3)+"-"+PriceFormatter.format(Double.parseDouble(item.getL_day_high()), 3));
        } else {
            ((TextView) vh.findView(R.id.mid_textview2)).setText("--");
        }

        // The box colour follows the sign of the change; the texts below use an explicit sign with
        // three decimals, so a change of 0.5 shows as +0.500.
        vh.findView(R.id.right_view).setBackgroundResource(colors.getRiseFallBackground(Double.parseDouble(item.getL_change())));
        ((TextView) vh.findView(R.id.right_textview1)).setText(String.format("%+.3f", Double.parseDouble(item.getL_change())));
        ((TextView) vh.findView(R.id.right_textview2)).setText(String.format("(%+.3f%%)", Double.parseDouble(item.getL_chgpct())));

        //update view
        vh.findView(R.id.buy_imageview).setTag(position);
        // Tags are reset on every bind because holders are reused for other rows; onClick depends
        // on them.
        vh.findView(R.id.sell_imageview).setTag(position);
        vh.findView(R.id.market_stock_cell).setTag(position);
    }

    @Override
    public final MarketPhillip getItem(int position) {
        // The load-more position has no record and yields null.
        return getItemViewType(position) == 1 ? null : (MarketPhillip) items.get(position);
    }

    @Override
    public int getCount() {
        // Adds the load-more row on top of the data rows when hasLoadMore is true.
        return super.getCount() + (hasLoadMore ? 1 : 0);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 4 records and hasLoadMore true, the count is 5 and only position 4 is type 1.
        return (hasLoadMore && position == getCount() - 1) ? 1 : 0;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if(id == R.id.buy_imageview) {
            // Each branch maps the tagged position back to its record and sends that record's
            // symbol through a different wrapper method.
            MarketPhillip phillip = getItem((Integer) view.getTag());
            String number = phillip.getS_symbol();
            WrapperRegistry.getWrapperInstance().showFragmentWithTitle(null, null, number, -1);
        } else if(id == R.id.sell_imageview) {
            MarketPhillip phillip = getItem((Integer) view.getTag());
            String number = phillip.getS_symbol();
            WrapperRegistry.getWrapperInstance().pushFragment(null, null, number, -1);
        } else if(id == R.id.market_stock_cell) {
            MarketPhillip phillip = getItem((Integer) view.getTag());
            String number = phillip.getS_symbol();
            WrapperRegistry.getWrapperInstance().setAccountCode(number);
        }
    }
}
