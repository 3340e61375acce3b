package protocol;

import java.util.ArrayList;

/** A quote-server request: head, items (counted unless manual) and the reserved word (the depth asked for). */
public class DataRequest {
    public DataHead dataHead;
    public boolean manual;
    public int count;
    public ArrayList<DataItem> items;
    public int reserved;

    public DataHead getDataHead() {
        return dataHead;
    }

    public void setDataHead(DataHead dataHead) {
        this.dataHead = dataHead;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
