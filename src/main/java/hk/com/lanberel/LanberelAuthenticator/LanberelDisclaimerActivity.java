/*
 * Shows a disclaimer that the user must accept or reject before going on. The page is chosen by
 * the stored language code and loaded from the first host if it can be reached, otherwise from the
 * second host. For the two Chinese variants a local network-problem page is shown when neither
 * host answers. Agree passes the PIN from the launching intent to an ActionClickListener, and
 * disagree closes the screen.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import account.AccountManager;

import app.order.confirm.ActionClickListener;

import hk.com.lanberel.pchk.trade.R;

import java.io.IOException;

public class LanberelDisclaimerActivity extends Activity
{
	public WebView disclaimerWebView;
	public Button agreeButton;
	public Button disagreeButton;
	
	@Override
	public void onBackPressed()
	{
		// Swallowing back leaves Agree or Disagree as the only ways off this screen.
		return; //disable back
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanberel_disclaimer);
		getActionBar().hide();
		
		Bundle extras = this.getIntent().getExtras();
		// The launching intent must carry extras, because a null bundle from getExtras() would
		// make this call throw.
		String pinCode = extras.getString("pwd");
		
		disclaimerWebView = (WebView)findViewById(R.id.disclaimer_webview);
		agreeButton = (Button)findViewById(R.id.agreeButton);
		disagreeButton = (Button)findViewById(R.id.disagreeButton);
		
		ImageView logoView = (ImageView)findViewById(R.id.disclaimer_logo);
		
    	Drawable logo = getResources().getDrawable(R.drawable.lanberel_apps_logo_uat);
    	logoView.setImageDrawable(logo);
		
		// Set Disclaimer Content
		if (AccountManager.getInstance().languageOf(LanberelDisclaimerActivity.this, AccountManager.language) == 2)
		{
			try {
				// Throwing in the else branch sends an unreachable host to the same catch as an
				// isReachable failure, so both cases go on to the second host.
				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/disclaimer_big5.html")) {
					disclaimerWebView.loadUrl("https://bic1.tokenportal.example/st_doc/common/disclaimer_big5.html");
				} else {
					throw new IOException("Host not reachable");
				}
			} catch (IOException e1) {
				try {
					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/disclaimer_big5.html")) {
						disclaimerWebView.loadUrl("https://bic2.tokenportal.example/st_doc/common/disclaimer_big5.html");
					} else {
						throw new IOException("Host not reachable");
					}
				} catch (IOException e2) {
					// This is reached only when the second host also fails, so the web view always
					// gets some page in this language branch.
					disclaimerWebView.loadUrl("file:///android_asset/network_problem_big5.html");
				}
			}

		}
		else if (AccountManager.getInstance().languageOf(LanberelDisclaimerActivity.this, AccountManager.language) == 3)
		{
			try {
				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/disclaimer_gb.html")) {
					disclaimerWebView.loadUrl("https://bic1.tokenportal.example/st_doc/common/disclaimer_gb.html");
				} else {
					throw new IOException("Host not reachable");
				}
			} catch (IOException e1) {
				try {
					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/disclaimer_gb.html")) {
						disclaimerWebView.loadUrl("https://bic2.tokenportal.example/st_doc/common/disclaimer_gb.html");
					} else {
						throw new IOException("Host not reachable");
					}
				} catch (IOException e2) {
					disclaimerWebView.loadUrl("file:///android_asset/network_problem_gb.html");
				}
			}

		}
		else if (AccountManager.getInstance().languageOf(LanberelDisclaimerActivity.this, AccountManager.language) == 1)
		{
			try {
				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/disclaimer_en.html")) {
					disclaimerWebView.loadUrl("https://bic1.tokenportal.example/st_doc/common/disclaimer_en.html");
				} else {
					throw new IOException("Host not reachable");
				}
			} catch (IOException e1) {
				try {
					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/disclaimer_en.html")) {
						disclaimerWebView.loadUrl("https://bic2.tokenportal.example/st_doc/common/disclaimer_en.html");
					} else {
						throw new IOException("Host not reachable");
					}
				} catch (IOException e2) {
					// In the English branch a double failure is only logged, and no fallback page
					// is loaded into the web view.
					e2.printStackTrace();
				}
			}

		}
	
		// The PIN read from the "pwd" extra is handed to the agree listener together with this
		// activity and code 2.
		agreeButton.setOnClickListener(new ActionClickListener(2, LanberelDisclaimerActivity.this, pinCode));
		disagreeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disagree finishes only this activity and returns to whatever started it.
				LanberelDisclaimerActivity.this.finish();
			}
		});

	}

}
