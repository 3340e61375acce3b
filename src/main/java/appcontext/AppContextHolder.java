package appcontext;

import android.content.Context;

import app.auth.AccountDatabase;
import app.auth.ActionHost;

import hk.com.lanberel.ExtendedApplication;

/** What the software-token screens share: the application context, the accounts' database, the optional features. */
public final class AppContextHolder {
    public static AccountDatabase accountDb;
    public static ActionHost optionalFeatures;

    public static Context getContext() {
        return ExtendedApplication.appContext;
    }

    public static Context getApplicationContent() {
        return ExtendedApplication.appContext;
    }

    /** The activity in front, or null. */
    public static Context getActivityContext() {
        return ExtendedApplication.topActivity;
    }

    public static synchronized AccountDatabase getAccountDb() {
        if (accountDb == null) {
            accountDb = new AccountDatabase(getContext());
        }
        return accountDb;
    }

    /** The build's optional features; this build adds none. */
    public static synchronized ActionHost getOptionalFeatures() {
        if (optionalFeatures == null) {
            optionalFeatures = new ActionHost() {
            };
        }
        return optionalFeatures;
    }
}
