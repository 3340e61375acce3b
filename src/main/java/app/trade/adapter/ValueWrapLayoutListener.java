package app.trade.adapter;

import android.view.Gravity;
import android.view.ViewTreeObserver;

/** Layout listener of a key/value row: once laid out, a value that wraps is aligned to the start. */
public final class ValueWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int id;
    public final Object owner;

    public ValueWrapLayoutListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.id) {
            default: {
                OrderFormRowHolder holder = (OrderFormRowHolder) this.owner;
                holder.secondaryText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (holder.secondaryText.getLineCount() > 1) {
                    holder.secondaryText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                return;
            }
        }
    }
}
