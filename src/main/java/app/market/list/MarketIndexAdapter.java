/*
 * Shows index quotes one per row, looking up a display name for each code in string resources and
 * colouring the nominal price and the change box by the sign of the change. The market field
 * changes the layout: for the global region, the day range view is hidden when the holder is set
 * up and is never filled at bind.
 */
package app.market.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.MarketRegion;
import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.pchk.trade.R;
import app.widget.TextHelper;
import app.util.AppContext;
import app.util.PriceFormatter;

import java.util.List;

public final class MarketIndexAdapter extends BaseListAdapter {

    public MarketRegion market;

    public MarketIndexAdapter(List list) {
        super(list);
    }

    @Override
    public final View createView(ViewGroup view, int position) {
        return inflate(view, R.layout.list_item_market_index);
    }

    @Override
    public final void onViewHolderCreated(int position, ViewHolder vh) {
        // market is read when each holder is created, so it should be set before rows are
        // inflated.
        if(market == MarketRegion.Global) {
            vh.findView(R.id.mid_textview2).setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindView(int position, ViewHolder vh, Object data) {
        Quote item = (Quote) data;
        if(position % 2 == 0) {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
        } else {
            vh.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
        }

        //get stock name from resource
        String resName = "index_" + item.getStock().getCode().replace("^", "up_").replace("-", "_").toLowerCase();
        // The raw code is the fallback label. For example, a code ^ABC becomes the resource name
        // index_up_abc after the replacements and lowercasing above.
        String symbolName = item.getStock().getCode();
        try {
            String packageName = AppContext.appContext.getPackageName();
            // getIdentifier returns 0 when no such string exists, and getString then throws; the
            // catch swallows that and any other error, so the row keeps the raw code.
            int id = AppContext.appContext.getResources().getIdentifier(resName, "string", packageName);
            symbolName = AppContext.appContext.getString(id);
        } catch (Throwable t) { }
        ((TextView) vh.findView(R.id.left_textview1)).setText(symbolName);

        QuoteColors colors = QuoteColors.DEFAULT;
        int flagColor = colors.getRiseFallColor(item.change);
        ((TextView) vh.findView(R.id.mid_textview1)).setTextColor(flagColor);
        ((TextView) vh.findView(R.id.mid_textview1)).setText(PriceFormatter.format(item.nominal, 3));

        if(market != MarketRegion.Global) {
            // The day range uses zero decimals, while the nominal price above uses three.
            TextHelper.setJoinedText(PriceFormatter.format(item.low, 0), "-", PriceFormatter.format(item.high, 0),
                    (TextView) vh.findView(R.id.mid_textview2));
        }

        vh.findView(R.id.right_view).setBackgroundResource(colors.getRiseFallBackground(item.change));
        ((TextView) vh.findView(R.id.right_textview1)).setText(String.format("%+.3f", item.change));
        ((TextView) vh.findView(R.id.right_textview2)).setText(String.format("(%+.3f%%)", item.changePer));
    }
}
