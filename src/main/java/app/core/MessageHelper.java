/*
 * Process-wide holder of the application context, the app configuration and the activity last
 * created or resumed, which RuntimeData and other code read. init stores the context and config.
 * The first time a new application context is passed, init also registers lifecycle callbacks that
 * track the current activity and count started activities. getConfigString, refresh and
 * needNewTask all derive their answers from that stored state, so before init they return input
 * unchanged, do nothing, or report a new task.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.Glide;

import app.base.runtime.RuntimeData;
import app.util.LogUtil;

/**
 * 保存应用 Context、配置和当前 Activity
 */
public class MessageHelper {
    private static MessageHelper instance;

    private Context context;
    private CommonConstants config;
    private Activity currentActivity;
    // 已 start 的 Activity 个数，0 表示应用在后台
    private int startedCount;

    public static synchronized MessageHelper getInstance() {
        if (instance == null) {
            instance = new MessageHelper();
        }
        return instance;
    }

    public void init(Context ctx, CommonConstants config) {
        // first is true only when the application context differs from the stored one. Calling
        // init again with the same context replaces the config without registering a second set of
        // callbacks, which would double-count starts and stops.
        boolean first = this.context != ctx.getApplicationContext();
        this.context = ctx.getApplicationContext();
        this.config = config;
        if (first && this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Going from activity A to B starts B before A stops, so the count moves 1 → 2
                    // → 1 and never reaches 0 while the app stays in front.
                    startedCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Back to 0 once the last visible activity stops, which needNewTask reads as
                    // the app being in the background.
                    startedCount--;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Clears the reference only when the destroyed activity is the current one, so
                    // destroying an older activity lower in the stack keeps the newer current one.
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
    }

    public void release() {
        // Only drops the activity reference. The lifecycle callbacks stay registered, so the next
        // create or resume sets it again.
        currentActivity = null;
    }

    public Context getContext() {
        return context;
    }

    public CommonConstants getConfig() {
        return config;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 应用在后台时启动页面要新开任务栈
     */
    public boolean needNewTask() {
        return startedCount <= 0;
    }

    /**
     * 完整地址原样返回，相对路径拼在 baseUrl 后面
     */
    public String getConfigString(String key) {
        // Returns key unchanged before init or when it is already an absolute http(s) address.
        // Otherwise it joins baseUrl and key with no separator added, so baseUrl must end with '/'
        // or key must start with one.
        if (config == null || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return config.baseUrl + key;
    }

    public void setSid(String sid) {
        RuntimeData.getInstance().setSid(sid);
    }

    public void onNetworkChanged() {
        LogUtil.debug("MessageHelper", "onNetworkChanged");
    }

    /**
     * 通知栏渠道名的后缀跟随当前配置
     */
    public void refresh() {
        if (config != null) {
            CommonConstants.channelSuffix = config.channelPrefix;
        }
    }

    /**
     * 预先下载通知图标
     */
    public void downloadIcon(String url) {
        // Glide fetches the file into its cache in the background. The future from submit is not
        // kept, so nothing waits for the download or sees its failure.
        Glide.with(context).downloadOnly().load(url).submit();
    }
}
