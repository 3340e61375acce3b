package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import app.auth.AccountDatabase;
import app.auth.AuthFlow;

import hk.com.lanberel.pchk.trade.R;

/**
 * The token's accounts and their PINs on a screen of their own (the PIN list fragment), with the account store.
 */
public class AuthenticatorActivity extends Activity {
    public AccountDatabase accountDb;
    public ListView userListView;
    public AuthFlow pinList;

    /** Keeps an account (replacing one of the same name); type 0 time based, 1 counter based. */
    public static boolean saveSecret(Context context, String name, String secret, String originalName, int type, int counter) {
        if (name == null || secret == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("email", name);
        values.put("secret", secret);
        values.put("type", Integer.valueOf(type));
        values.put("counter", Integer.valueOf(counter));
        if (originalName != null) {
            values.put("original_name", originalName);
        }
        AccountDatabase database = new AccountDatabase(context);
        database.db.delete("accounts", AccountDatabase.selectionFor(name), null);
        return database.db.insert("accounts", null, values) != -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator);
        this.accountDb = new AccountDatabase(this);
        this.pinList = (AuthFlow) getFragmentManager().findFragmentById(R.id.authenticatorPinListFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.userListView = this.pinList.listView;
    }

    public void refreshAccounts(boolean force) {
        this.pinList.refreshAccounts(force);
    }
}
