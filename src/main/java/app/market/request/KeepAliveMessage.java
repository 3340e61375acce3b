/*
 * Request message with fixed content: format 102 sends "UH=01:02:03" and any other format sends
 * "KA=API". Each isValid call sets timeout 0 and updates the length header. copy keeps only the
 * base-class fields.
 */
package app.market.request;

public final class KeepAliveMessage extends RequestMessage {

    public KeepAliveMessage(RequestMessage requestMessage) {
        super(requestMessage);
    }

    public KeepAliveMessage() {
    }

    @Override
    public final RequestMessage copy() {
        return new KeepAliveMessage(this);
    }

    @Override
    public final boolean isValid() {
        setMessageTimeout(0);
        StringBuilder stringBuilder = new StringBuilder();
        if (getMessageFormat() == 102) {
            stringBuilder.append("UH=01:02:03");
        } else {
            stringBuilder.append("KA=API");
        }
        this.content = stringBuilder.toString().getBytes();
        updateHeader();
        return true;
    }
}
