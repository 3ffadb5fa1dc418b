/*
 * Backs up all device contacts to a new file in the app's external files directory and records
 * each backup as a BackUpContact row. It also lists the stored backups from that table.
 * backupContacts reports progress and results through ComponentListView. loadContacts shows the
 * list again on every emission of the DAO's observeAll stream.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.ComponentListView
import app.data.ContactManager
import app.data.entity.BackUpContact
import app.util.bindLifecycle
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date

@SuppressLint("CheckResult")
class ContactListPresenter constructor(val view: ComponentListView) :
    BasePresenter(view) {
    private val context = view as Context

    init {
        view as LifecycleOwner
    }

    private val dao by lazy { AppDataBase.getInstance(MyApp.instance).backUpContactDao }

    fun backupContacts() {
        val flowable = Flowable.create<Any>({ emitter ->
            val contacts = ContactManager.queryAllContacts(context)
            val vcardFile = File(buildBackupPath())
            // Adds up the size of each queried entry. The stored size is this sum plus the written
            // file's length, while the count field gets the number of entries.
            val contactSize = contacts.map { it.size }.sum()
            ContactManager.saveContactsToFile(vcardFile, contacts)
            val backUpContact = BackUpContact(
                0,
                vcardFile.absolutePath,
                contacts.size,
                contactSize + vcardFile.length(),
                Date()
            )
            dao.insert(backUpContact)
            emitter.onNext(Any())
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)
        // the second subscribeOn makes doOnSubscribe run on the main thread
        flowable.subscribeOn(Schedulers.io()).doOnSubscribe {
            view.startRequestData()
        }.subscribeOn(AndroidSchedulers.mainThread()).bindLifecycle(context).subscribe({
            view.showToast("备份成功")
            view.requestDataFinish()
        }, {
            view.showToast("备份出错")
        })
    }

    private fun buildBackupPath(): String {
        // Names the file after the current time in milliseconds. A call at 123 gives <external
        // files dir>/contact/123.vc, and calls in different milliseconds get distinct files.
        return context.getExternalFilesDir("contact")?.absolutePath + File.separator + System.currentTimeMillis() + ".vc"
    }


    fun loadContacts() {
        dao.observeAll().bindLifecycle(context).subscribe({
            view.showEntries(it)
        }, {
            view.showToast("查询出错")
        })
    }
}
