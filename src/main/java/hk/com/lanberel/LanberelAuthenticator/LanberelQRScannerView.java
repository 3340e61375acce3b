package hk.com.lanberel.LanberelAuthenticator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

import account.AccountManager;

import app.calmevio.ActionReceiver;
import app.trade.ui.SettingsDialogListener;

import hk.com.lanberel.pchk.trade.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans the token registration QR code: its text is secret&&name&&site&&client account&&key&&masked client
 * account&&spare 3&&spare 4. After a scan the client confirms the account (SettingsDialogListener 2: 0 keeps it,
 * 1 scans again). The scan starts on the "scanQRcode" broadcast (ActionReceiver 16).
 */
public class LanberelQRScannerView extends FrameLayout implements ZXingScannerView.ResultHandler {
    public String spareText1;
    public String spareText2;
    public String spareText3;
    public String spareText4;
    public String spareText5;
    public String site;
    public String cacc;
    public String maskedCacc;
    public final ActionReceiver scanReceiver = new ActionReceiver(this, 16);

    public LanberelQRScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("scanQRcode");
        filter.addAction("scanQRcode_OTPCorrect");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(this.scanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(this.scanReceiver, filter);
        }
        AccountManager.init(getContext());
        if (AccountManager.qrScanner.getParent() == null) {
            addView(AccountManager.qrScanner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            getContext().unregisterReceiver(this.scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void handleResult(Result result) {
        String[] parts = result == null || result.getText() == null ? new String[0] : result.getText().split("&&", -1);
        if (parts.length < 6) {
            AccountManager.showToast(getContext(), getResources().getString(R.string.error_invalid_qr_code));
            AccountManager.qrScanner.resumeCameraPreview(this);
            return;
        }
        this.spareText1 = parts[0];
        this.spareText2 = parts[1];
        this.site = parts[2];
        this.cacc = parts[3];
        this.spareText5 = parts[4];
        this.maskedCacc = parts[5];
        this.spareText3 = parts.length > 6 ? parts[6] : "";
        this.spareText4 = parts.length > 7 ? parts[7] : "";
        new AlertDialog.Builder(getContext())
                .setMessage(getResources().getString(R.string.message_confirm_add_account) + " " + this.maskedCacc)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_ok_title, new SettingsDialogListener(this, 0, 2))
                .setNegativeButton(R.string.alert_cancel_title, new SettingsDialogListener(this, 1, 2))
                .show();
    }
}
