/*
 * Deletes the selected photos of each similar-photo group. The groups are flattened into their
 * selected items, each file is deleted through MediaFileScanner, and its record is removed through
 * a lazily opened photo DAO. Every item is then reported to the view, one call per item.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.data.MediaFileScanner
import app.util.LogUtils.logInfo
import app.util.bindLifecycle
import app.clean.view.FileDeleteView
import com.pelnotia.master.model.SimilarPhotoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.Flowable

@SuppressLint("CheckResult")
class SimilarPhotoPresenter(val view: FileDeleteView) : BasePresenter(view) {
    private val context = view as Context

    init {
        // The view must also be a LifecycleOwner
        view as LifecycleOwner
    }

    /**
     * The DAO is created on first access inside the map, not at construction.
     */
    private val photoDaoLazy = lazy { AppDataBase.getInstance(context).getPhotoInfoDao() }

    fun startDeleteSelected(list: MutableList<SimilarPhotoModel>) {


        Flowable.fromArray(*list.toTypedArray())
                .flatMap { model ->
                    Flowable.fromArray(*(model.list.filter { it.isSelect }.toTypedArray()))
                }.map {
                    // The database record is removed only when deleteFile reports count > 0. The
                    // item is emitted to the view either way, also when its delete throws.
                    try {
                        val count = MediaFileScanner.deleteFile(context, it)
                        if (count > 0) {

                            photoDaoLazy.value.getById(it.id)?.apply {
                                photoDaoLazy.value.delete(this)
                            }

                        }
                    } catch (e: Exception) {
                        logInfo("删除失败: $e")
                    }
                    it
                }
                .bindLifecycle(context)
                .subscribe {
                    view.onFileDeleted(it)
                }
    }

}
