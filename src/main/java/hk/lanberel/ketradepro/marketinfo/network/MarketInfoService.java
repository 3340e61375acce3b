/*
 * Configures the RoboSpice service that runs the MarketInfoInterface calls: three worker threads,
 * a chosen root URL, JSON parsing with the shared BaseResponse mapper, and no Retrofit logging.
 * Its request interceptor lets each call pick its own host. It reads the specialServer header
 * through reflection and, when the value is non-empty, rewrites the request's apiUrl field to that
 * value. It then removes the header so it is not sent.
 */
package hk.lanberel.ketradepro.marketinfo.network;

import com.octo.android.robospice.retrofit.RetrofitJackson2SpiceService;

import hk.lanberel.ketradepro.marketinfo.retrofitspice.BaseResponse;

import java.lang.reflect.Field;
import java.util.List;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.converter.Converter;
import retrofit.converter.JacksonConverter;

import app.wrapper.WrapperRegistry;

public class MarketInfoService extends RetrofitJackson2SpiceService {

    private RequestInterceptor requestInterceptor;

    @Override
    public int getThreadCount() {
        // At most three requests load in parallel.
        return 3;
    }

    @Override
    public int getThreadPriority() {
        return super.getThreadPriority();
    }

    @Override
    public String getServerUrl() {
        // With no registered wrapper, the fixed default host is used; otherwise the wrapper's
        // getSessionId() value serves as the root URL for calls that carry no specialServer
        // header.
        if (WrapperRegistry.getWrapperInstance() == null) {
            return "http://hk1.dzhintl.com/dzhi_qm/";
        } else {
            return WrapperRegistry.getWrapperInstance().getSessionId();
        }
    }

    @Override
    public Converter createConverter() {
        // Using the global mapper means every model is parsed with the one configuration that
        // BaseResponse holds.
        return new JacksonConverter(BaseResponse.getGlobalMapper());
    }

    @Override
    public RestAdapter.Builder createRestAdapterBuilder() {
        // The interceptor is built once and reused for every adapter this service creates, since
        // it keeps no per-request state.
        if (requestInterceptor == null) {
            requestInterceptor = new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    try {
                        Class<?> objClass;
                        if (((Object) request) instanceof Class) {
                            objClass = ((Class) ((Object) request));
                        } else {
                            objClass = request.getClass();
                        }
                        Exception e_ = null;
                        List values = null;
                        Class<?> currentClass = objClass;
                        // The header list is read from a private headers field, searched from the
                        // runtime class up through its superclasses; the first lookup failure is
                        // kept and rethrown only when no class in the chain declares the field.
                        while (currentClass != null) {
                            try {
                                Field field = currentClass.getDeclaredField("headers");
                                field.setAccessible(true);
                                Object val = field.get(request);
                                values = (List) val;
                                break;

                            } catch (Exception e) {
                                if (e_ == null) {
                                    e_ = e;
                                }
                            }
                            currentClass = currentClass.getSuperclass();
                            if (currentClass == null) {
                                throw e_;
                            }
                        }


                        if (values == null) {
                            return;
                        }

                        Header headerToRemove = null;
                        String apiRootUrl = null;
                        // Only the first specialServer header counts. An empty value still marks
                        // the header for removal but leaves apiUrl unchanged, so the call keeps
                        // the default root; a non-empty value replaces apiUrl.
                        for (Header header : (List<Header>) values) {
                            if (header.getName().equals("specialServer")) {
                                headerToRemove = header;
                                if (header.getValue().length() > 0) {
                                    apiRootUrl = header.getValue();
                                }
                                break;
                            }
                        }

                        if (headerToRemove == null) {
                            return;
                        }

                        // apiUrl is changed before the header is removed, so if the field cannot
                        // be set, the exception skips the removal and the request is sent to the
                        // default root still carrying the header.
                        if (apiRootUrl != null) {
                            //to update the apiUrl to the requested one.
                            e_ = null;
                            currentClass = objClass;
                            while (currentClass != null) {
                                try {
                                    Field field = currentClass.getDeclaredField("apiUrl");
                                    field.setAccessible(true);
                                    field.set(request, apiRootUrl);
                                    break;
                                } catch (Exception e) {
                                    if (e_ == null) {
                                        e_ = e;
                                    }
                                }
                                currentClass = currentClass.getSuperclass();
                                if (currentClass == null) {
                                    throw e_;
                                }
                            }
                        }
                        // Removing the header from the list taken out of the facade changes the
                        // request itself, so the header never reaches the server.
                        values.remove(headerToRemove);

                    } catch (Exception e) {
                        //To ensure no crash for whatever reason
                        e.printStackTrace();
                    }
                }
            };
        }

        // With logging off, request and response bodies are not written to the log.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        return super.createRestAdapterBuilder()
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(logLevel);
    }
}
