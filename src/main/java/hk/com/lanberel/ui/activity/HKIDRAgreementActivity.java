/*
 * Holds post-login navigation behind an HKIDR agreement. routeAfterLogin sends the user here when
 * HKIDR is enabled in the user settings and the BCAN status says it is not enabled; otherwise
 * navigation goes straight on. This screen shows the agreement fragment, updateBcanStatus sends a
 * client_bcan_status_update request through the trade session, and onResponse either shows a
 * submitted fragment or moves on. routeAfterLogin and proceedToNext end in the same split: a
 * forced password change opens the named activity through launchActivityByName, and every other
 * case goes through DisclaimerActivity.launchNextActivity.
 */
package hk.com.lanberel.ui.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import app.trade.ui.HkidrAgreeSubmittedFragment;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_bcan_status_response;
import hk.com.lanberel.xml.model.client_bcan_status_update_response;

import app.market.request.TradeSession;
import app.market.request.ResponseCallback;
import app.market.request.ApiRequest;

import app.ui.HkidrAgreementFragment;

public class HKIDRAgreementActivity
extends ExtendedActivity
implements ResponseCallback
{
	@Override
	public final boolean matchesChild(int id, int childCode, Object sender)
	{
		return false;
	}

	public HkidrAgreementFragment agreementFragment;

	public HkidrAgreeSubmittedFragment submittedFragment;

	public FragmentManager fragmentManager;

	public FragmentTransaction fragmentTransaction;

	public String nextActivityName;

	public String messagePrompt;

	public boolean forceChangePassword;

	/**
	 * Any name that Class.forName cannot resolve lands on ChangePasswordActivity with the same
	 * back-button and drawer extras.
	 */
	public static void launchActivityByName(Activity oriActivity, String activityName)
	{
		try {
			Class clazz = Class.forName(activityName);
			Intent intent = new Intent(oriActivity, clazz);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			oriActivity.startActivity(intent);
		}
		catch (ClassNotFoundException e) {
			Intent intent = new Intent(oriActivity, ChangePasswordActivity.class);
			intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			oriActivity.startActivity(intent);
		}
	}

	/**
	 * A null BCAN status is treated as nothing to agree to, so navigation goes straight on. The
	 * three routing values travel as extras and onCreate reads them back under the same keys.
	 */
	public static void routeAfterLogin(Activity currentActivity, String nextActivityName, String messagePrompt, boolean forceChangePassword)
	{
		TradeSession session = TradeSession.instance;
		client_bcan_status_response bcanStatus = session.getClientBcanStatusResponse();

		session.getUserSetting().enableHKIDR();

		if (session.getUserSetting().enableHKIDR()) {
			if (bcanStatus != null && !bcanStatus.isEnable()) {
				// proceed to agreement activity
				Intent intent = new Intent(currentActivity, HKIDRAgreementActivity.class);
				intent.putExtra(ActionBarFragment.backButtonVisibleKey, false);
				intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, false);
				intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);

				intent.putExtra("nextActivity", nextActivityName);
				intent.putExtra("message_prompt", messagePrompt);
				intent.putExtra("forceChangePassword", forceChangePassword);

				currentActivity.startActivity(intent);


				// Returning here prevents a second navigation further down.
				return;
			}
		}

		// proceed to disclaimer activity
		if (forceChangePassword) {
			HKIDRAgreementActivity.launchActivityByName(currentActivity,nextActivityName);
		}
		else {
			DisclaimerActivity.launchNextActivity(nextActivityName, messagePrompt, currentActivity);
		}
	}

	@Override
	public int getLayoutResourceId()
	{
		return R.layout.activity_hkidr_agreement;
	}

	@Override
	public final void initViews()
	{

	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registers this activity as the session's response callback so replies to
		// updateBcanStatus reach onResponse.
		TradeSession.instance.setCallback(this);

		nextActivityName = getIntent().getStringExtra("nextActivity");
		messagePrompt = getIntent().getStringExtra("message_prompt");

		forceChangePassword = getIntent().getBooleanExtra("forceChangePassword", false);

		fragmentManager = getFragmentManager();

		agreementFragment = new HkidrAgreementFragment(0);
		agreementFragment.setParent(this);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.contentView, agreementFragment, "hkidrAgreementFragment");
		fragmentTransaction.commit();
	}

	@Override
	public final void onFinished()
	{
	}

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage responseMessage, int diagnoseFlag)
	{
		if (responseMessage != null) {
			// Responses of any other type are ignored.
			if (responseMessage instanceof client_bcan_status_update_response) {
				responseMessage.getStatus();

				client_bcan_status_update_response updateResponse = (client_bcan_status_update_response) responseMessage;

				// only handle the response when enabling was requested
				if (!pendingBcanEnable) {
					return;
				}

				// An enabled status replaces the agreement with the submitted fragment; a disabled
				// one moves on at once.
				if (updateResponse.isEnable()) {
					submittedFragment = new HkidrAgreeSubmittedFragment(0);
					submittedFragment.setParent(this);
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.contentView, submittedFragment, "hkidrAgreeSubmittedFragment");
					fragmentTransaction.commit();
				}
				else {
					proceedToNext();
				}
			}
		}
	}

	@Override
	public final void onBackPressed()
	{
		// disable back button
	}

	/**
	 * Moves on to the next activity.
	 */
	public final void proceedToNext()
	{
		// Uses the values onCreate read from the intent and repeats the final branch of
		// routeAfterLogin.
		if (forceChangePassword) {
			launchActivityByName(this, nextActivityName);
		}
		else {
			DisclaimerActivity.launchNextActivity(nextActivityName, messagePrompt, this);
		}
	}

	/**
	 * Set by updateBcanStatus before the request goes out. When it is false, onResponse drops the
	 * update response, so a request with isEnabled false never reaches proceedToNext through
	 * onResponse.
	 */
	public boolean pendingBcanEnable;

	/**
	 * Builds the status update for the session's client account and sends it only if
	 * request.isValid(); otherwise no request is sent and no response arrives.
	 */
	public final void updateBcanStatus(boolean isEnabled)
	{
		pendingBcanEnable = isEnabled; // updates should be triggered when this is true

		ApiRequest request = new ApiRequest();
		XMLRequestMessage requestMessage = request.getRequestMessage();
		requestMessage.a_type = "client_bcan_status_update";

		TradeSession session = TradeSession.instance;
		requestMessage.client_acc_code = session.getClientAccCode();
		requestMessage.exchange_code = "HKEX";
		requestMessage.bcan_enable = (isEnabled ? "Y" : "N");

		if (request.isValid()) {
			session.sendRequest(request);
		}
	}
}
