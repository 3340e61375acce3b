/*
 * Hosts the main token screen and switches between a settings view, a PIN list and a registration
 * view by changing their visibility. The current screen is kept in the static
 * AccountManager.screenState ("S", "P", "Q", and "Z" for toolbar handling), which the show methods
 * set and which updateToolbarButtons and onBackPressed read. The views are held in static fields
 * filled by onCreate, so the static helpers depend on onCreate having run first. Every touch
 * release and every back press restarts an idle timer. The lifecycle callbacks keep the
 * AccountManager flags inBackground, destroyed, restarted and pausedState current, and onRestart
 * relaunches the app when a restart is pending after the app went to the background.
 */
package hk.com.lanberel.LanberelAuthenticator;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import account.AccountManager;

import appcontext.AppContextHolder;

import app.auth.AuthFlow;
import app.auth.DialogDismissListener;
import app.auth.HttpCallback;
import app.auth.MainActionListener;
import app.auth.SecurePreferenceHelper;
import app.auth.UobRegisterFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.GlobalTaskRunnable;

import java.io.IOException;

import fingerprint.ServiceHolder;

import app.trade.ui.AuthCountDownTimer;

public class LanberelFragmentMainActivity extends AppCompatActivity {
	
	/**
	 * Both runnables are started on their own threads from onCreate, with codes 5 and 6 passed to
	 * their constructors.
	 */
	public final GlobalTaskRunnable backgroundTaskA = new GlobalTaskRunnable(5);
	public final GlobalTaskRunnable backgroundTaskB = new GlobalTaskRunnable(6);
    public ImageView logoView;
    
    public static LanberelFragmentMainActivity getInstance() {
        return instance;
    }
    /**
     * This object is made with new rather than launched by the system, so it has no window of its
     * own; the live screen is reached through the static view fields below.
     */
    public static final LanberelFragmentMainActivity instance = new LanberelFragmentMainActivity();
    /**
     * These static views are assigned in onCreate. Calling a static helper before that would
     * dereference null.
     */
    public static LanberelSettingView settingView;
    public static FrameLayout pinListView;
    public static LanberelRegistrationView registrationView;
    public static BottomNavigationView navigationView;
    public static ImageView backButton;
    public static ImageView editButton;
    public static ImageView helpButton;
    /**
     * Shared across instances so that resetIdleTimer can cancel whichever timer is currently
     * running before starting a new one.
     */
    public static CountDownTimer idleTimer = null;
    
	@SuppressWarnings("static-access")
	public static void showPinListView() {
		AccountManager.screenState = "P";
	    settingView.setVisibility(View.GONE);
	    pinListView.setVisibility(View.VISIBLE);
	    registrationView.setVisibility(View.GONE);
	    
	    // The scanner camera is stopped whenever the scanner screen is left, so it does not keep
	    // running behind the PIN list.
	    if(AccountManager.scanner != null) {
	    	AccountManager.scanner.stopCamera();
        }
    	
	    updateToolbarButtons();
	}

	@SuppressWarnings("static-access")
	public static void resetSettingView() {
		
    	((EditText) settingView.findViewById(R.id.oldPasswordEditText)).setText("");
	    ((EditText) settingView.findViewById(R.id.newPasswordEditText)).setText("");
	    ((EditText) settingView.findViewById(R.id.comfirmNewPasswordEditText)).setText("");
	    
	    // Shows the idle timeout in whole minutes using integer division, so 300000 ms gives "5"
	    // and 90000 ms gives "1".
	    Button build = (Button) settingView.findViewById(R.id.IdleSettingEditView);
	    if (build != null) {
        	build.setText(""+AccountManager.getInstance().getIdleTimeoutMillis(AppContextHolder.getContext())/(1000*60));
        }
	}
	
	@SuppressWarnings("static-access")
	public static void updateToolbarButtons(){
		// Starts from a default of back and edit hidden and help shown. Only "P" and "Z" then turn
		// edit on, and nothing in this method ever shows back. "Q" leaves the camera running.
		backButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
        helpButton.setVisibility(View.VISIBLE);
        if(AccountManager.screenState.equals("S")) {
		// Setting Screen
	    	if(AccountManager.scanner != null) {
	        	AccountManager.scanner.stopCamera();
	        }
        } else if(AccountManager.screenState.equals("P")) {
		// PIN List Screen
        	if(AccountManager.scanner != null) {
        	AccountManager.scanner.stopCamera();
        }
    	editButton.setVisibility(View.VISIBLE);
        } else if(AccountManager.screenState.equals("Q")) {
		// QR Code Scanner Screen
    	} else if(AccountManager.screenState.equals("Z")) {
        	if(AccountManager.scanner != null) {
            	AccountManager.scanner.stopCamera();
            }
        	editButton.setVisibility(View.VISIBLE);
        }
	}
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
    	// Only ACTION_UP resets the timer, so a tap or drag restarts it once instead of on every
    	// move event.
    	if(event.getAction() == MotionEvent.ACTION_UP){
    		resetIdleTimer();    	
    	}
    	return super.dispatchTouchEvent(event) ;
    }
    
    @SuppressWarnings("static-access")
	@Override
    public void onBackPressed() {
    	if(AccountManager.screenState.equals("S"))
    	{
    		// Setting Screen
    		if(!AccountManager.settingMode.equals("M"))
    		{
        		// Back from sub setting screen
            	backButton.setVisibility(View.GONE);
            	helpButton.setVisibility(View.VISIBLE);
        		resetSettingView();
        		Intent i = new Intent();
        		i.setAction("goBackToSettingMain");
        	    i.putExtra("goBackToSettingMain", "goBackToSettingMain");
        	    sendBroadcast(i);
        	}
    		else
    		{
    			// Back from setting main
    			showPinListView();
                // Clicking the navigation item keeps the bottom bar's selection in step with the
                // view that is now shown.
                navigationView.findViewById(R.id.action_pinlist).performClick();
    		}
    	}
    	else if(AccountManager.screenState.equals("P"))
    	{
    		// PIN List Screen
    		AccountManager.getInstance().confirmExit(this, getResources().getString(R.string.message_exit));
        	
    	}
    	else if(AccountManager.screenState.equals("Q"))
    	{
    		// QR Scanner Screen
    			showPinListView();
                navigationView.findViewById(R.id.action_pinlist).performClick();
    	}


        // Runs for every state, including "Z" and any state that has no branch above.
        resetIdleTimer();
    }
    
    @SuppressWarnings("static-access")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanberel_fragment_main);

        settingView = (LanberelSettingView)findViewById(R.id.view_setting);
        pinListView = (FrameLayout)findViewById(R.id.view_pinlist);
        registrationView = (LanberelRegistrationView)findViewById(R.id.view_register);
        navigationView = (BottomNavigationView)findViewById(R.id.navigation);
        logoView = (ImageView)findViewById(R.id.fragment_main_logo);
        backButton = (ImageView)findViewById(R.id.main_back_btn);
        editButton = (ImageView)findViewById(R.id.main_edit_btn);
        helpButton = (ImageView)findViewById(R.id.main_help_btn);

        // Stores the edit drawable id as the button's tag.
        editButton.setTag(R.drawable.edit);
        navigationView.findViewById(R.id.action_pinlist).performClick();
        
    	Drawable logo = getResources().getDrawable(R.drawable.lanberel_apps_logo_uat);
    	logoView.setImageDrawable(logo);
        
        Bundle extras = this.getIntent().getExtras();
        // The tutorial dialog opens only when the launching intent has extras with ShowTuto set to
        // "Y".
        if(extras!=null && extras.getString("ShowTuto").equals("Y")){
        	final Dialog d = new Dialog(LanberelFragmentMainActivity.this);
        	d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	// With cancel disabled, only the dialog's own button can close it.
        	d.setCancelable(false);
        	d.setContentView(R.layout.help_dialog);
        	
        	// The copied attributes are widened to full screen and applied to the dialog window at
        	// the end, after show().
        	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        	lp.copyFrom(d.getWindow().getAttributes());
        	lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        	lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        	
        	WebView webView = (WebView) d.findViewById(R.id.webView_dialog);
	    	webView.getSettings().setJavaScriptEnabled(true);

            Button b = (Button) d.findViewById(R.id.btn_dialog);

            if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 2)
            {
            	try {
    				// Unlike the disclaimer screen, a host that simply reports unreachable loads
    				// nothing here. The second host and the local page are tried only when
    				// isReachable throws.
    				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y")) {
    					webView.loadUrl("https://bic1.tokenportal.example/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y");
    				}
    			} catch (IOException e1) {
    				try {
    					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y")) {
    						webView.loadUrl("https://bic2.tokenportal.example/st_doc/common/help.html?lang=big5&webViewMode=Y&firstInstallMode=Y");
    					} 
    				} catch (IOException e2) {
    					webView.loadUrl("file:///android_asset/network_problem_big5.html");	
    				}
    			}
            }
            else if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 3)
            {
            	try {
    				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y")) {
    					webView.loadUrl("https://bic1.tokenportal.example/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y");
    				}
    			} catch (IOException e1) {
    				try {
    					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y")) {
    						webView.loadUrl("https://bic2.tokenportal.example/st_doc/common/help.html?lang=gb&webViewMode=Y&firstInstallMode=Y");
    					} 
    				} catch (IOException e2) {
    					webView.loadUrl("file:///android_asset/network_problem_gb.html");
    				}
    			}
            }
            else if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 1)
            {
            	try {
    				if (AccountManager.getInstance().isReachable("https://bic1.tokenportal.example/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y")) {
    					webView.loadUrl("https://bic1.tokenportal.example/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y");
    				} 
    			} catch (IOException e1) {
    				try {
    					if (AccountManager.getInstance().isReachable("https://bic2.tokenportal.example/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y")) {
    						webView.loadUrl("https://bic2.tokenportal.example/st_doc/common/help.html?lang=eng&webViewMode=Y&firstInstallMode=Y");
    					}
    				} catch (IOException e2) {
    					webView.loadUrl("file:///android_asset/network_problem_en.html");
    				}
    			}
            }
            
            // The dismiss listener receives the dialog and code 0.
            b.setOnClickListener(new DialogDismissListener(d, 0));
            d.show();
            Window window = d.getWindow();
            window.setAttributes(lp);
        }
        
        updateToolbarButtons();
        
        // Navigation selections go to an HttpCallback with code 1. The back, edit and help buttons
        // below share MainActionListener with codes 0, 1 and 2.
        navigationView.setOnNavigationItemSelectedListener(new HttpCallback(LanberelFragmentMainActivity.this, 1));
        
        backButton.setOnClickListener(new MainActionListener(LanberelFragmentMainActivity.this, 0));
        
        editButton.setOnClickListener(new MainActionListener(LanberelFragmentMainActivity.this, 1));
        
        helpButton.setOnClickListener(new MainActionListener(LanberelFragmentMainActivity.this, 2));
        
        // Starts the idle timer for this screen before any touch has happened.
        resetIdleTimer();
		if (!AccountManager.getInstance().isBlank("")) {
            new Thread(backgroundTaskA).start();
            new Thread(backgroundTaskB).start();
        }

        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // screenState is static and so outlives this instance, which lets a recreated activity
        // reopen the last screen. For "Q", a pending registration URL is loaded once and then
        // cleared so it does not load again.
        if (AccountManager.screenState.equals("Q")) {
        	showRegistration();
            navigationView.findViewById(R.id.action_qrscanner).performClick();
			if (!AccountManager.getInstance().isBlank(AccountManager.registrationUrl)) {
        		registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);
        		registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
        		WebView webView = (WebView) registrationView.findViewById(R.id.RegistrationWebViewView);
        		webView.loadUrl(AccountManager.registrationUrl);
        		AccountManager.getInstance().clearPendingRegistration(AppContextHolder.getContext());
        	}
        } else if (AccountManager.screenState.equals("S")) {
            showSettingView();
            navigationView.findViewById(R.id.action_setting).performClick();
        } else {
        	showPinListView();
        }

        // A fresh create marks the app as foreground and live, and stops a fingerprint
        // authenticator that is still active.
        AccountManager.inBackground = false;
        AccountManager.destroyed = false;
        AccountManager.loginPending = false;
        AppContextHolder.getContext();
        ServiceHolder service = AccountManager.fingerprintService;
		if (service != null && service.authenticator != null) {
			AccountManager.fingerprintService.authenticator.stop();
		}
    	
    }

    @SuppressWarnings("static-access")
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the activity as gone; onCreate and onResume set this back to false.
        AccountManager.destroyed = true;
    }

    @SuppressWarnings({ "static-access"})
	@Override
    public void onPause() {
        super.onPause();
        // onRestart reads this flag to decide whether to relaunch.
        AccountManager.inBackground = true;
        
        if(AccountManager.scanner != null) {
        	AccountManager.scanner.stopCamera();
        }
        
        // While paused, the PIN list falls back to its empty placeholder with the "refreshing"
        // text and hides the user list. Each view is null-checked before use.
        if (LanberelFragmentMainActivity.pinListView.findViewById(R.id.null_user_list) != null)
        	LanberelFragmentMainActivity.pinListView.findViewById(R.id.null_user_list).setVisibility(View.VISIBLE);
        if (LanberelFragmentMainActivity.pinListView.findViewById(R.id.user_list) != null)
        	LanberelFragmentMainActivity.pinListView.findViewById(R.id.user_list).setVisibility(View.GONE);
        if (LanberelFragmentMainActivity.pinListView.findViewById(R.id.blank_list_textview) != null)
        	((TextView)LanberelFragmentMainActivity.pinListView.findViewById(R.id.blank_list_textview)).setText(getResources().getString(R.string.refreshing));
        // Sets the shared paused state to "C".
        AccountManager.pausedState = "C";
    }

    @SuppressWarnings("static-access")
	@Override
    public void onRestart() {
        super.onRestart();
        AccountManager.restarted = true;
        // Relaunches only when the app went to the background and needsRestart is set.
        // resetIdleTimer clears needsRestart on every reset.
        if(AccountManager.inBackground && AccountManager.needsRestart) {
            // Must be cleared first, because restartApplication relaunches only while inBackground
            // is false.
            AccountManager.inBackground = false;
            restartApplication();
        }
    }

    @SuppressWarnings("static-access")
	@Override
    public void onResume() {
        super.onResume();
        AccountManager.inBackground = false;
        AccountManager.destroyed = false;
        SharedPreferences sharedDownloads = null;
        SecurePreferenceHelper securePreferenceHelper = new SecurePreferenceHelper(AppContextHolder.getContext());
		String packageName = getPackageName()+AccountManager.preferenceSuffix;
        sharedDownloads = getSharedPreferences(packageName, Context.MODE_PRIVATE);
		String preferenceKey = AccountManager.getInstance().preferenceKey;
		// Reads the registration token from the private preferences file named by the package name
		// plus a suffix and decrypts it. A non-empty result shows a dialog with code 3.
		AccountManager.registrationToken = securePreferenceHelper.decrypt(sharedDownloads.getString(preferenceKey, ""));
        if(!AccountManager.registrationToken.equals(""))
        	registrationView.showDialog(AppContextHolder.getContext(), false, getResources().getString(R.string.error_reg_download_token), 3);
        // When showTutorialOnResume is set, resuming clicks the PIN list navigation item.
        if(AccountManager.showTutorialOnResume) {
        navigationView.findViewById(R.id.action_pinlist).performClick();
        }
    }

    @SuppressWarnings("static-access")
	public void restartApplication() {
    	backButton.setVisibility(View.GONE);
    	editButton.setVisibility(View.VISIBLE);
        
        // Ends the auth session and clears the user pending deletion before the relaunch.
        AuthFlow.sessionActive = false;
        AccountManager.getInstance().setUserToBeDelete("");

        // relaunch only while in the foreground
        if (!AccountManager.inBackground) {
            finish();
            // Relaunches the package's own launch intent with CLEAR_TOP after this activity has
            // finished.
            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @SuppressWarnings("static-access")
	public void showRegistration() {

    	AccountManager.screenState = "Q";
	    settingView.setVisibility(View.GONE);
	    pinListView.setVisibility(View.GONE);
	    registrationView.setVisibility(View.VISIBLE);
		registrationView.findViewById(R.id.uobSgTokenView).setVisibility(View.GONE);
        WebView webView = null;
		// The web-view path is taken only when isBlank returns true for the site-mapping address;
		// otherwise RegistrationBICLayout is shown.
		if (AccountManager.getInstance().isBlank("https://bic1.tokenportal.example/st/Web/siteMapping?action=getSiteMapping&site=")) {
	        registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
	        registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.VISIBLE);
	        webView = (WebView) registrationView.findViewById(R.id.RegistrationWebViewView);
	        
	        // The language code picks the lang parameter: 2 gives big5, 3 gives gb and 1 gives
	        // eng. Any other code leaves the web view unloaded.
	        if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 2)
	            webView.loadUrl(AccountManager.baseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + AccountManager.siteId + "&lang=big5");
	        else if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 3)
	            webView.loadUrl(AccountManager.baseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + AccountManager.siteId + "&lang=gb");
	        else if (AccountManager.getInstance().languageOf(AppContextHolder.getContext(), AccountManager.language) == 1)
	            webView.loadUrl(AccountManager.baseUrl + "SoftwareTokenRegistrationWebView.aspx?site=" + AccountManager.siteId + "&lang=eng");
	    } else {
	        registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.VISIBLE);
	    }

        // this package registers through its own token fragment
        if(AccountManager.appContext.getPackageName().equals("hk.com.lanberel.uo_bs.token"))
        {

        	registrationView.findViewById(R.id.RegistrationBICLayout).setVisibility(View.GONE);
	        registrationView.findViewById(R.id.RegistrationWebViewLayout).setVisibility(View.GONE);
			registrationView.findViewById(R.id.uobSgTokenView).setVisibility(View.VISIBLE);
			UobRegisterFragment fg = new UobRegisterFragment(0);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.uobSgTokenView, fg);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
        }
        updateToolbarButtons();

        
    }

    /**
     * Clears needsRestart, then cancels the previous timer so that two countdowns never run at
     * once. A new AuthCountDownTimer is started with idleTimeout and code 4.
     */
    public void resetIdleTimer() {
        AccountManager.needsRestart = false;
        if (idleTimer != null) {
            idleTimer.cancel();
        }
        idleTimer = new AuthCountDownTimer(LanberelFragmentMainActivity.this, AccountManager.idleTimeout, 4).start();
    }

    @SuppressWarnings("static-access")
	public void showSettingView() {

    	AccountManager.screenState = "S";
    	settingView.setVisibility(View.VISIBLE);
    	pinListView.setVisibility(View.GONE);
    	registrationView.setVisibility(View.GONE);
    	
	    if(AccountManager.scanner != null) {
	    	AccountManager.scanner.stopCamera();
        }

	    // If a settings sub-screen was left open, this asks it to return to the settings main page
	    // before the password fields are cleared.
	    if(!AccountManager.settingMode.equals("M"))
		{
			Intent i = new Intent();
    		i.setAction("goBackToSettingMain");
    	    i.putExtra("goBackToSettingMain", "goBackToSettingMain");
    	    sendBroadcast(i);
		}
	    
        resetSettingView();
        updateToolbarButtons();
    }
}
