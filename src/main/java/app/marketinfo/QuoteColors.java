package app.marketinfo;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import hk.lanberel.ketradepro.marketinfo.models.Stock;
import hk.com.lanberel.pchk.trade.R;

import app.util.AppContext;

/**
 * This class illustrates a simple collection of global colors that should be used to
 * display the security quote information.
 */
public final class QuoteColors
{
    /**
     * When this field is "True", the rise and fall colors are inverted.
     * When not set, underlying values that are greater than 0 are painted
     * in the <c>riseColor</c> field and values less than 0 are painted in the
     * <c>fallColor</c> field.
     */
    public boolean riseFallInverted;

    /**
     * The color to use when painting backgrounds.
     */
    public int backgroundColor;

    /**
     * The color that should be used to draw the highlighted cell.
     */
    public int highlightBackgroundColor;

    /**
     * The color to use when drawing data that would normally have a positive
     * value.
     */
    public int riseColor;

    /**
     * The color to use when drawing data that would normally have a
     * negative value.
     */
    public int fallColor;
    /**
     * The color to use when the value is neither positive nor negative.
     */
    public int valueOnlyColor;
    /**
     * The color to use when drawing main value field.
     */
    public int valueColor;
    /**
     * The color to use when drawing title data.
     */
    public int titleTextColor;
    /**
     * The color to use when drawing market info title data.
     */
    public int marketTitleColor;
    /**
     * The color to use when drawing dividend cell background data.
     */	    
    public int dividendBackgroundColor;
    /**
     * The color to use when drawing bid field.
     */
    public  int bidColor;
    /**
     * The color to use when drawing ask field.
     */
    public  int askColor;

    /**
     * Shared mutable instance, so a change such as setRiseFallColorInverted affects every caller
     * reading DEFAULT.
     */
    public static final QuoteColors DEFAULT;

    static {
        QuoteColors quoteColor = new QuoteColors();
        quoteColor.riseFallInverted = false;

        // Runs when the class is first used, so the global context must already be available. A
        // throw here fails class initialization and every later use of QuoteColors.
        Resources res = AppContext.getGlobalContext().getResources();
        int bid_ask_row_labeltextcolor = res.getColor(R.color.MKT_bidAskBoard_title_text_color);
        quoteColor.titleTextColor = res.getColor(R.color.MKT_quote_title_text_color);
        quoteColor.marketTitleColor = res.getColor(R.color.MKT_market_title_text_color);
        quoteColor.valueOnlyColor = res.getColor(R.color.colorMainValue_quote_valueonly);
        quoteColor.valueColor = res.getColor(R.color.colorMainValue_quote);
        quoteColor.backgroundColor = res.getColor(R.color.colorMainBackground_quote);
        quoteColor.highlightBackgroundColor = res.getColor(R.color.colorMainHighlightBackground_quote);
        quoteColor.dividendBackgroundColor = res.getColor(R.color.dividendBackgroundColor2);
        quoteColor.riseColor = res.getColor(R.color.riseColor);
        quoteColor.fallColor = res.getColor(R.color.fallColor);
        quoteColor.bidColor = res.getColor(R.color.bidColor);
        quoteColor.askColor = res.getColor(R.color.askColor);

        DEFAULT = quoteColor;
    }


    /**
     * Get the icon for the specified security.
     * @param stock The security.
     */
    public static Drawable getStockIcon( Stock stock ) {
        // Flags are checked before type, so SHHK wins over SZHK and either wins over any type.
        // Type 3 takes the warrant icon and 4 the CBBC icon. Every other stock gets null, which
        // callers must handle.
        if(stock.isSHHK){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_shhk);
        }else if(stock.isSZHK){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_szhk);
        }else if(stock.type == 3){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_warrant);
        }else if(stock.type == 4){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_cbbc);
        }
        return null;
    }

    /**
     * Same order and null rule as getStockIcon, using the _zcai drawables. Keep the two in step.
     */
    public static Drawable getStockIconZcai( Stock stock ) {
        if(stock.isSHHK){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_shhk_zcai);
        }else if(stock.isSZHK){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_szhk_zcai);
        }else if(stock.type == 3){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_warrant_zcai);
        }else if(stock.type == 4){
            return AppContext.getGlobalContext().getResources().getDrawable(R.drawable.item_cbbc_zcai);
        }
        return null;
    }

    public void setRiseFallColorInverted(boolean c) {
        this.riseFallInverted = c;
    }

    /**
     * Positive values take riseColor and negative values fallColor, swapped when inverted. Zero,
     * and NaN because every comparison with it is false, give valueOnlyColor.
     */
    public int getRiseFallColor(double veule) {
        if (this.riseFallInverted) {
	    if (veule < 0) {
	        return riseColor;
            } else if ( veule > 0) {
	        return fallColor;
            } else {
	        return valueOnlyColor;
            }

        } else {
	    if (veule > 0) {
	        return riseColor;
            } else if ( veule < 0) {
	        return fallColor;
            } else {
	        return valueOnlyColor;
            }
        }
    }

    /**
     * Same sign rules as getRiseFallColor, but returns a drawable resource id rather than a color
     * value.
     */
    public int getRiseFallBackground(double veule) {
        if (this.riseFallInverted) {
            if (veule < 0) {
                return R.drawable.round_corner_background_risecolor;
            } else if ( veule > 0) {
                return R.drawable.round_corner_background_fallcolor;
            } else {
                return R.drawable.round_corner_background_zerocolor;
            }

        } else {
            if (veule > 0) {
                return R.drawable.round_corner_background_risecolor;
            } else if ( veule < 0) {
                return R.drawable.round_corner_background_fallcolor;
            } else {
                return R.drawable.round_corner_background_zerocolor;
            }
        }
    }
}
