// Stand-in for the broker's trading gateway, the part behind login: account, portfolio, orders and fills, trades,
// cash in/out, IPOs, funds, price alerts, statements and push registration, each computed from the request and State.
// Called by Gateway for every request of a logged-in connection.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Gateway.Conn;
import server.Gateway.Req;
import server.Gateway.Xml;
import server.State.Client;
import server.State.Order;
import server.State.Product;

final class Trading {

    private Trading() {
    }

    static void handle(Gateway gw, Conn c, Req r, String base, List<String> out) {
        State st = gw.st;
        Client cl = c.client;
        String acc = r.g("client_acc_code").toUpperCase(Locale.ENGLISH);
        // a managing login acts for the client account the request names (the one chosen last when it names none)
        if (cl.manages.contains(acc)) c.acting = st.clients.get(acc);
        if (!cl.manages.isEmpty()) cl = c.acting != null ? c.acting : st.clients.get(cl.manages.get(0));
        if (!acc.isEmpty() && !acc.equals(cl.code)) {
            out.add(Gateway.error(r, Gateway.respType(r.type), "Error.AccountNotAllowed", "Account " + acc + " is not linked to this login."));
            return;
        }
        synchronized (st) {
            switch (base) {
                case "client_logout": case "logout_log_enq": {
                    out.add(new Xml("client_logout_response", r.msgnum).e("status", "0").e("errorCode", "").done());
                    if (r.type.equals("client_logout")) { c.client = null; c.pending = null; cl.logouts++; }
                    return;
                }
                case "chg_pwd": out.add(gw.changePassword(c, r)); return;
                case "chg_2nd_pwd": {
                    String pw = r.g("new_pwd");
                    if (pw.length() < 6) { out.add(Gateway.error(r, "response", "Error.PasswordPolicy", "The second password must have at least 6 characters.")); return; }
                    cl.secondPassword = pw;
                    out.add(Gateway.ok(r, "response", "Second password changed successfully."));
                    return;
                }
                case "verify_reset_token": out.add(Gateway.error(r, "response", "Error.NoToken", "No reset token was issued for this login.")); return;
                case "bank_master": {
                    Xml x = new Xml("bank_master_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (String[] b : st.banks) x.open("bank").e("ccy", b[0]).e("bank_code", b[1]).e("bank_name", b[2]).e("bank_acc", b[3]).close("bank");
                    out.add(x.done());
                    return;
                }
                case "ccy_enq": {
                    Xml x = new Xml("ccy_enq_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (Map.Entry<String, Double> e : st.rates.entrySet()) {
                        double rt = e.getValue();
                        x.open("currency").e("ccy", e.getKey()).e("rate", State.fmt(rt)).e("bid_rate", State.fmt(State.round(rt * 0.999)))
                                .e("ask_rate", State.fmt(State.round(rt * 1.001))).e("base_ccy", e.getKey().equals(st.baseCcy) ? "Y" : "N").close("currency");
                    }
                    out.add(x.done());
                    return;
                }
                case "push_device_register": case "register_push_xinge": {
                    String token = r.g("push_token");
                    if (r.type.equals("push_device_register") && token.isEmpty()) { out.add(Gateway.error(r, "response", "Error.PushToken", "No push token.")); return; }
                    cl.pushToken = token.isEmpty() ? r.g("device_id") : token;
                    out.add(Gateway.ok(r, "response", null));
                    return;
                }
                case "unregister_push_xinge": {
                    if (cl.pushToken == null) { out.add(Gateway.error(r, "response", "Error.PushToken", "This device is not registered for push.")); return; }
                    cl.pushToken = null;
                    out.add(Gateway.ok(r, "response", null));
                    return;
                }
                case "exchange_master": {
                    Xml x = new Xml("exchange_master_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (String ex : exchanges(st)) {
                        x.open("exchange").e("exchange_code", ex).e("name", ex).e("eng_name", exName(ex)).e("big5_name", exName(ex)).e("gb_name", exName(ex))
                                .e("disallow_order_input", "N").e("disallow_order_update", "N").e("trading_hour", "09:30-12:00,13:00-16:00");
                        String[] types = {"LO", "ELO", "SLO", "AO", "ALO", "MO"};
                        for (String t : types) {
                            if (ex.equals("SHA") && !t.equals("LO")) continue;
                            x.open("ordertypes").e("ordertype", t).e("internet_enabled", "Y").e("default_order_type", t.equals(ex.equals("HKEX") ? "ELO" : "LO") ? "Y" : "N").close("ordertypes");
                        }
                        x.close("exchange");
                    }
                    out.add(x.done());
                    return;
                }
                case "exchange_holiday_count": {
                    int days = parseInt(r.g("day_offset"), 0);
                    java.util.Calendar cal = java.util.Calendar.getInstance();
                    int holidays = 0;
                    for (int i = 0; i < days; i++) {
                        cal.add(java.util.Calendar.DATE, 1);
                        int d = cal.get(java.util.Calendar.DAY_OF_WEEK);
                        if (d == java.util.Calendar.SATURDAY || d == java.util.Calendar.SUNDAY) holidays++;
                    }
                    Xml x = new Xml("exchange_holiday_count_response", r.msgnum).e("status", "0").e("errorCode", "").e("day_offset", days);
                    for (String ex : exchanges(st)) x.open("exchange").e("exchange_code", ex).e("holiday_count", holidays).e("name", exName(ex)).close("exchange");
                    out.add(x.done());
                    return;
                }
                case "pq_server_enq": {
                    Xml x = new Xml("pq_server_enq_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (String ex : exchanges(st)) x.open("pmp_settings").e("exchange_code", ex).e("primary_url", gw.owner.webBase() + "/pq/")
                            .e("primary_delay_url", gw.owner.webBase() + "/pq/delay/").close("pmp_settings");
                    out.add(x.done());
                    return;
                }
                case "client_bcan_status": case "client_bcan_status_update": {
                    if (r.type.equals("client_bcan_status_update")) cl.bcan = !"N".equals(r.g("bcan_enable"));
                    out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("bcan_enable", cl.bcan ? "Y" : "N")
                            .e("client_Acc_code", cl.code).e("exchange_code", r.g("exchange_code").isEmpty() ? "HKEX" : r.g("exchange_code")).done());
                    return;
                }
                case "register_order_trade": out.add(Gateway.ok(r, "register_order_trade_response", null)); return;
                case "user_cme_info_enq": {
                    out.add(new Xml("user_cme_info_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("agreement_4a", "N").e("agreement_7", "N").done());
                    return;
                }
                case "user_cme_agreement_update": out.add(Gateway.error(r, "response", "Error.NotDerivatives", "This account has no derivatives trading.")); return;
                case "pg_list": case "pg_list_tradable": case "user_pg_list_tradable": {
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (String ex : exchanges(st)) x.open("pg").e("pg_code", ex + "_EQ").e("name", exName(ex) + " Equities").e("eng_name", exName(ex) + " Equities").e("exchange_code", ex).close("pg");
                    out.add(x.done());
                    return;
                }
                case "product_expiry_enq": case "product_enq": {
                    List<Product> ps = new ArrayList<>();
                    if (r.type.equals("product_enq")) ps = st.search(r.g("search_keyword"), r.g("exchange_code"));
                    else for (String id : r.g("product_ids").split(",")) {
                        String[] p = id.split(":");
                        Product pr = p.length == 2 ? st.product(p[0], p[1]) : null;
                        if (pr != null) ps.add(pr);
                    }
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("search_keyword", r.f.get("search_keyword"));
                    for (Product p : ps) x.open("product").e("counter_id", p.code).e("name", p.nameEn).e("exchange_code", p.exchange).e("product_code", p.code).e("ps_code", p.exchange).e("lot_size", p.lot).close("product");
                    out.add(x.done());
                    return;
                }
                case "product_master": case "product_master_search": {
                    List<Product> ps = st.search(r.type.equals("product_master") ? "" : r.g("keyword"), r.g("exchange_code"));
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").open("products");
                    for (Product p : ps) productXml(x.open("product"), p).e("status", "A").close("product");
                    out.add(x.close("products").done());
                    return;
                }
                case "product_info_enq": {
                    Product p = st.product(r.g("exchange_code"), r.g("product_code"));
                    if (p == null) { out.add(Gateway.error(r, "product_info_enq_response", "Error.ProductNotFound", "Product not found.")); return; }
                    out.add(productXml(new Xml("product_info_enq_response", r.msgnum).e("status", "0").e("errorCode", ""), p).done());
                    return;
                }
                case "mg_quote_enq": {
                    Product p = st.product(r.g("exchange_code"), r.g("product_code"));
                    if (p == null) { out.add(Gateway.error(r, "mg_quote_enq_response", "Error.ProductNotFound", "Product not found.")); return; }
                    out.add(new Xml("mg_quote_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("exchange_code", p.exchange).e("product_code", p.code)
                            .e("name", p.nameEn).e("full_name", p.nameEn + "|" + p.nameTc + "|" + p.nameSc).e("nominal", State.fmt(p.last))
                            .e("bid", State.fmt(p.bid())).e("ask", State.fmt(p.ask())).e("bid_volume", p.lot * 10).e("ask_volume", p.lot * 10)
                            .e("prev_close", State.fmt(p.prevClose)).e("day_open", State.fmt(p.open)).e("day_high", State.fmt(p.high)).e("day_low", State.fmt(p.low))
                            .e("day_volume", p.volume).e("day_turnover", State.fmt(p.turnover)).e("lot_size", p.lot).e("updated", State.now()).done());
                    return;
                }
                case "managed_client_acc_enq": {
                    Xml x = new Xml("managed_client_acc_enq_response", r.msgnum).e("status", "0").e("errorCode", "").open("client_accs");
                    for (String m : c.client.manages.isEmpty() ? List.of(cl.code) : c.client.manages) {
                        Client mc = st.clients.get(m);
                        x.open("client_acc").e("client_acc_code", mc.code).e("name_eng", mc.name).e("name_big5", mc.name).e("name_gb", mc.name).close("client_acc");
                    }
                    out.add(x.close("client_accs").done());
                    return;
                }
                case "client_balance": {
                    out.add(new Xml("client_balance_response", r.msgnum).e("status", "0").e("errorCode", "")
                            .e("cash_withdraw", State.fmt(Math.max(0, st.availableCash(cl, st.baseCcy)))).done());
                    return;
                }
                case "show_ccy_enq": {
                    String ccy = r.g("ccy").isEmpty() ? st.baseCcy : r.g("ccy");
                    out.add(new Xml("show_ccy_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("ledger_bal", State.fmt(st.cash(cl, ccy)))
                            .e("max_withdrawal_bal", State.fmt(Math.max(0, st.availableCash(cl, ccy)))).done());
                    return;
                }
                case "portfolio": out.add(portfolio(st, cl, r)); return;
                case "product_io": {
                    Xml x = new Xml("product_io_response", r.msgnum).e("status", "0").e("errorCode", "");
                    out.add(x.done()); // no stock deposits or withdrawals are kept by the stand-in: an empty list
                    return;
                }
                case "order_action": break;
                case "client_order": case "os_order": {
                    boolean osOnly = r.type.equals("os_order") || "Y".equals(r.g("show_os_order"));
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (Order o : st.orders.values()) {
                        if (!o.account.equals(cl.code) || (osOnly && !State.isOpen(o)) || !inRange(o.createTime, r)) continue;
                        orderXml(st, x.open("order"), o, true).close("order");
                    }
                    out.add(x.done());
                    return;
                }
                case "client_trades_enq": {
                    Xml x = new Xml("client_trades_enq_response", r.msgnum).e("status", "0").e("errorCode", "").open("trades");
                    for (State.Trade t : st.trades) {
                        if (!t.account.equals(cl.code) || !inRange(t.time, r)) continue;
                        Product p = st.product(t.exchange, t.code);
                        x.open("trade").e("product_name", p.nameEn).e("product_name_big5", p.nameTc).e("product_name_gb", p.nameSc).e("create_time", t.time)
                                .e("exchange_code", t.exchange).e("product_code", t.code).e("qty", t.qty).e("order_no", t.orderNo).e("order_id", t.tradeId)
                                .e("price", State.fmt(t.price)).e("charge", State.fmt(t.charge)).e("bs_flag", t.bs).close("trade");
                    }
                    out.add(x.close("trades").done());
                    return;
                }
                case "cash_in": case "cash_out": out.add(cashIo(gw, st, cl, r)); return;
                case "cash_io": case "edda_fund_hist_enq": {
                    boolean edda = r.type.equals("edda_fund_hist_enq");
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "");
                    if (edda) x.open("records");
                    for (State.CashIo io : st.cashIo) {
                        if (!io.account.equals(cl.code) || !inRange(io.time, r)) continue;
                        if (edda) x.open("record").e("client_acc_code", io.account).e("id", io.id).e("amount", State.fmt(io.amount)).e("create_time", io.time)
                                .e("status", io.status).e("ccy", io.ccy).e("bank_code", io.bank).close("record");
                        else x.open("cash").e("id", io.id).e("tran_type", "W".equals(io.type) ? "Withdrawal" : "Deposit").e("cash_tran_type", io.type).e("ccy", io.ccy).e("amount", State.fmt("W".equals(io.type) ? -io.amount : io.amount))
                                .e("create_time", io.time).e("approve_time", io.time).e("status", io.status).e("remark", io.remark).e("create_user", io.account)
                                .e("approve_user", "SYSTEM").close("cash");
                    }
                    if (edda) x.close("records");
                    out.add(x.done());
                    return;
                }
                case "upload_info_enq": {
                    out.add(new Xml("upload_info_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("token_info", Gateway.hex(gw.rnd(16)))
                            .e("generate_seq", st.nextNo("U")).e("file_upload_service_end_point", gw.owner.webBase() + "/upload")
                            .e("file_upload_src_app", "MOBILE").e("file_upload_target_app", "CASHIN").done());
                    return;
                }
                case "ipo_master": {
                    Xml x = new Xml("ipo_master_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (State.Ipo i : st.ipos.values()) {
                        x.open("ipo").e("id", i.id).e("exchange_code", i.exchange).e("product_code", i.code).e("name", i.name).e("name_big5", i.name).e("name_gb", i.name)
                                .e("ccy", i.ccy).e("allot_price", State.fmt(i.price)).e("issue_price_range", State.fmt(i.price)).e("start_time", i.start)
                                .e("close_time", i.close).e("close_time_eipo", i.close).e("listing_date", i.listing).e("charge", "0").e("eipo", "Y")
                                .e("allow_web_cancel", "Y").e("max_margin_ratio", i.maxMarginRatio).e("interest_rate", i.interestRate).e("interest_day", i.interestDay)
                                .e("margin_close_time", i.marginClose).e("info_url", gw.owner.webBase() + "/page/ipo?id=" + i.id).close("ipo");
                    }
                    for (State.Ipo i : st.ipos.values()) for (Map.Entry<Long, Double> q : i.qtyAmount.entrySet()) {
                        x.open("ipo_qty").e("id", i.id).e("qty", q.getKey()).e("amount", State.fmt(q.getValue())).close("ipo_qty");
                    }
                    out.add(x.done());
                    return;
                }
                case "ipo_enq": {
                    Xml x = new Xml("ipo_enq_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (State.IpoApp a : st.ipoApps.values()) {
                        if (!a.account.equals(cl.code) || a.status.equals("C")) continue;
                        State.Ipo i = st.ipos.get(a.ipoId);
                        boolean open = State.now().compareTo(i.start) >= 0 && State.now().compareTo(i.close) <= 0;
                        x.open("application").e("id", a.ipoId).e("ccy", i.ccy).e("exchange_code", i.exchange).e("product_code", i.code).e("name", i.name).e("name_big5", i.name).e("name_gb", i.name).e("actual_qty", a.qty)
                                .e("qty", a.qty).e("amount", State.fmt(a.amount)).e("status", a.status).e("acknowledged", "Y").e("acknowledged_user", cl.code)
                                .e("create_time", a.time).e("web_cancel", open ? "Y" : "N").close("application");
                    }
                    out.add(x.done());
                    return;
                }
                case "ipo_add": case "ipo_cancel": out.add(ipo(st, cl, r)); return;
                case "fundhouse_enq": {
                    Xml x = new Xml("fundhouse_enq_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (Map.Entry<String, String> h : st.fundHouses.entrySet()) x.open("item").e("fund_house_id", h.getKey()).e("fund_house_name", h.getValue()).close("item");
                    out.add(x.done());
                    return;
                }
                case "fund_enq": case "user_fund_enq": case "clientfundholding_enq": {
                    boolean holding = r.type.equals("clientfundholding_enq");
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("is_all_fund", holding ? null : "Y");
                    for (State.Fund f : st.funds.values()) {
                        Double units = cl.fundUnits.get(f.id);
                        if (holding && (units == null || units <= 0)) continue;
                        x.open("item").e("product_id", f.id).e("product_code", f.code).e("product_name", f.name).e("fund_house_id", f.house)
                                .e("broker_id", f.house).e("broker_name", st.fundHouses.get(f.house)).e("ccy", f.ccy).e("exchange_code", "FUND")
                                .e("min_sub_amount", State.fmt(f.minSub)).e("min_sub_initamount", State.fmt(f.minSub)).e("is_allow_intra_switch", "Y")
                                .e("fund_inv_risk_level", f.risk).e("dividend_class", "ACC").e("qty", units == null ? "0" : State.fmt(units)).close("item");
                    }
                    out.add(x.done());
                    return;
                }
                case "clientfeerate_enq": {
                    State.Fund f = st.funds.get(first(r, "product_id", "buy_product_id", "sell_product_id", "switch_in_product_id"));
                    if (f == null) { out.add(Gateway.error(r, "clientfeerate_enq_response", "Error.FundNotFound", "Fund not found.")); return; }
                    out.add(new Xml("clientfeerate_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("client_acc_code", cl.code).e("product_id", f.id)
                            .e("buy_fee_rate", "1.5").e("sell_fee_rate", "0").e("switch_fee_rate", "0.5").done());
                    return;
                }
                case "fundmartetdatainfo_enq": {
                    State.Fund f = st.funds.get(r.g("product_id"));
                    if (f == null) { out.add(Gateway.error(r, "fundmartetdatainfo_enq_response", "Error.FundNotFound", "Fund not found.")); return; }
                    out.add(new Xml("fundmartetdatainfo_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("product_id", f.id).e("citi_code", f.code).done());
                    return;
                }
                case "clientfundtrade_enq": {
                    Xml x = new Xml("clientfundtrade_enq_response", r.msgnum).e("status", "0").e("errorCode", "");
                    for (State.FundOrder o : st.fundOrders.values()) {
                        if (!o.account.equals(cl.code)) continue;
                        State.Fund f = st.funds.get(o.fundId);
                        x.open("item").e("order_no", o.orderNo).e("bs_flag", o.bs).e("product_code", f.code).e("product_name", f.name).e("name", f.name)
                                .e("qty", State.fmt(o.units)).e("price", State.fmt(f.nav)).e("exec_amt", State.fmt(o.amount)).e("ccy", f.ccy)
                                .e("order_status", o.status).e("create_time", o.time).e("updated_time", o.time).e("exchange_code", "FUND").close("item");
                    }
                    out.add(x.done());
                    return;
                }
                case "fundtradedetails_enq": {
                    State.FundOrder o = st.fundOrders.get(r.g("order_no"));
                    if (o == null || !o.account.equals(cl.code)) { out.add(Gateway.error(r, "fundtradedetails_enq_response", "Error.OrderNotFound", "Order not found.")); return; }
                    State.Fund f = st.funds.get(o.fundId);
                    out.add(new Xml("fundtradedetails_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("order_no", o.orderNo).e("bs_flag", o.bs)
                            .e("product_id", f.id).e("product_code", f.code).e("fund_name", f.name).e("broker_id", f.house).e("broker_name", st.fundHouses.get(f.house))
                            .e("order_amount", State.fmt(o.amount)).e("qty", State.fmt(o.units)).e("price", State.fmt(f.nav)).e("order_ccy", f.ccy)
                            .e("order_statua", o.status).e("create_date", o.time).e("channel", "I").e("create_by", cl.code).done());
                    return;
                }
                case "fund_order_action": break;
                case "cpf_form": out.add(Gateway.ok(r, "cpf_form_response", "Your risk profile has been updated.")); return;
                case "preorder_suitability_check": {
                    State.Fund f = null;
                    for (State.Fund x : st.funds.values()) if (x.code.equals(r.g("product_code")) || x.id.equals(r.g("product_code"))) f = x;
                    if (f == null) { out.add(Gateway.error(r, "preorder_suitability_check_response", "Error.FundNotFound", "Fund not found.")); return; }
                    double amount = parseD(r.g("amount"), 0);
                    double avail = st.availableCash(cl, f.ccy);
                    out.add(new Xml("preorder_suitability_check_response", r.msgnum).e("status", "0").e("errorCode", "").e("client_acc_code", cl.code)
                            .e("product_code", f.code).e("exchange_code", "FUND")
                            .open("product_suitability").e("result_code", Integer.parseInt(f.risk) <= 4 ? "0" : "1").e("product_risk_lv", f.risk).close("product_suitability")
                            .open("client_suitability").e("result_code", "0").close("client_suitability")
                            .open("available_fund").e("ccy", f.ccy).e("amount", State.fmt(avail)).e("result_code", avail >= amount ? "0" : "1").close("available_fund").done());
                    return;
                }
                case "insert_price_alert": {
                    Product p = st.product(r.g("exchange_code"), r.g("product_code"));
                    double price = parseD(r.g("alert_price"), -1);
                    if (p == null || price <= 0 || r.g("alert_type").isEmpty()) {
                        out.add(Gateway.error(r, "insert_price_alert_response", "Error.Alert", p == null ? "Product not found." : "Please give an alert type and a price above zero."));
                        return;
                    }
                    State.Alert a = new State.Alert();
                    a.id = st.nextNo("AL"); a.account = cl.code; a.exchange = p.exchange; a.code = p.code; a.type = r.g("alert_type"); a.price = price; a.time = State.now();
                    st.alerts.put(a.id, a);
                    out.add(new Xml("insert_price_alert_response", r.msgnum).e("status", "0").e("errorCode", "").e("alert_id", a.id).done());
                    return;
                }
                case "delete_price_alert": {
                    State.Alert a = st.alerts.get(r.g("alert_id"));
                    if (a == null || !a.account.equals(cl.code)) { out.add(Gateway.error(r, "delete_price_alert_response", "Error.Alert", "Alert not found.")); return; }
                    st.alerts.remove(a.id);
                    out.add(Gateway.ok(r, "delete_price_alert_response", null));
                    return;
                }
                case "get_outstanding_alert": case "get_completed_alert": {
                    boolean done = r.type.equals("get_completed_alert");
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").open("price_alerts");
                    for (State.Alert a : st.alerts.values()) {
                        if (!a.account.equals(cl.code) || (a.done != null) != done) continue;
                        Product p = st.product(a.exchange, a.code);
                        x.open("alert").e("alert_id", a.id).e("client_acc_id", a.account).e("exchange_code", a.exchange).e("product_code", a.code)
                                .e("product_name", p.nameEn).e("price", State.fmt(a.price)).e("alert_type", a.type).e("create_time", a.time).close("alert");
                    }
                    out.add(x.close("price_alerts").done());
                    return;
                }
                case "mobile_daily_statement_enq": case "mobile_monthly_statement_enq": {
                    boolean daily = r.type.startsWith("mobile_daily");
                    List<String> dates = statementDates(st, cl, daily);
                    Xml x = new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "");
                    if (!dates.isEmpty()) {
                        StringBuilder d = new StringBuilder(), p = new StringBuilder();
                        for (String s : dates) {
                            if (d.length() > 0) { d.append("%%"); p.append("%%"); }
                            d.append(daily ? s : s + "01");
                            p.append("/statements/").append(cl.code).append('/').append(daily ? "D" : "M").append(s).append(".pdf");
                        }
                        String kind = daily ? "daily" : "monthly";
                        x.e(kind + "_statement_dateStr", d).e(kind + "_statement_pathStr", p);
                    }
                    out.add(x.done());
                    return;
                }
                case "gen_mobile_daily_statement_enq": case "gen_mobile_monthly_statement_enq": {
                    String path = null;
                    for (String v : r.f.values()) if (v != null && v.trim().startsWith("/statements/" + cl.code + "/")) path = v.trim();
                    if (path == null) { out.add(Gateway.error(r, r.type + "_response", "Error.Statement", "Statement not found.")); return; }
                    String period = path.substring(path.lastIndexOf('/') + 2, path.length() - 4);
                    byte[] pdf = statementPdf(st, cl, period);
                    out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("hexStr", Gateway.hex(pdf)).done());
                    return;
                }
                case "hkf_t1_session_enq": out.add(new Xml("hkf_t1_session_enq_response", r.msgnum).e("status", "0").e("errorCode", "").e("t1_session", "N").done()); return;
                case "cacc_remark_enq": case "user_cacc_remark_enq": out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").done()); return;
                case "etnet_token_enq": case "token_vendor_key_enq":
                    out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("token", Gateway.hex(gw.rnd(16))).done()); return;
                case "generate_bio_otp": case "generate_user_bio_otp": {
                    gw.newOtp(c, cl);
                    out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("otp_random_code", c.otpRandom)
                            .e("otp_destination", Gateway.mask(cl.mobile)).e("otp_type", "S").e("otp_resend_interval", "60").done());
                    return;
                }
                case "verify_bio_otp": case "verify_user_bio_otp": {
                    String token = r.g("token").isEmpty() ? r.g("otp") : r.g("token");
                    if (c.otp == null || !(token.equals(c.otp) || token.equals(c.otpRandom + c.otp))) {
                        out.add(Gateway.error(r, r.type + "_response", "Error.InvalidOtp", "Invalid one-time password."));
                        return;
                    }
                    c.otp = null;
                    String key = Gateway.hex(gw.rnd(20)).toUpperCase(Locale.ENGLISH);
                    gw.owner.deviceKeys.put(cl.code, key);
                    out.add(new Xml(r.type + "_response", r.msgnum).e("status", "0").e("errorCode", "").e("verify_string", key).done());
                    return;
                }
                case "mobile_order_action": break;
                default:
                    out.add(Gateway.error(r, Gateway.respType(r.type), "Error.UnsupportedRequest", "Request type " + r.type + " is not supported."));
                    return;
            }
            // actions with a sub-type after ':'
            String action = r.type.substring(r.type.indexOf(':') + 1);
            if (base.equals("order_action")) Orders.action(gw, st, cl, r, action, out);
            else if (base.equals("mobile_order_action") && action.equals("CancelAllCacc")) Orders.cancelAll(gw, st, cl, r, out);
            else if (base.equals("fund_order_action")) fundOrder(gw, st, cl, r, action, out);
            else out.add(Gateway.error(r, "response", "Error.UnsupportedRequest", "Request type " + r.type + " is not supported."));
        }
    }

    // ------------------------------------------------------------------ push service

    /** The push service at user_setting's PushService base: a device's bind status, bind_device and replace_mappings, kept by device id. */
    static String push(State st, String action, Map<String, String> q) {
        String device = q.getOrDefault("device_id", "");
        if (device.isEmpty()) throw new IllegalArgumentException("device_id is required");
        synchronized (st) {
            String[] b = st.pushBindings.computeIfAbsent(device, k -> new String[]{"N", "N,N,N"});
            switch (action) {
                case "get_bind_status": break;
                case "bind_device": b[0] = "Y".equals(q.get("enabled")) ? "Y" : "N"; break;
                case "replace_mappings": b[1] = q.getOrDefault("enabled", b[1]); break;
                default: throw new IllegalArgumentException("unknown push call " + action);
            }
            return "{\"status\":\"0\",\"device_id\":\"" + device.replace("\"", "") + "\",\"enabled\":\"" + b[0] + "\",\"mappings_enabled\":\"" + b[1] + "\"}";
        }
    }

    // ------------------------------------------------------------------ portfolio

    static String portfolio(State st, Client cl, Req r) {
        double mv = 0, pl = 0, prevMv = 0;
        Xml x = new Xml("portfolio_response", r.msgnum).e("status", "0").e("errorCode", "");
        StringBuilder pos = new StringBuilder();
        Xml px = new Xml("x", null);
        px.sb.setLength(0);
        for (State.Holding h : cl.holdings.values()) {
            if (h.qty == 0) continue;
            Product p = st.product(h.exchange, h.code);
            double rate = st.rate(p.ccy);
            double value = h.qty * p.last;
            double cost = h.qty * h.avgCost;
            long osSell = 0;
            for (Order o : st.orders.values()) if (o.account.equals(cl.code) && State.isOpen(o) && "S".equals(o.bs) && o.exchange.equals(h.exchange) && o.code.equals(h.code)) osSell += o.qty - o.execQty;
            mv += value * rate;
            prevMv += h.qty * p.prevClose * rate;
            pl += (value - cost) * rate;
            px.open("product").e("exchange_code", p.exchange).e("product_code", p.code).e("product_name", p.nameEn).e("product_name_big5", p.nameTc)
                    .e("product_name_gb", p.nameSc).e("product_type", p.type).e("product_group", p.exchange + "_EQ").e("qty", h.qty)
                    .e("avail_qty", h.qty - osSell).e("avail_sell_qty", h.qty - osSell).e("os_sell_qty", osSell).e("odd_lot_qty", h.qty % p.lot)
                    .e("avg_cost", State.fmt(h.avgCost)).e("price", State.fmt(p.last)).e("prev_close", State.fmt(p.prevClose)).e("mv", State.fmt(State.round(value)))
                    .e("pl", State.fmt(State.round(value - cost))).e("pl_percent", State.fmt(cost == 0 ? 0 : State.round((value - cost) / cost * 100)))
                    .e("ccy", p.ccy).e("rate", State.fmt(rate)).e("contract_size", "1").close("product");
        }
        pos.append(px.sb);
        double cash = 0, avail = 0;
        Xml cx = new Xml("x", null);
        cx.sb.setLength(0);
        for (Map.Entry<String, Double> e : cl.cash.entrySet()) {
            double rate = st.rate(e.getKey());
            double a = st.availableCash(cl, e.getKey());
            cash += e.getValue() * rate;
            avail += a * rate;
            cx.open("cash").e("ccy", e.getKey()).e("amt", State.fmt(e.getValue())).e("avail_amt", State.fmt(a)).e("rate", State.fmt(rate))
                    .e("uncleared_amt", "0").e("today_trade_net_amt", State.fmt(todayNet(st, cl, e.getKey()))).close("cash");
        }
        double osBuy = 0;
        for (Map.Entry<String, Double> e : cl.cash.entrySet()) osBuy += st.reserved(cl, e.getKey()) * st.rate(e.getKey());
        x.e("client_acc_code", cl.code).e("acc_type", "C").e("total_cash", State.fmt(State.round(cash))).e("total_avail_cash", State.fmt(State.round(avail)))
                .e("avail_cash", State.fmt(State.round(avail))).e("total_uncleared_cash", "0").e("total_mkt_value", State.fmt(State.round(mv)))
                .e("total_prev_mkt_value", State.fmt(State.round(prevMv))).e("total_margin_value", "0").e("os_buy", State.fmt(State.round(osBuy)))
                .e("used_pp", State.fmt(State.round(osBuy))).e("avail_pp", State.fmt(State.round(avail))).e("trading_limit", State.fmt(State.round(avail)))
                .e("pl", State.fmt(State.round(pl))).e("total_portfolio_value", State.fmt(State.round(cash + mv))).e("total_equity", State.fmt(State.round(cash + mv)));
        x.open("product_pos").sb.append(pos);
        x.close("product_pos").open("cash_pos").sb.append(cx.sb);
        x.close("cash_pos").open("limits").open("limit").e("limit_code", "TRADING").e("limit_value", State.fmt(State.round(avail))).close("limit").close("limits");
        return x.done();
    }

    static double todayNet(State st, Client cl, String ccy) {
        double n = 0;
        String today = State.today();
        for (State.Trade t : st.trades) {
            if (!t.account.equals(cl.code) || !t.time.startsWith(today)) continue;
            Product p = st.product(t.exchange, t.code);
            if (!p.ccy.equals(ccy)) continue;
            n += ("B".equals(t.bs) ? -1 : 1) * t.qty * t.price;
        }
        return State.round(n);
    }

    // ------------------------------------------------------------------ cash in / out

    static String cashIo(Gateway gw, State st, Client cl, Req r) {
        boolean in = r.type.equals("cash_in");
        String type = in ? "cash_in_response" : "response";
        String ccy = r.g("ccy").isEmpty() ? st.baseCcy : r.g("ccy");
        double amount = parseD(r.g("amount"), -1);
        if (amount <= 0) return Gateway.error(r, type, "Error.InvalidAmount", "Please enter an amount above zero.");
        if (!st.rates.containsKey(ccy)) return Gateway.error(r, type, "Error.InvalidCurrency", "Currency " + ccy + " is not supported.");
        State.CashIo io = new State.CashIo();
        io.id = st.nextNo(in ? "DP" : "WD");
        io.account = cl.code;
        io.ccy = ccy;
        io.amount = amount;
        io.time = State.now();
        io.type = in ? "D" : "W";
        io.remark = r.g("remark");
        if (in) {
            // a deposit is credited once the bank account it came from is known to the broker
            String bank = r.g("bank_acc_id");
            boolean known = bank.isEmpty();
            for (String[] b : st.banks) if (b[3].equals(bank) || b[1].equals(bank) || (b[1] + ":" + b[0] + ":" + b[3]).equals(bank)) known = true;
            if (!known) return Gateway.error(r, type, "Error.BankAccount", "Unknown bank account " + bank + ".");
            io.bank = bank;
            io.status = "Y";
            st.addCash(cl, ccy, amount);
        } else {
            if (r.g("bank_acc").isEmpty() && r.g("remark").isEmpty()) return Gateway.error(r, type, "Error.BankAccount", "Please choose the bank account to receive the money.");
            double avail = st.availableCash(cl, ccy);
            if (amount > avail) return Gateway.error(r, type, "Error.InsufficientFund", "The amount exceeds the withdrawable balance of " + ccy + " " + State.fmt(avail) + ".");
            io.bank = r.g("bank_code") + " " + r.g("bank_acc");
            io.status = "Y";
            st.addCash(cl, ccy, -amount);
        }
        st.cashIo.add(io);
        return Gateway.ok(r, type, (in ? "Deposit" : "Withdrawal") + " " + io.id + " of " + ccy + " " + State.fmt(amount) + " has been accepted.");
    }

    // ------------------------------------------------------------------ IPO

    static String ipo(State st, Client cl, Req r) {
        State.Ipo ipo = st.ipos.get(r.g("id"));
        if (ipo == null) for (State.Ipo i : st.ipos.values()) if (i.code.equals(r.g("product_code")) && i.exchange.equals(r.g("exchange_code"))) ipo = i;
        if (ipo == null) return Gateway.error(r, "response", "Error.IPONotFound", "IPO not found.");
        String now = State.now();
        if (now.compareTo(ipo.start) < 0 || now.compareTo(ipo.close) > 0) return Gateway.error(r, "response", "Error.IPOClosed", "The IPO is not open for application.");
        State.IpoApp app = null;
        for (State.IpoApp a : st.ipoApps.values()) if (a.account.equals(cl.code) && a.ipoId.equals(ipo.id) && !a.status.equals("C")) app = a;
        if (r.type.equals("ipo_cancel")) {
            if (app == null) return Gateway.error(r, "response", "Error.IPONotFound", "There is no application to cancel.");
            app.status = "C";
            st.addCash(cl, ipo.ccy, app.amount);
            return Gateway.ok(r, "response", "Your application for " + ipo.name + " has been cancelled.");
        }
        if (app != null) return Gateway.error(r, "response", "Error.IPODuplicate", "You have already applied for this IPO.");
        long qty = parseLong(r.g("qty"), -1);
        Double amount = ipo.qtyAmount.get(qty);
        if (amount == null) return Gateway.error(r, "response", "Error.IPOQty", "Please choose one of the quantities offered.");
        if (amount > st.availableCash(cl, ipo.ccy)) return Gateway.error(r, "response", "Error.InsufficientFund", "Not enough cash for this application.");
        app = new State.IpoApp();
        app.id = st.nextNo("IPA");
        app.ipoId = ipo.id;
        app.account = cl.code;
        app.qty = qty;
        app.amount = amount;
        app.status = "A";
        app.time = now;
        st.ipoApps.put(app.id, app);
        st.addCash(cl, ipo.ccy, -amount);
        return Gateway.ok(r, "response", "Your application for " + qty + " shares of " + ipo.name + " has been received.");
    }

    // ------------------------------------------------------------------ fund orders

    static void fundOrder(Gateway gw, State st, Client cl, Req r, String action, List<String> out) {
        State.FundOrder o;
        if (action.equals("Add")) {
            String bs = r.g("fund_bs_flag");
            String fundId = bs.equals("S") ? r.g("fund_sell_product_id") : r.g("fund_buy_product_id");
            State.Fund f = st.funds.get(fundId);
            if (f == null) { out.add(Gateway.error(r, "response", "Error.FundNotFound", "Fund not found.")); return; }
            o = new State.FundOrder();
            o.fundId = f.id;
            o.bs = bs.isEmpty() ? "B" : bs;
            if (o.bs.equals("B")) {
                double amount = parseD(r.g("fund_buy_price"), -1);
                if (amount < f.minSub) { out.add(Gateway.error(r, "response", "Error.MinSubscription", "The minimum subscription is " + f.ccy + " " + State.fmt(f.minSub) + ".")); return; }
                if (amount > st.availableCash(cl, f.ccy)) { out.add(Gateway.error(r, "response", "Error.InsufficientFund", "Not enough cash for this subscription.")); return; }
                o.amount = amount;
                o.units = State.round(amount / f.nav);
                st.addCash(cl, f.ccy, -amount);
                cl.fundUnits.merge(f.id, o.units, Double::sum);
            } else {
                double units = parseD(first(r, "fund_sell_qty", "qty", "fund_buy_price"), -1);
                double held = cl.fundUnits.getOrDefault(f.id, 0.0);
                if (units <= 0 || units > held) { out.add(Gateway.error(r, "response", "Error.InsufficientHolding", "You hold " + State.fmt(held) + " units of this fund.")); return; }
                o.units = units;
                o.amount = State.round(units * f.nav);
                cl.fundUnits.put(f.id, State.round(held - units));
                st.addCash(cl, f.ccy, o.amount);
            }
            o.orderNo = st.nextNo("FO");
            o.account = cl.code;
            o.status = "FEX";
            o.time = State.now();
            st.fundOrders.put(o.orderNo, o);
        } else {
            o = st.fundOrders.get(r.g("order_no"));
            if (o == null || !o.account.equals(cl.code)) { out.add(Gateway.error(r, "response", "Error.OrderNotFound", "Order not found.")); return; }
            out.add(Gateway.error(r, "response", "Error.OrderCompleted", "Fund order " + o.orderNo + " has already been executed."));
            return;
        }
        out.add(Gateway.ok(r, "response", "Fund order " + o.orderNo + " has been accepted."));
        out.add(new Xml("fund_order_notification", null).e("status", "0").e("errorCode", "").e("order_no", o.orderNo).e("order_status", o.status).e("reference", cl.code).done());
    }

    // ------------------------------------------------------------------ statements

    static List<String> statementDates(State st, Client cl, boolean daily) {
        List<String> out = new ArrayList<>();
        for (State.Trade t : st.trades) {
            if (!t.account.equals(cl.code)) continue;
            String d = daily ? t.time.substring(0, 10).replace("-", "") : t.time.substring(0, 7).replace("-", "");
            if (!out.contains(d)) out.add(d);
        }
        for (State.CashIo io : st.cashIo) {
            if (!io.account.equals(cl.code)) continue;
            String d = daily ? io.time.substring(0, 10).replace("-", "") : io.time.substring(0, 7).replace("-", "");
            if (!out.contains(d)) out.add(d);
        }
        return out;
    }

    /** A one-page PDF listing the account's trades and cash movements of the period (yyyyMMdd or yyyyMM). */
    static byte[] statementPdf(State st, Client cl, String period) {
        List<String> lines = new ArrayList<>();
        lines.add("Statement " + period + "  Account " + cl.code + "  " + cl.name);
        for (State.Trade t : st.trades) {
            if (t.account.equals(cl.code) && t.time.replace("-", "").startsWith(period)) {
                lines.add(t.time + "  " + ("B".equals(t.bs) ? "BUY " : "SELL ") + t.exchange + ":" + t.code + "  " + t.qty + " @ " + State.fmt(t.price) + "  charge " + State.fmt(t.charge));
            }
        }
        for (State.CashIo io : st.cashIo) {
            if (io.account.equals(cl.code) && io.time.replace("-", "").startsWith(period)) {
                lines.add(io.time + "  " + ("D".equals(io.type) ? "DEPOSIT " : "WITHDRAWAL ") + io.ccy + " " + State.fmt(io.amount));
            }
        }
        for (Map.Entry<String, Double> e : cl.cash.entrySet()) lines.add("Cash balance " + e.getKey() + " " + State.fmt(e.getValue()));
        StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ helpers

    static Xml productXml(Xml x, Product p) {
        return x.e("exchange_code", p.exchange).e("product_code", p.code).e("name", p.nameEn).e("eng_name", p.nameEn).e("big5_name", p.nameTc)
                .e("gb_name", p.nameSc).e("ccy", p.ccy).e("lot_size", p.lot).e("product_type", p.type).e("product_group", p.exchange + "_EQ")
                .e("ps_code", p.exchange).e("contract_size", "1").e("decimal_denom", "3");
    }

    static Xml orderXml(State st, Xml x, Order o, boolean withTrades) {
        Product p = st.product(o.exchange, o.code);
        x.e("order_no", o.orderNo).e("client_acc_code", o.account).e("exchange_code", o.exchange).e("product_code", o.code).e("product_name", p.nameEn)
                .e("product_name_big5", p.nameTc).e("product_name_gb", p.nameSc).e("big5_name", p.nameTc).e("eng_name", p.nameEn).e("gb_name", p.nameSc)
                .e("bs_flag", o.bs).e("order_type", o.type).e("price", State.fmt(o.price)).e("qty", o.qty).e("exec_qty", o.execQty)
                .e("outstand_qty", State.isOpen(o) ? o.qty - o.execQty : 0).e("exec_price", o.execQty > 0 ? State.fmt(o.execPrice) : withTrades ? null : State.fmt(o.price))
                .e("exec_amt", o.execQty > 0 ? State.fmt(State.round(o.execQty * o.execPrice)) : null).e("order_status", o.status)
                .e("reject_reason", o.rejectReason).e("last_order_action_code", o.lastAction).e("order_validity", o.validity).e("order_expiry_date", o.expiry)
                .e("hold_release_condition", o.hold).e("input_channel", o.channel).e("ccy", p.ccy).e("lot_size", p.lot).e("counter_id", p.code)
                .e("create_time", o.createTime).e("updated_time", o.updateTime).e("last_timestamp", o.updateTime).e("condition_code", o.condition)
                .e("stop_price", o.stopPrice).e("trigger_price", o.triggerPrice).e("product_group", p.exchange + "_EQ").e("contract_size", "1");
        if (withTrades) {
            x.open("trades");
            for (State.Trade t : o.trades) x.open("trade").e("trade_id", t.tradeId).e("trade_date", t.time.substring(0, 10)).e("price", State.fmt(t.price))
                    .e("qty", t.qty).e("charge", State.fmt(t.charge)).e("bs_flag", t.bs).e("exchange_code", t.exchange).e("product_code", t.code)
                    .e("product_name", p.nameEn).e("create_time", t.time).close("trade");
            x.close("trades");
        }
        return x;
    }

    static boolean inRange(String time, Req r) {
        String from = r.g("from_trade_date").replace("-", ""), to = r.g("to_trade_date").replace("-", "");
        String d = time.substring(0, 10).replace("-", "");
        return (from.isEmpty() || d.compareTo(from) >= 0) && (to.isEmpty() || d.compareTo(to) <= 0);
    }

    static List<String> exchanges(State st) {
        List<String> out = new ArrayList<>();
        for (Product p : st.products.values()) if (!out.contains(p.exchange)) out.add(p.exchange);
        return out;
    }

    static String exName(String ex) {
        switch (ex) {
            case "HKEX": return "Hong Kong";
            case "SHA": return "Shanghai A";
            case "SZA": return "Shenzhen A";
            default: return ex;
        }
    }

    static String first(Req r, String... keys) {
        for (String k : keys) if (!r.g(k).isEmpty()) return r.g(k);
        return "";
    }

    static int parseInt(String s, int d) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return d; }
    }

    static long parseLong(String s, long d) {
        try { return Long.parseLong(s.trim().replace(",", "")); } catch (RuntimeException e) { return d; }
    }

    static double parseD(String s, double d) {
        try { return Double.parseDouble(s.trim().replace(",", "")); } catch (RuntimeException e) { return d; }
    }
}
