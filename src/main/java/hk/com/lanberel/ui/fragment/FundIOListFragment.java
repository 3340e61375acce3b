/*
 * Shows a list of cash deposit and withdrawal records for a chosen number of days. When the
 * activity is created, it reads the fund type from the host activity's intent extras, sets the
 * title, wires the period button to a 15/30/90-day choice, and prepares the list with an empty
 * view and adapter. Each resume registers the fragment with ApiManager as callback and UI context,
 * rebinds any cached records and requests a new enquiry for the current period; pause undoes the
 * registration. onResponse narrows the reply to the fund type, can drop close-contract entries and
 * sort newest first, then binds the list and updates the footer timestamp.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.fragments.ad.FragmentListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.res.AppResources;
import hk.com.lanberel.util.DialogHelper;
import hk.com.lanberel.network.ApiManager;
import app.market.request.ApiRequest;
import hk.com.lanberel.network.FundIORequester;
import app.market.request.ResponseCallback;
import app.ui.BaseFragment;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.adapter.FundIOAdapter;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class FundIOListFragment extends BaseFragment implements FragmentListener, ResponseCallback {

    /**
     * Intent extra key, prefixed with the package name; onActivityCreated casts its value to a
     * FundIOType.
     */
    public static String FUNDIO_TYPE_EXTRA = ExtendedApplication.getInstance().getPackageName() + ".FUNDIO_TYPE";

    /**
     * Kept when the intent has no extras or the extra is missing.
     */
    private cash_io_enq_response.FundIOType fundIOType = cash_io_enq_response.FundIOType.DEPOSITWITHDRAWAL;
    /**
     * Period sent with every enquiry; it starts at 30 and is replaced by the entry picked from
     * dayOptions.
     */
    private int days = 30;
    /**
     * Choices shown in the period dialog in this order, so a dialog position indexes straight into
     * this array.
     */
    private int[] dayOptions = {15, 30, 90};

    /**
     * Stays null until the first enquiry response arrives, so a first resume binds nothing and the
     * list shows its empty view.
     */
    protected ArrayList<cash_io_enq_response_cash> cashIOList = null;
    protected FundIOAdapter adapter = null;
    protected ListView listView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (ExtendedApplication.useAlternateLayout) {
            view = inflater.inflate(AppResources.LayoutRes.fund_io_list_alt, container, false);
        } else
            view = inflater.inflate(AppResources.LayoutRes.fund_io_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int heightInPixels = metrics.heightPixels;
        float heightDensity = metrics.density;
        int widthInPixels = metrics.widthPixels;
        float widthDensity = metrics.density;
        new StringBuilder("onActivityCreated").append(this.getClass().getSimpleName()).toString();

        Activity activity = getActivity();
        ((ExtendedActivity) getActivity()).getFooterBarFragment().setVisible(true);

        // With no extras, type stays null and the field's default is kept.
        Bundle extras = activity.getIntent().getExtras();
        cash_io_enq_response.FundIOType type = extras != null
                ? (cash_io_enq_response.FundIOType) extras.get(FUNDIO_TYPE_EXTRA)
                : null;
        if (type != null)
            this.fundIOType = type;

        TextView textView = (TextView) getView().findViewById(AppResources.IdRes.title_text);
        // The default branch uses the same title as DEPOSITWITHDRAWAL.
        switch (this.fundIOType) {
            case DEPOSITWITHDRAWAL: {
                textView.setText(getString(AppResources.StringRes.deposit_withdrawal));
                break;
            }
            case WITHDRAWAL: {
                textView.setText(getString(AppResources.StringRes.withdrawal));
                break;
            }
            case DEPOSIT: {
                textView.setText(getString(AppResources.StringRes.deposit));
                break;
            }
            default: {
                textView.setText(getString(AppResources.StringRes.deposit_withdrawal));
                break;
            }
        }
        textView.setVisibility(View.VISIBLE);

        Button button = (Button) getView().findViewById(AppResources.IdRes.period_button);
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // One label per option, e.g. {15, 30, 90} gives three labels: each number, a space
                // and the days string.
                String[] options = new String[FundIOListFragment.this.dayOptions.length];
                String strDays = FundIOListFragment.this.getString(AppResources.StringRes.days);
                for (int i = 0; i < FundIOListFragment.this.dayOptions.length; i++)
                    options[i] = String.format("%d %s", new Object[]{Integer.valueOf(FundIOListFragment.this.dayOptions[i]), strDays});
                DialogHelper.getInstance();
                DialogHelper.showSelectionDialog(FundIOListFragment.this.getActivity(), options, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int position) {
                        // The position matches dayOptions because the labels were built in the
                        // same order; picking the third entry sets days to 90, and refreshView
                        // relabels the button and requests again.
                        FundIOListFragment.this.days = FundIOListFragment.this.dayOptions[position];
                        FundIOListFragment.this.refreshView();
                    }
                });
            }
        });

        this.listView = (ListView) getView().findViewById(AppResources.IdRes.fund_io_list_view);
        // List setup is skipped if the layout has no list view, and the adapter is created only
        // when none exists yet.
        if (this.listView != null) {
            new StringBuilder("onActivityCreated __listView").append(this.getClass().getSimpleName()).toString();
            final View empty;
            if (ExtendedApplication.useAlternateLayout) {
                empty = activity.getLayoutInflater().inflate(AppResources.LayoutRes.empty_view_alt, (ViewGroup) null);
            } else {
                empty = activity.getLayoutInflater().inflate(AppResources.LayoutRes.empty_view, (ViewGroup) null);
            }
            ((ViewGroup) this.listView.getParent()).addView(empty);
            this.listView.setEmptyView(empty);
            if (this.adapter == null) {
                this.adapter = new FundIOAdapter();
            }
            this.adapter.setCallback(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getArguments();
    }

    @Override
    public final void onWillAppear() {
        new StringBuilder("willAppear").append(this.getClass().getSimpleName()).toString();
        getActivity();
        // Rebinds records from the last response so the list is filled at once while the new
        // request runs.
        if ((this.listView != null) && (this.adapter != null) && this.cashIOList != null) {
            this.adapter.setDataObject(this.cashIOList);
            this.listView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
        // Registers this fragment with ApiManager before refreshView issues the request;
        // onWillHidden clears both settings again.
        ApiManager.getInstance().setCallback(this);
        ApiManager.getInstance().setUIContext((ExtendedActivity) getActivity());
        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause drive the appear and hide hooks, so each return to the screen triggers
        // a new enquiry.
        this.onWillAppear();
    }


    @Override
    public final void onWillHidden() {
        new StringBuilder("willHidden").append(this.getClass().getSimpleName()).toString();
        // Undoes the registration made in onWillHidden's counterpart, onWillAppear.
        ApiManager.getInstance().setCallback(null);
        ApiManager.getInstance().setUIContext(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.onWillHidden();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResponse(ApiRequest apiRequest, XMLApiResponseMessage response, int what) {

        new StringBuilder("cash_io_enq_response 1 ").append(response).toString();

        // Null or other response types are ignored and leave the current list in place.
        if (response != null) {
            if (response instanceof cash_io_enq_response) {
                // Replaces the previous list entirely with the records for the current fund type.
                this.cashIOList = ((cash_io_enq_response) response).getCashIOList(this.fundIOType);

                // drop server-generated "Close Contract" entries
                if (ExtendedApplication.hideCloseContractEntries) {
                    // Walks backwards so that a removal shifts only entries already checked; with
                    // three entries and index 2 removed, indexes 1 and 0 are still visited.
                    for (int index = cashIOList.size() - 1; index >= 0; index--) {
                        // An entry is dropped only when the creator contains SERVER and the remark
                        // contains Close Contract; a null in either field keeps it.
                        if ((cashIOList.get(index).create_user != null && cashIOList.get(index).create_user.contains("SERVER")) && (cashIOList.get(index).remark != null && cashIOList.get(index).remark.contains("Close Contract"))) {
                            cashIOList.remove(index);
                        }
                    }
                }

                if (ExtendedApplication.sortFundIOByDate) {
                    Collections.sort(cashIOList, new Comparator<cash_io_enq_response_cash>() {
                        public final int compare(cash_io_enq_response_cash lhs, cash_io_enq_response_cash rhs) {
                            return compareByDate(lhs, rhs);
                        }

                        // newest first
                        private int compareByDate(cash_io_enq_response_cash lhs, cash_io_enq_response_cash rhs) {
                            // Only the leading yyyy-MM-dd part is parsed and any trailing text is
                            // ignored, so entries from the same day compare equal;
                            // Collections.sort is stable, so those keep the server's order.
                            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            int result = 0;
                            try {
                                Date after = dateFormatter.parse((lhs).create_time);
                                Date currentDate = dateFormatter.parse((rhs).create_time);
                                // Comparing rhs to lhs reverses the natural order: if lhs is the
                                // earlier day the result is positive and lhs sorts after rhs.
                                result = currentDate.compareTo(after);
                            } catch (ParseException e) {
                                // unparsable dates compare as equal
                            }
                            // Stays 0 when either date fails to parse, so that pair is left in its
                            // relative order.
                            return result;
                        }
                    });
                }


                new StringBuilder("cash_io_enq_response 2 ").append(this.cashIOList.size()).toString();
                if ((this.listView != null) && (this.adapter != null) && this.cashIOList != null) {
                    new StringBuilder("cash_io_enq_response 2 ").append(this.cashIOList.size()).toString();
                    this.adapter.setDataObject(this.cashIOList);
                    this.listView.setAdapter(this.adapter);
                    this.adapter.notifyDataSetChanged();
                }
                new StringBuilder("cash_io_enq_response 2 ").append(this.cashIOList.size()).toString();
                // The footer timestamp changes only when the response carries one.
                if (response.getLastUpdated() != null) {
                    ((ExtendedActivity) getActivity()).getFooterBarFragment().setLastUpdated(response.getLastUpdated());
                }
            }
        }
    }

    private void refreshView() {
        Button button = (Button) getView().findViewById(AppResources.IdRes.period_button);
        // For days = 90 the label is "90 " followed by the days string and then the period suffix.
        button.setText(String.format("%d %s", new Object[]{Integer.valueOf(this.days), getString(AppResources.StringRes.days) + getString(AppResources.StringRes.period_suffix)}));
        ((ExtendedActivity) getActivity()).showLoading();
        // The loading indicator is shown before the enquiry is sent for the current period.
        FundIORequester.getInstance();
        FundIORequester.requestCashIOEnquiry(this.days);
    }


    @Override
    public final void onRefresh() {
    }

    @Override
    public final boolean onAccept(int requestCode, int resultCode, Object data) {
        // Always reports the request as accepted, whatever codes or data are passed.
        return true;
    }

    @Override
    public final void onClear() {
    }
}
