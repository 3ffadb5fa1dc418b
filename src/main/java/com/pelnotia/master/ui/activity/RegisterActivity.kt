/*
 * Logs a user in with a phone number and an SMS code through LoginPresenter, which answers through
 * the UserProfileView callbacks. The send-code button passes a validated phone to loadLoginSms,
 * and showUserName stores the returned token in smsToken. The login button then sends the phone,
 * that token and the typed code; until showUserName has run, the token is still empty. On
 * showUserDetail, the result is stored in mUserDetailP and the activity finishes.
 */
package com.pelnotia.master.ui.activity

import android.os.Bundle
import android.widget.EditText
import com.app.activity.CoreActivity
import com.app.model.protocol.UserDetailP
import app.base.config.AppConfig
import com.pelnotia.master.R
import com.google.android.material.button.MaterialButton
import app.clean.presenter.LoginPresenter
import app.preference.LongPreference
import app.clean.view.UserProfileView
import app.util.FormatKt.isPhone

class RegisterActivity : CoreActivity(), UserProfileView {
    private val registerPresenter by lazy {
        LoginPresenter(
            this
        )
    }

    /**
     * mUserDetailP is delegated to this store, which starts from a default UserDetailP. Every read
     * or assignment of it goes through LongPreference under AppConfig.userInfoDetailKey.
     */
    private val userDetailStore = LongPreference(this,AppConfig.userInfoDetailKey,UserDetailP())
    private var mUserDetailP: UserDetailP by userDetailStore

    /**
     * Holds the token from the SMS step; login passes it along unchanged.
     */
    private var smsToken: String = ""

    override fun getLayout(): Int {
        return R.layout.activity_register
    }

    private fun setListeners() {
        findViewById<MaterialButton>(R.id.btnSendSmsCode).setOnClickListener {
            // The input is trimmed before the isPhone check, so surrounding spaces do not make it
            // fail.
            val phone = findViewById<EditText>(R.id.etInputPhone).text.toString().trim()
            if (!isPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            registerPresenter.loadLoginSms(phone)
        }

        findViewById<MaterialButton>(R.id.btnDoLogin).setOnClickListener {
            val phone = findViewById<EditText>(R.id.etInputPhone).text.toString().trim()
            val smsCode = findViewById<EditText>(R.id.etInputSmsCode).text.toString().trim()
            if (!isPhone(phone)) {
                showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            // smsCode is never null after trim, so this only checks for emptiness.
            if (smsCode.isNullOrEmpty()) {
                showToast("验证码不能为空")
                return@setOnClickListener
            }

            registerPresenter.loadUserLogin(phone, smsToken, smsCode)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are attached after super.onCreate because they find their views with
        // findViewById.
        setListeners()
    }

    override fun showUserDetail(userDetail: UserDetailP) {
        saveUserDetail(userDetail)
        finish()
    }

    /**
     * Receives the token that the next loadUserLogin call needs.
     */
    override fun showUserName(smsToken: String) {
        this.smsToken = smsToken
    }

    private fun saveUserDetail(userDetail: UserDetailP){
        mUserDetailP = userDetail
    }

}
