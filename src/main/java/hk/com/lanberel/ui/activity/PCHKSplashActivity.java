/*
 * Splash screen that, on leaving, opens PCHKBeforeLoginMainActivity and finishes itself, so Back
 * does not return to it.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;

public class PCHKSplashActivity extends SplashActivity {

    @Override
    public final void navigateToBeforeLogin() {
        Intent intent = new Intent(PCHKSplashActivity.this, PCHKBeforeLoginMainActivity.class);
        startActivity(intent);
        PCHKSplashActivity.this.finish();
    }
}
