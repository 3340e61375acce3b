/*
 * Keeps one shared price-feed session that batches outgoing register requests, builds the login
 * message and turns raw feed lines into maps keyed by integer field ids. Outgoing messages pass
 * through sendRequest, which sets format 102 and either forwards each one to PriceFeed or, for a
 * delayed non-ranking register, queues its code and restarts a 100 ms timer. sendPendingCodes
 * sends the queue as one '^'-joined register message. Incoming lines go through parseQuoteLine,
 * which handles quote records and CMLO login replies and updates the shared price manager and user
 * setting as it goes. The two slot caches keep per-code arrays across lines, so tag 7 and tag 8
 * lists build up incrementally.
 */
package app.market.request;

import android.text.TextUtils;

import app.auth.HttpCallback;
import app.settings.DzhiPriceManager;
import app.settings.HttpClientHolder;
import app.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public final class PriceQuoteSession extends PriceFeed {

    /**
     * Assigned at the end of the static block, after every collection is set, so code that reads
     * it after class initialization finds no null collection.
     */
    public static final PriceQuoteSession INSTANCE;
    /**
     * Code strings of delayed register requests waiting to be batched; sendRequest appends to it
     * and sendPendingCodes empties it.
     */
    public ArrayList<String> pendingCodes;
    /**
     * Maps a "headerValue:code" key to the ten-slot array built from tag 7 lists; arrays persist
     * between lines, so a later line overwrites only the slots it names.
     */
    public HashMap primaryQuoteCache;
    /**
     * Same as primaryQuoteCache, but filled from tag 8 lists.
     */
    public HashMap secondaryQuoteCache;
    /**
     * Feed tag text to the field id used as the key in the result map; tags missing here fall
     * through to the tag 7/8 handling in parseQuoteLine.
     */
    public HashMap tagIdMap;
    /**
     * The single outstanding batch timer, replaced each time a delayed register request arrives;
     * it stays null until the first one.
     */
    public Timer flushTimer;

    static {
        PriceQuoteSession session = new PriceQuoteSession();
        session.pendingCodes = new ArrayList<>();
        session.primaryQuoteCache = new HashMap();
        session.secondaryQuoteCache = new HashMap();
        HashMap tagMap = new HashMap();
        session.tagIdMap = tagMap;
        // price feed tag -> quote field id
        tagMap.put("1", Integer.valueOf(1));
        tagMap.put("24", Integer.valueOf(2));
        tagMap.put("66", Integer.valueOf(3));
        tagMap.put("21", Integer.valueOf(4));
        tagMap.put("22", Integer.valueOf(5));
        tagMap.put("23", Integer.valueOf(6));
        tagMap.put("3", Integer.valueOf(7));
        tagMap.put("4", Integer.valueOf(8));
        tagMap.put("26", Integer.valueOf(9));
        tagMap.put("12", Integer.valueOf(24));
        tagMap.put("13", Integer.valueOf(25));
        tagMap.put("145", Integer.valueOf(28));
        tagMap.put("131", Integer.valueOf(29));
        tagMap.put("10", Integer.valueOf(11));
        tagMap.put("11", Integer.valueOf(12));
        tagMap.put("18", Integer.valueOf(13));
        tagMap.put("17", Integer.valueOf(15));
        tagMap.put("210", Integer.valueOf(10));
        tagMap.put("60", Integer.valueOf(30));
        INSTANCE = session;
    }

    /**
     * Parses one "slot,volume,third" entry and stores "volume,0.1,third" at output[slot - 1]. A
     * volume ending in k or K is multiplied by 1000, so "3,5k,12" puts "5000,0.1,12" in output[2].
     * An error such as fewer than three parts, a non-numeric slot or a slot outside the array is
     * printed and leaves output unchanged.
     */
    public static void parseVolumeEntry(String entry, String[] output) {
        int index;
        try {
            String[] parts = entry.split(",");
            if (parts[1].endsWith("k") || parts[1].endsWith("K")) {
                // If the text before the suffix is not an integer, for example "1.5k", the error
                // is printed and the original text is kept as the volume.
                try {
                    parts[1] = String.format("%d",
                            Integer.parseInt(parts[1].substring(0, parts[1].length() - 1)) * 1000);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            String joined = parts[1] + "," + 0.1 + "," + parts[2];
            index = Integer.parseInt(parts[0]) - 1;
            output[index] = joined;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the username and session token from the price manager; the CMLO OK branch of
     * parseQuoteLine stores that token just before it calls getUserSettingFromWebApi.
     */
    public static String buildUserSettingUrl() {
        String base = TradeSession.instance.getUserSetting().WebAPIDataServerDomain();
        String path = StringUtils.concat(base, "/api/UserProfile/getsetting");
        DzhiPriceManager manager = DzhiPriceManager.instance;
        return path + "?username=" + manager.getUsername() +
                "&session=" + manager.token +
                "&channel=M&type=WL";
    }

    /**
     * Flushes the batch as one delayed, non-ranking RegisterMessage whose code string holds every
     * queued code joined by '^'. It is sent through sendRequestToFeed, which goes straight to the
     * base class, because this class's sendRequest would queue a delayed register again.
     */
    public static void sendPendingCodes(PriceQuoteSession session) {
        session.joinPendingCodes();
        RegisterMessage message = new RegisterMessage();
        message.setMessageFormat(102);
        message.setDelayed(true);
        message.setRankingRequestMessage(false);
        // The codes are joined here, before the next line empties the queue.
        message.setCodeString(session.joinPendingCodes());
        session.pendingCodes.clear();
        message.isValid();
        session.sendRequestToFeed(message);
        message.getCodeStringRaw();
    }

    /**
     * Returns the cached array for a code, creating and storing a ten-element one on first use, so
     * repeated calls with one key share an array and slot updates build up across lines. Side 0
     * uses primaryQuoteCache and side 1 uses secondaryQuoteCache; any other side returns null and
     * caches nothing.
     */
    public final String[] getQuoteSlots(int side, String code) {
        String[] slots;
        if (side == 0) {
            HashMap cache = primaryQuoteCache;
            slots = (String[]) cache.get(code);
            if (slots == null) {
                slots = new String[10];
            }
            cache.put(code, slots);
        } else if (side == 1) {
            HashMap cache = secondaryQuoteCache;
            slots = (String[]) cache.get(code);
            if (slots == null) {
                slots = new String[10];
            }
            cache.put(code, slots);
        } else {
            slots = null;
        }
        return slots;
    }

    /**
     * Joins the queued codes with '^', so ["A","B"] gives "A^B". The trailing separator is removed
     * by cutting one character, so the list must not be empty: with no codes, setLength(-1) throws
     * StringIndexOutOfBoundsException.
     */
    public final String joinPendingCodes() {
        StringBuilder builder = new StringBuilder();
        for (String item : pendingCodes) {
            builder.append(item);
            builder.append("^");
        }
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Returns null when no username is known or when password() returns null or throws. Otherwise
     * it returns a format-102 LoginMessage with deviceId from the manager's token, accountId from
     * the username and sessionId from password().
     */
    @Override
    public LoginMessage getPriceLoginRequestMessage() {
        DzhiPriceManager manager = DzhiPriceManager.instance;
        String username = manager.getUsername();
        String token = null;
        if (username == null) {
            return null;
        }
        String tokenValue = null;
        try {
            tokenValue = manager.lanberelMethod.password();
        } catch (Throwable e) {
        }
        if (tokenValue == null) {
            return null;
        }
        LoginMessage message = new LoginMessage();
        message.setMessageFormat(102);
        message.deviceId = manager.token;
        message.accountId = manager.getUsername();
        try {
            // password() is called a second time, and the message carries this second result,
            // which is null if that call throws.
            token = manager.lanberelMethod.password();
        } catch (Throwable e) {
        }
        message.sessionId = token;
        return message;
    }

    /**
     * Starts an asynchronous fetch of the user setting URL with an HttpCallback built from this
     * session and 24; errors while building the URL or starting the request are printed, not
     * thrown.
     */
    public void getUserSettingFromWebApi() {
        try {
            String url = buildUserSettingUrl();
            HttpClientHolder.getInstance().fetchAsync(url, new HttpCallback(this, 24));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every outgoing message is copied and set to format 102. Non-register messages, and register
     * messages that are not delayed or are ranking requests, go straight to the base class;
     * delayed non-ranking registers are queued for a batch.
     */
    @Override
    public final void sendRequest(RequestMessage message) {
        RequestMessage copy = message.copy();
        copy.setMessageFormat(102);
        copy.isValid();
        if (!(copy instanceof RegisterMessage)) {
            super.sendRequest(copy);
            return;
        }
        RegisterMessage register = (RegisterMessage) copy;
        if (!register.getDelayed() || register.isRankingRequestMessage()) {
            super.sendRequest(copy);
            return;
        }
        pendingCodes.add(register.getCodeString());
        try {
            Timer timer = flushTimer;
            // Cancelling the previous timer drops its still-scheduled task, so only the latest
            // request's task remains; requests at 0, 60 and 120 ms leave one task, due at about
            // 220 ms, with three codes queued.
            if (timer != null) {
                timer.cancel();
                flushTimer.purge();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Timer timer = new Timer();
        flushTimer = timer;
        // A java.util.Timer runs its tasks on its own background thread, so DelayedTask runs off
        // the caller's thread.
        timer.schedule(new DelayedTask(this, 1), 100L);
    }

    /**
     * Turns one raw feed line into a map keyed by integer field ids, or returns null. Fields are
     * split on the U+001C separator. The result is null for fewer than three fields, a third field
     * of PRO_CHG, a first field shorter than two characters, a header that cannot be split, the
     * token tag handled below, or any exception that reaches the outer catch. Every non-null map
     * carries a timestamp under 10003.
     */
    @Override
    public final HashMap parseQuoteLine(String raw) {
        try {
            String[] parts = raw.split("[\\u001C]");
            if (parts.length < 3) {
                parts.toString();
                return null;
            }
            if (parts[2].equals("PRO_CHG")) {
                return null;
            }
            if (parts[0].length() < 2) {
                return null;
            }
            String header = parts[0].substring(0, 2);
            HashMap entry = new HashMap();
            // Quote records are picked by the first two characters of the header, while CMLO below
            // must match the whole header; any other header yields a map holding only the
            // timestamp.
            if (header.equals("RD") || header.equals("RS") || header.equals("UD")) {
                String[] keyValue = PriceFeed.splitKeyValue(parts[0]);
                if (keyValue == null) {
                    return null;
                }
                // a '*' in the code marks a delayed quote
                if (parts[1].indexOf(42) != -1) {
                    int delayedIndex = 10002;
                    String prefix = "QUOTE";
                    entry.put(delayedIndex, prefix + "_" + "DLY");
                    parts[1] = parts[1].replace("*", "");
                } else {
                    entry.put(10002, "QUOTE");
                }
                // Field 10000 is the second element from splitKeyValue on the header, and 10001 is
                // the code without '*'. Joined by ':', the two form the slot cache key, so value X
                // and code 0005 give "X:0005".
                entry.put(10000, keyValue[1]);
                entry.put(10001, parts[1]);
                String cacheKey = keyValue[1] + ":" + parts[1];
                int partCount = parts.length;
                // Each remaining field is parsed on its own: an exception is printed and only that
                // field is lost.
                for (int index = 2; index < partCount; index++) {
                    try {
                        if (parts[index].length() <= 0) {
                            continue;
                        }
                        keyValue = PriceFeed.splitKeyValue(parts[index]);
                        if (keyValue == null) {
                            continue;
                        }
                        // An empty value stores the user setting's default empty string under the
                        // tag's own number, and the 999 copy is skipped.
                        if (keyValue[1].length() <= 0) {
                            entry.put(Integer.parseInt(keyValue[0]), TradeSession.instance
                                    .getUserSetting().PriceQuoteDefaultEmptyString);
                            continue;
                        }
                        try {
                            // Tag 167 on this system key passes its value to the user setting as a
                            // token and drops the whole line by returning null.
                            if (cacheKey.equals("LANBEREL:SYS") && keyValue[0].equals("167")) {
                                TradeSession.instance.getUserSetting()
                                        .updateLanberelFDServiceV2TokenFromPriceFeed(keyValue[1]);
                                return null;
                            }
                        } catch (Throwable e) {
                        }
                        // A tag for which the user setting's check returns false for this header
                        // is skipped entirely, including the 999 copy.
                        if (!TradeSession.instance.getUserSetting()
                                .PriceQuoteTagFilteredForExchange(parts[0], keyValue[0])) {
                            continue;
                        }
                        // A mapped tag is stored under its field id; an unmapped tag keeps only
                        // the 999 copy unless it is tag 7 or 8 with a "0|" prefix.
                        Integer mapped = (Integer) tagIdMap.get(keyValue[0]);
                        String joined;
                        if (mapped != null) {
                            entry.put(mapped, keyValue[1]);
                        } else {
                            int tagId = Integer.parseInt(keyValue[0]);
                            // A tag 7 value is a '@'-separated list of slot entries led by "0|".
                            // For example, "0|1,5k,9@2,300,8" stores "5000,0.1,9" and "300,0.1,8"
                            // in slots 0 and 1 of the primary array, and the whole ten-slot array
                            // joined by '@' becomes field 18.
                            if (tagId == 7 && keyValue[1].startsWith("0|")) {
                                String[] slots = getQuoteSlots(0, cacheKey);
                                String[] volumeParts = keyValue[1].split("@");
                                int i = 0;
                                while (true) {
                                    if (!(i < volumeParts.length)) {
                                        break;
                                    }
                                    if (i == 0) {
                                        // Only the first entry carries the "0|" prefix, so only
                                        // that entry is trimmed.
                                        volumeParts[i] = volumeParts[i].substring(2);
                                    }
                                    parseVolumeEntry(volumeParts[i], slots);
                                    ++i;
                                }
                                try {
                                    joined = TextUtils.join("@", slots);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    joined = "";
                                }
                                entry.put(18, joined);
                            }
                            // Tag 8 follows the same steps with the secondary cache and produces
                            // field 19.
                            if (Integer.parseInt(keyValue[0]) == 8 && keyValue[1].startsWith("0|")) {
                                String[] slots = getQuoteSlots(1, cacheKey);
                                String[] volumeParts = keyValue[1].split("@");
                                int i = 0;
                                while (true) {
                                    if (!(i < volumeParts.length)) {
                                        break;
                                    }
                                    if (i == 0) {
                                        volumeParts[i] = volumeParts[i].substring(2);
                                    }
                                    parseVolumeEntry(volumeParts[i], slots);
                                    ++i;
                                }
                                try {
                                    joined = TextUtils.join("@", slots);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    joined = "";
                                }
                                entry.put(19, joined);
                            }
                        }
                        // every accepted tag is also kept under its own id prefixed with "999"
                        Integer tag = Integer.parseInt("999" + keyValue[0]);
                        entry.put(tag, keyValue[1]);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (parts[0].equals("CMLO")) {
                // Fields 3 and 4 of a CMLO reply are split as tag/value pairs only when they are
                // present.
                String[] loData = parts.length > 3 ? PriceFeed.splitKeyValue(parts[3]) : null;
                String[] piData = parts.length > 4 ? PriceFeed.splitKeyValue(parts[4]) : null;
                boolean isOk = parts[1].equals("OK");
                if (isOk) {
                    // The OK branch stores the value of tag 888880 as the manager's token and the
                    // value of 888881 as the price entitlement.
                    if (loData[0].equals("888880")) {
                        DzhiPriceManager.instance.token = loData[1];
                    }
                    if (piData[0].equals("888881")) {
                        TradeSession.instance.setPriceEntitlement(piData[1]);
                    }
                    // The state is set and the token stored before the user setting fetch, and
                    // buildUserSettingUrl puts that token into the URL.
                    DzhiPriceManager.instance.state = 3;
                    getUserSettingFromWebApi();
                } else {
                    loginFailed:
                    {
                        // Each failure status picks a code for showSsoError: QUOTEDENY and unknown
                        // statuses give 0, NETERROR gives 1, AUTHIVNOTMATCH 2, AUTHFAILED 3, and a
                        // matching KICKOUT 10001. The first two are exact matches and the rest are
                        // prefix matches.
                        if (parts[1].equals("QUOTEDENY")) {
                            DzhiPriceManager.instance.showSsoError(0);
                        } else if (parts[1].equals("NETERROR")) {
                            DzhiPriceManager.instance.showSsoError(1);
                        } else if (parts[1].startsWith("AUTHIVNOTMATCH")) {
                            DzhiPriceManager.instance.showSsoError(2);
                        } else if (parts[1].startsWith("AUTHFAILED")) {
                            DzhiPriceManager.instance.showSsoError(3);
                        } else if (parts[1].startsWith("KICKOUT")) {
                            DzhiPriceManager manager = DzhiPriceManager.instance;
                            String username = manager.getUsername();
                            String currentToken = manager.token;
                            // only a kick-out of this user's current session resets it
                            if (!username.equals(parts[2]) || !currentToken.equals(loData[1])) {
                                // A kick-out naming another user or another token skips the reset
                                // below and leaves the session untouched.
                                break loginFailed;
                            }
                            manager.showSsoError(10001);
                        } else {
                            DzhiPriceManager.instance.showSsoError(0);
                        }
                        // Every other failure sets state 1 and clears the manager's recent keys,
                        // both method objects and the token.
                        DzhiPriceManager manager2 = DzhiPriceManager.instance;
                        manager2.state = 1;
                        manager2.recentKeys = new ArrayList<>();
                        manager2.dzhiMethod = null;
                        manager2.lanberelMethod = null;
                        manager2.token = null;
                    }
                }
            }
            // A new formatter is made per call and uses the device's default time zone, so the
            // stamp records local time when the line was parsed.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String timestamp = format.format(new Date());
            entry.put(10003, timestamp);
            return entry;
        } catch (Throwable e) {
            return null;
        }
    }

    // Hands the message to the base feed, skipping this class's batching.
    private void sendRequestToFeed(RequestMessage message) {
        super.sendRequest(message);
    }
}
