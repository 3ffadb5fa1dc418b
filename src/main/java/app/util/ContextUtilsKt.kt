/*
 * Kotlin extension helpers on Context, Activity, View, Int, String and Flowable, compiled under
 * the JVM class name ContextUtilsKt so that Java callers reach them as static methods. The Context
 * ones read display metrics, system services or resources and return a plain value, or start an
 * ACTION_VIEW intent. The View, Int, String and Flowable ones only forward to ViewUtils,
 * IntentUtils, FormatKt, LogUtils and RxLifecycleUtils. No function here keeps state between
 * calls.
 */
@file:JvmName("ContextUtilsKt")

package app.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.ConnectivityManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.pelnotia.master.R
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.FileType
import com.pelnotia.master.model.SDCardInfo
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import app.storage.StorageStats
import app.image.ImageEngineHolder
import io.reactivex.Flowable

fun Context.dpToPx(dp: Float): Float {
    val scale = this.resources.displayMetrics.density
    return dp * scale + 0.5f
}

/**
 * Scales by scaledDensity, which includes the user's font size setting, and adds 0.5 before
 * truncating so that positive results round half up: 15 sp at a scale of 1.5 gives 22.5 + 0.5 =
 * 23.
 */
fun Context.spToPx(sp: Int): Int {
    val scale = this.resources.displayMetrics.scaledDensity
    return (sp * scale + 0.5f).toInt()
}

/**
 * Walks the running processes in the order the ActivityManager returns them and gives the name of
 * the first one whose pid matches; an empty string means there was no match.
 */
fun Context.getAppNameByPid(pid: Int): String {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (processInfo in activityManager.runningAppProcesses) {
        if (processInfo.pid == pid) {
            return processInfo.processName
        }
    }
    return ""
}

/**
 * Fills a fresh MemoryInfo on each call and returns its free memory in bytes; getTotalMemory below
 * does the same for the device total.
 */
fun Context.getAvailableMemory(): Long {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)
    return mi.availMem
}

fun Context.getTotalMemory(): Long {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    am.getMemoryInfo(mi)
    return mi.totalMem
}

fun Context.getStorageInfo(): SDCardInfo {
    return SDCardInfo(StorageStats.getTotalInternalMemorySize(), StorageStats.getAvailableInternalMemorySize())
}

/**
 * Entries that are not resource references read as 0, so the list keeps one element per entry, in
 * order. The typed array is recycled only after every entry has been read.
 */
fun Context.getResArray(res: Int): List<Int> {
    val list = ArrayList<Int>()
    this.resources.obtainTypedArray(res).let {
        repeat(it.length()) { index ->
            list.add(it.getResourceId(index, 0))
        }
        it.recycle()
    }
    return list
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/**
 * With a non-null root, the layout is attached to root and root itself is returned; with null, the
 * new view is returned unattached.
 */
@JvmOverloads
fun Context.inflate(@LayoutRes layoutResId: Int, root: ViewGroup? = null): View {
    return LayoutInflater.from(this).inflate(layoutResId, root)
}

fun Context.getStatusBarHeight(): Int {
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * True only when an active network exists and reports itself connected; having no active network
 * gives false.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val netinfo = cm.activeNetworkInfo
    return if (netinfo != null && netinfo.isConnected) {
        true
    } else {
        false
    }
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * 外部打开视频进行预览
 */
fun Context.jumpToVideoPreview(fileUri: Uri) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.setDataAndType(fileUri, "video/*")
    // If no installed app handles this URI with this MIME type, startActivity throws
    // ActivityNotFoundException; jumpToImagePreview below behaves the same way.
    startActivity(intent)
}

fun Context.jumpToImagePreview(fileUri: Uri) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.setDataAndType(fileUri, "image/*")
    startActivity(intent)
}

/**
 * 调用PictureSelector的图片预览
 */
fun Activity.previewPhoto(fileInfoList: List<FileInfoModel>, position: Int) {
    // Builds one LocalMedia per file in list order, so position points at the same item in the
    // preview; both path fields hold the URI string.
    val localMediaList = fileInfoList.map {
        val localMedia = LocalMedia()
        localMedia.androidQToPath = it.fileUri.toString()
        localMedia.path = it.fileUri.toString()
        // Only VIDEO maps to MP4; IMG and every other type are passed on as JPEG.
        localMedia.mimeType = when (it.fileType) {
            FileType.IMG -> {
                PictureMimeType.ofJPEG()
            }
            FileType.VIDEO -> {
                PictureMimeType.ofMP4()
            }
            else -> {
                PictureMimeType.ofJPEG()
            }
        }
        localMedia
    }

    PictureSelector.create(this)
            .themeStyle(R.style.picture_white_style) // xml设置主题
            .isNotPreviewDownload(true)// 预览图片长按是否可以下载
            .imageEngine(ImageEngineHolder.getImageEngine())
            .openExternalPreview(position, localMediaList)
}

@JvmOverloads
fun Context.inflate2(@LayoutRes layoutResId: Int, root: ViewGroup? = null): View = inflate(layoutResId, root)

fun View.dpToPx(dp: Float): Float = ViewUtils.dpToPx(this, dp)

fun View.spToPx(sp: Int): Float = ViewUtils.spToPx(this, sp)

fun View.initPaint(): Paint = ViewUtils.initPaint(this)

fun View?.show() = ViewUtils.show(this)

fun View?.hide() = ViewUtils.hide(this)

/**
 * The same values as ViewUtils.scaleAnim's defaults: 1.0 to 1.1 and back every 800 ms, repeated.
 */
fun View.scaleAnim() = ViewUtils.scaleAnim(this, 1f, 1.1f, 1f, 1.1f, -1, 2, 800L)

fun Context.createIntent(clazz: Class<*>, vararg params: Pair<String, Any?>): Intent =
    IntentUtils.createIntent(this, clazz, params)

fun Int.formatSize(): String = FormatKt.formatSize(toLong())

fun String.logInfo() = LogUtils.logInfo(this)

/**
 * This function and lifecycleObserve make the same RxLifecycleUtils.transform call with the given
 * context.
 */
fun <T> Flowable<T>.bindLifecycle(context: Context): Flowable<T> = RxLifecycleUtils.transform(this, context)

fun <T> Flowable<T>.lifecycleObserve(context: Context): Flowable<T> = RxLifecycleUtils.transform(this, context)
