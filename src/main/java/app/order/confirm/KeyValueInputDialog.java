/*
 * Base dialog that lists key/value entries and collects them as request parameters, with
 * overridable hooks for header color and text, layout, button titles, adapter and confirm, cancel
 * and shown callbacks. onCreateView inflates the layout at the top of the screen and binds entries
 * to the adapter. It gives the cancel button DialogButtonListener code 0 and the OK button code 1,
 * then starts a countdown. On each tick the countdown writes the remaining seconds into the OK
 * button text and reschedules itself one second later. The countdown is measured from the time the
 * object was constructed, so time spent before the view exists already counts against the timeout.
 */
package app.order.confirm;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;
import java.util.HashMap;

import app.settings.AppSettings;

import app.trade.adapter.KeyValueListAdapter;
import app.trade.ui.OwnerActionRunnable;

import app.ui.ListActionListener;

public class KeyValueInputDialog extends DialogFragment implements ListActionListener {
	/**
	 * Construction time in milliseconds; getRemainingSeconds measures the timeout from here.
	 */
	public long startTime=0;
     static public final int defaultMode=0;

	public ConfirmCallback callback=null;

	/**
	 * KeyValueInputListEntryModel items; they must be set before the view is created and before
	 * getKeyValueDataAsHashMap is called, which casts every element.
	 */
	public ArrayList entries=null;
	/**
	 * Created lazily in onCreateView and kept for reuse if the view is created again.
	 */
	public KeyValueListAdapter adapter=null;
	public Button okButton=null;
	public Button cancelButton=null;

	public KeyValueInputDialog(){
		startTime=System.currentTimeMillis();
	}


	public ConfirmCallback getCallback(){
		return this.callback;
	}

	public int getHeaderColor(){
		return ExtendedApplication.appContext.getResources().getColor(R.color.DarkGray);
	}

	public String getHeaderText(){
		return ExtendedApplication.appContext.getString(R.string.accountportfolio_avail_pp);
	}

	public int getLayoutId(){
		return R.layout.dialog_keyviewinputlist;
	}

	public Button getCancelButton(){
		return this.cancelButton;
	}

	/**
	 * For "text", "input" and "password" entries a non-null hidden value takes precedence over
	 * value; "hidden" entries use value; other types are skipped. An entry lacking a key or a
	 * value is left out, and a repeated key keeps the value of the later entry.
	 */
	public HashMap<String, String> getKeyValueDataAsHashMap(){
		HashMap<String, String> tmpParam = new HashMap<String, String>();
		for (int i = 0, size = entries.size(); i < size; i++) {
			KeyValueInputListEntryModel mModel = (KeyValueInputListEntryModel) entries.get(i);
			String inputkey = mModel.key;
			String inputValue = null;
			if (mModel.type.equals("text")) {
				if (mModel.hidden==null || mModel.hidden.length() < 0) {
					if (mModel.value==null || mModel.value.length() < 0) {

					} else {
						inputValue = mModel.value;
					}
				} else {
					inputValue = mModel.hidden;
				}
			} else if (mModel.type.equals("input") || mModel.type.equals("password")) {
				if (mModel.hidden==null || mModel.hidden.length() < 0) {
					if (mModel.value==null || mModel.value.length() < 0) {

					} else {
						inputValue = mModel.value;
					}
				} else {
					inputValue = mModel.hidden;
				}
			} else if(mModel.type.equals("hidden")){
				if (mModel.value == null || mModel.value.length() < 0){

				}else {
					inputValue = mModel.value;
				}
			}
			if ((inputkey != null)
					&& inputValue != null){
				tmpParam.put(inputkey, inputValue);
			}
		}
		return tmpParam;
	}
	public int getCancelTitleRes(){
		return R.string.alert_cancel_title;
	}

	public Button getOKButton(){
		return this.okButton;
	}

	public int getOkTitleRes(){
		return R.string.alert_ok_title;
	}

	public KeyValueListAdapter createAdapter(){
		return new KeyValueListAdapter();
	}

	public void onConfirm(){}

	public void onCancel(){}

	public void onDialogShown(){}


	/**
	 * A positive remaining time updates the text and schedules OwnerActionRunnable code 18 one
	 * second later. At zero or below, the text is set to the final count only when
	 * makeDefaultSelection is false. Errors are printed and swallowed so that a late tick cannot
	 * crash the app.
	 */
	public final void startCountdown(boolean makeDefaultSelection){try{
		// unit in seconds
		long ellipsedTime=getRemainingSeconds();
		if( ellipsedTime > 0 ){
			updateButtonText(ellipsedTime);
			// tick again in one second
			ExtendedApplication.instance.runOnMainThread(new OwnerActionRunnable(this, 18), 1000L);
		}else{
			if( !makeDefaultSelection ){
				updateButtonText(ellipsedTime);
            }
		}
	}catch(Throwable ex){
		ex.printStackTrace();
	}}

	public final void updateButtonText(long ellipsedTime){try{
		// Yields the OK title followed by the count in parentheses, for example the title then
		// "(7)".
		String message=String.format("%s(%d)", this.getString(this.getOkTitleRes()), ellipsedTime);
		this.okButton.setText(message);
	}catch(Throwable ex){
		ex.printStackTrace();
	}}


	/**
	 * Returns ceil((startTime + 500 + timeout - now) / 1000), with timeout in milliseconds. For
	 * example, a 10000 ms timeout with 3200 ms elapsed gives ceil(7.3) = 8, and the result drops
	 * to 0 or below once 10500 ms have passed. A timeout of -1 returns 0, so the countdown never
	 * ticks.
	 */
	public final long getRemainingSeconds(){
		long currentTime=System.currentTimeMillis();
		long timeout=AppSettings.instance.getComfirmationTimeout();
		if( timeout == -1 ){
			return 0;
		}else{
			long result=(long)Math.ceil(((double)(this.startTime-(currentTime-(500+timeout)))/(double)1000));
			return result;
		}
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set the dialog position
		WindowManager.LayoutParams mWindowLayoutParams = this.getDialog().getWindow().getAttributes();
		// Pins the dialog to the top of the screen, centered horizontally.
		mWindowLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		this.getDialog().getWindow().setAttributes(mWindowLayoutParams);


		View view=inflater.inflate(this.getLayoutId(), container, false);


		TextView headerTextView=(TextView)view.findViewById(R.id.headerTextView);
		ListView keyValueListView=(ListView)view.findViewById(R.id.keyValueListView);
		this.okButton=(Button)view.findViewById(R.id.okButton);
		this.cancelButton=(Button)view.findViewById(R.id.cancelButton);

		headerTextView.setBackgroundColor(this.getHeaderColor());
		headerTextView.setText(this.getHeaderText());

		this.okButton.setText(this.getOkTitleRes());
		this.cancelButton.setText(this.getCancelTitleRes());

		// setup listView
		if( keyValueListView != null ){
			if( this.adapter == null ){
				this.adapter=this.createAdapter();
			}
			// Entries are rebound each time the view is created, so replacing entries takes effect
			// on the next creation.
			this.adapter.setDataObject(this.entries);
			keyValueListView.setAdapter(this.adapter);
			this.adapter.notifyDataSetChanged();
		}
		// setup cancel button
		if( this.cancelButton != null ){
			this.cancelButton.setOnClickListener(new DialogButtonListener(this, 0));
		}

		// setup ok button
		if( this.okButton != null ){
			this.okButton.setOnClickListener(new DialogButtonListener(this, 1));
		}

		// setup timeout countdown
		this.startCountdown(true);

		return view;
	}

	@Override
	public final boolean matchesChild(int typeCode, int layoutId, Object controlKey) {
		// The dialog never claims a list child, whatever code, layout or key is passed.
		return false;
	}

	public void setCallback(ConfirmCallback callback) {
		this.callback=callback;
	}
}
