/*
 * Holds the views of one cancel-order row, looked up once in
 * CancelOrderAdapter.onCreateViewHolder, plus the order bound to that row so tap listeners can
 * read it at click time.
 */
package app.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.com.lanberel.xml.model.order_response_order;

public final class CancelOrderViewHolder extends RecyclerView.ViewHolder {
    public TextView dealStatusView;
    public TextView dealTimeView;
    public TextView dealAmountView;

    public ImageView modifyImageView;

    public TextView tagActionView;
    public TextView productNameView;
    public TextView productCodeView;
    public TextView operationAmountView;
    public TextView operationPriceView;
    public TextView firstDividerView;

    /**
     * Set only for actionable rows while orderObjects is non-null; otherwise it keeps its earlier
     * value.
     */
    public order_response_order order;

    public CancelOrderViewHolder(View itemView) {
        super(itemView);
    }
}
