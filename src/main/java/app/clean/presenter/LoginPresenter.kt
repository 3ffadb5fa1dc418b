/*
 * Drives SMS login in two steps. loadLoginSms requests a code and passes the returned sms token to
 * the view. loadUserLogin then sends mobile, code and that token; on success it saves the sid both
 * in preferences and in RuntimeData before showing user details. Both requests subscribe on io,
 * run their start callbacks on the main thread and end the loading state on error.
 */
package app.clean.presenter

import android.annotation.SuppressLint
import android.content.Context
import app.api.UserApi
import app.base.mvp.BasePresenter
import app.base.runtime.RuntimeData
import app.prefs.SpUtil
import app.util.LogUtils
import app.util.bindLifecycle
import app.clean.view.UserProfileView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class LoginPresenter(val view: UserProfileView) : BasePresenter(view) {

    private val context = view as Context

    fun loadLoginSms(mobile: String) {
        UserApi.sendSms(mobile)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view.startRequestData()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnComplete(LogCompleteAction)
            .bindLifecycle(context)
            .subscribe({
                view.requestDataFinish()
                LogUtils.logInfo("smsp=" + it.error_code)
                val smsToken = it.sms_token
                // The token is forwarded only when error_code equals the response's ErrorNone
                // value and the token is neither null nor empty.
                if (it.ErrorNone == it.error_code && smsToken != null && smsToken.isNotEmpty()) {
                    view.showUserName(smsToken)
                }
            }, { view.requestDataFinish() })
    }

    fun loadUserLogin(mobile: String, smsToken: String, smsCode: String) {

        UserApi.loginByCode(mobile, smsCode, smsToken)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                view.startRequestData()
            }.subscribeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                view.requestDataFinish()
            }
            .bindLifecycle(context)
            .subscribe({
                if (it.isErrorNone) {
                    // The sid is written under the key "sid" and into RuntimeData, so later code
                    // can read it from either place.
                    SpUtil.putString("sid", it.sid)
                    val instance = RuntimeData.getInstance()
                    instance.setSid(it.sid)
                    view.showUserDetail(it)
                }
            }, { view.requestDataFinish() })

    }

    /**
     * Logs the thread a completion runs on.
     */
    object LogCompleteAction : Action {
        override fun run() {
            var myThread: Thread = Thread.currentThread()
            LogUtils.logInfo("doOnComplete thread=" + myThread.name)
        }
    }

}
