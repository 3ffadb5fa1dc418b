/*
 * Shows a lock-screen splash whose background is a blurred copy of the current wallpaper. onCreate
 * attaches the screen to ActivityHelper, sets a transparent immersive color and builds the
 * background. onPostCreate and onDestroy forward to ActivityHelper.
 */
package com.pelnotia.master.ui.activity

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import app.util.BitmapUtils
import com.app.activity.CoreActivity
import com.pelnotia.master.R
import app.immersion.util.ImmersiveUtil
import lifecycle.helper.ActivityHelper

class LockSplashActivity: CoreActivity(){

    override fun getLayout() = R.layout.activity_lock_splash

    fun initView() {
        val bitmap: Bitmap? = (WallpaperManager.getInstance(this@LockSplashActivity).drawable as BitmapDrawable).bitmap
            ?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
        if(bitmap != null){
            val bitmap2 = BitmapUtils.blur(this@LockSplashActivity, bitmap, 5, 0.7f)
            findViewById<ImageView>(R.id.ivLockBg).setImageBitmap(bitmap2)
            bitmap.recycle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.attach(this)
        ImmersiveUtil.setColor(this, Color.TRANSPARENT)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityHelper.detach(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        ActivityHelper.postCreate(this)
    }

}
