package app.trade.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

public final class IpoCurrentHolder {
    public TextView productCode;
    public TextView productName;
    public TextView startDate;
    public TextView closeDate;
    public TextView startCaption;
    public TextView closeCaption;
    public View topLayout1;
    public LinearLayout topLayout2;
    public LinearLayout topLayout3;
    public ipo_master_enq_response_ipo ipo;
    public int position;
}
