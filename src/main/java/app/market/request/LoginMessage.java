/*
 * Login request whose content depends on which fields are set. Without both accountId and
 * sessionId, format 102 sends a fixed string, and other formats send a timestamped LOGIN line
 * signed with a hash of the price token and that timestamp. With both ids set, it sends a CMLO
 * line. copy duplicates all four fields.
 */
package app.market.request;

import format.NumberFormatter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LoginMessage extends RequestMessage {
    public String accountId;
    public String sessionId;

    public String priceToken;
    public String deviceId;

    public LoginMessage(RequestMessage requestMessage) {
        super(requestMessage);
    }

    public LoginMessage() {
    }

    @Override
    public final RequestMessage copy() {
        LoginMessage loginMessage = new LoginMessage(this);
        loginMessage.setPriceToken(this.priceToken);
        loginMessage.accountId = this.accountId;
        loginMessage.sessionId = this.sessionId;
        loginMessage.deviceId = this.deviceId;
        return loginMessage;
    }

    @Override
    public final boolean isValid() {
        setMessageTimeout(0);

        StringBuilder sb = new StringBuilder();

        // A single missing id selects the login path, even when the other id is set.
        if (this.accountId == null || this.sessionId == null) {
            if (getMessageFormat() == 102) {
                sb.append("CMLO=::");
            } else {
                sb.append("LOGIN=");
                // The timestamp comes from the device clock; the same string goes into the content
                // and into the hashed input, so both always match.
                String format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ENGLISH).format(new Date());
                sb.append(format);
                sb.append("-");
                StringBuilder stringBuilder1 = new StringBuilder();
                // A null token hashes as just the timestamp; the lower-cased result of
                // NumberFormatter.hash is appended.
                stringBuilder1.append(this.priceToken == null ? "" : this.priceToken);
                stringBuilder1.append(format);
                sb.append(NumberFormatter.hash(stringBuilder1.toString()).toLowerCase());
            }
        } else if (this.priceToken != null) {
            sb.append("CMLO=" + this.accountId + "::" + this.sessionId + "::" + this.deviceId);
        } else {
            sb.append("CMLO=" + this.accountId + "::" + this.sessionId);
        }
        this.content = sb.toString().getBytes();
        updateHeader();
        return true;
    }

    public void setPriceToken(String priceToken) {
        this.priceToken = priceToken;
    }
}
