/*
 * Handles the two buttons of IpoConfirmDialog. Kind 0 only dismisses the dialog; any other kind
 * dismisses it and submits an ipo_add request. The request data come from the dialog's callback,
 * cast to SecIPOApplicationFragment. It reads the fragment's selected IPO and the Integer tags on
 * its quantity and loan-financing buttons.
 */
package app.order.confirm;

import android.view.View;

import hk.com.lanberel.ui.fragment.SecIPOApplicationFragment;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;

public final class IpoApplyClickListener implements View.OnClickListener {

    public final int kind;
    public final IpoConfirmDialog dialog;

    public IpoApplyClickListener(IpoConfirmDialog dialog, int kind) {
        this.kind = kind; this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
        case 0:
            IpoConfirmDialog dialog = this.dialog;

            dialog.dismiss();
            break;
        default:
            dialog = this.dialog;

            dialog.dismiss();

            IpoCallback callback = dialog.callback;
            if (callback != null) {
                // The cast is outside the try, so a callback of another type makes onClick throw.
                SecIPOApplicationFragment frag = (SecIPOApplicationFragment) callback;
                try {
                    ipo_master_enq_response_ipo ipo = frag.selectedIpo;

                    String exchange_code = ipo.exchange_code;
                    String product_code = ipo.product_code;
                    String id = ipo.id;
                    // The quantity button's Integer tag is passed to getIPOQtyValueAt to get the
                    // quantity text; the loan button's tag is used the same way for the loan
                    // ratio.
                    String qty = frag.ipoMasterEnqResponse.getIPOQtyValueAt(ipo, (Integer) frag.applyQtyButton.getTag());

                    String leverage = frag.selectedIpo.getIPOLoanRatioAt((Integer) frag.loanFinancingButton.getTag());

                    ApiRequest request = new ApiRequest();
                    XMLRequestMessage req = request.getRequestMessage();
                    req.a_type = "ipo_add";

                    TradeSession session = TradeSession.instance;
                    req.client_acc_code = session.getClientAccCode();
                    req.exchange_code = exchange_code;
                    req.product_code = product_code;
                    req.qty = qty;
                    req.loan_ratio = leverage;
                    req.id = id;

                    if (request.isValid()) {
                        session.sendRequest(request);
                    }

                    // The fragment's activity closes whether the request was sent or skipped. An
                    // exception before this line leaves the activity open and is only printed.
                    frag.getActivity().finish();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            break;
        }
    }
}
