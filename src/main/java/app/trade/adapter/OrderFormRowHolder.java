/*
 * Holds one order-form row's entry model and its views, including the quantity box and the
 * decrease and increase buttons that QuantityStepListener edits.
 */
package app.trade.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.KeyValueInputListEntryModel;

public final class OrderFormRowHolder
{
    // data
    public KeyValueInputListEntryModel entry;
    // views
    public LinearLayout rowLayout;
    public TextView statusText, secondaryText;
    public EditText quantityInput;
    public Button decreaseButton, increaseButton;
    public View rowView;
}
