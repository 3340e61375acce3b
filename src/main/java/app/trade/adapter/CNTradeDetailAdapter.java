/*
 * Feeds a list view with one row per CNTradeDetailModel in dataObject, which may be null and then
 * counts as an empty list. getView inflates cell_cn_trade_detail only when no recycled view is
 * passed in, keeps its text views in a CNTradeDetailViewHolder stored as the view's tag, and on
 * every call rebinds all texts. One color, chosen from the row's tag name, fills the tag
 * background and tints the text, and it is read through ExtendedApplication.topActivity, which
 * must be set before rows are drawn.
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
import hk.com.lanberel.xml.model.CNTradeDetailModel;

import java.util.ArrayList;

public final class CNTradeDetailAdapter extends BaseAdapter {
    /**
     * Held by reference as passed to setDataObject; null gives a count of zero.
     */
    public ArrayList<CNTradeDetailModel> dataObject = null;

    public CNTradeDetailAdapter() {

    }

    public int getCount() {
        if(dataObject == null){
            return 0;
        }else{
            return dataObject.size();
        }
    }

    /**
     * Expects dataObject to be set and position to be below getCount, since neither is checked
     * here.
     */
    public Object getItem(int position) {
        return (Object)dataObject.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public ArrayList<CNTradeDetailModel> getDataObject(){
        return dataObject;
    }

    public void setDataObject(ArrayList<CNTradeDetailModel> aDataObject){
        dataObject = aDataObject;
    }

    /**
     * Returns null rather than a view when there is no list or the position is past its end, e.g.
     * position 5 in a list of size 5.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if(dataObject == null){
            return null;
        }

        if( position >= dataObject.size() ){
            return null;
        }

        CNTradeDetailModel data_model = dataObject.get( position );
        CNTradeDetailViewHolder holder;
        // The holder is set as the tag before its fields are filled, so a recycled convertView
        // later hands back the same holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_detail, parent, false);

            holder = new CNTradeDetailViewHolder();
            convertView.setTag(holder);

            holder.tagAction = (TextView)convertView.findViewById(R.id.tagAction);
            holder.productName = (TextView)convertView.findViewById(R.id.productName);
            holder.productCode = (TextView)convertView.findViewById(R.id.productCode);
            holder.createTime = (TextView)convertView.findViewById(R.id.createTime);
            holder.price = (TextView)convertView.findViewById(R.id.price);
            holder.qty = (TextView)convertView.findViewById(R.id.qty);
            holder.turnover = (TextView)convertView.findViewById(R.id.turnover);
            holder.orderNumber = (TextView)convertView.findViewById(R.id.orderNumber);

        } else {
            holder = (CNTradeDetailViewHolder)convertView.getTag();
        }

        int order_color = 0xFFFFFFFF;
        // Tag "B" picks the buy background theme color and "S" the sell one, and both make the tag
        // view visible. Any other tag uses the White color resource and leaves the tag view's
        // visibility as it was. getTag_name must not return null.
        if( data_model.getTag_name().equals("B") ){
            order_color = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_info_buy_background_color);
            holder.tagAction.setVisibility( View.VISIBLE );
        }else if( data_model.getTag_name().equals("S") ){
            order_color = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_info_sell_background_color);
            holder.tagAction.setVisibility( View.VISIBLE );
        }else{
            order_color = ExtendedApplication.topActivity.getResources().getColor(R.color.White);
        }

        holder.tagAction.setText( data_model.getDisplaytag() );
        holder.createTime.setText( data_model.getCreate_time() );
        holder.price.setText( data_model.getPrice() );
        // Quantity and turnover go through NumberFormatter with 3 as the decimals argument, while
        // price is shown exactly as the model gives it.
        holder.qty.setText( NumberFormatter.formatWithDecimals(3, data_model.getQty()));
        holder.turnover.setText( NumberFormatter.formatWithDecimals(3, data_model.getTurnover() ) );
        holder.orderNumber.setText( data_model.getOrderNumber() );
        holder.tagAction.setBackgroundColor( order_color );
        holder.productName.setTextColor( order_color );
        holder.createTime.setTextColor( order_color );
        holder.price.setTextColor( order_color );
        holder.qty.setTextColor( order_color );
        holder.turnover.setTextColor( order_color );
        holder.orderNumber.setTextColor( order_color );
        // Not every layout has a productCode view. When it exists, the code and the name go into
        // separate views. When it does not, productName shows the product code instead of the
        // name.
        if( holder.productCode != null ){
            holder.productCode.setText( data_model.getProduct_code() );
            holder.productCode.setTextColor( order_color );
            holder.productName.setText( data_model.getProduct_name() );
        }else{
            holder.productName.setText( data_model.getProduct_code() );
        }

        return convertView;
    }
}
