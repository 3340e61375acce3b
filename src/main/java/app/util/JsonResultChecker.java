/*
 * Holds one shared Gson, set up with a date pattern and a custom adapter factory; printJson prints
 * the stack trace if serialization throws.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonResultChecker {

    public static final Gson gson;

    public static void printJson(Object obj) {
        try {
            gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").registerTypeAdapterFactory(new NullTypeAdapterFactory()).create();
    }

}
