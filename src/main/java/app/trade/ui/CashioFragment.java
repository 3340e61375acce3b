/*
 * Shows a cash in/out screen that keeps deposit and withdrawal child fragments in one container
 * and shows one of them by tab. onCreateView picks the layout from ExtendedApplication.loggedIn,
 * binds the tab buttons and creates both children. onActivityCreated then adds the children and
 * applies one of two tab stylings, so loggedIn must give the same answer at both points.
 * showDefaultTabs marks the selected tab with colors, while showCnTabs marks it with a hint view.
 * resumeChildren sends a broadcast and, when logged in, sets up the footer.
 */
package app.trade.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.settings.AppUtils;
import app.ui.BaseFragment;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import text.HtmlBuilder;

public final class CashioFragment extends BaseFragment implements ResponseCallback {
    public Button depositButton;
    public Button withdrawalButton;
    public Button eddaButton;
    public View depositHint;
    public View withdrawalHint;
    public View eddaHint;
    public BaseDepositFragment depositFragment;
    public CashWithdrawalFragment withdrawalFragment;
    /**
     * Passed through HtmlBuilder.choiceIndex each time the tabs are drawn; this class only reads
     * it, starting from 1.
     */
    public int selectedTab = 1;
    /**
     * Read in onCreateView: true creates a DepositFragment, false a plain BaseDepositFragment. Set
     * it through sethvReceipt before the view is created, or the change waits until the view is
     * rebuilt.
     */
    public Boolean receipt = true;

    @Override // app.ui.BaseFragment
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        this.depositButton.getBackground().getConstantState().newDrawable();
        // Both children go into the same container in one transaction, and the tab method below
        // hides all but one. The two fragments come from onCreateView, which runs before this
        // callback.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.cashioContainerLayout, this.depositFragment);
        boolean zz = ExtendedApplication.loggedIn;
        fragmentTransaction.add(R.id.cashioContainerLayout, this.withdrawalFragment);
        fragmentTransaction.commit();
        // This branch must match the one in onCreateView, because showCnTabs uses the hint views,
        // which are looked up only in the logged-in layout.
        if (ExtendedApplication.loggedIn) {
            showCnTabs();
        } else {
            showDefaultTabs();
        }
    }

    @Override // app.ui.BaseFragment
    public final void pauseChildren() {
    }

    @Override // app.ui.BaseFragment
    public final boolean matchesChild(int tabIndex, int action, Object obj) {
        return true;
    }

    @Override // app.ui.BaseFragment
    public final void onStart() {
        super.onStart();
        getArguments();
    }

    @Override // app.ui.BaseFragment
    public final void setupViews() {
    }

    @Override // app.ui.BaseFragment
    public final void resumeChildren() {
        getActivity();
        Intent orderIntent = new Intent();
        // The action and the extra are set to the same string, and the broadcast goes out every
        // time the children resume.
        orderIntent.setAction("callMaximumWithdrawalAPI");
        orderIntent.putExtra("callMaximumWithdrawalAPI", "callMaximumWithdrawalAPI");
        getActivity().sendBroadcast(orderIntent);
        // Looks up the footer inside this fragment's own view. The disclaimer button gets listener
        // tag 3, next to the tab tags 0 to 2 used in onCreateView.
        if (ExtendedApplication.loggedIn) {
            ((TextView) getView().findViewById(R.id.footbarFragment).findViewById(R.id.rightFooterBarTimeTextView)).setText(R.string.disclaimer_providedby_lanberel);
            getView().findViewById(R.id.footbarFragment).findViewById(R.id.leftFooterBarDisclaimerButton).setOnClickListener(new WithdrawalTabClickListener(this, 3));
        }
    }

    @Override // android.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default layout is inflated first and replaced when logged in, so only the logged-in
        // layout supplies the three hint views; otherwise they are left unset.
        View mainView = inflater.inflate(R.layout.view_cashio, container, false);
        if (ExtendedApplication.loggedIn) {
            mainView = inflater.inflate(R.layout.view_cn_cashio, container, false);
            this.depositHint = mainView.findViewById(R.id.depositHint);
            this.withdrawalHint = mainView.findViewById(R.id.withdrawalHint);
            this.eddaHint = mainView.findViewById(R.id.eddaHint);
        }
        this.depositButton = mainView.findViewById(R.id.depositButton);
        this.withdrawalButton = mainView.findViewById(R.id.withdrawalButton);
        // In a layout without the edda button the lookup gives null, and the null check below then
        // skips its listener.
        try {
            this.eddaButton = mainView.findViewById(R.id.eddaButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each tab button gets a WithdrawalTabClickListener with its own tag: 0 for deposit, 1 for
        // withdrawal, 2 for edda.
        Button button = this.depositButton;
        if (button != null) {
            button.setOnClickListener(new WithdrawalTabClickListener(this, 0));
        }
        if (this.withdrawalButton != null) {
            this.withdrawalButton.findViewById(R.id.withdrawalButton).setOnClickListener(new WithdrawalTabClickListener(this, 1));
        }
        Button button2 = this.eddaButton;
        if (button2 != null) {
            button2.setOnClickListener(new WithdrawalTabClickListener(this, 2));
        }
        // The children are created here, before onActivityCreated adds them, and a new pair is
        // made on every view creation.
        if (this.receipt.booleanValue()) {
            this.depositFragment = new DepositFragment();
        } else {
            this.depositFragment = new BaseDepositFragment();
        }
        this.withdrawalFragment = new CashWithdrawalFragment();
        boolean zz = ExtendedApplication.loggedIn;
        if (this.withdrawalButton != null) {
            ExtendedApplication extendedApplication = ExtendedApplication.instance;
        }
        return mainView;
    }

    public final void onRequestStart() {
    }

    @Override // app.market.request.ResponseCallback
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage responseMessage, int errCount) {
    }

    /**
     * Resets all tabs to unselected colors, then hides both children and shows and colors only the
     * selected one, all in one transaction.
     */
    public final void showDefaultTabs() {
        this.depositButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.withdrawalButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.depositButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        this.withdrawalButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        // If eddaButton is null, the exception is caught here, so the deposit and withdrawal
        // styling and the transaction below still complete.
        try {
            this.eddaButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
            this.eddaButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean zz = ExtendedApplication.loggedIn;
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.hide(this.depositFragment);
        fragmentTransaction.hide(this.withdrawalFragment);
        // A result of 0 shows deposit and 1 shows withdrawal; any other value leaves both children
        // hidden and no tab highlighted.
        int selectedTabADAPTER = HtmlBuilder.choiceIndex(this.selectedTab);
        if (selectedTabADAPTER != 0) {
            if (selectedTabADAPTER == 1) {
                fragmentTransaction.show(this.withdrawalFragment);
                this.withdrawalButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
                this.withdrawalButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
            }
        } else {
            fragmentTransaction.show(this.depositFragment);
            this.depositButton.setBackgroundColor(getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
            this.depositButton.setTextColor(getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides all hints first. The edda hint uses GONE and so gives up its space, while the other
     * two use INVISIBLE and keep theirs. It then shows the selected child and makes that tab's
     * hint visible. All three buttons get the same theme background, so the hint alone marks the
     * selection. Index 0 selects deposit and 1 withdrawal; other values leave everything hidden.
     */
    public final void showCnTabs() {
        this.depositHint.setVisibility(View.INVISIBLE);
        this.withdrawalHint.setVisibility(View.INVISIBLE);
        boolean zz = ExtendedApplication.loggedIn;
        this.eddaHint.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.hide(this.depositFragment);
        fragmentTransaction.hide(this.withdrawalFragment);
        int selectedTabADAPTER = HtmlBuilder.choiceIndex(this.selectedTab);
        if (selectedTabADAPTER != 0) {
            if (selectedTabADAPTER == 1) {
                fragmentTransaction.show(this.withdrawalFragment);
                // Theme colors are resolved against ExtendedApplication.topActivity, not this
                // fragment's own activity.
                this.depositButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.withdrawalButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.eddaButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
                this.withdrawalHint.setVisibility(View.VISIBLE);
            }
        } else {
            fragmentTransaction.show(this.depositFragment);
            this.depositButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
            this.withdrawalButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
            this.eddaButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_deposit_withdrawal_main_background_color));
            this.depositHint.setVisibility(View.VISIBLE);
        }
        fragmentTransaction.commit();
    }

    /**
     * Only affects which deposit fragment the next onCreateView builds.
     */
    public final void sethvReceipt(Boolean receipt) {
        this.receipt = receipt;
    }
}
