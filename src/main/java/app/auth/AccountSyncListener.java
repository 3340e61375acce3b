package app.auth;

import android.content.Intent;

/** Told how an account sync goes: started, an intent for the user to act on, and reset when it ends. */
public interface AccountSyncListener {
    void onSyncStarted();

    void onIntentReady(Intent intent);

    void onReset();
}
