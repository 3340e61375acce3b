package app.click;

import android.view.View;

import app.order.confirm.OrderConfirmationDialog;

import hk.com.lanberel.ui.activity.SecOrderTradesActivity;

/** SecOrderTradesActivity's buttons: 0 back, 1 modify and 2 cancel the order (as the order list's actions 6 and 7). */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final SecOrderTradesActivity activity;

    public ButtonClickListener(SecOrderTradesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                OrderConfirmationDialog.newInstance(this.activity.orderModel, "1").show(this.activity.getFragmentManager(), "");
                return;
            default:
                OrderConfirmationDialog.newInstance(this.activity.orderModel, "2").show(this.activity.getFragmentManager(), "");
                return;
        }
    }
}
