/*
 * Rebuilds each outgoing request's url so it carries every key=value pair from the runtime
 * parameter string as already-encoded query parameters, then passes the rebuilt request down the
 * chain.
 */
package app.ad;

import java.io.IOException;

import app.base.runtime.RuntimeData;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the runtime parameters (sid, channel, product, version) to every server request.
 */
public class AdRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        for (String pair : RuntimeData.getInstance().getParams().split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or with an empty key (eq is 0) is dropped, e.g. "=x" or "sid".
            if (eq > 0) {
                url.addEncodedQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
