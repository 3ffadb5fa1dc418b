/*
 * Fetches the ad model for a given type and passes it to the view's onAdModelLoaded only when
 * checkResponse accepts it and isErrorNone is true. The subscription is bound to the lifecycle of
 * the context resolved from the view, and errors are only printed.
 */
package app.ad

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import app.util.RxLifecycleUtils
import app.api.AdApi
import app.base.mvp.BasePresenter

open class AdPresenter(view: CleanView) : BasePresenter(view){

    private val mView: CleanView = view

    @SuppressLint("CheckResult")
    fun loadAd(type: String){
        val flowable = AdApi.getAdModel(type)
        RxLifecycleUtils.bindLifecycle(flowable, resolveContext())
            .subscribe({
                if (checkResponse(it, false)) {
                    if (it.isErrorNone) {
                        getBaseView().onAdModelLoaded(it)
                    }
                }
            }, { error ->
                error.printStackTrace()
            })
    }

    /**
     * A Fragment view yields its attached context through requireContext; any other view is cast
     * to Context, which throws if it is not one.
     */
    fun resolveContext(): Context {
        return if (mView is Fragment) {
            mView.requireContext()
        } else {
            mView as Context
        }
    }

    override fun getBaseView(): CleanView = mView

}
