/*
 * Singleton holding a context that must be supplied through setApplicationContext before
 * isNetworkAvailable is called. That method reads the connectivity service from the context, so a
 * null context throws NullPointerException.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkHelper {
    public Context context;

    public static final NetworkHelper INSTANCE = new NetworkHelper();
    public static NetworkHelper getInstance(){
        return INSTANCE;
    }
    public Context getmContext(){
        return context;
    }
    /**
     * True only when an active network exists and reports available; no active network gives
     * false.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo network = connManager.getActiveNetworkInfo();
        if(network!=null && network.isAvailable()){
            return true;
        }
        return false;
    }
    public void setApplicationContext(Context context){
        this.context = context;
    }
}
