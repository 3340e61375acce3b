/*
 * Base for outgoing request messages: subclasses fill content in isValid and call updateHeader,
 * which gives a 4-byte header holding the content length. Each message also has a format, 101 by
 * default, and a timeout. The copy constructor clones the header but shares the content array. It
 * does not copy the timeout, so copies start at 0 until isValid sets it again.
 */
package app.market.request;

public class RequestMessage {
    public byte[] content = null;
    public byte[] header = new byte[4];
    public int format = 101;
    public int timeout = 0;

    public RequestMessage() {
    }

    public RequestMessage(RequestMessage requestMessage) {
        this.content = requestMessage.content;
        this.header = requestMessage.header == null ? null : requestMessage.header.clone();
        this.format = requestMessage.format;
    }

    public RequestMessage copy() {
        return new RequestMessage(this);
    }

    public int getMessageFormat() {
        return this.format;
    }

    public void setMessageFormat(int format) {
        this.format = format;
    }

    public int getMessageTimeout() {
        return this.timeout;
    }

    public void setMessageTimeout(int timeout) {
        this.timeout = timeout;
    }

    // header holds the content length, least significant byte first
    public final void updateHeader() {
        // Null content leaves the header unchanged; e.g. a length of 300 gives header bytes 44, 1,
        // 0, 0.
        if (this.content != null) {
            int length = this.content.length;
            this.header[3] = (byte) ((length >> 24) & 255);
            this.header[2] = (byte) ((length >> 16) & 255);
            this.header[1] = (byte) ((length >> 8) & 255);
            this.header[0] = (byte) ((length >> 0) & 255);
        }
    }

    public byte[] getByteContent() {
        return this.content;
    }

    public byte[] getByteHeader() {
        return this.header;
    }

    public boolean isValid() {
        return true;
    }
}
