/*
 * Implements the app facade as a lazily created singleton that takes most state from
 * MessageHelper: config, context, current activity and network-change notices. initApp has to run
 * first; it can point both the config and AdApi at the app.server.url system property, then
 * initializes MessageHelper, registers the connectivity receiver and asks the page bridge to check
 * for updates. Navigation builds an Intent whose flags depend on whether an activity is available,
 * stores the PageParam as a Serializable extra under "param", and may finish the calling activity.
 * A map created on demand serves as an in-memory cache.
 */
package app.api.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.app.model.protocol.GeneralResultP;
import com.app.services.JopIntentServicer;
import com.app.util.NUtil;

import app.api.AppFacade;
import app.api.DataCallback;
import app.api.ShellBridge;
import app.core.ActivityStack;
import app.core.CommonConstants;
import app.core.MessageHelper;
import app.core.page.PageParam;
import app.api.AdApi;
import app.util.DeviceUtil;
import app.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;

public class AppFacadeImpl implements AppFacade {

    /**
     * Created by the first getInstance call and returned on every later call.
     */
    public static AppFacadeImpl instance;

    /**
     * 用于缓存键值对
     */
    public HashMap<String, Object> extras = null;

    /**
     * 网络连接变化监听
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        // Each connectivity broadcast is forwarded to MessageHelper without reading the intent,
        // whatever the new network state.
        @Override
        public void onReceive(Context context, Intent intent) {
            MessageHelper.getInstance().onNetworkChanged();
        }
    };

    public static AppFacadeImpl getInstance() {
        if (instance == null) {
            instance = new AppFacadeImpl();
        }
        return instance;
    }

    /**
     * 初始化APP配置
     */
    @Override
    public void initApp(Context context, CommonConstants apiConfig) {
        LogUtil.markStart("appStart");
        // -Dapp.server.url points the app at a local replacement of its server (stubs/server)
        String serverUrl = System.getProperty("app.server.url");
        // When the property is absent the configured URLs stay; when set, both apiConfig.baseUrl
        // and AdApi.baseUrl take the same value.
        if (serverUrl != null) {
            apiConfig.baseUrl = serverUrl;
            AdApi.baseUrl = serverUrl;
        }
        // MessageHelper is initialized before the receiver is registered, because onReceive calls
        // into it.
        MessageHelper.getInstance().init(context, apiConfig);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, filter);
        // apiConfig must already hold a pageBridge, since checkUpdate is called on it directly.
        apiConfig.pageBridge.checkUpdate();
    }

    /**
     * 退出App
     */
    @Override
    public void exitApp() {
        LogUtil.markEnd("appExit");
        // Finishes every tracked activity, releases MessageHelper, then removes the
        // checkUpdate_doing cache entry.
        ActivityStack.getInstance().finishAll();
        MessageHelper.getInstance().release();
        removeCache("checkUpdate_doing");

    }

    /**
     * 保存键值对至缓存中
     */
    @Override
    public void putCache(String key, Object value) {
        // The map is created on first put; removeCache and getCache treat a missing map as empty.
        if (extras == null) {
            extras = new HashMap<String, Object>();
        }
        extras.put(key, value);
    }

    /**
     * 获取键对应的配置文本
     */
    @Override
    public String getConfigValue(String error_key) {
        return NUtil.appendDeviceIdParam(MessageHelper.getInstance().getConfigString(error_key));
    }

    @Override
    public void installApk(String app_name) {
        DeviceUtil.installApk(MessageHelper.getInstance().getCurrentActivity(),app_name);

    }

    /**
     * 获取存入的对象
     */
    @Override
    public <T> T getParam(Intent intent) {
        // Returns null when the intent has no extras or no "param" entry; the cast is unchecked,
        // so a wrong T only fails where the caller uses the value.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Serializable ob = bundle.getSerializable("param");
            if (ob != null) {
                return (T) ob;
            }
        }

        return null;
    }

    /**
     * 获取页面操作桥接器
     */
    @Override
    public ShellBridge getPageBridge() {
        // Read from MessageHelper's config on each call instead of being cached, so it reflects
        // the config set by initApp.
        return MessageHelper.getInstance().getConfig().pageBridge;
    }

    /**
     * 启动SERVICE
     */
    @Override
    public void startJobService(Context context, boolean active) {
        Intent intent = new Intent(context, JopIntentServicer.class);
        intent.setAction(JopIntentServicer.updateAction);
        context.startService(intent);

    }

    @Override
    public boolean isNetworkConnected() {
        Context context = MessageHelper.getInstance().getContext();
        // When MessageHelper holds no context, the current activity's application context is used.
        if (context == null) {
            context = MessageHelper.getInstance().getCurrentActivity().getApplicationContext();
        }

        return DeviceUtil.isNetworkAvailable(context);
    }

    @Override
    public void removeCache(String key) {
        if (extras != null) {
            extras.remove(key);
        }

    }

    @Override
    public void startPage(Activity except,
                          Class<? extends Activity> cls, PageParam param,
                          boolean is_need_anim,
                          int add_new_task_with_no_animate) {

        Intent intent = new Intent();

        // The passed activity is preferred; openPage passes null, so the top activity from
        // MessageHelper is used.
        Activity act = except;

        if (act == null) {
            act = getTopActivity();
        }

        Context context = act;
        if (context == null) {
            // 没有可用的Activity时使用全局Context，清空并启动新任务栈
            context = MessageHelper.getInstance().getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // With an activity available, NEW_TASK is added only when MessageHelper.needNewTask
            // returns true.
            if (MessageHelper.getInstance().needNewTask()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // 指定了flags时覆盖已有的flags
        if (add_new_task_with_no_animate > -1) {
            // setFlags replaces every flag set above: passing 0 removes NEW_TASK|CLEAR_TASK from
            // the no-activity path, while -1 keeps them.
            intent.setFlags(add_new_task_with_no_animate);
        }
        // param中设置了启动新任务栈
        if (param != null && param.isOpenNewTask) {
            // Applied after the override, so isOpenNewTask still adds NEW_TASK and CLEAR_TASK even
            // when explicit flags were passed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.setClass(context, cls);
        // Stored under "param", the key getParam reads on the target page.
        putParam(param, intent);

        context.startActivity(intent);

        // Without an activity there is nothing to finish.
        if (act == null) {
            return;
        }

        // 决定是否需要关闭当前页面
        if (param == null) {
            // With no param, is_need_anim alone decides whether act finishes; with a param,
            // closeCurrentPage can also trigger it, so closeCurrentPage true with is_need_anim
            // false still finishes act.
            if (is_need_anim) {
                act.finish();
            }
        } else if (is_need_anim || param.closeCurrentPage) {
            act.finish();
        }
    }

    /**
     * 缓存对象
     */
    public final void putParam(PageParam param, Intent intent) {
        // A null param adds no extras, so getParam on the target page returns null.
        if (param != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("param", param);
            intent.putExtras(bundle);
        }
    }

    @Override
    public void resetAppState() {
        Context ctx = MessageHelper.getInstance().getContext();
        // Both stored launch flags are set back to true using MessageHelper's context.
        DeviceUtil.setFirstLaunch(ctx, true);
        DeviceUtil.setShowGuide(ctx, true);
    }


    @Override
    public void openPage(Class<? extends Activity> cls, PageParam param,
                           boolean is_need_anim,int add_new_task_with_no_animate) {
        // Same as startPage with no source activity: the top activity is used or, without one, the
        // global context with a fresh task.
        startPage(null, cls, param, is_need_anim,add_new_task_with_no_animate);
    }

    @Override
    public <T> T getCache(String key, boolean is_remove) {
        // A missing map, a missing key and a stored null all give null; with is_remove the entry
        // is also taken out in the same call.
        if (extras == null) {
            return null;
        }

        Object value = null;
        if (is_remove) {
            value = extras.remove(key);
        } else {
            value = extras.get(key);
        }

        if (value != null) {
            return (T) value;
        }

        return null;
    }


    @Override
    public CommonConstants getAppConfig() {
        return MessageHelper.getInstance().getConfig();
    }

    @Override
    public Activity getTopActivity() {
        return MessageHelper.getInstance().getCurrentActivity();
    }

    @Override
    public void requestAppInfo(final DataCallback<GeneralResultP> callback) {

        ShellBridge pageBridge = getPageBridge();

        // The bridge performs the request and reports through the callback; WebBridgeBase passes
        // null on failure.
        pageBridge.fetchProfile(callback);
    }
}
