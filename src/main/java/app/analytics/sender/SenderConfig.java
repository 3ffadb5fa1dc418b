/*
 * Static send settings read by the event sender: endpoint, log store, and a session id built once
 * when the class loads.
 */
package app.analytics.sender;

public class SenderConfig {

    // 日志上报地址
    public static String baseUrl = "https://pslog.umeng.com";

    // 存放日志的logstore
    public static String logStore = "explog";

    public static String sessionId = "";

    static {

        // "SUB" + 时间戳，末尾以0补足32位
        sessionId = "SUB"+System.currentTimeMillis();
        // "SUB" plus a 13-digit millisecond time is 16 characters, so 16 zeros pad it to 32.
        sessionId = sessionId +  String.format("%0" + (32 - sessionId.length()) + "d", 0);
    }

}
