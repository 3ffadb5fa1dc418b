/*
 * Hosts a bottom-sheet panel whose flParent container shows either a password entry view or the
 * private space view, picked at construction from a stored flag. A correct password, checked by
 * decrypting the stored value and comparing strings, swaps in the private space; a wrong one
 * resets the entry and shows a toast. On attach, the view registers a callback on its bottom-sheet
 * behavior that caps flParent's height, and detaching removes that callback. Clicks are reported
 * outward through the two callback properties.
 */
package com.pelnotia.master.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.inflate2
import app.util.logInfo
import app.util.showToast
import core.clean.app.util.CryptoHelper
import app.preference.LongPreference
import com.pelnotia.master.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AppPasswordManagerView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Both child views are lazy: they are built on first use and reused afterward, and each setup
     * method clears flParent before adding one back.
     */
    private val passwordView by lazy { AppPasswordView(context) }
    private val privateSpaceView by lazy { context.inflate2(R.layout.layout_private_space) }
    private val settingPasswordPre = LongPreference(context, "is_private_space_setting_password", false)
    private val encryptPasswordPre = LongPreference(context, "private_space_password", "")
    /**
     * Both properties read and write through the preference objects above.
     */
    private var isSettingPassword: Boolean by settingPasswordPre
    private var encryptPassword: String by encryptPasswordPre
    private lateinit var flParent:FrameLayout
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var attachedSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Holds the bottom edge of flParent in its parent's coordinates, recomputed on every layout
     * pass; a top of 40 and a height of 500 give 540.
     */
    private var flParentHeight = 0
    var mClickMySpaceCallBack:(()->Unit)? = null
    /**
     * Receives 1 when the album entry is tapped and 2 for the contact entry.
     */
    var mClickAlbumContactCallBack:((Int)->Unit)? = null
    init {
      val rootView =  View.inflate(context, R.layout.layout_app_password_manager,this)

        rootView.findViewById<TextView>(R.id.tv_my_space).setOnClickListener {
            mClickMySpaceCallBack?.invoke()
        }

       flParent = rootView.findViewById<FrameLayout>(R.id.flParent)
        flParent.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                "flParent的高：${flParent.height+flParent.top}".logInfo()
                "flParent的高：${flParent.top}".logInfo()
                flParentHeight = flParent.height+flParent.top
            }

        })

        //输入密码界面
        if (isSettingPassword3()) {
            // flParent must already be assigned at this point, because both setup methods start by
            // clearing it.
            setupPasswordView()
        } else {
            //私密空间界面
            setupPrivateSpaceView()
        }
    }

    fun isSettingPassword3(): Boolean{
        return isSettingPassword
    }

    /**
     * Always returns the superclass result, so the touch still reaches the children whether or not
     * the sheet collapses.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior?.let {
                    if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                        val outRect = Rect()
                        // The global visible rect and rawX/rawY are both in screen coordinates, so
                        // they can be compared directly.
                        flParent.getGlobalVisibleRect(outRect)
                        "outRect=$outRect".logInfo()
                        "x=${ev.rawX},y=${ev.rawY}".logInfo()
                        // On a down touch outside flParent's visible rect, STATE_COLLAPSED is
                        // passed to setState.
                        if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                        }
                    }
                }

            }
        }

        return super.dispatchTouchEvent(ev)
    }

    private fun setupPrivateSpaceView() {
        // Clearing first matters because the reused lazy view may still be attached from an
        // earlier swap, and adding a view that already has a parent throws.
        flParent.removeAllViews()
        val tvAlbum= privateSpaceView.findViewById<TextView>(R.id.tv_album)
        val tvContact= privateSpaceView.findViewById<TextView>(R.id.tv_contact)
        // Touches that the album and contact entries do not consume are swallowed here and
        // reported as a click on this manager view.
        privateSpaceView.setOnTouchListener { _, _ ->
            performClick()
            true
        }
        tvAlbum.setOnClickListener {
            mClickAlbumContactCallBack?.invoke(1)
        }
        tvContact.setOnClickListener {
            mClickAlbumContactCallBack?.invoke(2)
        }
        flParent.addView(privateSpaceView)
    }

    private fun setupPasswordView() {
        flParent.removeAllViews()
        // Set on every setup, which replaces any earlier handler; the check is plain string
        // equality against the decrypted password.
        passwordView.mInputCallBack = {
            if (it==getCorrectPassword()){
                setupPrivateSpaceView()
            }else{
                passwordView.reset()
                context.showToast("密码错误请重新输入")
            }
        }
        passwordView.reset()
        flParent.addView(passwordView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                "BottomSheetBehavior onStateChanged $newState".logInfo()
                val  layoutParams =  flParent.layoutParams
                // On every state change, a sheet taller than the recorded bottom edge caps
                // flParent to it; an 800 px sheet with flParentHeight 540 gives flParent a height
                // of 540.
                if (bottomSheet.height > flParentHeight){
                    layoutParams.height = flParentHeight
                    flParent.layoutParams = layoutParams
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        // This view must be a direct child of a CoordinatorLayout with a BottomSheetBehavior;
        // otherwise the casts throw.
        val params = layoutParams as CoordinatorLayout.LayoutParams
        bottomSheetBehavior = params.behavior as BottomSheetBehavior<View>
        // Kept so that onDetachedFromWindow removes exactly this callback; a later re-attach adds
        // a new one.
        attachedSheetCallback = bottomSheetCallback
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    override fun onDetachedFromWindow() {
        attachedSheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        attachedSheetCallback = null
        super.onDetachedFromWindow()
    }

    private fun getCorrectPassword(): String {
       // Decrypts the stored ciphertext with CryptoHelper and a fixed key; the result is what the
       // entered password must equal.
       return  CryptoHelper.decrypt("PLACEHOLDER_KEY_",encryptPassword)
    }
}
