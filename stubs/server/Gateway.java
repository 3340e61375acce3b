// Stand-in for the broker's trading gateway (TradeSession's server): frames of a 4-byte little-endian length and
// UTF-8 XML <message type="...">, answered with the app's own response shapes (hk/com/lanberel/xml/model) computed
// from the request and State. Started by StandInServer.
package server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Gateway {

    /** One XML answer under construction: <message type=".." msgnum=".."> with elements, in order. */
    static final class Xml {
        final StringBuilder sb = new StringBuilder();

        Xml(String type, String msgnum) {
            sb.append("<message type=\"").append(esc(type)).append('"');
            if (msgnum != null) sb.append(" msgnum=\"").append(esc(msgnum)).append('"');
            sb.append('>');
        }

        Xml e(String name, Object value) {
            if (value != null) sb.append('<').append(name).append('>').append(esc(String.valueOf(value))).append("</").append(name).append('>');
            return this;
        }

        Xml open(String name) { sb.append('<').append(name).append('>'); return this; }

        Xml close(String name) { sb.append("</").append(name).append('>'); return this; }

        String done() { return sb.append("</message>").toString(); }

        static String esc(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    /** A parsed request: its type, msgnum and the text of each direct child element. */
    static final class Req {
        String type, msgnum;
        final Map<String, String> f = new HashMap<>();

        String g(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
    }

    /** One client connection and what it has proven so far. */
    final class Conn {
        final Socket socket;
        final OutputStream out;
        final String sessionId = hex(rnd(8)).toUpperCase(Locale.ENGLISH);
        String initSessionId, randomNo, e2eSessionId, preAuthSid, preAuthRandom, otpRandom, otp, resetAccount, secondPwdHints;
        State.Client pending, client, acting;
        boolean settingsSent;
        long expire;

        Conn(Socket s) throws IOException { socket = s; out = s.getOutputStream(); }

        synchronized void send(String xml) {
            try {
                byte[] b = xml.getBytes(StandardCharsets.UTF_8);
                out.write(new byte[]{(byte) b.length, (byte) (b.length >> 8), (byte) (b.length >> 16), (byte) (b.length >> 24)});
                out.write(b);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try { socket.close(); } catch (IOException ignored) { }
        }
    }

    /** How long a login lasts (keep-alives do not extend it); a run or test shortens it with -Dstandin.session.seconds. */
    static long sessionMs() { return Long.getLong("standin.session.seconds", 30 * 60) * 1000L; }
    final State st;
    final StandInServer owner;
    final KeyPair keys;
    final ServerSocket server;
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    final SecureRandom random = new SecureRandom();
    final Map<String, String> otps = new HashMap<>(); // account -> last OTP sent, for runs and tests to read
    final Map<String, String> passwords = new HashMap<>(); // account -> last new password sent by e-mail (reset_pwd), for runs and tests to read
    final Map<String, String> connectionKeys = new HashMap<>();
    volatile boolean running = true;

    Gateway(StandInServer owner, State st, ServerSocket server) throws Exception {
        this.owner = owner;
        this.st = st;
        this.server = server;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048, random);
        keys = g.generateKeyPair();
        Thread t = new Thread(this::acceptLoop, "gateway-accept");
        t.setDaemon(true);
        t.start();
    }

    void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(() -> serve(c), "gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    void serve(Conn c) {
        try {
            InputStream in = c.socket.getInputStream();
            c.socket.setSoTimeout(400);
            while (running) {
                byte[] frame;
                try {
                    frame = readFrame(in);
                } catch (SocketTimeoutException e) {
                    // nothing asked yet: the gateway opens with its settings
                    sendSettings(c);
                    c.socket.setSoTimeout(0);
                    continue;
                }
                if (frame == null) break;
                c.socket.setSoTimeout(0);
                String text = new String(frame, StandardCharsets.UTF_8);
                Req r = parse(text);
                if (r == null) { StandInServer.log("gateway <- unreadable: " + text.substring(0, Math.min(600, text.length())).replace("\n", "\\n").replace("\r", "\\r"));
                    c.send(new Xml("response", null).e("status", "1").e("errorCode", "Error.BadRequest").e("error", "Malformed request").done());
                    continue;
                }
                if (!r.type.equals("login")) sendSettings(c);
                StandInServer.log("gateway <- " + r.type);
                List<Runnable> later = new ArrayList<>();
                deferred.set(later);
                List<String> answers;
                try {
                    answers = handle(c, r);
                } finally {
                    deferred.remove();
                }
                // the answer first, then the pushes the request caused (order and trade notifications)
                for (String answer : answers) c.send(answer);
                for (Runnable p : later) p.run();
            }
        } catch (IOException e) {
            // connection dropped
        } finally {
            c.close();
        }
    }

    static byte[] readFrame(InputStream in) throws IOException {
        byte[] h = readFully(in, 4);
        if (h == null) return null;
        int len = (h[0] & 255) | (h[1] & 255) << 8 | (h[2] & 255) << 16 | (h[3] & 255) << 24;
        if (len < 0 || len > 16 * 1024 * 1024) throw new IOException("bad frame length " + len);
        return readFully(in, len);
    }

    static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(b, off, n - off);
            if (k < 0) {
                if (off == 0) return null;
                throw new IOException("truncated frame");
            }
            off += k;
        }
        return b;
    }

    static Req parse(String text) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Req r = new Req();
            r.type = root.getAttribute("type");
            r.msgnum = root.hasAttribute("msgnum") ? root.getAttribute("msgnum") : null;
            NodeList nl = root.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node n = nl.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE && !r.f.containsKey(n.getNodeName())) r.f.put(n.getNodeName(), n.getTextContent());
            }
            return r.type.isEmpty() ? null : r;
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ connection settings

    void sendSettings(Conn c) {
        if (c.settingsSent) return;
        c.settingsSent = true;
        String key = hex(rnd(8));
        connectionKeys.put(c.sessionId, key);
        c.send(new Xml("connection_session_setting", null).e("status", "0").e("ConnectionKey", key)
                .e("SiteID", st.settings.getOrDefault("site", "PCHK")).done());
        String web = owner.webBase();
        String page = web + "/page/";
        Xml x = new Xml("user_setting", null).e("status", "0").e("SessionID", c.sessionId)
                .e("APPMode", "Securities").e("DefaultExchange", "HKEX")
                .e("PriceAPIHost", "127.0.0.1").e("PriceAPIPort", owner.getPricePort()).e("PriceToken", owner.priceToken)
                .e("PriceAPIHostV2", "127.0.0.1").e("PriceAPIPortV2", owner.getPricePort()).e("PriceTokenV2", owner.priceToken)
                .e("PriceThreadSleepTime", "100").e("Level1PriceSkipIntevalAndroid", "0").e("Level2PriceSkipIntevalAndroid", "0")
                .e("ForceUseV2Format", "N").e("DZHSSOEnabled", "N").e("EnableHKIDR", "Y")
                .e("WebAPIDataServerDomain", web).e("SHKDataServerDomain", web)
                .e("UrlMobileChartServerHost", web).e("NVChartURLMapping", "ALL,http," + web.substring("http://".length()) + "/chart").e("DZHIQuoteMeterBaseURL", web + "/qm/")
                // the app appends the language to the disclaimer's addresses
                .e("UrlMobileDisclaimerEng", page + "disclaimer").e("UrlMobileDisclaimerBig5", page + "disclaimer").e("UrlMobileDisclaimerGB", page + "disclaimer")
                .e("UrlMobileDisclaimerEngExtra", page + "disclaimer-extra").e("UrlMobileDisclaimerBig5Extra", page + "disclaimer-extra")
                .e("UrlMobileDisclaimerGBExtra", page + "disclaimer-extra")
                .e("UrlMobileCMEAgreement4AEng", page + "cme4a").e("UrlMobileCMEAgreement7Eng", page + "cme7")
                .e("UrlMobileCorpEvent", page + "corporate-events").e("UrlMobileEDDA", page + "edda").e("UrlMobilePPS", page + "pps?channel=MOBILE")
                .e("RPQHost", page + "rpq").e("MobileIPODisclaimerEng", page + "ipo-disclaimer?lang=eng")
                .e("MobileIPODisclaimerBig5", page + "ipo-disclaimer?lang=big5").e("MobileIPODisclaimerGB", page + "ipo-disclaimer?lang=gb")
                .e("FundFactSheetURLEng", page + "fund-factsheet?code=[PRODUCT_CODE]").e("LanberelFundQuoteURLEng", page + "fund-quote?code=[PRODUCT_CODE]")
                .e("MobileFundTradeDisclaimerEng", page + "fund-disclaimer").e("MobileFundRPQFormEng", page + "rpq")
                .e("SoftwareTokenHelpPageLink", page + "token-help?lang=")
                .e("SkipAgreedMobDisclaimer", "N").e("MobDisclaimerVersion", "1")
                .e("OrderExpiryDateOffset", "0").e("OrderExpiryDateOffsetIncHoliday", "0")
                .e("AutoCompleteSearchEnabled", "Y").e("IsFullVersion", "Y").e("CNNewsSupported", "N").e("ChartSupported", "Y")
                .e("EnablePriceWarning", "Y").e("EnableApprovalWarning", "N").e("PortfolioAutoRefreshTimeInterval", "30000")
                .e("LanberelSHKWSEncryptionKey", "STANDIN1").e("QuoteMeterSiteCode", "PCHK").e("QuoteMeterSecretKey", "STANDIN2")
                .e("LanberelFDServiceV2Token", owner.priceToken).e("LanberelPQV2DefaultUsername", "GUEST")
                .e("MobileIPOApp", "Y").e("MobileFundDeposit", "Y").e("MobileFundWithdraw", "Y")
                .e("ResendOTPTimeIntervalForSMS", "60").e("ResendOTPTimeIntervalForEMAIL", "60")
                .e("indexes_table", "hk").e("hk_indexes_code", "HKEX:HSI").e("china_indexes_code", "").e("world_indexes_code", "")
                .e("is_hk_indexes_realtime", "Y").e("is_china_indexes_realtime", "N").e("is_world_indexes_realtime", "N")
                .e("indexbar_refresh_time_interval", "10").e("indexbar_animating_interval", "3").e("HKEXShowBrokerPlate", "N")
                .e("PushService", web + "/push/").e("DefaultComfirmationTimeout", "30");
        c.send(x.done());
    }

    // ------------------------------------------------------------------ dispatch

    List<String> handle(Conn c, Req r) {
        List<String> out = new ArrayList<>();
        String t = r.type;
        String base = t.contains(":") ? t.substring(0, t.indexOf(':')) : t;
        try {
            switch (base) {
                case "login": login(c, r, out); break;
                case "keep_alive": out.add(keepAlive(c, r, "keep_alive_response")); break;
                case "extend_session": out.add(keepAlive(c, r, "keep_alive_response")); break;
                case "init_session": out.add(initSession(c, r)); break;
                case "generate_e2e_session": out.add(generateE2e(c, r)); break;
                case "pre_auth": out.add(preAuth(c, r)); break;
                case "disclaimer": out.add(new Xml("disclaimer_response", r.msgnum).e("status", "0")
                        .e("title", "Terms and conditions").e("params", owner.webBase() + "/page/disclaimer").done()); break;
                case "client_auth": case "device_client_auth": out.add(clientAuth(c, r)); break;
                case "client_2nd_auth": out.add(secondAuth(c, r)); break;
                case "resend_otp": out.add(resendOtp(c, r)); break;
                case "client_info_auth": out.add(clientInfoAuth(c, r)); break;
                case "verify_reset_pwd_otp": out.add(verifyResetOtp(c, r)); break;
                case "reset_pwd": out.add(resetPwd(c, r)); break;
                default:
                    if (c.client == null && c.pending != null && REFERENCE.contains(t)) {
                        // reference data the app fetches as soon as the password is accepted, before the second factor
                        State.Client was = c.client;
                        c.client = c.pending;
                        try {
                            Trading.handle(this, c, r, base, out);
                        } finally {
                            c.client = was;
                        }
                    } else if (c.client != null && System.currentTimeMillis() > c.expire) {
                        out.add(sessionEnded(c, r, respType(t)));
                    } else if (c.client == null) {
                        Xml x = new Xml(respType(t), r.msgnum);
                        // background requests the app sends even after a refused login: refused without a prompt
                        if (REFERENCE.contains(t)) x.sb.insert(x.sb.length() - 1, " msg_tag=\"suppress_gts_msg_prompt\"");
                        out.add(x.e("status", "1").e("errorCode", "SESSION_REQUIRED").e("error_code", "SESSION_REQUIRED").e("error", "Please log in first.").done());
                    } else {
                        Trading.handle(this, c, r, base, out);
                    }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out.add(error(r, respType(t), "Error.Internal", "The request could not be processed: " + e));
        }
        return out;
    }

    static final java.util.Set<String> REFERENCE = new java.util.HashSet<>(java.util.Arrays.asList("bank_master", "ccy_enq",
            "exchange_master", "exchange_holiday_count", "pq_server_enq", "pg_list", "pg_list_tradable", "user_pg_list_tradable",
            "product_expiry_enq", "user_cme_info_enq", "client_bcan_status", "register_order_trade", "push_device_register",
            "product_enq", "product_master", "product_master_search", "product_info_enq", "mg_quote_enq"));

    static String respType(String requestType) {
        return requestType.contains(":") ? "response" : requestType + "_response";
    }

    static String error(Req r, String type, String code, String message) {
        return new Xml(type, r.msgnum).e("status", "1").e("errorCode", code).e("error", message).done();
    }

    static String ok(Req r, String type, String prompt) {
        return new Xml(type, r.msgnum).e("status", "0").e("errorCode", "").e("message_prompt", prompt).done();
    }

    // ------------------------------------------------------------------ connection login and keep-alive

    void login(Conn c, Req r, List<String> out) {
        // the connection-level login (RequestSender.getConnectionLoginRequestMessage): site and station name the app
        if (r.g("site").isEmpty() || r.g("user").isEmpty()) {
            out.add(error(r, "response", "Error.Login", "Connection login needs site and user."));
            return;
        }
        sendSettings(c);
    }

    /** The session time is over: the gateway ends the session, answered with status 10002 as TradeSession handles it. */
    String sessionEnded(Conn c, Req r, String type) {
        c.client = null;
        return new Xml(type, r.msgnum).e("status", "10002").e("errorCode", "SESSION_ENDED")
                .e("message_prompt", "Your session has ended. Please log in again.").done();
    }

    String keepAlive(Conn c, Req r, String type) {
        if (c.client != null && System.currentTimeMillis() > c.expire) return sessionEnded(c, r, type);
        long expire = c.client != null ? c.expire : System.currentTimeMillis() + sessionMs();
        return new Xml(type, r.msgnum).e("status", "0").e("errorCode", "").e("expire_time", expire).done();
    }

    // ------------------------------------------------------------------ login

    String initSession(Conn c, Req r) {
        c.initSessionId = hex(rnd(16));
        c.randomNo = hex(rnd(16));
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        return new Xml("init_session_response", r.msgnum).e("status", "0").e("errorCode", "").e("session_id", c.initSessionId)
                .e("random_no", c.randomNo).e("public_key", pub.getModulus().toString(16) + ":" + pub.getPublicExponent().toString(16)).done();
    }

    String generateE2e(Conn c, Req r) {
        c.e2eSessionId = hex(rnd(16));
        return new Xml("generate_e2e_session_response", r.msgnum).e("status", "0").e("errorCode", "").e("ay_e2e_session_id", c.e2eSessionId)
                .e("public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())).done();
    }

    String preAuth(Conn c, Req r) {
        c.preAuthSid = hex(rnd(16));
        c.preAuthRandom = hex(rnd(16));
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        return new Xml("pre_auth_response", r.msgnum).e("status", "0").e("errorCode", "").e("e2ee_sid", c.preAuthSid)
                .e("random_code", c.preAuthRandom).e("public_key", pub.getModulus().toString(16) + ":" + pub.getPublicExponent().toString(16)).done();
    }

    /** Raw RSA with the gateway's private key, the result left-padded to the modulus length. */
    byte[] rsaRaw(String hexCipher) {
        RSAPrivateKey k = (RSAPrivateKey) keys.getPrivate();
        BigInteger m = new BigInteger(1, unhex(hexCipher)).modPow(k.getPrivateExponent(), k.getModulus());
        int len = (k.getModulus().bitLength() + 7) / 8;
        byte[] b = m.toByteArray();
        byte[] o = new byte[len];
        int n = Math.min(b.length, len);
        System.arraycopy(b, b.length - n, o, len - n, n);
        return o;
    }

    /** RSA/ECB/PKCS1Padding with the gateway's private key (base64 in), or null when it does not decrypt. */
    String rsaPkcs1(String base64) {
        try {
            Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            ci.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(ci.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i + needle.length <= hay.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /**
     * Checks a PIN block (SncE2EEClient.encryptPIN1: the random number, SHA-1 of the PIN and random padding,
     * RSA-encrypted and hex-encoded): it must carry this session's random number and the SHA-1 of the password.
     */
    boolean pin1Matches(String encryptedPin, String randomNo, byte[] pwdHash) {
        try {
            byte[] block = rsaRaw(encryptedPin);
            return (randomNo == null || indexOf(block, unhex(randomNo), 0) >= 0) && indexOf(block, pwdHash, 0) >= 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Reads a password field: RSA/PKCS1 base64 with the gateway key, or a PIN block, or plain text. */
    boolean passwordMatches(Conn c, String value, State.Client cl) {
        if (value == null || value.isEmpty()) return false;
        if (value.matches("[0-9a-fA-F]{200,}")) return pin1Matches(value, null, cl.pwdHash);
        String dec = rsaPkcs1(value);
        String pw = dec != null ? dec : value;
        return java.util.Arrays.equals(State.sha1(pw), cl.pwdHash);
    }

    String clientAuth(Conn c, Req r) {
        // re-authentication of a logged-in connection by its session id (TradeSession.sendClientAuth)
        if (!r.g("session_id").isEmpty() && r.g("session_id").equals(c.sessionId)) {
            if (c.client == null) return error(r, "client_auth_response", "SESSION_REQUIRED", "Session expired. Please log in again.");
            return authResponse(c, r, c.client, "client_auth_response", false).done();
        }
        String login = !r.g("login_id").isEmpty() ? r.g("login_id") : r.g("client_acc_code");
        State.Client cl = st.clients.get(login.toUpperCase(Locale.ENGLISH));
        boolean ok;
        synchronized (st) {
            if (cl == null) {
                return error(r, "client_auth_response", "Error.InvalidLogin", "Invalid login ID or password.");
            }
            if (cl.failures >= 5) {
                return error(r, "client_auth_response", "Error.AccountLocked", "Account locked after too many failed logins. Please reset your password.");
            }
            if (!r.g("encrypted_pin").isEmpty()) {
                // init_session flow: the PIN block is bound to this connection's session and random number
                ok = r.g("session_id").equals(c.initSessionId) && pin1Matches(r.g("encrypted_pin"), c.randomNo, cl.pwdHash);
            } else if (!r.g("account_key").isEmpty() && r.g("ay_e2e_session_id").equals(c.e2eSessionId)) {
                // device binding: the key the app cached for this account, sent under the e2e session key
                String key = rsaPkcs1(r.g("account_key"));
                ok = key != null && key.equals(owner.deviceKey(cl.code));
            } else {
                ok = passwordMatches(c, r.f.containsKey("pwd") && !r.g("pwd").isEmpty() ? r.g("pwd") : r.g("password"), cl);
            }
            c.initSessionId = null;
            c.randomNo = null;
            if (!ok) {
                cl.failures++;
                return error(r, "client_auth_response", "Error.InvalidPassword", "Invalid login ID or password.");
            }
            cl.failures = 0;
        }
        if ("N".equals(cl.twoFactor)) {
            startSession(c, cl);
            return authResponse(c, r, cl, "client_auth_response", false).done();
        }
        c.pending = cl;
        c.client = null;
        if ("S".equals(cl.twoFactor) || "E".equals(cl.twoFactor)) newOtp(c, cl);
        else secondPwdPositions(c, cl);
        return authResponse(c, r, cl, "client_auth_response", true).done();
    }

    void startSession(Conn c, State.Client cl) {
        c.client = cl;
        c.pending = null;
        c.acting = null;
        c.expire = System.currentTimeMillis() + sessionMs();
        // a second login of the same account elsewhere ends the first one
        for (Conn o : conns) {
            if (o != c && o.client == cl) {
                o.send(new Xml("duplicate_login_notification", null).e("status", "0").e("errorCode", "").e("client_acc_id", cl.code).done());
                o.client = null;
            }
        }
    }

    /**
     * Asks for three characters of the second password, new ones each login: two of the first six (P1P3..) and one of
     * the last two counted from the end (..P1 the last), as SecondPasswordDialog reads them; only those are checked.
     */
    void secondPwdPositions(Conn c, State.Client cl) {
        int a = 1 + random.nextInt(5), b = a + 1 + random.nextInt(6 - a), e = 1 + random.nextInt(2);
        String pw = cl.secondPassword;
        c.otpRandom = "";
        c.otp = "" + pw.charAt(a - 1) + pw.charAt(b - 1) + pw.charAt(pw.length() - e);
        c.secondPwdHints = "P" + a + "P" + b + "P" + e;
    }

    void newOtp(Conn c, State.Client cl) {
        c.otpRandom = hex(rnd(2)).toUpperCase(Locale.ENGLISH);
        int len = Integer.parseInt(st.settings.getOrDefault("otp_length", "6"));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(random.nextInt(10));
        c.otp = sb.toString();
        synchronized (otps) { otps.put(cl.code, c.otp); }
        StandInServer.log("OTP for " + cl.code + " (" + ("E".equals(cl.twoFactor) ? cl.email : cl.mobile) + "): " + c.otpRandom + "-" + c.otp);
    }

    Xml authResponse(Conn c, Req r, State.Client cl, String type, boolean secondFactorPending) {
        // a login that manages client accounts is a user: its answer lists them (client_auth_response.managed_clients)
        Xml x = new Xml(cl.manages.isEmpty() ? type : type.replace("client_", "user_"), r.msgnum).e("status", "0").e("errorCode", "");
        if (!cl.manages.isEmpty()) {
            x.e("user_code", cl.code).open("managed_clients");
            for (String m : cl.manages) {
                State.Client mc = st.clients.get(m);
                x.open("client").e("client_acc_code", mc.code).e("client_acc_name", mc.name).e("client_acc_type", "C").e("enable_internet_trading", "Y")
                        .e("enable_mobile_trading", "Y").e("email_notification", "Y").e("sms_notification", "N").close("client");
            }
            x.close("managed_clients");
        }
        x.e("swtoken_activate", cl.swtokenActivation == null ? null : "Y").e("swtoken_activation_date", cl.swtokenActivation)
                .e("swtoken_activate_expiry_date", cl.swtokenExpiry);
        x.e("client_acc_code", cl.manages.isEmpty() ? cl.code : null).e("client_acc_name", cl.name).e("client_acc_type", "C")
                .e("client_session_id", c.sessionId).e("enable_mobile_trading", "Y").e("enable_internet_trading", "Y")
                .e("alert_change_pwd", "false").e("force_change_pwd", "false").e("master_user", cl.code)
                .e("pwd_expiry_date", "2099-12-31").e("last_login_time", State.now()).e("rtquotes", "Y")
                .e("price_entitlement", "HKEX|R|Y|" + cl.code + "|HK,SHA|D|Y|" + cl.code + "|CN")
                .e("two_factor_mode", cl.twoFactor).e("restrict_activation_setup", "True")
                .e("email", cl.email).e("mobile", cl.mobile).e("email_notification", "Y").e("sms_notification", "N").e("default_acc", cl.manages.isEmpty() ? cl.code : cl.manages.get(0));
        if (secondFactorPending) {
            x.e("random_code", c.otpRandom);
            if ("P".equals(cl.twoFactor)) x.e("second_pwd_hints", c.secondPwdHints);
        }
        return x;
    }

    String secondAuth(Conn c, Req r) {
        State.Client cl = c.pending;
        if (cl == null) return error(r, "client_2nd_auth_response", "SESSION_REQUIRED", "Please log in first.");
        String token = r.g("token");
        String prefix = c.otpRandom == null ? "" : c.otpRandom;
        String code = token.startsWith(prefix) ? token.substring(prefix.length()) : null;
        boolean ok = code != null && code.equals(c.otp);
        if (!ok) {
            return error(r, "client_2nd_auth_response", "Error.Invalid2ndAuth",
                    "P".equals(cl.twoFactor) ? "Invalid second password." : "Invalid one-time password.");
        }
        startSession(c, cl);
        c.otp = null;
        return authResponse(c, r, cl, "client_2nd_auth_response", false).done();
    }

    String resendOtp(Conn c, Req r) {
        State.Client cl = c.pending != null ? c.pending : st.clients.get(c.resetAccount == null ? "" : c.resetAccount);
        if (cl == null || !("S".equals(cl.twoFactor) || "E".equals(cl.twoFactor) || c.resetAccount != null)) {
            return error(r, "resend_otp_response", "Error.NoOtp", "No one-time password is pending.");
        }
        newOtp(c, cl);
        return new Xml("resend_otp_response", r.msgnum).e("status", "0").e("errorCode", "").e("random_code", c.otpRandom)
                .e("two_factor_mode", cl.twoFactor).done();
    }

    /** Forgotten password, step 1: the account, name and mobile must match; an OTP goes to the mobile. */
    String clientInfoAuth(Conn c, Req r) {
        State.Client cl = st.clients.get(r.g("client_acc_code").toUpperCase(Locale.ENGLISH));
        if (cl == null || !cl.name.equalsIgnoreCase(r.g("client_name")) || !cl.mobile.equals(r.g("mobile"))) {
            return error(r, "client_info_auth_response", "Error.ClientInfo", "The account information does not match our records.");
        }
        c.resetAccount = cl.code;
        newOtp(c, cl);
        return new Xml("client_info_auth_response", r.msgnum).e("status", "0").e("errorCode", "").e("random_code", c.otpRandom)
                .e("two_factor_mode", "S").done();
    }

    /** Forgotten password, step 2: the OTP; on success a new password is issued and sent to the client. */
    String verifyResetOtp(Conn c, Req r) {
        State.Client cl = st.clients.get(c.resetAccount == null ? "" : c.resetAccount);
        String token = r.g("token");
        if (cl == null || c.otp == null || !token.equals((c.otpRandom == null ? "" : c.otpRandom) + c.otp)) {
            return error(r, "verify_reset_pwd_otp_response", "Error.InvalidOtp", "Invalid one-time password.");
        }
        String pw = "R" + hex(rnd(3));
        synchronized (st) { cl.pwdHash = State.sha1(pw); cl.failures = 0; }
        StandInServer.log("new password for " + cl.code + " sent by SMS to " + cl.mobile + ": " + pw);
        c.otp = null;
        c.resetAccount = null;
        return new Xml("verify_reset_pwd_otp_response", r.msgnum).e("status", "0").e("errorCode", "").e("client_acc_code", cl.code)
                .e("message_prompt", "A new password has been sent to your mobile " + mask(cl.mobile) + ".").done();
    }

    /** Forgotten password by login id and e-mail (and id code when given): a new password goes to the e-mail. */
    String resetPwd(Conn c, Req r) {
        State.Client cl = st.clients.get(r.g("login_id").toUpperCase(Locale.ENGLISH));
        if (cl == null || !cl.email.equalsIgnoreCase(r.g("email"))
                || (!r.g("id_code").isEmpty() && !cl.idCode.equalsIgnoreCase(r.g("id_code")))
                || (!r.g("mobile").isEmpty() && !cl.mobile.equals(r.g("mobile")))) {
            return error(r, "reset_pwd_otp_response", "Error.ResetPassword", "The login ID and e-mail address do not match our records.");
        }
        String pw = "R" + hex(rnd(3));
        synchronized (st) { cl.pwdHash = State.sha1(pw); cl.failures = 0; }
        StandInServer.log("new password for " + cl.code + " sent to " + cl.email + ": " + pw);
        synchronized (passwords) { passwords.put(cl.code, pw); }
        return new Xml("reset_pwd_otp_response", r.msgnum).e("status", "0").e("errorCode", "")
                .e("message_prompt", "A new password has been sent to " + cl.email + ".").done();
    }

    /**
     * Password change. old_pwd/new_pwd are plain, or one PIN2 block (SncE2EEClient.encryptPIN2 under pre_auth:
     * random number, SHA-1 of the old PIN, SHA-1 of the new PIN, padding) in old_pwd or new_pwd.
     */
    String changePassword(Conn c, Req r) {
        State.Client cl = c.client;
        String oldPwd = r.g("old_pwd"), newPwd = r.g("new_pwd");
        byte[] newHash = null;
        boolean oldOk;
        String hexBlock = oldPwd.matches("[0-9a-fA-F]{200,}") ? oldPwd : newPwd.matches("[0-9a-fA-F]{200,}") ? newPwd : null;
        if (hexBlock != null) {
            byte[] block;
            try { block = rsaRaw(hexBlock); } catch (RuntimeException e) { block = new byte[0]; }
            int at = indexOf(block, cl.pwdHash, 0);
            oldOk = at >= 0 && (c.preAuthRandom == null || indexOf(block, unhex(c.preAuthRandom), 0) >= 0) && at + 40 <= block.length;
            if (oldOk) newHash = java.util.Arrays.copyOfRange(block, at + 20, at + 40);
        } else {
            oldOk = java.util.Arrays.equals(State.sha1(oldPwd), cl.pwdHash);
            if (newPwd.length() < 6) return error(r, "response", "Error.PasswordPolicy", "The new password must have at least 6 characters.");
            if (newPwd.equals(oldPwd)) return error(r, "response", "Error.PasswordPolicy", "The new password must differ from the old one.");
            newHash = State.sha1(newPwd);
        }
        if (!oldOk) return error(r, "response", "Error.InvalidPassword", "The old password is not correct.");
        synchronized (st) { cl.pwdHash = newHash; }
        c.preAuthRandom = null;
        return ok(r, "response", "Password changed successfully.");
    }

    // ------------------------------------------------------------------ pushes

    final ThreadLocal<List<Runnable>> deferred = new ThreadLocal<>();

    void push(String account, String xml) {
        List<Runnable> later = deferred.get();
        if (later != null) {
            later.add(() -> push(account, xml, true));
        } else {
            push(account, xml, true);
        }
    }

    void push(String account, String xml, boolean now) {
        for (Conn c : conns) if (c.client != null && (c.client.code.equals(account) || c.client.manages.contains(account))) c.send(xml);
    }

    String lastOtp(String account) {
        synchronized (otps) { return otps.get(account); }
    }

    String lastPassword(String account) {
        synchronized (passwords) { return passwords.get(account); }
    }

    // ------------------------------------------------------------------ helpers

    byte[] rnd(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 255));
        return sb.toString();
    }

    static byte[] unhex(String s) {
        s = s.trim();
        if (s.length() % 2 == 1) s = "0" + s;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String mask(String mobile) {
        return mobile.length() <= 4 ? mobile : "****" + mobile.substring(mobile.length() - 4);
    }

    void close() {
        running = false;
        try { server.close(); } catch (IOException ignored) { }
        for (Conn c : conns) c.close();
    }
}
