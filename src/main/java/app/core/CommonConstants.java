/*
 * Holds static values shared across the app plus one configuration object built from a Context.
 * The constructor keeps the application context and fills in defaults for the notification icon,
 * the large image and the channel prefix from the app's own package.
 */
package app.core;

import android.content.Context;

import app.api.ShellBridge;
import okhttp3.Interceptor;

/**
 * 应用配置，MyApp 创建后交给 AppFacade.initApp
 */
public class CommonConstants {
    public static boolean isDebug;
    public static String productName = "";
    // 通知栏渠道名的后缀，MessageHelper.refresh 时更新
    public static String channelSuffix = "";
    public static final String NOTIFICATION_CHANNEL_ID = "download";

    public final Context context;
    public String baseUrl = "";
    public String channel = "";
    public Interceptor requestInterceptor;
    // 页面操作桥接器，AppFacade.getPageBridge 返回它
    public ShellBridge pageBridge;
    // 通知小图标
    public int icon;
    // 通知大图
    public int notificationImage;
    // 音频通知渠道id的前缀
    public String channelPrefix;

    public CommonConstants(Context context) {
        // Keeps only the application context, so holding this config never holds an Activity.
        this.context = context.getApplicationContext();
        this.icon = context.getApplicationInfo().icon;
        // The large image starts as the app icon until a caller assigns the public field.
        this.notificationImage = this.icon;
        this.channelPrefix = context.getPackageName();
    }
}
