/*
 * Shows a full-screen, non-cancelable dialog that plays a looping frame sequence on a
 * FrameSurfaceView while a size label counts down from speedValue to 0 over six seconds. When the
 * countdown ends, the surface switches to the finish frames and plays them once. When
 * FrameSurfaceView reports that playback is finished, the caller's callback runs and the dialog
 * dismisses itself. show() is where the callback and starting value are set.
 */
package app.clean.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.LogUtils
import app.util.FormatKt.formatSizeParts
import app.util.getScreenHeight
import app.util.getScreenWidth
import app.util.spToPx
import com.app.dialog.BaseDialogFragment
import com.pelnotia.master.R
import com.pelnotia.master.widget.FrameSurfaceView
import kotlin.math.abs

class CleanDialogFragment : BaseDialogFragment() {

    companion object {
        fun show(activity: FragmentActivity, speedValue: Int, callBack: () -> Unit) {
            //show这里只负责实例化和显示
            val transaction = activity.supportFragmentManager.beginTransaction()
            // An existing fragment with this tag is shown again as it is, so it keeps its old
            // callback and speedValue and the new arguments are dropped.
            val previous: Fragment? = activity.supportFragmentManager.findFragmentByTag("app_clean_dialog_fragment")
            if (previous == null) {
                val dialog = CleanDialogFragment().apply {
                    this.finishCallback = callBack
                    this.speedValue = speedValue
                }
                transaction.add(dialog, "app_clean_dialog_fragment")
            } else {
                transaction.show(previous)
            }
            transaction.commit()
        }
    }

    private var firstAnimation: AnimationDrawable? = null
    private var secondAnimation: AnimationDrawable? = null
    private val bitmapIds = mutableListOf<Int>()
    private var speedValue = 0
    private var progressAnimator: ValueAnimator? = null

    private var finishCallback: (() -> Unit)? = null

    /**
     * Lazy so requireContext() is first called from initViews, after the fragment is attached; the
     * same surface is reused for the loading and finish frames.
     */
    private val surfaceViewLazy = lazy {
        FrameSurfaceView(requireContext()).apply {
            playFinishCallBack = {
                LogUtils.logInfo("play anim finish")
                finishCallback?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun getSurfaceView(): FrameSurfaceView{
        return surfaceViewLazy.value
    }

    override fun initData() {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_clean
    }

    override fun initViews() {
        // The loading frames must be in place and playing before the countdown starts, since
        // onAnimationEnd replaces them in the shared bitmapIds list.
        bitmapIds.addAll(loadResourceIds(R.array.array_clean_loading))
        requireView().findViewById<FrameLayout>(R.id.flSurfaceView).addView(getSurfaceView())
        getSurfaceView().setBitmaps(bitmapIds)
        getSurfaceView().play()
        startProgressAnimation()
    }

    /**
     * Reads each entry of a typed-array resource as a resource id, with 0 for entries that are not
     * references, and recycles the array afterwards; with no context it returns an empty list.
     */
    private fun loadResourceIds(ids: Int): List<Int>{
        val idList = mutableListOf<Int>()
        val typeArray = context?.resources?.obtainTypedArray(ids)
        typeArray?.let {
            (0 until it.length()).forEach { index ->
                idList.add(it.getResourceId(index,0))
            }
        }
        typeArray?.recycle()
        return idList
    }

    private fun updateSizeText(size: Int){
        // The first part is drawn at 30sp and the second at 15sp, on the next line; the second
        // span starts one past the first part to skip the newline. For parts of length 3 and 2,
        // the spans are 0 to 3 and 4 to 6.
        val sizeArr = formatSizeParts(size.toLong())
        val text = requireView().findViewById<TextView>(R.id.tvFileSize)
        text.text = SpannableStringBuilder().run {
            append(sizeArr[0]).also {
                setSpan(
                    AbsoluteSizeSpan(requireContext().spToPx(30)),
                    0,
                    sizeArr[0].length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            append("\n").append(sizeArr[1]).also { setSpan(
                AbsoluteSizeSpan(requireContext().spToPx(15)),
                sizeArr[0].length + 1,
                sizeArr[0].length + 1 + sizeArr[1].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) }
            SpannedString(this)
        }
    }

    private fun startProgressAnimation(){
        // Counts from speedValue down to 0, refreshing the label on every frame; abs shows a
        // negative start as a positive size.
        val animator: ValueAnimator = ValueAnimator.ofInt(speedValue, 0).apply {
            duration = 6000
            addUpdateListener {
                val size = abs(it.animatedValue as Int)
                updateSizeText(size)
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
            }

            // Also runs after a cancel, except the one in onDestroyView, which removes the listeners
            // first. Forces the final 0, then switches the surface to the
            // finish frames and plays them once instead of looping.
            override fun onAnimationEnd(animation: Animator) {
                updateSizeText(0)
                bitmapIds.clear()
                bitmapIds.addAll(loadResourceIds(R.array.array_clean_finish))
                getSurfaceView().setBitmaps(bitmapIds)
                getSurfaceView().setIsLoop(false)
                getSurfaceView().play()
            }
        })
        progressAnimator = animator
        animator.start()
    }

    override fun onDestroyView() {
        // Listeners are removed before cancel so that onAnimationEnd does not run and touch the
        // surface or the view while they are being torn down.
        progressAnimator?.removeAllListeners()
        progressAnimator?.removeAllUpdateListeners()
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        firstAnimation?.stop()
        secondAnimation?.stop()
    }

    override fun onStart() {
        super.onStart()
        // Not cancelable, so back presses and outside touches do not close it; it closes itself
        // once the finish frames have played.
        dialog?.setCancelable(false)
        val window = dialog?.window
        val params = window?.attributes
        params?.width = requireContext().getScreenWidth()
        params?.height = requireContext().getScreenHeight()
        window?.attributes = params
    }

}
