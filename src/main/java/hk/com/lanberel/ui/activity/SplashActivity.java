package hk.com.lanberel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import app.click.PermissionRationaleRunnable;
import app.settings.TaskRunnable;

import hk.com.lanberel.ExtendedApplication;

import java.util.ArrayList;

/**
 * The launcher's base: shows the splash a moment, asks for the permissions the app needs (request code 10)
 * and then opens the screen before login.
 */
public class SplashActivity extends Activity {

    public static final int PERMISSION_REQUEST_CODE = 10;
    public static final long SPLASH_DELAY_MS = 1000L;

    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExtendedApplication.instance.setTopActivityContext(this);
        this.handler.postDelayed(new TaskRunnable(this, 15), SPLASH_DELAY_MS);
    }

    /** Permissions an app asks for besides storage and camera. */
    public ArrayList<String> getExternalPermissionList() {
        return new ArrayList<>();
    }

    public void navigateToBeforeLogin() {
        startActivity(new Intent(this, BeforeLoginMainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new PermissionRationaleRunnable(this, permissions[i]));
                return;
            }
        }
        navigateToBeforeLogin();
    }
}
