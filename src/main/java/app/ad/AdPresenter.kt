package app.ad

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import app.util.RxLifecycleUtils
import com.app.controller.AdController
import com.app.presenter.BasePresenter

open class AdPresenter(view: CleanView) : BasePresenter<CleanView>(view){

    private val mView: CleanView = view

    @SuppressLint("CheckResult")
    fun loadAd(type: String){
        val flowable = AdController.getAdModelByType(type)
        RxLifecycleUtils.bindLifecycle(flowable, resolveContext())
            .G {
                if (checkCallbackData(it, false)) {
                    if (it.isErrorNone) {
                        getBaseView().onAdModelLoaded(it)
                    }
                }
            }
    }

    /**
     * A Fragment view must be attached, or requireContext throws. Any other view must itself be a
     * Context, or the cast throws.
     */
    fun resolveContext(): Context {
        return if (mView is Fragment) {
            mView.requireContext()
        } else {
            mView as Context
        }
    }

    fun getBaseView() = mView

}
