/*
 * Renders a list of KeyValueInputListEntryModel rows, each a title plus a read-only value, an
 * editable number or password field, or nothing at all. getView reuses a row holder kept in the
 * view's tag, resets text, orientation and colours, rewrites certain placeholder values in the
 * model, then shows the widgets that fit the entry type. The exchange_code entry's value is copied
 * into the static exchangeCode, so the last such row bound by any instance sets it. An exception
 * during binding is printed, and the partly bound row is still returned.
 */
package app.trade.adapter;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.market.request.TradeSession;
import app.quote.util.DecimalInputFilter;
import app.settings.ViewInflaterHolder;
import app.trade.ui.InputTextWatcher;
import app.ui.ListActionListener;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

import java.util.ArrayList;

public class KeyValueListAdapter extends BaseAdapter {
    /**
     * Holds the value of the most recently bound exchange_code row across all instances; null
     * until such a row is bound with a non-null value.
     */
    public static String exchangeCode;
    public ArrayList dataList = null;
    /**
     * Zero or less selects the default key-value cell layout; any positive value is inflated as a
     * layout id.
     */
    public int cellLayoutResId = 0;

    @Override
    public int getCount() {
        if (dataList == null)
            return 0;
        else
            return dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (dataList == null)
            return null;

        if (position >= dataList.size())
            return null;

        OrderFormRowHolder holder;
        if (convertView == null) {

            if (cellLayoutResId > 0)
                convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(cellLayoutResId, parent, false);
            else
                convertView = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(R.layout.cell_key_value_pair_list, parent, false);

            // The holder goes into the tag at once, so later calls that pass a reused view skip
            // the findViewById lookups.
            holder = new OrderFormRowHolder();
            convertView.setTag(holder);

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.cellTopLayout1);

            holder.statusText = (TextView) convertView.findViewById(R.id.titleTextView);

            holder.secondaryText = (TextView) convertView.findViewById(R.id.valueTextView);

            holder.quantityInput = (EditText) convertView.findViewById(R.id.valueEditText);

            // decreaseButton takes the view with id plusButton and increaseButton the one with id
            // minusButton; either can be null when the layout lacks it, which the later null
            // checks allow for.
            holder.decreaseButton = (Button) convertView.findViewById(R.id.plusButton);

            holder.increaseButton = (Button) convertView.findViewById(R.id.minusButton);

        } else {
            holder = (OrderFormRowHolder) convertView.getTag();
        }

        holder.rowView = convertView;

        // Reassigned on each bind, so anything reading entry from this holder sees the current
        // row's model.
        holder.entry = (KeyValueInputListEntryModel) dataList.get(position);

        // Text, orientation and colours are reset first because a reused view still carries the
        // previous row's state.
        holder.statusText.setText("");
        holder.secondaryText.setText("");
        holder.rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        convertView.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_key_value_table_colour));
        holder.statusText.setTextColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_key_pair_title_text_colour));

        try {

            holder.statusText.setText("");
            holder.secondaryText.setText("");
            holder.rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // A password entry's value is logged as four asterisks; every other value is logged as
            // it is.
            Log.e("Robin!!", holder.entry.key + " " + ("password".equals(holder.entry.type) ? "****" : holder.entry.value));

            // Placeholder dates, prices and classes are shown as display text
            if (holder.entry.key.equals("trade_Date") && holder.entry.value.equals("0001-01-01")) {
                // The substitution is written into the model itself, so "TBC" replaces the stored
                // value for all later readers; for example, key price with value "$0" is both
                // shown and kept as "TBC".
                holder.entry.value = "TBC";
            } else if (holder.entry.key.equals("price_date") && holder.entry.value.equals("0001-01-01")) {
                holder.entry.value = "TBC";
            } else if (holder.entry.key.equals("price") && holder.entry.value.equals("$0")) {
                holder.entry.value = "TBC";
            } else if (holder.entry.key.equals("dividend_class") && holder.entry.value.trim().equals("")) {
                holder.entry.value = "N/A";
            }
            if (holder.entry.key.equals("exchange_code")) {
                if (holder.entry.value != null) {

                    exchangeCode = holder.entry.value;
                }
            }
            if (holder.entry.key.equals("dummy sell")) {
                holder.statusText.setBackgroundColor(ExtendedApplication.instance.getColor(R.color.askColor));
                holder.statusText.setTextColor(Color.WHITE);
            } else if (holder.entry.key.equals("dummy buy")) {
                holder.statusText.setBackgroundColor(ExtendedApplication.instance.getColor(R.color.bidColor));
                holder.statusText.setTextColor(Color.WHITE);
            }
            holder.statusText.setText(holder.entry.title);
            // Types other than text, input, password and hidden change no visibility here.
            if (holder.entry.type.equals("text")) {

                holder.secondaryText.setVisibility(View.VISIBLE);
                holder.quantityInput.setVisibility(View.GONE);

                if (holder.decreaseButton != null && holder.increaseButton != null) {
                    holder.decreaseButton.setVisibility(View.GONE);
                    holder.increaseButton.setVisibility(View.GONE);
                }

                holder.rowView.setVisibility(View.VISIBLE);

                holder.secondaryText.setText(holder.entry.value);
            } else if (holder.entry.type.equals("input") || holder.entry.type.equals("password")) {

                holder.secondaryText.setVisibility(View.GONE);
                holder.quantityInput.setVisibility(View.VISIBLE);

                if (holder.decreaseButton != null && holder.increaseButton != null) {
                    holder.decreaseButton.setVisibility(View.VISIBLE);
                    holder.increaseButton.setVisibility(View.VISIBLE);
                }

                holder.rowView.setVisibility(View.VISIBLE);

                holder.quantityInput.setText(holder.entry.value);

                // Tagging the field with its entry lets code that reads the tag find the model
                // being edited.
                holder.quantityInput.setTag(holder.entry);

                // input accepts signed-free decimal numbers, while password uses a masked text
                // field.
                if (holder.entry.type.equals("input"))
                    holder.quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                else
                    holder.quantityInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                // The DecimalInputFilter argument is 8 in derivatives mode and 3 otherwise;
                // setFilters replaces any filters left on a reused field.
                if (TradeSession.instance.getUserSetting().isDerivativesMode()) {
                    holder.quantityInput.setFilters(new InputFilter[]{new DecimalInputFilter(8)});
                } else
                    holder.quantityInput.setFilters(new InputFilter[]{new DecimalInputFilter(3)});

                holder.quantityInput.addTextChangedListener(new InputTextWatcher(holder, 1));

            } else if (holder.entry.type.equals("hidden")) {

                holder.secondaryText.setVisibility(View.GONE);
                holder.quantityInput.setVisibility(View.GONE);

                if (holder.decreaseButton != null && holder.increaseButton != null) {
                    holder.decreaseButton.setVisibility(View.GONE);
                    holder.increaseButton.setVisibility(View.GONE);
                }

                // Hidden rows collapse the whole row view with GONE, not just the value widgets.
                holder.rowView.setVisibility(View.GONE);
            }
            // The layout listener is added only when the value text's width setting is non-zero,
            // such as wrap_content or a fixed size; a width of 0 skips it.
            if (holder.secondaryText.getLayoutParams().width != 0) {
                ViewTreeObserver vto = holder.secondaryText.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ValueWrapLayoutListener(holder, 7));

            }
            if (holder.increaseButton != null) {

                String text = holder.quantityInput.getText().toString();

                // setOnClickListener keeps only one listener, so each bind replaces the one set
                // for the row this view showed before.
                holder.increaseButton.setOnClickListener(new QuantityStepListener(holder, 0));
            }

            if (holder.decreaseButton != null) {

                String text = holder.quantityInput.getText().toString();

                holder.decreaseButton.setOnClickListener(new QuantityStepListener(holder, 1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public void setDataObject(ArrayList<KeyValueInputListEntryModel> dataObject) {
        // Stores the reference only; the list shows the new data once notifyDataSetChanged is
        // called.
        this.dataList = dataObject;
    }

    public void setCellLayoutResourceId(int cellLayoutResourceId) {
        this.cellLayoutResId = cellLayoutResourceId;
    }

    public void setListActionInterface(ListActionListener callback) {

    }

    public void setCallback(ListActionListener callback) {

    }
}
