/*
 * Plain holder for one product's attributes, all kept as strings: group, codes, type, name,
 * currency, lot and contract details, expiry, status and exchange.
 */
package hk.com.lanberel.xml.model;

public class activity_product {
    public String product_group;
    public String ps_code;
    public String product_type;
    public String product_sub_type;
    public String product_id;
    public String product_code;
    public String name;
    public String decimal_denom;
    public String ccy;
    public String lot_size;
    public String expiry_date;
    public String contract_size;
    public String contract_month;
    public String status;
    public String exchange_code;


}
