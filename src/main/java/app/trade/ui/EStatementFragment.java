/*
 * Electronic statement screen with a daily and a monthly tab, each backed by a child fragment
 * swapped into estatementContainerLayout. Layout and tab styling follow the shared login flag:
 * logged-in users get a layout with hint views and theme-attribute colours, and others get a plain
 * layout with fixed colour resources. onCreateView inflates the layout, wires both buttons and
 * creates the child fragments, then onActivityCreated shows the tab held in selectedTab.
 */
package app.trade.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.ui.BaseFragment;
import text.HtmlBuilder;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

public final class EStatementFragment extends BaseFragment {
    public Button dailyButton, monthlyButton;
    /**
     * Raw tab choice, passed through HtmlBuilder.choiceIndex; only results 0 for daily and 1 for
     * monthly place a fragment, and as an int field it starts at 0.
     */
    public int selectedTab;
    public DailyStatementFragment dailyFragment;
    public MonthlyStatementFragment monthlyFragment;

    public View dailyHint, monthlyHint;

    @Override
    public final boolean matchesChild(int what, int arg, Object data) {
        return true;
    }

    @Override
    public final void setupViews() {
    }


    @Override
    public final void resumeChildren() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        this.dailyButton.getBackground().getConstantState().newDrawable();
        boolean loggedIn = ExtendedApplication.loggedIn;
        // Reads the same flag as onCreateView, so the themed path, which uses the hint views that
        // only the logged-in layout provides, runs against that layout as long as the flag has not
        // changed in between.
        if (loggedIn) {
            this.updateTabsThemed();
        } else {
            this.updateTabsLegacy();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean loggedIn = ExtendedApplication.loggedIn;
        View view;
        if (loggedIn) {
            view = inflater.inflate(R.layout.view_cn_estatement, container, false);
            dailyHint = view.findViewById(R.id.dailyStatementHint);
            monthlyHint = view.findViewById(R.id.monthlyStatementHint);
        } else {
            view = inflater.inflate(R.layout.view_estatement, container, false);
        }

        this.dailyButton = (Button) view.findViewById(R.id.dailyStatementButton);
        this.monthlyButton = (Button) view.findViewById(R.id.monthlyStatementButton);

        Button button = this.dailyButton;
        if (button != null) {
            // The daily listener is tagged 0 and the monthly one 1.
            button.setOnClickListener(new ModeSelectClickListener(this,0));
        }

        button = this.monthlyButton;
        if (button != null) {
            // findViewById on a view checks the view itself first, so this returns the monthly
            // button itself.
            button.findViewById(R.id.monthlyStatementButton).setOnClickListener(new ModeSelectClickListener(this,1));
        }

        // New child fragments are created every time the view is created, so a recreated view does
        // not reuse the earlier instances.
        this.dailyFragment = new DailyStatementFragment();
        this.monthlyFragment = new MonthlyStatementFragment();
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.getArguments();
    }
    /**
     * While this screen is paused the shared session's callback and UI context are cleared, so the
     * session keeps no reference to this screen.
     */
    @Override
    public final void pauseChildren() {
        TradeSession session = TradeSession.instance;
        session.setCallback(null);
        session.setUIContext(null);
    }

    /**
     * Resets both buttons to the unselected colours, then highlights only the selected one and
     * replaces the container with its fragment.
     */
    public final void updateTabsLegacy() {
        this.dailyButton.setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.monthlyButton.setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_background_color));
        this.dailyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        this.monthlyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_no_selected_text_color));
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        int tab = this.selectedTab;
        // Any result other than 0 or 1 leaves both buttons unselected and commits a transaction
        // with nothing in it.
        switch (HtmlBuilder.choiceIndex(tab)) {
            case 0: {
                transaction.replace(R.id.estatementContainerLayout, this.dailyFragment);
                this.dailyButton.setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
                this.dailyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
                break;
            }
            case 1: {
                transaction.replace(R.id.estatementContainerLayout, this.monthlyFragment);
                this.monthlyButton.setBackgroundColor(this.getResources().getColor(R.color.theme1_cashio_tab_selected_background_color));
                this.monthlyButton.setTextColor(this.getResources().getColor(R.color.theme1_cashio_tab_selected_text_color));
                break;
            }
        }

        transaction.commit();
    }

    /**
     * Unlike the legacy version, this does not reset the other button's colours. The hint under
     * the selected tab is shown and the other is set INVISIBLE, so the layout keeps its space.
     */
    public final void updateTabsThemed() {
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        int tab = this.selectedTab;

        switch (HtmlBuilder.choiceIndex(tab)) {
            case 0: {
                transaction.replace(R.id.estatementContainerLayout, dailyFragment);
                // Theme colours are resolved against ExtendedApplication.topActivity rather than
                // this fragment's own activity.
                this.dailyButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_estatement_highlight_color));
                this.dailyButton.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_estatement_text_color));
                dailyHint.setVisibility(View.VISIBLE);
                monthlyHint.setVisibility(View.INVISIBLE);
                break;
            }
            case 1: {
                transaction.replace(R.id.estatementContainerLayout, monthlyFragment);
                this.monthlyButton.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_estatement_highlight_color));
                this.monthlyButton.setTextColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_estatement_text_color));
                dailyHint.setVisibility(View.INVISIBLE);
                monthlyHint.setVisibility(View.VISIBLE);
                break;
            }
        }

        transaction.commit();
    }
}
