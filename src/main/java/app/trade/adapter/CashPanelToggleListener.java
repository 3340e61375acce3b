package app.trade.adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hk.com.lanberel.pchk.trade.R;

/** The account summary's total-cash row: its arrow opens and closes the per-currency panel below it. */
public final class CashPanelToggleListener implements View.OnClickListener {
    public final ViewGroup parentLayout;
    public final View bottomLayout;
    public final ImageView arrow;
    public final Context context;

    public CashPanelToggleListener(ViewGroup parentLayout, View bottomLayout, ImageView arrow, Context context) {
        this.parentLayout = parentLayout;
        this.bottomLayout = bottomLayout;
        this.arrow = arrow;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.parentLayout.setLayoutTransition(new LayoutTransition());
        boolean open = this.bottomLayout.getVisibility() != View.VISIBLE;
        this.bottomLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        this.arrow.setImageDrawable(this.context.getResources().getDrawable(open ? R.drawable.up_arrow : R.drawable.down_arrow));
    }
}
