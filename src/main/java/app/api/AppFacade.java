/*
 * Contract for app-wide services: startup and exit, an in-memory key-value cache, page navigation
 * carrying a Serializable parameter, network and top-activity queries, and access to the page
 * bridge. ServiceLocator.getFacade returns AppFacadeImpl as the implementation.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.model.protocol.GeneralResultP;

import app.core.CommonConstants;
import app.core.page.PageParam;

/**
 * Callers get the single instance through ServiceLocator.getFacade rather than creating one.
 */
public interface AppFacade {

    /**
     * 初始化app信息
     */
    void initApp(Context context, CommonConstants apiConfig);

    /**
     * 获取键对应的配置文本
     */
    String getConfigValue(String error_key);

    /**
     * 退出app
     */
    void exitApp();

    /**
     * 重置一些app状态
     */
    void resetAppState();


    /**
     * 保存键值对至缓存中
     */
    void putCache(String key, Object value);

    /**
     * 移除缓存
     */
    void removeCache(String key);

    /**
     * 返回缓存
     */
    <T> T getCache(String key, boolean is_remove);


    /**
     * 获取通用参数
     *
     */
    CommonConstants getAppConfig();

    /**
     * 跳转到一个页面
     *
     * @param cls                  目标界面类名
     * @param param                视图参数
     * @param is_need_anim         是否关闭当前页面
     * @param add_new_task_with_no_animate 启动页面使用的Intent flags
     *                       -1 使用默认
     */
    void openPage(Class<? extends Activity> cls, PageParam param, boolean is_need_anim,
                    int add_new_task_with_no_animate);



    /**
     * 跳转到一个页面
     *
     */
    void startPage(Activity pre_activity, Class<? extends Activity> cls, PageParam param, boolean is_need_anim, int add_new_task_with_no_animate);

    /**
     * 获取上一个视图传递的参数
     */
    <T> T getParam(Intent intent);

    /**
     * 启动SERVICE
     */
    void startJobService(Context context, boolean active);

    /**
     * 判断当前设备有无网络
     */
    boolean isNetworkConnected();

    /**
     * 获取顶层Activity
     */
    Activity getTopActivity();

    /**
     * 获取页面操作桥接器
     */
    ShellBridge getPageBridge();

    /**
     * The implementation hands the callback straight to the page bridge's fetchProfile, which in
     * WebBridgeBase reports null on failure.
     */
    void requestAppInfo(final DataCallback<GeneralResultP> callback);

    /**
     * The implementation passes app_name with the current activity to DeviceUtil.installApk.
     */
    void installApk(String app_name);

}
