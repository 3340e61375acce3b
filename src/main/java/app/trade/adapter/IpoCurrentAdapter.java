/*
 * Lists IPOs open for application, showing code, name and start and close dates. The row layout
 * comes from setCellLayoutResourceId when that value is positive; otherwise a logged-in or a
 * logged-out layout is used. The logged-in form adds captions and three top sections that take
 * theme colours. Each row's views live in an IpoCurrentHolder kept in its tag, and the name is
 * chosen from name_big5, name_gb or name by the current app language.
 */
package app.trade.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import app.settings.AppUtils;
import app.settings.LanguageManager;
import app.settings.ViewInflaterHolder;
import app.ui.ListActionListener;
import app.click.GenericClickListener;

import java.util.ArrayList;

public final class IpoCurrentAdapter extends BaseAdapter {
    public int cellLayoutResourceId;
    /**
     * Null until setDataObject runs; getCount then reports zero rows.
     */
    public ArrayList<ipo_master_enq_response_ipo> dataObject;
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
        IpoCurrentHolder obj;
        if (view == null) {
            // Login state is checked only when a view is inflated, so it fixes the layout a row
            // keeps for as long as that view is recycled.
            if (this.cellLayoutResourceId > 0) {
                view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(this.cellLayoutResourceId, parent, false);
            } else if (ExtendedApplication.loggedIn) {
                view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(R.layout.cell_cn_sec_current_ipo, parent, false);
            } else {
                view = ViewInflaterHolder.INSTANCE.getLayoutInflater().inflate(R.layout.cell_sec_current_ipo, parent, false);
            }
            obj = new IpoCurrentHolder();
            obj.position = 0;
            view.setTag(obj);
            obj.productCode = (TextView) view.findViewById(R.id.productCodeTextView);
            obj.productName = (TextView) view.findViewById(R.id.productNameTextView);
            obj.startDate = (TextView) view.findViewById(R.id.startDateTextView);
            obj.closeDate = (TextView) view.findViewById(R.id.closeDateTextView);
            TextView ipoImageVIew = (TextView) view.findViewById(R.id.IPOImageVIew);
            // Records the index of the row that inflated the view; a recycled view keeps that
            // value.
            obj.position = i;
            // Captions and top sections are looked up only for logged-in rows, and the styling
            // block below touches them under the same check.
            if (ExtendedApplication.loggedIn) {
                obj.startCaption = (TextView) view.findViewById(R.id.startCaptionText);
                obj.closeCaption = (TextView) view.findViewById(R.id.closeCaptionText);
                obj.topLayout1 = view.findViewById(R.id.cellTopLayout1);
                obj.topLayout2 = (LinearLayout) view.findViewById(R.id.cellTopLayout2);
                obj.topLayout3 = (LinearLayout) view.findViewById(R.id.cellTopLayout3);
            }
        } else {
            obj = (IpoCurrentHolder) view.getTag();
        }
        obj.ipo = this.dataObject.get(i);
        // Text is cleared before binding, so a recycled row never shows the previous IPO if
        // filling it fails.
        obj.productCode.setText("");
        obj.productName.setText("");
        obj.startDate.setText("");
        obj.closeDate.setText("");
        // A new GenericClickListener carrying this adapter and code 13 is attached on every bind.
        view.setOnClickListener(new GenericClickListener(this, 13));
        if (ExtendedApplication.loggedIn) {
            // The header colour goes to the first top section and the detail background to the
            // other two, and all text shares the detail text colour.
            int themeColor = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_text_color);
            int themeColor2 = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_header_background_color);
            int themeColor3 = AppUtils.getThemeColor(ExtendedApplication.topActivity, R.attr.cn_ipo_cell_detail_background_color);
            obj.topLayout1.setBackgroundColor(themeColor2);
            obj.topLayout2.setBackgroundColor(themeColor3);
            obj.topLayout3.setBackgroundColor(themeColor3);
            obj.startCaption.setTextColor(themeColor);
            obj.closeCaption.setTextColor(themeColor);
            obj.productCode.setTextColor(themeColor);
            obj.productName.setTextColor(themeColor);
            obj.startDate.setTextColor(themeColor);
            obj.closeDate.setTextColor(themeColor);
        }
        try {
            obj.productCode.setText("");
            obj.productName.setText("");
            obj.startDate.setText("");
            obj.closeDate.setText("");
            obj.productCode.setText(obj.ipo.product_code);
            // Language 2 uses name_big5 when present, and language 3 uses name_gb when present;
            // every other case falls back to name. For example, language 2 with a null name_big5
            // fails the first test and, since 2 is not 3, shows name.
            if (LanguageManager.INSTANCE.getCurrentAppLangauge() == 2 && obj.ipo.name_big5 != null) {
                obj.productName.setText(obj.ipo.name_big5);
            } else if (LanguageManager.INSTANCE.getCurrentAppLangauge() != 3) {
                obj.productName.setText(obj.ipo.name);
            } else if (obj.ipo.name_gb != null) {
                obj.productName.setText(obj.ipo.name_gb);
            } else {
                obj.productName.setText(obj.ipo.name);
            }
            // Start and close times are shown as received, with no formatting.
            obj.startDate.setText(obj.ipo.start_time);
            obj.closeDate.setText(obj.ipo.close_time);
        } catch (Exception e) {
            e.printStackTrace();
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

    public void setDataObject(ArrayList<ipo_master_enq_response_ipo> dataObject) {
        this.dataObject = dataObject;
    }

    public void setListActionInterface(ListActionListener list_action_interface) {
        this.listActionInterface = list_action_interface;
    }
}
