package app.trade.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.click.GenericClickListener;
import app.settings.AppSettings;
import app.ui.ListActionListener;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNEditWatchlistEntryModel;

import java.util.ArrayList;

public final class CnEditWatchlistAdapter extends BaseAdapter
{
    public ArrayList <CNEditWatchlistEntryModel> dataList;

    public CnEditWatchlistAdapter ( )
    {
        super ( );
    }

    public SparseBooleanArray selectedIds;

    public SparseBooleanArray getSelectedIds ( )
    {
        return selectedIds;
    }

    public boolean selectAll;

    public void setCallback ( ListActionListener callback )
    {
        /* empty */
    }

    @Override
    public final View getView ( final int position, View v, ViewGroup parent )
    {
        if ( dataList == null )
        {
            return null;
        }

        if ( position >= dataList.size ( ) )
        {
            return null;

        }

        final CNEditWatchlistEntryModel d =
                dataList.get ( position );

        final WatchlistRowHolder h;

        if ( v == null )
        {
            v =
                    LayoutInflater.from ( parent.getContext ( ) ).inflate (
                            R.layout.cell_cn_edit_watchlist, parent, false );

            h = new WatchlistRowHolder ( );

            h.position = 0;
            v.setTag ( h );

            h.productNameView = ( TextView ) v.findViewById ( R.id.productName );
            h.productCodeView = ( TextView ) v.findViewById ( R.id.productCode );
            h.checkBox = ( CheckBox ) v.findViewById ( R.id.checkBoxButton );
            h.stickyImage = ( ImageView ) v.findViewById ( R.id.stickyImage );

            h.position = position;
        }
        else
        {
            h = ( WatchlistRowHolder ) v.getTag ( );
        }

        // set as new
        h.model = d;
        // a recycled row shows another position now
        h.position = position;

        final CNEditWatchlistEntryModel m = d;

        h.productNameView.setText ( "" );
        h.productCodeView.setText ( "" );

        h.stickyImage.setTag ( R.id.tag_cell_model, m );
        h.stickyImage.setTag ( R.id.tag_cell_index, new Integer ( position ) );
        h.checkBox.setTag ( R.id.tag_cell_model, m );
        h.checkBox.setTag ( R.id.tag_cell_index, new Integer ( position ) );

        if ( AppSettings.instance.getThemeSetting ( ) == 100 )
        {
            h.stickyImage.setImageResource ( R.drawable.sticky );
            h.checkBox.setButtonDrawable ( R.drawable.check_box_style );
        }
        else
        {
            h.stickyImage.setImageResource ( R.drawable.sticky_black );
            h.checkBox.setButtonDrawable ( R.drawable.check_box_black_style );
        }

        h.productNameView.setText ( h.model.getProductName ( ) );

        h.productCodeView.setText (
            h.model.getExchange_code ( ) + " - " + h.model.getProductCode ( ) );
        h.stickyImage.setOnClickListener ( new GenericClickListener ( this, 9 ) );

        if ( selectAll == true )
        {
            h.checkBox.setChecked ( true );
        }
        else
        {
            h.checkBox.setOnCheckedChangeListener ( null );
            h.checkBox.setChecked ( selectedIds != null && selectedIds.get ( position ) );
        }

        h.checkBox.setOnCheckedChangeListener(new WatchlistCheckListener(this,h));

        return v;
    }

    @Override
    public final long getItemId ( int position )
    {
        return position;
    }

    @Override
    public final Object getItem ( int position )
    {
        return dataList.get ( position );
    }

    @Override
    public int getCount ( )
    {
        if ( dataList == null )
        {
            return 0;
        }

        return dataList.size ( );
    }

    public ArrayList <CNEditWatchlistEntryModel> getDataObject ( )
    {
        return dataList;
    }

    public void setDataObject ( ArrayList <CNEditWatchlistEntryModel> data )
    {
        this.dataList = data;
    }
}
