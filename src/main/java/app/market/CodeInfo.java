package app.market;

import protocol.DataItem;

/**
 * A product of the quote server: its code and its code type (market in the high nibble, e.g. 0x1000
 * securities, 0x2000 futures; kind in the low nibble, 0 for an index).
 */
public class CodeInfo implements DataItem {
    public String code;
    public int codeType;

    public String getCode() {
        return code;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getMarket() {
        return codeType & 0xf000;
    }

    /** Two bytes of code type and six of code. */
    @Override
    public int getLength() {
        return 8;
    }

    public int getKind() {
        return codeType & 0x000f;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CodeInfo)) {
            return false;
        }
        CodeInfo info = (CodeInfo) other;
        return codeType == info.codeType && (code == null ? info.code == null : code.equals(info.code));
    }

    @Override
    public int hashCode() {
        return 31 * codeType + (code == null ? 0 : code.hashCode());
    }
}
