/*
 * Base class for RoboSpice Retrofit requests that adds a cache key. Subclasses build the key in
 * createCacheKey, and getCacheKey computes it once and then reuses it.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest;

public abstract class BaseRequest<T,R> extends RetrofitSpiceRequest<T,R> {

    private String mCacheKey;

    public BaseRequest(Class<T> clazz, Class<R> retrofittedInterfaceClass) {
        super(clazz, retrofittedInterfaceClass );
    }

    /**
     * createCacheKey is called only while no key is stored. A null result is turned into an empty
     * string, so callers never receive null.
     */
    public String getCacheKey(){
        if(null == mCacheKey){
            mCacheKey = this.createCacheKey();
        }
        if(null == mCacheKey){
            mCacheKey = "";
        }
        return mCacheKey;
    }

    public void setCacheKey(String cacheKey){
        mCacheKey =cacheKey;
    }

    public abstract String createCacheKey();

}
