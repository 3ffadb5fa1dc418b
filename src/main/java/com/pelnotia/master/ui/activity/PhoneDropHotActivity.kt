/*
 * Runs a phone cool-down screen. initView starts snow frames and a rotating scan image, then a
 * two-part progress run: 0 to 45% over 2.5 s, then 45 to 100% over 3 s. When both parts end, the
 * set's listener bumps the stored count and opens CleanFinishActivity with text chosen from the
 * count and the previous run's time. It then stamps the new time. Count and time are
 * LongPreference-backed, so they carry across visits, and a CleanFinishUiEvent on EventBus closes
 * the screen.
 */
package com.pelnotia.master.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.ad.AdPresenter
import app.ad.CleanView
import app.preference.LongPreference
import app.util.getResArray
import app.util.ViewUtils.rotateAnim
import app.base.mvp.BasePresenter2
import com.app.model.protocol.AdModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.event.CleanFinishUiEvent
import com.pelnotia.master.widget.CommonToolBarViewParent
import com.pelnotia.master.widget.FrameSurfaceView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PhoneDropHotActivity : BaseCommonActivity(), CleanView {

    /**
     * Created on first use. getPresenter and loadAd both go through getCoolDownPresenter, so a
     * single AdPresenter serves both.
     */
    private val presenterLazy = lazy { AdPresenter(this) }
    private var adModel: AdModelP? = null

    private var adEnabled = true

    private val lastCoolDownTimePref = LongPreference(MyApp.getInstance().applicationContext, "phone_more_hot_last_time", 0L)
    private val coolDownCountPref = LongPreference(MyApp.getInstance().applicationContext, "phone_more_hot_count", 0L)
    private var mPhoneHotLastTime by lastCoolDownTimePref
    private var mPhoneHotCount by coolDownCountPref
    private var coolDownAnimatorSet: AnimatorSet? = null

    override fun initData() {
        findViewById<CommonToolBarViewParent>(R.id.toolBarParent).toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_phone_drop_hot
    }

    /**
     * adEnabled is not reassigned anywhere in this class, so this returns true.
     */
    override fun isTransparentStatusBar(): Boolean {
        return adEnabled
    }

    override fun onAdModelLoaded(adModel: AdModelP) {
        this.adModel = adModel
    }

    override fun getPresenter(): BasePresenter2? {
        return getCoolDownPresenter()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        findViewById<FrameSurfaceView>(R.id.ivSnowAnimView).setBitmaps(this@PhoneDropHotActivity.getResArray(R.array.snows))
        findViewById<FrameSurfaceView>(R.id.ivSnowAnimView).play()

        rotateAnim(findViewById<ImageView>(R.id.ivScanView), 1500L, -1, 1)
        // The set's end listener runs about 5.5 s after this starts, so the count reset just below
        // always happens first.
        startCoolDownAnimations()
        // The stored count restarts at 0 when the last run is over 5 minutes old. The end listener then adds 1 before
        // showCoolDownFinish reads it.
        if (System.currentTimeMillis() - getLastCoolDownTime() >= 5 * 60 * 1000) {
            setCoolDownCount(0L)
        }

        // onAdModelLoaded stores the ad result; adModel may still be null when the finish page opens.
        getCoolDownPresenter().loadAd("6")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are detached before cancel because cancelling still reports an end, which
        // would bump the count and open the finish page from a destroyed screen.
        coolDownAnimatorSet?.removeAllListeners()
        coolDownAnimatorSet?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: CleanFinishUiEvent) {
        finish()
    }

    private fun startCoolDownAnimations() {

        // Both parts write the value to the percent label and the progress bar in the same way, so
        // the bar continues from 45 without a jump.
        val firstPartProgressAnimator = ValueAnimator.ofInt(0, 45)
        firstPartProgressAnimator.duration = 2500
        firstPartProgressAnimator.interpolator = LinearInterpolator()
        firstPartProgressAnimator.addUpdateListener { animation ->
            val intValue = animation.animatedValue as Int
            findViewById<TextView>(R.id.tvProgressView).text = intValue.toString() + "%"
            findViewById<ProgressBar>(R.id.pbProgress).progress = intValue
        }

        firstPartProgressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                findViewById<TextView>(R.id.tvTips).text = "正在优化系统占用资源"
            }
        })

        val secondPartProgressAnimator = ValueAnimator.ofInt(45, 100)
        secondPartProgressAnimator.duration = 3000
        secondPartProgressAnimator.interpolator = LinearInterpolator()
        secondPartProgressAnimator.addUpdateListener { animation ->
            val intValue = animation.animatedValue as Int
            findViewById<TextView>(R.id.tvProgressView).text = intValue.toString() + "%"
            findViewById<ProgressBar>(R.id.pbProgress).progress = intValue
        }

        secondPartProgressAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                findViewById<TextView>(R.id.tvTips).text = "正在优化cpu使用率"
            }
        })

        val animatorSet = AnimatorSet()
        coolDownAnimatorSet = animatorSet
        // Fires once, after both parts end. It saves the count first, because
        // showCoolDownFinish reads it, and saves the time after the previous one is read.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<TextView>(R.id.tvTips).text = "优化完成"

                setCoolDownCount(getCoolDownCount() + 1L)

                showCoolDownFinish()
                setLastCoolDownTime(System.currentTimeMillis())
            }
        })
        // The second part starts only when the first ends, giving 5.5 s in all before the set's
        // end listener runs.
        animatorSet.playSequentially(firstPartProgressAnimator, secondPartProgressAnimator)
        animatorSet.start()
    }

    /**
     * These accessors read and write the preference-backed properties directly, with no in-memory
     * copy.
     */
    fun getCoolDownCount(): Long {
        return mPhoneHotCount
    }

    fun setCoolDownCount(coolDownCount: Long) {
        mPhoneHotCount = coolDownCount
    }

    fun getLastCoolDownTime(): Long {
        return mPhoneHotLastTime
    }

    fun setLastCoolDownTime(lastCoolDownTime: Long) {
        mPhoneHotLastTime = lastCoolDownTime
    }

    fun getCoolDownPresenter(): AdPresenter {
        return presenterLazy.value
    }

    /**
     * Example: if the previous run was 2 minutes ago with stored count 1, the count is 2 by now,
     * so the best-state text is chosen. If it was 6 minutes ago, initView reset the count to 0, it
     * is now 1, and the default text stays.
     */
    private fun showCoolDownFinish() {
        var content = "优化手机CPU,手机成功降温"
        // getLastCoolDownTime still holds the previous run's time here, so the elapsed time and
        // the count pick the text. The window is 5 minutes (300,000 ms).
        if (System.currentTimeMillis() - getLastCoolDownTime() < 5 * 60 * 1000 && getCoolDownCount() >= 2) {
            content = "手机已达到最佳状态"
        }

        CleanFinishActivity.launcher.start(this@PhoneDropHotActivity,
                "降温成功",
                content, R.drawable.ic_phone_ff,
                adModel)
    }
}
