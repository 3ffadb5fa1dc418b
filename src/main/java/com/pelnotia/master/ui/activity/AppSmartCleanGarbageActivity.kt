/*
 * Drives a scan-then-clean screen. initView seeds the list with four groups, resets the clean
 * counter, wires the adapter, then starts the presenter's scan and ad load. The presenter reports
 * each finished group through showSmartClean; the click handler refuses to run until the last
 * group has reported. The dialog's completion callback records the clean time and count, and opens
 * the finish page only if an ad model has arrived. A CleanFinishUiEvent closes the screen.
 */
package com.pelnotia.master.ui.activity

import android.content.Intent
import android.view.ViewGroup
import app.clean.adapter.SmartCleanAdapter
import app.clean.dialog.CleanDialogFragment
import app.preference.LongPreference
import app.clean.presenter.SmartCleanPresenter
import app.clean.view.SmartCleanView
import app.util.LogUtils
import app.util.FormatKt.formatSize
import app.util.getStatusBarHeight
import com.app.model.protocol.AdModelP
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.event.CleanFinishUiEvent
import com.pelnotia.master.event.NeedDeleteFileEvent
import com.pelnotia.master.model.SmartCleanItemType
import com.pelnotia.master.model.SmartCleanModel
import com.pelnotia.master.service.PelnoTiaCoreService
import kotlinx.android.synthetic.main.activity_app_clean_smart.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Scans four garbage groups, unlocks the clean button once the last group reports, then hands the
 * selected files to PelnoTiaCoreService through a sticky event.
 */
class AppSmartCleanGarbageActivity : BaseCommonActivity(), SmartCleanView {
    /**
     * Adapter's backing list, filled from defaultModels in initView; order matters because the
     * last index marks scan completion and collectScannedFiles writes into last().
     */
    private val cleanModels = mutableListOf<SmartCleanModel>()
    /**
     * Set only in showSmartClean when the last group reports.
     */
    private var scanFinished = false
    /**
     * Stays null until onAdModelLoaded; showCleanFinishPage launches nothing while it is null.
     */
    private var adModel: AdModelP? = null
    /**
     * Kept in preferences across launches; read in initView for the 30-minute reset and written in
     * showCleanFinishPage.
     */
    private var mPhoneCleanLastTime by LongPreference(MyApp.getInstance().applicationContext, "phone_clean_last_time", 0L)
    private var mPhoneCleanCount by LongPreference(MyApp.getInstance().applicationContext, "phone_clean_count", 0L)
    private val defaultModels = arrayListOf(
        SmartCleanModel("缓存垃圾", R.mipmap.icon_smart_clean_cache, SmartCleanItemType.CACHE_GARBAGE_TYPE, true),
        SmartCleanModel("广告垃圾", R.mipmap.icon_smart_clean_ad, SmartCleanItemType.AD_GARBAGE_TYPE, true),
        SmartCleanModel("安装包", R.mipmap.icon_smart_clean_apk, SmartCleanItemType.APP_PACKAGE_GARBAGE_TYPE, true),
        SmartCleanModel("其他垃圾", R.mipmap.icon_smart_clean_system, SmartCleanItemType.SYSTEM_GARBAGE_TYPE, true)
    )
    private val adapter by lazy { SmartCleanAdapter(cleanModels) }
    private val presenter by lazy { SmartCleanPresenter(this) }
    /**
     * Never changed here, so the status bar is always transparent, which is why initView pushes
     * the toolbar down by the status bar height.
     */
    private var enabled = true

    override fun getLayout(): Int = R.layout.activity_app_clean_smart

    override fun initData() {
        toolBar.setNavigationOnClickListener { finish() }
        // 点击清理按钮
        tvCleanGarbageBtn.setOnClickListener {

            if (!scanFinished) {
                showToast("正在扫描请稍等")
                return@setOnClickListener
            }
            // A file counts only if both its group and its child item are selected; a selected
            // child inside an unselected group is dropped, matching updateSelectedSize.
            val selectedItems = cleanModels.filter { item -> item.isSelect }
                    .flatMap { model -> model.list }
                    .filter { item -> item.isSelect }
                    .flatMap { it.fileList }
            val userSelectedClearFiles = selectedItems.toTypedArray()

            val totalSize = selectedItems.map { it.fileSize }.sum()

            // The dialog gets an Int copy of the Long total, while the callback formats the full
            // Long.
            CleanDialogFragment.show(this, totalSize.toInt()) {
                showCleanFinishPage(formatSize(totalSize))
            }

            startService(Intent(this, PelnoTiaCoreService::class.java))
            val event = NeedDeleteFileEvent().apply {
                needClearFileList.addAll(userSelectedClearFiles)
            }
            // A sticky post is kept for subscribers that register later, so the service just
            // started can still receive the file list.
            EventBus.getDefault().postSticky(event)

        }
    }

    override fun isTransparentStatusBar(): Boolean {
        return enabled
    }

    override fun onAdModelLoaded(adModelP: AdModelP) {
        adModel = adModelP
    }


    override fun initView() {
        // Needed for CleanFinishUiEvent; balanced by unregister in onDestroy.
        EventBus.getDefault().register(this)
        cleanModels.addAll(defaultModels)

        toolBar.run {
            // Cast throws if the toolbar's parent does not use margin layout params.
            val margin = layoutParams as ViewGroup.MarginLayoutParams
            margin.setMargins(margin.leftMargin, margin.topMargin + this@AppSmartCleanGarbageActivity.getStatusBarHeight(), margin.rightMargin, margin.bottomMargin)
            layoutParams = margin
        }
        recyclerView.itemAnimator = NoChangeItemAnimator()

        // First run has last time 0, so diff is huge and the count resets. Otherwise 1,860,000 ms
        // (31 min) exceeds 1,800,000 and resets, while exactly 1,800,000 keeps the count.
        val diff = System.currentTimeMillis() - mPhoneCleanLastTime
        // 30分钟后次数清0
        if (diff > 30 * 60 * 1000) mPhoneCleanCount = 0L
        recyclerView.adapter = adapter
        // A group toggle copies its state to every child.
        adapter.setGroupSelectListener { model, isSelected ->
            model.list.forEach { item ->
                item.isSelect = isSelected
            }
            // RecyclerView throws if notified mid-layout, so when the toggle arrives during
            // binding both the redraw and the size refresh are skipped.
            if (recyclerView.isComputingLayout) return@setGroupSelectListener
            adapter.notifyItemChanged(cleanModels.indexOf(model))
            updateSelectedSize()
        }
        // Child toggles change no state, so they neither redraw nor update the shown size.
        adapter.setChildSelectListener(ItemSelectionListener)
        presenter.scanGarbage(cleanModels)
        presenter.loadAd("4")
    }

    private fun showCleanFinishPage(s1: String) {
        //更新最后清理时间
        mPhoneCleanLastTime = System.currentTimeMillis()
        //更新清理次数
        mPhoneCleanCount += 1
        // Time and count are recorded even when no ad model exists.
        val model = adModel ?: return
        CleanFinishActivity.launcher.start(this, "清理成功", "清理成功，已成功清理了${s1}垃圾", R.mipmap.icon_clean_finish_phone, model)
    }

    // 把 presenter 提供的文件放进最后一组的第一个子项，返回其总大小
    private fun collectScannedFiles(): Long {
        // Precondition: the last group has at least one child and its fileList is mutable at
        // runtime; first() and the cast throw otherwise.
        val randomSelectedFiles = presenter.createSampleFiles()
        val lastItem = cleanModels.last().list.first()
        val size=randomSelectedFiles.map { it.fileSize }.sum()
        lastItem.totalSize = size
        cleanModels.last().totalSize = size
        (lastItem.fileList as MutableList).addAll(randomSelectedFiles)
        return size
    }

    /**
     * Unlike showSmartClean, which sums every group's total, this counts only selected files.
     */
    private fun updateSelectedSize() {
        val size = cleanModels.filter { it.isSelect }
                .flatMap { it.list }
                .filter { it.isSelect }
                .flatMap { it.fileList }
                .map { it.fileSize }.sum()
        pelnoTiaScanView.setContentFileSize(formatSize(size))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.dispose()
        cleanModels.clear()
        defaultModels.clear()
    }

    @Subscribe
    fun onMessageEvent(event: CleanFinishUiEvent) {
        finish()
    }

    /**
     * The shown size sums all groups' totals, whatever is selected.
     */
    override fun showSmartClean(item: SmartCleanModel) {
        item.isScan = false
        val index = cleanModels.indexOf(item)
        val totalSize = cleanModels.map { it.totalSize }.sum()
        pelnoTiaScanView.setContentFileSize(formatSize(totalSize))
        adapter.notifyItemChanged(index)
        LogUtils.logInfo("scanItemFinish index=$index")
        // Completion is keyed on index 3 of the four groups, not on how many groups have reported.
        if (index == cleanModels.size - 1) {
            LogUtils.logInfo("scanItemFinish totalSize=$totalSize")
            // With every group at zero, the list is filled from the presenter's sample files and
            // that sum is shown instead.
            if (totalSize == 0L) {
                val size = collectScannedFiles()
                LogUtils.logInfo("scanItemFinish size=$size")
                pelnoTiaScanView.setContentFileSize(formatSize(size))
                adapter.notifyItemChanged(index)
            }
            pelnoTiaScanView.showCleanState()
            scanFinished = true
        }
    }


}
