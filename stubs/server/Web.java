// Stand-in for the web-data servers (WebAPIDataServerDomain / SHKDataServerDomain / the market-info and news hosts
// of MarketInfoInterface) and for the pages the app's web views open: JSON computed from State, pages served plainly.
// Called by StandInServer's HTTP handler.
package server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
            // company news asks for stock=CODE.hk
            if (detail ? item[0].equals(q.get("NewsID")) : stock.isEmpty() || item[2].replaceFirst("^0+", "").equals(stock.replaceFirst("\\..*$", "").replaceFirst("^0+", ""))) hits.add(item);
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
        if (list != null && s.state.marketLists.containsKey(list)) list = String.join(",", s.state.marketLists.get(list)); // hsicomp, REDCHIP, HSHARES
        if (q.containsKey("indc")) { // an industry of /ri.aspx: the products whose company profile names it
            StringBuilder codes = new StringBuilder();
            for (String[] f : s.state.coProfiles.values()) if (f[2].equals(q.get("indc"))) codes.append(codes.length() > 0 ? "," : "").append(f[1]);
            list = codes.toString();
        }
        List<Product> ps;
        if (list != null && list.startsWith("topgainer")) {
            // topgainer20% (stocks), topgainerw% (warrants), topgainerc% (CBBCs): HKEX products of the kind by change per cent, highest first
            String kind = list.charAt(9) == 'w' ? "WRT" : list.charAt(9) == 'c' ? "CBBC" : "STK";
            ps = new ArrayList<>();
            synchronized (s.state) {
                for (Product p : s.state.products.values()) if ("HKEX".equals(p.exchange) && kind.equals(p.type)) ps.add(p);
                ps.sort((a, b) -> Double.compare(b.last / b.prevClose, a.last / a.prevClose));
            }
            ps = ps.subList(0, Math.min(ps.size(), Trading.parseInt(q.getOrDefault("limit", "20"), 20)));
        } else if (list != null && (!list.isEmpty() || q.containsKey("indc"))) {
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
     * "time,open,high,low,last,volume". Intraday (ftype 0): the day's minutes from the feed's state, the opening bar at
     * the stand-in's start (open to the last price before the first move, the day's volume so far), then a bar at each
     * price move. Otherwise the daily bars.
     */
    static String chart(StandInServer s, Map<String, String> q) {
        String symbol = q.getOrDefault("symbol", "");
        int dot = symbol.lastIndexOf('.');
        String ext = dot < 0 ? "HK" : symbol.substring(dot + 1);
        Product p = s.state.product("HK".equals(ext) ? "HKEX" : "SH".equals(ext) ? "SHA" : ext, dot < 0 ? symbol : symbol.substring(0, dot));
        StringBuilder sb = new StringBuilder();
        if (p == null) return sb.toString();
        if ("0".equals(q.get("ftype"))) {
            SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            synchronized (s.state) {
                double first = p.moves.isEmpty() ? p.last : p.moves.get(0)[1];
                sb.append(minute.format(new Date(s.state.opened))).append(',').append(State.fmt(p.open)).append(',').append(State.fmt(Math.max(p.open, first))).append(',')
                        .append(State.fmt(Math.min(p.open, first))).append(',').append(State.fmt(first)).append(',').append(p.volume).append('\n');
                for (double[] m : p.moves) {
                    sb.append(minute.format(new Date((long) m[0]))).append(',').append(State.fmt(m[1])).append(',').append(State.fmt(Math.max(m[1], m[2]))).append(',')
                            .append(State.fmt(Math.min(m[1], m[2]))).append(',').append(State.fmt(m[2])).append(",0\n");
                }
            }
            return sb.toString();
        }
        for (String[] bar : dailyBars(s, p)) sb.append(String.join(",", bar)).append('\n');
        return sb.toString();
    }

    /** /api/MarketData/HistChart?P=EXCH:CODE (the quote's small chart): {"p":[{"pid","d":[[yyyyMMdd,open,high,low,close,volume,turnover],...]}]}. */
    static String histChart(StandInServer s, Map<String, String> q) {
        StringBuilder sb = new StringBuilder("{\"p\":[");
        for (Product p : products(s, q.get("P"))) {
            sb.append("{\"pid\":").append(js(p.id())).append(",\"d\":[");
            List<String[]> bars = dailyBars(s, p);
            for (int i = 0; i < bars.size(); i++) {
                String[] b = bars.get(i);
                sb.append(i > 0 ? "," : "").append('[').append(b[0].replace("-", "")).append(',').append(b[1]).append(',').append(b[2]).append(',').append(b[3])
                        .append(',').append(b[4]).append(',').append(b[5]).append(',').append(Math.round(Double.parseDouble(b[4]) * Long.parseLong(b[5]))).append(']');
            }
            sb.append("]}");
            break;
        }
        return sb.append("]}").toString();
    }

    /**
     * The product's daily bars {yyyy-MM-dd, open, high, low, close, volume}: one for each trading day of its closes
     * (opening at the day before's close), then today's from its quote.
     */
    static List<String[]> dailyBars(StandInServer s, Product p) {
        List<String[]> bars = new ArrayList<>();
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
                bars.add(new String[]{days.get(i), State.fmt(open), State.fmt(Math.max(open, close)), State.fmt(Math.min(open, close)), State.fmt(close),
                        String.valueOf((long) p.closes.get(i)[1])});
                open = close;
            }
            bars.add(new String[]{State.today(), State.fmt(p.open), State.fmt(p.high), State.fmt(p.low), State.fmt(p.last), String.valueOf(p.volume)});
        }
        return bars;
    }

    /** /mts.web/shk/fd.aspx?pc=: product facts {pt, sh, sz, mc, dte, isc}. */
    static String fd(StandInServer s, Map<String, String> q) {
        Product p = s.state.product("HKEX", q.getOrDefault("pc", ""));
        if (p == null) return "{\"sc\":1}";
        return "{\"pt\":" + js(p.type) + ",\"sh\":" + js(p.nameEn) + ",\"sz\":" + js(String.valueOf(p.lot)) + ",\"mc\":" + js("")
                + ",\"dte\":" + js(State.today()) + ",\"isc\":" + js(p.ccy) + "}";
    }

    /** /ci.aspx (company profile and financials), /de.aspx (dividends), /ri.aspx (industries), from the company records. */
    static String companyInfo(StandInServer s, Map<String, String> q, String path) {
        if (path.endsWith("/ri.aspx")) { // the industries of the company profiles, {"irl":[{"ic","ine","inb","ing"}]}
            StringBuilder sb = new StringBuilder();
            for (String industry : new java.util.LinkedHashSet<>(s.state.coProfiles.values().stream().map(f -> f[2]).collect(java.util.stream.Collectors.toList()))) {
                sb.append(sb.length() > 0 ? "," : "").append("{\"ic\":").append(js(industry)).append(",\"ine\":").append(js(industry)).append(",\"inb\":").append(js(industry))
                        .append(",\"ing\":").append(js(industry)).append('}');
            }
            return "{\"irl\":[" + sb + "]}";
        }
        Product p = s.state.product("HKEX", q.getOrDefault("pc", ""));
        String code = p == null ? q.getOrDefault("pc", "") : p.code, it = path.endsWith("/de.aspx") ? "de" : q.getOrDefault("it", "");
        String[] profile = s.state.coProfiles.get(code);
        StringBuilder sb = new StringBuilder();
        switch (it) {
            case "icp":
                if (profile == null) return "{}";
                return "{\"i\":" + js(profile[2]) + ",\"ad\":" + js(profile[3]) + ",\"cm\":" + js(profile[4]) + ",\"isc\":" + js(profile[5])
                        + ",\"cp\":" + js(p.nameEn + " / " + p.nameTc) + ",\"cd\":" + js(profile[6]) + "}";
            case "ipl": case "ibs": case "icf": {
                // the periods of the report type (frt a or i), newest first; growth against the period before
                List<String[]> rows = new ArrayList<>();
                for (String[] f : s.state.coFinance) if (f[1].equals(code) && f[2].equals(q.getOrDefault("frt", "a"))) rows.add(0, f);
                for (int i = 0; i < rows.size(); i++) {
                    String[] f = rows.get(i), before = i + 1 < rows.size() ? rows.get(i + 1) : null;
                    double[] v = new double[21];
                    for (int k = 6; k < 21; k++) v[k] = Double.parseDouble(f[k]);
                    sb.append(i > 0 ? "," : "").append("{\"ym\":").append(js(f[3])).append(",\"c\":").append(js(f[4])).append(",\"u\":").append(js(f[5]));
                    if (it.equals("ipl")) {
                        sb.append(",\"to\":").append(v[6]).append(",\"np\":").append(v[7]).append(",\"op\":").append(v[8]).append(",\"ooi\":").append(v[9])
                                .append(",\"nii\":").append(v[10]).append(",\"tog\":").append(growth(v[6], before, 6)).append(",\"npg\":").append(growth(v[7], before, 7));
                    } else if (it.equals("ibs")) {
                        sb.append(",\"ca\":").append(v[11]).append(",\"fa\":").append(v[12]).append(",\"ta\":").append(v[11] + v[12]).append(",\"coh\":").append(v[13])
                                .append(",\"cl\":").append(v[14]).append(",\"ltd\":").append(v[15]).append(",\"ol\":").append(v[16]).append(",\"e\":").append(v[17]);
                    } else {
                        // key figures at today's price, the report's currency turned into the quote's
                        double fx = s.state.rate(f[4]) / s.state.rate(p.ccy), last;
                        synchronized (s.state) { last = p.last; }
                        sb.append(",\"eps\":").append(v[18]).append(",\"dps\":").append(v[19]).append(",\"nav\":").append(v[20]).append(",\"np\":").append(v[7])
                                .append(",\"pe\":").append(State.round(last / (v[18] * fx))).append(",\"y\":").append(State.round(v[19] * fx / last * 100))
                                .append(",\"dp\":").append(State.round(v[19] / v[18] * 100)).append(",\"epsg\":").append(growth(v[18], before, 18))
                                .append(",\"npg\":").append(growth(v[7], before, 7));
                    }
                    sb.append('}');
                }
                String list = it.equals("ipl") ? "plrl" : it.equals("ibs") ? "bsrl" : "cfrl", type = profile != null && profile[2].equals("Banks") ? "B" : "";
                return "{\"s_symbol\":" + js(code) + (it.equals("icf") ? "" : ",\"" + (it.equals("ipl") ? "plt" : "bst") + "\":" + js(type)) + ",\"" + list + "\":[" + sb + "]}";
            }
            case "idr": case "de": {
                // a product's dividends (idr), or every announced one a page at a time (/de.aspx rpn, rpp), in the data's order
                int page = Trading.parseInt(q.getOrDefault("rpn", "1"), 1), size = Trading.parseInt(q.getOrDefault("rpp", "20"), 20), n = 0;
                for (String[] d : s.state.dividends) {
                    if (it.equals("idr") ? !d[1].equals(code) : n < (page - 1) * size || n >= page * size) { n++; continue; }
                    n++;
                    Product dp = s.state.product("HKEX", d[1]);
                    sb.append(sb.length() > 0 ? "," : "").append("{\"ec\":\"HKEX\",\"pc\":").append(js(d[1])).append(",\"pn\":").append(js(dp == null ? d[1] : dp.nameEn))
                            .append(",\"ad\":").append(js(d[2])).append(",\"dt\":").append(js(d[3])).append(",\"dc\":").append(js(d[4])).append(",\"dr\":").append(d[5])
                            .append(",\"di\":").append(js(d[3] + " dividend " + d[4] + " " + d[5])).append(",\"ed\":").append(js(d[6])).append(",\"bdf\":").append(js(d[7]))
                            .append(",\"bdt\":").append(js(d[8])).append(",\"pd\":").append(js(d[9])).append(",\"yed\":").append(js(d[10])).append(",\"dp\":").append(js(d[11])).append('}');
                }
                return "{\"drl\":[" + sb + "]}";
            }
            case "irw": case "irc": return "{\"prl\":[]}"; // no warrants or CBBCs among the stand-in's products
            default: return "{}";
        }
    }

    /** Per cent growth of field k against the period before (0 for the first period). */
    static double growth(double now, String[] before, int k) {
        double was = before == null ? 0 : Double.parseDouble(before[k]);
        return was == 0 ? 0 : State.round((now - was) / Math.abs(was) * 100);
    }

    /** The AH mapping (ExtendedApplication.sh/szUrlTemplate, mp=SH or SZ): {"sc":0,"rl":[{ec1,pc1,ec2,pc2}]} of the A+H pairs. */
    static String ahMapping(StandInServer s, Map<String, String> q) {
        String exchange = q.getOrDefault("mp", "SH") + "A";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : s.state.ahPairs.entrySet()) {
            String[] a = e.getValue().split(":");
            if (!a[0].equals(exchange)) continue;
            sb.append(sb.length() > 0 ? "," : "").append("{\"ec1\":\"HKEX\",\"pc1\":").append(js(e.getKey())).append(",\"ec2\":").append(js(a[0]))
                    .append(",\"pc2\":").append(js(a[1])).append('}');
        }
        return "{\"sc\":0,\"rl\":[" + sb + "]}";
    }

    /** /ah.php: the A+H pairs with both prices and the H share's premium over the A share (in HKD). */
    static String ahShares(StandInServer s) {
        StringBuilder sb = new StringBuilder();
        synchronized (s.state) {
            for (Map.Entry<String, String> e : s.state.ahPairs.entrySet()) {
                Product h = s.state.product("HKEX", e.getKey()), a = s.state.product(e.getValue().split(":")[0], e.getValue().split(":")[1]);
                double aInH = a.last * s.state.rate(a.ccy) / s.state.rate(h.ccy);
                sb.append(sb.length() > 0 ? "," : "").append("{\"hsymbol\":").append(js(h.code)).append(",\"hname\":").append(js(h.nameEn))
                        .append(",\"hlast\":").append(js(State.fmt(h.last))).append(",\"hchgpct\":").append(js(String.format(Locale.ENGLISH, "%.2f", (h.last / h.prevClose - 1) * 100)))
                        .append(",\"asymbol\":").append(js(a.code)).append(",\"aname\":").append(js(a.nameEn)).append(",\"alast\":").append(js(State.fmt(a.last)))
                        .append(",\"achgpct\":").append(js(String.format(Locale.ENGLISH, "%.2f", (a.last / a.prevClose - 1) * 100)))
                        .append(",\"premium\":").append(js(String.format(Locale.ENGLISH, "%.2f", (h.last / aInH - 1) * 100))).append(",\"s_refsymbol\":").append(js(a.code)).append('}');
            }
        }
        return "[" + sb + "]";
    }

    /** /qm/credit?ac=: the quote meter of the user that the auth code names (Blowfish, QuoteMeterSecretKey, "site|user|time"). */
    static String credit(StandInServer s, Map<String, String> q) {
        String[] plain;
        try {
            Cipher c = Cipher.getInstance("Blowfish/ECB/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("STANDIN2".getBytes(StandardCharsets.UTF_8), "Blowfish")); // Gateway's user_setting key
            plain = new String(c.doFinal(Gateway.unhex(q.getOrDefault("ac", ""))), StandardCharsets.UTF_8).trim().split("\\|");
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("bad auth code", e);
        }
        int quota = Trading.parseInt(s.state.settings.getOrDefault("quote_meter_quota", "0"), 0), used;
        synchronized (s.state) { used = s.state.quoteMeterUsed.getOrDefault(plain.length > 1 ? plain[1] : "", 0); }
        return "{\"limit\":" + quota + ",\"used\":" + used + ",\"remaining\":" + Math.max(0, quota - used) + "}";
    }

    /**
     * /app/update?app_id=&version= (ExtendedApplication.updateUrlWs): {"download_link","is_force_upgrade","is_optional_upgrade"},
     * an upgrade where the app's version record is newer than the version asked, forced where the record says so.
     */
    static String appUpdate(StandInServer s, Map<String, String> q) {
        String[] newest;
        synchronized (s.state) { newest = s.state.versions.get(q.getOrDefault("app_id", "")); }
        boolean newer = newest != null && compareVersions(newest[0], q.getOrDefault("version", "")) > 0;
        return "{\"download_link\":" + js(newer ? newest[2] : "") + ",\"is_force_upgrade\":" + js(newer && "Y".equals(newest[1]) ? "True" : "False")
                + ",\"is_optional_upgrade\":" + js(newer && !"Y".equals(newest[1]) ? "True" : "False") + "}";
    }

    /** Compares dotted versions part by part as numbers (1.10 is after 1.9; a missing part is 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Trading.parseInt(x[i], 0) : 0, i < y.length ? Trading.parseInt(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** The pages the web views open (disclaimers, agreements, IPO and fund pages, help): plain HTML. */
    static String page(StandInServer s, String path, Map<String, String> q) {
        String name = path.length() > 6 ? path.substring(6) : "index";
        StringBuilder body = new StringBuilder();
        switch (name) {
            case "disclaimer": case "disclaimer-extra": {
                // the app appends the language to the address, after its platform=android (getMobileDisclaimerURL/Extra)
                String lang = q.getOrDefault("platform", "").replaceFirst("^android", "");
                String[] words = s.state.pages.getOrDefault(name + "|" + lang, s.state.pages.get(name + "|eng"));
                // the extra part is spliced into the disclaimer's body
                return name.endsWith("-extra") ? "<h2>" + esc(words[0]) + "</h2><p>" + esc(words[1]) + "</p>" : html(words[0], "<p>" + esc(words[1]) + "</p>");
            }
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
