package hk.com.lanberel.LanberelAuthenticator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import account.AccountManager;

import app.auth.SettingClickListener;
import app.calmevio.ActionReceiver;
import app.trade.ui.VersionTapListener;

import hk.com.lanberel.pchk.trade.R;

/**
 * The token's settings page: language, fingerprint login, PIN display, idle and session timeouts, and the
 * change password, terms and about pages (SettingClickListener cases); back to the main page on the
 * "goBackToSettingMain" broadcast (ActionReceiver 18).
 */
public class LanberelSettingView extends FrameLayout {
    public View mainLayout;
    public View changePasswordLayout;
    public View termsLayout;
    public View aboutLayout;
    public WebView termsWebView;
    public WebView aboutWebView;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText sessionTimeoutInput;
    public TextView idleTimeInput;
    public TextView primaryValueText;
    public TextView secondaryValueText;
    public CompoundButton primaryToggle;
    public Button secondaryToggle;
    public boolean updateSuccess;
    public final ActionReceiver settingReceiver = new ActionReceiver(this, 18);

    public LanberelSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lanberel_setting, this, true);
        this.mainLayout = findViewById(R.id.settingMainLayout);
        this.changePasswordLayout = findViewById(R.id.settingChangePasswordLayout);
        this.termsLayout = findViewById(R.id.settingTermsLayout);
        this.aboutLayout = findViewById(R.id.settingAboutLayout);
        this.termsWebView = (WebView) findViewById(R.id.SettingTandCWebView);
        this.aboutWebView = (WebView) findViewById(R.id.SettingAboutAppWebView);
        this.oldPasswordInput = (EditText) findViewById(R.id.oldPasswordEditText);
        this.newPasswordInput = (EditText) findViewById(R.id.newPasswordEditText);
        this.confirmPasswordInput = (EditText) findViewById(R.id.comfirmNewPasswordEditText);
        this.sessionTimeoutInput = (EditText) findViewById(R.id.settingSessionTimeoutEditText);
        // the idle time is picked from a list (case 1) into the button, then saved (the last case)
        this.idleTimeInput = (TextView) findViewById(R.id.IdleSettingEditView);
        this.secondaryValueText = this.idleTimeInput;
        this.secondaryToggle = (Button) findViewById(R.id.settingIdleSaveButton);
        this.primaryValueText = (TextView) findViewById(R.id.settingPinDisplayValue);
        this.primaryToggle = (CompoundButton) findViewById(R.id.settingFingerprintToggle);

        findViewById(R.id.settingSessionTimeoutSaveButton).setOnClickListener(new SettingClickListener(this, 0));
        this.idleTimeInput.setOnClickListener(new SettingClickListener(this, 1));
        this.primaryValueText.setOnClickListener(new SettingClickListener(this, 2));
        this.primaryToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new SettingClickListener(LanberelSettingView.this, primaryToggle.isChecked() ? 4 : 3).onClick(view);
            }
        });
        findViewById(R.id.settingLanguageTcButton).setOnClickListener(new SettingClickListener(this, 5));
        findViewById(R.id.settingLanguageScButton).setOnClickListener(new SettingClickListener(this, 6));
        findViewById(R.id.settingLanguageEnButton).setOnClickListener(new SettingClickListener(this, 7));
        findViewById(R.id.settingChangePasswordButton).setOnClickListener(new SettingClickListener(this, 8));
        findViewById(R.id.settingTermsButton).setOnClickListener(new SettingClickListener(this, 9));
        findViewById(R.id.settingAboutButton).setOnClickListener(new SettingClickListener(this, 10));
        findViewById(R.id.settingChangePasswordSubmitButton).setOnClickListener(new SettingClickListener(this, 11));
        findViewById(R.id.settingUpdateInfoButton).setOnClickListener(new SettingClickListener(this, 12));
        this.secondaryToggle.setOnClickListener(new SettingClickListener(this, 13));
        findViewById(R.id.settingVersionTextView).setOnTouchListener(new VersionTapListener(this));
        resetTimeout();
    }

    /** kind 0 done, 1 failed, 2 a setting's own message. */
    public void showMessage(int kind, String message) {
        if (kind == 2) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(R.string.alert_ok_title, null).show();
    }

    /** Shows the idle and session timeouts now in force. */
    public void resetTimeout() {
        this.idleTimeInput.setText(String.valueOf(AccountManager.idleTimeoutMillis / 60000));
        this.sessionTimeoutInput.setText(String.valueOf(AccountManager.sessionTimeoutMillis / 1000));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("goBackToSettingMain");
        filter.addAction("reset_timeout");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(this.settingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(this.settingReceiver, filter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            getContext().unregisterReceiver(this.settingReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
    }
}
