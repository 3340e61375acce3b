package app.trade.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings.ThemeManager;
import app.settings.ViewInflaterHolder;
import app.trade.ui.ViewClickListener;
import app.trade.util.OrderStatusHelper;
import app.ui.ListActionListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.ArrayList;

public class OrderHistoryListAdapter extends BaseAdapter {

    // order objects that are shown in the list
    public ArrayList dataObject = null;

    // whether clicks on the whole cell are handled
    public boolean enableCellEvent = true;

    // layout resource to use for each cell view
    public int cellLayoutResourceId = R.layout.cell_order_history;

    public ListActionListener callback;

    public OrderHistoryListAdapter() {
        dataObject = new ArrayList<>();
    }

    public void setCallback(ListActionListener c) {
        callback = c;
    }

    public int getCount() {
        if (dataObject == null){
            return 0;
        }

        return dataObject.size();
    }

    public Object getItem(int position) {
        return dataObject.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void setDataObject(ArrayList<order_response_order> aDataObject){
        dataObject = aDataObject;
    }

    // sets the resource id of the layout to use
    public void setCellLayoutResourceId(int res) {
        cellLayoutResourceId = res;
    }

    public boolean getEnableCellEvent() {
        return enableCellEvent;
    }

    public void setEnableCellEvent(boolean enable) {
        enableCellEvent = enable;
    }

    public void setActivityContext(Activity activity) {
        // no-op
    }

    public View getView(int position, View cell, ViewGroup parent) {

        boolean isNewView = false;
        if (dataObject == null){
            return null;
        }

        if( position >= dataObject.size() ){
            return null;
        }

        OrderHistoryViewHolder holder;
        if (cell == null) {
            isNewView = true;

            cell = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(cellLayoutResourceId, parent, false);


            // use the view's field as a reference back to the view holder
            holder = new OrderHistoryViewHolder();
            cell.setTag(holder);

            // initialize views once...
            holder.exchangeProductText = (TextView)cell.findViewById(R.id.cellTextView1_1);
            holder.statusText = (TextView)cell.findViewById(R.id.cellTextView1_2);
            holder.productNameSubText = (TextView)cell.findViewById(R.id.cellTextView1_4);
            holder.priceText = (TextView)cell.findViewById(R.id.cellTextView2_1);
            holder.productNameText = (TextView)cell.findViewById(R.id.cellTextView2_3);
            holder.filledQtyText = (TextView)cell.findViewById(R.id.cellTextView1_2_below);
            holder.orderTypeText = (TextView)cell.findViewById(R.id.cellTextView3_1);
            holder.validityText = (TextView)cell.findViewById(R.id.cellTextView3_2);
            holder.orderNoText = (TextView)cell.findViewById(R.id.cellTextView4_1);
            holder.timeText = (TextView)cell.findViewById(R.id.cellTextView4_2);
            holder.holdReleaseText = (TextView)cell.findViewById(R.id.cellTextView5_1);
            holder.t1SessionText = (TextView)cell.findViewById(R.id.cellTextView5_2);
            holder.unfilledQtyText = (TextView)cell.findViewById(R.id.cellTextView2_2);

            holder.condTradeIndicator = (ImageView)cell.findViewById(R.id.condTradeIndicator);
            holder.releaseOrderButton = (ImageButton)cell.findViewById(R.id.cellReleaseOrderButton);
            holder.editOrderButton = (ImageButton)cell.findViewById(R.id.cellEditOrderButton);
            holder.cancelOrderButton = (ImageButton)cell.findViewById(R.id.cellCancelOrderButton);
            holder.expandCollapseButton = (ImageButton)cell.findViewById(R.id.cellExpandCollapseButton);
            holder.bottomLayout = cell.findViewById(R.id.cellBottomLayout);
            holder.topLayout = (ViewGroup)cell.findViewById(R.id.cellTopLayout);

        } else {
            holder = (OrderHistoryViewHolder)cell.getTag();
        }


        // always reset the icon for the edit/delete buttons
        holder.editOrderButton.setImageDrawable(updateIcon());
        holder.cancelOrderButton.setImageDrawable(deleteIcon());
        if (holder.expandCollapseButton != null) {
            holder.expandCollapseButton.setImageDrawable(plusIcon());
        }

        // a newly created cell starts with its bottom panel collapsed
        if (isNewView == true) {
            if (holder.bottomLayout != null) {
                holder.bottomLayout.setVisibility(View.GONE);
            }
        }

        holder.reset();

        ViewGroup topLayout = holder.topLayout;

        holder.order = (order_response_order )dataObject.get(position);
        holder.position = position;

        holder.reset();

        // bind to the object
        bindCell(holder);

        boolean canEditOrder = OrderStatusHelper.canEdit(holder.order);
        boolean canCancelOrder = OrderStatusHelper.canCancel(holder.order);
        String status = holder.order.order_status;

        boolean isTraditionChinese = ExtendedApplication.loggedIn;

        holder.editOrderButton.setEnabled(canEditOrder);
        holder.cancelOrderButton.setEnabled(canCancelOrder);
        holder.editOrderButton.setTag(R.id.tag_cell_model, holder.order);
        holder.editOrderButton.setTag(R.id.tag_cell_index, position);
        holder.cancelOrderButton.setTag(R.id.tag_cell_model, holder.order);
        holder.cancelOrderButton.setTag(R.id.tag_cell_index, position);

        try{
            holder.releaseOrderButton.setTag(R.id.tag_cell_model, holder.order);
            holder.releaseOrderButton.setTag(R.id.tag_cell_index, position);

            holder.releaseOrderButton.setOnClickListener(new CellActionClickListener(this, 0));
        } catch (Exception e) {
            e.toString();
        }

        holder.editOrderButton.setOnClickListener(new CellActionClickListener(this, 1));
        holder.cancelOrderButton.setOnClickListener(new CellActionClickListener(this, 2));

        final View bottomLayout = holder.bottomLayout;
        final View expandCollapseButton = holder.expandCollapseButton;
        if (expandCollapseButton != null) {
            expandCollapseButton.setOnClickListener(new ViewClickListener(this, topLayout, bottomLayout));
        }

        if (enableCellEvent == true) {
            cell.setOnClickListener(new CellActionClickListener(this, 3));
        }

        isTraditionChinese = ExtendedApplication.loggedIn;

        //// style
        holder.topLayout.setAlpha(1);

        if (canEditOrder){
            holder.editOrderButton.setAlpha(1.0f);
        }else {
            holder.editOrderButton.setAlpha(0.5f);
        }

        if (canCancelOrder){
            holder.cancelOrderButton.setAlpha(1.0f);
            if(cell.getContext().getPackageName().toString().contains("hk.com.lanberel.potai.trade"))
            {
                holder.exchangeProductText.setAlpha(1);
                holder.statusText.setAlpha(1);
                holder.filledQtyText.setAlpha(1);

                holder.orderTypeText.setAlpha(1);
                holder.validityText.setAlpha(1);
                holder.orderNoText.setAlpha(1);
                holder.timeText.setAlpha(1);
                holder.holdReleaseText.setAlpha(1);
                holder.t1SessionText.setAlpha(1);
                holder.priceText.setAlpha(1);
                holder.unfilledQtyText.setAlpha(1);
            }
        }
        else {
            holder.cancelOrderButton.setAlpha(0.5f);
            if(cell.getContext().getPackageName().toString().contains("hk.com.lanberel.potai.trade"))
            {
                holder.exchangeProductText.setAlpha(0.5f);
                holder.statusText.setAlpha(0.5f);
                holder.filledQtyText.setAlpha(0.5f);

                holder.orderTypeText.setAlpha(0.5f);
                holder.validityText.setAlpha(0.5f);
                holder.orderNoText.setAlpha(0.5f);
                holder.timeText.setAlpha(0.5f);
                holder.holdReleaseText.setAlpha(0.5f);
                holder.t1SessionText.setAlpha(0.5f);
                holder.priceText.setAlpha(0.5f);
                holder.unfilledQtyText.setAlpha(0.5f);
            }
        }

        return cell;
    }

    public void bindCell(OrderHistoryViewHolder holder) {
        try {
            holder.bindOrder();
        } catch (Throwable th) {
            // a cell that fails to bind is left as it is
        }
    }

    public Drawable deleteIcon() {
        return ThemeManager.instance.getThemedDrawable("cell_delete");
    }

    public Drawable updateIcon() {
        return ThemeManager.instance.getThemedDrawable("cell_update");
    }

    public Drawable plusIcon() {
        return ThemeManager.instance.getThemedDrawable("plus");

    }

    public Drawable minusIcon() {
        return ThemeManager.instance.getThemedDrawable("minus");

    }
}
