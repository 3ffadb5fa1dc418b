/*
 * A single screen plays a staged scan sequence and then opens a finish page. The stages are
 * chained by their own completion hooks: privacy rows appear one per second, the list switches to
 * a row of app icons that scrolls by, and the progress view slides up and runs. Then the progress
 * view slides away, the finish frames play, and the last frame opens CleanFinishActivity. Two
 * preferences, the last finish time and a finish count, decide whether the whole sequence runs or
 * only the finish frames play. A CleanFinishUiEvent closes this activity.
 */
package com.pelnotia.master.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.get

import com.app.model.protocol.AdModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.event.CleanFinishUiEvent
import com.pelnotia.master.model.AppInfoModel
import com.pelnotia.master.widget.CommonToolBarViewParent

import app.base.mvp.BasePresenter2
import app.preference.LongPreference

import app.ad.AdPresenter
import app.ad.CleanView
import app.ad.PhotoRepository
import app.data.AppScanner
import app.util.LogUtils
import app.util.ViewUtils
import app.util.bindLifecycle
import app.util.dpToPx
import app.util.getScreenHeight

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_kill_antivirus.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KillAntivirusActivity: BaseCommonActivity(), CleanView {

    /**
     * In-memory copy of the finish count: initScanState loads it from the preference, and the
     * finish callback increments it and writes it back.
     */
    private var cleanCount = 0
    /**
     * Epoch millis of the last completed run; with the default of 0, any current time lands
     * outside the 30-minute window.
     */
    private var mKillAntivirusLastTime by LongPreference(MyApp.getInstance().applicationContext, "kill_antivirus_last_time", 0L)
    private var mKillAntivirusCount by LongPreference(MyApp.getInstance().applicationContext, "kill_antivirus_count", 0)

    override fun initData() {
        val commonToolBarViewParent = findViewById<CommonToolBarViewParent>(R.id.toolBarParent)
        commonToolBarViewParent.toolBar.setNavigationOnClickListener { finish()}
    }

    override fun isTransparentStatusBar(): Boolean {
        return ready
    }

    override fun onAdModelLoaded(adModelP: AdModelP) {
        mAdModelP = adModelP
    }

    /**
     * Lazy, so the presenter gets this activity only when getPresenter or initView first touches
     * it.
     */
    private val presenterLazy by lazy { AdPresenter(this) }

    override fun getPresenter(): BasePresenter2 = presenterLazy


    override fun initView() {
        EventBus.getDefault().register(this)
        // Last step of every path: the time and the incremented count are stored before the finish
        // page opens, so openCleanFinishPage reads the new count.
        frameSurfaceView2.playFinishCallBack = {
            LogUtils.logInfo("frameSurfaceView2 anim playFinish")
            mKillAntivirusLastTime = System.currentTimeMillis()
            cleanCount += 1
            mKillAntivirusCount = cleanCount
            openCleanFinishPage()
        }
        initScanState()
        // The loaded model arrives through onAdModelLoaded and is only kept there, so the finish
        // page gets null if loading has not finished yet.
        presenterLazy.loadAd("3")
    }

    /**
     * Each icon is a 40dp square with 5dp side margins, so it takes 50dp in the width sum of
     * animateScanScroll.
     */
    private fun buildAppIconView(info: AppInfoModel): ImageView {
        val iv = ImageView(this)
        iv.setImageDrawable(info.appIcon)
        val lp = LinearLayout.LayoutParams(
            this.dpToPx(40f).toInt(),
            this.dpToPx(40f).toInt()
        )
        lp.leftMargin = this.dpToPx(5f).toInt()
        lp.rightMargin = this.dpToPx(5f).toInt()
        iv.layoutParams = lp
        return iv
    }

    private fun buildPrivacyItemView(text: String): View {
        // Inflating with a null parent drops the root's XML layout params; showPrivacyItems
        // supplies its own params when adding the row.
        val rootView = LayoutInflater.from(this).inflate(R.layout.view_kill_scan_parent, null)
        val tvContent = rootView.findViewById<TextView>(R.id.tvTitle)
        val pb = rootView.findViewById<ProgressBar>(R.id.pbProgress)
        val iv = rootView.findViewById<ImageView>(R.id.ivFinish)
        tvContent.text = text
        // Each row shows a spinner for one second and then its finish icon, whatever the scan
        // does.
        rootView.postDelayed({
            ViewUtils.hide(pb)
            ViewUtils.show(iv)
        }, 1000)
        return rootView
    }

    private val mPrivacyItemArrays: Array<String> = arrayOf("相册安全保密", "摄像头防窥视", "麦克风防窃听", "聊天信息加密")


    // The scan's animators run one after another; the one under way is kept so onDestroy can stop
    // it before its end callback starts the next step.
    private var runningAnimator: Animator? = null

    /**
     * Clearing the progress view's callback keeps animateProgressOut from running on a destroyed
     * screen.
     */
    override fun onDestroy() {
        runningAnimator?.removeAllListeners()
        runningAnimator?.cancel()
        killProgressView.mCleanFinishCallBack = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private var ready: Boolean = true // 设置为检查中，状态栏透明

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CleanFinishUiEvent) {
        finish()
    }

    /**
     * Entries that are not resources come back as 0; the TypedArray is recycled before the list is
     * returned.
     */
    private fun obtainResourceIds(arrayRes: Int): List<Int> {
        val temp = ArrayList<Int>()
        val ta = resources.obtainTypedArray(arrayRes)
        val n = ta.length()
        for (i in 0 until n) {
            temp.add(ta.getResourceId(i, 0))
        }
        ta.recycle()
        return temp
    }

    private fun animateProgressOut() {
        // Moves the view from its place down by screen height minus its top; with a 2000px screen
        // and y at 1200 it slides 800px, putting its top at the screen's bottom edge.
        val anim = ObjectAnimator.ofFloat(
            killProgressView,
            View.TRANSLATION_Y,
            0F,
            this.getScreenHeight().toFloat() - killProgressView.y
        )
        anim.duration = 1000
        anim.interpolator = LinearInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.hide(killProgressView)
                frameSurfaceView2.play()
            }

            override fun onAnimationStart(animation: Animator) {
                ViewUtils.show(clCleanFinishParent)
                ViewUtils.hide(clScanParent)
            }
        })
        runningAnimator = anim
        anim.start()
    }

    /**
     * Example: first run with count 0 takes the full path and stores 1; a second run within 30
     * minutes still sees 1, runs fully and stores 2; a third within 30 minutes sees 2 and only
     * plays the finish frames, storing 3.
     */
    private fun initScanState() {
        cleanCount = mKillAntivirusCount
        val now = System.currentTimeMillis()
        val interval = now - mKillAntivirusLastTime
        // 30 * 60 * 1000 is 1,800,000 ms, thirty minutes since the last finish.
        if (interval < 30 * 60 * 1000 && mKillAntivirusCount >= 2) {
            clScanParent.removeAllViews()
            ViewUtils.show(clCleanFinishParent)
            frameSurfaceView2.setBitmaps(obtainResourceIds(R.array.home_guajiang_finish))
            frameSurfaceView2.setIsLoop(false)
            frameSurfaceView2.play()
        } else {
            // Outside that window the stored count restarts from zero, so the next finish stores 1.
            if (interval >= 30 * 60 * 1000) {
                cleanCount = 0
                mKillAntivirusCount = 0
            }
            frameSurfaceView.setBitmaps(obtainResourceIds(R.array.home_guajiang))
            frameSurfaceView2.setBitmaps(obtainResourceIds(R.array.home_guajiang_finish))
            frameSurfaceView2.setIsLoop(false)
            frameSurfaceView.play()
            runCleanTask()
            showPrivacyItems()
            // The progress view calls this after its own animation ends, which starts the exit
            // slide.
            killProgressView.mCleanFinishCallBack = {
                animateProgressOut()
            }
        }
    }

    private var mAdModelP: AdModelP? = null

    private fun openCleanFinishPage() {
        LogUtils.logInfo("mAdModelP=" + mAdModelP)
        // The subtitle depends on the count just written by the finish callback, so it changes
        // from the second finish on.
        CleanFinishActivity.launcher.start(
            this,
            "杀毒成功",
            if (mKillAntivirusCount >= 2) "手机很安全" else "手机杀毒成功",
            R.mipmap.icon_top_anim,
            mAdModelP
        )
    }

    @SuppressLint("CheckResult")
    private fun runCleanTask() {
        // The source never emits; subscribing only runs the app scan for its side effects.
        Flowable.create<Any>({
            AppScanner.instance.getUserApps(this)
        }, BackpressureStrategy.BUFFER)
            .bindLifecycle(this)
            .subscribe()
    }
    @SuppressLint("CheckResult")
    private fun loadScanIcons() {
        // Emits one list with at most 10 icons, then flatMap turns it into one item per icon, so
        // each is added in turn and completion starts the scroll.
        Flowable.create<List<ImageView>>({ emitter ->
            val result = ArrayList<ImageView>()
            // The scanner runs here only when the repository list is empty, before the list is
            // read again.
            if(PhotoRepository.getAppList().isEmpty()) AppScanner.instance.getUserApps(this)
            val apps = PhotoRepository.getAppList().toList().take(10)
            for (a in apps) result.add(buildAppIconView(a))
            emitter.onNext(result)
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
            .flatMap { ivs ->
                Flowable.fromArray(*ivs.toTypedArray())
            }
            .bindLifecycle(this)
            .subscribe(
                { iv ->
                    llScanContent.addView(iv)
                },
                { },
                {
                    animateScanScroll()
                }
            )
    }

    @SuppressLint("CheckResult")
    private fun showPrivacyItems() {
        val listFlowable = Flowable.fromArray(*mPrivacyItemArrays)
        // Zip pairs each of the four texts with an interval tick, so a row appears every 1000 ms
        // and the stream completes after the fourth, about four seconds in.
        Flowable.zip(listFlowable, Flowable.interval(1000, TimeUnit.MILLISECONDS), BiFunction<String, Long, String> { t1, t2 -> t1 })
            .map { item -> buildPrivacyItemView(item) }
            .bindLifecycle(this)
            .subscribe(
                { view ->
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.bottomMargin = this.dpToPx(10f).toInt()
                    lp.gravity = Gravity.CENTER_HORIZONTAL
                    llScanContent.addView(view, lp)
                },
                { },
                {
                    // After a 1.5s pause the vertical list is cleared and reused as a horizontal
                    // row for the icons.
                    llScanContent.postDelayed({
                        val tv = tvScanTitle
                        tv.text = "网络安全扫描中..."
                        llScanContent.removeAllViews()
                        llScanContent.orientation = LinearLayout.HORIZONTAL
                        // A negative scrollX shifts the content right by the container's width.
                        llScanContent.scrollX = -llScanContent.width
                        loadScanIcons()
                    }, 1500)
                }
            )
    }

    private fun slideInProgressView() {
        // Mirror of animateProgressOut: starts a full screen height below its place and ends at
        // translation 0.
        val anim =
            ObjectAnimator.ofFloat(killProgressView, View.TRANSLATION_Y, this.getScreenHeight().toFloat(), 0F)
        anim.duration = 1000
        anim.interpolator = LinearInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                ViewUtils.show(killProgressView)
                // The frame animation parent is emptied as the progress view begins to cover it.
                frameSurfaceViewParent.removeAllViews()
            }
            override fun onAnimationEnd(animation: Animator) {
                killProgressView.startAnimation()
            }
        })
        runningAnimator = anim
        anim.start()
    }

    private fun animateScanScroll() {
        // Posted so the children have been laid out and their widths are known.
        llScanContent.post {
            // Sums each icon's width and margins; ten 40dp icons with 5dp margins give 500dp, the
            // distance scrolled in one second.
            val totalWidth = (0 until llScanContent.childCount).sumOf {
                val child = llScanContent[it]
                val lp = child.layoutParams as LinearLayout.LayoutParams
                child.width + lp.leftMargin + lp.rightMargin
            }
            val anim = ValueAnimator.ofInt(0, totalWidth)
            anim.duration = 1000
            anim.interpolator = LinearInterpolator()
            anim.addUpdateListener { a ->
                llScanContent.scrollX = a.animatedValue as Int
            }
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    slideInProgressView()
                }
            })
            runningAnimator = anim
            anim.start()
        }
    }

    override fun getLayout(): Int = R.layout.activity_kill_antivirus

}
