// Stand-in for the back-end servers the app talks to (backends.md): the trading gateway (Gateway), the price feed
// (v1 tab-separated and v2 0x1C-separated lines, in this file) and the web-data HTTP server (JSON endpoints and the
// pages web views open, in this file), all on 127.0.0.1 and all answered from one State read from data.txt.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import server.State.Product;

public final class StandInServer {

    static volatile boolean verbose = true;

    final State state;
    final Gateway gateway;
    final ServerSocket priceSocket;
    final HttpServer http;
    final String priceToken;
    final Map<String, String> deviceKeys = new ConcurrentHashMap<>();
    final List<PriceConn> priceConns = new CopyOnWriteArrayList<>();
    volatile boolean running = true;

    /** Starts the three servers on 127.0.0.1 (port 0 = any free port) with the state from the data file. */
    public static StandInServer start(int gatewayPort, int pricePort, int httpPort) throws Exception {
        return start(gatewayPort, pricePort, httpPort, null);
    }

    /** As {@link #start(int, int, int)}, reading the given data file (null: stubs/server/data.txt or the class-path copy). */
    public static StandInServer start(int gatewayPort, int pricePort, int httpPort, Path dataFile) throws Exception {
        State st;
        if (dataFile != null) {
            st = State.load(dataFile);
        } else if (Files.exists(Paths.get("stubs/server/data.txt"))) {
            st = State.load(Paths.get("stubs/server/data.txt"));
        } else {
            try (InputStream in = StandInServer.class.getResourceAsStream("data.txt")) {
                if (in == null) throw new IOException("stubs/server/data.txt not found");
                st = State.load(in);
            }
        }
        return new StandInServer(st, gatewayPort, pricePort, httpPort);
    }

    StandInServer(State st, int gatewayPort, int pricePort, int httpPort) throws Exception {
        this.state = st;
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        byte[] t = new byte[12];
        new java.security.SecureRandom().nextBytes(t);
        priceToken = Gateway.hex(t).toUpperCase(Locale.ENGLISH);
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 16);
        http.createContext("/", this::serveHttp);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread th = new Thread(r, "web");
            th.setDaemon(true);
            return th;
        }));
        http.start();
        priceSocket = new ServerSocket(pricePort, 50, lo);
        Thread pt = new Thread(this::priceAcceptLoop, "price-accept");
        pt.setDaemon(true);
        pt.start();
        gateway = new Gateway(this, st, new ServerSocket(gatewayPort, 50, lo));
        log("stand-in servers on 127.0.0.1: gateway " + getGatewayPort() + ", price " + getPricePort() + ", web " + getHttpPort());
    }

    public int getGatewayPort() { return gateway.server.getLocalPort(); }

    public int getPricePort() { return priceSocket.getLocalPort(); }

    public int getHttpPort() { return http.getAddress().getPort(); }

    /** The last one-time password sent for an account (the "SMS" of the stand-in), or null. */
    public String lastOtp(String account) { return gateway.lastOtp(account); }

    /** The last new password a reset sent to an account (the "e-mail" of the stand-in), or null. */
    public String lastPassword(String account) { return gateway.lastPassword(account); }

    /** How many times an account logged out (client_logout), for runs and tests to read. */
    public int logouts(String account) { synchronized (state) { return state.clients.get(account).logouts; } }

    String webBase() { return "http://127.0.0.1:" + getHttpPort(); }

    String deviceKey(String account) { return deviceKeys.get(account); }

    /** Sets the newest version of an app that the update check offers (as its version record in the data does). */
    public void setNewestVersion(String appId, String version, boolean forced) {
        synchronized (state) {
            String[] newest = state.versions.get(appId);
            state.versions.put(appId, new String[]{version, forced ? "Y" : "N", newest == null ? "" : newest[2]});
        }
    }

    /** Moves a product's last price (as the market would), then fills what meets it and pushes the new quote. */
    public void setPrice(String exchange, String code, double last) {
        synchronized (state) {
            Product p = state.product(exchange, code);
            if (p == null) throw new IllegalArgumentException("no product " + exchange + ":" + code);
            p.moves.add(new double[]{System.currentTimeMillis(), p.last, State.round(last)});
            p.last = State.round(last);
            p.high = Math.max(p.high, p.last);
            p.low = Math.min(p.low, p.last);
            Orders.checkAlerts(gateway, state, p);
            Orders.match(gateway, state, p);
            priceChanged(p);
        }
    }

    public void stop() {
        running = false;
        gateway.close();
        try { priceSocket.close(); } catch (IOException ignored) { }
        for (PriceConn c : priceConns) c.close();
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int g = Integer.getInteger("gateway.port", 28120), p = Integer.getInteger("price.port", 18011), h = Integer.getInteger("http.port", 8080);
        Path data = System.getProperty("data.file") == null ? null : Paths.get(System.getProperty("data.file"));
        if (args.length >= 3) {
            g = Integer.parseInt(args[0]);
            p = Integer.parseInt(args[1]);
            h = Integer.parseInt(args[2]);
        }
        if (args.length >= 4) data = Paths.get(args[3]);
        start(g, p, h, data);
        Thread.currentThread().join();
    }

    static void log(String s) {
        if (verbose) System.out.println("[stand-in] " + s);
    }

    // ================================================================== price feed

    /** One price-feed connection: its login, format (101 tab lines, 102 0x1C lines) and subscriptions. */
    final class PriceConn {
        final Socket socket;
        final OutputStream out;
        boolean loggedIn, v2;
        final Set<String> subs = new LinkedHashSet<>(), depth = new LinkedHashSet<>(), delayed = new LinkedHashSet<>();

        PriceConn(Socket s) throws IOException { socket = s; out = s.getOutputStream(); }

        synchronized void send(String line) {
            try {
                byte[] b = line.getBytes(StandardCharsets.UTF_8);
                out.write(new byte[]{(byte) b.length, (byte) (b.length >> 8), (byte) (b.length >> 16), (byte) (b.length >> 24)});
                out.write(b);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            priceConns.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    void priceAcceptLoop() {
        while (running) {
            try {
                PriceConn c = new PriceConn(priceSocket.accept());
                priceConns.add(c);
                Thread t = new Thread(() -> servePrice(c), "price-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    void servePrice(PriceConn c) {
        try {
            InputStream in = c.socket.getInputStream();
            byte[] frame;
            while (running && (frame = Gateway.readFrame(in)) != null) {
                for (String cmd : new String(frame, StandardCharsets.UTF_8).split("[\\r\\n]+")) {
                    if (!cmd.isEmpty()) priceCommand(c, cmd.trim());
                }
            }
        } catch (IOException ignored) {
            // dropped
        } finally {
            c.close();
        }
    }

    void priceCommand(PriceConn c, String cmd) {
        log("price <- " + cmd);
        int eq = cmd.indexOf('=');
        String verb = eq < 0 ? cmd : cmd.substring(0, eq);
        String arg = eq < 0 ? "" : cmd.substring(eq + 1);
        if (verb.equals("LOGIN")) {
            // LOGIN=<yyyyMMdd-HHmmss>-<hash(token + time)>: the hash must be of the token this server handed out
            int dash = arg.lastIndexOf('-');
            String ts = dash < 0 ? "" : arg.substring(0, dash), hash = dash < 0 ? "" : arg.substring(dash + 1).toLowerCase(Locale.ENGLISH);
            String plain = priceToken + ts;
            c.loggedIn = hash.equals(digest("MD5", plain)) || hash.equals(digest("SHA-1", plain)) || hash.equals(digest("SHA-256", plain));
            c.v2 = false;
            c.send(c.loggedIn ? "LOGIN=OK" : "LOGIN=FAILED");
            if (!c.loggedIn) c.close();
            return;
        }
        if (verb.equals("CMLO")) {
            // v2 login: CMLO=<login>::<password or session>[::<device>], or CMLO=:: for a guest with delayed prices
            String[] p = arg.split("::", -1);
            String user = p.length > 0 ? p[0] : "";
            boolean guest = user.isEmpty();
            boolean known = guest || state.clients.containsKey(user.toUpperCase(Locale.ENGLISH));
            c.v2 = true;
            c.loggedIn = known;
            char fs = 0x1C;
            c.send(known ? "CMLO" + fs + "OK" + fs + user + fs + "888880=" + priceToken + fs + "888881=HKEX|" + (guest ? "D" : "R") + "|Y|" + user + "|HK"
                    : "CMLO" + fs + "AUTHFAILED" + fs + user);
            if (!known) c.close();
            return;
        }
        if (!c.loggedIn) {
            c.send(c.v2 ? "CMLO" + (char) 0x1C + "QUOTEDENY" : "LOGIN=REQUIRED");
            return;
        }
        switch (verb) {
            case "KA": c.send("KA=OK"); return;
            case "UH": c.send("UH=OK"); return;
            case "REGISTER": case "REGISTER_LE": case "REGISTER_DLY": case "EI": case "SI": {
                boolean le = verb.equals("REGISTER_LE") || arg.endsWith("|LITE");
                String codes = arg.contains("||") ? arg.substring(0, arg.indexOf("||")) : arg.replace("|LITE", "");
                for (String id : codes.split("[,^]")) {
                    id = id.trim();
                    if (id.isEmpty()) continue;
                    boolean dly = verb.equals("REGISTER_DLY") || id.endsWith(":*") || id.endsWith("*");
                    String key = id.replace(":*", "").replace("*", "");
                    synchronized (c) {
                        c.subs.add(key);
                        if (le) c.depth.add(key);
                        if (dly) c.delayed.add(key);
                    }
                    sendQuote(c, key);
                }
                return;
            }
            case "REQUEST": {
                // REQUEST=HKEX:CODE:<user code>:<usage type>: one snapshot, counted against the quote meter
                String[] p = arg.split(":");
                if (p.length < 2) { c.send("REQUEST=INVALID"); return; }
                if (p.length > 2) synchronized (state) { state.quoteMeterUsed.merge(p[2], 1, Integer::sum); }
                sendQuote(c, p[0] + ":" + p[1]);
                return;
            }
            case "UNREGISTER": case "UNREGISTER_LE": case "UNREGISTER_DLY": case "DA": case "EF": {
                synchronized (c) {
                    if (verb.equals("DA") || arg.contains("***ALL***")) {
                        if (!verb.equals("UNREGISTER_LE")) c.subs.clear();
                        c.depth.clear();
                        c.delayed.clear();
                    } else {
                        for (String id : arg.split(",")) {
                            if (!verb.equals("UNREGISTER_LE")) c.subs.remove(id.trim());
                            c.depth.remove(id.trim());
                            c.delayed.remove(id.trim());
                        }
                    }
                }
                return;
            }
            default: c.send("ERROR=UNKNOWN_COMMAND " + verb);
        }
    }

    void sendQuote(PriceConn c, String id) {
        String[] p = id.split(":");
        Product pr = p.length == 2 ? state.product(p[0], p[1]) : null;
        boolean dly = c.delayed.contains(id), le = c.depth.contains(id);
        if (c.v2) {
            c.send(pr == null ? "RD=" + id.replace(':', (char) 0x1C) : v2Line(pr, id, dly));
            return;
        }
        String kind = dly ? "QUOTE_DLY" : "QUOTE";
        if (pr == null) {
            c.send((p.length == 2 ? p[0] + "\t" + p[1] : id + "\t") + "\t" + kind);
            return;
        }
        c.send(v1Line(pr, p[1], kind, le));
    }

    /** A v1 quote line: EXCH, PRODUCT, QUOTE[_DLY], then tag=value (tags as the quote screens read them). */
    String v1Line(Product p, String askedCode, String kind, boolean depth) {
        StringBuilder sb = new StringBuilder();
        synchronized (state) {
            sb.append(p.exchange).append('\t').append(askedCode).append('\t').append(kind);
            Map<Integer, String> t = new LinkedHashMap<>();
            t.put(1, State.fmt(p.last));
            t.put(2, p.nameEn);
            t.put(3, State.fmt(p.prevClose));
            t.put(4, State.fmt(p.open));
            t.put(5, State.fmt(p.high));
            t.put(6, State.fmt(p.low));
            t.put(7, String.valueOf(p.volume));
            t.put(8, State.fmt(p.turnover));
            t.put(9, String.valueOf(p.lot));
            t.put(11, State.fmt(p.bid()));
            t.put(12, State.fmt(p.ask()));
            t.put(24, String.valueOf(p.lot * 20));
            t.put(25, String.valueOf(p.lot * 15));
            t.put(30, "IDX".equals(p.type) ? "" : "N");
            t.put(39, new java.text.SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new java.util.Date()));
            t.put(81, p.nameEn + "|" + p.nameTc + "|" + p.nameSc);
            t.put(210, State.fmt(p.tick));
            if (depth) {
                StringBuilder bids = new StringBuilder(), asks = new StringBuilder();
                for (int i = 0; i < 5; i++) {
                    // "orders,price,volume" a level, levels joined by '@' (QuoteDetailFragment)
                    if (i > 0) { bids.append('@'); asks.append('@'); }
                    bids.append(5 - i).append(',').append(State.fmt(State.round(p.bid() - i * p.tick))).append(',').append(p.lot * (20 - 3 * i));
                    asks.append(3 + i).append(',').append(State.fmt(State.round(p.ask() + i * p.tick))).append(',').append(p.lot * (15 + 2 * i));
                }
                t.put(18, bids.toString());
                t.put(19, asks.toString());
            }
            for (Map.Entry<Integer, String> e : t.entrySet()) sb.append('\t').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** v2 (and HTTP snapshot) tag values: the v2 numbering that PriceQuoteSession maps onto the v1 keys. */
    Map<String, String> v2Fields(Product p, boolean json) {
        // the JSON snapshot carries 24, 25 and 210 as "<code>,<value>" (PriceFeed.handleJsonQuotes strips the prefix)
        String pre = json ? p.code + "," : "";
        Map<String, String> d = new LinkedHashMap<>();
        synchronized (state) {
            d.put("1", State.fmt(p.last));
            d.put("24", pre + p.nameEn);
            d.put("25", pre + p.nameTc);
            d.put("66", State.fmt(p.prevClose));
            d.put("21", State.fmt(p.open));
            d.put("22", State.fmt(p.high));
            d.put("23", State.fmt(p.low));
            d.put("3", String.valueOf(p.volume));
            d.put("4", State.fmt(p.turnover));
            d.put("26", String.valueOf(p.lot));
            d.put("10", State.fmt(p.bid()));
            d.put("11", State.fmt(p.ask()));
            d.put("12", String.valueOf(p.lot * 20));
            d.put("13", String.valueOf(p.lot * 15));
            StringBuilder bq = new StringBuilder("0|"), aq = new StringBuilder("0|");
            for (int i = 0; i < 5; i++) {
                // queue levels "level,volume,orders", joined by '@'
                if (i > 0) { bq.append('@'); aq.append('@'); }
                bq.append(i + 1).append(',').append(p.lot * (20 - 3 * i)).append(',').append(5 - i);
                aq.append(i + 1).append(',').append(p.lot * (15 + 2 * i)).append(',').append(3 + i);
            }
            d.put("7", bq.toString());
            d.put("8", aq.toString());
            d.put("60", "IDX".equals(p.type) ? "" : "N");
            d.put("210", pre + State.fmt(p.tick));
            d.put("145", "");
            d.put("131", "");
            d.put("28", "");
            d.put("29", "");
            d.put("16", State.fmt(State.round(p.last - p.prevClose)));
        }
        return d;
    }

    String v2Line(Product p, String id, boolean delayed) {
        char fs = 0x1C;
        StringBuilder sb = new StringBuilder("RD=").append(p.exchange).append(fs).append(id.substring(id.indexOf(':') + 1)).append(delayed ? "*" : "");
        for (Map.Entry<String, String> e : v2Fields(p, false).entrySet()) sb.append(fs).append(e.getKey()).append('=').append(e.getValue());
        return sb.toString();
    }

    /** Pushes a product's new quote to every price connection subscribed to it. */
    void priceChanged(Product p) {
        for (PriceConn c : priceConns) {
            List<String> keys = new ArrayList<>();
            synchronized (c) {
                for (String k : c.subs) {
                    String[] q = k.split(":");
                    if (q.length == 2 && state.product(q[0], q[1]) == p) keys.add(k);
                }
            }
            for (String k : keys) sendQuote(c, k);
        }
    }

    static String digest(String alg, String s) {
        try {
            return Gateway.hex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    // ================================================================== web data

    void serveHttp(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Map<String, String> q = query(uri.getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.contains("form")) q.putAll(query(new String(body, StandardCharsets.UTF_8)));
            }
            String path = uri.getPath();
            log("web <- " + ex.getRequestMethod() + " " + uri);
            int code = 200;
            String type = "application/json; charset=utf-8";
            String body;
            if (path.equals("/api/MarketData/Quote") || path.equals("/api/MarketData/Watchlist")
                    || path.equals("/api/MarketData/Product") || path.equals("/api/MarketData/DelayProduct")) {
                body = Web.quotes(this, q);
            } else if (path.equals("/api/UserProfile/getsetting")) {
                body = Web.userSetting(this, q);
            } else if (path.equals("/api/News/SearchHeadline")) {
                body = Web.headlines(this, q);
            } else if (path.endsWith("/news.php") || path.endsWith("/news_detail.php")) {
                body = Web.news(this, q, path.endsWith("news_detail.php"));
            } else if (path.endsWith("/data.php")) {
                body = Web.dataPhp(this, q);
            } else if (path.endsWith("/ah.php")) {
                body = Web.ahShares(this);
            } else if (path.endsWith("/ahm.aspx")) {
                body = Web.ahMapping(this, q);
            } else if (path.equals("/qm/credit")) {
                body = Web.credit(this, q);
            } else if (path.equals("/api/MarketData/HistChart")) {
                body = Web.histChart(this, q);
            } else if (path.endsWith("/fd.aspx")) {
                body = Web.fd(this, q);
            } else if (path.endsWith("/ci.aspx") || path.endsWith("/de.aspx") || path.endsWith("/ri.aspx")) {
                body = Web.companyInfo(this, q, path);
            } else if (path.equals("/chart")) {
                type = "text/plain; charset=utf-8";
                body = Web.chart(this, q);
            } else if (path.equals("/admin/price")) {
                String[] p = q.getOrDefault("p", "").split(":");
                setPrice(p[0], p.length > 1 ? p[1] : "", Double.parseDouble(q.getOrDefault("last", "0")));
                body = "{\"status\":\"0\"}";
            } else if (path.equals("/admin/otp")) {
                String otp = lastOtp(q.getOrDefault("acc", ""));
                body = "{\"otp\":" + (otp == null ? "null" : "\"" + otp + "\"") + "}";
            } else if (path.equals("/app/update")) {
                body = Web.appUpdate(this, q);
            } else if (path.startsWith("/push/")) {
                body = Trading.push(state, path.substring("/push/".length()), q);
            } else if (path.startsWith("/page/") || path.equals("/")) {
                type = "text/html; charset=utf-8";
                body = Web.page(this, path, q);
            } else {
                code = 404;
                type = "text/plain; charset=utf-8";
                body = "not found: " + path;
            }
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (RuntimeException e) {
            byte[] b = ("{\"error\":\"" + e.toString().replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(400, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

}
