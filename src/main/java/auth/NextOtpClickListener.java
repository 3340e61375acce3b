package auth;

import android.content.ContentValues;
import android.view.View;

import app.auth.AccountDatabase;
import app.auth.AuthFlow;
import app.auth.PinListAdapter;
import app.auth.UserAccount;

/**
 * The next-PIN button of a counter-based account: counts on, shows the new PIN, and takes it off after a minute.
 */
public final class NextOtpClickListener implements View.OnClickListener {
    public static final long PIN_SHOWN_MILLIS = 60000L;

    public final PinListAdapter adapter;
    public final UserAccount entry;

    public NextOtpClickListener(PinListAdapter adapter, UserAccount entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        AuthFlow flow = this.adapter.fragment;
        if (flow.database == null || this.entry.type != 1) {
            return;
        }
        this.entry.counter++;
        ContentValues values = new ContentValues();
        values.put("counter", Integer.valueOf(this.entry.counter));
        flow.database.db.update("accounts", values, AccountDatabase.selectionFor(this.entry.user), null);
        this.entry.pinText = AuthFlow.computePin(this.entry.secret, this.entry.counter);
        this.adapter.notifyDataSetChanged();
        View button = view.findViewById(hk.com.lanberel.pchk.trade.R.id.next_otp);
        if (button != null) {
            button.setEnabled(false);
            button.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.setEnabled(true);
                }
            }, 5000L);
        }
        flow.handler.postDelayed(new PinAdapterRunnable(flow, this.entry), PIN_SHOWN_MILLIS);
    }
}
