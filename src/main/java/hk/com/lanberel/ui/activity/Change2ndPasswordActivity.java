/*
 * Screen for changing the second password. A click on the change button goes to OwnerClickListener
 * with code 28. While the activity is resumed, TradeSession delivers its responses to onResponse.
 * A response whose status parses to 0 schedules TaskRunnable task 7 on the main thread after
 * DELAY_CHANGE_PASSWORD. initViews applies theme backgrounds to the header, the button and both
 * edit fields.
 */
package hk.com.lanberel.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.settings.TaskRunnable;
import app.settings.ThemeManager;
import app.trade.ui.OwnerClickListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.response;

public class Change2ndPasswordActivity extends ExtendedActivity implements ResponseCallback {
    static {
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public boolean matchesChild(int actionId, int loadingFlag, Object subObj) {
        return false;
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response, int flag) {
        final response portfolioResponse;
        try {
            // A response of another type throws ClassCastException, which the catch below prints,
            // and nothing is scheduled.
            portfolioResponse = (response) response;
            // Only a status string of "0" counts as success. A null or non-numeric status makes
            // parseInt throw, which is caught and printed.
            if (Integer.parseInt(portfolioResponse.status) == 0) {
                final ExtendedApplication app = ExtendedApplication.instance;
                final TaskRunnable runnable = new TaskRunnable(this, Change2ndPasswordActivity.TASK_CHANGE_PASSWORD_DELAY_SHOW_CHANGEPASSWORD);
                // Runs after 3000 ms.
                app.runOnMainThread(runnable, Change2ndPasswordActivity.DELAY_CHANGE_PASSWORD);
            }
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Milliseconds to wait before the follow-up task runs after a successful change.
     */
    private static final long DELAY_CHANGE_PASSWORD = 3000;

    /**
     * Task code passed to TaskRunnable for the delayed step after success.
     */
    private static final int TASK_CHANGE_PASSWORD_DELAY_SHOW_CHANGEPASSWORD = 7;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);

        final Button changePasswordBtn = (Button) findViewById(R.id.changePasswordButton);

        final EditText currentPasswordTxtField = (EditText) findViewById(R.id.newPasswordEditText);
        final EditText newPasswordTxtField = (EditText) findViewById(R.id.comfirmNewPasswordEditText);


        changePasswordBtn.setOnClickListener(new OwnerClickListener(this, 28));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both are cleared while the screen is hidden so responses do not reach a paused activity.
        // onResume sets them back.
        TradeSession.instance.setCallback(null);
        TradeSession.instance.setUIContext(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        TradeSession.instance.setCallback(this);
        TradeSession.instance.setUIContext(this);
    }

    @Override
    public void initViews() {
        final TextView headerTextView = (TextView) findViewById(R.id.headerTextView);

        final Button changePasswordBtn = (Button) findViewById(R.id.changePasswordButton);

        final EditText currentPasswordTxtField = (EditText) findViewById(R.id.newPasswordEditText);
        final EditText newPasswordTxtField = (EditText) findViewById(R.id.comfirmNewPasswordEditText);

        // The header gets the theme colour with both flags false; the button and edit fields below
        // use true, true.
        ThemeManager.applyColorBackground(headerTextView, false, false, -1);

        ThemeManager.applyColorBackground(changePasswordBtn, true, true, -1);

        ThemeManager.applyColorBackground(currentPasswordTxtField, true, true, -1);
        ThemeManager.applyColorBackground(newPasswordTxtField, true, true, -1);
    }
    
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_change_2ndpassword;
    }
}
