// Stand-in for the broker's back-office state behind the trading gateway (clients, cash, holdings, products,
// orders, trades, IPOs, funds, alerts): read at start from data.txt and kept in memory by StandInServer.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class State {

    public static final class Client {
        String code, name, email, mobile, idCode, twoFactor, secondPassword, swtokenActivation, swtokenExpiry;
        final List<String> manages = new ArrayList<>(); // the client accounts a managing login acts for
        byte[] pwdHash;
        int failures;
        int logouts; // client_logout requests the gateway heard
        String pushToken;
        boolean bcan = true;
        final Map<String, Double> cash = new LinkedHashMap<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final Map<String, Double> fundUnits = new LinkedHashMap<>();
    }

    public static final class Holding {
        String exchange, code;
        long qty;
        double avgCost;
        long onHold; // reserved by outstanding sell orders
    }

    public static final class Product {
        String exchange, code, nameEn, nameTc, nameSc, ccy, type;
        int lot;
        double last, prevClose, open, high, low, tick, turnover;
        long volume;
        final List<double[]> closes = new ArrayList<>(); // {close, volume} of each trading day before today, oldest first
        final List<double[]> moves = new ArrayList<>(); // {time in ms, last before, last after} of each price move today (the feed's intraday state)

        double bid() { return round(last - tick); }
        double ask() { return round(last + tick); }
        String id() { return exchange + ":" + code; }
    }

    public static final class Order {
        String orderNo, account, exchange, code, bs, type, validity, expiry, status = "NEW", rejectReason = "";
        String hold = "", createTime, updateTime, lastAction = "Add", channel = "I", stopPrice, triggerPrice, condition;
        double price, execPrice, reserved;
        long qty, execQty;
        final List<Trade> trades = new ArrayList<>();
    }

    public static final class Trade {
        String tradeId, orderNo, account, exchange, code, bs, time;
        double price;
        long qty;
        double charge;
    }

    public static final class CashIo {
        String id, account, type, ccy, status, time, remark, bank;
        double amount;
    }

    public static final class Ipo {
        String id, exchange, code, name, ccy, start, close, listing, maxMarginRatio, interestRate, interestDay, marginClose;
        double price;
        final Map<Long, Double> qtyAmount = new LinkedHashMap<>();
    }

    public static final class IpoApp {
        String id, ipoId, account, status, time;
        long qty;
        double amount;
    }

    public static final class Fund {
        String id, house, code, name, ccy, risk;
        double nav, minSub;
    }

    public static final class FundOrder {
        String orderNo, account, fundId, bs, status, time, switchTo;
        double amount, units;
    }

    public static final class Alert {
        String id, account, exchange, code, type, time, done;
        double price;
    }

    final Map<String, Client> clients = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Double> rates = new LinkedHashMap<>();
    String baseCcy = "HKD";
    final List<String[]> banks = new ArrayList<>();
    final Map<String, Ipo> ipos = new LinkedHashMap<>();
    final Map<String, String> fundHouses = new LinkedHashMap<>();
    final Map<String, Fund> funds = new LinkedHashMap<>();
    final List<String[]> news = new ArrayList<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, String[]> versions = new LinkedHashMap<>(); // app id -> {newest version, forced Y/N, download link}
    final Map<String, String[]> pages = new LinkedHashMap<>(); // "name|language" -> {title, text}
    // market information: A+H pairs (H code to A "EXCH:CODE"), named lists, company profiles, financials and dividends by HKEX code
    final Map<String, String> ahPairs = new LinkedHashMap<>();
    final Map<String, String[]> marketLists = new LinkedHashMap<>();
    final Map<String, String[]> coProfiles = new LinkedHashMap<>();
    final List<String[]> coFinance = new ArrayList<>();
    final List<String[]> dividends = new ArrayList<>();
    final Map<String, Integer> quoteMeterUsed = new LinkedHashMap<>(); // real-time snapshots (REQUEST=) by HKEX user code
    final long opened = System.currentTimeMillis(); // the stand-in's market opens when it starts

    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final List<CashIo> cashIo = new ArrayList<>();
    final Map<String, IpoApp> ipoApps = new LinkedHashMap<>();
    final Map<String, FundOrder> fundOrders = new LinkedHashMap<>();
    final Map<String, Alert> alerts = new LinkedHashMap<>();
    final Map<String, String[]> pushBindings = new LinkedHashMap<>(); // device id -> {push enabled, trade,price,inbox enabled}
    int seq = 1000;

    public static State load(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return load(in);
        }
    }

    public static State load(InputStream in) throws IOException {
        State s = new State();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "client": {
                    Client c = new Client();
                    c.code = f[1]; c.pwdHash = sha1(f[2]); c.twoFactor = f[3]; c.secondPassword = f[4];
                    c.name = f[5]; c.email = f[6]; c.mobile = f[7]; c.idCode = f[8];
                    if (f.length > 9 && !f[9].equals("-")) c.manages.addAll(java.util.Arrays.asList(f[9].split(",")));
                    if (f.length > 10) { c.swtokenActivation = f[10].split(":")[0]; c.swtokenExpiry = f[10].split(":")[1]; }
                    s.clients.put(c.code, c);
                    break;
                }
                case "cash": s.clients.get(f[1]).cash.put(f[2], Double.parseDouble(f[3])); break;
                case "holding": {
                    Holding h = new Holding();
                    h.exchange = f[2]; h.code = f[3]; h.qty = Long.parseLong(f[4]); h.avgCost = Double.parseDouble(f[5]);
                    s.clients.get(f[1]).holdings.put(h.exchange + ":" + h.code, h);
                    break;
                }
                case "product": {
                    Product p = new Product();
                    String[] n = f[3].split("/");
                    p.exchange = f[1]; p.code = f[2]; p.nameEn = n[0]; p.nameTc = n.length > 1 ? n[1] : n[0]; p.nameSc = n.length > 2 ? n[2] : p.nameTc;
                    p.ccy = f[4]; p.lot = Integer.parseInt(f[5]); p.last = Double.parseDouble(f[6]); p.prevClose = Double.parseDouble(f[7]);
                    p.open = Double.parseDouble(f[8]); p.high = Double.parseDouble(f[9]); p.low = Double.parseDouble(f[10]);
                    p.volume = Long.parseLong(f[11]); p.tick = Double.parseDouble(f[12]); p.type = f[13];
                    p.turnover = round(p.volume * (p.high + p.low) / 2);
                    s.products.put(p.id(), p);
                    break;
                }
                case "closes":
                    for (String cv : f[3].split(",")) {
                        String[] kv = cv.split(":");
                        s.products.get(f[1] + ":" + f[2]).closes.add(new double[]{Double.parseDouble(kv[0]), Double.parseDouble(kv[1])});
                    }
                    break;
                case "currency":
                    s.rates.put(f[1], Double.parseDouble(f[2]));
                    if ("Y".equals(f[3])) s.baseCcy = f[1];
                    break;
                case "bank": s.banks.add(new String[]{f[1], f[2], f[3], f[4]}); break;
                case "ipo": {
                    Ipo i = new Ipo();
                    i.id = f[1]; i.exchange = f[2]; i.code = f[3]; i.name = f[4]; i.ccy = f[5]; i.price = Double.parseDouble(f[6]);
                    i.start = f[7]; i.close = f[8]; i.listing = f[9];
                    i.maxMarginRatio = f[11]; i.interestRate = f[12]; i.interestDay = f[13]; i.marginClose = f[14];
                    for (String qa : f[10].split(",")) {
                        String[] kv = qa.split(":");
                        i.qtyAmount.put(Long.parseLong(kv[0]), Double.parseDouble(kv[1]));
                    }
                    s.ipos.put(i.id, i);
                    break;
                }
                case "fundhouse": s.fundHouses.put(f[1], f[2]); break;
                case "fund": {
                    Fund fd = new Fund();
                    fd.id = f[1]; fd.house = f[2]; fd.code = f[3]; fd.name = f[4]; fd.ccy = f[5]; fd.nav = Double.parseDouble(f[6]);
                    fd.minSub = Double.parseDouble(f[7]); fd.risk = f[8];
                    s.funds.put(fd.id, fd);
                    break;
                }
                case "fundholding": s.clients.get(f[1]).fundUnits.put(f[2], Double.parseDouble(f[3])); break;
                case "news": s.news.add(new String[]{f[1], f[2], f[3], f[4], f[5]}); break;
                case "setting": s.settings.put(f[1], f[2]); break;
                case "version": s.versions.put(f[1], new String[]{f[2], f[3], f[4]}); break;
                case "page": s.pages.put(f[1] + "|" + f[2], new String[]{f[3], f[4]}); break;
                case "ahpair": s.ahPairs.put(f[1], f[2] + ":" + f[3]); break;
                case "marketlist": s.marketLists.put(f[1], f[2].split(",")); break;
                case "coprofile": s.coProfiles.put(f[1], f); break;
                case "cofinance": s.coFinance.add(f); break;
                case "dividend": s.dividends.add(f); break;
                default: throw new IOException("unknown record: " + line);
            }
        }
        return s;
    }

    // ---- look-ups

    /** Finds a product by exchange and code; HKEX codes match with or without leading zeros. */
    synchronized Product product(String exchange, String code) {
        if (code == null) return null;
        if (exchange == null || exchange.isEmpty()) exchange = "HKEX";
        Product p = products.get(exchange + ":" + code);
        if (p != null) return p;
        String bare = code.replaceFirst("^0+(?=.)", "");
        for (Product q : products.values()) {
            if (q.exchange.equals(exchange) && q.code.replaceFirst("^0+(?=.)", "").equals(bare)) return q;
        }
        return null;
    }

    synchronized List<Product> search(String keyword, String exchange) {
        List<Product> out = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toUpperCase(Locale.ENGLISH);
        for (Product p : products.values()) {
            if (exchange != null && !exchange.isEmpty() && !exchange.equals(p.exchange)) continue;
            if (k.isEmpty() || p.code.contains(k) || p.code.replaceFirst("^0+", "").startsWith(k.replaceFirst("^0+", ""))
                    || p.nameEn.toUpperCase(Locale.ENGLISH).contains(k) || p.nameTc.contains(keyword.trim()) || p.nameSc.contains(keyword.trim())) {
                out.add(p);
            }
        }
        return out;
    }

    double rate(String ccy) {
        Double r = rates.get(ccy);
        return r == null ? 1.0 : r;
    }

    // ---- money

    synchronized double cash(Client c, String ccy) {
        Double v = c.cash.get(ccy);
        return v == null ? 0 : v;
    }

    /** Cash not reserved by outstanding buy orders, IPO applications or pending withdrawals. */
    synchronized double availableCash(Client c, String ccy) {
        return round(cash(c, ccy) - reserved(c, ccy));
    }

    synchronized double reserved(Client c, String ccy) {
        double r = 0;
        for (Order o : orders.values()) {
            if (o.account.equals(c.code) && isOpen(o) && "B".equals(o.bs)) {
                Product p = product(o.exchange, o.code);
                if (p != null && p.ccy.equals(ccy)) r += o.reserved;
            }
        }
        return round(r);
    }

    synchronized void addCash(Client c, String ccy, double amount) {
        c.cash.put(ccy, round(cash(c, ccy) + amount));
    }

    // ---- orders

    static boolean isOpen(Order o) {
        return o.status.equals("NEW") || o.status.equals("PEX") || o.status.equals("WA");
    }

    synchronized String nextNo(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    static double round(double v) {
        return Math.round(v * 10000.0) / 10000.0;
    }

    static String fmt(double v) {
        String s = String.format(Locale.ENGLISH, "%.4f", v);
        s = s.replaceFirst("0+$", "");
        if (s.endsWith(".")) s += "00";
        else if (s.indexOf('.') == s.length() - 2) s += "0";
        return s;
    }

    /** Brokerage and levies of the stand-in: 0.1% of the amount, at least 50 in the trade's currency. */
    static double charge(double amount) {
        return round(Math.max(50.0, amount * 0.001));
    }

    static byte[] sha1(String s) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
