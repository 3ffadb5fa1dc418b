/*
 * Shares one OkHttpClient across all calls and blocks the calling thread until the response
 * arrives.
 */
package common.base.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的同步 GET 请求（在后台线程调用）
 */
public class HttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    // 返回响应正文；请求失败返回 null
    public static String get(String url) {
        // The response, and with it the body, is closed by try-with-resources once the string is
        // read.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
