/*
 * Shows a full-screen, translucent dialog with a search box and a list of client accounts from a
 * trade session enquiry. Picking a row writes that account into the shared client account behind
 * the calling button. onCreateDialog inflates the layout, reads the exchange code argument, wires
 * the search box and back button, and registers the dialog as the trade session's second callback
 * so replies reach onResponse. onResponse stores the reply items in tableData and sets statusId,
 * then calls updateStatus and setTableView. onItemClick reads tableData at the clicked row's
 * position, so the adapter rows must stay in the same order as tableData.
 */
package app.callback;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import app.util.AppContext;

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.PressedClientAccEffectButton;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.id_value_response;
import hk.com.lanberel.xml.model.id_value_response_item;

import view.ClientAccount;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

/**
 * Dialog that lists managed client accounts and lets the user pick one.
 */
public final class AccountSearchDialog extends DialogFragment implements AdapterView.OnItemClickListener, ResponseCallback {

    /**
     * These are the statusId values. updateStatus shows "no result" for NONE, a spinner with
     * loading text for UNKNOWN, and "has result" for KNOWN.
     */
    private static final int NONE = 0;
    private static final int UNKNOWN = 1;
    private static final int KNOWN = 2;
    /**
     * Argument key read in onCreateDialog. If the key is missing, exchangeCode becomes an empty
     * string.
     */
    private static final String src = "selectedExchangeString";

    public View dialogView;
    /**
     * Holds the id_value_response_item list from the last client account reply, or null when that
     * reply had no items. A list row's position is used directly as an index into this list.
     */
    public ArrayList tableData;
    /**
     * 0: no result 1: loading 2: data available
     */
    public int statusId;
    /**
     * onItemClick casts this to PressedClientAccEffectButton, so it must be that button. When it
     * is null, a row click only dismisses the dialog.
     */
    public SearchCallback callback;

    /**
     * Assigned by setTableView each time the table is rebuilt.
     */
    public EditText searchBox;
    public String exchangeCode;
    public Timer timer;

    public SearchCallback getCallback() {
        return callback;
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage message, int requestCode) {
        Objects.toString(message);
        if (message != null) {
            message.toString();

            if (message instanceof id_value_response) {
                id_value_response response = (id_value_response) message;
                // Replies of any other type return early, so no status or list change happens for
                // them.
                if (!response.type.equals("managed_client_acc_enq_response")) return;

                // A null or empty item list clears tableData and sets NONE, so the list is rebuilt
                // empty and "no result" is shown.
                if (response.items != null && response.items.size() > 0) {
                    this.tableData = response.items;
                    this.statusId = KNOWN;
                    this.updateStatus();
                    this.setTableView(response.type);
                }
                else {
                    this.tableData = null;
                    this.statusId = NONE;
                    this.updateStatus();
                    this.setTableView(response.type);
                }
            }
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        this.dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.search_dialog_fragment,
                null);

        this.exchangeCode = this.getArguments().getString(src, "");

        // 16777215 is 0x00FFFFFF, white with zero alpha. setAlpha(130) then makes the background
        // about half opaque (130 of 255).
        Drawable color = new ColorDrawable(16777215);
        color.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(color);

        dialog.getWindow().setContentView(this.dialogView);

        {
            // The window covers the whole screen, is anchored to the top edge and dims what lies
            // behind it.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
            wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wmlp.gravity = Gravity.TOP;
        }
        // A tap outside does not close the dialog. It closes through the back button or a row
        // pick.
        dialog.setCanceledOnTouchOutside(false);

        final EditText et = (EditText) this.dialogView.findViewById(R.id.serachBox);
        et.addTextChangedListener(new SearchTextWatcher(this, 10));
        // The empty tag attaches an empty adapter and assigns searchBox. This must run before
        // searchBox is used below.
        this.setTableView("");

        TradeSession tradeSession = TradeSession.instance;
        // Registering here is what makes the trade session deliver enquiry replies to onResponse.
        // The cast requires the host activity to be an ExtendedActivity.
        tradeSession.setSecondCallback(this);
        tradeSession.setUIContext((ExtendedActivity) this.getActivity());

        this.searchBox.setFocusableInTouchMode(true);

        // Unless setStatusId ran earlier, statusId is still 0 (NONE), so the dialog opens showing
        // "no result".
        this.updateStatus();
        Button backButton = (Button) dialogView.findViewById(R.id.backButton);
        GenericClickListener genericClickListener = new GenericClickListener(this, 16);
        backButton.setOnClickListener(genericClickListener);
        return dialog;
    }

    @Override
    public final void onItemClick(AdapterView av, View v, int i, long id) {
        // With three rows shown, a tap on the third row gives i = 2 and reads tableData.get(2),
        // the item that produced that row.
        if (this.callback != null) {
            id_value_response_item selection = (id_value_response_item) this.tableData.get(i);
            String selectedId = selection.id;
            // the callback is the account button, which takes over the picked account
            TextView button = (PressedClientAccEffectButton) this.callback;
            try {
                String accountId = selection.id;
                String title = selection.title;
                String value = selection.value;
                // A null id leaves the shared account and the button text unchanged.
                if (accountId != null) {
                    // The account object is static on PressedClientAccEffectButton, so every
                    // holder of that field sees the new id, title and value. The button then shows
                    // the title.
                    ClientAccount account = PressedClientAccEffectButton.clientAccount;
                    account.setClient_acc_id(accountId);
                    account.setClient_acc_title(title);
                    account.setClient_acc_value(value);
                    button.setText(account.getClient_acc_title());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not a callback is set and whether or not the update threw.
        this.dismiss();
    }

    /**
     * Rebuilds the result list; rows are only filled for a client account response.
     */
    public void setTableView(final String tag) {
        // A new adapter and backing list are built on every call, so earlier rows are replaced,
        // not merged.
        final ArrayList ar = new ArrayList();
        final TextRowAdapter adapter = new TextRowAdapter(this.getActivity(), 0, ar, 5);
        final EditText editText = (EditText) this.dialogView.findViewById(R.id.serachBox);

        this.searchBox = editText;
        AppContext.setEditTextFilterDigitAndLetter(editText);

        ListView listView = (ListView) this.dialogView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Any other tag, including the empty one from onCreateDialog, leaves the list empty. For a
        // client account reply, each item becomes one row of title and value. The id is not shown
        // in the row and is read back from tableData on click.
        if (tag.equals("managed_client_acc_enq_response")) {
            for (int i = 0; this.tableData != null && i < this.tableData.size(); i++) {
                id_value_response_item item = (id_value_response_item) this.tableData.get(i);
                String id = item.id, itemTitle = item.title, value = item.value;
                final TextPair it = new TextPair();

                it.first = itemTitle;
                it.second = value;
                adapter.add(it);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setStatusId(final int newStage) {

        // Only stores the value. updateStatus must be called for the view to change.
        this.statusId = newStage;
    }

    public ArrayList getTableDataResult() {
        return this.tableData;
    }

    public void setTableDataResult(final ArrayList obj) {
        this.tableData = obj;
    }

    public final void updateStatus() {
        final ProgressBar progressBar = (ProgressBar) this.dialogView.findViewById(R.id.progressSearchBar);
        final TextView statusTextView = (TextView) this.dialogView.findViewById(R.id.statusTextView);

        // The view is reset to "no result" with the spinner hidden before the checks below. Any
        // statusId other than UNKNOWN or KNOWN therefore displays like NONE.
        statusTextView.setText(R.string.searchdialogfragment_no_result);
        progressBar.setVisibility(View.GONE);

        if (AccountSearchDialog.this.statusId == AccountSearchDialog.UNKNOWN) {
            progressBar.setVisibility(View.VISIBLE);
            statusTextView.setText(R.string.searchdialogfragment_loading);
        } else if (AccountSearchDialog.this.statusId == AccountSearchDialog.KNOWN) {
            statusTextView.setText(R.string.searchdialogfragment_hv_result);
        }
    }

}
