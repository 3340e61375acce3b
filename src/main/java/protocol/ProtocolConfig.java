package protocol;

/** Which quote-server protocol the session speaks (64: the one with separate functions per market). */
public final class ProtocolConfig {
    public static final ProtocolConfig instance = new ProtocolConfig();
    public int protocolType;

    public static ProtocolConfig getInstance() {
        return instance;
    }

    public int getProtocolType() {
        return protocolType;
    }
}
