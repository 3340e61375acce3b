/*
 * Binds watchlist entries to cell_cn_watchlist rows that show exchange and product code, name,
 * price, change and turnover, with a RowViewTag in each view's tag caching the text views. The
 * change cell's background shows direction, based on the sign prefix of the percent string. All
 * value texts copy the code text's colour, so text colour carries no direction. Turnover is scaled
 * to thousands, millions or billions and given a letter suffix.
 */
package app.trade.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.JsonResultChecker;
import app.settings.AppSettings;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNWatchlistEntryModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class CnWatchlistAdapter extends BaseAdapter {
    
    public ArrayList<CNWatchlistEntryModel> models = null;

    @Override
    public int getCount() {
        return ((models == null) ? 0 : models.size());
    }

    @Override
    public final Object getItem(int position) {
        // Expects a non-null list and an in-range position.
        return models.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	RowViewTag cellViews;
    	
    	if(models == null)
    		return null;
    	
    	if(position >= models.size())
    		return null;
    	
    	CNWatchlistEntryModel model = models.get(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.cell_cn_watchlist, parent, false);
            
            cellViews = new RowViewTag();
            convertView.setTag(cellViews);

            cellViews.nameText = (TextView) convertView.findViewById(R.id.productName);
            cellViews.codeText = (TextView) convertView.findViewById(R.id.productCode);
            cellViews.priceText = (TextView) convertView.findViewById(R.id.productPrice);
            cellViews.changeText = (TextView) convertView.findViewById(R.id.changeInPercent);
            cellViews.volumeText = (TextView) convertView.findViewById(R.id.productVolume);
        }
        else {
        	cellViews = (RowViewTag) convertView.getTag();
        }

        // index 1 is the falling colour, index 0 the rising colour
        int barColor = Color.TRANSPARENT;
		// "--" must be tested before "-", since it also starts with "-". The exact string "+0" is
		// gray, other "+" values take the rising colour, and any other prefix leaves the bar
		// transparent.
		if (model.getChangeInPercent().startsWith("--")) {
			// no change available: keep transparent
		} else if (model.getChangeInPercent().startsWith("-")) {
			barColor = AppSettings.instance.getRiseFallColours(
                    ExtendedApplication.topActivity)[1];
		} else if (model.getChangeInPercent().startsWith("+")) {
			if (model.getChangeInPercent().equals("+0")) {
				barColor = Color.GRAY;
			} else {
				barColor = AppSettings.instance.getRiseFallColours(
                        ExtendedApplication.topActivity)[0];
			}
		}
        cellViews.changeText.setBackgroundColor(barColor);
        
        cellViews.codeText.setText(model.getExchangeCode() + " - " + model.getProductCode());
        cellViews.nameText.setText(model.getProductName());
        cellViews.priceText.setText(model.getProductPrice());
        cellViews.changeText.setTextColor(cellViews.codeText.getCurrentTextColor());
        cellViews.priceText.setTextColor(cellViews.codeText.getCurrentTextColor());
        cellViews.volumeText.setTextColor(cellViews.codeText.getCurrentTextColor());

        JsonResultChecker.printJson(model);
        // A value of "--" shows as is. Otherwise value and percent go on two lines, so "1.20" and
        // "+2.5" show "1.20" above "(+2.5%)".
        if(model.getChangeInValue().equals("--")){
            cellViews.changeText.setText("--");
        }else{
            cellViews.changeText.setText(model.getChangeInValue() + "\n" + "(" +model.getChangeInPercent() + "%)");
        }
        cellViews.priceText.setTextColor(cellViews.codeText.getCurrentTextColor());
        cellViews.volumeText.setTextColor(cellViews.codeText.getCurrentTextColor());
        cellViews.changeText.setTextColor(cellViews.codeText.getCurrentTextColor());
        if(model.getProduct_turnover()!=null){
        	try{
            	double num = Double.parseDouble(model.getProduct_turnover());
        		DecimalFormat df = new DecimalFormat("#,###.##");
                // digitGroups is the integer part of log10 divided by 3, clamped to 0..3, and it
                // picks both the divisor and the suffix from " KMB". For 1234567, log10 is 6.09
                // and 6/3 gives 2, so the value shows as 1.23 with suffix M. Below 1000 the suffix
                // is a space, and 0, whose log is negative infinity, is lifted to 0 by the clamp.
                int digitGroups = Math.max(0, Math.min(3, (int) StrictMath.log10(num) / 3));
            	cellViews.volumeText.setText(df.format(num / Math.pow(10.0, (3 * digitGroups)))+ " KMB".charAt(digitGroups));
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }
    	if(model.getChangeInValue().equals("--")){
            cellViews.changeText.setText("--");
        }else{
            cellViews.changeText.setText(model.getChangeInValue() + "\n" + "(" +model.getChangeInPercent() + "%)");
        }
        return convertView;
    }

    public ArrayList<CNWatchlistEntryModel> getDataObject() {
        return models;
    }

    /**
     * Replaces the list; getDataObject returns this same reference.
     */
    public void setDataObject(ArrayList<CNWatchlistEntryModel> models) {
    	this.models = models;
    }
}
