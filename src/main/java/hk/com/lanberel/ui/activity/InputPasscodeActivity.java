/*
 * Collects a passcode for a second authentication step and reacts to the session's reply. onResume
 * registers the screen as TradeSession's second callback, the submit button goes through
 * GenericClickListener with tag 1, and onResponse closes the screen and broadcasts
 * "gotoDisclaimer" once the reply reports success and the session is logged in.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.click.GenericClickListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_2nd_auth_response;

import app.util.AppContext;

public class InputPasscodeActivity extends ExtendedActivity implements ResponseCallback {

    /**
     * Made once by a plain constructor call when the class loads; getInstance hands back this
     * object.
     */
    public static final InputPasscodeActivity instance = new InputPasscodeActivity();
    public EditText passcodeEditText;
    public Button submitButton;

    public static InputPasscodeActivity getInstance() {
        return instance;
    }

    @Override
    public final boolean matchesChild(int requestCode, int resultCode, Object data) {
        return false;
    }

    @Override
    public final void onResponse(ApiRequest deliveryRequest, XMLApiResponseMessage deliveryMessage, int responseTag) {
        // Replies of other types, failed authentication or a session that is not logged in are all
        // ignored, leaving the progress dialog and the screen as they are.
        if (deliveryMessage != null && deliveryMessage instanceof client_2nd_auth_response) {
            client_2nd_auth_response response = (client_2nd_auth_response) deliveryMessage;
            if (response.is2ndAuthSuccess()) {
                if (TradeSession.instance.isLoggedIn()) {
                    dismissProgressDialog();
                    finish();
                    // The broadcast goes through the global context, since this activity has just
                    // been finished.
                    AppContext.getGlobalContext().sendBroadcast(new Intent("gotoDisclaimer"));
                }
            }
        }


    }

    @Override
    public final void onFinished() {

    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.view_input_passcode;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passcodeEditText = (EditText) findViewById(R.id.input_passcode_input_passcode);
        submitButton = (Button) findViewById(R.id.input_passcode_submit_btn);

        String msgTag = getIntent().getStringExtra("msgTag");
        // A missing or non-numeric "msgTag" extra makes parseInt throw and stops onCreate, so the
        // launching Intent must carry a number there.
        Integer.parseInt(msgTag);


        submitButton.setOnClickListener(new GenericClickListener(this, 1));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        TradeSession.instance.setSecondCallback(this);
    }
}
