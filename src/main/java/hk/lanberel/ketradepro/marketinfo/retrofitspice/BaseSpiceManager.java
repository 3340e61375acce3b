/*
 * SpiceManager subclass that lowers RoboSpice's logging to error level and turns request failures
 * into displayable text. failedDescriptionByException chooses the text by the kind of exception.
 * failedDescription applies the same logic to the SpiceException received in failure callbacks.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import android.util.Log;

import roboguice.util.temp.Ln;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.exception.NetworkException;
import com.octo.android.robospice.exception.NoNetworkException;
import com.octo.android.robospice.persistence.exception.SpiceException;

import hk.com.lanberel.pchk.trade.R;

import retrofit.RetrofitError;

import app.util.AppContext;

public class BaseSpiceManager extends SpiceManager {

    public BaseSpiceManager(Class<? extends SpiceService> serviceClass) {
        super(serviceClass);
        // The logging level lives in static configuration, so it is reapplied on every
        // construction and affects all managers.
        Ln.getConfig().setLoggingLevel(Log.ERROR);
    }

    /**
     * The result is empty for null input. A NetworkException or NoNetworkException gives the
     * localized no-network string. A RetrofitError cause gives the response body as text. Anything
     * else gives the throwable's localized message. Any exception along the way leaves the result
     * empty instead of propagating.
     */
    public static String failedDescriptionByException(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        String ret = "";
        try {
            if (throwable instanceof NetworkException || throwable instanceof NoNetworkException) {
                return AppContext.getGlobalContext().getString(R.string.error_no_network);
            }

            Throwable cause = throwable.getCause();
            // When the cause is a RetrofitError with a null body, the result stays empty rather
            // than falling back to the exception message.
            if (cause != null && cause instanceof RetrofitError) {

                Object jsonBodyString = ((RetrofitError) cause).getBodyAs(String.class);
                if (jsonBodyString != null) {
                    ret = jsonBodyString.toString();
                }
            } else {
                ret = throwable.getLocalizedMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (ret == null) {
            ret = "";
        }

        return ret;
    }

    public String failedDescription(SpiceException spiceException) {
        // The value stays "-1" only if the static helper throws; otherwise its text, possibly
        // empty, is returned.
        String ret = "-1";
        try {
            ret = BaseSpiceManager.failedDescriptionByException(spiceException);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return ret;
    }

}
