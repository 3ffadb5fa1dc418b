/*
 * Manages private contacts for a view that must be both a Context and a LifecycleOwner. A picked
 * contact is read from its Uri, given a spell letter and inserted through a lazily opened DAO. DAO
 * queries are sorted with ContactComparator before they reach the view, and deletes run on io.
 * Each chain is bound to the view's lifecycle, and results or errors are reported through the
 * view's loading, list and toast methods.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.data.dao.ItemDao
import app.data.entity.PrivateContact
import app.common.PinyinHelper
import app.data.ContactManager
import app.util.LogUtils
import app.util.bindLifecycle
import app.util.RxLifecycleUtils
import app.clean.view.PhotoGroupView
import com.pelnotia.master.common.MyApp
import com.pelnotia.master.room.AppDataBase
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale

@SuppressLint("CheckResult")
class ContactPresenter(val view: PhotoGroupView) : BasePresenter(view) {

    private val context = getBaseView() as Context

    /**
     * The cast throws ClassCastException at construction if the view is not a LifecycleOwner, so a
     * wrong view fails early instead of at the first subscription.
     */
    init {
        // The view must also be a LifecycleOwner
        getBaseView() as LifecycleOwner
    }

    /**
     * The database is opened on first use, not when the presenter is built.
     */
    private val mPrivateContactDao: ItemDao by lazy {
        AppDataBase.getInstance(MyApp.getInstance()).getPrivateContactDao()
    }

    /**
     * Reads the contact at uri, fills in its spellLetter and inserts it. The start callback runs
     * on the main thread, the contact read and the insert on io.
     */
    fun loadContactsWithUri(uri: Uri, context: Context) {
        Flowable.just(uri)
            .doOnSubscribe {
                view.startRequestData()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .map {
                val contact = ContactManager.readContact(context, uri)
                    ?: throw RuntimeException("获取到联系人信息为空")
                var py = PinyinHelper.toPinyin(contact.name)
                // When toPinyin returns null the letter is empty, and ContactComparator then
                // treats it as code 0, sorting it after every A-Z contact.
                contact.spellLetter = py?.uppercase(Locale.getDefault()) ?: ""
                LogUtils.logInfo("spellLetter=" + contact.spellLetter)
                contact
            }.flatMap {
                mPrivateContactDao.insert(it).toFlowable()
            }
            .bindLifecycle(this.context)
            .subscribe({
                LogUtils.logInfo("insertContact result=$it")
                view.hideGroupLoading()
            },
            {
                view.showToast("插入联系人出错")
            },
            {
                view.requestDataFinish()
            })
    }


    /**
     * Every list the DAO emits is re-sorted and sent to showPhotoItems, while query sends its
     * results to showPhotoGroups.
     */
    fun loadAllPrivateContact() {
        mPrivateContactDao
            .observeAll()
            .map {
                it.sortedWith(ContactComparator()).toMutableList()
            }
            .bindLifecycle(context)
            .subscribe({
                LogUtils.logInfo("queryAllPrivateContact=" + it)
                view.showPhotoItems(it)
            },
            {
                view.requestDataFinish()
            })
    }

    fun query(keyWord: String) {

        mPrivateContactDao.observeMatching(keyWord)
            .map {
                it.sortedWith(ContactComparator()).toMutableList()
            }
            .bindLifecycle(context)
            .subscribe({
                view.showPhotoGroups(it)
            },
            {
                view.requestDataFinish()
            })
    }

    fun delete(list: MutableList<PrivateContact>) {
        // The list is spread into the vararg delete. The inner subscribeOn(io) is nearest the
        // source, so the delete runs on io, and the outer one runs doOnSubscribe on the main
        // thread.
        mPrivateContactDao.delete(*list.toTypedArray())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view.startRequestData()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .let { RxLifecycleUtils.transform(it, context) }
            .subscribe({
                view.requestDataFinish()
                // On success the loading state is ended first and showGroupLoading follows.
                view.showGroupLoading()
            }, {
                view.showToast("删除联系人失败")
            })
    }

    /**
     * Orders contacts by the upper-cased first spell letter; initials A-Z come before any other initial.
     */
    class ContactComparator : Comparator<PrivateContact> {
        override fun compare(
            o1: PrivateContact?,
            o2: PrivateContact?
        ): Int {
            var value1 = o1?.spellLetter
            var value2 = o2?.spellLetter
            // The local ints shadow the parameters. A null contact, null letter or empty letter
            // gives 0; otherwise the result is the code of the upper-cased first character, for
            // example "b" gives 66.
            var o1 = value1?.toCharArray()?.firstOrNull()?.uppercaseChar()?.code ?: 0
            var o2 = value2?.toCharArray()?.firstOrNull()?.uppercaseChar()?.code ?: 0
            // The range 65..90 is 'A'..'Z'. For 'B' (66) against '#' (35) only the second is
            // outside, so the result is -1 and B comes first. Two letters, such as 'A' and 'C',
            // give 65 - 67 = -2.
            val flag1 = o1 !in 65..90
            val flag2 = o2 !in 65..90
            if (flag1 && !flag2) {
                return 1
            } else if (!flag1 && flag2) {
                return -1
            } else {
                // Two codes outside A-Z are also ordered by raw code, so 0 (no letter) precedes
                // '#'.
                return o1 - o2
            }
        }
    }
}
