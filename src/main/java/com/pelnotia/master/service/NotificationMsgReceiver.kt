package com.pelnotia.master.service

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.api.AppServices
import app.base.runtime.RuntimeData
import app.util.DeviceUtil
import app.util.LogUtils

/**
 * 接收 Notification 到达回调
 */
class NotificationMsgReceiver : BroadcastReceiver() {

    /**
     * 让麻雀(App)飞回来
     *
     * @param context
     */
    fun bringAppToFront(context: Context) {
        val mActivityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first 100 tasks are scanned. On newer platforms this call returns a limited
        // list.
        val mRecentTaskInfos = mActivityManager.getRunningTasks(100)
        var bFindSelf = false
        for (rti in mRecentTaskInfos) {
            // Stops at the first task whose top activity belongs to this app.
            if (rti.topActivity!!.packageName == context.packageName) {
                bFindSelf = true
                // Before Honeycomb, that activity is restarted with SINGLE_TOP and NEW_TASK
                // instead of moving the task.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        val c = Class.forName(rti.topActivity!!.className)
                        val myIntent = Intent(context, c)
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(myIntent)
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    }

                } else {
                    mActivityManager.moveTaskToFront(rti.id, 0)
                }
                break
            }
        }
        // If no task of this app was found, it is started from its launch intent.
        if (!bFindSelf) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage(context.packageName))
        }
    }

    /**
     * 获取 Activity 并携带 URL 进行跳转
     *
     * @param intent
     * @param context
     */
    fun handleClickUrl(intent: Intent, context: Context) {
        // An empty url means "just bring the app back" rather than opening a page.
        val url = intent.getStringExtra("clientUrl") ?: ""
        val activity = RuntimeData.getInstance().currentActivity
        // With no current activity, the url travels as an extra on the launch intent.
        if (activity == null) {
            // activity 不存在, 直接拉起
            val homeIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            homeIntent?.putExtra("clientUrl", url)
            if (homeIntent != null) {
                context.startActivity(homeIntent)
            }

        } else {
            // activity 已存在, 判断在前台还是在后台
            if (DeviceUtil.isForeground(activity)) {
                // activity 已存在, 处于前台
                if (url.isEmpty()) {
                    // url 为空, 回到当前 activity
                    bringAppToFront(activity)
                } else {
                    // url 不为空, 跳转到 activity 并加载 url
                    AppServices.getWebBridge().openUrl(url)
                }
            } else {
                // activity 已存在, 处于后台
                bringAppToFront(activity)
                if (url.isNotEmpty()) {
                    AppServices.getWebBridge().openUrl(url)
                }
            }

        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }
        LogUtils.logInfo("接受到消息=" + intent.action)
        // Only this package-scoped action is handled. Others are logged and ignored.
        if (intent.action == context.packageName + ".action.notification") {
            handleClickUrl(intent, context)
        }
    }

}
