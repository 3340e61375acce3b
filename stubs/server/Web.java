// Stand-in for the web-data servers (WebAPIDataServerDomain / SHKDataServerDomain / the market-info and news hosts
// of MarketInfoInterface) and for the pages the app's web views open: JSON computed from State, pages served plainly.
// Called by StandInServer's HTTP handler.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.State.Product;

final class Web {

    private Web() {
    }

    static String js(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static List<Product> products(StandInServer s, String list) {
        List<Product> out = new ArrayList<>();
        if (list == null) return out;
        for (String id : list.split(",")) {
            String[] p = id.trim().split(":");
            Product pr = p.length == 2 ? s.state.product(p[0], p[1].replace("*", "")) : s.state.product("HKEX", id.trim());
            if (pr != null && !out.contains(pr)) out.add(pr);
        }
        return out;
    }

    /** /api/MarketData/Quote|Watchlist|Product|DelayProduct: {"p":[{"pid":"EXCH:CODE","d":{"tag":"value",...}}]}. */
    static String quotes(StandInServer s, Map<String, String> q) {
        String list = q.containsKey("p") ? q.get("p") : q.get("P");
        String[] fields = q.getOrDefault("f", "").isEmpty() ? null : q.get("f").split(",");
        StringBuilder sb = new StringBuilder("{\"p\":[");
        boolean first = true;
        for (Product p : products(s, list)) {
            Map<String, String> d = s.v2Fields(p, true);
            d.put("204", "");
            d.put("205", "");
            if (!first) sb.append(',');
            first = false;
            sb.append("{\"pid\":").append(js(p.id())).append(",\"d\":{");
            boolean f1 = true;
            for (String k : fields == null ? d.keySet().toArray(new String[0]) : fields) {
                if (!f1) sb.append(',');
                f1 = false;
                sb.append(js(k.trim())).append(':').append(js(d.getOrDefault(k.trim(), "")));
            }
            sb.append("}}");
        }
        return sb.append("]}").toString();
    }

    /** /api/UserProfile/getsetting?type=WL: the user's watchlist, here the products the account holds. */
    static String userSetting(StandInServer s, Map<String, String> q) {
        State.Client c = s.state.clients.get(q.getOrDefault("username", "").toUpperCase(Locale.ENGLISH));
        StringBuilder wl = new StringBuilder();
        synchronized (s.state) {
            if (c != null) for (State.Holding h : c.holdings.values()) wl.append(wl.length() > 0 ? "," : "").append(h.exchange).append(':').append(h.code);
        }
        return "{\"username\":" + js(q.get("username")) + ",\"type\":" + js(q.getOrDefault("type", "WL")) + ",\"setting\":" + js(wl.toString()) + "}";
    }

    /** /api/News/SearchHeadline?pid=HKEX:code or k=: {"hlist":[{"Id","Hline":[{"Time","Text"}]}],"n":count}. */
    static String headlines(StandInServer s, Map<String, String> q) {
        String pid = q.getOrDefault("pid", "");
        String code = pid.contains(":") ? pid.substring(pid.indexOf(':') + 1) : "";
        StringBuilder sb = new StringBuilder("{\"hlist\":[");
        int n = 0;
        for (String[] item : s.state.news) {
            if (!code.isEmpty() && !item[2].equals(code) && !item[2].replaceFirst("^0+", "").equals(code.replaceFirst("^0+", ""))) continue;
            if (n++ > 0) sb.append(',');
            sb.append("{\"Id\":").append(js(item[0])).append(",\"Hline\":[{\"Time\":").append(js(item[1])).append(",\"Text\":").append(js(item[3])).append("}]}");
        }
        return sb.append("],\"n\":").append(n).append('}').toString();
    }

    /** /news.php (list, by src or stock, paged) and /news_detail.php (one by NewsID): [News{...}]. */
    static String news(StandInServer s, Map<String, String> q, boolean detail) {
        String stock = q.getOrDefault("stock", "");
        int page = Trading.parseInt(q.getOrDefault("page", "1"), 1), limit = Trading.parseInt(q.getOrDefault("limit", "20"), 20);
        List<String[]> hits = new ArrayList<>();
        for (String[] item : s.state.news) {
            if (detail ? item[0].equals(q.get("NewsID")) : stock.isEmpty() || item[2].replaceFirst("^0+", "").equals(stock.replaceFirst("^0+", ""))) hits.add(item);
        }
        StringBuilder sb = new StringBuilder("[");
        int from = Math.max(0, (page - 1) * limit);
        for (int i = from; i < Math.min(hits.size(), from + limit); i++) {
            String[] it = hits.get(i);
            if (i > from) sb.append(',');
            sb.append("{\"NewsID\":").append(js(it[0])).append(",\"NewsDatetime\":").append(js(it[1])).append(",\"Headline\":").append(js(it[3]))
                    .append(",\"Story\":").append(js(detail ? it[4] : "")).append(",\"Stock\":").append(js("-".equals(it[2]) ? "" : it[2])).append('}');
        }
        return sb.append(']').toString();
    }

    /** /data.php: index and stock quotes, [Quote{s_symbol, l_last, l_change, ...}] for list/symbol, or a page of all. */
    static String dataPhp(StandInServer s, Map<String, String> q) {
        String list = q.containsKey("list") ? q.get("list") : q.get("symbol");
        List<Product> ps;
        if (list != null && !list.isEmpty()) {
            ps = new ArrayList<>();
            for (String id : list.split(",")) {
                String code = id.contains(":") ? id.substring(id.indexOf(':') + 1) : id;
                for (Product p : s.state.products.values()) if (p.code.equalsIgnoreCase(code) || p.code.replaceFirst("^0+", "").equals(code.replaceFirst("^0+", ""))) ps.add(p);
            }
        } else {
            boolean indexes = q.getOrDefault("aytag", "").contains("index");
            ps = new ArrayList<>();
            for (Product p : s.state.products.values()) if (indexes == "IDX".equals(p.type) && (indexes || "HKEX".equals(p.exchange))) ps.add(p);
            int page = Trading.parseInt(q.getOrDefault("page", "1"), 1), limit = Trading.parseInt(q.getOrDefault("limit", "50"), 50);
            int from = Math.min(ps.size(), Math.max(0, (page - 1) * limit));
            ps = ps.subList(from, Math.min(ps.size(), from + limit));
        }
        StringBuilder sb = new StringBuilder("[");
        synchronized (s.state) {
            for (int i = 0; i < ps.size(); i++) {
                Product p = ps.get(i);
                double ch = State.round(p.last - p.prevClose);
                if (i > 0) sb.append(',');
                sb.append("{\"s_symbol\":").append(js(p.code)).append(",\"s_name\":").append(js(p.nameEn)).append(",\"l_last\":").append(js(State.fmt(p.last)))
                        .append(",\"l_change\":").append(js(State.fmt(ch))).append(",\"l_chgpct\":").append(js(String.format(Locale.ENGLISH, "%.2f", ch / p.prevClose * 100)))
                        .append(",\"l_prev\":").append(js(State.fmt(p.prevClose))).append(",\"l_day_open\":").append(js(State.fmt(p.open)))
                        .append(",\"l_day_high\":").append(js(State.fmt(p.high))).append(",\"l_day_low\":").append(js(State.fmt(p.low)))
                        .append(",\"l_vol\":").append(js(String.valueOf(p.volume))).append(",\"l_value\":").append(js(State.fmt(p.turnover)))
                        .append(",\"l_timestamp\":").append(js(State.now())).append('}');
            }
        }
        return sb.append(']').toString();
    }

    /**
     * /chart?symbol=CODE.EXT&delay=&ftype= (user_setting's NVChartURLMapping): the technical chart's bars, one a line,
     * "yyyy-MM-dd,open,high,low,last,volume": a bar for each trading day of the product's closes (opening at the day
     * before's close), then today's from its quote. The stand-in keeps no intraday ticks: every ftype gets the daily bars.
     */
    static String chart(StandInServer s, Map<String, String> q) {
        String symbol = q.getOrDefault("symbol", "");
        int dot = symbol.lastIndexOf('.');
        String ext = dot < 0 ? "HK" : symbol.substring(dot + 1);
        Product p = s.state.product("HK".equals(ext) ? "HKEX" : "SH".equals(ext) ? "SHA" : ext, dot < 0 ? symbol : symbol.substring(0, dot));
        StringBuilder sb = new StringBuilder();
        if (p == null) return sb.toString();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar date = Calendar.getInstance();
        synchronized (s.state) {
            List<String> days = new ArrayList<>();
            while (days.size() < p.closes.size()) {
                date.add(Calendar.DAY_OF_MONTH, -1);
                int dow = date.get(Calendar.DAY_OF_WEEK);
                if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) days.add(0, day.format(date.getTime()));
            }
            double open = p.closes.isEmpty() ? p.open : p.closes.get(0)[0];
            for (int i = 0; i < p.closes.size(); i++) {
                double close = p.closes.get(i)[0];
                sb.append(days.get(i)).append(',').append(State.fmt(open)).append(',').append(State.fmt(Math.max(open, close))).append(',')
                        .append(State.fmt(Math.min(open, close))).append(',').append(State.fmt(close)).append(',').append((long) p.closes.get(i)[1]).append('\n');
                open = close;
            }
            sb.append(State.today()).append(',').append(State.fmt(p.open)).append(',').append(State.fmt(p.high)).append(',')
                    .append(State.fmt(p.low)).append(',').append(State.fmt(p.last)).append(',').append(p.volume).append('\n');
        }
        return sb.toString();
    }

    /** /mts.web/shk/fd.aspx?pc=: product facts {pt, sh, sz, mc, dte, isc}. */
    static String fd(StandInServer s, Map<String, String> q) {
        Product p = s.state.product("HKEX", q.getOrDefault("pc", ""));
        if (p == null) return "{\"sc\":1}";
        return "{\"pt\":" + js(p.type) + ",\"sh\":" + js(p.nameEn) + ",\"sz\":" + js(String.valueOf(p.lot)) + ",\"mc\":" + js("")
                + ",\"dte\":" + js(State.today()) + ",\"isc\":" + js(p.ccy) + "}";
    }

    /** /ci.aspx (company profile and financials), /de.aspx (dividends), /ri.aspx (industries), from the product table. */
    static String companyInfo(StandInServer s, Map<String, String> q, String path) {
        if (path.endsWith("/ri.aspx")) return "{\"irl\":[{\"ic\":\"EQ\"}]}";
        if (path.endsWith("/de.aspx")) return "{\"drl\":[]}";
        Product p = s.state.product("HKEX", q.getOrDefault("pc", ""));
        String sym = js(p == null ? q.getOrDefault("pc", "") : p.code);
        switch (q.getOrDefault("it", "")) {
            case "icp":
                if (p == null) return "{}";
                return "{\"i\":" + js(p.type) + ",\"ad\":" + js("Hong Kong") + ",\"cm\":" + js(p.nameEn) + ",\"isc\":" + js(p.ccy) + ",\"cp\":" + js(p.nameEn + " / " + p.nameTc)
                        + ",\"cd\":" + js("Listed on " + p.exchange + ", lot size " + p.lot + ".") + "}";
            case "ibs": return "{\"s_symbol\":" + sym + ",\"bst\":\"\",\"bsrl\":[]}";
            case "icf": return "{\"s_symbol\":" + sym + ",\"cfrl\":[]}";
            case "ipl": return "{\"s_symbol\":" + sym + ",\"plt\":\"\",\"plrl\":[]}";
            case "idr": return "{\"drl\":[]}";
            case "irw": case "irc": return "{\"prl\":[]}";
            default: return "{}";
        }
    }

    /** The pages the web views open (disclaimers, agreements, IPO and fund pages, help): plain HTML. */
    static String page(StandInServer s, String path, Map<String, String> q) {
        String name = path.length() > 6 ? path.substring(6) : "index";
        StringBuilder body = new StringBuilder();
        switch (name) {
            case "ipo": {
                State.Ipo i = s.state.ipos.get(q.getOrDefault("id", ""));
                if (i == null) return html("IPO", "<p>IPO not found.</p>");
                body.append("<p>").append(esc(i.name)).append(" (").append(i.exchange).append(':').append(i.code).append(")</p><p>Offer price ")
                        .append(i.ccy).append(' ').append(State.fmt(i.price)).append(", applications ").append(i.start).append(" to ").append(i.close)
                        .append(", listing ").append(i.listing).append(".</p>");
                return html("IPO " + i.name, body.toString());
            }
            case "fund-factsheet": case "fund-quote": {
                String code = q.getOrDefault("code", "");
                for (State.Fund f : s.state.funds.values()) {
                    if (f.code.equals(code) || f.id.equals(code)) {
                        return html(f.name, "<p>" + esc(f.name) + " (" + f.code + ")</p><p>NAV " + f.ccy + " " + State.fmt(f.nav) + ", risk level " + f.risk
                                + ", minimum subscription " + f.ccy + " " + State.fmt(f.minSub) + ".</p>");
                    }
                }
                return html("Fund", "<p>Fund not found.</p>");
            }
            default:
                return html(name.replace('-', ' '), "<p>This is the " + esc(name.replace('-', ' ')) + " page of the stand-in server.</p>");
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
