/*
 * Abstract base activity that styles the status bar in onCreate, then runs the initView and
 * initData hooks in that order. It also tracks whether the app went to the background. onStop
 * records whether this app's process is still foreground and calls onAppEnterBackground when it is
 * not. The next onStart on the same instance then launches the splash ad activity if ads are
 * enabled.
 */
package com.pelnotia.master.common

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import com.app.activity.CoreActivity
import com.pelnotia.master.ui.activity.SplashAdActivity

import app.util.LogUtils
import app.clean.core.util.StatusBarUtil
import app.immersion.util.ImmersiveUtil

abstract class BaseCommonActivity : CoreActivity(){
    /**
     * Starts true so the first onStart shows no ad, and only onStop changes it, so the flag is per
     * activity instance.
     */
    private var appInForeground:Boolean = true

    open fun showSplashAd(){
        // Nothing is launched unless the app-wide ad control allows ads.
        if(MyApp.getInstance().mAdControl.isIs_show_ad){
            val intent = Intent(this, SplashAdActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    // Get navigation bar height.
    open fun getNavigationBarHeight(context: Context): Int {
        return getInternalDimenSize(context, "navigation_bar_height");
    }

    //内部方法：通过反射机制获取内部运行参数
    open fun getInternalDimenSize(context: Context, key: String?): Int {
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField(key!!)
            val x = Integer.parseInt(field.get(o).toString())
            return context.getResources().getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Read once in onCreate, so it must be set, or isTransparentStatusBar overridden, before
     * onCreate runs.
     */
    var transparentStatusBar:Boolean = false

    open fun isTransparentStatusBar(): Boolean = transparentStatusBar

    // To check if the screen has a nav bar
    open fun hasNavigationBar(activity: Activity):Boolean {
        // Get window manager and see whether device has nav bar
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager;

        val display = windowManager.getDefaultDisplay();

        val realDisplayMetrics = DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        val realWidth = realDisplayMetrics.widthPixels;
        val realHeight = realDisplayMetrics.heightPixels;

        val displayMetrics = DisplayMetrics();
        display.getMetrics(displayMetrics);

        val displayWidth = displayMetrics.widthPixels;
        val displayHeight = displayMetrics.heightPixels;

        // Real metrics cover the whole screen while plain metrics leave out system decoration, so
        // a real height of 2340 against 2214 usable pixels gives true.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    open fun initView() {
    }

    open fun initData() {
    }

    fun isAppForeground():Boolean {
        val am = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcess = am.runningAppProcesses

        // A match needs both foreground importance and this app's own process name.
        for(process in runningProcess){
            if(process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                if(process.processName == this.applicationInfo.processName){
                    return true
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(isTransparentStatusBar()){
            ImmersiveUtil.setTranslucent(this, android.graphics.Color.TRANSPARENT)
            StatusBarUtil.setLightMode(this, false)
            // The window draws behind the bars here, so bottom padding keeps the content clear of
            // the navigation bar.
            if(hasNavigationBar(this)) {
                window.decorView.findViewById<View>(android.R.id.content).setPadding(0, 0, 0, getNavigationBarHeight(this));
            }
        }else {
            ImmersiveUtil.setColor(this, android.graphics.Color.parseColor("#ffffff"))
            StatusBarUtil.setLightMode(this, true)
        }
        // Both hooks run after the window is styled, with views set up before data is loaded.
        initView()
        initData()
    }

    open fun onAppEnterBackground(){
    }

    override fun onStart() {
        super.onStart()
        LogUtils.logInfo("onStart ${this::class.java.simpleName}")
        if(!appInForeground){
            showSplashAd()
        }
    }

    override fun onStop() {
        super.onStop()
        // Checked after stopping, so if another activity of this app is showing, the process stays
        // foreground and no background event fires.
        appInForeground = isAppForeground()
        if(!appInForeground){
            onAppEnterBackground()
        }
    }
}
