/*
 * Feeds a list view with one row per CNTradeQueryEntrustModel in dataObject, which may be null and
 * then counts as an empty list. getView inflates cell_cn_trade_entrust only when no recycled view
 * is passed in and caches its eleven text lookups in a CNTradeEntrustViewHolder kept as the view's
 * tag. Each call then rewrites every text from the model. A single color, chosen from the buy/sell
 * tag name, tints all the texts and fills the tag view's background. The theme colors are read
 * through ExtendedApplication.topActivity, which must be set before rows are drawn.
 */
package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.format.NumberFormatter;
import app.settings.AppUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeQueryEntrustModel;

import java.util.ArrayList;

public final class CNTradeEntrustAdapter extends BaseAdapter {

    /**
     * Held by reference as passed to setDataObject; null is allowed and yields a count of zero.
     */
    public ArrayList<CNTradeQueryEntrustModel> dataObject = null;

    public CNTradeEntrustAdapter() {

    }

    public int getCount() {
        if(dataObject == null){
            return 0;
        }else{
            return dataObject.size();
        }
    }

    /**
     * Expects dataObject to be set and position to be below getCount; neither is checked here.
     */
    public Object getItem(int position) {
        return (Object)dataObject.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the row id, so an id follows the slot, not the order, when the
        // list changes.
        return position;
    }

    public ArrayList<CNTradeQueryEntrustModel> getDataObject(){
        return dataObject;
    }

    public void setDataObject(ArrayList<CNTradeQueryEntrustModel> aDataObject){
        dataObject = aDataObject;
    }

    /**
     * Returns null rather than a view when there is no list or the position is past its end, e.g.
     * position 3 in a list of size 3.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if(dataObject == null){
            return null;
        }

        if( position >= dataObject.size() ){
            return null;
        }

        CNTradeQueryEntrustModel data_model = dataObject.get( position );
        CNTradeEntrustViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_entrust, parent, false);

            holder = new CNTradeEntrustViewHolder();
            // Tagging the new view with its holder lets a later recycled convertView skip all
            // findViewById lookups.
            convertView.setTag(holder);

            holder.productName = (TextView)convertView.findViewById(R.id.productName);
            holder.productCode = (TextView)convertView.findViewById(R.id.productCode);
            holder.dealTime = (TextView)convertView.findViewById(R.id.dealTime);
            holder.entrustPrice = (TextView)convertView.findViewById(R.id.entrustPrice);
            holder.avgPrice = (TextView)convertView.findViewById(R.id.avgPrice);
            holder.entrustAmount = (TextView)convertView.findViewById(R.id.entrustAmount);
            holder.dealAmount = (TextView)convertView.findViewById(R.id.dealAmount);
            holder.entrustStatus1 = (TextView)convertView.findViewById(R.id.entrustStatus1);
            holder.entrustStatus2 = (TextView)convertView.findViewById(R.id.entrustStatus2);
            holder.tagImage = (TextView)convertView.findViewById(R.id.tagImage);
            holder.orderNumber = (TextView)convertView.findViewById(R.id.orderNumber);


        } else {
            holder = (CNTradeEntrustViewHolder)convertView.getTag();
        }

        // 0xFFFFFFFF is opaque white as an Android ARGB int and stays in force for any tag other
        // than "B" or "S". Those two pick the theme's buy or sell text color. getTag_name must not
        // return null.
        int order_color = 0xFFFFFFFF;
        if( data_model.getTag_name().equals("B") ){
            order_color = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_entrust_order_buy_text_color);
        }else if( data_model.getTag_name().equals("S") ){
            order_color = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_entrust_order_sell_text_color);
        }

        holder.productName.setText(  data_model.getProduct_name() );
        holder.dealTime.setText(  data_model.getDeal_time() );
        holder.entrustPrice.setText( data_model.getEntrust_price() );
        holder.avgPrice.setText( data_model.getAvg_price() );
        // Both amounts pass 3 as the decimals argument to NumberFormatter, while the two prices
        // are shown as the model gives them.
        holder.entrustAmount.setText( NumberFormatter.formatWithDecimals(3, data_model.getEntrust_amount()) );
        holder.dealAmount.setText( NumberFormatter.formatWithDecimals(3, data_model.getDeal_amount()) );
        holder.entrustStatus1.setText( data_model.getEntrust_status_1() );

        boolean isTraditionChinese = ExtendedApplication.loggedIn;
        // The second status line shows the model's display status, while the first shows
        // entrust_status_1 as is.
        holder.entrustStatus2.setText( data_model.getDisplayStatus() );

        holder.tagImage.setText( data_model.getDisplayTag() );
        holder.orderNumber.setText( data_model.getOrder_number() );
        holder.productName.setTextColor( order_color );
        holder.dealTime.setTextColor( order_color );
        holder.entrustPrice.setTextColor( order_color );
        holder.avgPrice.setTextColor( order_color );
        holder.entrustAmount.setTextColor( order_color );
        holder.dealAmount.setTextColor( order_color );
        holder.entrustStatus1.setTextColor( order_color );
        holder.entrustStatus2.setTextColor( order_color );
        // tagImage is a TextView, so the order color becomes its background, while every other
        // view takes it as text color.
        holder.tagImage.setBackgroundColor( order_color );
        holder.orderNumber.setTextColor( order_color );

        // Not every layout has a productCode view. When it is missing, only the name is shown,
        // since productName always gets the product name here.
        if( holder.productCode != null ){
            holder.productCode.setText( data_model.getProduct_code() );
            holder.productCode.setTextColor( order_color );
        }

        return convertView;
    }
}
