/*
 * Wires the footer's disclaimer button and status text, both found in the host activity's layout.
 * onActivityCreated finds the two views and makes the button open DisclaimerActivity, and the text
 * setters write into the right-hand text view, looking it up again on each call.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.DisclaimerActivity;

import app.ui.BaseFragment;

public class FooterBarFragment extends BaseFragment {
	
	public TextView rightFooterBarTimeTextView = null;
	public Button leftFooterBarDisclaimerButton = null;

    /**
     * This key is prefixed with the package name and evaluated when the class is initialized, so
     * ExtendedApplication.appContext must be set by then.
     */
    public static final String footerVisibleKey = ExtendedApplication.appContext.getPackageName() + ".FOOTER_VISIBLE";

    public int getLayoutResourceId() {
        return R.layout.view_footerbar;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();

        boolean footerVisible = activity.getIntent().getBooleanExtra(footerVisibleKey, false);
        // Unlike the action bar lookups, these are not null-checked: the host layout must contain
        // leftFooterBarDisclaimerButton, or setOnClickListener throws.
        leftFooterBarDisclaimerButton = (Button)activity.findViewById(R.id.leftFooterBarDisclaimerButton);
        rightFooterBarTimeTextView = (TextView)activity.findViewById(R.id.rightFooterBarTimeTextView);

        leftFooterBarDisclaimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisclaimer();
            }
        });

    }

	@Override
    public void onStart() {
		super.onStart();
		getArguments();
	}
	
	@Override
	public void setupViews() {
		getView();
	}

	@Override
	public void pauseChildren() {
	}

	@Override
	public void resumeChildren() {
	}

    public void setDisclaimerURL(String url) {
    }

    public void showDisclaimer() {
        Intent intent = new Intent(getActivity(), DisclaimerActivity.class);
        // Uses ActionBarFragment's keys, not CNActionBarFragment's, to request both back buttons
        // and hide the left drawer button on the disclaimer screen. It also sets
        // DisclaimerActivity.bottomButtonHiddenExtra to true.
        intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
        intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
        intent.putExtra(DisclaimerActivity.bottomButtonHiddenExtra, true);
        startActivity(intent);

    }
	
	public void setLastUpdated(String timestamp){
		Activity activity = getActivity();
		TextView rightFooterBarTimeTextView = (TextView)activity.findViewById(R.id.rightFooterBarTimeTextView);

        // The localized last-updated label comes first, then a space; for example, a timestamp of
        // "10:30" is shown as the label text followed by " 10:30".
        timestamp = ExtendedApplication.appContext.getString(R.string.footer_lastupdated_text) + " " + timestamp;
        rightFooterBarTimeTextView.setText(timestamp);
	}
	
	public void setText(int resId){
		Activity activity = getActivity();
		TextView rightFooterBarTimeTextView = (TextView)activity.findViewById(R.id.rightFooterBarTimeTextView);
		// resId must name a string resource; getString throws if the resource is not found.
		rightFooterBarTimeTextView.setText(this.getString(resId));
	}
	
	public void setText(String str){
		Activity activity = getActivity();
		TextView rightFooterBarTimeTextView = (TextView)activity.findViewById(R.id.rightFooterBarTimeTextView);
		rightFooterBarTimeTextView.setText(str);
	}

    public TextView getRightFooterBarTimeTextView() {
        return rightFooterBarTimeTextView;
    }

    /**
     * Returns the button typed as a TextView, which works because Button extends TextView.
     */
    public TextView getLeftFooterBarDisclaimerButton() {
        return leftFooterBarDisclaimerButton;
    }
}
