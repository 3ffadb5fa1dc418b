/*
 * Loads an ad in two chained requests: the ad-control response is logged, its stable version goes
 * into RuntimeData and the whole object into the application instance, and then the ad model is
 * requested. The view shows the ad only when that response passes both checks; any other result or
 * any error in either request hides it.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.api.AdApi
import app.base.mvp.BasePresenter
import app.base.runtime.RuntimeData
import app.util.LogUtils
import app.util.bindLifecycle
import app.clean.view.AdView
import com.pelnotia.master.common.MyApp

class AdPresenter(val view: AdView) : BasePresenter(view) {

    private val context = view as Context


    @SuppressLint("CheckResult")
    fun loadAd() {
        AdApi.getAdControl()
            .flatMap {
                LogUtils.logInfo("getAdModel" + it)
                LogUtils.logInfo("getAdModel" + it.android_stable_version)
                // This is stored before the ad-model request is issued, so it is kept even when
                // that second request fails.
                RuntimeData.getInstance().setStableVersion(it.android_stable_version)
                MyApp.getInstance().setMAdControl(it)
                AdApi.getAdModel("1")
            }
            .bindLifecycle(context)
            .subscribe({
                LogUtils.logInfo("getAdModel" + it)
                if (checkResponse(it, false) && it.isErrorNone) {
                    view.showAd(it)
                } else view.hideAd()
            }, {
                view.hideAd()
            })
    }
}
