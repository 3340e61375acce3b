/*
 * Shows the client's fund order history and turns row actions into confirmation dialogs.
 * requestOrders asks the trade session for the account's fund trades, and onResponse turns that
 * reply into the base class's order list and redraws it. When matchesChild gets row action 5, 6 or
 * 7, it keeps the code in actionType and sends a details request for that order number. The later
 * details reply is matched against actionType to open the confirm dialog in the right mode. A
 * successful fund order action reply triggers a fresh history request, so the list shows the
 * change.
 */
package app.trade.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.market.request.ApiRequest;
import app.market.request.TradeSession;
import app.order.confirm.FundOrderConfirmDialog;
import app.trade.adapter.OrderHistoryListAdapter;
import app.trade.adapter.OrderRowRenderer;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.clientfundtrade_enq_response;
import hk.com.lanberel.xml.model.clientfundtrade_enq_response_item;
import hk.com.lanberel.xml.model.fundtradedetails_enq_response;
import hk.com.lanberel.xml.model.order_history;
import hk.com.lanberel.xml.model.order_response_order;
import hk.com.lanberel.xml.model.response;

import java.util.ArrayList;
import java.util.Objects;

public final class OrderHistoryFragment extends BaseOrderHistoryFragment {
    /**
     * Action code of the last row action, written by matchesChild before its details request goes
     * out and read by onResponse when the details reply arrives; only one code is held, so a
     * second action before the first reply replaces it.
     */
    public int actionType;

    public OrderHistoryFragment() {
    }

    /**
     * Handles an action on a history row: n is the action code and object the row's item, which
     * must be a clientfundtrade_enq_response_item or the cast throws. n2 is not read, and the
     * method returns true for every code.
     */
    @Override
    public final boolean matchesChild(int n, int n2, Object object) {
        order_response_order order = (clientfundtrade_enq_response_item)object;
        new OrderInputOrderModel().copyFrom(order);
        this.actionType = n;
        // Codes 5, 6 and 7 each send the same details enquiry for this order number and differ
        // only in how onResponse later opens the dialog; any other code sends nothing and only
        // updates actionType.
        if (n == 5) {
            ((ExtendedActivity)this.getActivity()).showProgressDialog();
            String string2 = order.order_no;
            ApiRequest apiRequest = new ApiRequest();
            XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
            xMLRequestMessage.a_type = "fundtradedetails_enq";
            TradeSession tradeSession = TradeSession.instance;
            xMLRequestMessage.client_acc_code = tradeSession.getClientAccCode();
            xMLRequestMessage.order_no = string2;
            if (apiRequest.isValid()) {
                tradeSession.sendRequest(apiRequest);
            }
        }
        else if (n == 6) {
            ((ExtendedActivity)this.getActivity()).showProgressDialog();
            String string3 = order.order_no;
            ApiRequest apiRequest = new ApiRequest();
            XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
            xMLRequestMessage.a_type = "fundtradedetails_enq";
            TradeSession tradeSession = TradeSession.instance;
            xMLRequestMessage.client_acc_code = tradeSession.getClientAccCode();
            xMLRequestMessage.order_no = string3;
            if (apiRequest.isValid()) {
                tradeSession.sendRequest(apiRequest);
            }
        }
        else if (n == 7) {
            ((ExtendedActivity)this.getActivity()).showProgressDialog();
            String string4 = order.order_no;
            ApiRequest apiRequest = new ApiRequest();
            XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
            xMLRequestMessage.a_type = "fundtradedetails_enq";
            TradeSession tradeSession = TradeSession.instance;
            xMLRequestMessage.client_acc_code = tradeSession.getClientAccCode();
            xMLRequestMessage.order_no = string4;
            if (apiRequest.isValid()) {
                tradeSession.sendRequest(apiRequest);
            }
        }
        return true;
    }

    @Override
    public final void onResponse(ApiRequest object, XMLApiResponseMessage xMLApiResponseMessage, int n) {
        Objects.toString(xMLApiResponseMessage);
        if (xMLApiResponseMessage != null) {
            if (xMLApiResponseMessage instanceof response) {
                // Only a successful action re-requests the history: any type starting with
                // fund_order_action with status "0" calls requestOrders, while status "1" does
                // nothing.
                if (xMLApiResponseMessage.type != null && xMLApiResponseMessage.type.startsWith("fund_order_action") && xMLApiResponseMessage.status.equals("0")) {
                    xMLApiResponseMessage.toString();
                    this.requestOrders();
                }
            } else if (xMLApiResponseMessage instanceof clientfundtrade_enq_response) {
                clientfundtrade_enq_response enqResponse = (clientfundtrade_enq_response)xMLApiResponseMessage;
                ArrayList<clientfundtrade_enq_response_item> items = enqResponse.item;
                if (items != null) {
                    items.size();
                }
                // Replaces the whole order list with the converted items before refreshList
                // redraws it, so entries from an older reply are not kept.
                this.orders = order_history.orderHistoryFromclientfundtrade_enq_response_item(enqResponse.item);
                this.refreshList();
                // The footer timestamp changes only when the reply carries one; otherwise the
                // previous time stays.
                if (xMLApiResponseMessage.getLastUpdated() != null) {
                    ((ExtendedActivity)this.getActivity()).getFooterBarFragment().setLastUpdated(xMLApiResponseMessage.getLastUpdated());
                }
            } else if (xMLApiResponseMessage instanceof fundtradedetails_enq_response) {
                // Maps the stored action code to the dialog mode string: 5 opens mode "3", 6 mode
                // "1", 7 mode "2". A details reply that arrives with any other stored code opens
                // nothing.
                if (this.actionType == 5) {
                    FundOrderConfirmDialog.newInstance((fundtradedetails_enq_response)xMLApiResponseMessage, "3").show(this.getFragmentManager(), "");
                    return;
                }
                if (this.actionType == 6) {
                    FundOrderConfirmDialog.newInstance((fundtradedetails_enq_response)xMLApiResponseMessage, "1").show(this.getFragmentManager(), "");
                    return;
                }
                if (this.actionType == 7) {
                    FundOrderConfirmDialog.newInstance((fundtradedetails_enq_response)xMLApiResponseMessage, "2").show(this.getFragmentManager(), "");
                    return;
                }
            }
        }
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs the click handler of the base class's time-sort button once the activity exists, as
        // if the user had pressed it.
        this.sortByTimeButton.performClick();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        return layoutInflater.inflate(R.layout.view_fund_orderhistory, viewGroup, false);
    }

    @Override
    public final OrderHistoryListAdapter createAdapter() {
        // The renderer serves as the list adapter, with the fund cell layout and this fragment as
        // its callback object.
        OrderRowRenderer orderRowRenderer = new OrderRowRenderer(0);
        orderRowRenderer.setCellLayoutResourceId(R.layout.cell_fund_order_history);
        orderRowRenderer.setCallback(this);
        return orderRowRenderer;
    }

    @Override
    public final OrderFilterList getDefaultFilters() {
        // Builds eight filters, ALL first, each pairing a localized label with its filter type.
        // The labels come from the application context, not the fragment's.
        OrderFilterList orderFilterList = new OrderFilterList();
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_all), order_history.OrderFilterType.ALL));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_new), order_history.OrderFilterType.NEW));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_ack), order_history.OrderFilterType.ACK));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_wa), order_history.OrderFilterType.WA));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_pro), order_history.OrderFilterType.PRO));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_fex), order_history.OrderFilterType.FEX));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_can), order_history.OrderFilterType.CAN));
        orderFilterList.add(new StringPair(ExtendedApplication.appContext.getString(R.string.orderhistory_filter_rej), order_history.OrderFilterType.REJ));
        return orderFilterList;
    }

    @Override
    public final void requestOrders() {
        // Asks for all fund trades of the current account; the reply is handled by the
        // clientfundtrade_enq_response branch of onResponse.
        ApiRequest apiRequest = new ApiRequest();
        XMLRequestMessage xMLRequestMessage = apiRequest.getRequestMessage();
        xMLRequestMessage.a_type = "clientfundtrade_enq";
        TradeSession tradeSession = TradeSession.instance;
        xMLRequestMessage.client_acc_code = tradeSession.getClientAccCode();
        // Returning after the send keeps the registration path below from running.
        if (apiRequest.isValid()) {
            tradeSession.sendRequest(apiRequest);
            return;
        }
        // Otherwise register the account for order trade updates
        String clientAccCode = tradeSession.getClientAccCode();
        TradeSession session = TradeSession.instance;
        // Registration is tried only when an auth response exists and reports an authenticated
        // user; otherwise the method ends without sending anything.
        if (session.getClientAuthResponse() != null && session.getClientAuthResponse().isUserAuth()) {
            // Any error while building or sending the registration is caught and ignored, so the
            // method still returns normally.
            try {
                ApiRequest registerRequest = new ApiRequest();
                XMLRequestMessage registerMessage = registerRequest.getRequestMessage();
                registerMessage.a_type = "register_order_trade";
                registerMessage.client_acc_code = clientAccCode;
                registerMessage.user_code = session.getUserCode();
                if (registerRequest.isValid()) {
                    session.sendRequest(registerRequest);
                    return;
                }
            }
            catch (Throwable throwable) {
            }
        }
    }

    @Override
    public final void updateHeaderText() {
    }
}
