/*
 * Base for quote requests. The constructor builds the outgoing DataRequest with an empty item list
 * and a head carrying the given type, and the other methods read or change that request. setIndex
 * keeps a cursor within the data size that subclasses report through getDataSize.
 */
package app.quote;

import java.util.ArrayList;

import app.market.CodeInfo;
import protocol.DataHead;
import protocol.DataItem;
import protocol.DataRequest;
import base.BaseQuote;

public abstract class QuoteRequest extends BaseQuote {

    public final float priceUnit;
    public final DataRequest request;
    public int index;

    public QuoteRequest(int category, int type) {
        this.state=0;
        this.limit=109;
        this.category=category;
        // The price unit is fixed at 1000 for every instance and is read through getPriceUint.
        this.priceUnit=1000.0F;
        DataRequest tmp = new DataRequest();
        tmp.manual=false;
        tmp.count=0;
        // The request starts with manual false, count 0 and no items; setManual(true) is called on
        // it afterwards.
        tmp.items=new ArrayList<DataItem>();
        this.request = tmp;
        DataHead head = new DataHead();
        head.kind=0;
        this.request.setDataHead(head);
        this.request.setManual(true);
        this.request.getDataHead().setType(type);
    }

    public void setReqFiveTenGearType(short type) {
        // The gear type is kept in the request's reserved field and read back as an int by
        // getReqFiveTenGearType.
        this.request.setReserved(type);
    }

    public final void addItem(DataItem item) {
        // A null item is dropped without touching the list or the count.
        if (item == null) {
            return;
        } else {
            // the item count is only kept up to date when the request is not manual
            if (this.request.manual) {
                ;
            } else {
                ++this.request.count;
            }

            this.request.items.add(item);
        }
    }

    public float getPriceUint() {
        return this.priceUnit;
    }

    public void setIndex(int index) {
        // Clamps to 0 through size minus 1: with size 10, 15 becomes 9 and -3 becomes 0; with the
        // base size 0, the first step gives -1, which the second step raises to 0.
        if (index > this.getDataSize() - 1) {
            this.index = this.getDataSize() - 1;
        } else {
            this.index = index;
        }

        if (this.index < 0) {
            this.index = 0;
        }
    }

    public int getReqFiveTenGearType() {
        return this.request.getReserved();
    }

    public int getReqType() {
        return this.request.getDataHead().getType();
    }

    public CodeInfo getReqInfo() {
        return this.request.getDataHead().getPrivateKey();
    }

    public int getAnsType() {
        throw new NullPointerException();
    }

    public CodeInfo getAnsInfo() {
        throw new NullPointerException();
    }

    public byte[] getAnsData() {
        throw new NullPointerException();
    }

    public Object getAnsDataObj() {
        return null;
    }

    public int getDataSize() {
        return 0;
    }
}
