/*
 * Handles dialog clicks for settings and authenticator screens, branching on a mode set at
 * construction. selectedIndex means different things per mode. In modes 0 and 1 it is the list
 * position checked when the dialog opened, and a choice is applied only if the checked position
 * now differs. In mode 2 it chooses between saving a scanned account and starting the QR camera.
 * Modes 0, 1 and 2 return from within their case, so the code after the switch runs only for other
 * modes, where index 3 hides the soft keyboard.
 */
package app.trade.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import account.AccountManager;
import app.auth.AuthFlow;
import app.auth.Base32Encoder;
import hk.com.lanberel.LanberelAuthenticator.LanberelQRScannerView;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import theme.PrimaryThemeCache;
import theme.SecondaryThemeCache;

import java.nio.charset.Charset;

public final class SettingsDialogListener
implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object host;
    /**
     * Its meaning depends on mode: the initially checked position in modes 0 and 1, an action
     * selector otherwise.
     */
    public final int selectedIndex;

    public SettingsDialogListener(Object host, int currentIndex, int mode) {
        this.mode = mode;
        this.host = host;
        this.selectedIndex = currentIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                AlertDialog alert = (AlertDialog)dialog;
                AbsListView lv = alert.getListView();
                lv.getCheckedItemPosition();
                // A dialog opened with item 2 checked and left on item 2 changes nothing.
                if (this.selectedIndex != lv.getCheckedItemPosition()) {
                    SettingClickListener h = (SettingClickListener)this.host;
                    h.fragment.setCurrentThemeSettingChoiceByUIIndex(lv.getCheckedItemPosition());
                    // Clear the cached theme data
                    PrimaryThemeCache.cached = null;
                    SecondaryThemeCache.cached = null;
                    // Called only after a real theme change, once both caches are reset.
                    ExtendedApplication.instance.onAppReady();
                }
                return;
            }
            case 1: {
                AlertDialog alert = (AlertDialog)dialog;
                AbsListView lv = alert.getListView();
                lv.getCheckedItemPosition();
                if (this.selectedIndex != lv.getCheckedItemPosition()) {
                    SettingClickListener h = (SettingClickListener)this.host;
                    h.fragment.setCurrentUpDownloadChoiceByUIIndex(lv.getCheckedItemPosition());
                    return;
                }
                return;
            }
            case 2: {
                LanberelQRScannerView scanner = (LanberelQRScannerView)this.host;
                if (this.selectedIndex == 0) {
                    String byteCode = scanner.spareText1;
                    AccountManager.getInstance().getClass();
                    // The cleaned text is taken as UTF-8 bytes and Base32-encoded to form the
                    // secret parameter.
                    String base32 = Base32Encoder.encode(AccountManager.cleanSecret(byteCode).getBytes(Charset.forName("UTF-8")));
                    // Five scanner fields joined by "&&"; values a, b, c, d, e give
                    // "a&&b&&c&&d&&e".
                    String accountName = scanner.spareText2 + "&&" + scanner.site + "&&" + scanner.cacc + "&&" + scanner.spareText5 + "&&" + scanner.maskedCacc;
                    // Three maps are keyed by spareText5, the same value placed fourth in the
                    // account name, and each is then persisted under its own key.
                    AccountManager.keyToSpareText3.put(scanner.spareText5, scanner.spareText3);
                    AccountManager.keyToSpareText4.put(scanner.spareText5, scanner.spareText4);
                    AccountManager.keyToSpareText2.put(scanner.spareText5, scanner.spareText2);
                    AccountManager.getInstance().getClass();
                    AccountManager.saveMap(scanner.getContext(), AccountManager.spare3Key, AccountManager.keyToSpareText3);
                    AccountManager.getInstance().getClass();
                    AccountManager.saveMap(scanner.getContext(), AccountManager.spare4Key, AccountManager.keyToSpareText4);
                    AccountManager.getInstance().getClass();
                    AccountManager.saveMap(scanner.getContext(), AccountManager.spare2Key, AccountManager.keyToSpareText2);
                    // The URI fixes a TOTP account with SHA1, 6 digits and a 30-second period,
                    // using cacc as issuer.
                    Uri uri = Uri.parse("otpauth://totp/" + accountName + "?secret=" + base32 + "&issuer=" + scanner.cacc + "&algorithm=SHA1&digits=6&period=30");
                    AuthFlow.getInstance().launch(scanner.getContext(), uri);
                    return;
                }
                // In mode 2 any index other than 0 or 1 does nothing.
                if (this.selectedIndex != 1) return;
                scanner.getClass();
                AccountManager.getInstance().getClass();
                // init runs first, then the scanner is registered as result handler before the
                // camera starts, so scan results reach it.
                AccountManager.init(scanner.getContext());
                AccountManager.qrScanner.setResultHandler(scanner);
                AccountManager.qrScanner.startCamera();
                return;
            }
        }
        // Reached only for modes other than 0, 1 and 2.
        if (this.selectedIndex != 3) return;
        LanberelSettingView settingView = (LanberelSettingView)this.host;
        // Without a focused view there is no window token to hide the keyboard from, so it
        // returns.
        if (!(((Activity)settingView.getContext()).getCurrentFocus() != null)) return;
        ((InputMethodManager)settingView.getContext().getSystemService("input_method")).hideSoftInputFromWindow(((Activity)settingView.getContext()).getCurrentFocus().getWindowToken(), 0);
    }
}
