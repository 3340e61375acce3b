/*
 * Binds watchlist entries to rows showing code, name, volume or turnover, price and change, plus a
 * delete button and a drag handle. Each inflated row keeps a RowViewTag in its tag. Every bind
 * stores the model there, tags the delete button with the model and position, and fills texts and
 * colours inside one try block. It then attaches fresh click listeners and applies the editing
 * mode. setEditing switches the mode and makes the list rebind its visible rows.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.settings.ThemeManager;
import app.settings.ViewInflaterHolder;
import app.ui.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

@SuppressWarnings("javadoc")
public class WatchlistAdapter extends BaseAdapter {

	/**
	 * Raw list that getView treats as WatchlistEntryModel elements, so every element must be one.
	 */
	public ArrayList dataObjects = null;
	
	/**
	 * Zero or less selects cell_watchlist.
	 */
	public int cellLayoutResId = 0;
	
	/**
	 * When true, rows show the drag handle, and both the row and the delete button stop taking
	 * taps.
	 */
	public boolean editing;
	
	/**
	 * Set by both setCallback and setListActionInterface.
	 */
	public ListActionListener callback;



	/**
	 * {@inheritDoc}
	 */
	public int getCount() {
		return (dataObjects == null) ? 0 : dataObjects.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object getItem(int position) {
		// Expects non-null data and an in-range position.
		return dataObjects.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Objects.toString(dataObjects);
		ArrayList<WatchlistEntryModel> models = dataObjects;
		
		if (models == null) {
			return null;
		}

		if (position >= models.size()) {
			return null;
		}

        RowViewTag cellViews;

        if (convertView == null)
        {
        	if (cellLayoutResId > 0)
        	{
        		convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater()
    		    	.inflate(cellLayoutResId, parent, false);
        	}
        	else
        	{
	            convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater()
	            	.inflate(R.layout.cell_watchlist, parent, false);
        	}
            
            cellViews = new RowViewTag();
            cellViews.listIdx = 0;
            
            convertView.setTag(cellViews);

            cellViews.deleteButton = (ImageButton) convertView.findViewById(R.id.cellDeleteButton);
            cellViews.codeText = (TextView) convertView.findViewById(R.id.cellTextView1_1);
            cellViews.nameText = (TextView) convertView.findViewById(R.id.cellTextView2_1);
            cellViews.volumeText = (TextView) convertView.findViewById(R.id.cellTextView1_mid);
            cellViews.priceText = (TextView) convertView.findViewById(R.id.cellTextView1_2);
            cellViews.changeText = (TextView) convertView.findViewById(R.id.cellTextView2_2);
            cellViews.dragHandle = (ImageView) convertView.findViewById(R.id.dragHandleButton);

            // listIdx records the position the row was first inflated for and is not updated when
            // the view is reused.
            cellViews.listIdx = position;
        } else {
        	cellViews = (RowViewTag) convertView.getTag();
        }
        Objects.toString(dataObjects.get(position));
        Objects.toString(cellViews);
        
        WatchlistEntryModel model = models.get(position);
        cellViews.model = model;
        cellViews.reset();
        // The button's tags are rewritten on each bind, because a recycled button would otherwise
        // still carry the previous row's model and index.
        cellViews.deleteButton.setTag(R.id.tag_cell_model, model);
        cellViews.deleteButton.setTag(R.id.tag_cell_index, new Integer(position));
        
        // display model
        try {
        	cellViews.reset();

            cellViews.codeText.setText(cellViews.model.exchange_code + " "
                    + cellViews.model.product_code);
            
            if (!ExtendedApplication.loggedIn)
            	cellViews.nameText.setText(cellViews.model.product_name);
            else
            	cellViews.nameText.setText(cellViews.model.product_name);
            
            // Turnover replaces volume only in debug mode with securities mode on. Every other
            // case shows the volume, or an empty value when it is null.
            if (ExtendedApplication.debugMode) {
            	if(TradeSession.instance.getUserSetting().isSecuritiesMode()){
            		
            		if (cellViews.model.turnover != null){
            			String text = ExtendedApplication.appContext.getString(R.string.watchlist_turn_cell_text);
            			
            			try{
            				String turnover = cellViews.model.turnover;
            				String formatted;
            				if (turnover == null) {
            					formatted = "";
            				} else {
            					double num = Double.parseDouble(turnover);
            					NumberFormat df = new DecimalFormat("#,###.##");
            					// digitGroups is the integer part of log10 divided by 3 and
            					// indexes " KMB". For 45600000, log10 is 7.66 and 7/3 gives 2, so
            					// it shows as 45.6 with suffix M. An index outside 0..3, as from 0
            					// or 10^12 and up, or text that does not parse, throws here, and
            					// the catch shows the raw turnover string.
            					int digitGroups = (int) StrictMath.log10(num) / 3;
            					formatted = df.format(num / Math.pow(10.0, digitGroups * 3)) + " KMB".charAt(digitGroups);
            				}
            				cellViews.volumeText.setText(text + " " + formatted);
            			}catch(Throwable e){
            				String turnover = cellViews.model.turnover;
            				cellViews.volumeText.setText(text + " " + (turnover != null ? turnover : ""));
            			}
            		}
            	}else{
            		String text = ExtendedApplication.appContext.getString(R.string.watchlist_vol_cell_text);
                    if (cellViews.model.volume == null)
                   	 cellViews.volumeText.setText(text + " " + "");
                   else
                   	 cellViews.volumeText.setText(text + " " + cellViews.model.volume);
            	}
            } else {
            	String text = ExtendedApplication.appContext.getString(R.string.watchlist_vol_cell_text);
               if (cellViews.model.volume == null)
              	 cellViews.volumeText.setText(text + " " + "");
              else
              	 cellViews.volumeText.setText(text + " " + cellViews.model.volume);

            }
            
            cellViews.priceText.setText(cellViews.model.nominal);
            if(cellViews.model.changesInValueStr != null)
			{
				// "+0" is rewritten to "0" in the model itself, so the change shows without a
				// sign. changesInPercentStr must be non-null whenever changesInValueStr is.
				if (cellViews.model.changesInValueStr.equals("+0")) {
					cellViews.model.changesInValueStr = "0";
				}
				if (cellViews.model.changesInPercentStr.equals("+0")) {
					cellViews.model.changesInPercentStr = "0";
				}
				// A missing or "0" previous close shows "--". Otherwise "+1.5" and "+2.3" show as
				// "+1.5(+2.3%)".
				if(cellViews.model.prev_close==null || cellViews.model.prev_close.equals("0")){
					cellViews.changeText.setText("--");
				}
				else
				{
					cellViews.changeText.setText(cellViews.model.changesInValueStr + "("
							+ cellViews.model.changesInPercentStr + "%)");
				}
			}
            
            double volchgpct = cellViews.model.changesInValue;
            
            int volit = 0;
            ThemeManager theme = ThemeManager.instance;
            // The 1e-12 margin treats values within rounding noise of zero as unchanged, and those
            // keep the name text's colour. For example, 0.05 takes the up colour and -0.05 the
            // down colour.
            if(volchgpct > 1e-12) {
            	volit = theme.getUpTextColour();
            } else if(volchgpct < -1e-12) {
            	volit = theme.getDownTextColour();
            } else {
            	volit = cellViews.nameText.getCurrentTextColor();
            }
            cellViews.priceText.setTextColor(volit);
            // The change text takes the up or down colour only when a previous close exists, in
            // step with the "--" case above.
            if(cellViews.model.prev_close==null || cellViews.model.prev_close.equals("0")){
                cellViews.changeText.setTextColor(cellViews.nameText.getCurrentTextColor());
            }
            else
            {
            	cellViews.changeText.setTextColor(volit);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // Setup Delete Button
        cellViews.deleteButton.setOnClickListener(new RowClickListener(this, 0));
        // Listeners are created anew on every bind, with code 0 for the delete button and 1 for
        // the whole row.
        convertView.setOnClickListener(new RowClickListener(this, 1));
        
        if (editing) {
        	cellViews.dragHandle.setVisibility(View.VISIBLE);
        	cellViews.deleteButton.setVisibility(View.INVISIBLE);
        	cellViews.deleteButton.setClickable(false);
        	convertView.setClickable(false);
        } else {
        	cellViews.dragHandle.setVisibility(View.INVISIBLE);
        	cellViews.deleteButton.setVisibility(View.VISIBLE);
        	cellViews.deleteButton.setClickable(true);
        	convertView.setClickable(true);
        }
        
        
        return convertView;
	}

	public ArrayList<WatchlistEntryModel> getDataObject() {
		return dataObjects;
	}

	@SuppressWarnings("unchecked")
	public void setDataObject(ArrayList<WatchlistEntryModel> dataObjects) {
		this.dataObjects = dataObjects;
	}
	
    public void setListActionInterface(ListActionListener callback) {
        this.callback = callback;
    }
	
	public void setCallback(final ListActionListener callback)
	{
		this.callback = callback;
	}
	
	public void setCellLayoutResourceId(final int layoutResId)
	{
		this.cellLayoutResId = layoutResId;
	}
	
	public void setEditing(final boolean editing)
	{
		try
		{
			this.editing = editing;
			// notifyDataSetChanged makes the list call getView again for its visible rows, which
			// applies the new mode; an exception here is only logged.
			this.notifyDataSetChanged();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
