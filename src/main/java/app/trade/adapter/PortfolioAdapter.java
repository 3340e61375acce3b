/*
 * Backs a list of portfolio positions, each row showing product, quantity, price with day change,
 * average cost, profit/loss and covered quantity. Two lists are held: getCount and getItem prefer
 * portfolioItems when it has entries and otherwise use phillipItems, while getView and getProduct
 * read only portfolioItems. Rows are recycled through a PortfolioCellHolder kept as the view tag,
 * and colors come from ThemeManager according to the sign of the price change and of P/L. Callers
 * swap the lists with the setDataObject methods, which do not call notifyDataSetChanged.
 */
package app.trade.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ThemeManager;
import app.settings.ViewInflaterHolder;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.portfolio_phillip_response_product_pos;
import hk.com.lanberel.xml.model.portfolio_response_product;
import numbers.NumberFormatter;
import strings.StringConcat;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PortfolioAdapter extends BaseAdapter {
	
	/**
	 * Filled by setDataObject with portfolio_response_product entries; getView casts each one to
	 * that type.
	 */
	public ArrayList portfolioItems = null;
	/**
	 * Holds portfolio_phillip_response_product_pos entries; counted and returned by getItem only
	 * when portfolioItems is empty.
	 */
	public ArrayList phillipItems = null;
	
	@Override
	public int getCount() {
		// When both lists are null there is nothing to show; otherwise the count follows
		// portfolioItems if it has entries, else the other list.
		if (this.portfolioItems == null && this.phillipItems == null) {
			return 0;
		} 
		else {
			int portfList = this.portfolioItems.size();			
		    int philipList = this.phillipItems.size();
		    if (portfList > 0) {
                return this.portfolioItems.size();
		    }
		    else {
		        return this.phillipItems.size(); 
		    }
		}
	}
      
    /**
     * Returns null for a null or empty portfolio list and for any failure such as an out-of-range
     * position.
     */
    public final portfolio_response_product getProduct(int position) {
        try {
            if (this.portfolioItems != null && this.portfolioItems.size() > 0) {
                return (portfolio_response_product)this.portfolioItems.get(position);
            }
            else {
                return null;	                
            }
        }
        catch (Throwable tx) {
            return null;
        }
    }

	@Override
	public final Object getItem(int position) {
	    // Any failure, including an out-of-range index, yields null instead of throwing.
	    try {
	        if (this.portfolioItems != null && this.portfolioItems.size() > 0) {
	            return this.portfolioItems.get(position);
	        } 
	        else {
	            return this.phillipItems.get(position);
	        }
	    } 
	    catch (Throwable tx) {
	        return null;
	    }
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
    public PortfolioAdapter() {
        super();
        // Starts both lists empty so the count is zero before data arrives.
        this.portfolioItems = new ArrayList();
        this.phillipItems = new ArrayList();
    }
	
	/**
	 * Does nothing; strings are read through ExtendedApplication.topActivity instead.
	 */
	public void setActivityContext(Activity activity) {
	}

	public void setDataObject(ArrayList<portfolio_response_product> dataObjects) {
		this.portfolioItems = dataObjects;
	}
	
	public void setDataObject_philllip(ArrayList<portfolio_phillip_response_product_pos> phillip_dataObjects) {
	    this.phillipItems = phillip_dataObjects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions beyond portfolioItems get no view.
		if (portfolioItems == null) {
			return null;
		} 
		else if (position >= portfolioItems.size()) {
            return null;
        }
		else {			
			PortfolioCellHolder data = null;				
			View row = convertView;
			// New rows are inflated once and their child views cached in the holder; recycled rows
			// reuse the holder stored in the tag.
			if (row == null) {
	    		LayoutInflater inflater = ViewInflaterHolder.INSTANCE.getLayoutInflater();
	    		row = inflater.inflate(R.layout.cell_account_portfolio, parent, false);

				data = new PortfolioCellHolder();				
				row.setTag(data);
				data.productName = (TextView)row.findViewById(R.id.cellTextView1_1);
				data.qtyText = (TextView)row.findViewById(R.id.cellTextView1_2);
				data.priceText = (TextView)row.findViewById(R.id.cellTextView1_3);
				data.changeText = (TextView)row.findViewById(R.id.cellTextView1_4);
				data.avgCostText = (TextView)row.findViewById(R.id.cellTextView2_1);
				data.plText = (TextView)row.findViewById(R.id.cellTextView2_2);
				data.coveredQtyText = (TextView)row.findViewById(R.id.cellTextView_covered_qty);
				data.upDownImage = (ImageView)row.findViewById(R.id.upDownImageView);
				data.bottomRightLayout = (LinearLayout)row.findViewById(R.id.cellBottomRightLayout);
			}	    		
			else {
				data = (PortfolioCellHolder)row.getTag();
			}
			 
			data.product = (portfolio_response_product) portfolioItems.get(position);          
			// Clears every text field first so a recycled row never shows the previous product's
			// values.
			data.productName.setText("");
			data.avgCostText.setText("");
			data.plText.setText("");
			data.qtyText.setText("");
			data.priceText.setText("");
			data.changeText.setText("");
			data.coveredQtyText.setText("");
            
			String productCode = StringConcat.concatAll(data.product.exchange_code, " - ", data.product.product_code, " - ", 
	      		data.product.product_name);
			
			// quantity
			String qtyText = StringConcat.concat(ExtendedApplication.topActivity.getString(R.string.accountportfolio_qty_cell_text),
				 " ", NumberFormatter.formatNumber(data.product.qty));
			
			String priceText = "";
			priceText += NumberFormatter.formatNumber(data.product.price);

//change text			
			double change = 0;
			double percentage = 0;
			String changeText;
			// Change is price minus previous close and percentage is change over previous close,
			// e.g. price 10.5 and close 10 give 0.5 and 5; a parse failure resets change to 0.
			try{
				// change percent
				change = Double.parseDouble(data.product.price) - Double.parseDouble(data.product.prev_close);// prevclose
				percentage = change / Double.parseDouble(data.product.prev_close) * 100;
			}catch(Exception ex){
				change = 0;
			}
		     
			// Only a positive change gets explicit plus signs on both the amount and the
			// percentage; negatives carry their own minus.
			if (change > 0.0)
			{
				changeText = "+" + NumberFormatter.formatNumber(change + "") + "(+" + NumberFormatter.formatPercent(percentage + "") + "%)";
			}
			else
			{
				changeText = NumberFormatter.formatNumber(change + "") + "(" + NumberFormatter.formatPercent(percentage + "") + "%)";
			}
			
			int theme_changeColor = data.productName.getCurrentTextColor();
			ThemeManager themeManager = ThemeManager.instance;
			// A tiny tolerance keeps floating-point noise around zero on the row's default name
			// color.
			if (change > 0.000000000001) {
	      // 上涨
				theme_changeColor = themeManager.getUpTextColour();
			} 
			else if (change < -0.000000000001) {
	      // 下跌
				theme_changeColor = themeManager.getDownTextColour();
			} 
			else {
		      // 不变
			}
			data.priceText.setTextColor(theme_changeColor);
			data.changeText.setTextColor(theme_changeColor);
		
//avg cost			
			String avgCostLabel = ExtendedApplication.topActivity.getString(R.string.accountportfolio_avgcost_cell_text);
			double avgCost = Double.parseDouble(data.product.avg_cost);
			// integer format rounding down, created on first use
			if (NumberFormatter.integerFormat == null) {
				NumberFormatter.integerFormat = new DecimalFormat("#");
				NumberFormatter.integerFormat.setRoundingMode(RoundingMode.DOWN);
			}
			String avgCostText = StringConcat.concat(avgCostLabel, " ", 
					NumberFormatter.formatInteger(NumberFormatter.integerFormat.format(avgCost)));		

//P/L text	
			String plText = StringConcat.concatAll(ExtendedApplication.topActivity.getString(R.string.accountportfolio_landl_cell_text), 
					" ", NumberFormatter.formatNumber(data.product.pl), " ", data.product.ccy);
		
//covered qty cell text
			String coveredQtyText = StringConcat.concat(ExtendedApplication.topActivity.getString(R.string.accountportfolio_covered_qty_cell_text),
			" ", NumberFormatter.formatNumber(data.product.cover_qty));
			
//fill data
			data.productName.setText(productCode);
	        data.qtyText.setText(qtyText);
	        data.avgCostText.setText(avgCostText);
	        data.plText.setText(plText);
	        data.priceText.setText(priceText);
	        data.changeText.setText(changeText);
	        data.coveredQtyText.setText(coveredQtyText);
	        
			double pl = 0;
	        // An unparsable P/L stays 0 and is treated as unchanged.
	        try{
			    pl = Double.parseDouble(data.product.pl);
	        }catch(Exception ex){
		
	        }
			String plString = data.product.pl;
			// The sign of P/L picks an up or down arrow and tints the bottom-right area; zero
			// hides the arrow, keeping its space, and makes the area transparent.
			if (pl > 0.0)
			{
				data.upDownImage.setVisibility(View.VISIBLE);
	      data.upDownImage.setImageResource(R.drawable.up);
	      data.bottomRightLayout.setBackgroundColor(themeManager.getUpTextColour()); 	
			} 
			else if (pl < 0.0) {
				data.upDownImage.setVisibility(View.VISIBLE);
	      data.upDownImage.setImageResource(R.drawable.down);
	      data.bottomRightLayout.setBackgroundColor(themeManager.getDownTextColour());
			}
			else { 
				data.upDownImage.setVisibility(View.INVISIBLE);
	      data.bottomRightLayout.setBackgroundColor(ExtendedApplication.appContext.getResources().getColor(R.color.transparent_colour));
			}

            return row;
		}
	}
}
