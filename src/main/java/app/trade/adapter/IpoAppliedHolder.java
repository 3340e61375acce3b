package app.trade.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

public final class IpoAppliedHolder {
    public TextView productCode;
    public TextView productName;
    public TextView amount;
    public TextView loanAmount;
    public TextView interest;
    public TextView totalFee;
    public TextView qty;
    public TextView applyDate;
    public ImageButton cancelButton;
    public client_ipo_enq_response_application application;
    public int position;

    public void reset() {
        productCode.setText("");
        productName.setText("");
        amount.setText("");
        loanAmount.setText("");
        interest.setText("");
        totalFee.setText("");
        qty.setText("");
        applyDate.setText("");
    }
}
