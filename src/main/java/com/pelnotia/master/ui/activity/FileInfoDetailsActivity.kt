/*
 * Shows a list of file messages as a row of tabs above a horizontal pager, with one page for each
 * message. The companion starter opens the screen with a start index and posts the messages as a
 * sticky event. Once initView registers the screen, that event reaches onMessageReceive, which
 * rebuilds the tabs and then groups each message's files by date on a background executor. The
 * grouped rows are stored by title so getGroupsForTitle can return them, and the pager and tab
 * group keep each other's selection in step.
 */
package com.pelnotia.master.ui.activity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import com.pelnotia.master.R
import com.pelnotia.master.common.BaseCommonActivity
import com.pelnotia.master.event.WxQQFileEvent
import com.pelnotia.master.event.WxQQFileMessage
import com.pelnotia.master.model.FileInfoGroupModel
import com.pelnotia.master.model.FileInfoTitleModel
import com.pelnotia.master.widget.CommonToolBarViewParent
import app.ad.FileInfoPagerAdapter
import app.data.EventCenter
import app.ui.fragment.FileInfoListFragment
import app.util.IntentUtils
import app.util.LogUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FileInfoDetailsActivity : BaseCommonActivity() {

    /**
     * Index of the page to show first. It is read from the intent in initView and applied only
     * after grouping finishes.
     */
    private var position: Int = 0
    private val messages: MutableList<WxQQFileMessage> = mutableListOf()
    private val tabButtons: MutableList<RadioButton> = mutableListOf()
    private val pages: MutableList<FileInfoListFragment> = mutableListOf()
    /**
     * Keyed by message title, so a later message with the same title replaces the earlier entry.
     */
    private val groupsByTitle: MutableMap<String, List<FileInfoGroupModel>> = mutableMapOf()

    override fun getLayout(): Int = R.layout.activity_file_info_details

    override fun initData() {
        // This callback and the checked-change listener drive each other. The loop ends because
        // checking the button that is already checked fires no further change.
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A tab's index matches its page index because both lists are built from messages
                // in the same order.
                findViewById<RadioGroup>(R.id.rgTitleParent).check(tabButtons[position].id)
            }
        })

        findViewById<RadioGroup>(R.id.rgTitleParent).setOnCheckedChangeListener { group, checkedId ->
            val button = tabButtons.firstOrNull { it.id == checkedId } ?: return@setOnCheckedChangeListener
            findViewById<ViewPager2>(R.id.viewPager).currentItem = tabButtons.indexOf(button)
        }

        findViewById<CommonToolBarViewParent>(R.id.toolBarParent).toolBar.setNavigationOnClickListener { finish() }
    }

    /**
     * Returns null for a title that has not been grouped yet, for example while the background
     * grouping is still running.
     */
    fun getGroupsForTitle(title: String): List<FileInfoGroupModel>? = groupsByTitle[title]

    fun renderTabs() {
        findViewById<RadioGroup>(R.id.rgTitleParent).removeAllViews()
        tabButtons.clear()
        messages.forEach { message ->
            val text = message.title + "\n" + message.list.size
            val button = View.inflate(this, R.layout.widget_title_parent_button_layout, null) as RadioButton
            button.text = text
            // A width of 0 with a weight of 1 splits the row equally among the tabs.
            val layoutParams = RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
                gravity = Gravity.CENTER
            }
            tabButtons.add(button)
            findViewById<RadioGroup>(R.id.rgTitleParent).addView(button, layoutParams)
        }
        // Starts with the last tab checked. The pager moves to the intent's index once grouping
        // completes.
        findViewById<RadioGroup>(R.id.rgTitleParent).check(tabButtons.last().id)
    }

    // Groups each message's files by date in the background, then sets up the pager.
    fun groupFileData() {
        EventCenter.get().execute {
            LogUtils.logInfo("分组开始")
            pages.clear()
            groupsByTitle.clear()
            messages.forEach { message ->
                val tabTitle = message.title
                // groupBy keeps dates in first-seen order and keeps file order within each date.
                val grouped = message.list.groupBy { file -> file.getFileDataTimeSrc() }
                val tabGroups = mutableListOf<FileInfoGroupModel>()
                // Each date adds a header row with type -1111, followed by one row per file. Two
                // files sharing a date produce a header and then two file rows.
                grouped.forEach { (date, list) ->
                    tabGroups.add(
                        FileInfoGroupModel(
                            -1111,
                            FileInfoTitleModel(
                                tabTitle + list.size + "项",
                                false,
                                date,
                            )
                        )
                    )
                    list.forEach {
                        // Every grouped file is marked selected as it is added.
                        it.isSelect = true
                        tabGroups.add(
                            FileInfoGroupModel(
                                it.fileType?.value ?: 0,
                                fileInfoModel = it
                            )
                        )
                    }
                }
                groupsByTitle[tabTitle] = tabGroups
                // Adds one page per message, in the same order as the tabs.
                pages.add(FileInfoListFragment.newInstance(tabTitle))
            }
            LogUtils.logInfo("分组完成")
            // The pager can only be changed on the main thread.
            runOnUiThread {
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                // The limit equals the page count, so every page stays alive while offscreen.
                viewPager.offscreenPageLimit = messages.size
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                viewPager.adapter = FileInfoPagerAdapter(this, pages)
                viewPager.currentItem = position
            }
        }
    }

    override fun initView() {
        position = intent.getIntExtra("params_position", 0)
        LogUtils.logInfo("position=$position")
        // Registering here delivers the sticky event posted by start, even though it was posted
        // before this screen existed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true)
    fun onMessageReceive(event: WxQQFileEvent) {
        val list = event.messageList
        messages.clear()
        messages.addAll(list)
        renderTabs()
        groupFileData()
    }

    companion object {
        fun start(activity: Activity, position: Int, list: List<WxQQFileMessage>) {
            activity.startActivity(
                IntentUtils.createIntent(
                    activity,
                    FileInfoDetailsActivity::class.java,
                    arrayOf("params_position" to position)
                )
            )
            // The event is sticky, so it stays posted after startActivity returns and is handed to
            // the new screen when it registers.
            EventBus.getDefault().postSticky(WxQQFileEvent().apply { messageList = list })
        }
    }
}
