/*
 * Shows one title's files in a four-column grid of title rows and file rows, lets the user tick
 * whole groups or single files, and cleans the ticked files. initData copies the rows from the
 * host activity, assigns each file row to the title row before it in groupedItems, and sets the
 * clean button's total. The adapter routes title ticks to selectGroup and file clicks to
 * jumpToPreview, which searches groupedItems. initData calls requireView, so it can run only once
 * the view exists.
 */
package app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.fragment.BaseFragment
import app.clean.adapter.FileGroupAdapter
import app.clean.dialog.CleanDialogFragment
import app.base.mvp.BasePresenter2
import app.clean.presenter.ViewPresenter
import app.clean.view.BaseLoadView
import app.ui.decoration.ItemSpacingDecoration
import app.util.LogUtils
import app.util.dpToPx
import app.util.FormatKt.formatSize
import app.util.hide
import app.util.previewPhoto
import app.util.show
import com.pelnotia.master.R
import com.pelnotia.master.event.NeedDeleteFileEvent
import com.pelnotia.master.model.FileInfoGroupModel
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.FileInfoTitleModel
import com.pelnotia.master.service.PelnoTiaCoreService
import com.pelnotia.master.ui.activity.CleanFinishActivity
import com.pelnotia.master.ui.activity.FileInfoDetailsActivity
import org.greenrobot.eventbus.EventBus

class FileInfoListFragment : BaseFragment(), BaseLoadView {
    private val presenter: ViewPresenter by lazy { ViewPresenter(this) }
    private val groups = mutableListOf<FileInfoGroupModel>()
    /**
     * Built on first use, so its listeners are attached by the time initData assigns it to the
     * RecyclerView.
     */
    private val adapter: FileGroupAdapter by lazy {
        FileGroupAdapter(groups).apply {
            setTitleSelectListener {
                selectGroup(it)
            }
            setItemClickListener {
                jumpToPreview(it)
            }
        }
    }
    private val emptyView: View by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.empty_view_layout, null)
    }


    private var title: String = ""
    /**
     * Files under each title row, keyed by the title model; read only to find the group a clicked
     * file belongs to.
     */
    private val groupedItems = mutableMapOf<FileInfoTitleModel, MutableList<FileInfoModel>>()


    companion object Factory {
        // The title travels in the arguments so it survives re-creation; onCreateView turns an
        // absent value into an empty title.
        fun newInstance(title: String): FileInfoListFragment = FileInfoListFragment().apply {
            arguments = Bundle().apply { putString("title", title) }
        }
    }

    /**
     * Opens the preview over the whole list holding the clicked file, at that file's index. Title
     * rows and files under no title open nothing; if several lists hold an equal file, the last
     * one visited is used.
     */
    private fun jumpToPreview(it: FileInfoGroupModel) {
        val fileInfoModel = it.fileInfoModel
        fileInfoModel ?: return
        var tempFileItems: List<FileInfoModel>? = null
        groupedItems.values.forEach { fileItems ->
            if (fileItems.any { it == fileInfoModel })
                tempFileItems = fileItems
        }
        tempFileItems ?: return
        LogUtils.logInfo("jumpToPreviewActivity=${tempFileItems?.size}")
        requireActivity().previewPhoto((tempFileItems as List<FileInfoModel>?)!!, tempFileItems!!.indexOf(fileInfoModel))
    }


    override fun getPresenter(): BasePresenter2 = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        title = arguments?.getString("title") ?: ""
        return inflater.inflate(R.layout.layout_empty_materialspan, container, false)
    }

    override fun initData() {
        (requireActivity() as FileInfoDetailsActivity).getGroupsForTitle(title)?.let { groups.addAll(it) }


        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(ItemSpacingDecoration(requireContext().dpToPx(3f), 4))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // With no rows, the empty view is shown and the clean button stays hidden, so groupedItems
        // is never built.
        if (groups.isEmpty()) {
            adapter.setEmptyView(emptyView)
            requireView().findViewById<FrameLayout>(R.id.flClearGarbage).hide()
            return
        }

        var currentTitleModel: FileInfoTitleModel? = null

        // Collect the file items under the title row that precedes them
        groups.forEach { group ->
            if (group.titleModel != null) {
                currentTitleModel = group.titleModel
                // An equal title model seen again reuses its list; file rows before the first
                // title row are dropped because currentTitleModel is still null.
                if (!groupedItems.containsKey(currentTitleModel!!)) {
                    groupedItems[currentTitleModel!!] = mutableListOf()
                }
            } else if (group.fileInfoModel != null) {
                currentTitleModel?.let { title ->
                    groupedItems[title]?.add(group.fileInfoModel!!)
                }
            }
        }

        // -1111 is the type of a title row
        val totalSize = formatSize(groups.filter { it.type != -1111 }.map { it.fileInfoModel?.fileSize ?: 0L }.sum())
        LogUtils.logInfo("totalSize=${totalSize}")
        // The label counts every file row, ticked or not, while a click cleans only ticked files:
        // rows of 1,000 and 2,000 bytes give a 3,000-byte label even if one is ticked.
        requireView().findViewById<TextView>(R.id.tvClearGarbage).text = "一键清理$totalSize"
        requireView().findViewById<FrameLayout>(R.id.flClearGarbage).show()
        // Cleans this page's ticked files as WxQQCleanManagerActivity's clean does; the finish
        // screen then replaces this page.
        requireView().findViewById<FrameLayout>(R.id.flClearGarbage).setOnClickListener {
            // Only ticked file rows are cleaned; the dialog gets their summed size, and after
            // showing it the service is started and the list posted.
            val files = groups.mapNotNull { it.fileInfoModel }.filter { it.isSelect }
            val size = files.sumOf { it.fileSize }
            CleanDialogFragment.show(requireActivity(), size.toInt()) {
                CleanFinishActivity.launcher.start(requireActivity(), "清理成功", "清理成功，已成功清理了${formatSize(size)}垃圾", R.mipmap.icon_clean_finish, null)
                requireActivity().finish()
            }
            requireActivity().startService(Intent(requireContext(), PelnoTiaCoreService::class.java))
            // A sticky post is kept for subscribers that register later, so the service can still
            // receive the list after it starts.
            EventBus.getDefault().postSticky(NeedDeleteFileEvent().apply { needClearFileList.addAll(files) })
        }
    }

    /**
     * Copies the title row's current isSelect onto each later row until the next title row or the
     * end; the flag is read here, not flipped. indexOf finds the first row equal to group.
     */
    private fun selectGroup(group: FileInfoGroupModel) {
        val titleModel = group.titleModel ?: return

        val isSelected = titleModel.isSelect
        val index = groups.indexOf(group)
        // Apply the title's selection to every item up to the next title row
        for (i in index + 1 until groups.size) {
            val item = groups[i]
            if (item.type == -1111) break
            item.fileInfoModel?.isSelect = isSelected
        }
        // Any number of file rows may have changed, so every row is redrawn.
        adapter.notifyDataSetChanged()


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
