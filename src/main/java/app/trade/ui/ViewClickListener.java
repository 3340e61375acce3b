/*
 * One click listener class whose mode chooses among four actions. The same target, arg and argView
 * fields are cast to whatever types that action needs. Mode 0 shows a notice dialog over a
 * SecureLoginFragment. Mode 1 writes the date, and the time when the picker mode is 0, from a
 * DateTimeDialog onto a deposit fragment's button. Mode 2 switches a chart indicator on or off.
 * Any other mode expands or collapses a detail view in an order history row, which is what the
 * three-argument constructor sets up.
 */
package app.trade.ui;

import android.animation.LayoutTransition;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import hk.com.lanberel.pchk.trade.R;
import app.order.confirm.DateTimeDialog;
import app.callback.CallbackAdapter;
import app.trade.adapter.OrderHistoryListAdapter;
import session.AppSession;
import text.StringUtils;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. The objects passed in must match the casts of that branch, or
     * onClick throws ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object arg;
    public final View argView;

    public ViewClickListener(Object target, Object arg, View argView, int mode) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
        this.argView = argView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // In mode 0, target is the login fragment, arg the LayoutInflater and argView the
                // parent ViewGroup used when inflating.
                SecureLoginFragment secureLoginFragment = (SecureLoginFragment) target;
                LayoutInflater layoutInflater = (LayoutInflater) arg;
                ViewGroup container = (ViewGroup) argView;
                AlertDialog.Builder builder = new AlertDialog.Builder(secureLoginFragment.getActivity());
                // Inflated without being attached, so the view belongs only to the dialog built
                // from it.
                View alertView = layoutInflater.inflate(R.layout.dialog_alertview_container, container, false);
                builder.setView(alertView);
                TextView messageTextView = alertView.findViewById(R.id.alertview_textFieldAlertMessage);
                messageTextView.setText(R.string.changepassword_notice_content);
                Button btn = alertView.findViewById(R.id.alertview_confirmButton);
                btn.setText(R.string.dialog_ok_btn_text);
                Dialog dialog = builder.create();
                alertView.findViewById(R.id.alertview_confirmButton)
                        .setOnClickListener(new OwnerClickListener(dialog, 13));
                dialog.show();
                return;
            case 1:
                // In mode 1, arg is a DatePicker and argView a TimePicker. Nothing is written when
                // the dialog has no listener.
                DateTimeDialog timeDialog = (DateTimeDialog) target;
                if (timeDialog.listener != null) {
                    Object[] a = new Object[3];
                    a[0] = ((DatePicker) arg).getYear();
                    // DatePicker months start at 0, so 1 is added. Month 2 and day 5 are written
                    // as "-03-05".
                    a[1] = ((DatePicker) arg).getMonth() + 1;
                    a[2] = ((DatePicker) arg).getDayOfMonth();
                    String dateString1 = String.format("%d-%02d-%02d", a);

                    String dateString2 = "";
                    // Only picker mode 0 reads the TimePicker and adds "HH:mm" after a space. Mode
                    // 1 writes the date alone, and any other mode leaves the button as it is. The
                    // listener must be a CallbackAdapter whose target is a BaseDepositFragment.
                    if (timeDialog.pickerMode == 0) {
                        Object[] val = new Object[2];
                        val[0] = ((TimePicker) argView).getCurrentHour();
                        val[1] = ((TimePicker) argView).getCurrentMinute();
                        dateString2 = ((String.format("%02d:%02d", val)));

                    }
                    if (timeDialog.pickerMode == 0) {
                        ((BaseDepositFragment) ((CallbackAdapter) timeDialog.listener).target).depositTimeButton.setText(StringUtils.concat(dateString1, " ", dateString2));
                    } else if (timeDialog.pickerMode == 1) {
                        ((BaseDepositFragment) ((CallbackAdapter) timeDialog.listener).target).depositTimeButton.setText(dateString1);
                    }
                }

                // The dialog is closed whether or not a date was written.
                timeDialog.dismiss();
                return;

            case 2:
                // In mode 2 the clicked view's tag holds the indicator id as digits. The
                // visibility of the image button shows whether that indicator is on.
                ImageButton imageButton = (ImageButton) arg;
                ImageView imageView = (ImageView) argView;
                SLChartingViewController slChartingViewController = (SLChartingViewController) target;
                if (imageButton.getVisibility() == View.GONE) {
                    imageView.setImageResource(R.drawable.tick_selected);
                    imageButton.setVisibility(View.VISIBLE);
                    slChartingViewController.enabledIndicatorIds.add(Integer.valueOf(view.getTag().toString()));
                    if (view.getTag().toString().equals("200")) {
                        // Indicator "200" also posts OwnerActionRunnable mode 28 to run after this
                        // click has been handled.
                        new Handler().post(new OwnerActionRunnable(this, 28));
                    }
                } else {
                    imageView.setImageResource(R.drawable.tick_unselected);
                    imageButton.setVisibility(View.GONE);
                    // Integer.valueOf gives an Integer object, so the id is removed by value and
                    // not treated as a position.
                    slChartingViewController.enabledIndicatorIds.remove(Integer.valueOf(view.getTag().toString()));
                }
                // This only ever shows the clear button; it does not hide it when no indicators
                // are left.
                if (slChartingViewController.enabledIndicatorIds.size() > 0) {
                    AppSession.getInstance().getMainActivity().findViewById(R.id.clearbutton_techchart).setVisibility(View.VISIBLE);
                }
                return;

            default:
                try {
                    // A new transition is put on the container at every click so that the detail
                    // view animates in. A failure here is only logged, and the toggle still runs.
                    LayoutTransition layoutTransition = new LayoutTransition();
                    layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
                    ((ViewGroup) argView).setLayoutTransition(layoutTransition);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                View view2 = (View) arg;
                OrderHistoryListAdapter adapter = (OrderHistoryListAdapter) target;
                // A visible detail view is collapsed and the button shows the plus icon; a hidden
                // one is expanded and shows the minus icon.
                if (view2.getVisibility() == View.VISIBLE) {
                    ((ImageButton) view).setImageDrawable(adapter.plusIcon());
                    view2.setVisibility(View.GONE);
                } else {
                    ((ImageButton) view).setImageDrawable(adapter.minusIcon());
                    view2.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * The detail view becomes arg and the container becomes argView, and mode 3 sends clicks to
     * the expand/collapse branch.
     */
    public ViewClickListener(OrderHistoryListAdapter adapter, ViewGroup container, View detailView) {
        this(adapter, detailView, container, 3);
    }
}
