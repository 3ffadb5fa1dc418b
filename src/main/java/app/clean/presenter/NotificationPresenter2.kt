/*
 * Shows stored notifications with their app icons and clears the selected ones. loadNotifications
 * updates the view for each list emitted by the notification dao's observeAll, filling every
 * entry's icon from a per-package cache. deleteNotifications writes each selected entry through
 * the dao insert, has NotificationHelper send its remove action, and hides the sub items once all
 * entries are processed.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import app.ad.AdPresenter
import app.data.entity.NotificationInfo
import app.data.AppScanner
import app.data.NotificationHelper
import app.util.bindLifecycle
import app.util.LogUtils.logInfo
import app.clean.view.SubItemView
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.room.AppDataBase
import io.reactivex.Flowable
import java.util.WeakHashMap

@SuppressLint("CheckResult")
class NotificationPresenter2(val view: SubItemView) : AdPresenter(view) {

    /**
     * Weakly keyed by package name, so entries may be dropped and the icon loaded again through
     * AppScanner.
     */
    private val iconCache = WeakHashMap<String, Drawable>()

    private val dao by lazy {
        AppDataBase.getInstance(MyApp.getInstance()).notificationDao
    }

    fun loadNotifications() {
        dao.observeAll()
            .map {
                for (info in it) {
                    val icon = iconCache[info.pkgName]
                    if(icon == null){
                        val icon2 = AppScanner.instance.getAppIcon(resolveContext(), info.pkgName)
                        info.icon = icon2
                        iconCache[info.pkgName] = icon2
                    }else{
                        info.icon = icon
                    }
                }
                it
            }
            .bindLifecycle(resolveContext())
            .subscribe { it ->
            view.showSubItems(it.toList())
        }
    }

    fun deleteNotifications(list: List<NotificationInfo>) {
        Flowable.fromArray(*list.toTypedArray())
            .map {
                dao.insert(it)
                NotificationHelper.getInstance(resolveContext()).sendRemoveAction(it)
            }
            .bindLifecycle(resolveContext())
            .subscribe({}, {}, {
                logInfo("清理完成")
                view.hideSubItems()
            })
    }

}
