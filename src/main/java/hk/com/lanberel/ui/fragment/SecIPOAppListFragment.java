/*
 * Shows two IPO lists, the IPOs currently open for application and the client's applied IPOs, and
 * fills each from a server response. While the fragment is resumed it is the trade session's
 * callback and UI context, and it sends the IPO master and IPO enquiry requests. onResponse then
 * sends each response type to its list adapter and to the footer's last-updated time. Row actions
 * come back through matchesChild, which either opens the application screen or asks the user to
 * confirm a cancellation. A plain response with status "0" schedules a global task one second
 * later.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.trade.ui.ClickActionListener;

import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;

import app.settings.AppUtils;

import app.trade.adapter.IpoAppliedAdapter;
import app.trade.adapter.IpoCurrentAdapter;

import app.ui.BaseFragment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.GlobalTaskRunnable;
import hk.com.lanberel.ui.activity.IPOAppActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.client_ipo_enq_response;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;

import app.util.AppContext;

public class SecIPOAppListFragment extends BaseFragment implements ResponseCallback{
	
	/**
	 * Kept across onCreateView calls so the same inflated layout is reused; onResponse also uses
	 * it to reach the footer inside the logged-in layout.
	 */
	public View rootView = null;	
	/**
	 * Latest IPO master response, passed whole to the application screen, which looks up quantity
	 * and amount values in it.
	 */
	public ipo_master_enq_response ipoMasterEnqResponse = null;
	public ArrayList eipoList = null;
	public IpoCurrentAdapter currIpoAdapter = null;
	public ListView currIPOListView = null;
	public IpoAppliedAdapter appliedIpoAdapter = null;
	public ListView appliedIPOListView = null;
	

	@Override
	public final void setupViews() {
		
		
	}

	@Override
	public final void resumeChildren() {
		// Registration comes before the two requests so that their responses reach onResponse
		// here; pauseChildren clears both settings again.
		TradeSession.instance.setCallback(this);
		TradeSession.instance.setUIContext((ExtendedActivity)getActivity());
		RequestSender.requestIpoMaster();
		RequestSender.requestIpoEnquiry();
	}

	@Override
	public final boolean matchesChild(int tag, int action, Object object) {
		
		// Tag 4 comes from a current-IPO row, with that row's ipo_master_enq_response_ipo as the
		// object; the extras use the keys that SecIPOApplicationFragment reads back in its
		// onActivityCreated.
		if(tag == 4){
			// start ipo app activity
			Intent i = new Intent(getActivity(), IPOAppActivity.class);
			i.putExtra(ActionBarFragment.backButtonVisibleKey, true);
			i.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
			i.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
			
			i.putExtra(IPOAppActivity.contentUrlKey, TradeSession.instance.getUserSetting().getMobileIPODisclaimerURL());
			i.putExtra(SecIPOApplicationFragment.ipoAppExtraKey, (ipo_master_enq_response_ipo)object);
			// The whole master response is sent as well, and it is null if the master reply has
			// not arrived yet.
			i.putExtra(SecIPOApplicationFragment.ipoExtraKey, ipoMasterEnqResponse);
			getActivity().startActivity(i);
			
		}else if(tag == 10){
			// cancel ipo application
			client_ipo_enq_response_application app = (client_ipo_enq_response_application)object;
			// Tag 10 carries a client_ipo_enq_response_application; the alert names it by product
			// code and name, so code 01234 with name X is inserted into the template as "01234 X".
			String msg = String.format(ExtendedApplication.appContext.getString(R.string.alert_cancel_ipo), app.product_code + " " + app.name);
			// The cancellation goes ahead only through the dialog's listener, which is built with
			// the application and action 8.
			AppUtils.showConfirmDialog(getActivity(), msg, new ClickActionListener(app, 8));
		}
		
		// Every tag reports true, whether or not it was handled.
		return true;
	}

	@Override
	public final void onResponse(ApiRequest request, XMLApiResponseMessage message,
			int tag) {
		
		// At most one branch runs for each message, and responses of any other type are ignored.
		if(message != null && message instanceof ipo_master_enq_response){
			ipoMasterEnqResponse = (ipo_master_enq_response)message;
			eipoList = ipoMasterEnqResponse.getEIPO();
			
			// reset the list on ui to force rescroll to top
			if(currIPOListView != null && currIpoAdapter != null && eipoList != null){
				currIpoAdapter.setDataObject(eipoList);
				currIpoAdapter.notifyDataSetChanged();
			}
			
			// Before login, the activity's footer fragment shows the time; the logged-in branch
			// below writes into the layout's own footer instead.
			if (message.getLastUpdated() != null){
				((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());
			}
			
		}else if(message != null && message instanceof client_ipo_enq_response){
			ArrayList<client_ipo_enq_response_application> list = (ArrayList) ((client_ipo_enq_response)message).getApplication();
			// reset the list on ui to force rescroll to top
			if(appliedIPOListView != null && appliedIpoAdapter != null && list != null){
				appliedIpoAdapter.setDataObject(list);
				appliedIpoAdapter.notifyDataSetChanged();
			}
			
			if (message.getLastUpdated() != null){
				// Logged-in layouts embed the footer inside rootView, so the time goes straight
				// into its right-hand text view after the label text.
				if(ExtendedApplication.loggedIn){
					if (rootView != null){
						TextView tv = ((TextView)(rootView.findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView)));
						tv.setText(getResources().getString(R.string.footer_lastupdated_text) + message.getLastUpdated());
					}
				} else {
					((ExtendedActivity)getActivity()).getFooterBarFragment().setLastUpdated(message.getLastUpdated());
				}
			}
			
		}else if(message != null && message instanceof response){
			// A status of "0" on a plain response triggers the follow-up task, which runs on the
			// main thread after 1000 ms.
			if("0".equals(message.status)){
				AppContext.runOnMainThreadDelayed(new GlobalTaskRunnable(2), 1000L);
			}
		}
		
	}

	@Override
	public final void pauseChildren() {
		// With both cleared, responses no longer reach this fragment once it has paused.
		TradeSession.instance.setCallback(null);
		TradeSession.instance.setUIContext(null);
		
	}

	@Override
	public final void onFinished() {
		
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Activity act = getActivity();
		
		// CURRENT IPO
		currIPOListView = (ListView) getView().findViewById(R.id.currIPOListView);
		// Each list is set up only if the inflated layout contains it, since onCreateView picks
		// between the logged-in and logged-out layouts.
		if (currIPOListView != null) {
			// the empty message
	        LayoutInflater inflater = act.getLayoutInflater();
			// The empty view is inflated with no parent and then added to the list's own parent,
			// so ListView can show it in place of the list whenever the adapter is empty.
			View emptyView = inflater.inflate(R.layout.view_empty_list, null);
			
			
			ViewGroup vg = (ViewGroup) currIPOListView.getParent();
			vg.addView(emptyView);
			currIPOListView.setEmptyView(emptyView);
			
			// the adapter
			if (currIpoAdapter == null) {
				currIpoAdapter = new IpoCurrentAdapter();
				currIpoAdapter.dataObject = null;
				currIpoAdapter.cellLayoutResourceId = 0;
			}
			
			currIPOListView.setAdapter(currIpoAdapter);
			// The fragment is the adapter's callback, and this is how row taps reach matchesChild.
			currIpoAdapter.setCallback(this);
		}
		
		// APPLIED IPO
		appliedIPOListView = (ListView) getView().findViewById(R.id.appliedIPOListView);
		if (appliedIPOListView != null) {
			// the empty message
	        LayoutInflater inflater = act.getLayoutInflater();
			View emptyView = inflater.inflate(R.layout.view_empty_list, null);
			
			
			ViewGroup vg = (ViewGroup) appliedIPOListView.getParent();
			vg.addView(emptyView);
			appliedIPOListView.setEmptyView(emptyView);
			
			// the adapter
			if (appliedIpoAdapter == null) {
				appliedIpoAdapter = new IpoAppliedAdapter();
				appliedIpoAdapter.dataObject = null;
				appliedIpoAdapter.cellLayoutResourceId = 0;
			}
			
			appliedIPOListView.setAdapter(appliedIpoAdapter);
			appliedIpoAdapter.setCallback(this);
		}
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// On a later creation the cached view may still be attached to its old container, and a
		// view that has a parent cannot be added elsewhere, so it is detached before being
		// returned.
		if (rootView != null) {
			// remove this view from the parent first
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			// The login flag picks the layout only on first creation; later calls reuse that
			// layout.
			if (ExtendedApplication.loggedIn) {
				rootView = inflater.inflate(R.layout.view_cn_sec_ipolist, container, false);
				// The logged-in footer's time slot first shows the disclaimer text, until an
				// enquiry response replaces it with a last-updated time.
				TextView tv = ((TextView)(rootView.findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView)));
				tv.setText(R.string.disclaimer_providedby_lanberel);
			} else {
				rootView = inflater.inflate(R.layout.view_sec_ipolist, container, false);
			}	
		}

		// Inflate the layout for this fragment
		return rootView;
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		
		Bundle args = getArguments();
	}

}
