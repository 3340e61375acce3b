package protocol;

import app.market.CodeInfo;

/** The head of a quote-server request: its kind, its function type and the product it is for. */
public class DataHead {
    public int kind;
    public int type;
    public CodeInfo privateKey;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CodeInfo getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(CodeInfo privateKey) {
        this.privateKey = privateKey;
    }
}
