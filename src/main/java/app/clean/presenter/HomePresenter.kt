/*
 * Loads the home screen's banner data for a Fragment view: banners and an unread count from
 * UserApi, plus a storage-usage figure computed from device memory. Each stream is bound to the
 * lifecycle of the fragment's host activity. Responses must pass checkResponse and isErrorNone
 * before reaching BannerView. Failures go to the private Consumer objects at the end of the class.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.base.mvp.BasePresenter
import app.clean.view.BannerView
import app.util.LogUtils
import app.util.bindLifecycle
import app.util.getAvailableMemory
import app.util.getTotalMemory
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.Random

@SuppressLint("CheckResult")
class HomePresenter constructor(val view: BannerView) : BasePresenter(view) {

    /**
     * Throws ClassCastException at construction unless the view is a Fragment. requireActivity
     * below also throws if the fragment is not attached when a load starts.
     */
    private val fragment = view as Fragment

    fun loadBanners() {
        val result = UserApi.getBanners()
        result.bindLifecycle(fragment.requireActivity()).subscribe({
            LogUtils.logInfo("getBanner" + it.getBanners())
            // Stops when checkResponse rejects the response. Banners are shown only when
            // isErrorNone is also true.
            if (!checkResponse(it, false)) return@subscribe
            if (it.isErrorNone)
                view.showBanners(it.getBanners())
        }, BannerErrorHandler)
    }

    fun loadUnreadNotifications() {
        val result = UserApi.getUnreadCount()
        result.bindLifecycle(fragment.requireActivity()).subscribe({
            if (!checkResponse(it, false)) return@subscribe
            if (it.isErrorNone)
                view.setBannerPosition(it.unread_num)
        }, NotificationErrorHandler)
    }

    fun loadStorageUsage() {
        val flowable = Flowable.create<Long>({ emitter ->
            val availableMemory = fragment.requireContext().getAvailableMemory()
            val totalMemory = fragment.requireContext().getTotalMemory()
            val usedBytes = totalMemory - availableMemory
            // Reports a random value between a third and a half of used memory. For example, total
            // 8000 and available 2000 give used 6000 and bounds 2000 and 3000, and nextFloat 0.5
            // gives 2500.
            val fromBytes = usedBytes / 3
            val toBytes = usedBytes / 2
            val current = (fromBytes + Random().nextFloat() * (toBytes - fromBytes)).toLong()
            // Delays the value by 1.5 seconds on whichever thread runs this emitter.
            Thread.sleep(1500)
            emitter.onNext(current)
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
        flowable.bindLifecycle(fragment.requireActivity()).subscribe({ storageValue ->
            view.showBannerTimer(storageValue)
        }, StorageErrorHandler)
    }

    fun uploadBanner(id: String) {
        // The response is ignored; only a failure is routed, to BannerErrorHandler.
        UserApi.markBannerClicked(id).bindLifecycle(fragment.requireActivity()).subscribe({ }, BannerErrorHandler)
    }

    private object BannerErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {

        }
    }

    private object NotificationErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }

    private object StorageErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
        }
    }
}
