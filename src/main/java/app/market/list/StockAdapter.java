/*
 * Adapts BaseStockAdapter to two kinds of row data, chosen by a fixed mode: AH-share pairs when
 * mode is 0, and plain quotes for any other value. Each bind first runs the base bind for
 * striping, menu state and position tags, then fills the mode-specific texts, while getStockCode
 * gives the base class the code its click and tab handlers need.
 */
package app.market.list;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import app.marketinfo.QuoteListType;
import app.marketinfo.QuoteColors;
import hk.lanberel.ketradepro.marketinfo.models.AHStock;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.pchk.trade.R;
import app.widget.TextHelper;
import app.util.AppContext;
import app.util.PriceFormatter;

import java.util.List;

public final class StockAdapter extends BaseStockAdapter {

    /**
     * Fixed at construction; 0 means the items are AHStock objects, and any other value means they
     * are Quote objects, so the items list must match it.
     */
    private final int mode;

    public StockAdapter(QuoteListType listType, List items, boolean hasLoadMore, int mode) {
        super(listType, items, hasLoadMore);
        this.mode = mode;
    }

    @Override
    public final String getStockCode(int position) {
        // AH rows answer with their H-share code; quote rows answer with their stock's code.
        switch (mode) {
            case 0:
                return ((AHStock) getItem(position)).gethCode();
            default:
                return ((Quote) getItem(position)).getStock().getCode();
        }
    }

    @Override
    public final void bindView(int position, ViewHolder vh, Object data) {
        switch (mode) {
            case 0:
                AHStock ahStock = (AHStock) data;
                // The base bind runs first for every row, including the load-more row, which then
                // returns before any mode-specific field is touched.
                super.bindView(position, vh, ahStock);
                if (getItemViewType(position) == 1) { return; }

                ((TextView) vh.findView(R.id.left_textview1)).setText(ahStock.getFormatedNameString());

                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Builds one styled string, the H price then the A price joined by a slash, with
                // each price coloured by its own percent change.
                PriceFormatter.appendColored(builder, PriceFormatter.formatPrice(ahStock.hNominal), QuoteColors.DEFAULT.getRiseFallColor(ahStock.hChangePer));
                PriceFormatter.appendColored(builder, "/", QuoteColors.DEFAULT.valueColor);
                // An A nominal of exactly 0 is shown as -- instead of a price.
                if(ahStock.aNominal == 0) {
                    //ah shares first zero data
                    PriceFormatter.appendColored(builder, "--", QuoteColors.DEFAULT.getRiseFallColor(ahStock.aChangePer));
                } else {
                    PriceFormatter.appendColored(builder, PriceFormatter.formatPrice(ahStock.aNominal), QuoteColors.DEFAULT.getRiseFallColor(ahStock.aChangePer));
                }
                ((TextView) vh.findView(R.id.mid_textview1)).setText(builder);

                // The premium follows the same zero rule, so an A nominal of 0 shows -- here too;
                // otherwise, for example, 12.5 is shown as +12.500%.
                if(ahStock.aNominal == 0) {
                    //ah shares first zero data
                    ((TextView) vh.findView(R.id.mid_textview2)).setText("--");
                } else {
                    ((TextView) vh.findView(R.id.mid_textview2)).setText(String.format("%+.3f%%", ahStock.premium));
                }

                break;
            default:
                Quote quote = (Quote) data;
                // Same order as the AH branch: base bind first, then return early on the load-more
                // row.
                super.bindView(position, vh, quote);
                if (getItemViewType(position) == 1) { return; }

                ((TextView) vh.findView(R.id.left_textview1)).setText(quote.getStock().getCode());

                // Prefer the stock's own name, else the quote's name.
                if (quote.getStock().getName() != null) {
                    ((TextView) vh.findView(R.id.left_textview2)).setText(quote.getStock().getName().trim().replaceAll("(\\u3000)", ""));
                } else {
                    ((TextView) vh.findView(R.id.left_textview2)).setText(quote.getName());
                }

                // The name line above prefers the stock's own name, trimmed and with ideographic
                // spaces removed, and falls back to the quote's name.
                QuoteColors colors = QuoteColors.DEFAULT;
                int flagColor = colors.getRiseFallColor(quote.change);
                TextView mid_textview1 = (TextView) vh.findView(R.id.mid_textview1);
                mid_textview1.setTextColor(flagColor);
                mid_textview1.setText(PriceFormatter.format(quote.nominal, 3));

                TextView mid_textview2 = (TextView) vh.findView(R.id.mid_textview2);
                TextHelper.setJoinedText(PriceFormatter.format(quote.low, 3), "-", PriceFormatter.format(quote.high, 3), mid_textview2);

                // The change box colour and the signed texts both follow the quote's change; a
                // change of -0.5 with percent 1.234 shows -0.500 and (+1.234%).
                vh.findView(R.id.right_view).setBackgroundResource(colors.getRiseFallBackground(quote.change));
                ((TextView) vh.findView(R.id.right_textview1)).setText(String.format("%+.3f", quote.change));
                ((TextView) vh.findView(R.id.right_textview2)).setText(String.format("(%+.3f%%)", quote.changePer));

                TextView turnover_textview = (TextView) vh.findView(R.id.turnover_textview);
                // Turnover or volume text that does not parse shows as 0 instead of failing the
                // bind.
                double turnover = 0;
                try {
                    turnover = Double.parseDouble(quote.getTurnover());
                } catch (Exception ignore) {
                }
                // The label and the formatted value are joined by three spaces; volume below uses
                // the same pattern.
                turnover_textview.setText(AppContext.getGlobalContext().getString(R.string.cell_mkt_infoturnover) + "   " + PriceFormatter.formatVolume(turnover, 0));

                TextView volume_textview = (TextView) vh.findView(R.id.volume_textview);
                double volume = 0;
                try {
                    volume = Double.parseDouble(quote.getVolume());
                } catch (Exception ignore) {
                }
                volume_textview.setText(AppContext.getGlobalContext().getString(R.string.cell_mkt_infovolume) + "   " + PriceFormatter.formatVolume(volume, 0));

                break;
        }
    }
}
