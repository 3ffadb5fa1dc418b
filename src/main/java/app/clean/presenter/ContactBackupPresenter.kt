/*
 * Works on one saved contact backup. It can read the backup file into contact models, restore
 * those contacts to the device, or delete the file and its database row. Each call builds one
 * RxJava Flowable and binds it to the view's lifecycle with bindLifecycle. Progress, results and
 * failures all go back through ContactView, so the view must also be a Context and a
 * LifecycleOwner.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.ContactView
import app.data.ContactManager
import app.data.entity.BackUpContact
import app.util.LogUtils
import app.util.bindLifecycle
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.model.ContactInfoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

@SuppressLint("CheckResult")
class ContactBackupPresenter constructor(val view: ContactView) :
    BasePresenter(view) {
    private val context = view as Context

    init {
        // The cast's result is unused; it only makes construction fail with ClassCastException
        // when the view is not a LifecycleOwner.
        view as LifecycleOwner
    }

    /**
     * Lazy, so the Room database is looked up only on the first delete.
     */
    private val dao by lazy { AppDataBase.getInstance(MyApp.instance).backUpContactDao }

    fun deleteBackup(backUpContact: BackUpContact) {
        // the second subscribeOn makes doOnSubscribe run on the main thread
        val flowable = Flowable.just(backUpContact).map {
            val file = File(it.path)
            file.delete();
            // The row is deleted whatever File.delete returned, so an already missing file does
            // not keep its entry.
            dao.delete(backUpContact)
        }.subscribeOn(Schedulers.io()).doOnSubscribe {
            view.startRequestData()
        }.subscribeOn(AndroidSchedulers.mainThread())
        flowable.bindLifecycle(context).subscribe({
            view.hideContacts()
        }, {
            view.showToast("删除联系人出错")
        })
    }

    fun loadBackupContacts(backUpContact: BackUpContact) {
        val flowable = Flowable.create<MutableList<ContactInfoModel>>({ emitter ->
            val file = File(backUpContact.path)
            if(!file.exists()) {
                // This error and any error thrown while reading both end in the same toast in the
                // subscriber below.
                emitter.onError(RuntimeException("备份文件不存在"))
                emitter.onComplete()
                return@create
            }
            val readContactsFromFile = ContactManager.readContactsFromFile(file)
            LogUtils.logInfo("query list=" + readContactsFromFile)
            emitter.onNext(readContactsFromFile)
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
        flowable.bindLifecycle(context).subscribe({
            view.showContacts(it)
        }, {
            view.showToast("备份文件不存在或已被破坏")
        })
    }

    fun restoreContacts(list: MutableList<ContactInfoModel>, backUpContact: BackUpContact) {
        Flowable.just<BackUpContact>(backUpContact).doOnSubscribe {
            view.startRequestData()
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map {
            ContactManager.insertContacts(context, list)
        }.observeOn(AndroidSchedulers.mainThread()).bindLifecycle(context).subscribe({
            view.requestDataFinish()
            view.showContactsEmpty()
        }, {
            view.showToast("还原联系人出错")
        })
    }
}
