/*
 * Request message carrying a code string, a user code and a usage type. isValid writes them into
 * the content bytes and refreshes the length header. copy adds these three fields on top of the
 * base-class copy.
 */
package app.market.request;

public final class InfoRequestMessage extends RequestMessage {
    public String codeString;

    public int usageType;

    public String userCode;

    public InfoRequestMessage(RequestMessage requestMessage) {
        super(requestMessage);
    }

    public InfoRequestMessage() {
    }

    @Override
    public final RequestMessage copy() {
        InfoRequestMessage infoRequestMessage = new InfoRequestMessage(this);
        infoRequestMessage.setCodeString(this.codeString);
        infoRequestMessage.setUserCode(this.userCode);
        infoRequestMessage.setUsageType(this.usageType);
        return infoRequestMessage;
    }

    public String getCodeString() {
        return this.codeString;
    }

    @Override
    public final boolean isValid() {
        // Every build resets the timeout to 8, because the base copy does not carry it.
        setMessageTimeout(8);
        StringBuilder stringBuilder = new StringBuilder();
        // Format 102 sends only the code string; any other format adds the user code and usage
        // type, e.g. codeString "A", userCode "u" and usageType 3 give "REQUEST=A:u:3".
        if (getMessageFormat() == 102) {
            stringBuilder.append("SI=");
            stringBuilder.append(this.codeString);
        } else {
            stringBuilder.append("REQUEST=");
            stringBuilder.append(this.codeString);
            stringBuilder.append(String.format(":%s:%d", new Object[]{this.userCode, Integer.valueOf(this.usageType)}));
        }
        // getBytes encodes with the platform default charset.
        this.content = stringBuilder.toString().getBytes();
        updateHeader();
        return true;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setUsageType(int usageType) {
        this.usageType = usageType;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
