/*
 * Throttles clicks by storing the allowed interval and the time of the last click in the view's
 * own tags, so each view is throttled separately. The listener installed by setClickWithTrigger
 * runs the block only when checkClickInterval approves the click.
 */
package app.util

import android.view.View
import com.pelnotia.master.R

/**
 * 一段时间内只执行一次(利用控件的tag)
 */
fun <T : View> T.setClickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    triggerDelay = delay
    setOnClickListener {
        if (allowClick(this)) {
            block(this)
        }
    }
}

private fun <T : View> T.getClickInterval(): Long {
    val lastCountTag = R.id.LAST_COUNT_TAG
    return if (getTag(lastCountTag) != null) {
        getTag(lastCountTag) as Long
    } else {
        -1L
    }
}

private fun <T : View> T.getLastClickTime(): Long {
    val lastClickTimeTag = R.id.LAST_CLICK_TIME_TAG
    return if (getTag(lastClickTimeTag) != null) {
        getTag(lastClickTimeTag) as Long
    } else {
        0L
    }
}

/**
 * 设置一段时间可以执行一次
 */
private var <T : View> T.triggerDelay: Long       //单位毫秒
    set(value) = setTag(R.id.LAST_COUNT_TAG, value)
    get() = getClickInterval()

/**
 * 最后一次执行的时间
 */
private var <T : View> T.triggerLastTime: Long
    set(value) = setTag(R.id.LAST_CLICK_TIME_TAG, value)
    get() = getLastClickTime()

/**
 * 该view时候允许进行点击操作
 */
private fun <T : View> allowClick(view: T): Boolean {
    return checkClickInterval(view)
}

/**
 * 每隔{clickIntervalTag}时间才能执行一次
 */
private fun <T : View> checkClickInterval(view: T): Boolean {
    val currentTime = System.currentTimeMillis()
    // With no interval tag the interval is -1, so every click passes. The time is recorded even
    // when a click is rejected, so taps inside the window restart it: with 500 ms, taps at 1000,
    // 1300 and 1700 run only the first.
    val isOver = currentTime - view.getLastClickTime() >= view.getClickInterval()
    view.triggerLastTime = currentTime
    return isOver
}
