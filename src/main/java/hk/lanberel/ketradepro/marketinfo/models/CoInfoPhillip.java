package hk.lanberel.ketradepro.marketinfo.models;

import java.io.Serializable;

/** A company-information section of the Phillip data service: its rows (titlevalue, JSON) and partitions. */
public class CoInfoPhillip implements Serializable {
    String coinfo_type;
    String counter_id;
    String exchange_code;
    String product_code;
    String name;
    String group_row;
    String desc;
    String long_desc;
    String partition_desc;
    String partition;
    String titlevalue;

    public void setCoinfo_type(String coinfo_type) {
        this.coinfo_type = coinfo_type;
    }

    public void setCounter_id(String counter_id) {
        this.counter_id = counter_id;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_row() {
        return group_row;
    }

    public void setGroup_row(String group_row) {
        this.group_row = group_row;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLong_desc() {
        return long_desc;
    }

    public void setLong_desc(String long_desc) {
        this.long_desc = long_desc;
    }

    public void setPartition_desc(String partition_desc) {
        this.partition_desc = partition_desc;
    }

    public String getPartition() {
        return partition;
    }

    public void setPartition(String partition) {
        this.partition = partition;
    }

    public String getTitlevalue() {
        return titlevalue;
    }

    public void setTitlevalue(String titlevalue) {
        this.titlevalue = titlevalue;
    }
}
