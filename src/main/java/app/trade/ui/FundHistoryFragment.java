/*
 * Requests and shows fund in/out history for the logged-in client. requestData builds an
 * edda_fund_hist_enq message covering `days` back from now to one day ahead, and sends it through
 * TradeSession. onResponse takes the cash IO list from a matching response into items and then
 * calls applyResponse. The list uses a TypedCashIoAdapter of type 0.
 */
package app.trade.ui;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.trade.adapter.CashIoAdapter;
import app.trade.adapter.TypedCashIoAdapter;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.edda_fund_hist_enq_response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class FundHistoryFragment extends FundIoBaseFragment {
    public FundHistoryFragment() {
        super();
    }

    @Override
    public void onResponse(ApiRequest request, XMLApiResponseMessage message, int requestId) {
        Objects.toString(message);

        // Responses of any other message type are ignored.
        if (message instanceof edda_fund_hist_enq_response)
        {
            this.items = ((edda_fund_hist_enq_response) message).getCashIOList();
            items.size();
            applyResponse(message);
        }
    }

    @Override
    public CashIoAdapter createAdapter()
    {
        return new TypedCashIoAdapter(0);
    }

    @Override
    public void requestData()
    {
        int mode = this.days;
        ApiRequest ar = new ApiRequest();
        XMLRequestMessage crm = ar.getRequestMessage();
        crm.a_type = "edda_fund_hist_enq";
        TradeSession session = TradeSession.instance;
        // user_code is sent only for user-level auth, while client_acc_code is always set.
        if (session.getClientAuthResponse().isUserAuth())
        {
            crm.user_code = session.getUserCode();
        }
        crm.client_acc_code = session.getClientAccCode();
        long now = new Date().getTime();

        // The date range spans `days` whole days of milliseconds back from now. For example, days
        // = 7 gives a from date seven days before today and a to date of tomorrow, both in the
        // device time zone. The 86400000L literal keeps the product in long arithmetic.
        String fromDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now - mode * 86400000L);
        crm.from_date = fromDateStr;
        String toDateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now+86400000L);
        crm.to_date = toDateStr;

        // The request goes out only when ApiRequest reports it valid; otherwise nothing is sent.
        if (ar.isValid()) {
            session.sendRequest(ar);
        }
    }

    public FundHistoryFragment(int mode) {
    }
}
