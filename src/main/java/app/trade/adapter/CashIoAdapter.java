/*
 * Base adapter for cash in/out rows that leaves the per-row holder to subclasses through
 * createHolder. getView inflates a cell once, lets the new holder look up its views, and stores
 * the holder as the view's tag. Every later bind sets the holder's item, clears it with reset and
 * fills it with bind, in that order. Rows alternate two background colours, which theme attributes
 * replace while the user is logged in.
 */
package app.trade.adapter;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.settings.ViewInflaterHolder;
import app.ui.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public abstract class CashIoAdapter
extends BaseAdapter {

	public int layoutResId;
	/**
	 * Raw list of row items, each handed to the holder as is, so the element type must match what
	 * the subclass's bind expects.
	 */
	public ArrayList items;

	@Override
	public int getCount() {
		return ((items == null) ? 0 : items.size());
	}

	public abstract TradeRowHolder createHolder();
	
	@Override
	public final Object getItem(int position) {
		// Expects a non-null list and an in-range position, since nothing guards the get call.
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TradeRowHolder cellViews;

		if (items == null) {
			return null;
		}

		if (position >= items.size()) {
			return null;
		}

		if (convertView == null) {
			// A positive resource id from setCellLayoutResourceId wins; zero or less falls back to
			// cell_cashio.
			if (layoutResId > 0) {
				convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(layoutResId, parent, false);
			} else {
				convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(R.layout.cell_cashio, parent, false);
			}
					
			// replaces the layout inflated above
			if (ExtendedApplication.loggedIn){
				// The layout is chosen only when a row is first inflated, so a recycled view keeps
				// the layout it was built with even if the login state has changed since.
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
	            convertView = inflater.inflate(R.layout.cell_cn_cashio, parent, false);
			}

			cellViews = createHolder();
			convertView.setTag(cellViews);
			cellViews.bindViews(convertView, position);
		} else {
			cellViews = (TradeRowHolder) convertView.getTag();
		}

		cellViews.item = items.get(position);

		// Clearing before bind keeps text from this view's previous row from showing when bind
		// leaves a field unset.
		cellViews.reset();
		cellViews.bind();

		if ((position % 2) == 0) {
			convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
			if (ExtendedApplication.loggedIn){
				// The attribute is resolved against the top activity's theme. getColor falls back
				// to 0, which is transparent, and the array is recycled in finally even if reading
				// it throws.
				TypedArray color = ExtendedApplication.topActivity.obtainStyledAttributes(null, new int[] { R.attr.cn_fundio_hightlight_bg_color });
		        try {
		            convertView.setBackgroundColor(color.getColor(0, 0));
		        } finally {
		            color.recycle();
		        }
			}	
		} else {
			convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
			if (ExtendedApplication.loggedIn){
				TypedArray color = ExtendedApplication.topActivity.obtainStyledAttributes(null, new int[] { R.attr.cn_fundio_background_color });
		        try {
		            convertView.setBackgroundColor(color.getColor(0, 0));
		        } finally {
		            color.recycle();
		        }
			}	
		}

		return convertView;
	}

	public void setCallback(final ListActionListener callback) {
    }

    public void setListActionInterface(ListActionListener callback) {
    }
	
	public void setCellLayoutResourceId(final int layoutResId) {
		this.layoutResId = layoutResId;
	}

	public void setDataObject(final ArrayList<Object> items2) {
		this.items = items2;
	}

}
