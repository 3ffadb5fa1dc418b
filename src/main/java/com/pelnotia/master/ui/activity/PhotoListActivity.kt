/*
 * Shows a list of file models as a four-column photo grid and lets the user select photos one at a
 * time or all at once. Selected photos are deleted through FileDeletePresenter. The photos list is
 * shared by the adapter, the select-all toggle, the delete button and showFileInfo, and each
 * change to it is followed by notifyDataSetChanged. Ids removed through showFileInfo build up in
 * deletedIds and go back to the caller as the activity result when back is pressed.
 */
package com.pelnotia.master.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.model.FileInfoModel
import app.base.mvp.BasePresenter2
import app.clean.adapter.FileImageAdapter
import app.clean.presenter.FileDeletePresenter
import app.clean.view.FileDetailView
import app.ui.decoration.ItemSpacingDecoration
import app.util.IntentUtils.createIntent
import app.util.dpToPx
import app.util.ViewUtils.fadeIn
import app.util.ViewUtils.fadeOut
import app.util.inflate
import app.util.previewPhoto
import kotlinx.android.synthetic.main.activity_photo_backups.*

class PhotoListActivity : BaseCommonActivity(), FileDetailView {

    // This is the same list instance the adapter holds, so the grid changes by mutating this list
    // and then notifying.
    private val photos = mutableListOf<FileInfoModel>()
    // Holds the ids, as text, of models removed by showFileInfo; if a model is reported twice, its
    // id is added twice.
    private val deletedIds = mutableListOf<String>()
    // Tracks only the select-all toggle; selecting items one by one through the adapter leaves
    // this value as it was.
    private var allSelected: Boolean = false
    private val adapter by lazy {
        FileImageAdapter(photos)
    }

    private val emptyView by lazy {
        inflate(R.layout.view_empty_state)
    }

    private var deleteAnimator: ObjectAnimator? = null
    // Fades the delete bar out over 500 ms. It does nothing if the bar is already GONE or if an
    // animation held in deleteAnimator is running.
    private fun hideDeleteButton() {
        if (deleteAnimator?.isRunning != true && rlDeletePhotos.visibility != View.GONE) {
            fadeOut(rlDeletePhotos, 500L)
        }
    }

    // The early return stops a bar that is already visible from fading in again.
    private fun showDeleteButton() {
        if (rlDeletePhotos.visibility == View.VISIBLE) {
            return
        }
        fadeIn(rlDeletePhotos, 500L)
    }

    companion object {
        /**
         * Starts this screen for a result. The extra keys "title" and "fileInfoModels" must match
         * the ones initView reads, and the list is read back with getParcelableArrayListExtra.
         */
        fun start(
            activity: Activity,
            title: String,
            fileInfoModels: List<FileInfoModel>,
            requestCode: Int
        ) {
            activity.startActivityForResult(
                createIntent(
                    activity,
                    PhotoListActivity::class.java,
                    arrayOf(
                        "title" to title,
                        "fileInfoModels" to fileInfoModels,
                    )
                ),
                requestCode
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_photo_backups
    }

    override fun initView() {

        // A missing extra gives an empty list, which leads to the empty-state view below.
        val fileInfoModels =
            intent.getParcelableArrayListExtra<FileInfoModel>("fileInfoModels") ?: emptyList()

        val title = intent.getStringExtra("title")
        if(title!=null){
            findViewById<TextView>(R.id.tvTitle).text = title
        }
        photos.addAll(fileInfoModels)

        // Uses four columns with 1 dp spacing; the span count given to the decoration matches the
        // layout manager's 4.
        recyclerView.layoutManager = GridLayoutManager(this, 4)
        recyclerView.addItemDecoration(
            ItemSpacingDecoration(
                dpToPx(1f),
                4
            )
        )
        adapter.animationEnable = true
        recyclerView.adapter = adapter
        // The empty view is set only when the list starts out empty; deleting down to zero later
        // does not set it here.
        if (photos.isEmpty()) {
            adapter.setEmptyView(emptyView)
        }
    }

    override fun initData() {
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvSelectAll).setOnClickListener {
            // Each tap sets every photo to the new state and relabels the button. For example,
            // with three unselected photos, one tap selects all three and shows the delete bar.
            allSelected = !allSelected
            photos.forEach {
                it.isSelect = allSelected
            }
            val tvSelectAll = findViewById<TextView>(R.id.tvSelectAll)
            tvSelectAll.text = if (allSelected) "取消选择" else "选择全部"
            adapter.notifyDataSetChanged()
            if (photos.any { it.isSelect }) showDeleteButton() else hideDeleteButton()
        }

        // A per-item toggle writes isSelect onto the model itself. The bar then stays shown while
        // at least one photo is still selected.
        adapter.setSelectListener { fileInfoModel, isSelect ->
            fileInfoModel.isSelect = isSelect
            if (photos.find {
                    it.isSelect
                } == null) {
                hideDeleteButton()
            } else {
                showDeleteButton()
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            previewPhoto(photos, position)
        }

        findViewById<RelativeLayout>(R.id.rlDeletePhotos).setOnClickListener {
            // Only models currently marked isSelect are sent; an empty selection shows a toast and
            // sends nothing.
            val deleteList = photos.filter {
                it.isSelect
            }
            if (deleteList.isEmpty()) {
                showToast("未选择需要删除的图片")
                return@setOnClickListener
            }
            deletePresenter.deleteFiles(deleteList)
        }
    }

    // This is lazy, so the presenter is built on first use, whether that comes from getPresenter
    // or from the delete click.
    private val deletePresenter: FileDeletePresenter by lazy {
        FileDeletePresenter(this)
    }

    override fun getPresenter(): BasePresenter2 {
        return deletePresenter
    }

    // Removes the model from photos by equality and records its id as text; the full refresh then
    // drops it from the grid.
    override fun showFileInfo(fileInfoModel: FileInfoModel) {
        photos.remove(fileInfoModel)
        deletedIds.add(fileInfoModel.id.toString())
        adapter.notifyDataSetChanged()
    }

    override fun onBackPressed() {
        // Hand the ids of deleted items back to the caller
        if (deletedIds.isNotEmpty()) {
            // RESULT_OK with the id array is set only when something was deleted; otherwise no
            // result is set and the caller gets the default cancelled code.
            val intent = Intent()
            intent.putExtra("param_delete_item_id_list", deletedIds.toTypedArray())
            setResult(RESULT_OK, intent)
        }

        finish()
    }

}
