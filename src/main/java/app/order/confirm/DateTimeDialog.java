package app.order.confirm;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import app.trade.ui.ViewClickListener;

import hk.com.lanberel.pchk.trade.R;

/**
 * Picks a date and a time (pickerMode 0) or a date only (pickerMode 1); OK hands them to the listener's owner.
 */
public final class DateTimeDialog extends DialogFragment {
	public int pickerMode;
	public String selectedValue;
	public Object listener;

	public void setCallback(Object listener) {
		this.listener = listener;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_date_time, container, false);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.dateTimeDialogDatePicker);
		TimePicker timePicker = (TimePicker) view.findViewById(R.id.dateTimeDialogTimePicker);
		timePicker.setIs24HourView(true);
		timePicker.setVisibility(this.pickerMode == 0 ? View.VISIBLE : View.GONE);
		((Button) view.findViewById(R.id.dateTimeDialogOkButton)).setOnClickListener(new ViewClickListener(this, datePicker, timePicker, 1));
		return view;
	}
}
