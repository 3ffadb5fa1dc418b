/*
 * Shows the size of the items chosen for cleaning and counts it down while SimilarPhotoPresenter2
 * works. The items arrive as a sticky NeedClearEvent on the main thread once onCreate has
 * registered with EventBus. The handler adds up the sizes of the photos and files into
 * remainingSize, shows the total as two-line text, then starts the presenter. The presenter
 * reports back through showTotalSize, and each report lowers the remaining figure. An animated
 * background runs only while the activity is resumed.
 */
package com.pelnotia.master.ui.activity

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.app.activity.CoreActivity
import com.pelnotia.master.R
import com.pelnotia.master.event.NeedClearEvent
import com.pelnotia.master.model.CleanItemModel
import app.base.mvp.BasePresenter2
import app.clean.presenter.SimilarPhotoPresenter2
import app.clean.core.util.StatusBarUtil
import app.util.LogUtils
import app.util.FormatKt.formatSizeParts
import app.util.spToPx
import app.clean.view.SizeView
import app.immersion.util.ImmersiveUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class PelnoTiaActivity : CoreActivity(), SizeView {

    private var remainingSize: Long = 0

    private var cleanItems: MutableList<CleanItemModel> = ArrayList()

    private val cleanPresenter by lazy {
        SimilarPhotoPresenter2(this)
    }

    public override fun showTotalSize(totalSize: Long) {
        // Each report is subtracted, so the text shows what is left; with 500 remaining and a
        // report of 200, 300 is shown.
        remainingSize -= totalSize
        buildSizeText(remainingSize).run {
            findViewById<TextView>(R.id.tvFileSize).text = this
        }
    }

    /**
     * formatSizeParts yields two strings, read at index 0 and 1. The first line is drawn at 30sp
     * and the second, after a newline, at 15sp; with parts "12.5" and "MB", characters 0–4 get
     * 30sp and 5–7 get 15sp.
     */
    private fun buildSizeText(size: Long): SpannedString {
        val fileSizeArray: Array<String> = formatSizeParts(size)
        val fileSizeSb: SpannableStringBuilder = SpannableStringBuilder()
        fileSizeSb.append(fileSizeArray[0])
        fileSizeSb.setSpan(
            AbsoluteSizeSpan(this.spToPx(30)),
            0,
            fileSizeArray[0].length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        fileSizeSb.append("\n")
        fileSizeSb.append(fileSizeArray[1])
        // The +1 skips the newline between the two parts.
        fileSizeSb.setSpan(
            AbsoluteSizeSpan(this.spToPx(15)),
            fileSizeArray[0].length + 1,
            fileSizeArray[0].length + 1 + fileSizeArray[1].length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannedString(fileSizeSb)
    }

    /**
     * Adds up the fileSize of every photo in each similar-photo group and of every file entry; a
     * null list adds nothing.
     */
    private fun calculateTotalSize(): Long {
        var totalSize: Long = 0

        cleanItems.forEach { item ->
            //相似照片
            item.similarPhotoModels?.forEach {
                it.list.forEach {
                    totalSize += it.fileSize
                }
            }

            //文件
            item.fileInfoModes?.forEach {
                totalSize += it.fileSize
            }

        }

        return totalSize;
    }

    override fun getPresenter(): BasePresenter2? {
        return cleanPresenter
    }

    override fun getLayout(): Int {
        return R.layout.activity_app_clean
    }

    private lateinit var mAnimationDrawable: AnimationDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering before the sticky event can be delivered; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
        ImmersiveUtil.setTranslucent(this, Color.TRANSPARENT);
        StatusBarUtil.setLightMode(this, false);

        findViewById<Toolbar>(R.id.toolBar).run {
            setNavigationOnClickListener {
                finish()
            }
        }

        // The background must be an AnimationDrawable or this cast throws; it is set here because
        // onResume, which runs after onCreate, uses it.
        mAnimationDrawable = findViewById<ImageView>(R.id.ivCleanView).background as AnimationDrawable

    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With sticky delivery, an event posted before this activity registered still reaches it on
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onGetClearItemModel(event: NeedClearEvent) {
        val list = event.needClearItemList
        LogUtils.logInfo("onGetClearItemModel = $list")
        // Items are appended, so a second event adds to the earlier items and the total is
        // recomputed over all of them.
        cleanItems.addAll(list)
        remainingSize = calculateTotalSize()
        buildSizeText(remainingSize).run {
            findViewById<TextView>(R.id.tvFileSize).text = this
            cleanPresenter.computeCleanSize(cleanItems);
        }
    }


    override fun onPause() {
        super.onPause()
        if (mAnimationDrawable.isRunning) mAnimationDrawable.stop()
    }

    override fun onResume() {
        super.onResume()
        if (!mAnimationDrawable.isRunning) mAnimationDrawable.start()
    }


}
