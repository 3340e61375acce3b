/*
 * Holds one quote access method's login details and builds a login URL from them. getDZHILoginURL
 * joins a base address derived from md_iv_conn_info with an auth code. That code is made by
 * encrypting broker, user, password and a GMT+8 timestamp with a secret from the user settings,
 * then hex-encoding the result. If either part is null, the URL is null.
 */
package hk.com.lanberel.xml.model;

import app.market.request.TradeSession;
import app.quote.util.AuthCodeGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import util.StringUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "method", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class price_quote_info_enq_response_method extends XMLApiResponseMessage {

    public price_quote_info_enq_response_method() {
        super();
    }

    @Override
    public void validate() {
        getClass().toString();
    }

    public String md_login;
    public String md_password;
    public String md_exchange_code;
    public String md_ivcode;
    public String md_brokercode;
    public String md_brokername;
    public String md_offset_time;
    public String md_mob_conn_info;
    public String md_iv_distributor_id;
    public String md_iv_conn_info;
    public String md_gts_acc;

    public String username() {
        return this.md_login;
    }

    public String password() {
        return this.md_password;
    }

    /**
     * Returns null when there is no connection info; otherwise adds the "?ac=" parameter through
     * StringUtils.appendParam so the auth code can be appended straight after it.
     */
    public String getDZHILoginBaseURL() {
        if (md_iv_conn_info == null) {
            return null;
        }

        return StringUtils.appendParam(md_iv_conn_info, "?ac=");
    }

    public String getDZHILoginURL() {

        String url = getDZHILoginBaseURL();

        String auth = getDZHIQuoteLoginWebServiceAuthCode();

        if (url == null || auth == null) {
            return null;
        }

        return url + auth;
    }


    /**
     * Builds "broker|user|password|1|yyyyMMddHHmmss", pads it with spaces, encrypts it with
     * Blowfish and returns the hex form; returns null when md_login is null or when encryption
     * throws.
     */
    public String getDZHIQuoteLoginWebServiceAuthCode() {

        String username = md_login;
        String password = md_password;
        String auth = null;


        if (username != null) {

            String secret = TradeSession.instance.getUserSetting().QuoteMeterSecretKey;

            String broker = this.md_brokercode;
            int offsetSecond = 0;
            try {
                // md_offset_time is taken as seconds; a missing or non-integer value leaves the
                // offset at 0.
                offsetSecond = Integer.parseInt(this.md_offset_time);
            } catch (Throwable ex) {
                // ignore
            }

            // The offset shifts the current clock, e.g. "-30" gives a time 30 seconds earlier; the
            // format below always renders it in GMT+8, whatever the device zone is.
            Date date = new Date(System.currentTimeMillis() + (offsetSecond * 1000));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

            String dateString = sdf.format(date);
            String fullString = broker + "|" + username + "|" + password;
            fullString += "|1|" + dateString;

            // pad to a multiple of 8 bytes for the block cipher
            int padCount = 8 - (fullString.length() % 8);
            // A length that is already a multiple of 8 still gets 8 spaces, because padCount is
            // then 8: 37 characters get 3 spaces, while 40 get 8.
            for (int i = 0; i < padCount; i++) {
                fullString += " ";
            }

            try {
                auth = AuthCodeGenerator.toHex(AuthCodeGenerator.encryptBlowfish(secret, fullString.getBytes("UTF-8")));
            } catch (Throwable ex) {
                // ignore
            }
        }

        return auth;
    }

}
