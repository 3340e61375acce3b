package hk.com.lanberel.ui.activity.openAccount;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.kyc.CertificateLauncher;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;

import openaccount.capture.SignPdfClickListener;

import org.json.JSONObject;

/**
 * Online account opening: asks the KYC server for the client's certificate (getCertInfo), then has it sign the
 * account opening documents (signPDF) and opens the signed result (CertInfoTask).
 */
public class SignPDFActivity extends ExtendedActivity {
	public String apiUrl;
	public String requestParams;
	public String resultText = "";
	public JSONObject resultJson;
	public TextView returnContentTextView;
	public Button getCertButton;
	public Button signPdfButton;

	@Override
	public final boolean matchesChild(int id, int childCode, Object sender) {
		return false;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_sign_pdf;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.apiUrl = CertificateLauncher.kycBaseUrl + "certApi.php";
		this.requestParams = "action=getCertInfo&token=[TOKEN]";
		this.returnContentTextView = (TextView) findViewById(R.id.signPdfResultTextView);
		this.getCertButton = (Button) findViewById(R.id.signPdfGetCertButton);
		this.signPdfButton = (Button) findViewById(R.id.signPdfButton);
		this.getCertButton.setOnClickListener(new SignPdfClickListener(this, 0));
		this.signPdfButton.setOnClickListener(new SignPdfClickListener(this, 1));
	}
}
