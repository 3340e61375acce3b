package app.trade.adapter;

import android.view.Gravity;
import android.view.ViewTreeObserver;

/** Layout listener of a key/value row: once laid out, a value that wraps is aligned to the start. */
public final class ValueWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int a;
    public final Object b;

    public ValueWrapLayoutListener(Object owner, int id) {
        this.a = id;
        this.b = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.a) {
            default: {
                OrderFormRowHolder holder = (OrderFormRowHolder) this.b;
                holder.secondaryText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (holder.secondaryText.getLineCount() > 1) {
                    holder.secondaryText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                return;
            }
        }
    }
}
