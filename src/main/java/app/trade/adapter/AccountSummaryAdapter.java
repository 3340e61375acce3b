/*
 * Lists account summary rows, each a title and a value from an AccountSummaryEntry, in a
 * cell_account_summary view that the list may reuse. getView reads the title back from its view
 * and compares it with string resources from the top activity to choose the row's extras. The
 * currency row gets an image and an equivalent suffix on its value. A total cash row that has a
 * cash list gets an image, a posted UiTask over that list, and a click listener that toggles the
 * bottom panel. The bottom panel is hidden on every bind, so a recycled row starts collapsed.
 */
package app.trade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ViewInflaterHolder;
import summary.AccountSummaryEntry;
import app.ui.dispatch.UiTask;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

public final class AccountSummaryAdapter extends BaseAdapter {

    /**
     * Rows to show. getCount treats null as empty, and getView returns no view for it.
     */
    public ArrayList<AccountSummaryEntry> summaries = null;

    public AccountSummaryAdapter() {
        summaries = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return ((summaries == null) ? 0 : summaries.size());
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (summaries == null) {
            return null;
        }

        // A position at or past the end yields no view instead of throwing.
        if (position >= summaries.size()) {
            return null;
        }

        if (convertView == null) {
            convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(
                    R.layout.cell_account_summary, parent, false);
        }
        
        
        // widget views defined inside xml cell_account_summary
        LinearLayout topLayout = (LinearLayout)convertView.findViewById(R.id.cellTopLayout);
        TextView valueView = (TextView) convertView.findViewById(R.id.cellValueTextView);
        TextView titleView = (TextView) convertView.findViewById(R.id.cellTitleTextView);
        ImageView imgView = (ImageView) convertView.findViewById(R.id.cellValueImageView);
        ViewGroup parentLayout = (ViewGroup) convertView.findViewById(R.id.cellTopLayout);
        View bottomLayout = convertView.findViewById(R.id.cellBottomLayout);
        LinearLayout topLayout1 = (LinearLayout) convertView.findViewById(R.id.cellTopLayout);

		AccountSummaryEntry summary = summaries.get(position);
        
        String title = summary.title;
        String value = summary.value;
        final ArrayList cashElements = summary.cashes;
        
        titleView.setText(title);
        valueView.setText(value);
        
        final Context context = ExtendedApplication.appContext;

        // The image shows for the currency row, or for a total cash row only when it has a cash
        // list. The GONE branch matters because a recycled view may still show the image from an
        // earlier row.
        if (titleView.getText().toString().equals(ExtendedApplication.topActivity.getString(R.string.accountsummary_currency))
        		|| (titleView.getText().toString().contains(ExtendedApplication.topActivity.getString(R.string.accountsummary_total_cash)) && cashElements !=null)) {
        	imgView.setVisibility(View.VISIBLE);
    	} else {
    		imgView.setVisibility(View.GONE);
    	}
        
		        // The suffix does not pile up on reused views, because the value text was reset
		        // from the entry just above.
		        if (titleView.getText().toString().equals(ExtendedApplication.topActivity.getString(R.string.accountsummary_currency))){
		        	String temp = valueView.getText().toString();
		            valueView.setText(temp + ExtendedApplication.topActivity.getString(R.string.accountsummary_eqv));
		    	}
        
		        bottomLayout.setVisibility(View.GONE);
            // Only total cash rows post the UiTask, which View.post queues to run later on the UI
            // thread with this cell and its cash list. The toggle listener is attached even when
            // the list is null.
            if (imgView != null && titleView.getText().toString().contains(ExtendedApplication.topActivity.getString(R.string.accountsummary_total_cash))) {
			    if(cashElements!=null&&topLayout1!=null) 
                {
                topLayout1.post(new UiTask(convertView, cashElements, 21, false));
                }
            	imgView.setOnClickListener(new CashPanelToggleListener(parentLayout,bottomLayout, imgView, context));
            }
			
        
        return convertView;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged. A null list throws, since size() is
     * read right away.
     */
    public void setDataObject(ArrayList<AccountSummaryEntry> summaries) {
        this.summaries = summaries;
        final int length  = summaries.size();
    }
}
