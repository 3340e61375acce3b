/*
 * Base class for JSON response models. All of them share one static Jackson mapper set to ignore
 * unknown properties, so extra fields in a payload do not stop parsing. The static helpers convert
 * between JSON text and objects, and they return null instead of throwing when Jackson fails.
 * Subclasses implement onResponseFinished.
 */
package hk.lanberel.ketradepro.marketinfo.retrofitspice;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public abstract  class BaseResponse<T> {


    private static ObjectMapper globalMapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * If the text cannot be read as clazz, the stack trace is printed and null is returned, so
     * callers must check for null.
     */
    public static<V> V ObjectFromJSONString(String json, Class<V> clazz){
        try {
            return globalMapper.readValue(json, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String ObjectToJSONString(Object object){
        try {
            return globalMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static ObjectMapper getGlobalMapper(){
        return globalMapper;
    }

    public String toJSONString(){
        return ObjectToJSONString(this);
    }

    /**
     * This is an unchecked cast that is only correct when T is the subclass's own type.
     */
    public T getThis() {
        return (T) this;
    }

    public abstract void onResponseFinished();

    @Override
    public String toString() {
        return "BaseResponse{" +
                "data=" + "" +
                '}';
    }
}
