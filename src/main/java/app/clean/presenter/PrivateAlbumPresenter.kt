/*
 * Manages a private photo album kept in a Room table through PrivatePhotoDao. It inserts records,
 * copies an image file to a save path and records the copy, lists all stored photos as
 * PrivateAlbumMultiItem entries, and deletes both files and records. Each operation is an RxJava
 * chain that calls startRequestData when subscribed and requestDataFinish or hideAlbumLoading when
 * it ends. Every chain is tied to the view's lifecycle through the view cast to Context, so the
 * view must be both a Context and a LifecycleOwner.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.PrivateAlbumView
import app.data.dao.PrivatePhotoDao
import app.data.entity.PrivatePhoto
import app.util.BitmapUtils
import app.util.LogUtils
import app.util.bindLifecycle
import app.util.RxLifecycleUtils
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.model.PrivateAlbumMultiItem
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("CheckResult")
class PrivateAlbumPresenter(view: PrivateAlbumView) :
    BasePresenter(view) {
    val mView: PrivateAlbumView = view

    /**
     * The DAO is built on first use from the app-wide database instance.
     */
    private val photoDao: PrivatePhotoDao by lazy { AppDataBase.getInstance(MyApp.getInstance()).getPrivatePhotoDao() }

    /**
     * A view that is not a Context fails here with ClassCastException at construction.
     */
    private val context = view as Context

    init {
        // The view has to be a LifecycleOwner
        val mLifecycleOwner = getBaseView() as LifecycleOwner
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun insertPhoto(photo: PrivatePhoto){
        photoDao.insert(photo)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                mView.startRequestData()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .let { RxLifecycleUtils.transform(it, context) }
            .subscribe({
                LogUtils.debug("insertPrivatePhoto path=${photo.path} result=${it}")
                mView.requestDataFinish()
                mView.hideAlbumLoading()
            }) {
                mView.requestDataFinish()
            }
    }

    // Copies the image at path to savePath and stores the copy as a private photo
    fun savePhotoCopy(path: String, savePath: String) {
        Flowable
            .create<PrivatePhoto>({
                val uri = BitmapUtils.toUri(MyApp.getInstance(), path)
                // If the path gives no Uri, the bitmap can't be decoded or saveBitmap returns
                // false, nothing is emitted and no row is inserted.
                uri?.let { uri ->
                    val bitmap = BitmapUtils.decodeBitmap(MyApp.getInstance(), uri)
                    bitmap?.run {
                        if (BitmapUtils.saveBitmap(bitmap, savePath)){
                            it.onNext(PrivatePhoto(0, 0, savePath))
                        }
                    }
                }
                // The stream completes on every path, so the chain below always ends with its
                // completion callback.
                it.onComplete()
            }, BackpressureStrategy.BUFFER)
            .flatMap {
                // At most one photo arrives here, and the DAO's insert is turned into a Flowable
                // so it fits the chain.
                photoDao.insert(it).toFlowable()
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                mView.startRequestData()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .bindLifecycle(context)
            .subscribe({
                mView.hideAlbumLoading()
            }, {

            }) {
                mView.requestDataFinish()
            }
    }

    /**
     * Loads every stored photo, wraps each one in a PrivateAlbumMultiItem and passes the resulting
     * list to the view.
     */
    fun queryPrivateAlbum() {
        photoDao.getAll()
            .doOnSubscribe {
                mView.startRequestData()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .map { list ->
                list.map {
                    PrivateAlbumMultiItem(it)
                }.toList()
            }
            .bindLifecycle(context)
            .subscribe { list ->
                LogUtils.debug("queryPrivateAlbum\uff1a${list}")
                mView.requestDataFinish()
                mView.showAlbumItems(list)
            }
    }

    /**
     * Emits the given photos one by one and deletes each file and then its row. observeOn(io)
     * moves the file and DAO work off the main thread. An empty list completes at once, which
     * still calls requestDataFinish and hideAlbumLoading.
     */
    fun deleteAlbum(list: List<PrivatePhoto>){
        Flowable
            .create<PrivatePhoto>({ emitter ->
                LogUtils.debug("deleteAlbum create thread=${Thread.currentThread().name}")
                list.forEach {
                    it.run {
                        emitter.onNext(this)
                    }
                }
                emitter.onComplete()
            }, BackpressureStrategy.BUFFER)
            .doOnSubscribe {
                mView.startRequestData()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map {
                LogUtils.debug("deleteAlbum map thread=${Thread.currentThread().name}")
                File(it.path).also { file ->
                    LogUtils.debug("deleteAlbum map file=${it.path}")
                    // The result of file.delete() is only logged, so the row below is deleted even
                    // when the file could not be removed.
                    val result = file.delete()
                    LogUtils.debug("deleteAlbum map result=${result}")
                }
                // The original PrivatePhoto is returned, not the File, so flatMap receives the
                // entity to delete.
                return@map it
            }.flatMap {
                LogUtils.debug("deleteAlbum flatMap thread=${Thread.currentThread().name}")
                photoDao.delete(it).toFlowable()
            }.bindLifecycle(context)
            .subscribe({
                LogUtils.debug("deleteAlbum result ${it}")
            }, {

            }) {
                mView.requestDataFinish()
                mView.hideAlbumLoading()
            }
    }
}
