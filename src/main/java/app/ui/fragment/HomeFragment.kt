/*
 * Home screen that turns stored timestamps and counters into status cards, sends each tile tap to
 * a screen, and runs a chained first-use guide. On view creation it wires the click handlers,
 * shifts the toolbar below the status bar, may start the guide, and asks HomePresenter for
 * storage, unread and banner data. On every resume it recomputes the scan, antivirus, garbage and
 * heat cards from LongPreference values plus the device storage figures. The presenter answers
 * through the three BannerView overrides. The guides run in the order accelerate, antivirus,
 * garbage, and only dismissing the last one stores the flag that stops the chain from starting
 * again.
 */
package app.ui.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.buildSpannedString
import app.api.ServiceLocator
import app.core.fragment.BaseFragment
import app.base.mvp.BasePresenter2
import app.clean.presenter.HomePresenter
import app.clean.view.BannerView
import app.data.NotificationHelper
import app.guide.GuideBuilder
import app.guide.GuideDrawer
import app.guide.GuideLayer
import app.guide.GuideView
import app.preference.LongPreference
import app.util.createIntent
import app.util.dpToPx
import app.util.FormatKt.formatSize
import app.util.getAvailableMemory
import app.util.getStatusBarHeight
import app.util.getStorageInfo
import app.util.getTotalMemory
import app.util.ImageLoader.loadUrl
import app.util.scaleAnim
import app.util.setClickWithTrigger
import app.util.ViewUtils.setShown
import com.app.model.protocol.bean.BannerB
import com.pelnotia.master.R
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.ui.activity.AppAccelerateActivity
import com.pelnotia.master.ui.activity.AppAlreadyCleanActivity
import com.pelnotia.master.ui.activity.AppChargeBatteryActivity
import com.pelnotia.master.ui.activity.AppSmartCleanGarbageActivity
import com.pelnotia.master.ui.activity.AppUnInstallActivity
import com.pelnotia.master.ui.activity.KillAntivirusActivity
import com.pelnotia.master.ui.activity.NetWorkAccelerateActivity
import com.pelnotia.master.ui.activity.NotificationManagerActivity
import com.pelnotia.master.ui.activity.PhoneAccelerateActivity
import com.pelnotia.master.ui.activity.PhoneCleanGarbageActivity
import com.pelnotia.master.ui.activity.PhoneDropHotActivity
import com.pelnotia.master.ui.activity.PhotoManagerActivity
import com.pelnotia.master.ui.activity.SystemMessageListActivity
import com.pelnotia.master.ui.activity.UpdateAntivirusActivity
import com.pelnotia.master.ui.activity.WxQQCleanManagerActivity
import kotlinx.android.synthetic.main.fragment_home.*
import kotlin.random.Random

/**
 * Implements BannerView so that HomePresenter, built with this fragment, can push scan progress,
 * the badge count and the banner list back into the views.
 */
class HomeFragment : BaseFragment(),BannerView {
    override fun getPresenter(): BasePresenter2{
        return presenter
    }
    /**
     * Created lazily on first access, so getPresenter and every later call share this single
     * instance, which holds this fragment as its view.
     */
    private val presenter by lazy { HomePresenter(this) }


    companion object {
        fun newInstance() = HomeFragment()
    }

    /**
     * Set only when the user is sent to the notification-listener settings. onResume clears it
     * after access is granted, so if the user comes back without granting access it stays set and
     * is checked again on the next resume.
     */
    private var pendingNotificationGuide = false
    /**
     * Millisecond timestamp compared against System.currentTimeMillis() below. The default 0 makes
     * the elapsed time equal to the whole epoch, so every "older than" check passes on a fresh
     * install.
     */
    private val phoneAccelerateLastTime by LongPreference(MyApp.getInstance().applicationContext, "phone_accelerate_last_time", 0L)
    private val killAntivirusLastTime by LongPreference(MyApp.getInstance().applicationContext, "kill_antivirus_last_time", 0L)
    private val phoneCleanLastTime by LongPreference(MyApp.getInstance().applicationContext, "phone_clean_last_time", 0L)
    private val phoneCleanCount by LongPreference(MyApp.getInstance().applicationContext, "phone_clean_count", 0L)
    private val phoneHotLastTime by LongPreference(MyApp.getInstance().applicationContext, "phone_more_hot_last_time", 0L)
    private val phoneHotCount by LongPreference(MyApp.getInstance().applicationContext, "phone_more_hot_count", 0)
    /**
     * The only preference this fragment writes. It stays false until the last guide step is
     * dismissed, and while it is false each view creation restarts the guide chain from its first
     * step.
     */
    private var showHomeGuide by LongPreference(MyApp.getInstance().applicationContext, "is_show_app_home_guide", false)
    private val networkAccelerateLastTime by LongPreference(MyApp.getInstance().applicationContext, "phone_network_accelerate_last_time", 0L)
    private val networkAccelerateCount by LongPreference(MyApp.getInstance().applicationContext, "phone_network_accelerate_count", 0)
    // ========== 生命周期 ==========

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Card states are recomputed here rather than once at creation, because returning from a
     * feature screen must reflect any timestamp that screen updated.
     */
    override fun onResume() {
        super.onResume()
        refreshScanView()
        refreshAntivirusStatus()
        refreshCleanGarbageStatus()
        refreshPhoneHotStatus()
        updateStorageInfo()

        // When the user returns from settings without enabling the listener, the flag is left set
        // and nothing opens.
        if (pendingNotificationGuide) {
            val helper = NotificationHelper.getInstance(requireContext())
            if (helper.isNotificationListenerEnabled()) {
                requireActivity().run { startActivity(createIntent(NotificationManagerActivity::class.java)) }
                pendingNotificationGuide = false
            }
        }
    }

    /**
     * The synthetic view properties resolve against the view inflated in onCreateView, so click
     * binding and toolbar setup can only happen from here on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        bindClickListeners()
        adjustToolbarPadding()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ========== 初始化方法 ==========

    /**
     * 调整 Toolbar 外边距适配状态栏，并显示首页引导、加载首页数据
     */
    private fun adjustToolbarPadding() {
        // Adds the status bar height on top of whatever top margin the layout already sets. This
        // runs once per view creation.
        val layoutParams = toolBar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin + requireContext().getStatusBarHeight(),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )
        toolBar.layoutParams = layoutParams

        // While showHomeGuide is false, every view creation starts the chain again from the
        // accelerate step.
        if (!showHomeGuide) {
            showStartAccelerateGuide()
        }

        // 5 * 60 * 60 * 1000 is 18,000,000 ms, five hours, which fits in an Int. Past that, or
        // when the timestamp is still 0, the scan view runs a scan and storage usage is requested;
        // otherwise it shows the cleaned state.
        if (System.currentTimeMillis() - phoneAccelerateLastTime > 5 * 60 * 60 * 1000) {
            pelnoTiaScanView.showScan()
            presenter.loadStorageUsage()
        } else {
            pelnoTiaScanView.showClean()
        }
        // Unread notifications and banners load on every view creation, whatever the scan state
        // is.
        presenter.loadUnreadNotifications()
        presenter.loadBanners()

    }


    /**
     * 绑定所有点击事件
     */
    private fun bindClickListeners() {
        // 加速按钮
        tvStartAccelerate.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(PhoneAccelerateActivity::class.java)) }
        }

        // 充电优化
        tvPhoneBattery.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(AppChargeBatteryActivity::class.java)) }
        }

        // 手机杀毒
        llPhoneAntivirus.setClickWithTrigger {
            // There are three bands of elapsed time. More than 5 h opens a full scan, between 30
            // min and 5 h opens the virus-database update, and under 30 min opens a full scan
            // again. For example, 2 h is 7,200,000 ms, which is above 1,800,000 and below
            // 18,000,000, so the update screen opens.
            val elapsed = System.currentTimeMillis() - killAntivirusLastTime
            when {
                elapsed > 5 * 60 * 60 * 1000L -> {
                    requireActivity().run { startActivity(createIntent(KillAntivirusActivity::class.java)) }
                }
                elapsed > 30 * 60 * 1000L -> {
                    requireActivity().run { startActivity(createIntent(UpdateAntivirusActivity::class.java)) }
                }
                else -> {
                    requireActivity().run { startActivity(createIntent(KillAntivirusActivity::class.java)) }
                }
            }
        }

        // 网络加速
        llNetworkSpeed.setClickWithTrigger {
            // The shortcut needs both a run within 300,000 ms (5 min) and a stored count of at
            // least 1. For example, 3 minutes after one run, AppAlreadyCleanActivity opens with
            // code 21 instead of a fresh acceleration.
            if (System.currentTimeMillis() - networkAccelerateLastTime < 5 * 60 * 1000 && networkAccelerateCount >= 1) {
                AppAlreadyCleanActivity.Companion().launch(requireActivity(), 21)
            } else {
                requireActivity().run { startActivity(createIntent(NetWorkAccelerateActivity::class.java)) }
            }
        }

        // 手机降温
        tvPhoneSuperHot.setClickWithTrigger {
            // Uses the same 5-minute window and minimum count of 1 as network acceleration, but
            // passes code 18.
            if (System.currentTimeMillis() - phoneHotLastTime < 5 * 60 * 1000 && phoneHotCount >= 1) {
                AppAlreadyCleanActivity.Companion().launch(requireActivity(), 18)
            } else {
                requireActivity().run { startActivity(createIntent(PhoneDropHotActivity::class.java)) }
            }
        }

        // 垃圾清理
        llCleanGarbage.setClickWithTrigger {
            // This window is 30 min (1,800,000 ms) and needs at least 2 recorded cleans. One clean
            // done 10 minutes ago still opens the cleaner, and a second clean within the window
            // switches the tile to code 17.
            if (System.currentTimeMillis() - phoneCleanLastTime < 30 * 60 * 1000 && phoneCleanCount >= 2) {
                AppAlreadyCleanActivity.Companion().launch(requireActivity(), 17)
            } else {
                requireActivity().run { startActivity(createIntent(AppSmartCleanGarbageActivity::class.java)) }
            }
        }

        // 游戏加速
        tvGameSpeed.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(AppAccelerateActivity::class.java)) }
        }

        // 存储清理
        clPhoneClearGarbage.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(PhoneCleanGarbageActivity::class.java)) }
        }

        // 照片管理
        clPhotoManager.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(PhotoManagerActivity::class.java)) }
        }

        // 微信清理
        clWxClean.setClickWithTrigger {
            WxQQCleanManagerActivity.companion.start(requireActivity(), 0)
        }

        // QQ清理
        clQQClean.setClickWithTrigger {
            WxQQCleanManagerActivity.companion.start(requireActivity(), 1)
        }

        // 卸载管理
        clUnInstallApp.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(AppUnInstallActivity::class.java)) }
        }

        // 通知管理
        clNotification.setClickWithTrigger {
            // The flag is set before leaving for settings, so the onResume that follows the user's
            // return can continue straight to NotificationManagerActivity.
            val helper = NotificationHelper.getInstance(requireContext())
            if (!helper.isNotificationListenerEnabled()) {
                pendingNotificationGuide = true
                NotificationHelper.getInstance(requireContext()).openNotificationSettings()
            } else {
                requireActivity().run { startActivity(createIntent(NotificationManagerActivity::class.java)) }
            }
        }

        // 消息通知
        flMessageNotice.setClickWithTrigger {
            requireActivity().run { startActivity(createIntent(SystemMessageListActivity::class.java)) }
        }
    }

    // ========== UI 更新方法 ==========

    /**
     * 更新存储空间信息
     */
    private fun updateStorageInfo() {
        // Multiplying by 100 before the integer division keeps whole-percent precision. For
        // example, 32 GB free of 128 GB gives 3200 / 128 = 25, shown as "25%".
        val storageInfo = requireContext().getStorageInfo()
        pelnoTiaScanView.updateMemory(
            "${formatSize(storageInfo.freeSize)}/${formatSize(storageInfo.totalSize)}",
            "${storageInfo.freeSize * 100 / storageInfo.totalSize}%"
        )
    }

    /**
     * 刷新扫描视图
     */
    private fun refreshScanView() {
        // This only switches to the cleaned state within five hours of the last acceleration. It
        // never switches back to scanning; that choice is made only in adjustToolbarPadding when
        // the view is created.
        if (System.currentTimeMillis() - phoneAccelerateLastTime < 5 * 60 * 60 * 1000) {
            pelnoTiaScanView.showClean()
        }
    }

    /**
     * 刷新手机杀毒状态
     */
    private fun refreshAntivirusStatus() {
        // A stored 0 means no scan was ever recorded, and it gets the same red danger state as a
        // scan older than five hours. The two non-zero bands below match the click handler's
        // thresholds.
        val elapsed = System.currentTimeMillis() - killAntivirusLastTime
        if (killAntivirusLastTime != 0L) {
            when {
                elapsed > 5 * 60 * 60 * 1000 -> {
                    ivPhoneAntivirus.setBackgroundResource(R.mipmap.icon_home_danger)
                    tvPhoneAntivirusStatus.setTextColor(Color.parseColor("#FF3A32"))
                    tvPhoneAntivirusStatus.text = buildUnoptimizedText()
                }
                elapsed > 30 * 60 * 1000 -> {
                    ivPhoneAntivirus.setBackgroundResource(R.mipmap.icon_home_need_update)
                    tvPhoneAntivirusStatus.setTextColor(Color.parseColor("#16D97D"))
                    tvPhoneAntivirusStatus.text = "升级病毒库"
                }
                else -> {
                    ivPhoneAntivirus.setBackgroundResource(R.mipmap.icon_home_ok)
                    tvPhoneAntivirusStatus.setTextColor(Color.parseColor("#666666"))
                    tvPhoneAntivirusStatus.text = "全面查杀病毒"
                }
            }
        } else {
            ivPhoneAntivirus.setBackgroundResource(R.mipmap.icon_home_danger)
            tvPhoneAntivirusStatus.setTextColor(Color.parseColor("#FF3A32"))
            tvPhoneAntivirusStatus.text = buildUnoptimizedText()
        }
    }

    /**
     * 刷新垃圾清理状态
     */
    private fun refreshCleanGarbageStatus() {
        // The card turns to the orange warning after five hours, or when nothing was ever stored.
        // This is independent of the 30-minute window the click handler uses for the
        // already-cleaned shortcut.
        if (System.currentTimeMillis() - phoneCleanLastTime > 5 * 60 * 60 * 1000) {
            ivCleanGarbage.setBackgroundResource(R.mipmap.icon_home_slow)
            tvCleanGarbage.setTextColor(Color.parseColor("#FFA134"))
            tvCleanGarbage.text = "发现大量垃圾"
        } else {
            ivCleanGarbage.setBackgroundResource(R.mipmap.icon_home_card)
            tvCleanGarbage.setTextColor(Color.parseColor("#666666"))
            tvCleanGarbage.text = "解决手机卡顿"
        }
    }

    /**
     * 刷新手机降温状态
     */
    private fun refreshPhoneHotStatus() {
        // Works like the garbage card: after five hours, or with no stored run, the title,
        // subtitle and icon switch to the red overheated state.
        if (System.currentTimeMillis() - phoneHotLastTime > 5 * 60 * 60 * 1000) {
            ivPhoneSuperHot.setBackgroundResource(R.mipmap.icon_home_hot_select)
            tvPhoneSuperHotTitle.text = "手机过热"
            tvPhoneSuperHotTitle.setTextColor(Color.parseColor("#EF4A2D"))
            tvPhoneSuperHotSubTitle.text = "手机过热，请立即降温"
        } else {
            ivPhoneSuperHot.setBackgroundResource(R.mipmap.icon_home_hot_nor)
            tvPhoneSuperHotTitle.setTextColor(Color.parseColor("#333333"))
            tvPhoneSuperHotTitle.text = "手机降温"
            tvPhoneSuperHotSubTitle.text = "降温速度更快哦"
        }
    }

    /**
     * 生成带随机风险项数量的提示文本，数字部分放大显示
     */
    private fun buildUnoptimizedText(): SpannedString {
        // The upper bound is exclusive, so the count is 3 to 14, and a new number is drawn each
        // time the card is refreshed.
        val count = Random.nextInt(3, 15)
        return buildSpannedString {
            append("${count}项风险未优化")
            // The span covers only the leading digits. For a count of 12 it covers characters 0 to
            // 2, enlarging "12" to 1.5 times the size and leaving "项风险未优化" unchanged.
            setSpan(RelativeSizeSpan(1.5f), 0, "$count".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Second guide step. It anchors its overlay content to the antivirus icon, and any dismissal
     * goes on to the garbage-cleaning step.
     */
    private fun showPhoneAntivirusGuide() {
        val guideBuilder = GuideBuilder(this)
        guideBuilder.addTarget(ivPhoneAntivirus, PhoneAntivirusGuideDrawer)
        guideBuilder.setLayoutRes(R.layout.home_item_guide)
        guideBuilder.setListener(object : GuideBuilder.OnGuideListener{
            override fun onLayout(guide: GuideView) {
                val llParent = guide.findViewById<LinearLayout>(R.id.ll_content_root)
                val ivGuideTips = guide.findViewById<ImageView>(R.id.iv_chat)
                val layoutParams = llParent.layoutParams as FrameLayout.LayoutParams
                val location = IntArray(2) { 0 }
                ivPhoneAntivirus.getLocationInWindow(location)
                ivGuideTips.scaleAnim()
                // Positions the overlay content at the icon's window coordinates, with the status
                // bar height taken off the y value. For example, an icon at y 600 with a 75 px
                // status bar gets a top margin of 525.
                layoutParams.topMargin = (location[1] - requireContext().getStatusBarHeight())
                layoutParams.leftMargin = location[0]
                // Tapping the tip both opens the scan and dismisses the guide, and that dismissal
                // moves the chain forward.
                ivGuideTips.setOnClickListener {
                    requireActivity().run { startActivity(createIntent(KillAntivirusActivity::class.java)) }
                    guide.dismiss()
                }
            }

            override fun onDismiss(iGuide: GuideView) {
                showCleanGarbageGuide()
            }
        })
        guideBuilder.setEverywhereCancelable(false)
        guideBuilder.show()

    }
    /**
     * Final guide step, anchored to the garbage icon. Only its top margin is set, and it sits 5 px
     * lower than the plain offset.
     */
    private fun showCleanGarbageGuide() {
        val guideBuilder = GuideBuilder(this)
        guideBuilder.addTarget(ivCleanGarbage, CleanGarbageGuideDrawer)
        guideBuilder.setLayoutRes(R.layout.home_item_guide_1)
        guideBuilder.setListener(object : GuideBuilder.OnGuideListener{
            override fun onLayout(guide: GuideView) {
                val llParent = guide.findViewById<LinearLayout>(R.id.ll_clean_content_root)
                val ivGuideTips = guide.findViewById<ImageView>(R.id.iv_chat)
                val layoutParams = llParent.layoutParams as FrameLayout.LayoutParams
                val location = IntArray(2) { 0 }
                ivCleanGarbage.getLocationInWindow(location)
                ivGuideTips.scaleAnim()
                layoutParams.topMargin = (location[1] - requireContext().getStatusBarHeight()) + 5
                ivGuideTips.setOnClickListener {
                    requireActivity().run { startActivity(createIntent(AppSmartCleanGarbageActivity::class.java)) }
                    guide.dismiss()
                }
            }

            override fun onDismiss(iGuide: GuideView) {
                // Persisting true here ends the chain for good and turns on the pulse animation in
                // showBannerTimer. If the app is closed before this step, the whole chain runs
                // again on the next view creation.
                showHomeGuide = true
            }
        })
        guideBuilder.setEverywhereCancelable(false)
        guideBuilder.show()

    }

    /**
     * First guide step, anchored to the start-accelerate button. Its tip button opens
     * acceleration, and its dismissal hands over to the antivirus step.
     */
    private fun showStartAccelerateGuide() {
        val guideBuilder = GuideBuilder(this)
        guideBuilder.addTarget(tvStartAccelerate, StartAccelerateGuideDrawer)
        guideBuilder.setLayoutRes(R.layout.home_item_guide_2)
        guideBuilder.setListener(object : GuideBuilder.OnGuideListener{
            override fun onLayout(guide: GuideView) {
                val llParent = guide.findViewById<LinearLayout>(R.id.ll_accelerate_content_root)
                val startAccelerate = guide.findViewById<TextView>(R.id.tv_start_accelerate)
                val layoutParams = llParent.layoutParams as FrameLayout.LayoutParams
                val location = IntArray(2) { 0 }
                tvStartAccelerate.getLocationInWindow(location)
                startAccelerate.scaleAnim()
                layoutParams.topMargin = (location[1] - requireContext().getStatusBarHeight())
                startAccelerate.setOnClickListener {
                    requireActivity().run { startActivity(createIntent(PhoneAccelerateActivity::class.java)) }
                    guide.dismiss()
                }
            }

            override fun onDismiss(iGuide: GuideView) {
                showPhoneAntivirusGuide()
            }


        })
        guideBuilder.setEverywhereCancelable(false)
        guideBuilder.show()

    }
    /**
     * Each of the three drawers is handed to addTarget for one guide step, and each has an empty
     * draw body.
     */
    object StartAccelerateGuideDrawer : GuideDrawer {
        override fun draw(canvas: Canvas, paint: Paint, layer: GuideLayer) {

        }
    }
    object CleanGarbageGuideDrawer : GuideDrawer {
        override fun draw(canvas: Canvas, paint: Paint, layer: GuideLayer) {

        }
    }
    object PhoneAntivirusGuideDrawer : GuideDrawer {
        override fun draw(canvas: Canvas, paint: Paint, layer: GuideLayer) {

        }
    }

    /**
     * Although it is named available, the value is total memory minus available memory, that is,
     * used memory, and the argument is expressed as a share of it. For example, 1,000,000,000 out
     * of 4,000,000,000 used gives 25, shown as "25%". The 1f factor forces float division.
     */
    override fun showBannerTimer(it: Long) {
        val total = requireContext().getTotalMemory()
        val available = total - requireContext().getAvailableMemory()
        val pecentage = ((it * 1f / available) * 100).toInt()
        pelnoTiaScanView.setScanFinish("${pecentage}%")
        if (showHomeGuide){
            val va = tvStartAccelerate
            // Scales between 90% and 110% around the view's centre. With a repeat count of -1 and
            // REVERSE mode it pulses indefinitely, 1.5 s in each direction, and it only starts
            // once the guide has been completed.
            val scale = ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
            scale.repeatCount = -1
            scale.repeatMode = Animation.REVERSE
            scale.duration = 1500L
            va.startAnimation(scale)
        }
    }

    /**
     * The argument is used as the message badge count. A value of 0 hides the badge, 99 shows
     * "99", and 120 shows "99+".
     */
    override fun setBannerPosition(it: Int) {
        setShown(tvMessageNoticeCount, it != 0)
        if (it >99){
            tvMessageNoticeCount.text = "99+"
        }else{
            tvMessageNoticeCount.text = it.toString()
        }

    }

    /**
     * Clearing first means repeated deliveries don't pile up icons. An empty list returns after
     * clearing, and ivBanner keeps its previous image.
     */
    override fun showBanners(list: List<BannerB>) {
        flBannerParent.removeAllViews()
        if (list.isEmpty()){
            return
        }
        // Both branches put the first item into ivBanner. Only the items after it, taken from
        // subList(1, size), become extra icons.
        if (list.size > 1){
            showMainBanner(list.first())
            for (it in list.subList(1,list.size)){
                addBannerView(it)
            }
        }else{
            showMainBanner(list.first())
        }
    }

    /**
     * Clicking the main banner opens its url through the page bridge. Unlike the extra icons, it
     * does not report the click through uploadBanner.
     */
    private fun showMainBanner(bean:BannerB) {
        val iv = ivBanner
        loadUrl(iv, bean.image_url)
        ivBanner.setClickWithTrigger{
            val b = bean
            ServiceLocator.getFacade().pageBridge.openUrl(b.url)
        }
    }
    private fun addBannerView(bannerB: BannerB) {
        // 1. 创建ImageView
        val imageView = ImageView(requireContext()).apply {
            // 设置图片缩放类型
            scaleType = ImageView.ScaleType.CENTER_CROP

            //加载图片
            loadUrl(this, bannerB.image_url)

            // Opens the banner's url, then reports the banner id through the presenter.
            setOnClickListener {
                ServiceLocator.getFacade().pageBridge.openUrl(bannerB.url)
                presenter.uploadBanner(bannerB.id)
            }
        }

        // 2. 创建布局参数（例如设置宽高）
        val layoutParams = ViewGroup.LayoutParams(
            requireContext().dpToPx(45f).toInt(),
            requireContext().dpToPx(45f).toInt())

        // 3. 将ImageView添加到FrameLayout
        flBannerParent.addView(imageView, layoutParams)
    }


}
