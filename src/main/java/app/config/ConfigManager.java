/*
 * Holds app settings as ConfigItem objects keyed by name, fills them with built-in defaults, and
 * reads them back as text or as integers. populate must run before either getter: until then
 * configs is empty, so getConfigValue returns null and getIntValue fails on the missing entry.
 * getConfigValue hands back the stored text, removing carriage returns and line feeds for names
 * present in multilineKeys. getIntValue parses the same text as hex or truncated decimal and
 * multiplies six timing names by 1000. Both maps are public fields shared by all methods, so other
 * code can add, replace or read entries between calls, and no method takes a lock.
 */
package app.config;

import android.text.TextUtils;

import java.util.HashMap;

import configmodel.ConfigItem;

public final class ConfigManager {
    /**
     * Only the key set matters here: getConfigValue calls containsKey and never reads the mapped
     * values. Membership changes the output of getConfigValue alone, not of getIntValue. No method
     * in this class adds to this map, so it stays empty unless other code fills it.
     */
    public HashMap multilineKeys = new HashMap();
    /**
     * Maps each setting name to its ConfigItem. The map is a raw type, so each read casts the
     * result of get back to ConfigItem. populate stores every item under the same string it passes
     * as that item's second constructor argument, so a default's key and its item name agree.
     */
    public HashMap configs = new HashMap();


    /**
     * The result is null when the name is unknown or when its item's getConfig is null. The local
     * config is set to null and never reassigned, so the final return always yields null.
     * getConfig is called twice, once for the test and once for the value.
     */
    public final String getConfigValue(String s) {
        String config;
        ConfigItem config_item;
        config = null;
        // HashMap.get returns null for a missing name and the cast of null succeeds, so unknown
        // names reach the null check below without an exception. A null argument is also accepted
        // by HashMap and finds nothing unless a null key was stored.
        config_item = (ConfigItem) configs.get(s);
        // Both tests are needed. The first skips unknown names. The second skips items that hold
        // no value, so the replace calls below never run on null.
        if (config_item != null && config_item.getConfig() != null) {
            String config_item_config;
            config_item_config = config_item.getConfig();
            // Values of the keys in multilineKeys are returned without line breaks
            if (multilineKeys.containsKey(s)) {
                // Removes every carriage return and then every line feed, so both CRLF and LF
                // breaks vanish: "a\r\nb" becomes "ab" and "a\n\nb" becomes "ab". Tabs and spaces
                // are kept, and the words on either side of a break are joined with no space
                // between them.
                config_item_config = config_item_config.replace("\r", "");
                config_item_config = config_item_config.replace("\n", "");
            }
            // For names outside multilineKeys the text comes back exactly as getConfig gave it,
            // untrimmed and with any line breaks intact.
            return config_item_config;
        }
        return config;
    }

    /**
     * Converts a setting to an int. An optional 0x or 0X prefix selects base 16. Otherwise
     * everything from the first dot on is dropped and the rest is parsed as decimal. Parse
     * failures are swallowed and count as 0, so a result of 0 can mean a real zero, an empty value
     * or text that is not a number. Unlike getConfigValue, the name must not be null, because the
     * equals calls below run on it.
     */
    public final int getIntValue(String s) {
        boolean flag;
        int i;
        int k;
        // Timing keys are scaled by 1000
        if (s.equals("network_timeout") || s.equals("network_ssl_timeout") || s.equals("refresh_time") || s
                .equals("trade_timeinterval") || s.equals("cmp_interval_time") || s.equals("message_center_t2heart_time")) {
            // Factor for the six timing names. It is applied to the parsed number only at the
            // final return.
            i = 1000;
        } else {
            // Every other name is returned unscaled.
            i = 1;
        }
        // The parameter is reused here to hold the value instead of the name. The name must have
        // an entry with a non-null value. The get, the getConfig call and the trim on the next
        // line all run before the try block, so a missing entry or a null value throws a
        // NullPointerException instead of giving 0.
        s = ((ConfigItem) configs.get(s)).getConfig();
        // Trimming first lets padded text such as " 0x1A " reach the prefix test and parse as 26.
        s = s.trim();
        // k serves both as the answer for empty text and as the fallback when parsing throws.
        k = 0;
        // After the trim an all-blank value is empty, so the method returns 0 without parsing. The
        // factor is skipped, which changes nothing because the product would be 0 anyway.
        if (TextUtils.isEmpty(s)) {
            return k;
        }
        String s1;
        int l;
        try {
            // toUpperCase lets the prefix check accept both 0x and 0X.
            flag = s.toUpperCase().startsWith("0X");
            if (flag) {
                // Hex example: "0x1F" parses "1F" as 31. A bare "0x" leaves an empty string,
                // parseInt throws and the result stays 0. A sign before the prefix, as in "-0x10",
                // misses this branch and then fails in the decimal branch. Hex digits above
                // 7FFFFFFF exceed the int range, throw, and also end as 0.
                k = Integer.parseInt(s.substring(2), 16);
            } else {
                // Only the text before the first dot is kept, with no rounding. "1.0.0" gives 1,
                // "15.9" gives 15, "-2.5" gives -2, and ".5" leaves an empty string that fails to
                // parse and yields 0.
                l = s.indexOf(".");
                s1 = l != -1 ? s.subSequence(0, l).toString() : s;
                // Text such as "true", "false" or "Z" throws here, so boolean-style and letter
                // settings read as 0. Decimal values beyond the int range also throw and read as
                // 0.
                k = Integer.parseInt(s1);
            }
        } catch (Exception exception) {

        }
        // The product uses plain int arithmetic and is not range-checked. A timing value above
        // 2147483 multiplied by 1000 wraps instead of throwing. For example, "3000000" under
        // refresh_time gives 3,000,000,000, which wraps to -1294967296.
        return i * k;
    }

    /**
     * Fills configs with the built-in defaults through put. Each call replaces the listed entries
     * with new ConfigItem objects, keeps any other names already present, and leaves multilineKeys
     * untouched. Where a name is put more than once below, the later put replaces the earlier one,
     * so only the last default for that name remains.
     */
    public final void populate() {
        // The insertion order below is not kept: HashMap has no ordering, so iterating over
        // configs does not follow this list.
        configs.put("hk_site_un", new ConfigItem(1, "hk_site_un", ""));
        configs.put("hk_site_un_real", new ConfigItem(1, "hk_site_un_real", ""));
        configs.put("site_lanberel", new ConfigItem(1, "site_lanberel", ""));
        configs.put("site_h5", new ConfigItem(1, "site_h5", ""));
        configs.put("site_h5_level2", new ConfigItem(1, "site_h5_level2", ""));
        configs.put("trade_hk_secu_logininput", new ConfigItem(1, "trade_hk_secu_logininput", ""));
        configs.put("trade_route_info", new ConfigItem(1, "trade_route_info", ""));
        configs.put("app_key_real", new ConfigItem(1, "app_key_real", ""));
        configs.put("app_secret_real", new ConfigItem(1, "app_secret_real", ""));
        configs.put("app_key", new ConfigItem(1, "app_key", ""));
        configs.put("app_secret", new ConfigItem(1, "app_secret", ""));
        // With getIntValue this "0" reads as 0, unscaled.
        configs.put("color_type", new ConfigItem(1, "color_type", "0"));
        configs.put("is_support_sz_sh_connect", new ConfigItem(1, "is_support_sz_sh_connect", "false"));
        configs.put("is_support_hkindex", new ConfigItem(1, "is_support_hkindex", "false"));
        configs.put("hk_info_tabs", new ConfigItem(1, "hk_info_tabs", ""));
        configs.put("channel", new ConfigItem(1, "channel", ""));
        configs.put("branchCode", new ConfigItem(1, "branchCode", ""));
        configs.put("ossClientId", new ConfigItem(1, "ossClientId", ""));
        configs.put("ossClientSecret", new ConfigItem(1, "ossClientSecret", ""));
        configs.put("trade_suigu_help_info", new ConfigItem(1, "trade_suigu_help_info", ""));
        // Boolean-style defaults like this one give 0 from getIntValue whether they say "true" or
        // "false", because neither text parses as a number. They have to be read as text through
        // getConfigValue.
        configs.put("ssl_error_is_show_dialog", new ConfigItem(1, "ssl_error_is_show_dialog", "true"));
        configs.put("entrust_types", new ConfigItem(1, "entrust_types", ""));
        // The <br/> markup is not touched by getConfigValue, which removes only carriage returns
        // and line feeds.
        configs.put("protocol_cdr", new ConfigItem(1, "protocol_cdr", "尊敬的投资者：<br/>CDR股票的风险揭示,风险揭示,风险揭示。"));
        configs.put("protocol_eis", new ConfigItem(1, "protocol_eis", "尊敬的投资者：<br/>创新企业股票的风险揭示,风险揭示,风险揭示。"));
        configs.put("cdr_auth_open_channel", new ConfigItem(1, "cdr_auth_open_channel", "0"));
        configs.put("check_emulator", new ConfigItem(0, "check_emulator", "false"));
        configs.put("support_payment", new ConfigItem(0, "support_payment", ""));
        configs.put("otc_tano_filter", new ConfigItem(0, "otc_tano_filter", "CB9,OCZZ"));
        configs.put("fund_open_account_addr", new ConfigItem(0, "fund_open_account_addr", ""));
        configs.put("otc_open_account_addr", new ConfigItem(0, "otc_open_account_addr", ""));
        // The [code] placeholder comes back unchanged; nothing in this class substitutes it.
        configs.put("otc_prodinfo_address", new ConfigItem(0, "otc_prodinfo_address",
                "https://e.broker.example/prodinfo/7_[code].html"));
        configs.put("otc_riskwarning_address", new ConfigItem(0, "otc_riskwarning_address",
                "https://e.broker.example/riskwarning/7_[code].html"));
        configs.put("appropriate_investor_confirm", new ConfigItem(1, "appropriate_investor_confirm", ""));
        configs.put("no_econtract_ta", new ConfigItem(0, "no_econtract_ta", "3K"));
        configs.put("client_risk_level", new ConfigItem(0, "client_risk_level", ""));
        configs.put("client_fund_risklevel", new ConfigItem(0, "client_fund_risklevel", ""));
        // If getConfig hands back this null, getConfigValue returns null just as it does for an
        // unknown name, and getIntValue cannot be used on this name.
        configs.put("cash_fastwithdraw_bank", new ConfigItem(0, "cash_fastwithdraw_bank", null));
        configs.put("risk_evaluate_notice", new ConfigItem(0, "risk_evaluate_notice", ""));
        configs.put("otc_appropriateness_fund_risk_tip", new ConfigItem(0, "otc_appropriateness_fund_risk_tip", ""));
        configs.put("appropriateness_principle_risk_announcement", new ConfigItem(1, "appropriateness_principle_risk_announcement", ""));
        configs.put("appropriateness_fund_risk_tip", new ConfigItem(0, "appropriateness_fund_risk_tip", ""));
        configs.put("userInfoProfession_type", new ConfigItem(0, "userInfoProfession_type", ""));
        configs.put("userInfoEduRecord_type", new ConfigItem(0, "userInfoEduRecord_type", ""));
        configs.put("userInfo_bad_record_type", new ConfigItem(0, "userInfo_bad_record_type", ""));
        configs.put("otc_risk_protocol_content", new ConfigItem(0, "otc_risk_protocol_content", ""));
        configs.put("appropriateness_principle_fund_info", new ConfigItem(0, "appropriateness_principle_fund_info", ""));
        configs.put("new_third_help_message", new ConfigItem(1, "new_third_help_message", ""));
        configs.put("cash_fund_code", new ConfigItem(0, "cash_fund_code", ""));
        configs.put("is_use_669_search_codeInfo", new ConfigItem(0, "is_use_669_search_codeInfo", "false"));
        configs.put("credit_service_protocol", new ConfigItem(0, "credit_service_protocol", "0"));
        // is_show_bond_pledge_repo is put three times in this method, with "", then "1", then ""
        // again. Only the final empty default survives, so getIntValue returns 0 for it.
        configs.put("is_show_bond_pledge_repo", new ConfigItem(0, "is_show_bond_pledge_repo", ""));
        configs.put("ipo_luckly_query_date_interval", new ConfigItem(1, "ipo_luckly_query_date_interval", "1"));
        configs.put("show_collection_btn", new ConfigItem(0, "show_collection_btn", "0"));
        configs.put("trade_high_risk_product", new ConfigItem(0, "trade_high_risk_product", "0"));
        configs.put("is_cancel_sms_verification_code", new ConfigItem(1, "is_cancel_sms_verification_code", "0"));
        configs.put("invest_kind_dingdian", new ConfigItem(0, "invest_kind_dingdian", ""));
        configs.put("invest_term_dingdian", new ConfigItem(0, "invest_term_dingdian", ""));
        configs.put("invest_deficit_dingdian", new ConfigItem(0, "invest_deficit_dingdian", ""));
        configs.put("show_quote_hgt_section", new ConfigItem(0, "show_quote_hgt_section", "0"));
        configs.put("is_elig_auto_test", new ConfigItem(1, "is_elig_auto_test", ""));
        configs.put("appropriateness_principle_inform_confirm", new ConfigItem(1, "appropriateness_principle_inform_confirm", ""));
        configs.put("appropriateness_principle_waring_confirm", new ConfigItem(1, "appropriateness_principle_waring_confirm", ""));
        // A later put under the same name stores a non-empty default and replaces this empty one.
        configs.put("eligbility_protocol_company_and_freezetime", new ConfigItem(1, "eligbility_protocol_company_and_freezetime", ""));
        configs.put("appropriateness_principle_result_confirm", new ConfigItem(1, "appropriateness_principle_result_confirm", ""));
        // Replaced later in this method by an item with a non-empty default, so this empty value
        // does not survive populate.
        configs.put("en_invest_term", new ConfigItem(0, "en_invest_term", ""));
        // Same as the line above: a later put under this name replaces the empty default.
        configs.put("en_invest_kind", new ConfigItem(0, "en_invest_kind", ""));
        configs.put("talkigdata_enable", new ConfigItem(0, "talkigdata_enable", "0"));
        configs.put("is_elig_check_inside", new ConfigItem(0, "is_elig_check_inside", "0"));
        configs.put("is_elig_phone_check", new ConfigItem(0, "is_elig_phone_check", "false"));
        configs.put("is_elig_check", new ConfigItem(1, "is_elig_check", "1"));
        // A later put under the same name stores an empty default, so this "1" is gone once
        // populate finishes.
        configs.put("is_show_bond_pledge_repo", new ConfigItem(0, "is_show_bond_pledge_repo", "1"));
        configs.put("is_support_hk_multi_level", new ConfigItem(0, "is_support_hk_multi_level", "false"));
        configs.put("add_site_order", new ConfigItem(0, "add_site_order", ""));
        configs.put("margin_risk_analysis_indicator", new ConfigItem(0, "margin_risk_analysis_indicator", ""));
        configs.put("hs_web_environment_index", new ConfigItem(0, "hs_web_environment_index", "0"));
        configs.put("f10_source_url_hk", new ConfigItem(0, "f10_source_url_hk", ""));
        configs.put("today_profit_loss_value_visibility", new ConfigItem(1, "today_profit_loss_value_visibility", "false"));
        configs.put("newstock_subscribe_remind_content", new ConfigItem(1, "newstock_subscribe_remind_content", ""));
        configs.put("newstock_luckynum_remind_content", new ConfigItem(1, "newstock_luckynum_remind_content", ""));
        // counter_type is put again later with first argument 0 and the same "2". That later item
        // is the one that remains in configs.
        configs.put("counter_type", new ConfigItem(1, "counter_type", "2"));
        configs.put("trade_newthridmarket_fix_limit_price_quote_type", new ConfigItem(1, "trade_newthridmarket_fix_limit_price_quote_type", ""));
        configs.put("option_hold_detail_pingcang", new ConfigItem(0, "option_hold_detail_pingcang", "1"));
        configs.put("structured_fund_warning_message", new ConfigItem(0, "structured_fund_warning_message", ""));
        configs.put("site_use_load_balance_protocol", new ConfigItem(0, "site_use_load_balance_protocol", "false"));
        configs.put("balance_address_type", new ConfigItem(0, "balance_address_type", "1"));
        // getIntValue on this default gives 0.
        configs.put("version", new ConfigItem(0, "version", "0"));
        configs.put("home_info_no", new ConfigItem(0, "home_info_no", "我的自选-8,众家论市-4050,全球股指-4060"));
        // As with other null defaults, getConfigValue returns null for this name and getIntValue
        // would fail on it.
        configs.put("marquee", new ConfigItem(0, "marquee", null));
        configs.put("keyboard_futures", new ConfigItem(0, "keyboard_futures", "0:A-B-M-Y-C-L-P-V-J,1:SR-TA-CF-WS-WT-ER-RO-ME,2:CU-AL-ZN-RU-FU-AU-RB-WR-PB,3:IF"));
        configs.put("zhigu_server", new ConfigItem(0, "zhigu_server", ""));
        // This run of null defaults behaves like the one above: text reads return null, and
        // integer reads are not usable until other code stores a value.
        configs.put("url_trade_function_config", new ConfigItem(0, "url_trade_function_config", null));
        configs.put("splash_image_file", new ConfigItem(0, "splash_image_file", null));
        configs.put("url_client_info_config", new ConfigItem(0, "url_client_info_config", null));
        configs.put("url_quote_moreitem_config", new ConfigItem(0, "url_quote_moreitem_config", null));
        configs.put("url_service_str", new ConfigItem(0, "url_service_str", null));
        configs.put("trade_config_str", new ConfigItem(0, "trade_config_str", null));
        configs.put("quote_config_str", new ConfigItem(0, "quote_config_str", null));
        configs.put("xnrealtime_market_type", new ConfigItem(0, "xnrealtime_market_type", "金点子提醒-200101,金点子优选-200105"));
        configs.put("xninfo_market_type", new ConfigItem(0, "xninfo_market_type", "金点子咨询-2001,营业部金点子-2002,西南研究-2003"));
        configs.put("xnhome_info_no", new ConfigItem(0, "xnhome_info_no", "2001-200101,2001-200105"));
        configs.put("info_data_mode", new ConfigItem(0, "info_data_mode", "1"));
        configs.put("trade_login_show_security_info", new ConfigItem(0, "trade_login_show_security_info", "false"));
        // getIntValue keeps only the text before the first dot, so "1.0.0" reads as 1. Only
        // getConfigValue gives the full version text.
        configs.put("version_client", new ConfigItem(0, "version_client", "1.0.0"));
        configs.put("c_update_sug_ver", new ConfigItem(0, "c_update_sug_ver", "1.0.0.0"));
        configs.put("c_update_force_ver", new ConfigItem(0, "c_update_force_ver", null));
        configs.put("c_update_url", new ConfigItem(0, "c_update_url", "http://www.app.example/client/tzyj5.0.apk"));
        configs.put("c_update_str", new ConfigItem(0, "c_update_str", "有版本更新"));
        // One of the six scaled names: getIntValue turns "15" into 15 × 1000 = 15000.
        configs.put("network_timeout", new ConfigItem(0, "network_timeout", "15"));
        configs.put("pdf_reader_apk", new ConfigItem(0, "pdf_reader_apk", "com.adobe.reader-http://wap.shouji.com.cn/wap/wdown/softversion?id=63085"));
        configs.put("version_site", new ConfigItem(0, "version_site", "0"));
        configs.put("site_cm", new ConfigItem(0, "site_cm", ""));
        configs.put("site_ct", new ConfigItem(0, "site_ct", ""));
        configs.put("site_un", new ConfigItem(0, "site_un", ""));
        configs.put("site_random_count", new ConfigItem(0, "site_random_count", "0"));
        // The same name is put again with identical arguments later in this method, which is a
        // plain overwrite.
        configs.put("sale_department_available", new ConfigItem(0, "sale_department_available", "true"));
        configs.put("homeaffiche", new ConfigItem(0, "homeaffiche", "2013-08-16,N,11,http://www.baidu.com"));
        configs.put("homeaffiche_ex", new ConfigItem(0, "homeaffiche_ex", ""));
        configs.put("homeaffiche_ex_new", new ConfigItem(0, "homeaffiche_ex_new", ""));
        configs.put("risk_alert_url", new ConfigItem(0, "risk_alert_url", "http://www.riskalert.example/xsd-web/fxts.html"));
        // Second put for this name with the same arguments as before; the stored default does not
        // change.
        configs.put("sale_department_available", new ConfigItem(0, "sale_department_available", "true"));
        configs.put("show_mystock_info", new ConfigItem(0, "show_mystock_info", "true"));
        configs.put("custumer_type_flag", new ConfigItem(0, "custumer_type_flag", "0"));
        configs.put("desktop_function", new ConfigItem(0, "desktop_function", ""));
        configs.put("source_of_information", new ConfigItem(0, "source_of_information", "true"));
        configs.put("show_shengutong_quote", new ConfigItem(0, "show_shengutong_quote", "0,1"));
        configs.put("show_all_hkcode", new ConfigItem(0, "show_all_hkcode", "0"));
        configs.put("home_model", new ConfigItem(0, "home_model", null));
        configs.put("stock_model", new ConfigItem(0, "stock_model", null));
        configs.put("composite_index", new ConfigItem(0, "composite_index", "4352-1A0001,4608-2A01"));
        // String.valueOf(1) stores the text "1", so getIntValue reads 1.
        configs.put("quote_limit_tick_type", new ConfigItem(0, "quote_limit_tick_type", String.valueOf(1)));
        configs.put("bottom_menu_function", new ConfigItem(0, "bottom_menu_function", ""));
        configs.put("about", new ConfigItem(0, "about", "本产品由示例科技公司提供技术支持和客服热线。欢迎使用者访问本网站：www.vendor.example，并提出产品的改进建议，以及获取本产品的最新信息及其他产品信息."));
        configs.put("page_indexs", new ConfigItem(0, "page_indexs", "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4608-2A01,4352-1B0012,4352-1B0011,4352-1B0013,4352-1A0002,4608-2C01,4352-1A0003,4608-399006,4608-2C02,4608-2C03,4352-1B0300,4352-1B0007,4608-399004,4352-1B0905,4608-399009,4608-399010,4608-399344,4608-399011,4608-399628,4608-399630,4608-399629,4608-399631"));
        configs.put("zz_indexs", new ConfigItem(0, "zz_indexs", "4352-1B0300,4352-1B0903,4352-1B0905,4352-1B0906,4352-1B0914,4352-1B0902,4352-1B0922"));
        configs.put("sz_indexs", new ConfigItem(0, "sz_indexs", "4352-1B0010,4352-1B0016,4352-1B0009,4352-1A0001,4352-1B0012,4352-1B0011,4352-1B0013"));
        configs.put("reg_help", new ConfigItem(0, "reg_help", "获取验证码后,您将收到一条包含验证码的短信,该信息免费."));
        configs.put("reg_help_sms", new ConfigItem(0, "reg_help_sms", "获取验证码后,您将收到一条包含验证码的短信,该信息免费."));
        configs.put("reg_help_onekey", new ConfigItem(0, "reg_help_onekey", ""));
        configs.put("reg_recommend", new ConfigItem(0, "reg_recommend", "true"));
        configs.put("reg_no", new ConfigItem(0, "reg_no", "1:10086:11,2:10010:11,3:10000:11"));
        configs.put("reg_support", new ConfigItem(0, "reg_support", "2"));
        // The eight digits fit within int, so getIntValue returns 20215008.
        configs.put("cert_verify_error_no", new ConfigItem(0, "cert_verify_error_no", "20215008"));
        configs.put("reg_support_with_title", new ConfigItem(0, "reg_support_with_title", null));
        configs.put("reg_protect_time", new ConfigItem(0, "reg_protect_time", "0"));
        configs.put("sercices_telephone", new ConfigItem(0, "sercices_telephone", "0000-00000000"));
        configs.put("serveices_help", new ConfigItem(0, "serveices_help", "欢迎拨打客服，选择以下客服热线我们将帮您拨打至客服中心，若拨打无法成功，请您手动拨打该热线，感谢您的合作！"));
        configs.put("copy_right", new ConfigItem(0, "copy_right", "示例科技公司"));
        // The "\n\n" breaks survive getConfigValue unless this name is in multilineKeys. If it is,
        // the paragraphs are joined directly and the leading tabs stay.
        configs.put("disclaimer", new ConfigItem(0, "disclaimer", "\t\t\t本着对投资者负责的态度，本软件在此郑重提醒投资者，本软件是指用户通过无线互联网络，用手机等无线终端进行行情浏览，自行下达交易指令、获取成交结果及其他相关资讯的一种服务方式。\n\n\t\t\t投资者在得到服务的同时存在着以下风险：由于无线通信网、互联网上存在被恶意攻击、感染病毒的可能性，无线通信网、互联网服务器可能会出现故障及其他不可预测因素，交易指令可能会出现中断、停顿、延迟、数据错误等情况；行情信息及其他信息可能会出现错误或者延迟；手机内证券的交易、资讯信息及相关信息可以能被他人获知，投资者必须谨慎。"));
        configs.put("perfect_user_info", new ConfigItem(0, "perfect_user_info", "false"));
        // Not a scaled name, so getIntValue returns 20 as is.
        configs.put("list_size", new ConfigItem(0, "list_size", "20"));
        configs.put("is_forbidden_reg", new ConfigItem(0, "is_forbidden_reg", "false"));
        // Not in the scaled list, so "30" comes back as 30, while the same "30" under
        // message_center_t2heart_time gives 30000.
        configs.put("splash_out_time", new ConfigItem(0, "splash_out_time", "30"));
        // Scaled name: "5" becomes 5 × 1000 = 5000.
        configs.put("refresh_time", new ConfigItem(0, "refresh_time", "5"));
        configs.put("advertisement", new ConfigItem(0, "advertisement", "2,http://www.app.example,投资赢家"));
        configs.put("financial_products", new ConfigItem(0, "financial_products", "2;http://www.vendor.example/index.aspx;投资赢家"));
        configs.put("my_stock_financial_products", new ConfigItem(0, "my_stock_financial_products", ""));
        configs.put("trade_home_advertisement_product", new ConfigItem(0, "trade_home_advertisement_product", ""));
        configs.put("desktop_weburl", new ConfigItem(0, "desktop_weburl", "http://wap.qq.com"));
        configs.put("splash_text_color", new ConfigItem(0, "splash_text_color", "ffffff"));
        configs.put("home_index_show_mode", new ConfigItem(0, "home_index_show_mode", "0"));
        configs.put("platfrom_full_name", new ConfigItem(0, "platfrom_full_name", null));
        configs.put("info_attachments_download_adds", new ConfigItem(0, "info_attachments_download_adds", "http://203.0.113.10/front/info/getInfoAtattchContent.action"));
        configs.put("encrypt_for_tel", new ConfigItem(0, "encrypt_for_tel", "0"));
        configs.put("sort_option_type", new ConfigItem(0, "sort_option_type", "0"));
        configs.put("credit_codes_filter", new ConfigItem(1, "credit_codes_filter", ""));
        configs.put("message_center_server", new ConfigItem(0, "message_center_server", "203.0.113.20:7001"));
        configs.put("message_center_mode", new ConfigItem(0, "message_center_mode", "1"));
        // Scaled name: "30" becomes 30000.
        configs.put("message_center_t2heart_time", new ConfigItem(0, "message_center_t2heart_time", "30"));
        configs.put("home_indexs", new ConfigItem(0, "home_indexs", "4352-1A0001,4608-2A01,4352-1A0002,4608-399005,4608-399006,4352-1B0300,17665-IF0001"));
        configs.put("my_stocks", new ConfigItem(1, "my_stocks", "4352-1A0001,4608-2A01"));
        configs.put("my_stock_indexs", new ConfigItem(1, "my_stock_indexs", "4352-1A0001,4608-2A01,4608-399006"));
        configs.put("home_balance_manage", new ConfigItem(0, "home_balance_manage", "4355-204001,4355-204002,4355-204003,4355-204004,4355-204007"));
        configs.put("is_force_obtain_device_imei", new ConfigItem(0, "is_force_obtain_device_imei", "false"));
        // getIntValue returns 82 here, unscaled.
        configs.put("entrust_way_secu", new ConfigItem(1, "entrust_way_secu", "82"));
        configs.put("entrust_way_futs", new ConfigItem(1, "entrust_way_futs", "82"));
        configs.put("unified_ismiss_value", new ConfigItem(1, "unified_ismiss_value", "true"));
        configs.put("is_need_safety_info_margin", new ConfigItem(1, "is_need_safety_info_margin", "false"));
        // "Z" is not numeric, so getIntValue returns 0. getConfigValue returns "Z".
        configs.put("entrust_way_margin", new ConfigItem(1, "entrust_way_margin", "Z"));
        configs.put("entrust_way_pbox", new ConfigItem(1, "entrust_way_pbox", "82"));
        // Scaled name: "10" becomes 10000.
        configs.put("network_ssl_timeout", new ConfigItem(1, "network_ssl_timeout", "10"));
        // Scaled name: "600" becomes 600 × 1000 = 600000, well below the int wrap point.
        configs.put("trade_timeinterval", new ConfigItem(0, "trade_timeinterval", "600"));
        configs.put("trade_secu_safety", new ConfigItem(1, "trade_secu_safety", "1"));
        configs.put("trade_futs_safety", new ConfigItem(1, "trade_futs_safety", "1"));
        configs.put("trade_margin_safety", new ConfigItem(1, "trade_margin_safety", "1"));
        configs.put("trade_option_safety", new ConfigItem(1, "trade_option_safety", "1"));
        configs.put("trade_secu_logininput", new ConfigItem(1, "trade_secu_logininput", "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D,用户账号:1:0,交易帐号:1:1"));
        configs.put("trade_futs_logininput", new ConfigItem(1, "trade_futs_logininput", "资金账号:1:0"));
        configs.put("trade_margin_logininput", new ConfigItem(1, "trade_margin_logininput", "资金账号:1:0,客户编号:6:0,深证A股:5:2,上证A股:5:1,深证B股:5:H,上证B股:5:D"));
        configs.put("trade_secu_centertrade", new ConfigItem(1, "trade_secu_centertrade", "true"));
        configs.put("trade_futs_centertrade", new ConfigItem(1, "trade_futs_centertrade", "true"));
        configs.put("trade_margin_centertrade", new ConfigItem(1, "trade_margin_centertrade", "true"));
        configs.put("trade_electronic_contract", new ConfigItem(0, "trade_electronic_contract", null));
        configs.put("trade_cash_financial_contract", new ConfigItem(0, "trade_cash_financial_contract", null));
        configs.put("econtract_cancel_prompt", new ConfigItem(0, "econtract_cancel_prompt", ""));
        configs.put("econtract_prefund_prompt", new ConfigItem(0, "econtract_prefund_prompt", ""));
        configs.put("fund_super_danger_prompt", new ConfigItem(0, "fund_super_danger_prompt", ""));
        configs.put("trade_enable_delist", new ConfigItem(0, "trade_enable_delist", "false"));
        configs.put("trade_forbidden_sign", new ConfigItem(0, "trade_forbidden_sign", ""));
        configs.put("fund_riskevaluation_url", new ConfigItem(0, "fund_riskevaluation_url", "https://www.evaluation.example/site/jy/tzzyd/ipfxcp/login.jsp"));
        configs.put("fund_riskevaluation_type", new ConfigItem(0, "fund_riskevaluation_type", "0"));
        configs.put("fund_dividend_flag", new ConfigItem(0, "fund_dividend_flag", "0"));
        // Integer.toString(0) stores "0", the same text as a literal would.
        configs.put("trade_bjhg_entrust_mode", new ConfigItem(0, "trade_bjhg_entrust_mode", Integer.toString(0)));
        configs.put("trade_more_seat", new ConfigItem(0, "trade_more_seat", "false"));
        configs.put("fundrule_clientlevel", new ConfigItem(0, "fundrule_clientlevel", ""));
        configs.put("fund_risk_never_done", new ConfigItem(0, "fund_risk_never_done", "0"));
        configs.put("bjhg_history_query_time_show", new ConfigItem(0, "bjhg_history_query_time_show", "false"));
        configs.put("bjhg_entrust_date", new ConfigItem(0, "bjhg_entrust_date", ""));
        configs.put("menu_etf_name", new ConfigItem(0, "menu_etf_name", "货币基金"));
        // This default contains "\r\n" pairs. If the name is in multilineKeys, getConfigValue
        // removes both characters of each pair but keeps the tabs that follow.
        configs.put("trade_safe_info", new ConfigItem(0, "trade_safe_info", "\t\t\t1. 什么是预留信息？预留信息有什么作用？\r\n\t\t\t 答：预留信息即您在我公司网上交易软件中预先设置的一段文字信息。当您登录我公司网上交易软件时，软件会显示该段文字信息，以确认您登录的是我公司安全的交易站点，防范不法分子利用非法站点进行网上诈骗。如果软件未显示“预留信息”或显示信息与您预留的信息不符，请与我公司全国统一客服电话00000联系。\r\n\t\t\t2. 如何设置预留信息？\r\n\t\t\t答：登录网上交易软件后，初始预留信息为空，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。\r\n\t\t\t3. 如何修改预留信息？\r\n\t\t\t答：登录网上交易软件后，“当前预留信息”会显示你最近一次设置的预留信息，请您点击“安全”-“设置预留信息”菜单，输入预留信息，点击“确定修改”即可。"));
        configs.put("etc_agreement_right_tag", new ConfigItem(0, "etc_agreement_right_tag", "e"));
        configs.put("etc_agreement_doc_details", new ConfigItem(0, "etc_agreement_doc_details", ""));
        configs.put("fund_open_account_doc_details", new ConfigItem(0, "fund_open_account_doc_details", ""));
        configs.put("terminal_way", new ConfigItem(0, "terminal_way", null));
        configs.put("terminal_os", new ConfigItem(0, "terminal_os", "MA;IMEI"));
        configs.put("ttlc_agreement_url", new ConfigItem(0, "ttlc_agreement_url", null));
        configs.put("xyr_agreement_url", new ConfigItem(0, "xyr_agreement_url", null));
        configs.put("kyr_agreement_url", new ConfigItem(0, "kyr_agreement_url", null));
        configs.put("url_agency_business_protocol", new ConfigItem(0, "url_agency_business_protocol", null));
        configs.put("url_agency_risk", new ConfigItem(0, "url_agency_risk", null));
        configs.put("url_agency_protocol", new ConfigItem(0, "url_agency_protocol", null));
        configs.put("multibank_transfer_ishistory", new ConfigItem(0, "multibank_transfer_ishistory", "false"));
        configs.put("trade_history_query_time_type", new ConfigItem(0, "trade_history_query_time_type", "0"));
        configs.put("trade_open_account_url_normal", new ConfigItem(0, "trade_open_account_url_normal", ""));
        configs.put("trade_open_account_url_third", new ConfigItem(0, "trade_open_account_url_third", ""));
        configs.put("trade_schema_name", new ConfigItem(0, "trade_schema_name", ""));
        configs.put("cash_register_protocol_content", new ConfigItem(0, "cash_register_protocol_content", ""));
        configs.put("etf_available_redemption_entrust_prop", new ConfigItem(0, "etf_available_redemption_entrust_prop", "N"));
        configs.put("trade_etc_contract_sign_type", new ConfigItem(0, "trade_etc_contract_sign_type", "0"));
        configs.put("otc_service_products", new ConfigItem(0, "otc_service_products", "tg0002-2,tg0001-2,tg0005-2,tg0004-1,tg0003-1,tg0006-2,tg0007-2,tg0009-1"));
        configs.put("trade_dbw_one_stockaccount", new ConfigItem(0, "trade_dbw_one_stockaccount", "0"));
        configs.put("trade_cash_product_type", new ConfigItem(0, "trade_cash_product_type", "0"));
        configs.put("trade_otc_aisle", new ConfigItem(0, "trade_otc_aisle", "adapter"));
        configs.put("otc_risk_book", new ConfigItem(0, "otc_risk_book", null));
        configs.put("information", new ConfigItem(0, "information", null));
        // Replaces the empty en_invest_term item stored earlier, so this longer text is the one
        // that remains.
        configs.put("en_invest_term", new ConfigItem(0, "en_invest_term", "1=1年内(含)|2=5年内(含)|3=5年以上或无特殊要求"));
        // Replaces the empty en_invest_kind item stored earlier in this method.
        configs.put("en_invest_kind", new ConfigItem(0, "en_invest_kind", "1=现金、存款等货币类产品，以及债券、货币市场基金、债券基金等固定收益类产品及其衍生品|2=股票、混合型基金、偏股型基金、股票基金等权益类产品及其衍生品|3=期货等大宗商品类及其衍生品，融资融券，资产证券化类产品|4=外国货币及其衍生品，QDII，PE基金、对冲基金等混合类或另类产品|5=其他复杂或高风险金融产品"));
        configs.put("risk_level_name_relationship", new ConfigItem(0, "risk_level_name_relationship", "0=默认型;1=保守型;2=稳健型;3=平衡型;4=积极型;5=激进型"));
        configs.put("trade_default_tab_page", new ConfigItem(0, "trade_default_tab_page", "0"));
        configs.put("need_account_bind", new ConfigItem(0, "need_account_bind", "true"));
        configs.put("margin_guarantee_submit", new ConfigItem(0, "margin_guarantee_submit", Integer.toString(0)));
        configs.put("margin_guarantee_back", new ConfigItem(0, "margin_guarantee_back", Integer.toString(0)));
        configs.put("margin_moneydebit_detail", new ConfigItem(0, "margin_moneydebit_detail", Integer.toString(0)));
        configs.put("margin_stockdebit_detail", new ConfigItem(0, "margin_stockdebit_detail", Integer.toString(0)));
        configs.put("margin_money_pay_back_way", new ConfigItem(0, "margin_money_pay_back_way", "0,0,0,0"));
        configs.put("fund_new_rule", new ConfigItem(0, "fund_new_rule", Integer.toString(0)));
        configs.put("bond_repo_circuit", new ConfigItem(0, "bond_repo_circuit", "0"));
        configs.put("trade_margin_debt_code_query", new ConfigItem(0, "trade_margin_debt_code_query", "0"));
        configs.put("trade_hold_to_histroy_deal", new ConfigItem(0, "trade_hold_to_histroy_deal", "0"));
        configs.put("trade_thirdmarket_entrust_show_quote_type", new ConfigItem(0, "trade_thirdmarket_entrust_show_quote_type", "0"));
        configs.put("trade_repurchase_repair_query_type", new ConfigItem(0, "trade_repurchase_repair_query_type", "0"));
        configs.put("trade_net_vote_router_system_id", new ConfigItem(0, "trade_net_vote_router_system_id", "9"));
        // Replaces the earlier counter_type item. getIntValue on it gives 2.
        configs.put("counter_type", new ConfigItem(0, "counter_type", "2"));
        // getIntValue gives 150, unscaled.
        configs.put("margin_contract_extension_acc_assure_ratio_constant", new ConfigItem(0, "margin_contract_extension_acc_assure_ratio_constant", "150"));
        // "15" is returned as 15. Only the six listed timing names are multiplied.
        configs.put("margin_contract_extension_debt_end_left_days", new ConfigItem(0, "margin_contract_extension_debt_end_left_days", "15"));
        configs.put("margin_credit_facility_reminder_message", new ConfigItem(0, "margin_credit_facility_reminder_message", ""));
        configs.put("margin_contract_extension_reminder_message", new ConfigItem(0, "margin_contract_extension_reminder_message", ""));
        configs.put("margin_cr_agreement_doc_details", new ConfigItem(0, "margin_cr_agreement_doc_details", ""));
        // getIntValue returns 0 for this whole list: the text does not start with 0x and does not
        // parse as decimal. The 0x pieces inside are never parsed by this class.
        configs.put("sort_market", new ConfigItem(1, "sort_market", "沪深A股-0x1301,创业板-0x120d,中小板-0x1206,上证指数-0x1100,上证B股-0x1102,上证债券-0x1103,上证基金-0x1104,上证ETF-0x1109,上证其他-0x110f,深证指数-0x1200,深证B股-0x1202,深证债券-0x1203,深证基金-0x1204,LOF基金-0x1208,深证ETF-0x1209,深证其他-0x120f"));
        configs.put("futures_market", new ConfigItem(1, "futures_market", "股指期货:股指期货-0x4501,国债期货-0x4504#上海:上海市场-0x4200,上海金属-0x4201,上海橡胶-0x4202,上海能源-0x4203,螺纹钢-0x4204,上海黄金-0x4205,铅期货-0x4206,白银期货-0x4207,上海其他-0x420f#大连:大连市场-0x4100,大连豆类-0x4101,大连玉米-0x4102,大连豆油-0x4106,聚乙烯-0x4107,棕榈油-0x4108,聚氯乙烯-0x4109,焦炭-0x410b#郑州:郑州市场-0x4300,郑州小麦-0x4301,郑州棉花-0x4302,郑州白糖-0x4303,PTA-0x4304,菜籽油-0x4305,早籼稻-0x4306,甲醇-0x4307,新麦-0x4308"));
        configs.put("hk_market", new ConfigItem(1, "hk_market", "港指-0x2300,主板-0x2103,创业板-0x2200,A/H对照-0x0001,债券-0x2101,股票-0x2103,信托-0x2104,Warrant-0x2105,ETS-0x2500,NTSD-0x2400"));
        configs.put("dde_market_type", new ConfigItem(1, "dde_market_type", "自选股-0x00,沪深A股-0x1301,上证A股-0x1101,深证A股-0x1201,创业板-0x120d,中小板-0x1206"));
        configs.put("block_market_type", new ConfigItem(1, "block_market_type", "地域板块-0xa501,概念板块-0xa502,证监会行业板块-0xa503,行业板块-0xa504,指数板块-0xa505"));
        configs.put("exit_market_type", new ConfigItem(1, "exit_market_type", "上证退市-上证退市整理板,上证风险-上证风险警示板,深证退市-深证退市整理板"));
        configs.put("foreign_exchange_data_source", new ConfigItem(1, "foreign_exchange_data_source", Integer.toString(0)));
        configs.put("outer_disc_futures_data_source", new ConfigItem(1, "outer_disc_futures_data_source", Integer.toString(1)));
        configs.put("szmarket_contain_sanban", new ConfigItem(1, "szmarket_contain_sanban", "false"));
        configs.put("share_transfer_market", new ConfigItem(1, "share_transfer_market", "协议转让-0x1C05,做市转让-0x1C06,两网及退市-0x1C07,其它转让方式-0x1C0F"));
        configs.put("share_transfer_layer_index", new ConfigItem(1, "share_transfer_layer_index", "5"));
        configs.put("web_url_home", new ConfigItem(0, "web_url_home", "file:///android_asset/www/fzzq/ANDROID/index/index.html"));
        configs.put("web_url_info", new ConfigItem(0, "web_url_info", "file:///android_asset/www/fzzq/ANDROID/info/index.html"));
        // The {…} placeholders come back unchanged through getConfigValue; nothing here fills them
        // in.
        configs.put("information_source_url", new ConfigItem(0, "information_source_url", "f10_url=http://192.168.44.160/trade_dbzq/stock/stocks_business_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},stock_info_url=http://192.168.44.160/trade_dbzq/stock/news_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid},capital_url=http://192.168.44.160/trade_dbzq/stock/capital_pie_chart_app.html?stock_code={full_stock_code}&prod=tzyjhtml5&chnl=html5hczq&user_impType={app_type}&openid={openid}"));
        configs.put("news_live_url", new ConfigItem(0, "news_live_url", ""));
        configs.put("show_type_home", new ConfigItem(0, "show_type_home", String.valueOf(0)));
        configs.put("show_type_info", new ConfigItem(0, "show_type_info", String.valueOf(0)));
        configs.put("web_server_addrs", new ConfigItem(0, "web_server_addrs", "http://203.0.113.20:11351/Info_Center"));
        configs.put("web_evaluation_url", new ConfigItem(0, "web_evaluation_url", ""));
        configs.put("advertisement_web", new ConfigItem(0, "advertisement_web", ""));
        configs.put("online_service_url", new ConfigItem(0, "online_service_url", ""));
        configs.put("cloud_server_url", new ConfigItem(0, "cloud_server_url", ""));
        configs.put("securities_company_AppKey", new ConfigItem(0, "securities_company_AppKey", ""));
        configs.put("securities_company_AppSecret", new ConfigItem(0, "securities_company_AppSecret", ""));
        configs.put("get_current_time_url", new ConfigItem(0, "get_current_time_url", null));
        configs.put("app_type", new ConfigItem(0, "app_type", "tzyj"));
        configs.put("hk_broker", new ConfigItem(0, "hk_broker", "ztzq"));
        configs.put("setting_tradesite_show", new ConfigItem(0, "setting_tradesite_show", "false"));
        configs.put("setting_quotesite_show", new ConfigItem(0, "setting_quotesite_show", "false"));
        configs.put("special_block_sh_s", new ConfigItem(0, "special_block_sh_s", "签署协议请点 “确定”，不签请点“取消”。"));
        configs.put("special_block_sh_z", new ConfigItem(0, "special_block_sh_z", "签署协议请点 “确定”，不签请点“取消”。"));
        configs.put("special_block_sz_s", new ConfigItem(0, "special_block_sz_s", "签署协议请点 “确定”，不签请点“取消”。"));
        configs.put("special_block_sz_z", new ConfigItem(0, "special_block_sz_z", "签署协议请点 “确定”，不签请点“取消”。"));
        configs.put("margin_credit_debt_ishistory", new ConfigItem(0, "margin_credit_debt_ishistory", "true"));
        configs.put("margin_finish_contract_ishistory", new ConfigItem(0, "margin_finish_contract_ishistory", "false"));
        configs.put("quote_init_date", new ConfigItem(0, "quote_init_date", null));
        configs.put("quote_init_data", new ConfigItem(0, "quote_init_data", null));
        configs.put("new_stock_date", new ConfigItem(0, "new_stock_date", null));
        configs.put("newstock_affiche_show", new ConfigItem(0, "newstock_affiche_show", "true"));
        // Scaled name: "10" becomes 10000.
        configs.put("cmp_interval_time", new ConfigItem(0, "cmp_interval_time", "10"));
        configs.put("file_golden_idea", new ConfigItem(0, "file_golden_idea", null));
        configs.put("margin_rate_charge", new ConfigItem(0, "margin_rate_charge", "true"));
        configs.put("hk_aisle_trade_overnight_increase_enable", new ConfigItem(0, "hk_aisle_trade_overnight_increase_enable", "false"));
        configs.put("quote_page_tab_title", new ConfigItem(0, "quote_page_tab_title", "1:沪深;2:板块;3:股转;4:港股;5:全球;6:其他"));
        configs.put("product_fund_type", new ConfigItem(1, "product_fund_type", "股票型-3,债券型-6,货币型-5,混合型-4,"));
        configs.put("product_finance_type", new ConfigItem(1, "product_finance_type", "小集合-1,大集合-2,专项计划-3,定向理财-4,报价回购-5,"));
        configs.put("url_cpsc_home_file", new ConfigItem(0, "url_cpsc_home_file", null));
        configs.put("products_mall_mode", new ConfigItem(0, "products_mall_mode", "1:龙点金"));
        configs.put("url_qyh_shbank_fund", new ConfigItem(0, "url_qyh_shbank_fund", null));
        configs.put("app_url_shbank", new ConfigItem(0, "app_url_shbank", null));
        configs.put("softkeyboard_type", new ConfigItem(0, "softkeyboard_type", "0|1"));
        configs.put("dtk_log_packet_debug", new ConfigItem(0, "dtk_log_packet_debug", "false"));
        configs.put("trade_thirdmarket_quote_search", new ConfigItem(0, "trade_thirdmarket_quote_search", "1"));
        configs.put("need_system_keyboard", new ConfigItem(0, "need_system_keyboard", "false"));
        configs.put("host_white_address", new ConfigItem(0, "host_white_address", ""));
        configs.put("sync_my_stock", new ConfigItem(0, "sync_my_stock", ""));
        // Overwritten later under the same name with "2", so getIntValue on mystock_up_down_type
        // ends up 2, not 1.
        configs.put("mystock_up_down_type", new ConfigItem(1, "mystock_up_down_type", "1"));
        configs.put("pre_stock_price_url", new ConfigItem(0, "pre_stock_price_url", ""));
        configs.put("is_first_running", new ConfigItem(1, "is_first_running", "true"));
        configs.put("is_show_my_stock_guide", new ConfigItem(1, "is_show_my_stock_guide", "true"));
        configs.put("is_show_stock_detail_guide", new ConfigItem(1, "is_show_stock_detail_guide", "true"));
        configs.put("key_is_register_unsyn_my_stock", new ConfigItem(1, "key_is_register_unsyn_my_stock", "false"));
        configs.put("weixinshare_model", new ConfigItem(1, "weixinshare_model", "投资赢家新版上线啦|新版交易、行情、自选，浏览操作更便捷，赶紧戳我获得更多精彩内容哦|https://share.example/wexin/"));
        configs.put("is_show_winners_list", new ConfigItem(1, "is_show_winners_list", "true"));
        configs.put("is_show_five_day", new ConfigItem(1, "is_show_five_day", "true"));
        configs.put("user_active_mode", new ConfigItem(1, "user_active_mode", "1"));
        // Replaces the empty item stored earlier under this name, so this default is the one kept.
        configs.put("eligbility_protocol_company_and_freezetime", new ConfigItem(1, "eligbility_protocol_company_and_freezetime", "name=zxzq|time=10"));
        configs.put("platform_data_fetch_type", new ConfigItem(1, "platform_data_fetch_type", "1"));
        configs.put("user_trade_function_choice", new ConfigItem(1, "user_trade_function_choice", null));
        configs.put("stock_detail_info_sort", new ConfigItem(1, "stock_detail_info_sort", null));
        configs.put("pbox_server_list", new ConfigItem(1, "pbox_server_list", null));
        configs.put("promote_configuration", new ConfigItem(0, "promote_configuration", null));
        configs.put("web_hold_url", new ConfigItem(1, "web_hold_url", null));
        configs.put("activity_url", new ConfigItem(0, "activity_url", ""));
        configs.put("is_ht_chatbot_open", new ConfigItem(0, "is_ht_chatbot_open", ""));
        configs.put("brokerage_bu_open_account_url", new ConfigItem(0, "brokerage_bu_open_account_url", "https://uat.broker-hk.example:8088/h5-ooa2/"));
        configs.put("brokerage_bu_online_hall_url", new ConfigItem(0, "brokerage_bu_online_hall_url", "https://uat.broker-hk.example:8088/h5-obh2/"));
        // Last of the three puts for this name, so its empty default is the one the getters see.
        configs.put("is_show_bond_pledge_repo", new ConfigItem(0, "is_show_bond_pledge_repo", ""));
        // Final write for mystock_up_down_type; it replaces the "1" default stored earlier.
        configs.put("mystock_up_down_type", new ConfigItem(1, "mystock_up_down_type", "2"));
        configs.put("new_stock_type", new ConfigItem(1, "new_stock_type", "1"));
        configs.put("is_show_new_stock_type", new ConfigItem(1, "is_show_new_stock_type", "false"));
    }

    /**
     * Returns a constant false and reads neither map, so the answer does not change after populate
     * or any edit to configs.
     */
    public boolean isParamConfigUpdate() {
        return false;
    }


}
