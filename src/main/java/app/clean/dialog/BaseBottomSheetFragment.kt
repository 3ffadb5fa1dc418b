/*
 * Base for bottom-sheet dialogs: subclasses give the layout, set up views once the view exists and
 * release them when it is destroyed. On each start the Material sheet container is made
 * wrap-content, and after layout its peek height is set to the content's measured height, so the
 * collapsed sheet is as tall as the content.
 */
package app.clean.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelnotia.master.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initViews(view: View)

    abstract fun releaseViews()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is cast to BottomSheetDialog; if design_bottom_sheet is absent or has no
        // layout params, the height step is skipped and only the peek height is set.
        val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
        val sheetInternal: View? = bottomSheetDialog.delegate
            .findViewById(R.id.design_bottom_sheet)
        if (null != sheetInternal) {
            val layoutParams = sheetInternal.layoutParams
            if (null != layoutParams) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        view?.apply {
            // Posted rather than run now, so measuredHeight is read after the view has been laid
            // out.
            post(ExpandSheetTask(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    protected class ExpandSheetTask (private val view: View): Runnable{

        override fun run() {
            // Expects the view's parent to sit in a CoordinatorLayout with a BottomSheetBehavior;
            // otherwise a cast or the !! throws.
            val parent = view.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<*>?
            behavior!!.setPeekHeight(view.measuredHeight)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }
}
