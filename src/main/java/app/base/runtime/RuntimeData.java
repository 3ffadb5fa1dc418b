/*
 * Holds runtime values and answers questions built on MessageHelper's context and config: the
 * session id, the server's stable version, the current activity and the server address.
 * isMoneyHidden compares the installed version name with the stable version. getParams builds an
 * encoded query string from the sid, channel, product name and version name. Values not set here
 * fall back to MessageHelper and SpUtil, so the results depend on MessageHelper.init having run.
 */
package app.base.runtime;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.core.CommonConstants;
import app.core.MessageHelper;
import app.prefs.SpUtil;
import app.util.DeviceUtil;

/**
 * 运行时数据：sid、服务端稳定版本号、当前页面和服务器地址
 */
public class RuntimeData {
    /**
     * Created lazily by the synchronized getInstance, so the first caller on any thread makes the
     * one instance.
     */
    private static RuntimeData instance;

    private String sid;
    private String stableVersion;

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    public Activity getCurrentActivity() {
        return MessageHelper.getInstance().getCurrentActivity();
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    // 没有设置过时取已保存的 sid
    private String getSid() {
        // The value in memory wins even when it is empty. SpUtil is read only while setSid has
        // never been called or was last called with null.
        return sid != null ? sid : SpUtil.getString("sid");
    }

    public void setStableVersion(String stableVersion) {
        this.stableVersion = stableVersion;
    }

    /**
     * 当前版本比服务端的稳定版本新（审核中的版本）时隐藏赚钱页
     */
    public boolean isMoneyHidden() {
        Context context = MessageHelper.getInstance().getContext();
        // With no stable version reported, or before MessageHelper has a context, the page is
        // never hidden.
        if (TextUtils.isEmpty(stableVersion) || context == null) {
            return false;
        }
        String[] current = DeviceUtil.getVersionName(context).split("\\.");
        String[] stable = stableVersion.split("\\.");
        // Compares part by part and treats a missing part of the shorter version as 0. Current
        // 1.2.10 against stable 1.2.9 first differs at the third part, and 10 > 9 gives true.
        // Current 1.2 against 1.2.0 is equal throughout and gives false.
        for (int i = 0; i < Math.max(current.length, stable.length); i++) {
            int c = i < current.length ? parse(current[i]) : 0;
            int s = i < stable.length ? parse(stable[i]) : 0;
            if (c != s) {
                return c > s;
            }
        }
        return false;
    }

    /**
     * A part that is not a whole number counts as 0; for example "1-beta" in 1.0.1-beta reads as
     * 0, and so does an empty part.
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 当前服务器地址，没有配置时返回 ""
     */
    public String getCurrentServerUrl() {
        CommonConstants config = MessageHelper.getInstance().getConfig();
        return config == null ? "" : config.baseUrl;
    }

    /**
     * 配置的地址（相对路径拼上服务器地址）
     */
    public String getString(String key) {
        return MessageHelper.getInstance().getConfigString(key);
    }

    /**
     * 运行时参数，拼在页面地址后面，不带开头的 "?"
     */
    public String getParams() {
        StringBuilder params = new StringBuilder();
        // append skips null or empty values. Without a sid, config or context the result can be
        // just "product_name=…", or empty when productName is also "". Otherwise it reads like
        // sid=a&channel=b&product_name=c&version_name=1.0.
        append(params, "sid", getSid());
        CommonConstants config = MessageHelper.getInstance().getConfig();
        if (config != null) {
            append(params, "channel", config.channel);
        }
        append(params, "product_name", CommonConstants.productName);
        Context context = MessageHelper.getInstance().getContext();
        if (context != null) {
            append(params, "version_name", DeviceUtil.getVersionName(context));
        }
        return params.toString();
    }

    private static void append(StringBuilder params, String name, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (params.length() > 0) {
            params.append('&');
        }
        // Uri.encode escapes each value, so a '&' or '=' inside a value cannot split the query.
        // Names are written as they are.
        params.append(name).append('=').append(Uri.encode(value));
    }
}
