/*
 * Gzip-compresses outgoing OkHttp request bodies as they are written and marks them with
 * Content-Encoding: gzip. Requests with no body, or ones that already carry a Content-Encoding
 * header, pass through unchanged.
 */
package com.app.model.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * GZip协议拦截器
 */

public class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Checking the existing header prevents a body from being compressed twice; bodiless
        // requests have nothing to compress.
        if (originalRequest.body() == null
                || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.header("Content-Encoding", "gzip");
        // The original HTTP method is kept; only the body and the header change.
        requestBuilder.method(originalRequest.method(),
                gzipBody(originalRequest.body()));
        return chain.proceed(requestBuilder.build());
    }

    private RequestBody gzipBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }
            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 is returned and
                // OkHttp sends the body without a fixed Content-Length.
                return -1;
            }
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink flushes the remaining compressed data and writes the gzip
                // trailer; without it the body would be incomplete.
                gzipSink.close();
            }
        };
    }
}
