/*
 * Shows the confirmation screen after the HKIDR agreement is submitted. Once the activity exists,
 * it reads the logged-in user's email from the shared TradeSession, masks it, displays it, and
 * gives the confirm button a click listener that receives this fragment. onCreateView must inflate
 * the layout before onActivityCreated looks up its views. setParent stores the hosting activity
 * for later use.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.ui.BaseFragment;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class HkidrAgreeSubmittedFragment extends BaseFragment {
    public HKIDRAgreementActivity parentActivity;
    public TextView emailValueText;
    public Button confirmButton;

    public HkidrAgreeSubmittedFragment() {
    }

    public HkidrAgreeSubmittedFragment(int i) {
    }

    // Shortens the part before '@' of each ';'-separated address and puts one address per line.
    public static String maskEmails(String email) {
        String resultStr = email.trim();
        String[] emlTxt = resultStr.split(";");
        for(int i = 0; i < emlTxt.length; i++){
            String[] cde = emlTxt[i].split("@");
            // An entry without exactly one '@', or with a one-character local part, is left
            // unchanged.
            if (cde.length == 2 && cde[0].length() > 1) {
                String dummy = "....@" + cde[1];
                if(cde[0].length() > 4) {
                    String sub = cde[0].substring(0, 4);
                    emlTxt[i] = sub + dummy;
                }else{
                    String sub = cde[0].substring(0, cde[0].length() - 1);
                    emlTxt[i] = sub + dummy;
                }
            }
        }
        return Arrays.stream(emlTxt).collect(Collectors.joining("\n"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        return layoutInflater.inflate(R.layout.view_hkidr_agree_submited, container,  false);
    }

    public String getUserEmail(){
        // The first login response's email wins. The second-step response is used only when the
        // first response is missing or has no email, and "--" is shown when neither has one.
        TradeSession session = TradeSession.instance;
        client_auth_response clientAuthResponse = session.getClientAuthResponse();
        client_2nd_auth_response client2ndAuthResponse = session.getClient2ndAuthResponse();
        if(clientAuthResponse != null && clientAuthResponse.email != null){
            return maskEmails(clientAuthResponse.email);
        }else if(client2ndAuthResponse != null && client2ndAuthResponse.email != null){
            return maskEmails(client2ndAuthResponse.email);
        }
        return "--";
    }
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.emailValueText = (TextView)this.getView().findViewById(R.id.emailValue);
        this.confirmButton = (Button)this.getView().findViewById(R.id.confirmButton);
        this.emailValueText.setText(getUserEmail());
        this.confirmButton.setOnClickListener(new HkidrConfirmClickListener(this, 0));
    }

    @Override
    public final void setupViews() {
    }

    public void setParent(HKIDRAgreementActivity activity) {
        this.parentActivity = activity;
    }
}
