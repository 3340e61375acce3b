/*
 * Fetches and shows the cash in/out records of the current client account over a recent span of
 * days. requestData builds a "cash_io" ApiRequest with a trade-date range and sends it through the
 * shared TradeSession. The reply comes back through onResponse, which keeps the records for the
 * inherited fundIoType in items before passing the reply to applyResponse. createAdapter supplies
 * the list adapter, built with type 1.
 */
package app.trade.ui;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.trade.adapter.CashIoAdapter;
import app.trade.adapter.TypedCashIoAdapter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class CashIoEnquiryFragment extends FundIoBaseFragment {
    public CashIoEnquiryFragment() {
    }

    @Override
    public final void onResponse(ApiRequest request, XMLApiResponseMessage response,
                                    int address) {
        Objects.toString(response);
        // Replies of any other message type are ignored, so items keeps its previous list.
        if ((response instanceof cash_io_enq_response)) {
            cash_io_enq_response cashResponse = (cash_io_enq_response) response;
            // items must be replaced before applyResponse runs, so the base class works on the
            // newly filtered list.
            this.items = cashResponse.getCashIOList(this.fundIoType);
            boolean loggedIn = ExtendedApplication.loggedIn;
            int size = this.items.size();
            applyResponse(response);
        }
    }

    @Override
    public final CashIoAdapter createAdapter() {
        return new TypedCashIoAdapter(1);

    }

    @Override
    public final void requestData() {
        // days is read once here; a later change to it affects only the next request.
        int i = this.days;
        ApiRequest request = new ApiRequest();
        XMLRequestMessage requestMessage = request.getRequestMessage();
        requestMessage.a_type = "cash_io";
        TradeSession session = TradeSession.instance;
        requestMessage.client_acc_code = session.getClientAccCode();
        long now = new Date().getTime();
        // range: the last "days" days up to tomorrow
        SimpleDateFormat fromFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.ENGLISH);
        // The product is computed in long, so a large days value cannot overflow int. With days =
        // 7 and today being day D, the range runs from D-7 to D+1. Both ends use the device's
        // default time zone.
        requestMessage.from_trade_date = fromFormat
                .format(Long.valueOf(now - i * 86400000L));
        SimpleDateFormat toFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.ENGLISH);
        requestMessage.to_trade_date = toFormat
                .format(Long.valueOf(now + 86400000L));
        // A request that fails isValid is dropped without notice, and no response follows.
        if (request.isValid() == true)
            session.sendRequest(request);

    }

    public CashIoEnquiryFragment(int i) {
    }
}
