/*
 * Lists a client's IPO applications, one row per application, with captioned amount, loan amount,
 * interest, total fee, quantity and apply date. A cancel button appears only on applications whose
 * web_cancel is "Y". setCellLayoutResourceId can override the row layout before rows are created;
 * otherwise cell_sec_applied_ipo_1 is used. Each row's views live in an IpoAppliedHolder stored as
 * its tag, and the holder's application is replaced on every bind. Colours switch to theme
 * attributes of the top activity while ExtendedApplication.loggedIn is set, and row backgrounds
 * alternate by index.
 */
package app.trade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.client_ipo_enq_response_application;
import l8.NumberFormatter;
import app.settings.AppUtils;
import app.settings.ViewInflaterHolder;
import app.ui.ListActionListener;
import app.click.GenericClickListener;

import java.util.ArrayList;

public final class IpoAppliedAdapter extends BaseAdapter {
    /**
     * A value greater than zero names the layout for new rows; zero, the default, selects
     * cell_sec_applied_ipo_1.
     */
    public int cellLayoutResourceId;
    public ArrayList<client_ipo_enq_response_application> dataObject;
    /**
     * Assigned by both setCallback and setListActionInterface, which set the same field.
     */
    public ListActionListener listActionInterface;

    @Override
    public int getCount() {
        if (this.dataObject == null) {
            return 0;
        }
        return this.dataObject.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dataObject.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        // No view is returned when there is no list or the index is past its end.
        if (this.dataObject == null) {
            return null;
        }
        if (i >= this.dataObject.size()) {
            return null;
        }
        IpoAppliedHolder obj;
        if (view == null) {
            if (this.cellLayoutResourceId > 0) {
                view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
            } else {
                view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(R.layout.cell_sec_applied_ipo_1, parent, false);
            }
            obj = new IpoAppliedHolder();
            obj.position = 0;
            view.setTag(obj);
            obj.productCode = (TextView) view.findViewById(R.id.productCodeTextView);
            obj.productName = (TextView) view.findViewById(R.id.productNameTextView);
            obj.amount = (TextView) view.findViewById(R.id.amountTextView);
            obj.loanAmount = (TextView) view.findViewById(R.id.lamountTextView);
            obj.interest = (TextView) view.findViewById(R.id.ipoInterestDetailsTextView);
            obj.totalFee = (TextView) view.findViewById(R.id.totalFeeTextView);
            obj.qty = (TextView) view.findViewById(R.id.qtyTextView);
            obj.applyDate = (TextView) view.findViewById(R.id.applyDateTextView);
            obj.cancelButton = (ImageButton) view.findViewById(R.id.cellCancelIPOButton);
            // The holder records the index of the row that inflated the view. A recycled view
            // keeps that index, and the cancel listener below receives it.
            obj.position = i;
        } else {
            obj = (IpoAppliedHolder) view.getTag();
        }
        // The holder is pointed at the record for the current index even when the view was
        // recycled from another position.
        obj.application = this.dataObject.get(i);
        obj.reset();
        int position = obj.position;
        // The application rides on the cancel button's tag, and a fresh IpoCancelClickListener
        // receives this adapter, the holder's stored index and the value 1.
        obj.cancelButton.setTag(obj.application);
        obj.cancelButton.setOnClickListener(new IpoCancelClickListener(this, position, 1));
        view.setOnClickListener(new GenericClickListener(this, 12));
        // Theme text colour is applied only while logged in; otherwise the layout's own colours
        // remain.
        if (ExtendedApplication.loggedIn) {
            int themeColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_text_color);
            obj.productCode.setTextColor(themeColor);
            obj.productName.setTextColor(themeColor);
            obj.amount.setTextColor(themeColor);
            obj.loanAmount.setTextColor(themeColor);
            obj.interest.setTextColor(themeColor);
            obj.totalFee.setTextColor(themeColor);
            obj.qty.setTextColor(themeColor);
            obj.applyDate.setTextColor(themeColor);
        }
        try {
            String amountText;
            String loanAmountText;
            String interestText;
            String totalFeeText;
            String qtyText;
            obj.reset();
            obj.productCode.setText(obj.application.product_code);
            obj.productName.setText(obj.application.name);
            Context context = ExtendedApplication.appContext;
            // Each optional field becomes its caption, a space and the formatted value, or the
            // empty string when the value is null, so a missing field shows as a blank line
            // instead of a bare caption.
            String empty = "";
            if (obj.application.amount != null) {
                String amountCaption = context.getString(R.string.ipoapplist_apply_amt);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(amountCaption);
                stringBuilder.append(" ");
                stringBuilder.append(NumberFormatter.formatNumber(obj.application.amount));
                amountText = stringBuilder.toString();
            } else {
                amountText = empty;
            }
            if (obj.application.loan_amt != null) {
                String loanCaption = context.getString(R.string.ipoapplist_apply_loan_amt);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(loanCaption);
                stringBuilder2.append(" ");
                stringBuilder2.append(NumberFormatter.formatNumber(obj.application.loan_amt));
                loanAmountText = stringBuilder2.toString();
            } else {
                loanAmountText = empty;
            }
            if (obj.application.interest != null) {
                String interestCaption = context.getString(R.string.ipoapplist_apply_interest);
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(interestCaption);
                stringBuilder3.append(" ");
                stringBuilder3.append(NumberFormatter.formatNumber(obj.application.interest));
                interestText = stringBuilder3.toString();
            } else {
                interestText = empty;
            }
            // Shown only when charge is set. The sum is rendered with two decimals before
            // formatNumber; for example, if the two values parse to 12.5 and 100, the string is
            // "112.50".
            if (obj.application.charge != null) {
                // total fee is interest plus charge
                String totalFee = String.format("%.2f", new Object[]{Double.valueOf(NumberFormatter.parseDouble(obj.application.interest) + NumberFormatter.parseDouble(obj.application.charge))});
                String totalFeeCaption = context.getString(R.string.ipoapplist_total_fee);
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append(totalFeeCaption);
                stringBuilder4.append(" ");
                stringBuilder4.append(NumberFormatter.formatNumber(totalFee));
                totalFeeText = stringBuilder4.toString();
            } else {
                totalFeeText = empty;
            }
            if (obj.application.qty != null) {
                String qtyCaption = context.getString(R.string.ipoapp_applyqty_caption_text);
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append(qtyCaption);
                stringBuilder5.append(" ");
                stringBuilder5.append(NumberFormatter.formatNumber(obj.application.qty));
                qtyText = stringBuilder5.toString();
            } else {
                qtyText = empty;
            }
            // Unlike the fields above, the date line is always captioned, and StringBuilder
            // appends a null create_time as the word null.
            StringBuilder stringBuilder6 = new StringBuilder();
            stringBuilder6.append(context.getString(R.string.ipoapplist_apply_date));
            stringBuilder6.append(" ");
            stringBuilder6.append(obj.application.create_time);
            String applyDateText = stringBuilder6.toString();
            obj.amount.setText(amountText);
            obj.loanAmount.setText(loanAmountText);
            obj.interest.setText(interestText);
            obj.totalFee.setText(totalFeeText);
            obj.qty.setText(qtyText);
            obj.applyDate.setText(applyDateText);
            // "Y".equals keeps a null web_cancel from throwing. Any other value hides the button,
            // and GONE also removes the space it takes.
            if ("Y".equals(obj.application.web_cancel)) {
                obj.cancelButton.setVisibility(View.VISIBLE);
            } else {
                obj.cancelButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even indices use table colour 2 and odd indices use colour 1. While logged in, these are
        // replaced at once by theme colours, so row 0 gets cn_ipo_cell_header_background_color and
        // row 1 gets cn_ipo_fragment_background_color.
        if (i % 2 == 0) {
            view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_2));
            if (ExtendedApplication.loggedIn) {
                view.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_header_background_color));
            }
        } else {
            view.setBackgroundColor(ExtendedApplication.instance.getApplicationContext().getResources().getColor(R.color.theme1_general_table_colour_1));
            if (ExtendedApplication.loggedIn) {
                view.setBackgroundColor(AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_fragment_background_color));
            }
        }
        return view;
    }

    public void setCallback(ListActionListener list_action_interface) {
        this.listActionInterface = list_action_interface;
    }

    /**
     * Affects only rows inflated after the call, since recycled views keep the layout they were
     * built with.
     */
    public void setCellLayoutResourceId(int resourceId_cell_layout) {
        this.cellLayoutResourceId = resourceId_cell_layout;
    }

    public void setDataObject(ArrayList<client_ipo_enq_response_application> dataObject) {
        this.dataObject = dataObject;
    }

    public void setListActionInterface(ListActionListener list_action_interface) {
        this.listActionInterface = list_action_interface;
    }
}
