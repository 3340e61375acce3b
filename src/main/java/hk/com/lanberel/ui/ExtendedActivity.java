/*
 * Base for the app's activities: it applies the saved locale and the active theme before any
 * layout is inflated, inflates the subclass layout, calls initViews and shows an optional message
 * passed in the launching intent. On each resume it reapplies the locale, points a logged-in trade
 * session at this activity and lazily creates a fingerprint service that every activity shares
 * through a static field. It also reacts to changed fingerprint enrolment and, for one package, to
 * a rooted device. While paused the window can be marked secure. It also finds the bar fragments
 * in fixed slots, runs one reusable progress dialog, switches the client account and drives
 * fingerprint authentication and its dialog.
 */
package hk.com.lanberel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import auth.DialogCallback;

import app.ui.BaseFragment;
import app.ui.ExitDialogListener;
import app.ui.ListActionListener;
import app.ui.ProgressDialogRunnable;

import app.callback.MarketInfoListener;

import app.trade.ui.ActivityHolder;
import ui.DialogButtonListener;
import app.trade.ui.DialogShowRunnable;

import app.util.AppContext;

import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.settings.ViewInflaterHolder;
import app.settings.ThemeManager;


import fingerprint.ServiceHolder;

import global.GlobalHolder;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.CNActionBarFragment;
import hk.com.lanberel.ui.fragment.FooterBarFragment;
import hk.com.lanberel.ui.fragment.MenuBarFragment;
import hk.com.lanberel.ui.fragment.UOBOBottomNavigationBarFragment;

import app.fingerprint.ErrorCallback;

import relay.AuthResultRelay;

import biometric.FingerprintAuthenticator;

import com.scottyab.rootbeer.RootBeer;

import android.os.CancellationSignal;

import app.market.request.TradeSession;
import app.trade.ui.OwnerClickListener;

/**
 * Base activity with shared theme, locale, dialog and fingerprint handling.
 */
	public abstract class ExtendedActivity extends Activity implements MarketInfoListener, ListActionListener, ActivityHolder {
	
	/**
	 * Static, so one instance is shared by every activity and outlives each of them; it is created
	 * by whichever of onResume or startFingerprintAuthentication first finds it null.
	 */
	public static ServiceHolder fingerprintManager;
	
	//----fingerprint
	public Dialog fingerprintDialog;
	/**
	 * Read by hasMultipleClients; a screen can set it to false so that it never reports several
	 * clients.
	 */
	public boolean clientSelectionEnabled=true ;
	/**
	 * Created once by showProgressDialog and reused afterwards; dismissProgressDialog does not
	 * null it.
	 */
	public ProgressDialog progressDialog = null;
	/**
	 * Intent extra key; onCreate shows the extra's text in a message dialog when it is present.
	 */
	public static final String messagePromptKey = ExtendedApplication.appPackageName + ".MESSAGE_PROMPT";
	
	public ExtendedActivity() {
		// The result is discarded; the call is made only for its effect before any lifecycle
		// callback runs.
		GlobalHolder.getAGlobal();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// on Android 8.0 and later the locale is applied in attachBaseContext
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			// Below API 26 the locale is applied to the activity here, because attachBaseContext
			// passes the context through unchanged on those versions.
			LanguageManager.INSTANCE.applyLocale(this);
		}

		// The theme has to be set before super.onCreate and setContentView, or the inflated views
		// would use the manifest theme instead.
		super.setTheme(ThemeManager.instance.getActiveAndroidTheme());
		
		 GlobalHolder.getAGlobal();
		 this.setTheme(ThemeManager.instance.getActiveAndroidTheme());
		 
		super.onCreate(savedInstanceState);
		ExtendedApplication.instance.setTopActivityContext(this);
		// A subclass that leaves getLayoutResourceId at 0 gets no content view and must build its
		// views in initViews.
		if (getLayoutResourceId() != 0) {
			setContentView(getLayoutResourceId());
		}
		// Runs after setContentView, so findViewById in initViews can see the inflated layout.
		initViews();
		
		final String messagePrompt = getIntent().getStringExtra(messagePromptKey);
		if (messagePrompt != null) {
			AppUtils.showMessageDialog(this, messagePrompt);
		}
	}
	
	/**
	 * Final, so every subclass gets the locale-wrapped context on API 26 and later; older versions
	 * get the raw context and are handled in onCreate.
	 */
	@Override
	public final void attachBaseContext(Context context) {
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        	super.attachBaseContext(LanguageManager.INSTANCE.applyLocale(context));
        }else{
        	super.attachBaseContext(context);
        }		
	}
	
	@Override
	public final void applyOverrideConfiguration (Configuration overrideConfiguration) {
        // The incoming override is reset to the base resources' current configuration, and only
        // its uiMode is carried over. Any other override fields are dropped, so only the night or
        // day mode can differ from the base. A null override is passed on unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }
	
	/**
	 * Null activities are ignored; the dialog is shown through runOnUiThread, so a background
	 * thread can call this.
	 */
	public static void showMessageDialog(Activity activity, int resId) {
		if (activity != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
			dialogBuilder.setMessage(resId);
			dialogBuilder.setPositiveButton(R.string.alert_ok_title, new DialogButtonListener(26));
			activity.runOnUiThread(new DialogShowRunnable(dialogBuilder, 3));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The locale is applied again on every resume, so a language changed on another screen
		// also reaches activities that were already created.
		LanguageManager.INSTANCE.applyLocale(this);
		
		 // Any failure while reaching the session is swallowed, so resume continues whether or not
		 // a session exists.
		 try {
			 TradeSession Instance = TradeSession.instance ;
			 if ( Instance.isLoggedIn() )
				 Instance.setUIContext(this);
		 } catch (Exception ex) {
			 //... do nothing
		 }
				 
		 // Undoes the FLAG_SECURE that onPause adds, so screenshots work again while the activity
		 // is in the foreground.
		 if (ExtendedApplication.secureWhenPaused) {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		 }
		 
		// The application context is used so the shared static manager holds no reference to this
		// activity.
		if (fingerprintManager == null ) {
	    		// fingerprint manager not created yet, initialise it
	            Context context = getApplicationContext(); 	
	            fingerprintManager = new ServiceHolder(context);
	            fingerprintManager.setSupportAndroidL(true);
	    	    fingerprintManager.setExceptionListener(new FingerprintErrorCallback(23));
	    	   fingerprintManager.initialize();	    		
	    }
	    
	    // When the enrolled fingerprints changed, every default shared preference is wiped before
	    // the user is told, and the dialog's OK button uses an exit listener.
	    if ( fingerprintManager.isFingerprintChanged()) {
			ViewInflaterHolder.INSTANCE.getDefaultSharedPreferences().edit().clear().commit(); 							
							
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Dialog);
			dialogBuilder.setMessage(getString(R.string.fingerprint_changed));
			dialogBuilder.setPositiveButton(R.string.alert_ok_title, new ExitDialogListener(this, 0));
			this.runOnUiThread(new DialogShowRunnable(dialogBuilder, 1)); 
		}			   
		
	    // The root check runs only when the application's onActivityResumed returns true, and only
	    // for the one fixed package id. It uses the RootBeer library.
	    if (ExtendedApplication.instance.onActivityResumed(this) && getPackageName().equals("hk.com.lanberel.rhb.trade.de"))
	    {
	    	Context context = getApplicationContext();
	    	RootBeer rootDetector = new RootBeer(context);
	    	if (rootDetector.isRooted())
	    	{
	    		showRootedDeviceDialog(this, R.string.root_device_encounter); 								
	    	}
	    }
	}

	/**
	 * Builds the dialog on the given activity, but the OK button's exit listener is given this
	 * activity.
	 */
	public final void showRootedDeviceDialog(Activity activity, int resId) {
		if (activity != null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Dialog);
			dialogBuilder.setMessage(resId);
			dialogBuilder.setPositiveButton(R.string.alert_ok_title, new ExitDialogListener(this, 1) );           
			activity.runOnUiThread(new DialogShowRunnable(dialogBuilder, 2));
		}
	}
	
	@Override
	public void onPause() {
		// Flagging the window secure while paused keeps its content out of screenshots and the
		// recent-apps preview.
		if (ExtendedApplication.secureWhenPaused) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		super.onPause();
		
		// Runs after super.onPause on every pause, so the application records the move to the
		// background even when another activity of the app comes next.
		ExtendedApplication.instance.markAppBackgrounded();
	}
	
	/**
	 * Override to initialize views.
	 */
	public abstract void initViews();
	
	/**
	 * Override to set the activity's layout resource ID.
	 * 
	 * @return layout resID
	 */
	public int getLayoutResourceId() {
		// 0 tells onCreate to skip setContentView.
		return 0;
	}
	
	public void onConfirm() {
		this.finish();
	}
	
	/**
	 * Catching Throwable also covers a fragment of another type in the action bar slot: the
	 * ClassCastException is printed and null is returned.
	 */
	public ActionBarFragment getActionBarFragment() {
		try{
        ActionBarFragment actionBarFragment = (ActionBarFragment)this.getFragmentManager().findFragmentById(R.id.actionbarFragment);
        if ( actionBarFragment != null ) {
	        return actionBarFragment ;
        } else {
        	return null ;
        }
		} catch ( Throwable e ) {
			e.printStackTrace();
			return null ;
		}
        
	}
	
	/**
	 * Uses the same slot as getActionBarFragment but casts to the CN variant; a mismatched type
	 * also ends in null.
	 */
	public CNActionBarFragment getCNActionBarFragment() {
		try{
        android.app.Fragment actionBarFragment = this.getFragmentManager().findFragmentById(R.id.actionbarFragment);
        if ( actionBarFragment != null ) {
	        return (CNActionBarFragment)actionBarFragment ;
        } else {
        	return null ;
        }
		} catch ( Throwable e ) {
			e.printStackTrace();
			return null ;
		}
        
	}
	
	public MenuBarFragment getMenuBarFragment() {
        // Unlike the action bar getters this one has no catch, so a fragment of the wrong type in
        // the slot throws ClassCastException to the caller.
        BaseFragment localBaseFragment = (BaseFragment)getFragmentManager().findFragmentById(R.id.menubarFragment);
        if (localBaseFragment != null)
            return (MenuBarFragment)localBaseFragment;
        else
            return null;
    }
	
	public UOBOBottomNavigationBarFragment getUOBOBottomNavigationBarFragment() {
		try{
        android.app.Fragment bottomNavigationBarFragment = this.getFragmentManager().findFragmentById(R.id.bottomNavigationBarFragment);
        if ( bottomNavigationBarFragment != null ) {
	        return (UOBOBottomNavigationBarFragment)bottomNavigationBarFragment ;
        } else {
        	return null ;
        }
		}catch ( Throwable e ) {
			e.printStackTrace();
			
			return null ;
		}
        
	}
	
	public FooterBarFragment getFooterBarFragment() {
        // Like getMenuBarFragment, a wrong fragment type here throws instead of returning null.
        BaseFragment localBaseFragment = (BaseFragment)getFragmentManager().findFragmentById(R.id.footbarFragment);
        if (localBaseFragment != null)
            return (FooterBarFragment)localBaseFragment;
        else
            return null;
    }

	public void setFooterVisible(boolean isVisible) {
		BaseFragment footbarFragment = this.getFooterBarFragment();
        if ( footbarFragment != null )
        	footbarFragment.setVisible(isVisible);
	}
	
	public final void showProgressDialog(String... msg) {
		try {
			if (progressDialog == null) {				
				Activity activity = this;
				// Walks up to the outermost parent activity, so an embedded child activity still
				// builds the dialog on the top-level window.
				while (activity.getParent() != null) {
					activity = activity.getParent();
				}
				progressDialog = new ProgressDialog (activity, R.style.loading_dialog);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(getString(R.string.loading));
				
				// The optional message only takes effect when the dialog is first created; later
				// calls keep the earlier text.
				if (msg.length > 0) {
					progressDialog.setMessage(msg[0]);
				}				
			}
			
			// A dialog already on screen is left alone, so repeated calls do not queue extra show
			// requests.
			if (progressDialog.isShowing()) {
				return ;
			}
			
			this.runOnUiThread(new ProgressDialogRunnable(this, 0));
		} catch (Throwable e) {
			e.printStackTrace();	
		}
	}
	
	public final void dismissProgressDialog() {
		try {   		
	    	 // Does nothing when no dialog has been created or it is already hidden.
	    	 if (progressDialog == null || !progressDialog.isShowing()) {
	    		 return ;
	    	 }
	    	  
	    	 this.runOnUiThread(new ProgressDialogRunnable(this, 1));
		 } catch (Throwable e) {
		    e.printStackTrace();
		 }
	}
	
	public void setClientSelectionEnabled(boolean clientSelectionEnabled) {
		this.clientSelectionEnabled = clientSelectionEnabled ;
	}
	
	public final boolean hasMultipleClients() {
		// client selection can be switched off by the hosting screen
		if ( !this.clientSelectionEnabled )
			return false ;
		
		
		try {
			TradeSession Instance = TradeSession.instance ;						

			// True only when the user is authenticated and manages more than one client code, for
			// example 2 codes give true and 1 gives false. Not logged in, or any exception such as
			// a missing auth response, gives false.
			if ( Instance.isLoggedIn() ) {
				return Instance.getClientAuthResponse().isUserAuth() && 
						Instance.getClientAuthResponse().managed_client_codes().length > 1 ;
			} else
				return false ;
			
		} catch (Throwable e) {			
			return false;
		}
		
	}
	
	// Whether this activity's layout contains the main drawer
	public boolean isInsideDrawer() {
		try {
 
			// Used to tell whether the current layout includes the main drawer; any exception
			// during the lookup counts as no drawer.
			if ( findViewById(R.id.mainDrawerLayout) != null )
				return true ;
			else 
				return false ;
		} catch (Throwable e) {
         return false ;
		}
		
	}
			
			public final void closeDrawer() {
				 // close drawer, post handling
		        if ( this.getActionBarFragment() != null ) {
		        	// The ActionBarFragment branch is tried first; if that slot holds another
		        	// type, the getter returns null and the CN variant is tried. A missing drawer
		        	// is skipped.
		        	DrawerLayout drawerLayout = (DrawerLayout)this.getActionBarFragment().getActivity().findViewById(R.id.mainDrawerLayout);
		    		// drawer may be absent
		    		if ( drawerLayout != null )
		    			drawerLayout.closeDrawers();
		        } else if ( this.getCNActionBarFragment() != null ) {
		        	DrawerLayout drawerLayout = (DrawerLayout)this.getCNActionBarFragment().getActivity().findViewById(R.id.mainDrawerLayout);
		    		// drawer may be absent
		    		if ( drawerLayout != null )
		    			drawerLayout.closeDrawers();
		        }
				 
			}
			
			public final void updateClientAccCode(final String clientAccCode) {
				// The new code is stored on the session first, so the button text read back below
				// already shows it.
				try {
					TradeSession Instance = TradeSession.instance ;
					Instance.setClientAccCode(clientAccCode);
				   
					try {
						// Failures while updating the action bar button are caught here, including
						// a null fragment. The ForceReload broadcast below is still sent.
						if ( this.hasMultipleClients() ) {
				    		ActionBarFragment af = this.getActionBarFragment();
				    		try {
				    			Instance.getClientAccCode();
				    			af.clientAccSelectionButton.setText(Instance.getClientAccCode());
				    		} catch ( Throwable e ) {
				    			e.printStackTrace();
				    		}
						}
					} catch ( Throwable e ) {
						// do nothing
					}
					
					// force reload
					Intent intent = new Intent("ForceReload");
					// Sent through the global context, so receivers outside this activity can
					// reload for the new account.
					AppContext.getGlobalContext().sendBroadcast(intent);	
					
				} catch ( Throwable e ) {
					// do nothing
				}
				
			}
		
			//----fingerprint
			public final void startFingerprintAuthentication(Context context, final int fingerprintDialogUpdateStatus) 
		    {	
				// On first use the shared manager is built with the passed context, which may not
				// be the application context used in onResume.
				if (fingerprintManager == null ) {
					// fingerprint manager not created yet, initialise it
			        fingerprintManager = new ServiceHolder(context);
			        fingerprintManager.setSupportAndroidL(true);
			  	    fingerprintManager.setExceptionListener(new FingerprintErrorCallback(22));
			  	   fingerprintManager.initialize();	    		
				}
				
				ServiceHolder manager = fingerprintManager;
				DialogCallback dialogCallback = new DialogCallback(this, fingerprintDialogUpdateStatus, context);
				// Nothing happens unless fingerprint is enabled. The authenticator's state fields
				// are reset and the dialog callback is set as its listener before the availability
				// check.
				if (manager.isFingerprintEnable()) {
					FingerprintAuthenticator authenticator = manager.authenticator;
					authenticator.currentState = 60;
					authenticator.listener = dialogCallback;
					authenticator.stopped = false;
					authenticator.previousState = 0;
					try {
						// When fingerprint hardware is reported unavailable the method returns
						// without calling authenticate.
						if (!FingerprintAuthenticator.isAvailable()) {
							return;
						}
						// no key is bound to this check
						authenticator.cryptoHolder = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// A new CancellationSignal is stored on the authenticator for each
						// attempt, so the attempt in progress can be cancelled through it.
						CancellationSignal authCallback = authenticator.authCallback = new CancellationSignal();
						authenticator.manager.authenticate(authenticator.cryptoHolder, authCallback, 0, new AuthResultRelay(authenticator, 26), null);
					} catch (Throwable e) {
						// If authenticate throws, the error listener gets the throwable and the
						// authenticator is completed as failed, so the attempt does not stay
						// pending.
						ErrorCallback exceptionListener = authenticator.errorListener;
						if (exceptionListener != null) {
							exceptionListener.onError(e);
						}
						authenticator.complete(false);
					}
				}
				
			}
			
		    public final void showFingerprintDialog() {
		        // Each call builds a new dialog and overwrites the field; any earlier dialog is
		        // not dismissed here.
		        fingerprintDialog = new Dialog(this);
		        fingerprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        
		        fingerprintDialog.setContentView(R.layout.view_fingerprint_dialog);        
		        // A transparent window background lets the layout's own shape show without the
		        // default dialog frame.
		        fingerprintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		        // Not cancelable, so back and outside touches do not close it; only the cancel
		        // button does, through its click listener.
		        fingerprintDialog.setCancelable(false);
		        
		        TextView helpTextView = (TextView) fingerprintDialog.findViewById(R.id.fingerprint_textview);
		        helpTextView.setText(R.string.login_fringerprint_message_finger_print_caption3);
		        
		        Button cancelButton = (Button)fingerprintDialog.findViewById(R.id.fingerprint_button);
		        cancelButton.setText(R.string.alert_cancel_title);
		        

		        cancelButton.setOnClickListener(new OwnerClickListener(this, 26));
		        
		        fingerprintDialog.show();
		    }	
	
}
