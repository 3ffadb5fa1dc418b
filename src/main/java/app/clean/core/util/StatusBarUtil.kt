package app.clean.core.util

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarUtil {
    /**
     * 状态栏图标颜色：dark = true 深色图标（浅色状态栏），false 浅色图标。
     * Only the light-status-bar flag is changed; the flags ImmersiveUtil set stay.
     */
    fun setLightMode(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
