package app.trade.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ProductSearchDialog;
import app.click.ConditionPickListener;
import app.market.request.ApiRequest;
import app.market.request.RequestSender;
import app.market.request.TradeSession;
import app.order.confirm.LoginMethodDialog;
import app.settings.AppUtils;
import app.ui.PopupItemAdapter;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.CNTradeQueryDetailActivity;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout;
import hk.com.lanberel.ui.tabbar.SlidingTabLayout2;
import hk.com.lanberel.ui.view.MyTabView;
import hk.com.lanberel.xml.XMLRequestMessage;

/** The app's merged view click listeners. */
public final class OwnerClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;

    public OwnerClickListener(Object owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 3: {
                AccountPortfolioFragment fragment = (AccountPortfolioFragment) this.owner;
                ((ExtendedActivity) fragment.getActivity()).showProgressDialog();
                RequestSender.requestPortfolio();
                return;
            }
            case 5: {
                FundIoBaseFragment fragment = (FundIoBaseFragment) this.owner;
                String[] labels = new String[fragment.dayOptions.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = fragment.dayOptions[i] + " " + fragment.getString(R.string.fundio_day_str);
                }
                new AlertDialog.Builder(fragment.getActivity()).setItems(labels, new ClickActionListener(this, 0)).show();
                return;
            }
            case 6:
            case 7:
            case 8:
            case 9: {
                // the footer's disclaimer button, as FooterBarFragment.showDisclaimer
                Fragment fragment = (Fragment) this.owner;
                Intent intent = new Intent(fragment.getActivity(), DisclaimerActivity.class);
                intent.putExtra(ActionBarFragment.backButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.backImageButtonVisibleKey, true);
                intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleKey, false);
                intent.putExtra(DisclaimerActivity.bottomButtonHiddenExtra, true);
                fragment.startActivity(intent);
                return;
            }
            case 10:
                ProductSearchFragment.search((ProductSearchFragment) this.owner);
                return;
            case 12: {
                OrderInputFragment fragment = (OrderInputFragment) this.owner;
                fragment.orderInputPresenter = ProductSearchDialog.newInstance(fragment.getOrderInputModel().exchange_code);
                fragment.orderInputPresenter.show(fragment.getFragmentManager(), "target");
                fragment.orderInputPresenter.setCallback(fragment);
                return;
            }
            case 13:
                ((Dialog) this.owner).dismiss();
                return;
            case 14: {
                WatchListSecuritiesFragment fragment = (WatchListSecuritiesFragment) this.owner;
                fragment.exchangeIndex = view.getId();
                fragment.loadWatchList();
                fragment.rebuildTabs();
                return;
            }
            case 15: {
                LoginMethodDialog dialog = (LoginMethodDialog) this.owner;
                dialog.countDownTimer.cancel();
                dialog.dismiss();
                return;
            }
            case 20:
            case 21: {
                // a tab of the strip: show its page
                ViewGroup strip = this.id == 20 ? ((SlidingTabLayout) this.owner).tabStrip : ((SlidingTabLayout2) this.owner).tabStrip;
                for (int i = 0; i < strip.getChildCount(); i++) {
                    if (view == strip.getChildAt(i)) {
                        (this.id == 20 ? ((SlidingTabLayout) this.owner).viewPager : ((SlidingTabLayout2) this.owner).viewPager).setCurrentItem(i);
                        return;
                    }
                }
                return;
            }
            case 22: {
                MyTabView tabView = (MyTabView) this.owner;
                if (tabView.selectedTab != null) {
                    tabView.selectedTab.setSelected(false);
                    tabView.selectedTab.setTextColor(tabView.getResources().getColor(tabView.normalTextColorResId));
                }
                tabView.selectedTab = (TextView) view;
                tabView.selectedTab.setSelected(true);
                tabView.selectedTab.setTextColor(tabView.getResources().getColor(tabView.pressTextColorResId));
                tabView.tabPosition = (Integer) view.getTag();
                if (tabView.tabSelectedListener != null) {
                    tabView.tabSelectedListener.onTabSelected(tabView.tabPosition);
                }
                return;
            }
            case 23:
                ((View) this.owner).setVisibility(View.GONE);
                return;
            case 25: {
                PopupItemAdapter adapter = (PopupItemAdapter) this.owner;
                int position = (Integer) view.getTag();
                adapter.setSelectedPosition(position);
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position);
                }
                return;
            }
            case 26: {
                ExtendedActivity activity = (ExtendedActivity) this.owner;
                if (ExtendedActivity.fingerprintManager != null) {
                    ExtendedActivity.fingerprintManager.authenticator.stop();
                }
                activity.fingerprintDialog.dismiss();
                return;
            }
            case 27: {
                CNTradeQueryDetailActivity activity = (CNTradeQueryDetailActivity) this.owner;
                // History, Today, Period: the days each queries back
                String[] labels = {activity.getString(R.string.CN_trade_query_conditon_title2),
                        activity.getString(R.string.CN_trade_query_conditon_title1),
                        activity.getString(R.string.CN_trade_query_conditon_title3)};
                String[] days = {"30", "1", "90"};
                new AlertDialog.Builder(activity)
                        .setItems(labels, new ConditionPickListener(this, days, "Cash".equals(activity.contentType) ? 0 : 1))
                        .show();
                return;
            }
            case 28: {
                // as the set-second-password dialog: 8 to 16 characters, typed twice
                Change2ndPasswordActivity activity = (Change2ndPasswordActivity) this.owner;
                String first = ((EditText) activity.findViewById(R.id.newPasswordEditText)).getText().toString();
                String second = ((EditText) activity.findViewById(R.id.comfirmNewPasswordEditText)).getText().toString();
                int message = first.length() < 8 || second.length() < 8 ? R.string.uisetsecondpwviewalert_tooshortpw_message
                        : first.length() > 16 || second.length() > 16 ? R.string.uisetsecondpwviewalert_toolongpw_message
                        : !first.equals(second) ? R.string.uisetsecondpwviewalert_notsame_message : 0;
                if (message != 0) {
                    AppUtils.showMessageDialog(activity, activity.getString(message));
                    return;
                }
                activity.showProgressDialog();
                ApiRequest request = new ApiRequest();
                XMLRequestMessage requestMessage = request.getRequestMessage();
                requestMessage.a_type = "chg_2nd_pwd";
                requestMessage.client_acc_code = TradeSession.instance.getClientAuthResponse().client_acc_code;
                requestMessage.new_pwd = first;
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                }
                return;
            }
            case 29: {
                // the change starts with pre_auth; its answer encrypts the PINs (onApiResponse)
                ChangePasswordActivity activity = (ChangePasswordActivity) this.owner;
                activity.oldPassword = ((EditText) activity.findViewById(R.id.oldPasswordEditText)).getText().toString();
                activity.newPassword = ((EditText) activity.findViewById(R.id.newPasswordEditText)).getText().toString();
                activity.confirmPassword = ((EditText) activity.findViewById(R.id.comfirmNewPasswordEditText)).getText().toString();
                if (activity.newPassword.length() == 0 || !activity.newPassword.equals(activity.confirmPassword)) {
                    AppUtils.showMessageDialog(activity, activity.getString(R.string.error_input_password_not_match));
                    return;
                }
                activity.showProgressDialog();
                ApiRequest request = new ApiRequest();
                XMLRequestMessage requestMessage = request.getRequestMessage();
                requestMessage.a_type = "pre_auth";
                requestMessage.client_acc_code = TradeSession.instance.getClientAccCode();
                if (request.isValid()) {
                    TradeSession.instance.sendRequest(request);
                }
                return;
            }
            default:
                return;
        }
    }
}
