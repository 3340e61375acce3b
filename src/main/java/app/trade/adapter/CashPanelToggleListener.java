package app.trade.adapter;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import hk.com.lanberel.pchk.trade.R;

/** The account summary's total-cash row: its arrow opens and closes the per-currency panel below it. */
public final class CashPanelToggleListener implements View.OnClickListener {
    public final ViewGroup a;
    public final View b;
    public final ImageView c;
    public final Context d;

    public CashPanelToggleListener(ViewGroup parentLayout, View bottomLayout, ImageView arrow, Context context) {
        this.a = parentLayout;
        this.b = bottomLayout;
        this.c = arrow;
        this.d = context;
    }

    @Override
    public final void onClick(View view) {
        this.a.setLayoutTransition(new LayoutTransition());
        boolean open = this.b.getVisibility() != View.VISIBLE;
        this.b.setVisibility(open ? View.VISIBLE : View.GONE);
        this.c.setImageDrawable(this.d.getResources().getDrawable(open ? R.drawable.up_arrow : R.drawable.down_arrow));
    }
}
