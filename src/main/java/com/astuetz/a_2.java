package com.astuetz;

import android.view.View;

import app.trade.adapter.IpoAppliedAdapter;

/** The applied-IPO row's cancel button: the list's owner confirms and cancels (SecIPOAppListFragment, action 10). */
public final class a_2 implements View.OnClickListener {
    public final int a;
    public final Object b;
    public final int c;

    public a_2(Object owner, int position, int id) {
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
