/*
 * Full-screen product search dialog. The exchange filter comes from its arguments, and a
 * SearchTextWatcher is attached to the search box. onCreateDialog registers the dialog as
 * TradeSession's second callback, so product responses arrive in onResponse. statusId drives the
 * status line and tableData fills the list. Picking a row passes the product to callback and
 * closes the dialog. DeferredAction kind 14 reads rootView and exchangeCode from here to build the
 * product_enq request.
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

import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public class ProductSearchDialog extends DialogFragment
        implements
        AdapterView.OnItemClickListener, ResponseCallback {
    /**
     * Holds product_lite_response_product entries in list order; null means no results.
     */
    public ArrayList tableData;
    public ProductSelectListener callback;
    /**
     * 1 shows loading with the progress bar, 2 shows the has-result text, and any other value
     * shows no result.
     */
    public int statusId;
    public View rootView;
    public EditText searchBox;
    public String exchangeCode;
    /**
     * Cleared to null after each product response is handled.
     */
    public Timer searchTimer = null;

    /**
     * The code is stored under "selectedExchangeString". onCreateDialog reads it back with a ""
     * default, which the search request treats as no exchange filter.
     */
    public static ProductSearchDialog newInstance(String exchangeCode) {
        ProductSearchDialog fragment = new ProductSearchDialog();
        Bundle args = new Bundle();
        args.putString("selectedExchangeString", exchangeCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs rootView to be inflated first; mode 11 selects the watcher's behaviour for this
     * dialog.
     */
    public void bindSearchBox() {
        EditText searchBox2 =
                (EditText)
                this.rootView.findViewById(R.id.serachBox);
        searchBox2.addTextChangedListener(new SearchTextWatcher(this, 11));
    }

    /**
     * Each call builds a new adapter and replaces the list's adapter, so earlier rows are dropped
     * rather than appended to. A null tableData gives an empty list. It also caches searchBox,
     * which onCreateDialog uses afterwards.
     */
    public void populateList() {
        ArrayList items = new ArrayList();
        TextRowAdapter adapter =
                new TextRowAdapter(this.getActivity(), 0, items, 6);
        this.searchBox =
                (EditText) this.rootView.findViewById(R.id.serachBox);
        ListView listView =
                (ListView)
                this.rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        int i = 0;
        while (this.tableData != null && i < this.tableData.size()) {
            product_lite_response_product p =
                    (product_lite_response_product)
                    this.tableData.get(i);
            String productName = p.name;
            String productCode = p.product_code;
            String productExchangeCode = p.exchange_code;
            ProductItem dic =
                    new ProductItem(
                            productCode, productName, productExchangeCode);
            adapter.add(dic);
            ++i;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Always resets to the no-result text with the progress bar hidden, then overrides that for
     * status 1 or 2. For example, statusId 0 keeps no result, and statusId 1 shows the bar and the
     * loading text.
     */
    public void updateStatus() {
        ProgressBar progressBar =
                (ProgressBar)
                this.rootView.findViewById(R.id.progressSearchBar);
        TextView resultText =
                this.rootView.findViewById(R.id.statusTextView);
        resultText.setText(R.string.searchdialogfragment_no_result);
        progressBar.setVisibility(View.GONE);
        int i = this.statusId;
        if (i != 1) {
            if (i != 2) {
                return;
            }
            resultText.setText(R.string.searchdialogfragment_hv_result);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            resultText.setText(R.string.searchdialogfragment_loading);
        }
    }

    /**
     * Ignores null messages and messages of any other type. A null or empty products list sets
     * tableData to null and status 0, so the list is cleared and no result is shown; otherwise
     * status 2 shows the new rows.
     */
    @Override
    public final void onResponse(
            ApiRequest r,
            XMLApiResponseMessage message,
            int index) {
        Objects.toString(message);
        if (message == null) {
            return;
        }
        message.toString();
        if (message instanceof product_lite_response) {
            product_lite_response mm =
                    (product_lite_response)
                    message;
            ArrayList tableData2 = mm.products;
            if (tableData2 != null && tableData2.size() > 0) {
                Objects.toString(mm.products);
                this.tableData = mm.products;
                this.statusId = 2;
                this.updateStatus();
                this.populateList();
            } else {
                this.tableData = null;
                this.statusId = 0;
                this.updateStatus();
                this.populateList();
            }

            this.searchTimer = null;
        }
    }

    @Override
    public final void onFinished() {
    }

    /**
     * Order matters: rootView must be inflated before bindSearchBox and populateList, and
     * populateList assigns searchBox before it is made focusable below.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        rootView = this.getActivity().getLayoutInflater().inflate(R.layout.search_dialog_fragment, null);
        this.exchangeCode = this.getArguments().getString("selectedExchangeString", "");
        // White with alpha set to 0x82 (130 of 255), giving a half-transparent backdrop behind the
        // content.
        Drawable dr = new ColorDrawable(0xffffff);
        dr.setAlpha(0x82);
        result.getWindow().setBackgroundDrawable(dr);
        result.getWindow().setContentView(this.rootView);
        result.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams layoutParams = result.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        result.setCanceledOnTouchOutside(false);
        this.bindSearchBox();
        this.populateList();

        // Registering here routes the session's responses to onResponse while the dialog is shown.
        TradeSession sess = TradeSession.instance;
        sess.setSecondCallback(this);
        sess.setUIContext((ExtendedActivity) this.getActivity());

        searchBox.setFocusableInTouchMode(true);
        this.updateStatus();

        Button backButton = (Button) this.rootView.findViewById(R.id.backButton);
        // Mode 17 selects the back-button behaviour of GenericClickListener.
        backButton.setOnClickListener(new GenericClickListener(this, 17));

        return result;
    }

    public ProductSearchDialog() {
    }

    /**
     * The position indexes tableData directly, which works because populateList adds the rows in
     * tableData order. The dialog is dismissed even when no callback is set.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.callback != null) {
            product_lite_response_product stock =
                    (product_lite_response_product)
                    this.tableData.get(position);
            String name = stock.name;
            this.callback.onProductSelected(stock);
        }

        this.dismiss();
    }

    public ArrayList getTableDataResult() {
        return this.tableData;
    }

    public void setTableDataResult(ArrayList tableData) {
        this.tableData = tableData;
    }

    public ProductSelectListener getCallback() {
        return this.callback;
    }

    public void setCallback(ProductSelectListener callback) {
        this.callback = callback;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }
}
