package app.trade.adapter;

import android.view.View;

/** The applied-IPO row's cancel button: the list's owner confirms and cancels (SecIPOAppListFragment, action 10). */
public final class IpoCancelClickListener implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final int c;

    public IpoCancelClickListener(Object owner, int position, int id) {
        this.a = id;
        this.b = owner;
        this.c = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.a) {
            default: {
                IpoAppliedAdapter adapter = (IpoAppliedAdapter) this.b;
                if (adapter.listActionInterface != null) {
                    adapter.listActionInterface.matchesChild(10, this.c, view.getTag());
                }
                return;
            }
        }
    }
}
