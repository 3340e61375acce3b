/*
 * Fragment that shows an agreement page in a web view, with agree and disagree buttons and a
 * toggle. After its view is inflated, onActivityCreated binds the widgets, starts with the toggle
 * and agree button disabled, attaches scroll, page and toggle listeners, and loads the agreement
 * URL. Button clicks go through parentActivity, which setParent must supply before the user can
 * press either button.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import app.auth.HttpCallback;
import app.listener.CheckedChangeListener;
import app.trade.ui.KycWebViewClient;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.ObservableWebView;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.activity.HKIDRAgreementActivity;

public final class HkidrAgreementFragment extends BaseFragment {
    public TextView toggleLabel;
    public Button disagreeButton;
    public Button agreeButton;
    public ToggleButton agreeToggle;
    public ObservableWebView contentWebView;
    /**
     * Set only by setParent; AgreementClickListener dereferences it on every click.
     */
    public HKIDRAgreementActivity parentActivity;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public HkidrAgreementFragment() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist here because onCreateView has already inflated the layout.
        this.disagreeButton = (Button) this.getView().findViewById(R.id.disagreeButton);
        this.agreeButton = (Button) this.getView().findViewById(R.id.agreeButton);
        this.agreeToggle = (ToggleButton) this.getView().findViewById(R.id.toggleButton);
        this.contentWebView = (ObservableWebView) this.getView().findViewById(R.id.contentWebView);
        this.toggleLabel = (TextView) this.getView().findViewById(R.id.toggleTextview);
        // Must follow the lookups above; called earlier, the null toggle would throw and the catch
        // would hide it.
        this.updateAgreementState(false);
        this.agreeButton.setEnabled(false);
        this.contentWebView.setOnScrollChangeListener(new HttpCallback(this, 27));
        this.contentWebView.setWebViewClient(new KycWebViewClient(this));
        this.contentWebView.loadUrl(ExtendedApplication.instance.getHkidrAgreementUrl());
        this.agreeToggle.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        // Mode 0 records acceptance; mode 1 records refusal and proceeds.
        this.agreeButton.setOnClickListener(new AgreementClickListener(this, 0));
        this.disagreeButton.setOnClickListener(new AgreementClickListener(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.view_hkidr_agreement, container, false);
    }

    @Override
    public final void setupViews() {
    }

    /**
     * Enables or disables the toggle and greys its label to match; failures, such as a missing
     * context after detach, are swallowed.
     */
    public final void updateAgreementState(boolean enabled) {
        try {
            this.agreeToggle.setEnabled(enabled);
            this.toggleLabel.setTextColor(ContextCompat.getColor(this.getContext(), (enabled) ? R.color.Black : R.color.colorLightGray));
        }
        catch(Exception e) {
        }
    }

    public void setParent(HKIDRAgreementActivity hkidrAgreementActivity) {
        this.parentActivity = hkidrAgreementActivity;
    }

    /**
     * The mode argument is ignored, so this builds the same fragment as the no-argument
     * constructor.
     */
    public HkidrAgreementFragment(int mode) {
    }
}
