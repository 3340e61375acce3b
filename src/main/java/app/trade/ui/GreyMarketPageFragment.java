package app.trade.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;

import app.market.request.TradeSession;
import app.ui.BaseFragment;
import formatting.NumberFormatter;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.fragment.GreyMarketFragment$Receiver;
import hk.com.lanberel.ui.fragment.GreyMarketOrderInputFragment;
import hk.com.lanberel.xml.model.GrayMarketWebOrderModel;
import hk.com.lanberel.xml.model.OrderInputOrderModel;

/**
 * Hosts a web page beside a child order-input fragment. The page fills the order form through the
 * JavaScript bridge and the "GreyMarketUpdateOrderInfo" broadcast.
 */
public final class GreyMarketPageFragment extends BaseFragment {

    public WebView webView;
    public GreyMarketOrderInputFragment orderInputFragment;

    public final GreyMarketFragment$Receiver receiver2 = new GreyMarketFragment$Receiver(this);



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.webView = getView().findViewById(R.id.webView);
        this.orderInputFragment = (GreyMarketOrderInputFragment) getChildFragmentManager().findFragmentById(R.id.orderInputFragment);

        this.webView.getSettings().setJavaScriptEnabled(true);
        // The page's scripts reach GreyMarketJsBridge under the name "MobileJsInterface", so the
        // two names must match.
        this.webView.addJavascriptInterface(new GreyMarketJsBridge(this), "MobileJsInterface");
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 1));

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("GreyMarketUpdateOrderInfo");
        // Registered here and unregistered in onDestroyView, so the pair must stay balanced across
        // view recreation.
        NumberFormatter.registerReceiver(getContext(), this.receiver2, intentFilter2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grey_market, container, false);
    }

    @Override
    public void onDestroyView() {
        this.getActivity().unregisterReceiver(this.receiver2);
        super.onDestroyView();
    }

    @Override
    public void pauseChildren() {
        // The session's callback and UI context are detached while paused, so responses stop going
        // to the input fragment.
        TradeSession session = TradeSession.instance;
        session.setCallback(null);
        session.setUIContext(null);
        super.pauseChildren();
    }

    @Override
    public void resumeChildren() {
        // Each resume reloads the page and resets the order form below.
        this.webView.loadUrl(ExtendedApplication.config.getGreyMarketUrl());
        GreyMarketOrderInputFragment inputFragment = this.orderInputFragment;
        TradeSession session = TradeSession.instance;
        // While this page is resumed, session callbacks go to the input fragment and its activity.
        session.setCallback(inputFragment);
        session.setUIContext((ExtendedActivity) inputFragment.getActivity());
        // Start with an empty HKEX limit order
        OrderInputOrderModel model = new OrderInputOrderModel();
        model.exchange_code = "HKEX";
        model.enabled_order_action = "12";
        model.product_code = "";
        model.lot_size = 0;
        model.order_validity = "";
        model.order_type = "L";
        inputFragment.orderInputModel = model;
        inputFragment.refreshView();
        super.resumeChildren();
    }

    public void updateOrderFromJson(String json) {
        GrayMarketWebOrderModel webOrderModel = new Gson().fromJson(json, GrayMarketWebOrderModel.class);

        // Only the product, name, lot size, price and action are overwritten. The exchange, order
        // type and validity keep the values set in resumeChildren.
        OrderInputOrderModel orderInputModel = this.orderInputFragment.getOrderInputModel();
        orderInputModel.product_code = webOrderModel.productCode;
        orderInputModel.product_name = webOrderModel.name;
        orderInputModel.lot_size = webOrderModel.lotSize;
        orderInputModel.price = webOrderModel.price;

        // Map the page's buy/sell flag to an order action code; other values pass through
        String newAction = webOrderModel.bsFlag;
        // A missing bsFlag makes this switch throw NullPointerException.
        switch (webOrderModel.bsFlag) {
            case "A":
                newAction = "11";
                break;
            case "B":
                newAction = "10";
                break;
            default:
                break;
        }
        orderInputModel.enabled_order_action = newAction;

        this.orderInputFragment.orderInputModel = orderInputModel;
        this.orderInputFragment.refreshView();
    }

    @Override
    public void setupViews() {
    }
}
