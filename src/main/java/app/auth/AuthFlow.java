package app.auth;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import hk.com.lanberel.pchk.trade.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The software token's PIN list: the accounts kept in AccountDatabase, each with its one-time PIN (RFC 6238 time
 * based, or RFC 4226 counter based), refreshed every second; accounts come in as otpauth:// URIs.
 */
public class AuthFlow extends Fragment {
    public static final int TIME_STEP_SECONDS = 30;
    public static final int PIN_DIGITS = 6;

    public static AuthFlow instance;
    public static boolean initialized;
    public static boolean editMode;
    public static boolean sessionActive;
    public static boolean isActive;
    public static View accessibilityView;
    public static PinListAdapter pinAdapter;

    public AccountDatabase database;
    public boolean editClicked;
    public ListView listView;
    public ProgressBar busyView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (isActive) {
                refreshAccounts(false);
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public static AuthFlow getInstance() {
        if (instance == null) {
            instance = new AuthFlow();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_flow, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        instance = this;
        this.database = new AccountDatabase(getActivity());
        this.listView = (ListView) getView().findViewById(R.id.authFlowListView);
        this.busyView = (ProgressBar) getView().findViewById(R.id.authFlowBusyView);
        pinAdapter = new PinListAdapter(this, getActivity());
        this.listView.setAdapter(pinAdapter);
        accessibilityView = this.listView;
        initialized = true;
        refreshAccounts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        sessionActive = true;
        this.handler.post(this.ticker);
    }

    @Override
    public void onPause() {
        isActive = false;
        this.handler.removeCallbacks(this.ticker);
        super.onPause();
    }

    public void setBusy(boolean busy) {
        if (this.busyView != null) {
            this.busyView.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
    }

    public void reload(boolean force) {
        refreshAccounts(force);
    }

    /** Reads the accounts again and computes their PINs (a counter-based PIN changes only from its button). */
    public void refreshAccounts(boolean force) {
        if (this.database == null || pinAdapter == null) {
            return;
        }
        ArrayList<UserAccount> previous = new ArrayList<>(pinAdapter.entries);
        ArrayList<UserAccount> accounts = new ArrayList<>();
        Cursor cursor = this.database.db.query("accounts", new String[] { "email", "secret", "counter", "type" }, null, null, null, null, "id");
        try {
            long step = System.currentTimeMillis() / 1000L / TIME_STEP_SECONDS;
            while (cursor.moveToNext()) {
                UserAccount account = new UserAccount();
                account.user = cursor.getString(0);
                account.secret = cursor.getString(1);
                account.counter = cursor.getInt(2);
                account.type = cursor.getInt(3);
                if (account.type == 0) {
                    account.pinText = computePin(account.secret, step);
                } else {
                    account.pinText = getString(R.string.empty_pin);
                    for (UserAccount old : previous) {
                        if (old.user.equals(account.user) && !force) {
                            account.pinText = old.pinText;
                        }
                    }
                }
                accounts.add(account);
            }
        } finally {
            cursor.close();
        }
        pinAdapter.entries.clear();
        pinAdapter.entries.addAll(accounts);
        pinAdapter.notifyDataSetChanged();
    }

    /** The PIN of a base32 secret at a time step or counter. */
    public static String computePin(String secret, long counter) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(decodeBase32(secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            int offset = hash[hash.length - 1] & 0xf;
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(Locale.US, "%06d", binary % 1000000);
        } catch (Exception e) {
            return "";
        }
    }

    public static byte[] decodeBase32(String text) {
        String clean = text.trim().replace(" ", "").replace("-", "").replace("=", "").toUpperCase(Locale.US);
        ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : clean.toCharArray()) {
            int value = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            if (value < 0) {
                throw new IllegalArgumentException("base32: " + c);
            }
            buffer = (buffer << 5) | value;
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        return out.array();
    }

    /** Keeps the account of an otpauth://totp|hotp/NAME?secret=..&counter=.. URI (replacing one of the same name). */
    public static boolean saveAccount(Context context, Uri uri) {
        if (uri == null || !"otpauth".equals(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        String name = path == null ? "" : path.startsWith("/") ? path.substring(1) : path;
        String secret = uri.getQueryParameter("secret");
        if (name.length() == 0 || secret == null || secret.length() == 0) {
            return false;
        }
        boolean counterBased = "hotp".equals(uri.getAuthority());
        String counter = uri.getQueryParameter("counter");
        ContentValues values = new ContentValues();
        values.put("email", name);
        values.put("secret", secret);
        values.put("type", Integer.valueOf(counterBased ? 1 : 0));
        values.put("counter", Integer.valueOf(counter == null ? 0 : Integer.parseInt(counter)));
        values.put("issuer", uri.getQueryParameter("issuer"));
        AccountDatabase database = new AccountDatabase(context);
        database.db.delete("accounts", AccountDatabase.selectionFor(name), null);
        return database.db.insert("accounts", null, values) != -1;
    }

    /** An account scanned from a QR code. */
    public void launch(Context context, Uri uri) {
        importAccount(context, false, uri, true);
    }

    /** An account handed over by the registration page. */
    public void openUri(Context context, Uri uri) {
        importAccount(context, false, uri, true);
    }

    /** Keeps the account; when asked, the list shows it at once (fromLogin: the token was registered at login). */
    public void importAccount(Context context, boolean fromLogin, Uri uri, boolean refresh) {
        if (saveAccount(context, uri) && refresh && this.database != null) {
            refreshAccounts(true);
        }
    }
}
