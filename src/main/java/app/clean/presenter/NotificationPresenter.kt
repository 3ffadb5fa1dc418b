/*
 * Pages through notifications, page_pre (10) at a time. cur_page advances only after a page that
 * is not the last, and on the last page the view gets the messages plus an empty marker. With
 * total_page 3, calls one and two load pages 1 and 2. Every call after that reloads page 3 and
 * shows the empty marker again.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.api.UserApi
import app.base.mvp.BasePresenter
import app.util.bindLifecycle
import app.clean.view.NotificationView

@SuppressLint("CheckResult")
class NotificationPresenter(val view: NotificationView) : BasePresenter(view) {

    var cur_page = 1
    private var page_pre = 10
    private val context = view as Context

    fun loadLog() {
        UserApi.getNotifications(cur_page, page_pre)
            .bindLifecycle(context)
            .subscribe({
                if (checkResponse(it, false)) {
                    if (it.current_page == it.total_page) {
                        view.showNotifications(it.messages)
                        view.showNotificationsEmpty()
                    } else {
                        cur_page++
                        view.showNotifications(it.messages)
                    }
                } else view.hideNotifications()


            }, {
                view.hideNotifications()
            })
    }

}
