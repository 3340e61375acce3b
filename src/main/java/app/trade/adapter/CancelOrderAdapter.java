/*
 * Binds a list of cancellable trade orders into RecyclerView rows. Display fields come from
 * orderModels, while orderObjects supplies the matching order object that tap listeners hand to
 * callback. Both lists are read at the same adapter position, so they must be set in the same
 * order, and orderObjects must reach every actionable row's index. The row count follows
 * orderModels alone. Rows in one of four closed statuses hide the modify icon and drop both
 * listeners; the others get an ActionClickListener of type 0 on the icon and one of type 1 on the
 * whole row.
 */
package app.trade.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppUtils;
import app.ui.ListActionListener;

import format.NumberFormatter;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.CNTradeCancelOrderModel;
import hk.com.lanberel.xml.model.order_response_order;

import java.util.ArrayList;

public final class CancelOrderAdapter extends RecyclerView.Adapter {
    /**
     * Row display models; null makes getItemCount report zero rows.
     */
    public ArrayList orderModels = null;

    /**
     * Order objects matched to orderModels by index; read only for actionable rows and for the
     * divider position check.
     */
    public ArrayList orderObjects = null;


    /**
     * Receives codes 6 and 7 from ActionClickListener; while it is null, taps do nothing.
     */
    public ListActionListener callback = null;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CancelOrderViewHolder cancelOrderViewHolder = (CancelOrderViewHolder) holder;
        CNTradeCancelOrderModel model = (CNTradeCancelOrderModel) this.orderModels.get(position);
        // Any action other than "B" or "S" falls back to the fixed value -1 instead of a theme
        // colour; getOperation_act must be non-null, since equals is called on it.
        int backgroundColor;
        if (model.getOperation_act().equals("B")) {
            backgroundColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_cancel_order_buy_background_color);
        } else if (model.getOperation_act().equals("S")) {
            backgroundColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_trade_cell_cancel_order_sell_background_color);
        } else {
            backgroundColor = -1;
        }
        cancelOrderViewHolder.tagActionView.setText(model.getDisplaytag());
        cancelOrderViewHolder.dealTimeView.setText(model.getDeal_time());
        cancelOrderViewHolder.productNameView.setText(model.getProduct_name());
        cancelOrderViewHolder.productCodeView.setText(model.getProduct_code());
        // Both amounts go through NumberFormatter with argument 3, while the price is shown as
        // received.
        cancelOrderViewHolder.operationAmountView.setText(NumberFormatter.formatNumber(3, model.getOperation_amount()));
        cancelOrderViewHolder.operationPriceView.setText(model.getOperation_price());
        cancelOrderViewHolder.dealAmountView.setText(NumberFormatter.formatNumber(3, model.getDeal_amount()));
        cancelOrderViewHolder.dealStatusView.setText(model.getDisplayStatus());
        // Rejected and cancelled orders cannot be acted on
        if (model.getDeal_status().equals("REJ") || model.getDeal_status().equals("CAN") || model.getDeal_status().equals("9") || model.getDeal_status().equals("6")) {
            cancelOrderViewHolder.modifyImageView.setVisibility(View.INVISIBLE);
            // Listeners are cleared, not just hidden, because RecyclerView reuses holders, and a
            // reused holder would otherwise keep the listener from an earlier actionable row.
            cancelOrderViewHolder.modifyImageView.setOnClickListener(null);
            cancelOrderViewHolder.itemView.setOnClickListener(null);
        } else {
            cancelOrderViewHolder.modifyImageView.setVisibility(View.VISIBLE);
            if (this.orderObjects != null) {
                // If orderObjects is null, order is not reassigned here and keeps the value from
                // the holder's previous binding.
                cancelOrderViewHolder.order = (order_response_order) this.orderObjects.get(position);
            }
            // These keyed tags match what CellActionClickListener reads from a view, though
            // ActionClickListener itself reads the holder and its own stored position.
            cancelOrderViewHolder.modifyImageView.setTag(R.id.tag_cell_model, cancelOrderViewHolder.order);
            cancelOrderViewHolder.modifyImageView.setTag(R.id.tag_cell_index, Integer.valueOf(position));
            cancelOrderViewHolder.modifyImageView.setOnClickListener(new ActionClickListener(this, position, cancelOrderViewHolder, 0));
            cancelOrderViewHolder.itemView.setOnClickListener(new ActionClickListener(this, position, cancelOrderViewHolder, 1));
        }
        // Applied after the status branch, so every row gets its colour whatever its status.
        cancelOrderViewHolder.tagActionView.setBackgroundColor(backgroundColor);
        // A heading appears on row 0 and on the row whose index equals orderObjects.size(); for
        // example, with 3 order objects and 5 models, rows 0 and 3 show a heading and the other
        // rows hide it with GONE.
        if (position == 0) {
            cancelOrderViewHolder.firstDividerView.setVisibility(View.VISIBLE);
            cancelOrderViewHolder.firstDividerView.setText(R.string.CN_trade_cancelOrder_firstdivider_text);
            this.orderModels.size();
        } else if (position == this.orderObjects.size()) {
            cancelOrderViewHolder.firstDividerView.setVisibility(View.VISIBLE);
            cancelOrderViewHolder.firstDividerView.setText(R.string.CN_trade_cancelOrder_divider_text);
            this.orderObjects.size();
        } else {
            cancelOrderViewHolder.firstDividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_cn_trade_cancelorder, parent, false);
        CancelOrderViewHolder cancelOrderViewHolder = new CancelOrderViewHolder(view);
        cancelOrderViewHolder.tagActionView = (TextView) view.findViewById(R.id.tagAction);
        cancelOrderViewHolder.dealTimeView= (TextView) view.findViewById(R.id.dealTime);
        cancelOrderViewHolder.productNameView = (TextView) view.findViewById(R.id.productName);
        cancelOrderViewHolder.productCodeView = (TextView) view.findViewById(R.id.productCode);
        cancelOrderViewHolder.operationAmountView = (TextView) view.findViewById(R.id.opAmount);
        cancelOrderViewHolder.operationPriceView = (TextView) view.findViewById(R.id.opPrice);
        cancelOrderViewHolder.dealAmountView = (TextView) view.findViewById(R.id.dealAmount);
        cancelOrderViewHolder.dealStatusView= (TextView) view.findViewById(R.id.dealStatus);
        cancelOrderViewHolder.modifyImageView = (ImageView) view.findViewById(R.id.modifyImage);
        cancelOrderViewHolder.firstDividerView = (TextView) view.findViewById(R.id.infoListViewFirstDivider);
        return cancelOrderViewHolder;
    }

    public ListActionListener getCallback() {
        return this.callback;
    }

    /**
     * Returns the live list held by the adapter, so edits made through it show up on the next
     * bind.
     */
    public ArrayList<CNTradeCancelOrderModel> getDataObject() {
        return this.orderModels;
    }

    @Override
    public int getItemCount() {
        ArrayList models = this.orderModels;
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    public ArrayList<order_response_order> getOrderObject() {
        return this.orderObjects;
    }

    public void setCallback(ListActionListener listActionListener) {
        this.callback = listActionListener;
    }

    /**
     * Only stores the reference and calls no notify method, so the caller must trigger a refresh
     * for RecyclerView to see the new list.
     */
    public void setDataObject(ArrayList<CNTradeCancelOrderModel> models) {
        this.orderModels = models;
    }

    public void setOrderObject(ArrayList<order_response_order> orders) {
        this.orderObjects = orders;
    }
}
