/*
 * Registration request for a code string, built by isValid in one of three forms. A ranking
 * request gets an EF= line, format 102 gets an EI= line, and any other format gets a REGISTER
 * line; the delayed and useLE flags change each form. isValid stores the whole built text in
 * codeStringRaw before encoding it, so codeStringRaw holds the last build. copy carries over both
 * strings and all three flags.
 */
package app.market.request;

import hk.com.lanberel.ExtendedApplication;
import app.settings.DzhiPriceManager;

public final class RegisterMessage extends RequestMessage {
    public String codeString;
    public String codeStringRaw;
    public boolean useLE;
    public boolean delayed;
    public boolean rankingRequestMessage;

    /**
     * This constructor leaves both strings null and the flags false; the no-argument constructor
     * sets the strings to empty instead.
     */
    public RegisterMessage(RequestMessage requestMessage) {
        super(requestMessage);
    }

    public RegisterMessage() {
        useLE = false;
        delayed = false;
        rankingRequestMessage = false;
        codeString = "";
        codeStringRaw = "";
    }

    @Override
    public final RequestMessage copy() {
        RegisterMessage registerMessage = new RegisterMessage(this);
        registerMessage.useLE = false;
        registerMessage.delayed = false;
        registerMessage.rankingRequestMessage = false;
        registerMessage.codeString = "";
        registerMessage.codeStringRaw = "";
        registerMessage.setCodeString(this.codeString);
        registerMessage.setCodeStringRaw(this.codeStringRaw);
        registerMessage.useLE = this.useLE;
        registerMessage.delayed = this.delayed;
        registerMessage.rankingRequestMessage = this.rankingRequestMessage;
        return registerMessage;
    }

    public String getCodeString() {
        return this.codeString;
    }

    public String getCodeStringRaw() {
        return this.codeStringRaw;
    }

    public boolean getDelayed() {
        return this.delayed;
    }

    public boolean isRankingRequestMessage() {
        return this.rankingRequestMessage;
    }

    @Override
    public final boolean isValid() {
        setMessageTimeout(8);
        StringBuilder stringBuilder = new StringBuilder();
        // The ranking flag takes priority over the message format and ignores useLE.
        if (this.rankingRequestMessage) {
            stringBuilder.append("EF=");
            if (this.delayed) {
                // Delayed codes get an asterisk after every colon; collapsing ":*" first stops
                // double marks, e.g. "A:1,B:*2" becomes "A:*1,B:*2".
                stringBuilder.append(this.codeString.replace(":*", ":").replace(":", ":*"));
            } else {
                stringBuilder.append(this.codeString);
            }
            // The ranking line ends with a fixed "|9999|" field followed by the price manager's
            // username.
            stringBuilder.append("|9999|");
            stringBuilder.append(DzhiPriceManager.instance.getUsername());
        } else if (getMessageFormat() == 102) {
            stringBuilder.append("EI=");
            // In format 102, delayed takes priority over useLE, so the LITE suffix is added only
            // when not delayed; only the delayed form appends the username.
            if (this.delayed) {
                stringBuilder.append(this.codeString.replace(":*", ":").replace(":", ":*"));
                stringBuilder.append("||");
                stringBuilder.append(DzhiPriceManager.instance.getUsername());
            } else if (this.useLE) {
                stringBuilder.append(this.codeString);
                stringBuilder.append("|LITE");
            } else {
                stringBuilder.append(this.codeString);
            }
        } else {
            // For other formats, useLE takes priority over delayed when both are set, and the code
            // string is appended unchanged.
            if (this.useLE) {
                boolean unused = ExtendedApplication.loggedIn;
                stringBuilder.append("REGISTER_LE=");
            } else if (this.delayed) {
                stringBuilder.append("REGISTER_DLY=");
            } else {
                stringBuilder.append("REGISTER=");
            }
            stringBuilder.append(this.codeString);
        }
        // codeStringRaw is overwritten with the full built text, prefix included, not just the
        // bare code.
        setCodeStringRaw(stringBuilder.toString());
        this.content = stringBuilder.toString().getBytes();
        updateHeader();
        return true;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setCodeStringRaw(String codeStringRaw) {
        this.codeStringRaw = codeStringRaw;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public void setRankingRequestMessage(boolean rankingRequestMessage) {
        this.rankingRequestMessage = rankingRequestMessage;
    }

    public void setUseLE(boolean useLE) {
        this.useLE = useLE;
    }
}
