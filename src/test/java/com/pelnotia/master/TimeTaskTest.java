/*
 * Serves a fixed body from a loopback HttpServer and runs TimeTask synchronously against it. It
 * checks the returned value, the value handed to the listener, and the zero results for an empty
 * body and an empty url.
 */
package com.pelnotia.master;

import static org.junit.Assert.assertEquals;

import com.app.service.TimeTask;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TimeTask reads a number from its url and gives it divided by 1000; an empty answer or no url gives 0. */
@RunWith(RobolectricTestRunner.class)
public class TimeTaskTest {

    @Test
    public void answerIsDividedBy1000() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/time") ? "12345" : "").getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer the response has no body, so /empty answers with
            // nothing.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            // A one-element array lets the lambda store the listener's value.
            Integer[] heard = new Integer[1];
            TimeTask task = new TimeTask(url + "/time");
            task.setOnDoInBackgroundListener(value -> heard[0] = value);
            // 12345 / 1000 in integer division gives 12.
            assertEquals(12, (int) task.doInBackground());
            assertEquals(12, (int) heard[0]);
            assertEquals(0, (int) new TimeTask(url + "/empty").doInBackground());
            assertEquals(0, (int) new TimeTask("").doInBackground());
        } finally {
            server.stop(0);
        }
    }
}
