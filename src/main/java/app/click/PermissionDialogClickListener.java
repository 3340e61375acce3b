/*
 * Handles the buttons of the permission rationale dialog shown by SplashActivity, reading the
 * activity and the permission from the PermissionRationaleRunnable it was built with. Kind 0
 * either asks for the permissions again or, when the system will no longer show a rationale, sends
 * the user to the app's settings page. Any other kind closes the splash activity.
 */
package app.click;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Stream;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionRationaleRunnable listener;
    public final int kind;

    public PermissionDialogClickListener(PermissionRationaleRunnable rationaleRunnable, int i) {
        this.kind = i;
        this.listener = rationaleRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // shouldShowRequestPermissionRationale returns false once a permission is
                // permanently denied, and a new request would then be refused without a prompt. In
                // that case the settings intent opens the app details page and the splash activity
                // finishes.
                if (!this.listener.activity.shouldShowRequestPermissionRationale(this.listener.permission)) {
                    Toast.makeText(this.listener.activity, ExtendedApplication.appContext.getResources().getString(R.string.alert_premission_desc), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.listener.activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.listener.activity.startActivity(intent);
                    this.listener.activity.finish();
                    return;
                }
                SplashActivity splashActivity = this.listener.activity;
                // Requests the activity's external permission list plus write storage in one call;
                // the results come back under PERMISSION_REQUEST_CODE.
                Stream concat = Stream.concat(splashActivity.getExternalPermissionList().stream(), new ArrayList(Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE")).stream());
                ActivityCompat.requestPermissions(splashActivity, (String[]) concat.toArray(new StringArrayGenerator(1)), SplashActivity.PERMISSION_REQUEST_CODE);
                return;
            default:
                this.listener.activity.finish();
                boolean z = ExtendedApplication.loggedIn;
                return;
        }
    }
}
