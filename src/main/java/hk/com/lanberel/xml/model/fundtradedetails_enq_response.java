/*
 * Turns a fund trade enquiry reply into an ordered list of KeyValueInputListEntryModel rows for a
 * key/value screen. Simple XML fills the public String fields, and then toKeyValueList or
 * toKeyValueListPCHK reads them. Each method walks the same fields in a fixed order and skips any
 * that are null or empty. Each takes its row labels from Android string resources through
 * ExtendedApplication.appContext. Buy/sell orders (bs_flag "B" or "S") get one block of rows and
 * switch orders ("W") get a switch-out and a switch-in section. Both lists end with hidden rows
 * that carry raw identifiers and the caller's action code str.
 */
package hk.com.lanberel.xml.model;

import util.StringUtils;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.pchk.trade.R;

import java.util.ArrayList;

import format.NumberFormatter;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class fundtradedetails_enq_response extends XMLApiResponseMessage {
    /**
     * All values stay as the raw strings from the reply. Codes such as bs_flag ("B", "S", "W") and
     * the dividend classes ("R", "C", "N") are compared as exact, case-sensitive strings in the
     * methods below.
     */
    public String bs_flag;
    public String broker_id;
    public String broker_name;
    public String channel;
    public String create_by;
    public String create_date;
    public String dividend_class;
    public String fee_amount;
    public String fee_rate;
    public String fund_name;
    public String is_unamended;
    public String order_amount;
    public String order_ccy;
    public String order_no;
    public String order_statua;
    public String price;
    public String price_date;
    public String product_code;
    public String product_dividend_class;
    public String product_id;
    public String qty;
    public String settlement_date;
    public String switchin_broker_id;
    public String switchin_broker_name;
    public String switchin_buy_fee_rate;
    public String switchin_dividend_class;
    public String switchin_fee_amount;
    public String switchin_fund_name;
    public String switchin_order_no;
    public String switchin_percentage;
    public String switchin_price;
    public String switchin_product_ccy;
    public String switchin_product_code;
    public String switchin_product_dividend_class;
    public String switchin_product_id;
    public String switchin_switch_fee_rate;
    public String switchout_broker_id;
    public String switchout_broker_name;
    public String switchout_dividend_class;
    public String switchout_fee_amount;
    public String switchout_fund_name;
    public String switchout_order_no;
    public String switchout_price;
    public String switchout_product_ccy;
    public String switchout_product_code;
    public String switchout_product_id;
    public String switchout_qty;
    public String switchout_sell_fee_rate;
    /**
     * The field name doubles as the XML element name under DefaultType.FIELD, so the reply must
     * use the element "trade_Date" with that exact capital D for the value to bind.
     */
    public String trade_Date;
    public String updated_by;
    public String updated_time;

    /**
     * Builds the full list for an order. The str argument is an action code. When it is "1", the
     * amount or quantity row is an editable "input" instead of formatted "text". str is also
     * appended as the last hidden row. Rows appear in insertion order, so moving an if block
     * changes the on-screen order.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String str) {
        // A new list is built on each call, and nothing is cached on the instance. Calling the
        // method again after the fields change gives a fresh result.
        ArrayList<KeyValueInputListEntryModel> items = new ArrayList<>();
        // Every optional row uses the same guard, null or length zero, so an empty element such as
        // <order_no/> adds no row, just like a missing one. The newInstance arguments are key,
        // kind, display text, resource label and value. For plain fields the display text and the
        // value are the same raw string.
        if (this.order_no != null && this.order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_no", "text", this.order_no, ExtendedApplication.appContext.getString(R.string.orderhistory_orderno_text), this.order_no)
            );
        }
        if (this.trade_Date != null && this.trade_Date.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("trade_Date", "text", this.trade_Date, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day), this.trade_Date)
            );
        }
        if (this.broker_name != null && this.broker_name.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("broker_name", "text", this.broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_broker_name), this.broker_name)
            );
        }
        if (this.fund_name != null && this.fund_name.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("fund_name", "text", this.fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fund_name), this.fund_name)
            );
        }
        // The dividend class row shows a localized word, not the code. For "R" the third argument
        // is the text of orderhistory_dividend_class_R while the fifth keeps "R". "N" and any
        // other code add no visible row here. The raw code still goes out later as
        // dividend_class_hidden.
        if (this.dividend_class != null && this.dividend_class.length() > 0) {
            if (this.dividend_class.equals("R")) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), this.dividend_class)
                );
            } else if (this.dividend_class.equals("C")) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), this.dividend_class)
                );
            } else if (this.dividend_class.equals("N")) {
            }
        }
        // Product code and currency come after the dividend class in this method, and
        // toKeyValueListPCHK moves product code ahead of the fund name. A screen that expects a
        // fixed position must allow for which method built the list.
        if (this.product_code != null && this.product_code.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("product_code", "text", this.product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_product_code), this.product_code)
            );
        }
        if (this.order_ccy != null && this.order_ccy.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_ccy", "text", this.order_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_ccy), this.order_ccy)
            );
        }
        // The empty branch means the buy/sell block is skipped whenever bs_flag is null, empty or
        // anything other than "B" or "S". A "W" order therefore gets none of the fee_rate,
        // fee_amount, price or price_date rows from this block, only the switch rows further down.
        if (this.bs_flag == null || this.bs_flag.length() <= 0 || (!this.bs_flag.equals("B") && !this.bs_flag.equals("S"))) {
        } else {
            // A buy shows the amount, and a sell shows the quantity. Because the qty test is the
            // else of this check, a "B" order never shows qty, even if the reply filled it.
            // Likewise, an empty order_amount on a buy adds no amount row at all.
            if (this.bs_flag.equals("B")) {
                if (this.order_amount != null && this.order_amount.length() > 0) {
                    // str is compared with equals on the string itself, so callers must pass a
                    // non-null str whenever this row can be reached. The null check near the end
                    // covers only the hidden action row. For example, bs_flag "B", order_amount
                    // "1000" and str "1" give one "input" row whose value is "1000".
                    if (str.equals("1")) {
                        items.add(
                                KeyValueInputListEntryModel.newInstance("order_amount", "input", this.order_amount, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount), this.order_amount)
                        );
                    } else {
                        // In text mode the amount goes through StringUtils.appendFormatted with 4
                        // and a builder seeded with "$". The call runs twice, each time with a new
                        // builder, so the display text and the value are built separately from the
                        // same input rather than shared.
                        items.add(
                                KeyValueInputListEntryModel.newInstance("order_amount", "text", StringUtils.appendFormatted(this.order_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount), StringUtils.appendFormatted(this.order_amount, 4, new StringBuilder("$")))
                        );
                    }
                }
            } else if (this.qty != null && this.qty.length() > 0) {
                if (str.equals("1")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("qty", "input", this.qty, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty), this.qty)
                    );
                } else {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("qty", "text", NumberFormatter.formatDecimal(4, this.qty), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty), NumberFormatter.formatDecimal(4, this.qty))
                    );
                }
            }
            // The fee rate is shown as received, with no formatting, while fee_amount and price
            // below use the same "$" builder formatting as the order amount. These four rows are
            // shared by "B" and "S" and appear even when the amount or quantity row was skipped.
            if (this.fee_rate != null && this.fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("fee_rate", "text", this.fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_rate), this.fee_rate)
                );
            }
            if (this.fee_amount != null && this.fee_amount.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("fee_amount", "text", StringUtils.appendFormatted(this.fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_amount), StringUtils.appendFormatted(this.fee_amount, 4, new StringBuilder("$")))
                );
            }
            if (this.price != null && this.price.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("price", "text", StringUtils.appendFormatted(this.price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price), StringUtils.appendFormatted(this.price, 4, new StringBuilder("$")))
                );
            }
            // price_date appears only in this method. toKeyValueListPCHK leaves it out even when
            // str is "3".
            if (this.price_date != null && this.price_date.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("price_date", "text", this.price_date, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price_date), this.price_date)
                );
            }
        }
        // These three rows sit between the buy/sell block and the switch sections, so for a "W"
        // order they come before the switch rows. In toKeyValueListPCHK, create_by is never shown,
        // and the dates move to after the switch rows.
        if (this.create_by != null && this.create_by.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("create_by", "text", this.create_by, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_by), this.create_by)
            );
        }
        if (this.create_date != null && this.create_date.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("create_date", "text", this.create_date, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_date), this.create_date)
            );
        }
        if (this.updated_time != null && this.updated_time.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("updated_time", "text", this.updated_time, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_updated_time), this.updated_time)
            );
        }
        // The switch layout is built only for bs_flag "W". Its two sections each start with a
        // header row keyed bs_flag_ws or bs_flag_wb, followed by the switch-out and then the
        // switch-in fields, each kept only if present.
        if (this.bs_flag != null && this.bs_flag.length() > 0 && this.bs_flag.equals("W")) {
            // The header row passes null as both display text and value and carries only the
            // orderhistory_enquiry_title_ws label. It is added whenever bs_flag is "W", even if
            // every switch-out field below is empty.
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_ws", "text", null, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_ws), null)
            );
            if (this.switchout_broker_name != null && this.switchout_broker_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_broker_name", "text", this.switchout_broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_broker_name), this.switchout_broker_name)
                );
            }
            if (this.switchout_fund_name != null && this.switchout_fund_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_fund_name", "text", this.switchout_fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fund_name), this.switchout_fund_name)
                );
            }
            if (this.switchout_product_ccy != null && this.switchout_product_ccy.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_product_ccy", "text", this.switchout_product_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_ccy), this.switchout_product_ccy)
                );
            }
            // This follows the same mapping as the main dividend class. "R" and "C" become
            // localized text with the raw code kept as the value, while "N" and other codes add no
            // row. switchout_dividend_class has no hidden copy at the end, unlike
            // switchin_dividend_class.
            if (this.switchout_dividend_class != null && this.switchout_dividend_class.length() > 0) {
                if (this.switchout_dividend_class.equals("R")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), this.switchout_dividend_class)
                    );
                } else if (this.switchout_dividend_class.equals("C")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), this.switchout_dividend_class)
                    );
                } else if (this.switchout_dividend_class.equals("N")) {
                }
            }
            if (this.switchout_product_code != null && this.switchout_product_code.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_product_code", "text", this.switchout_product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_code), this.switchout_product_code)
                );
            }
            // The switch-out quantity follows the same str rule as qty. For "1" it is an editable
            // "input" row with the raw number, and otherwise a formatDecimal(4, ...) text row. str
            // must again be non-null to reach here.
            if (this.switchout_qty != null && this.switchout_qty.length() > 0) {
                if (str.equals("1")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_qty", "input", this.switchout_qty, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty), this.switchout_qty)
                    );
                } else {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_qty", "text", NumberFormatter.formatDecimal(4, this.switchout_qty), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty), NumberFormatter.formatDecimal(4, this.switchout_qty))
                    );
                }
            }
            if (this.switchout_price != null && this.switchout_price.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_price", "text", StringUtils.appendFormatted(this.switchout_price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_price), StringUtils.appendFormatted(this.switchout_price, 4, new StringBuilder("$")))
                );
            }
            if (this.switchout_sell_fee_rate != null && this.switchout_sell_fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_sell_fee_rate", "text", this.switchout_sell_fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_sell_fee_rate), this.switchout_sell_fee_rate)
                );
            }
            if (this.switchout_fee_amount != null && this.switchout_fee_amount.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_fee_amount", "text", StringUtils.appendFormatted(this.switchout_fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fee_amount), StringUtils.appendFormatted(this.switchout_fee_amount, 4, new StringBuilder("$")))
                );
            }
            // The second header is added without any guard, so a "W" order always lists it, even
            // when every switch-in field is missing. That leaves a titled section with no rows
            // under it.
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_wb", "text", null, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_wb), null)
            );
            if (this.switchin_broker_name != null && this.switchin_broker_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_broker_name", "text", this.switchin_broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_broker_name), this.switchin_broker_name)
                );
            }
            if (this.switchin_fund_name != null && this.switchin_fund_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_fund_name", "text", this.switchin_fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fund_name), this.switchin_fund_name)
                );
            }
            if (this.switchin_product_ccy != null && this.switchin_product_ccy.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_product_ccy", "text", this.switchin_product_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_ccy), this.switchin_product_ccy)
                );
            }
            if (this.switchin_dividend_class != null && this.switchin_dividend_class.length() > 0) {
                if (this.switchin_dividend_class.equals("R")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), this.switchin_dividend_class)
                    );
                } else if (this.switchin_dividend_class.equals("C")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), this.switchin_dividend_class)
                    );
                } else if (this.switchin_dividend_class.equals("N")) {
                }
            }
            if (this.switchin_product_code != null && this.switchin_product_code.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_product_code", "text", this.switchin_product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_code), this.switchin_product_code)
                );
            }
            // The percentage is passed through untouched. Unlike the prices, it gets no "$"
            // formatting and no decimal formatting, so it shows exactly as the reply sent it.
            if (this.switchin_percentage != null && this.switchin_percentage.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_percentage", "text", this.switchin_percentage, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_percentage), this.switchin_percentage)
                );
            }
            if (this.switchin_price != null && this.switchin_price.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_price", "text", StringUtils.appendFormatted(this.switchin_price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_price), StringUtils.appendFormatted(this.switchin_price, 4, new StringBuilder("$")))
                );
            }
            if (this.switchin_buy_fee_rate != null && this.switchin_buy_fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_buy_fee_rate", "text", this.switchin_buy_fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_buy_fee_rate), this.switchin_buy_fee_rate)
                );
            }
            // switchin_switch_fee_rate appears only in this method. toKeyValueListPCHK shows the
            // buy fee rate but not this one.
            if (this.switchin_switch_fee_rate != null && this.switchin_switch_fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_switch_fee_rate", "text", this.switchin_switch_fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_switch_fee_rate), this.switchin_switch_fee_rate)
                );
            }
            if (this.switchin_fee_amount != null && this.switchin_fee_amount.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_fee_amount", "text", StringUtils.appendFormatted(this.switchin_fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fee_amount), StringUtils.appendFormatted(this.switchin_fee_amount, 4, new StringBuilder("$")))
                );
            }
        }
        // The hidden rows come after all visible rows and use the "hidden" kind with an empty
        // label. They repeat the raw identifiers so the list alone carries what a follow-up
        // request needs, such as the order numbers and product ids. Their presence depends only on
        // each field being non-empty, not on bs_flag.
        if (this.order_no != null && this.order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_no_hidden", "hidden", this.order_no, "", this.order_no)
            );
        }
        // The raw bs_flag goes out for any non-empty value, including codes other than "B", "S" or
        // "W" that produced no visible order rows above.
        if (this.bs_flag != null && this.bs_flag.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", this.bs_flag, "", this.bs_flag)
            );
        }
        // The raw dividend class is kept here even for "N", which was given no visible row. This
        // hidden row is the only place an "N" code shows up in the list.
        if (this.dividend_class != null && this.dividend_class.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("dividend_class_hidden", "hidden", this.dividend_class, "", this.dividend_class)
            );
        }
        if (this.product_id != null && this.product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("product_id_hidden", "hidden", this.product_id, "", this.product_id)
            );
        }
        if (this.switchout_product_id != null && this.switchout_product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchout_product_id_hidden", "hidden", this.switchout_product_id, "", this.switchout_product_id)
            );
        }
        if (this.switchin_product_id != null && this.switchin_product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_product_id_hidden", "hidden", this.switchin_product_id, "", this.switchin_product_id)
            );
        }
        if (this.switchin_order_no != null && this.switchin_order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_order_no_hidden", "hidden", this.switchin_order_no, "", this.switchin_order_no)
            );
        }
        if (this.switchout_order_no != null && this.switchout_order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchout_order_no_hidden", "hidden", this.switchout_order_no, "", this.switchout_order_no)
            );
        }
        if (this.switchin_dividend_class != null && this.switchin_dividend_class.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_dividend_class_hidden", "hidden", this.switchin_dividend_class, "", this.switchin_dividend_class)
            );
        }
        // This is the only null-tolerant use of str in the method. A null or empty str adds no
        // order_action_hidden row. The equals calls above still require a non-null str when their
        // branches run.
        if (!(str == null || str.length() <= 0)) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", str, "", str)
            );
        }
        // The list is returned as built, and this object keeps no reference to it. Callers may
        // change it freely.
        return items;
    }

    /**
     * A variant of toKeyValueList with a reordered, shorter layout. Trade date, fee amounts,
     * prices and the create and update times appear only when str is "3". create_by, price_date
     * and switchin_switch_fee_rate are never shown. The hidden rows at the end match the other
     * method one for one.
     */
    public ArrayList<KeyValueInputListEntryModel> toKeyValueListPCHK(String str) {
        ArrayList<KeyValueInputListEntryModel> items = new ArrayList<>();
        // action "3" also shows trade date, fee amounts, prices and timestamps
        boolean showFullDetails = "3".equals(str);
        // showFullDetails uses "3".equals(str), so a null str simply turns it off. The equals
        // calls on str in the order amount, qty and switch-out quantity branches still need a
        // non-null str.
        if (this.order_no != null && this.order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_no", "text", this.order_no, ExtendedApplication.appContext.getString(R.string.orderhistory_orderno_text), this.order_no)
            );
        }
        // The trade date is the first row gated by showFullDetails. With str "1" or "2" it is left
        // out even when present, while the order number and broker name above and below it always
        // show when present.
        if (showFullDetails && this.trade_Date != null && this.trade_Date.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("trade_Date", "text", this.trade_Date, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_trade_day), this.trade_Date)
            );
        }
        if (this.broker_name != null && this.broker_name.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("broker_name", "text", this.broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_broker_name), this.broker_name)
            );
        }
        // The product code comes before the fund name here, the reverse of toKeyValueList, so the
        // same reply yields rows in a different order depending on which method builds it.
        if (this.product_code != null && this.product_code.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("product_code", "text", this.product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_product_code), this.product_code)
            );
        }
        if (this.fund_name != null && this.fund_name.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("fund_name", "text", this.fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fund_name), this.fund_name)
            );
        }
        if (this.dividend_class != null && this.dividend_class.length() > 0) {
            if (this.dividend_class.equals("R")) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), this.dividend_class)
                );
            } else if (this.dividend_class.equals("C")) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_dividend_class), this.dividend_class)
                );
            } else if (this.dividend_class.equals("N")) {
            }
        }
        if (this.order_ccy != null && this.order_ccy.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_ccy", "text", this.order_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_ccy), this.order_ccy)
            );
        }
        // The buy/sell logic matches toKeyValueList: only "B" or "S" enter, a buy shows only the
        // amount, and a sell shows only the quantity.
        if (this.bs_flag == null || this.bs_flag.length() <= 0 || (!this.bs_flag.equals("B") && !this.bs_flag.equals("S"))) {
        } else {
            if (this.bs_flag.equals("B")) {
                if (this.order_amount != null && this.order_amount.length() > 0) {
                    // With str "1" the amount becomes an "input" row. str "3" shows the formatted
                    // text row and also turns on the extra detail rows further down. For example,
                    // a "B" order with str "3" lists order_amount as text, then fee_rate,
                    // fee_amount and price.
                    if (str.equals("1")) {
                        items.add(
                                KeyValueInputListEntryModel.newInstance("order_amount", "input", this.order_amount, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount), this.order_amount)
                        );
                    } else {
                        items.add(
                                KeyValueInputListEntryModel.newInstance("order_amount", "text", StringUtils.appendFormatted(this.order_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_order_amount), StringUtils.appendFormatted(this.order_amount, 4, new StringBuilder("$")))
                        );
                    }
                }
            } else if (this.qty != null && this.qty.length() > 0) {
                if (str.equals("1")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("qty", "input", this.qty, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty), this.qty)
                    );
                } else {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("qty", "text", NumberFormatter.formatDecimal(4, this.qty), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_qty), NumberFormatter.formatDecimal(4, this.qty))
                    );
                }
            }
            // The fee rate sits outside the showFullDetails gate, so it shows for every action
            // code whenever it is present.
            if (this.fee_rate != null && this.fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("fee_rate", "text", this.fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_rate), this.fee_rate)
                );
            }
            // With any str other than "3", both fee_amount and price are dropped for buy/sell
            // orders. There is no price_date row in this method under any action code.
            if (showFullDetails) {
                if (this.fee_amount != null && this.fee_amount.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("fee_amount", "text", StringUtils.appendFormatted(this.fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_fee_amount), StringUtils.appendFormatted(this.fee_amount, 4, new StringBuilder("$")))
                    );
                }
                if (this.price != null && this.price.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("price", "text", StringUtils.appendFormatted(this.price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_price), StringUtils.appendFormatted(this.price, 4, new StringBuilder("$")))
                    );
                }
            }
        }
        // The switch sections keep the same two header rows as toKeyValueList but reorder the
        // fields. Product code follows broker name, and currency follows dividend class.
        if (this.bs_flag != null && this.bs_flag.length() > 0 && this.bs_flag.equals("W")) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_ws", "text", null, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_ws), null)
            );
            if (this.switchout_broker_name != null && this.switchout_broker_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_broker_name", "text", this.switchout_broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_broker_name), this.switchout_broker_name)
                );
            }
            // The switch-out product code is shown right after the broker name here, where the
            // other method places it after the dividend class.
            if (this.switchout_product_code != null && this.switchout_product_code.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_product_code", "text", this.switchout_product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_code), this.switchout_product_code)
                );
            }
            if (this.switchout_fund_name != null && this.switchout_fund_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_fund_name", "text", this.switchout_fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fund_name), this.switchout_fund_name)
                );
            }
            if (this.switchout_dividend_class != null && this.switchout_dividend_class.length() > 0) {
                if (this.switchout_dividend_class.equals("R")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), this.switchout_dividend_class)
                    );
                } else if (this.switchout_dividend_class.equals("C")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_dividend_class), this.switchout_dividend_class)
                    );
                } else if (this.switchout_dividend_class.equals("N")) {
                }
            }
            // The currency moves after the dividend class in this layout, where toKeyValueList
            // lists it right after the fund name.
            if (this.switchout_product_ccy != null && this.switchout_product_ccy.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_product_ccy", "text", this.switchout_product_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_product_ccy), this.switchout_product_ccy)
                );
            }
            // The same str rule applies as for the main quantity. "1" gives an editable raw value,
            // and anything else gives formatDecimal(4, ...) text.
            if (this.switchout_qty != null && this.switchout_qty.length() > 0) {
                if (str.equals("1")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_qty", "input", this.switchout_qty, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty), this.switchout_qty)
                    );
                } else {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_qty", "text", NumberFormatter.formatDecimal(4, this.switchout_qty), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_qty), NumberFormatter.formatDecimal(4, this.switchout_qty))
                    );
                }
            }
            if (this.switchout_sell_fee_rate != null && this.switchout_sell_fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchout_sell_fee_rate", "text", this.switchout_sell_fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_sell_fee_rate), this.switchout_sell_fee_rate)
                );
            }
            // The switch-out fee amount and price show only for str "3". The sell fee rate above
            // is not gated.
            if (showFullDetails) {
                if (this.switchout_fee_amount != null && this.switchout_fee_amount.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_fee_amount", "text", StringUtils.appendFormatted(this.switchout_fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_fee_amount), StringUtils.appendFormatted(this.switchout_fee_amount, 4, new StringBuilder("$")))
                    );
                }
                if (this.switchout_price != null && this.switchout_price.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchout_price", "text", StringUtils.appendFormatted(this.switchout_price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchout_price), StringUtils.appendFormatted(this.switchout_price, 4, new StringBuilder("$")))
                    );
                }
            }
            // As in toKeyValueList, the switch-in header is added for every "W" order, whatever
            // switch-in data exists.
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_wb", "text", null, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_title_wb), null)
            );
            if (this.switchin_broker_name != null && this.switchin_broker_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_broker_name", "text", this.switchin_broker_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_broker_name), this.switchin_broker_name)
                );
            }
            if (this.switchin_product_code != null && this.switchin_product_code.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_product_code", "text", this.switchin_product_code, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_code), this.switchin_product_code)
                );
            }
            if (this.switchin_fund_name != null && this.switchin_fund_name.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_fund_name", "text", this.switchin_fund_name, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fund_name), this.switchin_fund_name)
                );
            }
            if (this.switchin_dividend_class != null && this.switchin_dividend_class.length() > 0) {
                if (this.switchin_dividend_class.equals("R")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_R), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), this.switchin_dividend_class)
                    );
                } else if (this.switchin_dividend_class.equals("C")) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_dividend_class", "text", ExtendedApplication.appContext.getString(R.string.orderhistory_dividend_class_C), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_dividend_class), this.switchin_dividend_class)
                    );
                } else if (this.switchin_dividend_class.equals("N")) {
                }
            }
            // For switch-in, the currency follows the dividend class, and the product code was
            // placed right after the broker name, mirroring the switch-out order above.
            if (this.switchin_product_ccy != null && this.switchin_product_ccy.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_product_ccy", "text", this.switchin_product_ccy, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_product_ccy), this.switchin_product_ccy)
                );
            }
            if (this.switchin_percentage != null && this.switchin_percentage.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_percentage", "text", this.switchin_percentage, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_percentage), this.switchin_percentage)
                );
            }
            // Only the buy fee rate is listed for switch-in here. switchin_switch_fee_rate is not
            // read by this method.
            if (this.switchin_buy_fee_rate != null && this.switchin_buy_fee_rate.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("switchin_buy_fee_rate", "text", this.switchin_buy_fee_rate, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_buy_fee_rate), this.switchin_buy_fee_rate)
                );
            }
            // The switch-in fee amount and price are gated on "3", like their switch-out and
            // buy/sell counterparts.
            if (showFullDetails) {
                if (this.switchin_fee_amount != null && this.switchin_fee_amount.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_fee_amount", "text", StringUtils.appendFormatted(this.switchin_fee_amount, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_fee_amount), StringUtils.appendFormatted(this.switchin_fee_amount, 4, new StringBuilder("$")))
                    );
                }
                if (this.switchin_price != null && this.switchin_price.length() > 0) {
                    items.add(
                            KeyValueInputListEntryModel.newInstance("switchin_price", "text", StringUtils.appendFormatted(this.switchin_price, 4, new StringBuilder("$")), ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_w_switchin_price), StringUtils.appendFormatted(this.switchin_price, 4, new StringBuilder("$")))
                    );
                }
            }
        }
        // The dates move to the end of the visible rows and show only for str "3". create_by is
        // not listed by this method at all.
        if (showFullDetails) {
            if (this.create_date != null && this.create_date.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("create_date", "text", this.create_date, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_create_date), this.create_date)
                );
            }
            if (this.updated_time != null && this.updated_time.length() > 0) {
                items.add(
                        KeyValueInputListEntryModel.newInstance("updated_time", "text", this.updated_time, ExtendedApplication.appContext.getString(R.string.orderhistory_enquiry_bs_updated_time), this.updated_time)
                );
            }
        }
        // The hidden rows from here down match those in toKeyValueList key for key and in the same
        // order. Whatever reads them sees the same identifiers whichever method built the list.
        if (this.order_no != null && this.order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_no_hidden", "hidden", this.order_no, "", this.order_no)
            );
        }
        if (this.bs_flag != null && this.bs_flag.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("bs_flag_hidden", "hidden", this.bs_flag, "", this.bs_flag)
            );
        }
        if (this.dividend_class != null && this.dividend_class.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("dividend_class_hidden", "hidden", this.dividend_class, "", this.dividend_class)
            );
        }
        if (this.product_id != null && this.product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("product_id_hidden", "hidden", this.product_id, "", this.product_id)
            );
        }
        if (this.switchout_product_id != null && this.switchout_product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchout_product_id_hidden", "hidden", this.switchout_product_id, "", this.switchout_product_id)
            );
        }
        if (this.switchin_product_id != null && this.switchin_product_id.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_product_id_hidden", "hidden", this.switchin_product_id, "", this.switchin_product_id)
            );
        }
        if (this.switchin_order_no != null && this.switchin_order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_order_no_hidden", "hidden", this.switchin_order_no, "", this.switchin_order_no)
            );
        }
        if (this.switchout_order_no != null && this.switchout_order_no.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchout_order_no_hidden", "hidden", this.switchout_order_no, "", this.switchout_order_no)
            );
        }
        if (this.switchin_dividend_class != null && this.switchin_dividend_class.length() > 0) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("switchin_dividend_class_hidden", "hidden", this.switchin_dividend_class, "", this.switchin_dividend_class)
            );
        }
        // As in toKeyValueList, a null or empty str adds no order_action_hidden row. A non-null
        // str such as "3" is carried through unchanged.
        if (!(str == null || str.length() <= 0)) {
            items.add(
                    KeyValueInputListEntryModel.newInstance("order_action_hidden", "hidden", str, "", str)
            );
        }
        // A new list is returned on each call, so the two methods can be called on the same
        // response without affecting each other's result.
        return items;
    }
}
