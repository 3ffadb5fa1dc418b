/*
 * Keeps the user-facing app list apart from the apps already stored in the accelerate-info table.
 * loadAppList scans the user's installed apps and gives the view only those whose package name is
 * not stored yet. addWhitelist inserts one app into that table and then passes the same model back
 * to the view. Both methods run their work inside a one-shot Flowable, pass it through
 * lifecycleObserve with the view as context, and call the view from the subscriber.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.base.mvp.BasePresenter
import app.clean.view.AppListView
import app.data.AppScanner
import app.data.dao.AppAccelerateInfoDao
import app.data.entity.AppAccelerateInfo
import app.util.lifecycleObserve
import com.pelnotia.master.model.AppInfoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe

@SuppressLint("CheckResult")
class AppWhitelistPresenter(
        private val view: AppListView
) : BasePresenter(view) {

    /**
     * The view must itself be a Context, or this cast throws while the presenter is being built.
     */
    private val context: Context = view as Context

    private val dao: AppAccelerateInfoDao by lazy {
        AppDataBase.getInstance(context).getAppAccelerateDao()
    }

    fun addWhitelist(appInfoModel: AppInfoModel) {
        val flowable = Flowable.create(FlowableOnSubscribe<Boolean> { emitter ->
            val info = AppAccelerateInfo(0, appInfoModel.pkgName, appInfoModel.appName)
            dao.insert(info)
            emitter.onNext(true)
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)

        flowable.lifecycleObserve(context).subscribe {
            if (it)
                view.showAppInfo(appInfoModel)
        }
    }

    fun loadAppList() {
        val flowable = Flowable.create(FlowableOnSubscribe<List<AppInfoModel?>> { emitter ->
            try {
                val allDatas = AppScanner.instance.getUserApps(context).toList()
                val dbApps = dao.getPkgNames()
                // Example: the scan finds a, b and c, and the table holds b, so the view receives
                // a and c.
                val list = allDatas.filter { dbApps.contains(it.pkgName).not() }

                emitter.onNext(list)
            } catch (e: Exception) {
                // 扫描失败时不发送列表
            }
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)


        flowable
                .lifecycleObserve(context).subscribe {
                    view.showAppList(it)
                }
    }
}
