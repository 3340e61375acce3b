// Stand-in for the broker's order book and matching behind the trading gateway: order add/update/cancel/release,
// fills when the price meets (at the product's last price), trades, cash and holdings, and the order_notification /
// trade_notification pushes that TradeSession parses. Called by Trading; price changes go to StandInServer's feed.
package server;

import java.util.ArrayList;
import java.util.List;

import server.Gateway.Req;
import server.Gateway.Xml;
import server.State.Client;
import server.State.Order;
import server.State.Product;

final class Orders {

    private Orders() {
    }

    static boolean isMarket(String type) {
        return "MO".equals(type) || "AO".equals(type);
    }

    static void action(Gateway gw, State st, Client cl, Req r, String action, List<String> out) {
        switch (action) {
            case "Add": add(gw, st, cl, r, out); return;
            case "Update": case "Cancel": case "ReleaseHold": break;
            default: out.add(Gateway.error(r, "response", "Error.UnsupportedRequest", "Order action " + action + " is not supported.")); return;
        }
        Order o = st.orders.get(r.g("order_no"));
        if (o == null || !o.account.equals(cl.code)) { out.add(Gateway.error(r, "response", "Error.OrderNotFound", "Order " + r.g("order_no") + " not found.")); return; }
        if (!State.isOpen(o)) { out.add(Gateway.error(r, "response", "Error.OrderCompleted", "Order " + o.orderNo + " can no longer be changed (" + o.status + ").")); return; }
        Product p = st.product(o.exchange, o.code);
        if (action.equals("Cancel")) {
            o.status = "CAN";
            o.reserved = 0;
            o.lastAction = "Cancel";
            o.updateTime = State.now();
            out.add(Gateway.ok(r, "response", "Order " + o.orderNo + " has been cancelled."));
            notifyOrder(gw, st, o);
            return;
        }
        if (action.equals("ReleaseHold")) {
            if (!"HOLD".equals(o.hold)) { out.add(Gateway.error(r, "response", "Error.NotOnHold", "Order " + o.orderNo + " is not on hold.")); return; }
            o.hold = "";
            o.lastAction = "ReleaseHold";
            o.updateTime = State.now();
            out.add(Gateway.ok(r, "response", "Order " + o.orderNo + " has been released."));
            notifyOrder(gw, st, o);
            match(gw, st, p);
            return;
        }
        // Update: new price and/or quantity, checked as a new order would be
        double price = r.f.containsKey("price") ? Trading.parseD(r.g("price"), -1) : o.price;
        long qty = r.f.containsKey("qty") ? Trading.parseLong(r.g("qty"), -1) : o.qty;
        String problem = check(st, cl, p, o.bs, o.type, price, qty, o, r);
        if (problem != null) { out.add(problem); return; }
        o.price = price;
        o.qty = qty;
        if (!r.g("trigger_price").isEmpty()) o.triggerPrice = r.g("trigger_price");
        if ("B".equals(o.bs)) o.reserved = reserveFor(p, o.type, price, qty - o.execQty);
        o.lastAction = "Update";
        o.updateTime = State.now();
        out.add(Gateway.ok(r, "response", "Order " + o.orderNo + " has been updated."));
        notifyOrder(gw, st, o);
        match(gw, st, p);
    }

    static void add(Gateway gw, State st, Client cl, Req r, List<String> out) {
        Product p = st.product(r.g("exchange_code"), r.g("product_code"));
        if (p == null || "IDX".equals(p.type)) { out.add(Gateway.error(r, "response", "Error.ProductNotFound", "Product " + r.g("exchange_code") + ":" + r.g("product_code") + " cannot be traded.")); return; }
        String bs = r.g("bs_flag");
        if (!bs.equals("B") && !bs.equals("S")) { out.add(Gateway.error(r, "response", "Error.InvalidSide", "Buy or sell must be given.")); return; }
        String type = r.g("order_type").isEmpty() ? "LO" : r.g("order_type");
        double price = isMarket(type) ? p.last : Trading.parseD(r.g("price"), -1);
        long qty = Trading.parseLong(r.g("qty"), -1);
        String problem = check(st, cl, p, bs, type, price, qty, null, r);
        if (problem != null) { out.add(problem); return; }
        Order o = new Order();
        o.orderNo = st.nextNo("");
        o.account = cl.code;
        o.exchange = p.exchange;
        o.code = p.code;
        o.bs = bs;
        o.type = type;
        o.price = price;
        o.qty = qty;
        o.validity = r.g("order_validity").isEmpty() ? "D" : r.g("order_validity");
        o.expiry = r.f.get("order_expiry_date");
        o.hold = r.g("hold_release_condition");
        o.condition = r.f.get("condition_code");
        o.stopPrice = r.f.get("stop_price");
        o.triggerPrice = r.f.get("trigger_price");
        o.channel = r.g("input_channel").isEmpty() ? "I" : r.g("input_channel");
        o.createTime = o.updateTime = State.now();
        if (!r.g("trigger_price").isEmpty() || !r.g("stop_price").isEmpty()) o.status = "WA"; // waits for its trigger
        if ("B".equals(bs)) o.reserved = reserveFor(p, type, price, qty);
        st.orders.put(o.orderNo, o);
        out.add(Gateway.ok(r, "response", "Order " + o.orderNo + " has been placed."));
        notifyOrder(gw, st, o);
        match(gw, st, p);
    }

    /** The checks a real gateway makes before it accepts an order; null when the order may go. */
    static String check(State st, Client cl, Product p, String bs, String type, double price, long qty, Order existing, Req r) {
        if (qty <= 0 || qty % p.lot != 0) return Gateway.error(r, "response", "Error.InvalidQty", "Quantity must be a multiple of the lot size " + p.lot + ".");
        if (existing != null && qty < existing.execQty) return Gateway.error(r, "response", "Error.InvalidQty", "Quantity cannot be below the executed quantity " + existing.execQty + ".");
        if (!isMarket(type)) {
            if (price <= 0) return Gateway.error(r, "response", "Error.InvalidPrice", "Please enter a price above zero.");
            double steps = price / p.tick;
            if (Math.abs(steps - Math.round(steps)) > 1e-6) return Gateway.error(r, "response", "Error.InvalidPrice", "The price must be in steps of " + State.fmt(p.tick) + ".");
            if ("Y".equals(r.g("enable_price_warning")) && Math.abs(price - p.last) / p.last > 0.09) {
                return Gateway.error(r, "response", "Error.PriceSpread", "The price " + State.fmt(price) + " is more than 9% away from the last price " + State.fmt(p.last) + ". Continue?");
            }
        }
        long previous = existing == null ? 0 : existing.qty - existing.execQty;
        if ("B".equals(bs)) {
            double need = reserveFor(p, type, price, qty - (existing == null ? 0 : existing.execQty)) - (existing == null ? 0 : existing.reserved);
            double avail = st.availableCash(cl, p.ccy);
            if (need > avail) return Gateway.error(r, "response", "Error.InsufficientFund", "Not enough cash: " + p.ccy + " " + State.fmt(State.round(need)) + " needed, " + State.fmt(avail) + " available.");
        } else {
            State.Holding h = cl.holdings.get(p.id());
            long held = h == null ? 0 : h.qty;
            long selling = 0;
            for (Order o : st.orders.values()) if (o.account.equals(cl.code) && State.isOpen(o) && "S".equals(o.bs) && o.exchange.equals(p.exchange) && o.code.equals(p.code)) selling += o.qty - o.execQty;
            if (qty - (existing == null ? 0 : existing.execQty) > held - selling + previous) {
                return Gateway.error(r, "response", "Error.InsufficientHolding", "You can sell at most " + (held - selling + previous) + " shares.");
            }
        }
        return null;
    }

    static double reserveFor(Product p, String type, double price, long qty) {
        double px = isMarket(type) ? p.ask() * 1.05 : price;
        double amount = px * qty;
        return State.round(amount + State.charge(amount));
    }

    static void cancelAll(Gateway gw, State st, Client cl, Req r, List<String> out) {
        int n = 0;
        for (Order o : st.orders.values()) {
            if (o.account.equals(cl.code) && State.isOpen(o)) {
                o.status = "CAN";
                o.reserved = 0;
                o.lastAction = "Cancel";
                o.updateTime = State.now();
                notifyOrder(gw, st, o);
                n++;
            }
        }
        if (n == 0) out.add(Gateway.error(r, "response", "Error.NoOrder", "There are no outstanding orders to cancel."));
        else out.add(Gateway.ok(r, "response", n + " outstanding order(s) cancelled."));
    }

    /**
     * Fills every open order of the product whose price meets the last price (buy at or above it, sell at or
     * below it; market orders always), at the last price, all at once; orders waiting for a trigger start when
     * the last price reaches it. Each fill moves cash and holdings and the product's volume and turnover.
     */
    static void match(Gateway gw, State st, Product p) {
        boolean traded = false;
        for (Order o : new ArrayList<>(st.orders.values())) {
            if (!o.exchange.equals(p.exchange) || !o.code.equals(p.code) || !State.isOpen(o) || "HOLD".equals(o.hold)) continue;
            if (o.status.equals("WA")) {
                double trig = Trading.parseD(o.triggerPrice != null && !o.triggerPrice.isEmpty() ? o.triggerPrice : o.stopPrice, -1);
                boolean hit = trig > 0 && ("B".equals(o.bs) ? p.last >= trig : p.last <= trig);
                if (!hit) continue;
                o.status = "NEW";
                notifyOrder(gw, st, o);
            }
            boolean meets = isMarket(o.type) || ("B".equals(o.bs) ? o.price >= p.last : o.price <= p.last);
            if (!meets) continue;
            fill(gw, st, o, p, o.qty - o.execQty, p.last);
            traded = true;
        }
        if (traded) gw.owner.priceChanged(p);
    }

    static void fill(Gateway gw, State st, Order o, Product p, long qty, double price) {
        Client cl = st.clients.get(o.account);
        double amount = State.round(qty * price);
        State.Trade t = new State.Trade();
        t.tradeId = st.nextNo("T");
        t.orderNo = o.orderNo;
        t.account = o.account;
        t.exchange = o.exchange;
        t.code = o.code;
        t.bs = o.bs;
        t.qty = qty;
        t.price = price;
        t.charge = State.charge(amount);
        t.time = State.now();
        st.trades.add(t);
        o.trades.add(t);
        o.execPrice = State.round((o.execPrice * o.execQty + price * qty) / (o.execQty + qty));
        o.execQty += qty;
        o.status = o.execQty >= o.qty ? "FEX" : "PEX";
        o.reserved = 0;
        o.updateTime = t.time;
        State.Holding h = cl.holdings.get(p.id());
        if (h == null) {
            h = new State.Holding();
            h.exchange = p.exchange;
            h.code = p.code;
            cl.holdings.put(p.id(), h);
        }
        if ("B".equals(o.bs)) {
            st.addCash(cl, p.ccy, -(amount + t.charge));
            h.avgCost = State.round((h.avgCost * h.qty + amount + t.charge) / (h.qty + qty));
            h.qty += qty;
        } else {
            st.addCash(cl, p.ccy, amount - t.charge);
            h.qty -= qty;
            if (h.qty == 0) cl.holdings.remove(p.id());
        }
        p.volume += qty;
        p.turnover = State.round(p.turnover + amount);
        p.high = Math.max(p.high, price);
        p.low = Math.min(p.low, price);
        Xml x = new Xml("trade_notification", null).e("status", "0").e("errorCode", "");
        Trading.orderXml(st, x, o, false).e("message_prompt", null);
        gw.push(o.account, x.done());
        notifyOrder(gw, st, o);
        checkAlerts(gw, st, p);
    }

    static void notifyOrder(Gateway gw, State st, Order o) {
        Xml x = new Xml("order_notification", null).e("status", "0").e("errorCode", "");
        gw.push(o.account, Trading.orderXml(st, x, o, false).done());
    }

    /** Marks price alerts whose price has been reached ("up" alerts at or above, others at or below). */
    static void checkAlerts(Gateway gw, State st, Product p) {
        for (State.Alert a : st.alerts.values()) {
            if (a.done != null || !a.exchange.equals(p.exchange) || !a.code.equals(p.code)) continue;
            boolean up = a.type.toLowerCase(java.util.Locale.ENGLISH).matches(".*(up|above|high|rise|>|≥|上).*");
            if (up ? p.last >= a.price : p.last <= a.price) a.done = State.now();
        }
    }
}
