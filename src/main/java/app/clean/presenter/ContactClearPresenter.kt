/*
 * Backs up the whole contact list, deletes the selected contacts, and filters contacts by keyword
 * for search. deleteContacts does all of its work inside one Flowable. It writes every contact in
 * allList to a new file under the app's external "contact" directory and stores a BackUpContact
 * row with the count and the total size. It then deletes only the entries marked isSelect. On
 * success the view is told to refresh; on error it shows a toast. The constructor requires the
 * view to be both a Context and a LifecycleOwner.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.ToggleView
import app.data.ContactManager
import app.data.dao.BackUpContactDao
import app.data.entity.BackUpContact
import app.util.LogUtils
import app.util.lifecycleObserve
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.model.ContactInfoModel
import com.pelnotia.master.room.AppDataBase
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import java.io.File
import java.util.Date

@SuppressLint("CheckResult")
class ContactClearPresenter(private val view: ToggleView) : BasePresenter(view) {

    private val context: Context

    /**
     * Each cast throws ClassCastException during construction when the view lacks that type. The
     * result of the second cast is not kept.
     */
    init {
        this.context = view as Context
        // 视图同时必须是 LifecycleOwner
        view as LifecycleOwner
    }

    private val dao: BackUpContactDao by lazy {
        // The database is reached through the application instance, not the view's context.
        AppDataBase.getInstance(MyApp.getInstance()).getBackUpContactDao()
    }

    /**
     * 备份通讯录并删除选中的联系人
     *
     * @param allList 联系人列表
     */
    fun deleteContacts(context: Context, allList: List<ContactInfoModel>) {
        val flowable = Flowable.create(FlowableOnSubscribe<Any> { emitter ->
            //备份数据
            val vdfFile = File(buildVcfPath())
            // The backup is written and recorded before anything is deleted. If either step
            // throws, the delete loop below never runs.
            ContactManager.saveContactsToFile(vdfFile, allList)
            // Example: three contacts of size 100 each and a 2048-byte file give 300 + 2048 =
            // 2348.
            val size = allList.map { it.size }.sum() + vdfFile.length()
            dao.insert(BackUpContact(0, vdfFile.absolutePath, allList.size, size, Date()))
            //删除通讯录
            val toDelete = allList.filter { it.isSelect }
            for (contact in toDelete) {
                LogUtils.logInfo("删除联系人：" + contact.name)
                // Deletion uses the context argument. The subscription below uses the presenter's
                // own context.
                ContactManager.deleteContact(context, contact.contactId)
            }

            emitter.onNext(Any())
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER)

        flowable.lifecycleObserve(this.context)
                .subscribe({
                    view.setRefreshing(true)
                }, {
                    view.showToast("删除失败")
                })

    }

    private fun buildVcfPath(): String {
        // The file is named after the current time in milliseconds. If getExternalFilesDir returns
        // null, the text "null" becomes the directory part.
        return StringBuilder().append(context.getExternalFilesDir("contact")?.absolutePath).append(File.separator).append(System.currentTimeMillis()).append(".vc").toString()
    }

    //过滤搜索内容
    fun filterContacts(keyWord: String, list: List<ContactInfoModel>): List<ContactInfoModel> {
        // Matching is a case-sensitive substring test on the name or on any phone number. A null
        // name, list or number counts as no match.
        return list.filter {
            (it.name?.contains(keyWord) == true)
                    ||
                    (it.phoneList?.any { phoneInfo -> phoneInfo.number?.contains(keyWord) == true } == true)
        }
    }
}
