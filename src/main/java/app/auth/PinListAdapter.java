package app.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.trade.ui.AuthCountDownTimer;

import account.AccountManager;

import auth.NextOtpClickListener;

import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

/**
 * The token's PIN list: one row per account with its name and, once tapped, its PIN for a limited time (a
 * counter-based account gets the next PIN from its button).
 */
public final class PinListAdapter extends BaseAdapter {
    public final AuthFlow fragment;
    public final Context context;
    public final ArrayList<UserAccount> entries = new ArrayList<>();

    public PinListAdapter(AuthFlow fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_user_pin, parent, false);
        }
        final UserAccount entry = entries.get(position);
        // account names of the token: name&&site&&client account&&key&&masked client account
        String[] parts = entry.user.split("&&");
        final String[] keyParts = parts.length >= 4 ? parts : new String[] { entry.user, "", "", entry.user };
        final String key = keyParts[3];
        ((TextView) convertView.findViewById(R.id.pinUserTextView)).setText(keyParts.length >= 5 ? keyParts[4] : keyParts[0]);
        final TextView pinView = (TextView) convertView.findViewById(R.id.pinValueTextView);
        final View hintView = convertView.findViewById(R.id.pinHintTextView);
        final TextView timerView = (TextView) convertView.findViewById(R.id.pinTimerTextView);
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.pinProgressBar);
        pinView.setText(entry.pinText);
        View nextOtp = convertView.findViewById(R.id.next_otp);
        nextOtp.setVisibility(entry.type == 1 ? View.VISIBLE : View.GONE);
        NextOtpClickListener nextListener = new NextOtpClickListener(this, entry);
        nextOtp.setOnClickListener(nextListener);
        convertView.setTag(nextListener);
        boolean shown = AccountManager.pendingTimerKeys.containsKey(key);
        pinView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        hintView.setVisibility(shown ? View.GONE : View.VISIBLE);
        timerView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        progressBar.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        if (shown) {
            timerView.setText(AccountManager.pendingTimerValues.get(key));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthFlow.editMode || AccountManager.pendingTimerKeys.containsKey(key)) {
                    return;
                }
                ProgressHolder holder = new ProgressHolder();
                holder.primaryView = pinView;
                holder.secondaryView = hintView;
                holder.timerText = timerView;
                holder.progressBar = progressBar;
                holder.keyParts = keyParts;
                holder.authFlow = PinListAdapter.this;
                progressBar.setMax(90);
                pinView.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
                timerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                AuthCountDownTimer timer = new AuthCountDownTimer(holder);
                AccountManager.pendingTimerKeys.put(key, timer);
                AccountManager.pendingTimerIds.put(key, entry.user);
                fragment.setBusy(true);
                timer.start();
            }
        });
        return convertView;
    }
}
