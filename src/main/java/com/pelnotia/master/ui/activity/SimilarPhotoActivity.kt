/*
 * Shows groups of similar photos passed in through the intent, pre-selects every photo but the
 * highest-resolution one in each group, and lets the user change the selection per photo, per
 * group or for everything. Each selection change ends in updateDeleteBarVisibility, which slides
 * the delete bar in or out depending on whether any photo is selected. Tapping the bar hands the
 * whole group list to the presenter. Each deletion reported through onFileDeleted removes the
 * photo from its group and records its id. On back, the recorded ids go back to the caller as a
 * string array in the result.
 */
package com.pelnotia.master.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.LinearLayoutManager

import com.app.activity.CoreActivity
import com.pelnotia.master.R
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.SimilarPhotoModel

import app.clean.adapter.SimilarPhotoAdapter
import app.clean.presenter.SimilarPhotoPresenter
import app.clean.view.FileDeleteView
import app.util.IntentUtils.createIntent
import app.util.getScreenHeight
import app.util.inflate2
import app.util.ViewUtils.invisible
import app.util.show
import app.clean.core.util.StatusBarUtil
import app.immersion.util.ImmersiveUtil

import kotlinx.android.synthetic.main.activity_similar_photo.*

class SimilarPhotoActivity : CoreActivity(), FileDeleteView {
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null
    // Ids of deleted photos in the order the callbacks arrive; sent to the caller only from
    // onBackPressed.
    private val deletedIds = arrayListOf<String>()
    private var deleting = false
    // Follows only the tvAllSelect toggle; per-photo and per-group changes leave it as it was.
    private var allSelected = false
    private val photoModels = arrayListOf<SimilarPhotoModel>()
    // Used as the adapter's empty view only when no groups arrived at creation.
    private val footerView by lazy { inflate2(R.layout.view_empty_state) }
    private val adapter by lazy {
        SimilarPhotoAdapter(photoModels).apply {
            // A group header tap flips the group flag and copies it to every photo in that group.
            setSelectAllListener { model ->
                model.isSelect = !model.isSelect
                model.list.forEach { it.isSelect = model.isSelect }
                notifyItemChanged(photoModels.indexOf(model))
                updateDeleteBarVisibility()
            }
            setPhotoSelectListener { model ->
                model.isSelect = model.list.all { it.isSelect }
                notifyItemChanged(photoModels.indexOf(model))
                updateDeleteBarVisibility()
            }
        }
    }
    private val presenter by lazy { SimilarPhotoPresenter(this) }
    override fun getLayout() = R.layout.activity_similar_photo
    override fun onBackPressed() {
        // The result is set only after at least one deletion; otherwise the activity finishes
        // without calling setResult.
        if (deletedIds.isNotEmpty()) {
            val intent = Intent()
            intent.putExtra("param_delete_item_id_list", deletedIds.toTypedArray())
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"))
        StatusBarUtil.setLightMode(this, true)
        val models =
            intent.getParcelableArrayListExtra<SimilarPhotoModel>("params_similar_photo_models")
                ?: emptyList()
        photoModels.addAll(models)
        // Pre-selection runs before the adapter is attached so the first layout already shows it,
        // and the bar check runs last so a pre-selection makes the bar appear at once.
        selectDuplicates()
        initListeners()
        initView()
        updateDeleteBarVisibility()
    }

    // Removes only the first photo with a matching id. The id is recorded even if no group held
    // it, and a group emptied this way leaves the list.
    override fun onFileDeleted(fileInfoModel: FileInfoModel) {
        //删除视图中的数据
        var similarPhotoModel: SimilarPhotoModel? = null
        for (model in photoModels) {
            val item = model.list.find { it.id == fileInfoModel.id }
            if (item != null) {
                similarPhotoModel = model
                model.list.remove(item)
                break
            }
        }
        deletedIds.add(fileInfoModel.id.toString())
        similarPhotoModel?.also {
            // A group that still has photos is redrawn in place; an emptied group goes through
            // adapter.remove instead.
            if (it.list.isEmpty()) adapter.remove(it) else
            adapter.notifyItemChanged(photoModels.indexOf(it))
        }

    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        if (photoModels.isEmpty()) {
            adapter.setEmptyView(footerView)
        }
    }

    private fun initListeners() {
        toolBar.setNavigationOnClickListener { onBackPressed() }
        // Each tap sets every group and photo to the same state, so the first tap also selects the
        // photo that selectDuplicates left unselected in each group.
        tvAllSelect.setOnClickListener {
            allSelected = !allSelected
            photoModels.forEach { model ->
                model.isSelect = allSelected
                model.list.forEach { sub ->
                    sub.isSelect = allSelected
                }
            }
            adapter.notifyDataSetChanged()
            tvAllSelect.text = if (allSelected) "取消选择" else "选择全部"
            updateDeleteBarVisibility()
        }
        rlDeletePhotos.setOnClickListener {
            deleting = true
            presenter.startDeleteSelected(photoModels)
        }
    }

    // Each group is sorted descending by photoResolution, then every photo after index 0 is marked.
    // A group of one photo gets nothing selected.
    private fun selectDuplicates() {
        photoModels.forEach { model ->
            model.list.apply {
                if (model.list.size > 1) {
                    sortWith(ResolutionComparator());
                }
                for (index in 1 until model.list.size) {
                    model.list[index].isSelect = true
                }
            }
        }
    }

    private fun updateDeleteBarVisibility() {
        // Only photo flags count; a group flag on its own does not keep the bar shown.
        if (photoModels.firstOrNull { model ->
                model.list.any { it.isSelect }
            } == null) {
            //没有选中的项
            hideDeleteBar()
        } else {
            showDeleteBar()
        }
    }

    private fun showDeleteBar() {
        // A show already in progress is left alone, and a running hide is cancelled so the show
        // takes over.
        showAnimator?.let {
            if (it.isRunning) return
        }
        hideAnimator?.let {
            if (it.isRunning) it.cancel()
        }
        if (rlDeletePhotos.visibility != View.VISIBLE) {
            val screenHeight =
                this@SimilarPhotoActivity.getScreenHeight()
            val y = rlDeletePhotos.y
            // Slides the bar up from 200 px below its resting place to 0 over 600 ms. The bar is
            // made visible when the animation starts.
            ObjectAnimator.ofFloat(rlDeletePhotos, View.TRANSLATION_Y, 200f, 0f)
                .apply {
                    duration = 600
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator?) {
                            rlDeletePhotos.show()
                        }
                    })
                    interpolator = LinearInterpolator()
                }.run {
                    start()
                    // Kept so that later calls can tell whether a show is still running.
                    showAnimator = this
                }
        }
    }

    private fun hideDeleteBar() {
        // Unlike showDeleteBar, this does not cancel a running show animation.
        hideAnimator?.let {
            if (it.isRunning) return
        }
        if (rlDeletePhotos.visibility != View.GONE) {
            // Moves the bar down by the screen height minus its current y, so it ends at the
            // bottom edge. For example, with a height of 2000 and y = 1800 it moves 200 px, and
            // the bar is made invisible when the move ends.
            ObjectAnimator.ofFloat(
                rlDeletePhotos,
                View.TRANSLATION_Y,
                0f,
                this@SimilarPhotoActivity.getScreenHeight() - rlDeletePhotos.y
            ).apply {
                duration = 600
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        invisible(rlDeletePhotos)
                    }
                })
                interpolator = LinearInterpolator()
            }.run {
                start()
                hideAnimator = this
            }
        }
    }

    companion object {
        /**
         * Uses the same extra key that onCreate reads, so the list arrives as the activity's
         * groups.
         */
        fun start(activity: Activity, list: List<SimilarPhotoModel>, requestCode: Int) {
            activity.startActivityForResult(
                createIntent(
                    activity,
                    SimilarPhotoActivity::class.java,
                    arrayOf("params_similar_photo_models" to list)
                ), requestCode
            )
        }
    }

    // Descending order by photoResolution, so selectDuplicates leaves the largest value
    // unselected.
    private class ResolutionComparator : Comparator<FileInfoModel> {
        /**
         * The arguments are swapped so the order is descending. For resolutions 100 and 300,
         * compare(100, 300) returns a positive value, which puts 300 first.
         */
        override fun compare(o1: FileInfoModel, o2: FileInfoModel): Int =
            compareValues(o2.photoResolution, o1.photoResolution)
    }
}
