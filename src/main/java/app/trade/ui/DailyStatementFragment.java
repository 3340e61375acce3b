/*
 * Requests the list of daily statements for the current client account, shows them as dated rows,
 * and opens a statement file when its data arrives. onActivityCreated shows a progress dialog and
 * sends a mobile_daily_statement_enq request through the shared TradeSession. resumeChildren sets
 * this fragment as the session's callback, and onResponse handles two kinds of reply. A list reply
 * is split into parallel date and path arrays: the dates are reformatted and bound to the list
 * view, and the paths go to the row click listener. A gen_mobile_daily_statement_enq_response is
 * instead passed to NumberFormatter.openHexFile under the static downloadKey.
 */
package app.trade.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.gen_mobile_daily_statement_enq_response;
import hk.com.lanberel.xml.model.mobile_daily_statement_enq_response;

import app.callback.TextRowAdapter;
import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.settings.AppUtils;
import app.settings.QuoteMeterUsage;
import app.ui.BaseFragment;
import app.market.request.ResponseCallback;
import app.util.NumberFormatter;

import java.util.ArrayList;

public final class DailyStatementFragment extends BaseFragment implements ResponseCallback {
    /**
     * Replaced on every list response, so this and listView hold only the adapter and view bound
     * most recently.
     */
    public TextRowAdapter adapter = null;
    public TextView headerTextView;
    public ListView listView = null;
    /**
     * Raw "%%"-separated path string from the last list response; after splitting, path i belongs
     * to date row i.
     */
    public String pathStr;

    public DailyStatementFragment() {
        setFragmentLiveCycle(true);
    }

    /**
     * Static, so every instance of the fragment shares it; onResponse passes it as the key when a
     * statement file payload arrives.
     */
    public static String downloadKey;
    /**
     * Backing list for the adapter, cleared and refilled on each list response; it holds either
     * the formatted dates or a single no-record message.
     */
    public final ArrayList dateItems = new ArrayList();


    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ExtendedActivity activity = (ExtendedActivity) getActivity();
        activity.showProgressDialog();
        ApiRequest apiRequest = new ApiRequest();
        XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
        // The a_type value selects the daily statement enquiry, and the account code from the
        // shared session ties it to the current client.
        xMLRequestMessage.a_type = "mobile_daily_statement_enq";
        TradeSession session = TradeSession.sharedInstance;
        xMLRequestMessage.client_acc_code = session.getClientAccCode();
        // The request is sent only if it is valid; the progress dialog shown above is closed in
        // onResponse.
        if (apiRequest.isValid()) {
            session.sendRequest(apiRequest);
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.view_daily_statement, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.headerTextView);
        // Kept so resumeChildren can show and recolour the header once the user is logged in.
        headerTextView = textView;
        return view;
    }

    @Override
    public void onResponse(ApiRequest apiRequest, XMLApiResponseMessage xMLApiResponseMessage, int i) {
        ExtendedActivity activity = (ExtendedActivity) getActivity();
        // Dismissed before the type checks, so the dialog closes even for a response this fragment
        // ignores.
        activity.dismissProgressDialog();
        if (xMLApiResponseMessage != null && (xMLApiResponseMessage instanceof mobile_daily_statement_enq_response)) {
            mobile_daily_statement_enq_response r = (mobile_daily_statement_enq_response) xMLApiResponseMessage;
            String str = r.daily_statement_dateStr;
            pathStr = r.daily_statement_pathStr;
            // A null date string means there are no statements: one message row is shown and no
            // click listener is set, so tapping it opens nothing.
            if (str == null) {
                dateItems.clear();
                dateItems.add(getActivity().getResources().getString(R.string.statment_no_record));
                TextRowAdapter adapter = new TextRowAdapter(getActivity(), dateItems, 2);
                this.adapter = adapter;
                ListView listView = (ListView) getView().findViewById(R.id.dailyStatementListView);
                this.listView = listView;
                listView.setAdapter(adapter);
                return;
            }

            // Dates and paths are split on "%%" in the same order, so index j pairs a date with
            // its path; pathStr must be non-null here because it is split without a check.
            String[] dateArr = str.split("%%");
            String[] pathArr = pathStr.split("%%");
            dateItems.clear();
            int dateArrLen = dateArr.length;
            for (int j = 0; j < dateArrLen; j++) {
                String dateStr = dateArr[j];
                // Each entry needs at least 8 characters, or substring throws; for example
                // "12345678" becomes "1234-56-78".
                String newText = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);
                dateItems.add(newText);
            }
            TextRowAdapter adapter2 = new TextRowAdapter(getActivity(), dateItems, 2);
            this.adapter = adapter2;
            ListView listView2 = (ListView) getView().findViewById(R.id.dailyStatementListView);
            this.listView = listView2;
            listView2.setAdapter(adapter2);
            // The listener receives the whole path array, so tapping row j can find the path at
            // the same index.
            this.listView.setOnItemClickListener(new StatementItemClickListener(2, this, pathArr));
            return;
        }

        // Null and any other response type are ignored.
        if (xMLApiResponseMessage == null || !(xMLApiResponseMessage instanceof gen_mobile_daily_statement_enq_response)) {
            return;
        }
        gen_mobile_daily_statement_enq_response r2 = (gen_mobile_daily_statement_enq_response) xMLApiResponseMessage;
        Context context = getContext();
        String str2 = downloadKey;
        String str3 = r2.hexStr;
        // The hex string payload from the response and the shared downloadKey are handed to
        // openHexFile together.
        NumberFormatter.openHexFile(context, str2, str3);
    }

    public void onRefresh() {
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = getArguments();
    }

    @Override
    public void setupViews() {
        getActivity();
    }


    @Override
    public void pauseChildren() {
        // While paused, the quote meter usage callback is cleared so usage updates no longer reach
        // this screen.
        QuoteMeterUsage session = QuoteMeterUsage.instance;
        session.setUsageCallback(null);
    }


    @Override
    public void resumeChildren() {
        // Only when logged in are the themed background and header colour applied and the header
        // made visible; otherwise the header keeps its layout visibility.
        if (ExtendedApplication.loggedIn) {
            int customColor = AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_estatement_highlight_color);
            getView().setBackgroundColor(customColor);
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setTextColor(AppUtils.getThemeColor(ExtendedApplication.getActivityFromFragment(this), R.attr.cn_estatement_header_text_color));
        }
        // Registering the activity as UI context and this fragment as callback lets responses to
        // the enquiry sent in onActivityCreated reach onResponse.
        TradeSession session = TradeSession.sharedInstance;
        session.setUIContext((ExtendedActivity) getActivity());
        session.setCallback(this);
    }

}
