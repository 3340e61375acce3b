/*
 * Shows a full-screen dialog listing managed client accounts, each row built from the account code
 * and three name fields. Creating the dialog registers it as TradeSession's second callback.
 * onResponse fills `clientAccs` from a managed_client_acc_enq_response, sets statusId, and redraws
 * the status views and the list. Tapping a row may switch the session's client account through the
 * action bar fragment's holder activity, and the dialog always closes afterwards. As in the
 * product dialog, searchBox is assigned by populateList, so it is null until the dialog has been
 * created.
 */
package app.callback;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.click.GenericClickListener;
import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.trade.ui.ActivityHolder;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.managed_client_acc_enq_response;
import hk.com.lanberel.xml.model.managed_client_acc_enq_response_cacc;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public final class ClientAccSearchDialog extends DialogFragment implements AdapterView.OnItemClickListener, ResponseCallback {

    /**
     * Read from the arguments under a fixed key, defaulting to an empty string.
     */
    public String selectedClientAcc;

    public View rootView;

    /**
     * Cleared after each account response; nothing here starts it.
     */
    public Timer timer;

    /**
     * 1 shows the loading spinner, 2 shows the results text, and any other value shows the
     * no-result text.
     */
    public int statusId;

    public ActionBarCallback callback;

    /**
     * Holds managed_client_acc_enq_response_cacc items; row position i maps to clientAccs.get(i).
     */
    public ArrayList clientAccs;

    public EditText searchBox;

    /**
     * Each call replaces the list with a fresh adapter. Every row is a StringQuad holding the
     * account code first, followed by the English, Big5 and GB names in that order. A null
     * `clientAccs` yields an empty list.
     */
    public final void populateList() {
        ArrayList items = new ArrayList();
        TextRowAdapter arrayAdapter = new TextRowAdapter(
                getActivity(), 0, items, 4);
        searchBox = rootView.findViewById(R.id.serachBox);
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        for (int i = 0; clientAccs != null && i < clientAccs.size(); ++i) {
            managed_client_acc_enq_response_cacc managedClientAccEnqResponseCacc =
                    (managed_client_acc_enq_response_cacc) clientAccs.get(i);
            String clientAccString = managedClientAccEnqResponseCacc.client_acc_code;
            String name_eng = managedClientAccEnqResponseCacc.name_eng;
            String name_big5 = managedClientAccEnqResponseCacc.name_big5;
            String name_gb = managedClientAccEnqResponseCacc.name_gb;
            StringQuad item = new StringQuad();
            item.first = clientAccString;
            item.second = name_eng;
            item.third = name_big5;
            item.fourth = name_gb;
            arrayAdapter.add(item);
        }
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * The views are reset to the no-result text with the spinner hidden, and statusId then
     * overrides them. For example, 1 shows the spinner plus the loading text.
     */
    public final void updateStatusViews() {
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressSearchBar);
        TextView textView = (TextView) rootView.findViewById(R.id.statusTextView);
        textView.setText(R.string.searchdialogfragment_no_result);
        progressBar.setVisibility(View.GONE);
        int i = statusId;
        if (i == 1) {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText(R.string.searchdialogfragment_loading);
        } else if (i == 2) {
            textView.setText(R.string.searchdialogfragment_hv_result);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        rootView = getActivity().getLayoutInflater().inflate(R.layout.search_dialog_fragment,
                null);
        Bundle arguments = getArguments();
        selectedClientAcc = arguments.getString("selectedClientAccString", "");
        // An alpha of 0x82, which is 130 of 255, is applied to the window background, and the next
        // lines also dim whatever is behind the dialog.
        Drawable drawable = new ColorDrawable(0xFFFFFF);
        drawable.setAlpha(0x82);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        // Touching outside the window does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        ((EditText) rootView.findViewById(R.id.serachBox)).addTextChangedListener(new SearchTextWatcher(
                this, 7));
        // This has to run before setFocusableInTouchMode below, because it is what assigns
        // searchBox.
        populateList();
        TradeSession session = TradeSession.instance;
        // Registered after the list is first built, so any later responses reach this instance's
        // onResponse.
        session.setSecondCallback(this);
        session.setUIContext((ExtendedActivity) getActivity());
        searchBox.setFocusableInTouchMode(true);
        updateStatusViews();
        ((Button) rootView.findViewById(R.id.backButton)).setOnClickListener(
                new GenericClickListener(this, 14));
        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            managed_client_acc_enq_response_cacc managedClientAccEnqResponseCacc =
                    (managed_client_acc_enq_response_cacc) clientAccs.get(position);
            String entitled = managedClientAccEnqResponseCacc.client_acc_code;
            ActivityHolder holder = ((ActionBarFragment) callback).clientAccSelectionCallback;
            if (!TradeSession.instance.getClientAccCode().equals(
                managedClientAccEnqResponseCacc.client_acc_code) &&
                holder != null) {
                String accCode = managedClientAccEnqResponseCacc.client_acc_code;
                ((ExtendedActivity)holder).updateClientAccCode(accCode);
            }
        }
        // Runs on every click, whether or not the account changed.
        this.dismiss();
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage message, int code) {
        managed_client_acc_enq_response responseManagedClientAcc;
        Objects.toString(message);
        if (message != null) {
            message.toString();
            if ((message instanceof managed_client_acc_enq_response)) {
                responseManagedClientAcc = (managed_client_acc_enq_response)message;
                if (responseManagedClientAcc.client_accs != null &&
                        responseManagedClientAcc.client_accs.size() > 0) {
                    responseManagedClientAcc.client_accs.toString();
                    responseManagedClientAcc.client_accs.toString();
                    clientAccs = responseManagedClientAcc.client_accs;
                    statusId = 2;
                    updateStatusViews();
                    populateList();
                } else {
                    clientAccs = null;
                    statusId = 0;
                    updateStatusViews();
                    populateList();
                }
                timer = null;
            }
        }

    }

    public ActionBarCallback getCallback() {
        return callback;
    }

    public ArrayList getTableDataResult() {
        return clientAccs;
    }

    @Override
    public void onFinished() {

    }

    public void setCallback(ActionBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the value only; updateStatusViews has to be called to reflect it.
     */
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * Stores the list only; populateList has to be called to show it.
     */
    public void setTableDataResult(ArrayList clientAccs) {
        this.clientAccs = clientAccs;
    }
}
