/*
 * Draws the same rows as WatchlistAdapter but alternates backgrounds, even positions using table
 * colour 1 and odd ones table colour 2. The color is set after the parent binds the row, so it
 * replaces any background the parent applied.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class StripedTradeTableAdapter extends WatchlistAdapter {
	
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
  	View view = super.getView(position, convertView, parent);
  	if (position%2 == 0) {
        view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
  		} 
  	else {
        view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
  		}
  	return view;
  }
}
