/*
 * Fills each chat-clean category model with the files found for its type and hands the models to
 * the view one at a time. clearQqFiles and clearWxFiles emit the given models in list order.
 * Inside map, each one runs the scanner that matches the model's type and overwrites
 * model.fileList in place. They then call showQQClear or showWxClear once per model, so the view
 * receives the same objects the caller passed in, now filled.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import app.ad.AdPresenter
import app.clean.view.QQWxClearView
import app.data.MediaFileQuery
import app.data.WxFileScanner
import app.util.lifecycleObserve
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.QQClearModel
import com.pelnotia.master.model.QQClearType
import com.pelnotia.master.model.WXClearType
import com.pelnotia.master.model.WxClearModel
import io.reactivex.Flowable

@SuppressLint("CheckResult")
class ChatClearPresenter(
        private val view: QQWxClearView
) : AdPresenter(view) {

    fun clearQqFiles(list: List<QQClearModel>) {
        // A model whose type matches none of the four branches passes through with its fileList
        // unchanged.
        Flowable.fromArray(*list.toTypedArray()).map { model ->
            when (model.type) {
                QQClearType.QQ_GARBAGE_FILE_TYPE -> model.fileList = MediaFileQuery.INSTANCE.findQqLogs(context).toList()
                QQClearType.QQ_GARBAGE_AVATAR_TYPE -> model.fileList = MediaFileQuery.INSTANCE.findQqHeadImages(context).toList()
                QQClearType.QQ_FRIEND_IMAGE_CACHE -> model.fileList = MediaFileQuery.INSTANCE.findQqZoneImages(context).toList()
                QQClearType.QQ_FRIEND_VIDEO_CACHE -> model.fileList = MediaFileQuery.INSTANCE.findQqZoneVideos(context).toList()
            }
            model
        }.lifecycleObserve(context)
                .subscribe { view.showQQClear(it) }
    }

    fun clearWxFiles(list: List<WxClearModel>) {
        // The WeChat branches mirror the QQ ones, but two of them build fileList from more than
        // one scanner call.
        Flowable.fromArray(*list.toTypedArray()).map { model ->
            when (model.wxClearType) {
                WXClearType.WX_GARBAGE_FILE_TYPE -> model.fileList = WxFileScanner.findWxGarbageFiles(context).toList()
                WXClearType.WX_CACHE_EXPRESSION -> model.fileList = WxFileScanner.findWxExpressionCache(context).toList()
                WXClearType.WX_OTHER_CACHE -> {
                    val otherCache = WxFileScanner.findWxOtherCache(context)
                    // fileList gets a new ArrayList filled from the scanner result, not the
                    // returned collection itself.
                    val files = arrayListOf<FileInfoModel>()
                    files.addAll(otherCache)
                    model.fileList = files
                }
                WXClearType.WX_FRIEND_CACHE -> {
                    val friendCache = WxFileScanner.findWxFriendCache(context)
                    val friendVideos = WxFileScanner.findWxFriendVideos(context)
                    // Friend cache files come first and friend videos follow, in one list. A file
                    // returned by both calls appears twice.
                    val files = arrayListOf<FileInfoModel>()
                    files.addAll(friendCache)
                    files.addAll(friendVideos)
                    model.fileList = files
                }
            }
            model
        }.lifecycleObserve(context)
                .subscribe { view.showWxClear(it) }
    }

}
