/*
 * Runs a 2-second progress bar next to looping frame animations for a virus-database update. When
 * the bar reaches 100, the screen switches to a one-shot finish animation. When that animation
 * ends, the current time is stored under "kill_antivirus_last_time" and CleanFinishActivity opens
 * with whatever ad has loaded by then. Back is refused while the bar runs. The activity registers
 * on EventBus in initView and closes on CleanFinishUiEvent.
 */
package com.pelnotia.master.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

import com.app.model.protocol.AdModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.event.CleanFinishUiEvent

import app.ad.AdPresenter
import app.ad.CleanView
import app.util.getResArray
import app.util.hide
import app.util.show
import app.base.mvp.BasePresenter2
import app.preference.LongPreference

import kotlinx.android.synthetic.main.activity_accelerate.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description:更新病毒库
 */
class UpdateAntivirusActivity : BaseCommonActivity(), CleanView {
    private var adModel: AdModelP? = null
    private var progressAnimator: ValueAnimator? = null
    private val presenter by lazy { AdPresenter(this) }
    /**
     * True until the progress animation ends; onBackPressed checks it.
     */
    private var cleaning = true


    private val lastKillTimePref =
        LongPreference(
            MyApp.getInstance().applicationContext,
            "kill_antivirus_last_time",
            0L
        )

    /**
     * Reads and writes go through lastKillTimePref, which defaults to 0.
     */
    private var mKillAntivirusLastTime: Long by lastKillTimePref

    override fun isTransparentStatusBar() = true

    override fun getLayout() = R.layout.activity_accelerate

    override fun initView() {
        EventBus.getDefault().register(this)
        fsLine.setBitmaps(getResArray(R.array.line_bitmap))
        fsLine.play()
        fsRocket.setBitmaps(getResArray(R.array.rocket_bitmap))
        fsRocket.play()
        fsAccelerateFinish.setBitmaps(getResArray(R.array.accelerate_finish_bitmap))
        fsAccelerateFinish.setIsLoop(false)
        // The time is saved before the finish screen opens.
        fsAccelerateFinish.playFinishCallBack = {
            setLastKillTime(System.currentTimeMillis())
            openCleanFinish()
        }
        // Loads in parallel with the animation; if it has not arrived by the end, a null adModel
        // is passed on.
        presenter.loadAd("3")
        startProgressAnimation()
    }

    override fun onBackPressed() {
        if (!cleaning) {
            finish()
        } else {
            showToast("正在清理请稍等片刻")
        }
    }

    private fun startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 2000
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                pbProgress.progress = progress
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    cleaning = false
                    // The progress layout is cleared and hidden before the finish layout is shown.
                    clAccelerate.removeAllViews()
                    clAccelerate.hide()
                    clAccelerateFinish.show()
                    fsAccelerateFinish.play()
                }
            })
        }.also { it.start() }
    }


    override fun onAdModelLoaded(adModelP: AdModelP) {
        adModel = adModelP

    }

    private fun setLastKillTime(time: Long) {
        mKillAntivirusLastTime = time
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise switch views in an activity being destroyed.
        progressAnimator?.removeAllListeners()
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun openCleanFinish() {
        CleanFinishActivity.launcher.start(
            this,
            "升级病毒库",
            "升级病毒库成功",
            R.mipmap.icon_already_up_to_date,
            adModel
        )
    }

    @Subscribe
    fun onMessageEvent(event: CleanFinishUiEvent) {
        finish()
    }

    override fun getPresenter(): BasePresenter2 {
        return presenter
    }

}
