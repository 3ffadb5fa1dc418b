/*
 * Presenter holding three lists of CleanItemModel for a view that must also be a Context and a
 * LifecycleOwner. The two casts during construction throw ClassCastException if it is not.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.base.mvp.BasePresenter
import app.clean.view.BaseEmptyView
import com.pelnotia.master.model.CleanItemModel

@SuppressLint("CheckResult")
class CleanupListPresenter constructor(private val view: BaseEmptyView) :
    BasePresenter(view) {
    private val context = view as Context

    init {
        view as LifecycleOwner
    }

    private val fileFirstCleanList = ArrayList<CleanItemModel>()
    private val fileSecondCleanList = ArrayList<CleanItemModel>()
    private val fileConfirmCleanList = ArrayList<CleanItemModel>()

    fun scanCleanList() {

    }
}
