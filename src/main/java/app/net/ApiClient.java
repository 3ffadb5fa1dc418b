/*
 * Creates Retrofit service proxies and keeps one Retrofit instance per base URL, so later calls
 * for the same URL reuse its OkHttp client. create() takes the base URL from the app config, while
 * createWithBaseUrl accepts any URL.
 */
package app.net;

import java.util.HashMap;
import java.util.Map;

import app.core.CommonConstants;
import app.core.MessageHelper;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services: okhttp with the config's request interceptor, RxJava2 calls, Gson
 * bodies. create() uses the app config's baseUrl.
 */
public class ApiClient {

    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static <T> T create(Class<T> service) {
        return createWithBaseUrl(service, MessageHelper.getInstance().getConfig().baseUrl);
    }

    /**
     * synchronized, so two threads asking for a new URL at once can't both build and store a
     * Retrofit.
     */
    public static synchronized <T> T createWithBaseUrl(Class<T> service, String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            CommonConstants config = MessageHelper.getInstance().getConfig();
            // The interceptor is taken when a URL is first seen; a later change to the config does
            // not reach Retrofit instances already cached.
            if (config != null && config.requestInterceptor != null) {
                client.addInterceptor(config.requestInterceptor);
            }
            // Retrofit requires a base URL whose path ends in '/', and build throws otherwise.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }
}
