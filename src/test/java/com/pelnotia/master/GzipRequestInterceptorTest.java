/*
 * Runs a POST and a GET through an OkHttp client. The first interceptor is GzipRequestInterceptor;
 * the second records each request it receives and answers with an empty 200, so nothing reaches
 * the network. The recorded POST must carry Content-Encoding gzip, report length -1, and gunzip
 * back to the original text. The recorded GET must be the very Request object that was sent.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.app.model.net.GzipRequestInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;

import org.junit.Test;

/** GzipRequestInterceptor sends a body gzip-compressed under Content-Encoding: gzip; other requests go out as they are. */
public class GzipRequestInterceptorTest {

    @Test
    public void bodyIsSentGzipped() throws Exception {
        List<Request> sent = new ArrayList<>();
        // Interceptors run in the order they are added, so the recorder sees each request after
        // the gzip interceptor has rewritten it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        String text = "a=1&b=2&text=repeat repeat repeat repeat repeat repeat repeat repeat";
        client.newCall(new Request.Builder().url("http://127.0.0.1/post")
                .post(RequestBody.create(MediaType.get("text/plain"), text)).build()).execute();
        Request request = sent.get(0);
        assertEquals("gzip", request.header("Content-Encoding"));
        // -1 is OkHttp's value for an unknown length, so the compressed body does not announce its
        // size up front.
        assertEquals(-1, request.body().contentLength());
        Buffer compressed = new Buffer();
        request.body().writeTo(compressed);
        assertEquals(text, Okio.buffer(Okio.source(new GZIPInputStream(compressed.inputStream()))).readUtf8());

        Request get = new Request.Builder().url("http://127.0.0.1/get").build();
        client.newCall(get).execute();
        // assertSame rather than assertEquals: a request without a body must pass through as the
        // same object, not be rebuilt.
        assertSame(get, sent.get(1));
    }
}
