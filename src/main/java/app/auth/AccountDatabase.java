package app.auth;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/** The software token's accounts: table accounts (email, secret, counter, type, provider, issuer, original_name). */
public class AccountDatabase {
    public final SQLiteDatabase db;

    public AccountDatabase(Context context) {
        db = context.openOrCreateDatabase("databases", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY, email TEXT NOT NULL, secret TEXT NOT NULL,"
                + " counter INTEGER DEFAULT 0, type INTEGER, provider INTEGER DEFAULT 0, issuer TEXT DEFAULT NULL,"
                + " original_name TEXT DEFAULT NULL)");
    }

    /** The where clause that selects the account name. */
    public static String selectionFor(String name) {
        return "email = " + DatabaseUtils.sqlEscapeString(name);
    }
}
