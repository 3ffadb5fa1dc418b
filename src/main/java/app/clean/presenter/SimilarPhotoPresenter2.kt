/*
 * Deletes the files chosen for cleanup and streams each deleted file's size to the view. For the
 * first similar-photo item, it keeps the highest-resolution photo of every group and deletes the
 * rest. It then deletes every file of each item of any other type. Failed deletes are logged and
 * skipped, and sizes reach SizeView.showTotalSize one file at a time.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.SizeView
import app.data.MediaFileScanner
import app.util.LogUtils.logInfo
import app.util.bindLifecycle
import com.pelnotia.master.model.CleanItemModel
import com.pelnotia.master.model.CleanItemType
import com.pelnotia.master.model.FileInfoModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.util.Comparator

@SuppressLint("CheckResult")
class SimilarPhotoPresenter2 constructor(val view: SizeView) :
    BasePresenter(view) {
    private val context = view as Context

    init {
        view as LifecycleOwner
    }

    fun computeCleanSize(fileList: MutableList<CleanItemModel>) {
        val flowable = Flowable.create<Long>({ emitter: FlowableEmitter<Long> ->
            val itemModel = fileList.firstOrNull { it.itemType == CleanItemType.CLEAN_SIMILAR_PHOTO }
            val photoModels = itemModel?.similarPhotoModels ?: emptyList()
            for (photoModel in photoModels) {
                photoModel.list.let {
                    if (it.size > 1) {
                        // Sorts descending by photoResolution, so the photo at index 0 is the one
                        // the loop below keeps.
                        (it as MutableList).sortWith(PhotoResolutionComparator())
                    }
                }
            }
            // every photo of a similar group except the first one is deleted
            photoModels.forEach { photoModel ->
                photoModel.list.subList(1, photoModel.list.size).forEach {
                    // For example, resolutions 100, 300 and 200 sort to 300, 200, 100, so 300 is
                    // kept and the other two are deleted and their sizes emitted.
                    deleteFile(it)
                    emitter.onNext(it.fileSize)
                }
            }

            for (item in fileList) {
                if (item.itemType != CleanItemType.CLEAN_SIMILAR_PHOTO) {
                    item.fileInfoModes?.forEach {
                        deleteFile(it)
                        emitter.onNext(it.fileSize)
                    }
                }
            }

        }, BackpressureStrategy.BUFFER)
        flowable.bindLifecycle(context).subscribe {
            // Each emission is one file's size, not a running total.
            view.showTotalSize(it)
        }
    }

    // A delete that throws is logged, so the files after it are still deleted.
    private fun deleteFile(file: FileInfoModel) {
        try {
            MediaFileScanner.deleteFile(context, file)
        } catch (e: Exception) {
            logInfo("删除失败: $e")
        }
    }

    private class PhotoResolutionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            o1 as FileInfoModel
            o2 as FileInfoModel
            val resolution1 = o1.photoResolution
            val resolution2 = o2.photoResolution
            // The arguments are swapped to sort in descending order. The casts throw
            // ClassCastException for elements that are not FileInfoModel.
            return compareValues(resolution2, resolution1)
        }
    }
}
