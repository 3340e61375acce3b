/*
 * Shows rows of title, price, quantity and bracketed volume from CNTradeTableModel entries, in a
 * "market" or "trade" mode fixed at construction. Each new row is sized so a fixed number of rows
 * fills the parent's height, and its original background and price text colors are saved in keyed
 * tags. Every bind first restores those saved looks, then colors the price by order type "B" or
 * "S", adds bid or ask borders in trade mode, and in market mode highlights positions 4 and 5.
 */
package app.trade.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.AppUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeTableModel;

import java.util.ArrayList;

public final class TradeTableAdapter extends BaseAdapter {
	
	public ArrayList dataObjects = null;
	/**
	 * Compared against "market" and "trade"; any other value gets five rows per screen and no
	 * borders or highlights.
	 */
	public final String mode;
	
	/**
	 * Set when a row is first inflated: 10 in market mode, 5 otherwise.
	 */
	public int rowsPerScreen = 0;
	  
	@Override
	public int getCount() {
		if (dataObjects == null) {
			return 0;
		}
		else {
			return dataObjects.size();
		}
	}

	public ArrayList<CNTradeTableModel> getDataObject() {
		return this.dataObjects;
	}

	public void setDataObject(ArrayList<CNTradeTableModel> dataObjects) {
		this.dataObjects = dataObjects;
	}
      
	@Override
	public final Object getItem(int position) {
		return this.dataObjects.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	public TradeTableAdapter(String mode) {
		super();
		this.mode = mode;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (dataObjects == null) {
			return null;
		} 
		else if (position >= dataObjects.size()) {
            return null;
        }
		else {
			CNTradeTableModel cellData = (CNTradeTableModel)dataObjects.get(position);
	    	View row = convertView; 
	    	TableCellViews holder = null;
	    	if (row == null) {
	    		row = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_table, parent, false);		
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				if (this.mode.equals("market")) {
					this.rowsPerScreen = 10;
				}
				else {
					this.rowsPerScreen = 5;
				}
				
				// Splits the parent's height evenly and subtracts 3 pixels, e.g. a 600px parent in
				// market mode gives 57px rows; the height is taken when the row is inflated.
				params.height = parent.getHeight()/this.rowsPerScreen - 3;
				row.setLayoutParams(params);			
	    		holder = new TableCellViews();				
	    		row.setTag(holder);
	    		
	    		holder.title = (TextView)row.findViewById(R.id.tableTitle);
	    		holder.stockNumber = (TextView)row.findViewById(R.id.stockNumber);
	    		holder.stockTotal = (TextView)row.findViewById(R.id.stockTotal);
	    		holder.stockRatio = (TextView)row.findViewById(R.id.stockRatio);
	    		// Saves the inflated row's default background and price colors under the title and
	    		// price view ids so recycled rows can be reset.
	    		row.setTag(R.id.tableTitle, row.getBackground());
	    		row.setTag(R.id.stockNumber, holder.stockNumber.getTextColors());
	    	}
	    	else {
	    		holder = (TableCellViews)row.getTag();
	    	}
	    	
	    	// Restoring first stops a row recycled from a buy, sell or highlighted position from
	    	// keeping that look.
	    	row.setBackgroundDrawable((Drawable)row.getTag(R.id.tableTitle));
	    	holder.stockNumber.setTextColor((ColorStateList)row.getTag(R.id.stockNumber));
	    	{
	    		
	    		if (cellData.getOrderType().equals("B")) {
	    			holder.stockNumber.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_buy_color));
	    			
	    			if (this.mode.equals("trade")) {
	    				row.setBackgroundResource(R.drawable.border_cn_bid);
	    			}
	    		}
	    		else if (cellData.getOrderType().equals("S")) {
	    			holder.stockNumber.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_sell_color));
	    			
	    			if (this.mode.equals("trade")) {
	    				row.setBackgroundResource(R.drawable.border_cn_ask);
	    			}
	    		}
	    		
	    		// Runs after the order-type styling, so at positions 4 and 5 the fixed background
	    		// and highlight price color replace it.
	    		if (this.mode.equals("market")) {
	    			// 卖5
	    			if (position == 4) {
	    				row.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_market_sell_bg_color));
	    				holder.stockNumber.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_highlight_color));
	    			}
	    			// 买1
	    			else if (position == 5) {
	    				row.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_market_buy_bg_color));
	    				holder.stockNumber.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_cell_trade_table_stock_price_highlight_color));
	    			}
	    		}
				
	    		holder.title.setText(cellData.getTitle());					
		        holder.stockNumber.setText(cellData.getStockPrice());
		        holder.stockTotal.setText(cellData.getStockQty());
		        // Volume is wrapped in brackets, e.g. "(12)".
		        holder.stockRatio.setText("(" + cellData.getStockVolumes() + ")");
		    }
	    	
	    	return row;
		}
	}
}
