/*
 * Adds colour to rows built by KeyValueListAdapter: a title equal to the ws enquiry string is
 * shown white on the ask colour, and one equal to the wb string white on the bid colour.
 */
package app.trade.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class OrderHistoryAdapter extends KeyValueListAdapter
{
    @Override
    public final View getView ( int position, View convertView, ViewGroup parent )
    {
        convertView = super.getView(position, convertView, parent);
        // highlight the rows titled with the ws / wb enquiry titles
        TextView titleTextView = ( TextView ) convertView.findViewById ( R.id.titleTextView );
        // This is cleared first on every call because convertView may be a recycled row that was
        // highlighted before. Titles that match neither string keep this transparent background.
        titleTextView.setBackgroundColor ( parent.getContext ( ).getResources ( ).getColor ( R.color.transparent_colour ) );
        if ( titleTextView.getText ( ).equals ( parent.getContext ( ).getString ( R.string.orderhistory_enquiry_title_ws ) ) )
        {
            titleTextView.setTextColor ( Color.WHITE );
            titleTextView.setBackgroundColor ( ExtendedApplication.instance.getColor ( R.color.askColor ) );
        }
        if ( titleTextView.getText ( ).equals ( parent.getContext ( ).getString ( R.string.orderhistory_enquiry_title_wb ) ) )
        {
            titleTextView.setTextColor ( Color.WHITE );
            titleTextView.setBackgroundColor ( ExtendedApplication.instance.getColor ( R.color.bidColor ) );
        }

        return convertView;
    }
}
