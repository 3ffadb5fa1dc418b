/*
 * Runs a phone-speedup screen. On entry, refreshAccelerateState either jumps straight to the
 * finished frames or plays looping line and rocket frames while a three-second counter runs a
 * random size down to zero. When the counter ends the finish frames play. Their playFinishCallBack
 * records the run time and count in preferences and opens CleanFinishActivity with whatever
 * onAdModelLoaded stored. isCleaning covers the span from the counter's start to that callback,
 * and a CleanFinishUiEvent on EventBus closes the screen.
 */
package com.pelnotia.master.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ad.AdPresenter
import app.ad.CleanView
import app.preference.LongPreference
import app.util.formatSize
import app.util.FormatKt.formatSizeParts
import app.util.hide
import app.util.LogUtils.logInfo
import app.util.show
import app.base.mvp.BasePresenter2
import com.app.model.protocol.AdModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.event.CleanFinishUiEvent
import com.pelnotia.master.widget.CommonToolBarViewParent
import com.pelnotia.master.widget.FrameSurfaceView
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PhoneAccelerateActivity : BaseCommonActivity(), CleanView {

    private var adModel: AdModelP? = null
    /**
     * Byte count picked by startTotalSizeAnimation and reused in both the on-screen finish text
     * and the finish page message.
     */
    private var totalSize = 0
    private var isCleaning = false
    private var adEnabled = true
    private var totalSizeAnimator: ValueAnimator? = null

    private val presenterLazy = lazy { AdPresenter(this) }

    /**
     * In-memory copy of the stored run count. refreshAccelerateState loads it, and the finish
     * callback adds 1 and writes it back.
     */
    private var accelerateCount: Int = 0
    private val lastAccelerateTimePref = LongPreference(MyApp.getInstance().applicationContext, "phone_accelerate_last_time", 0L)
    private val accelerateCountPref = LongPreference(MyApp.getInstance().applicationContext, "phone_accelerate_count", 0)
    /**
     * Delegated to the LongPreference objects above, so every read and write goes through them
     * under their keys and persists across visits.
     */
    private var mPhoneAccelerateTime by lastAccelerateTimePref
    private var mPhoneAccelerateCount by accelerateCountPref

    override fun initData() {
        findViewById<CommonToolBarViewParent>(R.id.toolBarParent).toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_phone_accelerate
    }

    override fun isTransparentStatusBar(): Boolean {
        return adEnabled
    }

    override fun onAdModelLoaded(adModel: AdModelP) {
        this.adModel = adModel
    }

    override fun getPresenter(): BasePresenter2? {
        return getAcceleratePresenter()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // Set before refreshAccelerateState runs, so the callback is in place before any finish
        // frames start. It clears the busy flag, stamps the time, then bumps and saves the count
        // before opening the finish page. Example: stored count 1 loads as 1, becomes 2 here and
        // is saved as 2.
        findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).playFinishCallBack = {
            isCleaning = false
            setLastAccelerateTime(System.currentTimeMillis())
            setAccelerateCount(getAccelerateCount() + 1)
            saveAccelerateCount(getAccelerateCount())
            showCleanFinishPage()
        }

        // onAdModelLoaded stores the ad result; adModel stays null if no result arrives before the
        // finish page opens.
        getAcceleratePresenter().loadAd("5")

        refreshAccelerateState()
    }

    /**
     * Toolbar navigation also routes here, so while isCleaning is true neither path closes the
     * screen and a toast is shown instead.
     */
    override fun onBackPressed() {
        if (!isCleaning) {
            finish()
        } else {
            showToast("正在清理请稍等片刻")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
        // would touch views and start the finish frames after the screen is gone.
        totalSizeAnimator?.removeAllListeners()
        totalSizeAnimator?.cancel()
        totalSizeAnimator = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onMessageEvent(event: CleanFinishUiEvent) {
        finish()
    }

    private fun startTotalSizeAnimation() {
        // nextInt excludes 400, so this is 150 to 399 MiB. For example, 200 gives 209,715,200
        // bytes, and the largest, 399 MiB, is 418,381,824, still within Int range.
        totalSize = Random.nextInt(150, 400) * 1024 * 1024
        val animator = ValueAnimator.ofInt(totalSize, 0)
        totalSizeAnimator = animator
        animator.interpolator = LinearInterpolator()
        animator.duration = 3000
        animator.addUpdateListener { animation ->
            val stringArray = formatSizeParts((animation.animatedValue as Int).toLong())
            findViewById<TextView>(R.id.tvTotalSize).text = stringArray[0]
            findViewById<TextView>(R.id.tvTotalSizeUnit).text = stringArray[1] + "内存"
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            // Runs once the linear 3000 ms countdown reaches 0. It swaps the scanning layout for
            // the finish layout, shows the freed size and starts the finish frames, whose callback
            // completes the run.
            override fun onAnimationEnd(animation: Animator?) {
                findViewById<ConstraintLayout>(R.id.clAccelerate).removeAllViews()
                findViewById<ConstraintLayout>(R.id.clAccelerate).hide()
                findViewById<TextView>(R.id.tvAccelerateFinish).text = "已为您释放${totalSize.formatSize()}内存"
                findViewById<ConstraintLayout>(R.id.clAccelerateFinish).show()
                findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).play()

            }

            override fun onAnimationStart(animation: Animator?) {
                isCleaning = true
            }
        })
        animator.start()
    }

    fun setAccelerateCount(accelerateCount: Int) {
        this.accelerateCount = accelerateCount
    }

    fun getAccelerateCount(): Int {
        return accelerateCount
    }

    fun getSavedAccelerateCount(): Int {
        return mPhoneAccelerateCount
    }

    fun saveAccelerateCount(count: Int) {
        mPhoneAccelerateCount = count
    }


    fun getSavedLastAccelerateTime(): Long {
        return mPhoneAccelerateTime
    }

    fun setLastAccelerateTime(time: Long) {
        mPhoneAccelerateTime = time
    }

    fun getAcceleratePresenter(): AdPresenter {
        return presenterLazy.value
    }

    fun refreshAccelerateState() {
        // Loads the stored count so that both the window check below and the later +1 start from
        // the persisted value.
        accelerateCount = getSavedAccelerateCount()
        logInfo("mPhoneAccelerateCount = ${getSavedAccelerateCount()}")
        // A visit within 30 minutes (1,800,000 ms) of the last run, after at least two stored
        // runs, skips the countdown and shows the finished state. Any other visit plays the full
        // animation, resetting the stored count to 0 once 30 minutes have passed.
        if (System.currentTimeMillis() - getSavedLastAccelerateTime() < 30 * 60 * 1000 && accelerateCount >= 2) {
            findViewById<ConstraintLayout>(R.id.clAccelerate).hide()
            findViewById<ConstraintLayout>(R.id.clAccelerateFinish).show()
            findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).setBitmaps(loadFrameBitmaps(R.array.accelerate_finish))
            findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).setIsLoop(false)
            findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).play()
            showToast("手机已达到最佳了哦")
        } else {
            if (System.currentTimeMillis() - getSavedLastAccelerateTime() >= 30 * 60 * 1000) {
                setAccelerateCount(0)
                saveAccelerateCount(0)
            }
            findViewById<ConstraintLayout>(R.id.clAccelerate).show()
            findViewById<ConstraintLayout>(R.id.clAccelerateFinish).hide()
            findViewById<FrameSurfaceView>(R.id.fsLine).setBitmaps(loadFrameBitmaps(R.array.accelerate_line))
            findViewById<FrameSurfaceView>(R.id.fsRocket).setBitmaps(loadFrameBitmaps(R.array.accelerate_rocket))
            findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).setBitmaps(loadFrameBitmaps(R.array.accelerate_finish))
            findViewById<FrameSurfaceView>(R.id.fsLine).setIsLoop(true)
            findViewById<FrameSurfaceView>(R.id.fsRocket).setIsLoop(true)
            findViewById<FrameSurfaceView>(R.id.fsAccelerateFinish).setIsLoop(false)
            findViewById<FrameSurfaceView>(R.id.fsLine).play()
            findViewById<FrameSurfaceView>(R.id.fsRocket).play()
            startTotalSizeAnimation()
        }
    }

    /**
     * Returns drawable resource IDs, not bitmaps: one per typed-array entry, or 0 where an entry
     * has no resource. An empty array gives an empty list, and the TypedArray is recycled after
     * reading.
     */
    private fun loadFrameBitmaps(arrayId: Int): MutableList<Int> {
        val bitmaps = mutableListOf<Int>()
        val array = resources.obtainTypedArray(arrayId)
        array?.let {
            for (i in 0 until array.length()) {
                bitmaps.add(it.getResourceId(i, 0))
            }
        }
        array?.recycle()
        return bitmaps
    }

    /**
     * The message uses totalSize from the countdown, and the ad model is passed as it stands at
     * this moment.
     */
    private fun showCleanFinishPage() {
        CleanFinishActivity.launcher.start(this@PhoneAccelerateActivity,
                "加速成功",
                "手机加速成功，成功释放" + totalSize.formatSize() + "内存",
                R.drawable.ic_clean_finish,
                adModel)
    }
}
