package app.trade.adapter;

import android.view.View;

/** The applied-IPO row's cancel button: the list's owner confirms and cancels (SecIPOAppListFragment, action 10). */
public final class IpoCancelClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;
    public final int position;

    public IpoCancelClickListener(Object owner, int position, int id) {
        this.id = id;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                IpoAppliedAdapter adapter = (IpoAppliedAdapter) this.owner;
                if (adapter.listActionInterface != null) {
                    adapter.listActionInterface.matchesChild(10, this.position, view.getTag());
                }
                return;
            }
        }
    }
}
