/*
 * Bond trade detail response whose toKeyValueList turns the parsed fields into
 * KeyValueInputListEntryModel rows for an order screen. Each row is made by newInstance with five
 * arguments: a key, a kind ("text", "input" or "hidden"), a value, a label looked up through
 * ExtendedApplication.appContext, and a display value. A field that is null or empty produces no
 * row. Rows are appended in a fixed order: order number, date and names first, then buy/sell
 * figures, then audit fields, then hidden values. The orderAction argument decides whether the
 * quantity and price rows can be edited, and it is also carried as a hidden row.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

import numbers.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root(name = "message", strict = false)
public class bondtradedetails_enq_response extends XMLApiResponseMessage
{
    /**
     * Every field is kept as text. trade_date may hold a placeholder date, which toKeyValueList
     * treats specially.
     */
    public String trade_date;
    public String order_no;
    public String bs_flag;
    public String product_id;
    public String product_code;
    public String name;
    public String trade_price_client;
    public String trade_amt_client;
    public String create_user;
    public String create_time;
    public String updated_user;
    public String updated_time;
    public String orderStatus;
    public String bond_issuer_name;
    public String ccy;
    public String input_channel;
    public String qty;

    /**
     * ExtendedApplication.appContext must be set, because every visible row takes its label from a
     * string resource. orderAction must be non-null when bs_flag is B or S and qty or
     * trade_price_client is present, since those branches call orderAction.equals. Elsewhere a
     * null orderAction only drops its hidden row. Returns an empty list, never null, when every
     * field and orderAction are null or empty.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String orderAction)
    {
        ArrayList<KeyValueInputListEntryModel> items = new ArrayList<KeyValueInputListEntryModel>();
        // The order number row passes the raw value as both value and display.
        if (order_no != null && order_no.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("order_no",
                                                              "text",
                                                              this.order_no,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_orderno_text),
                                                              order_no));
        }
        if (trade_date != null && trade_date.length() > 0)
        {
            // A date containing 1/1/0001 is not shown as it is. Both value and display become the
            // to-be-confirmed text, so a caller reading the trade_Date row gets that text instead
            // of a date.
            if (trade_date.contains("1/1/0001"))
            {
                items.add(KeyValueInputListEntryModel.newInstance("trade_Date",
                                                                  "text",
                                                                  ExtendedApplication.appContext.getString(R.string.to_be_confirm_text),
                                                                  ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day),
                                                                  ExtendedApplication.appContext.getString(R.string.to_be_confirm_text)));
            }
            else
            {
                items.add(KeyValueInputListEntryModel.newInstance("trade_Date",
                                                                  "text",
                                                                  this.trade_date,
                                                                  ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day),
                                                                  trade_date));
            }
        }
        // Issuer name, bond name, product code and currency follow the same pattern: one text row
        // each, skipped when empty, with value and display both raw.
        if (bond_issuer_name != null && bond_issuer_name.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("bond_issuer_name",
                                                              "text",
                                                              this.bond_issuer_name,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_bond_issuer_name),
                                                              bond_issuer_name));

        }
        if (name != null && name.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("name",
                                                              "text",
                                                              this.name,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_bond_name),
                                                              name));

        }
        if (product_code != null && product_code.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("product_code",
                                                              "text",
                                                              this.product_code,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_bond_product_code),
                                                              product_code));

        }
        if (ccy != null && ccy.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("ccy",
                                                              "text",
                                                              this.ccy,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_ccy),
                                                              ccy));

        }
        // Amount, quantity and price rows appear only for a bs_flag of exactly "B" or "S",
        // compared case-sensitively. Any other non-empty flag skips these rows but still yields
        // the hidden bs_flag row further down.
        if (bs_flag != null && bs_flag.length() > 0)
        {
            if (bs_flag.equals("B") || bs_flag.equals("S"))
            {
                if (trade_amt_client != null && trade_amt_client.length() > 0)
                {
                    // Value and display each get their own StringBuilder seeded with "$" and pass
                    // trade_amt_client and 4 to appendFormatted, so the two texts are built
                    // independently.
                    items.add(KeyValueInputListEntryModel.newInstance("order_amount",
                                                                      "text",
                                                                      StringUtils.appendFormatted(this.trade_amt_client, 4, new StringBuilder("$")),
                                                                      ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount),
                                                                      StringUtils.appendFormatted(this.trade_amt_client, 4, new StringBuilder("$"))));
                }
                if (qty != null && qty.length() > 0)
                {
                    // Action "1" makes quantity an editable "input" row holding the raw qty. Any
                    // other action gives a read-only text row formatted by NumberFormatter.format
                    // with 4, applied separately to value and display.
                    if (orderAction.equals("1")) // Amend 'Input Box'
                    {
                        items.add(KeyValueInputListEntryModel.newInstance("qty",
                                                                          "input",
                                                                          this.qty,
                                                                          ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),
                                                                          qty));
                    }
                    else
                    {
                        items.add(KeyValueInputListEntryModel.newInstance("qty",
                                                                          "text",
                                                                          NumberFormatter.format(4, this.qty),
                                                                          ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty),
                                                                          NumberFormatter.format(4, qty)));
                    }
                }
                if (trade_price_client != null && trade_price_client.length() > 0)
                {
                    // Price uses the same switch, but unlike quantity, its read-only row keeps the
                    // raw text without NumberFormatter.
                    if (orderAction.equals("1"))
                    {
                        items.add(KeyValueInputListEntryModel.newInstance("trade_price_client",
                                                                          "input",
                                                                          this.trade_price_client,
                                                                          ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price),
                                                                          trade_price_client));
                    }
                    else
                    {
                        items.add(KeyValueInputListEntryModel.newInstance("trade_price_client",
                                                                          "text",
                                                                          this.trade_price_client,

                                                                          ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price),
                                                                          trade_price_client));
                    }
                }
            }
        }
        // Audit rows for creator, creation time and update time, each shown as raw text.
        if (create_user != null && create_user.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("create_user",
                                                              "text",
                                                              this.create_user,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_by),
                                                              create_user));
        }
        if (create_time != null && create_time.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("create_time",
                                                              "text",
                                                              this.create_time,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_date),
                                                              create_time));
        }
        if (updated_time != null && updated_time.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("updated_time",
                                                              "text",
                                                              this.updated_time,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_updated_time),
                                                              updated_time));
        }
        if (input_channel != null && input_channel.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("input_channel",
                                                              "text",
                                                              this.input_channel,
                                                              ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_channel),
                                                              input_channel));
        }
        // Hidden rows have an empty label and carry bs_flag, orderAction and product_id in the
        // list alongside the visible rows.
        if (bs_flag != null && bs_flag.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", bs_flag, "", bs_flag));
        }
        // orderAction is checked for null here, unlike in the equals calls above, so a null or
        // empty value only leaves out this row.
        if (orderAction != null && orderAction.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", orderAction, "", orderAction));
        }
        if (product_id != null && product_id.length() > 0)
        {
            items.add(KeyValueInputListEntryModel.newInstance("product_id_hidden", "hidden", product_id, "", product_id));
        }
        return items;
    }
}
