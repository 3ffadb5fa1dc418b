/*
 * setCurrentBitmap takes a drawable resource id and passes it straight to setImageResource; no
 * bitmap is decoded or kept here.
 */
package com.pelnotia.master.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The picture at the top of CleanTimerFragment's page.
 */
class PelnoTiaDynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    fun setCurrentBitmap(resId: Int) {
        setImageResource(resId)
    }
}
