/*
 * Screen for registering a price alert on a product chosen from a derivative selector. The select
 * and register buttons share PriceAlertClickListener, told apart by its second argument. A chosen
 * product comes back through onProductSelected, which stores exchangeCode and productCode and
 * shows them. The insert result arrives through onResponse as the TradeSession callback. That
 * callback is set in onCreate and set again after each selection, so responses from the shared
 * session reach this activity.
 */
package hk.com.lanberel.ui.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.click.PriceAlertClickListener;
import app.order.confirm.ConfirmCallback;
import app.trade.ui.DerivativeSelectFragment;
import app.productselect.ProductSelectCallback;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.insert_price_alert_response;

import java.util.Objects;

public class PriceAlertAddActivity extends ExtendedActivity implements ConfirmCallback, ResponseCallback, ProductSelectCallback {
    /**
     * Public view and selection fields are shared with the click listeners, which receive this
     * activity.
     */
    public Button selectProductButton;
    public RadioGroup alertTypeGroup;
    public EditText priceEditText;

    public TextView exchangeView;
    public TextView productView;
    public TextView nameView;

    public String exchangeCode;
    public String productCode;
    /**
     * Must be non-null for a product selection to be accepted, because onProductSelected returns
     * early otherwise.
     */
    public DerivativeSelectFragment selectorFragment;

    static {
        // Runs once, when the class is loaded, and requires ExtendedApplication.appContext to be
        // non-null by then.
        ExtendedApplication.appContext.getPackageName();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity on the shared session before any request is sent, so the
        // insert-alert response is routed to onResponse.
        TradeSession.instance.setCallback(PriceAlertAddActivity.this);

        selectProductButton = findViewById(R.id.selectProductButton);
        exchangeView = findViewById(R.id.setExhangeButton);
        productView= findViewById(R.id.setProdButton);
        nameView = findViewById(R.id.setNameButton);
        priceEditText = findViewById(R.id.alert_price_text);

        Button registerButton = findViewById(R.id.register_button);

        alertTypeGroup = findViewById(R.id.alertTypeSegmentGroup);
        alertTypeGroup.getCheckedRadioButtonId();

        // Same listener class for both buttons: 1 is passed for the register button and 0 for the
        // product-selection button.
        registerButton.setOnClickListener(new PriceAlertClickListener(PriceAlertAddActivity.this,1));
        selectProductButton.setOnClickListener(new PriceAlertClickListener(PriceAlertAddActivity.this,0));

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final boolean matchesChild(int code, int index, Object data) {
        return false;
    }

    @Override
    public final void onFinished() {

    }

    @Override
    public final void onProductSelected(String exchangeCode, String productCode, String productName) {
        // Selections that arrive while no selector fragment is recorded are dropped without
        // changing the stored codes.
        if (selectorFragment == null) {
            return;
        }
        // Reclaims the session callback before the next request, so the later insert response
        // comes back here.
        TradeSession.instance.setCallback(this);
        // The selector is removed in its own transaction, then the back stack is popped so the
        // entry that showed it is gone as well.
        getFragmentManager().beginTransaction().remove(selectorFragment).commit();
        getFragmentManager().popBackStack();

        this.exchangeCode = exchangeCode;
        this.productCode = productCode;
        this.exchangeView.setText(exchangeCode);
        this.productView.setText(productCode);
        this.nameView.setText(productName);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.view_price_alert_add;
    }

    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage xmlApiResponseMessage, int id) {
        Objects.toString(xmlApiResponseMessage);
        // A null response is ignored, and so is any response that is not an
        // insert_price_alert_response.
        if (xmlApiResponseMessage == null) {
            return;
        }
        xmlApiResponseMessage.toString();
        if(xmlApiResponseMessage instanceof insert_price_alert_response)
        {
            insert_price_alert_response resp = (insert_price_alert_response) xmlApiResponseMessage;
            // A missing alert_id counts as failure: only a toast is shown and the screen stays
            // open with its current input.
            if (resp.alert_id == null) {
                Toast.makeText(PriceAlertAddActivity.this, R.string.price_alert_add_failed, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(PriceAlertAddActivity.this, R.string.price_alert_add_success, Toast.LENGTH_LONG).show();

            FragmentManager fragmentManager = getFragmentManager();
            // popBackStack is asynchronous, so the count does not fall while the loop runs. For 2
            // entries it queues 2 pops, which clears the stack before finish closes the activity.
            for (int index = 0; index < fragmentManager.getBackStackEntryCount(); index++) {
                fragmentManager.popBackStack();
            }
            finish();
        }
    }
}
