/*
 * Deletes a batch of selected files and hands each processed item back to the view. Every
 * FileInfoModel is removed from storage through MediaFileScanner, and its row in the photo table
 * is dropped only when that deletion reports a count above zero; the model is then passed to
 * showFileInfo.
 */
package app.clean.presenter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.data.MediaFileScanner
import app.util.bindLifecycle
import app.util.LogUtils.logInfo
import app.clean.view.FileDetailView
import app.base.mvp.BasePresenter
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.Flowable

class FileDeletePresenter(val view: FileDetailView) : BasePresenter(view) {

    /**
     * Throws ClassCastException during construction unless the view is also a Context.
     */
    private val context = view as Context

    init {
        // the view must also be a LifecycleOwner
        view as LifecycleOwner
    }

    private val dao by lazy {
        AppDataBase.getInstance(context).photoInfoDao
    }

    /**
     * Failures are caught per item, so one bad file neither stops the rest nor skips showFileInfo
     * for that file.
     */
    fun deleteFiles(list: List<FileInfoModel>) {
        Flowable.fromArray(*list.toTypedArray())
            .map { fileInfoModel ->
                try {
                    if (MediaFileScanner.deleteFile(context, fileInfoModel) > 0) {
                        val photo = dao.getById(fileInfoModel.id)
                        if (photo != null) {
                            dao.delete(photo)
                        }
                    }
                } catch (e: Exception) {
                    logInfo("删除失败: $e")
                }
                fileInfoModel
            }
            .bindLifecycle(context)
            .subscribe(
                {
                    view.showFileInfo(it)
                },
                { e ->
                    logInfo("删除失败: $e")
                },
                {
                    logInfo("删除完成")
                }
            )
    }

}
