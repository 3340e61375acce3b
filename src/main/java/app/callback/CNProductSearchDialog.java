/*
 * Shows a full-screen dialog for searching and picking a product, with its list rebuilt from the
 * `products` field on every update. Creating the dialog registers it as TradeSession's second
 * callback. When a product lite response arrives, onResponse stores the products, sets statusId,
 * and then calls updateStatusViews and populateList. Results can also be pushed in from outside
 * through setTableDataResult and setStatusId, but those setters redraw nothing. Tapping a row
 * either dismisses the dialog and hands the product to `callback`, or, if no callback is set,
 * saves the product's exchange and product codes through the wrapper registry.
 */
package app.callback;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.market.request.ApiRequest;
import app.market.request.ResponseCallback;
import app.market.request.TradeSession;
import app.util.JsonResultChecker;
import app.wrapper.WrapperRegistry;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.view.PressedEffectImageButton;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_lite_response_product;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public final class CNProductSearchDialog extends DialogFragment implements AdapterView.OnItemClickListener, ResponseCallback {

    /**
     * Read from the arguments in onCreateDialog, with an empty string when the key is absent.
     */
    public String exchangeString;

    public View rootView;

    /**
     * Set to null when the dialog is built and after each product response; nothing in this class
     * schedules it.
     */
    public Timer timer;

    /**
     * Drives updateStatusViews: 1 means loading and 2 means results are shown. Any other value,
     * such as the 0 set for an empty response, leaves the fallback text.
     */
    public int statusId;

    public CNProductSelectListener callback;

    /**
     * Holds product_lite_response_product items in server order. Row position i in the list maps
     * to products.get(i).
     */
    public ArrayList products;

    public product_lite_response_product selectedProduct;

    /**
     * The two values are stored under fixed argument keys, and onCreateDialog reads them back with
     * empty-string defaults.
     */
    public static CNProductSearchDialog newInstance(String exchange, String clientAcc) {
        CNProductSearchDialog dialogFragment = new CNProductSearchDialog();
        dialogFragment.timer = null;
        Bundle bundle = new Bundle();
        bundle.putString("selectedExchangeString", exchange);
        bundle.putString("selectedClientAccString", clientAcc);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * A new adapter is built on every call instead of updating the old one, so each call replaces
     * the whole list. Rows are added in `products` order, which lets onItemClick index `products`
     * by row position. When `products` is null the list comes out empty.
     */
    public final void populateList() {
        ArrayList items = new ArrayList();
        TextRowAdapter arrayAdapter = new TextRowAdapter(
                getActivity(), 0, items, 1);
        // Assigning searchBox here is a side effect that onCreateDialog depends on: it calls
        // setFocusableInTouchMode on searchBox after populateList.
        searchBox = rootView.findViewById(R.id.serachBox);
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
        for (int i = 0; products != null && i < products.size(); ++i) {
            product_lite_response_product productLiteResponseProduct =
                    (product_lite_response_product) products.get(i);

            String name = productLiteResponseProduct.name;
            String productCode = productLiteResponseProduct.product_code;
            String exchangeCode = productLiteResponseProduct.exchange_code;
            arrayAdapter.add(new ProductItem(productCode, name, exchangeCode));
        }
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * The views are first reset to the fallback text with the spinner hidden, then overridden by
     * statusId. For example, statusId 1 shows the spinner and the loading text, 2 shows the
     * results text with no spinner, and 0 shows "Previous Result".
     */
    public final void updateStatusViews() {
        View progressView = (ProgressBar) rootView.findViewById(R.id.progressSearchBar);
        TextView textView = rootView.findViewById(R.id.statusTextView);
        textView.setText("Previous Result");
        progressView.setVisibility(View.GONE);
        int i = statusId;
        if (i == 1) {
            progressView.setVisibility(View.VISIBLE);
            textView.setText(R.string.searchdialogfragment_loading);
        } else if (i == 2) {
            textView.setText(R.string.searchdialogfragment_hv_result);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is later stretched to match the parent in both directions and pinned to the
        // top, so the dialog covers the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        rootView = getActivity().getLayoutInflater().inflate(
                R.layout.cn_product_search_dialog_fragment, null);
        TradeSession session = TradeSession.instance;
        // After this call, TradeSession responses are delivered to this instance's onResponse.
        session.setSecondCallback(this);
        session.setUIContext((ExtendedActivity) getActivity());
        Bundle arguments = getArguments();
        ExtendedApplication.instance
            .getSharedPreferences(ExtendedApplication.instance.getPackageName(), Context.MODE_PRIVATE);
        exchangeString = arguments.getString("selectedExchangeString", "");
        arguments.getString("selectedClientAccString", "");
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(drawable);
        dialog.getWindow().setContentView(rootView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        // Touching outside the window does not dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);

        EditText editText = rootView.findViewById(R.id.serachBox);
        editText.addTextChangedListener(new SearchTextWatcher(this, 6));

        // This must run before searchBox is used a few lines below, because searchBox is only
        // assigned inside populateList.
        populateList();
        ImageButton backButton = (ImageButton) rootView.findViewById(R.id.backActionImageButton);
        backButton.setOnClickListener(new ClickActionListener(this, 1));
        updateStatusViews();
        searchBox.setFocusableInTouchMode(true);

        PressedEffectImageButton deleteButton = (PressedEffectImageButton) rootView.findViewById(R.id.delete_Button);
        deleteButton.setOnClickListener(new ClickActionListener(this, 0));


        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This relies on populateList having added rows in `products` order, so the clicked
        // position indexes `products` directly.
        product_lite_response_product productLiteResponseProduct = (product_lite_response_product)products.get(position);
        selectedProduct = productLiteResponseProduct;
        if (callback != null) {
            // The dialog is dismissed before the listener receives the chosen product.
            dismiss();
            callback.onProductSelected(this.selectedProduct);
        } else {
            // Without a listener, only the exchange code and product code are passed on; the last
            // two arguments are null.
            WrapperRegistry.getWrapperInstance().saveCredentials(productLiteResponseProduct.exchange_code, productLiteResponseProduct.product_code, null, null);
        }
        return;
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage message, int code) {
        Objects.toString(message);
        if (message != null) {
            JsonResultChecker.printJson(message);
            if ((message instanceof product_lite_response)) {
                product_lite_response responseProductLight = (product_lite_response)message;
                if (responseProductLight.products != null && responseProductLight.products.size() > 0) {
                    JsonResultChecker.printJson(responseProductLight.products);
                    products = responseProductLight.products;
                    statusId = 2;
                } else {
                    products = null;
                    statusId = 0;
                }
                updateStatusViews();
                populateList();
                timer = null;
            }
        }

    }

    public CNProductSelectListener getCallback() {
        return callback;
    }

    public ArrayList getTableDataResult() {
        return products;
    }

    @Override
    public void onFinished() {

    }

    public void setCallback(CNProductSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Stays null until populateList runs during onCreateDialog.
     */
    public EditText searchBox;

    // Setting search box text
    public void setSerachBox(String text) {
        if (searchBox != null) {
            searchBox.setText(text);
            searchBox.setSelection(text.length());
        }
    }

    /**
     * Only stores the value; the caller must call updateStatusViews to show it.
     */
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * Only stores the list; nothing changes on screen until populateList runs.
     */
    public void setTableDataResult(ArrayList products) {
        this.products = products;
    }
}
