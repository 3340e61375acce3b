/*
 * Renders a list where each row shows two labelled quote properties side by side, filled from the
 * Quote held in the quote field. bindView sizes and stripes the row, then calls bindPropertyRow
 * once for each half of a Quote.PropertyPair. bindPropertyRow picks the label and the formatted
 * value for one QuoteField, applying font-size, streaming and per-field "N/A" or "--" rules from
 * AppConfig. The quote and activity fields are shared by every row and must be set before rows are
 * bound, while largeFont and listItemHeight change how later binds lay out text. formatAbbreviated
 * shortens large volume and turnover numbers with a K, M or B suffix.
 */
package app.market.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.marketinfo.AppConfig;
import app.marketinfo.QuoteColors;
import app.marketinfo.QuoteField;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.pchk.trade.R;
import text.HtmlBuilder;
import util.StringUtils;
import app.util.PriceFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class QuotePropertyAdapter extends BaseListAdapter
{
  /**
   * Shared by all rows; when it is null, or its stock code is blank, both text views of every half
   * are cleared.
   */
  public Quote quote;
  /**
   * Zero keeps the layout's own row height; a positive value is forced onto each row's layout
   * params at bind time.
   */
  public int listItemHeight = 0;

  /**
   * Supplies the label strings and the package name; bindPropertyRow dereferences it for every
   * field, so it must be set before binding a quote with a stock code.
   */
  public Activity activity;
  
  /**
   * Read on each bind; changing it through setIsLargeFont does not itself trigger a redraw.
   */
  public boolean largeFont = false;
  
  @Override
  public final View createView(ViewGroup parent, int viewType)
  {
    return inflate(parent, R.layout.list_item_quote_property);
  }

  @Override
  public final void bindView(final int position, ViewHolder holder, Object item)
  {
    // Each list item carries two fields, rendered as the left (name1/value1) and right
    // (name2/value2) halves of the row.
    Quote.PropertyPair propertyPair = (Quote.PropertyPair)item;
    
    if (this.listItemHeight > 0)
    {
      ViewGroup.LayoutParams layoutParams = holder.getRootView().getLayoutParams();
      if (layoutParams != null)
      {
        layoutParams.height = this.listItemHeight;
        holder.getRootView().setLayoutParams(layoutParams);
      }
    }
    
    // Alternates backgrounds so even positions (0, 2, ...) get the highlight color and odd ones
    // the plain background.
    if (position%2 == 0)
      holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.highlightBackgroundColor);
    else
      holder.getRootView().setBackgroundColor(QuoteColors.DEFAULT.backgroundColor);
    
    bindPropertyRow((TextView)holder.findView(R.id.name1_textview), (TextView)holder.findView(R.id.value1_textview), propertyPair.first);
    bindPropertyRow((TextView)holder.findView(R.id.name2_textview), (TextView)holder.findView(R.id.value2_textview), propertyPair.second);
  }
  
  public final void bindPropertyRow(TextView nameTextView, TextView valueTextView, QuoteField field)
  {
    
    String propertyName = null, propertyValue = null;
    // Stays empty unless largeFont is on; then paired values such as low/high break onto a second
    // line after the slash, e.g. "1.20/\r\n1.35".
    String totalLineBreak = "";
    final String smallLineBreak = "\r\n";
    
    float titleFontSize = AppConfig.getInstance().getquoteTitlefontSize();
    float valueFontSizeSmall = AppConfig.getInstance().getquoteValuefontSize();
    
    // True only for US-exchange stocks while forcePriceStreamingV2 is on; it turns some fields
    // into "--" and makes blank values show as "--".
    boolean usingSnapShotStreamed = false;
    
    if(AppConfig.getInstance().forcePriceStreamingV2 && "US".equals(this.quote.getStock().getExchangeCode())){
    	usingSnapShotStreamed=true;
    }
    
    QuoteColors SCHEME = QuoteColors.DEFAULT;
    int titleColor = SCHEME.titleTextColor;
    int valueColor = SCHEME.valueColor;
    
    // Large mode scales both label and value by 1.2, so a 12sp title becomes 14.4sp, and gives the
    // value two lines to hold a broken pair.
    if (largeFont)
    {
    	totalLineBreak = smallLineBreak;
    	valueTextView.setLines(2);
    	nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize*1.2f);
    	valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueFontSizeSmall*1.2f);
    }
    else
    {
    	valueTextView.setLines(1);
    	nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
    	valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueFontSizeSmall);
    }
    
    if(quote != null && !StringUtils.isBlank(quote.getStock().getCode()))
    {
    	switch (field)
    	{
    	case Bid1Price_Vol:
    		propertyName = activity.getString(R.string.quote_property_name_bid1_price_vol);
      	// Shows the best bid price with the first-level bid volume in brackets; the value takes
      	// the bid color instead of the default value color.
      	propertyValue = PriceFormatter.formatPrice(quote.bidPrices[0]) + "(" + quote.bidVolumeAt(0) + ")";
      	valueColor = SCHEME.bidColor;
    	break;
    	case Ask1Price_Vol:
    		propertyName = activity.getString(R.string.quote_property_name_ask1_price_vol);
      	propertyValue = PriceFormatter.formatPrice(quote.askPrices[0]) + "(" + quote.askVolumeAt(0) + ")";
      	valueColor = SCHEME.askColor;
    	break;
    	case Low_High:
      	propertyName = activity.getString(R.string.quote_property_name_low_high);
      	propertyValue = PriceFormatter.formatPrice(quote.low) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.high);
      	break;
    	case Open_Close:
    		propertyName = activity.getString(R.string.quote_property_name_open_close);
      	propertyValue = PriceFormatter.formatPrice(quote.open) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.close);
      	break;
    	case Close_Open:
    		propertyName = activity.getString(R.string.quote_property_name_close_open);
      	propertyValue = PriceFormatter.formatPrice(quote.close) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.open);
      	break;
    	case Volume:
    		propertyName = activity.getString(R.string.quote_property_name_vol);
        
      	try{
      		// With V2 streaming the raw volume string is parsed and abbreviated, e.g. "1234567"
      		// becomes "1.23M"; any parse or formatting failure falls back to the raw string.
      		propertyValue = (quote.getVolume()!="" && AppConfig.getInstance().forcePriceStreamingV2) ? formatAbbreviated(Double.parseDouble(quote.getVolume() )) :  quote.getVolume();
      	}catch(Throwable ex){
      		propertyValue = quote.getVolume();
      	}
      	break;
    	case Turnover:
    		propertyName = activity.getString(R.string.quote_property_name_turnover);
      	try{
      		// Same parsing and fallback as Volume, applied to turnover.
      		propertyValue = (quote.getTurnover()!="" && AppConfig.getInstance().forcePriceStreamingV2) ? formatAbbreviated(Double.parseDouble(quote.getTurnover() )) :  quote.getTurnover();
      	}catch(Throwable ex){
      		propertyValue = quote.getTurnover();
      	}
      	break;
    	case MarketCap:
    		propertyName = activity.getString(R.string.quote_property_name_market_cap);
      	propertyValue = quote.getMarketCap();
      	// An empty market cap shows "N/A" only when isPhillip_logic() is true; otherwise the empty
      	// string passes through.
      	if (AppConfig.getInstance().isPhillip_logic()&&propertyValue.isEmpty())
      	{
      		propertyValue="N/A";
      	}
      	break;
    	case CCY:
    		propertyName = activity.getString(R.string.quote_property_name_ccy);
      	propertyValue = quote.getCCY();
      	break;
    	case Yield:
    		propertyName = activity.getString(R.string.quote_property_name_yield);
    		// Under V2 streaming yield is divided by nominal and shown as a percentage, e.g. yield
    		// 0.5 with nominal 10 gives "5.00%"; otherwise yield is printed as is with a percent
    		// sign.
    		if(AppConfig.getInstance().forcePriceStreamingV2)
    			propertyValue = String.format("%.2f%%", quote.yield/quote.nominal*100);
    		else
    			propertyValue = String.format("%.2f%%", quote.yield);
    		
        // Overrides the formatted yield: streamed US snapshots show "--" and a zero yield shows
        // "N/A".
        if (AppConfig.getInstance().isPhillip_logic()){
        	if (usingSnapShotStreamed)
        		propertyValue="--";
        	else if (quote.yield == 0)
        		propertyValue="N/A";
        }
        break;
    	case Month1Low_High:
      	propertyName = activity.getString(R.string.quote_property_name_month1_low_high);
      	propertyValue = PriceFormatter.formatPrice(quote.month1Low) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.month1High);
      	break;
    	case Week52Low_High:
      	propertyName = activity.getString(R.string.quote_property_name_week52_low_high);
      	propertyValue = PriceFormatter.formatPrice(quote.week52Low) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.week52High);
      	// A zero 52-week low replaces the whole low/high pair with "N/A", even when the high is
      	// known.
      	if (AppConfig.getInstance().isPhillip_logic())
      	{
      		if (quote.week52Low == 0)
          	{
          		propertyValue="N/A";
          	}
      	}
      	break;
    	case Spread:
    		propertyName = activity.getString(R.string.quote_property_name_spread);
      	propertyValue = PriceFormatter.formatPrice(quote.spreadUp) + "/" + totalLineBreak + PriceFormatter.formatPrice(quote.spreadDown);
      	break;
    	case P_E:
    		// Same rules as yield: "--" for streamed US snapshots, "N/A" for zero, otherwise two
    		// decimals.
    		if (AppConfig.getInstance().isPhillip_logic())
      	{
    			if (usingSnapShotStreamed)
    				propertyValue="--";
    			else if (quote.p_e ==0 )
    				propertyValue="N/A";
    			else
    				propertyValue = String.format("%.2f", quote.p_e);
      	}
      	else
      	{
      		propertyValue =String.format("%.2f", quote.p_e);
      	}
    		propertyName = activity.getString(R.string.quote_property_name_p_e);
      	break;
    	case Lot:
    		propertyName = activity.getString(R.string.quote_property_name_lot);
      	propertyValue = String.valueOf(quote.lot);
      	break;
    	case Bid1Price:
    		// Reuses the bid price/volume label; the value switches to the larger configured font
    		// size, scaled by 1.2 in large mode, overriding the sizes set above.
    		propertyName = activity.getString(R.string.quote_property_name_bid1_price_vol);	        
      	propertyValue = PriceFormatter.formatPrice(quote.bidPrices[0]);	        
      	valueColor = SCHEME.bidColor;
    		if (largeFont)
    		{
    			valueTextView.setLines(2);
    			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize()*1.2f);
    		}
    		else
    		{
    			valueTextView.setLines(1);
    			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize());
    		}
    		break;
    	case Ask1Price:
    		// Mirrors Bid1Price with the ask label, ask price and ask color.
    		propertyName = activity.getString(R.string.quote_property_name_ask1_price_vol);	      	        
      	propertyValue = PriceFormatter.formatPrice(quote.askPrices[0]);	        
      	valueColor = SCHEME.askColor;
    		if (largeFont)
    		{
    			valueTextView.setLines(2);
    			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize()*1.2f);
    		}
    		else
    		{
    			valueTextView.setLines(1);
    			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.getInstance().getquoteValueLargefontSize());
    		}
    		break;
    	case Month1Low:
    		propertyName = activity.getString(R.string.quote_property_name_month1_low);
      	propertyValue = PriceFormatter.formatPrice(quote.month1Low);
      	break;
    	case Month1High:
    		propertyName = activity.getString(R.string.quote_property_name_month1_high);
      	propertyValue = PriceFormatter.formatPrice(quote.month1High);
      	break;
    	case Week52Low:
    		propertyName = activity.getString(R.string.quote_property_name_week52_low);
      	propertyValue = PriceFormatter.formatPrice(quote.week52Low);
      	if (AppConfig.getInstance().isPhillip_logic())
      	{
      		if (quote.week52Low == 0)
          	{
          		propertyValue="N/A";
          	}
      	}
      	break;
    	case Week52High:
    		propertyName = activity.getString(R.string.quote_property_name_week52_high);
      	propertyValue = PriceFormatter.formatPrice(quote.week52High);
      	if (AppConfig.getInstance().isPhillip_logic())
      	{
      		if (quote.week52High == 0)
          	{
          		propertyValue="N/A";
          	}
      	}
      	break;
    	case I_V:
    		propertyName = activity.getString(R.string.quote_property_name_i_v);
    		propertyValue = PriceFormatter.formatRatio(quote.i_v);
    		break;
    	case E_Price:
    		propertyName = activity.getString(R.string.quote_property_name_e_price);
      	propertyValue = PriceFormatter.formatPrice(quote.e_price);
      	break;
    	case DaystoExp:
    		propertyName = activity.getString(R.string.quote_property_name_days_to_exp);
      	propertyValue = String.valueOf(quote.daysToExp);
      	break;
    	case EGRatio:
    		propertyName = activity.getString(R.string.quote_property_name_eg_ratio);
      	propertyValue = String.format("%.2f", quote.egRatio);
      	break;
      case CallPrice:
        propertyName = activity.getString(R.string.quote_property_name_call_price);
        propertyValue = PriceFormatter.formatPrice(quote.callPrice);
        break;
			// Unlisted fields render blank rather than leaving text from a recycled row.
			default:
				propertyName = "";
				propertyValue= "";
    	}

    	if(propertyName == null)
    		nameTextView.setText("");
    	else
    		nameTextView.setText(propertyName);

    	// Quotes flagged as local show "--" for every field.
    	if(quote.isQuoteLocal){        	
    		valueTextView.setText("--");
    	}else{
    		
    		// Without snapshot streaming the value is shown as computed; with it, a null or empty
    		// value is replaced by "--".
    		valueTextView.setText(!usingSnapShotStreamed || (propertyValue != null && !propertyValue.equals("")) ? propertyValue : "--");
    	}
    	nameTextView.setTextColor(titleColor);
    	valueTextView.setTextColor(valueColor);

      // Bold text is applied only when the app's package name matches this hard-coded one; other
      // builds keep the layout's typeface.
      if(activity.getPackageName().equals("com.example.partner.trade")) {
          nameTextView.setTypeface(null, Typeface.BOLD);
          valueTextView.setTypeface(null, Typeface.BOLD);
      }
    }
    else
    {
    	// A missing quote or stock code blanks both views so recycled rows don't keep old values.
    	nameTextView.setText("");
    	valueTextView.setText("");
    }
  }
  
  /**
   * Takes effect on the next bind, since no refresh is requested here.
   */
  public void setIsLargeFont(boolean largeFont)
  {
  	this.largeFont = largeFont;
  }
  
  public void setListItemHeight(int listItemHeight)
  {
    this.listItemHeight = listItemHeight;
    // Requests a rebind so existing rows pick up the new height.
    notifyDataSetChanged();
  }
  
  public QuotePropertyAdapter(List list)
  {
    super(list);
  }
  
  /**
   * Picks a suffix from the count of thousands groups: log10 is truncated and divided by 3, so
   * 1234567 gives 6, index 2, suffix 'M', and 1.234567 formatted as "1.23M". Values from 1 to 999
   * use index 0, whose suffix is a space, so 950 becomes "950 ".
   */
  public static String formatAbbreviated(double volume){
	    NumberFormat format = new DecimalFormat("#,###.##");
	    int value = (int)StrictMath.log10(volume);
	    int index = value / 3 ;
	    char[] suffixes = " KMB".toCharArray(); // Suffixes
	    char sifter = suffixes[index];
	    String suffix = sifter + "";
	    double vol = volume / Math.pow(10, index * 3 ); 
	    // The formatted number is HTML-escaped before the suffix is appended.
	    StringBuilder formattedValue = HtmlBuilder.escape(format.format(vol));
	    formattedValue.append(suffix);

	    return formattedValue.toString();
	}
  
  
}
