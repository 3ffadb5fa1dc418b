/*
 * Shows a contact list handed over as JSON in the launching intent, sorted so names starting with
 * A–Z come first, with a search header and a manage mode for deleting contacts. Two lists hold the
 * same sorted items: contacts backs the adapter and the section decoration, while allContacts
 * stays the full source that every search filters. In manage mode the user ticks rows and taps
 * delete, which hands contacts to ContactClearPresenter. The presenter answers through the
 * ToggleView callback setRefreshing, which drops the ticked rows from both lists and leaves manage
 * mode.
 */
package com.pelnotia.master.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.activity.CoreActivity
import com.pelnotia.master.R
import com.pelnotia.master.model.ContactInfoModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.base.mvp.BasePresenter2
import app.clean.presenter.ContactClearPresenter
import app.clean.core.util.StatusBarUtil
import app.clean.adapter.ContactAdapter
import app.ui.decoration.SuspensionDecoration
import app.util.IntentUtils
import app.util.inflate2
import app.clean.view.ToggleView
import app.immersion.util.ImmersiveUtil
import java.util.Collections

class AllContactActivity : CoreActivity(), ToggleView {

    private val contacts: ArrayList<ContactInfoModel> = ArrayList()
    private val allContacts: ArrayList<ContactInfoModel> = ArrayList()

    /**
     * Created lazily over contacts, so the adapter shows that same list object.
     */
    private val contactAdapter by lazy { ContactAdapter(contacts) }

    /**
     * Search box inflated once as the list header; every text change reruns the search with the
     * current text, or an empty string when the text is null.
     */
    private val searchHeader by lazy {

        val view = this.inflate2(R.layout.header_clear_search)
        val etInput = view.findViewById<EditText>(R.id.etInput)

        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                searchContacts(str)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })

        return@lazy view
    }

    private val emptyView by lazy {
        this.inflate2(R.layout.view_clear_empty)
    }

    private val contactPresenter by lazy {
        ContactClearPresenter(this)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        showToast("删除联系人成功")
        // The presenter deleted the ticked rows of the shown list; both lists drop those rows.
        val deleted = contacts.filter { it.isSelect }
        // Removing the rows from allContacts as well keeps a later search from bringing deleted
        // contacts back.
        allContacts.removeAll(deleted)
        contacts.removeAll(deleted)
        // Leaving manage mode here hides the delete bar and turns off row selection in the
        // adapter.
        manageMode = false;
        updateManageState()
    }

    private var manageMode = false
    /**
     * Brings the button label, the bottom delete bar and the adapter's checkbox mode in line with
     * manageMode; every toggle of the flag must be followed by this call.
     */
    private fun updateManageState() {

        //管理按钮
        findViewById<TextView>(R.id.tvManager).run {
            text = if (manageMode) "取消管理" else "管理"
        }

        //底部删除布局
        findViewById<FrameLayout>(R.id.flBottomSelect).run {
            visibility = if (manageMode) View.VISIBLE else View.GONE
        }

        contactAdapter.run {
            selectMode = manageMode
            // A full refresh is needed because every visible row changes between showing and
            // hiding its checkbox.
            notifyDataSetChanged()
        }

    }

    private fun setupListeners() {

        //管理按钮
        findViewById<TextView>(R.id.tvManager).setOnClickListener {
            manageMode = !manageMode
            updateManageState()
        }

        //全选
        findViewById<CheckBox>(R.id.cbSelectAll).run {
            // Ticks or unticks every item in contacts, not just the visible rows, then redraws the
            // list and relabels the box.
            setOnCheckedChangeListener { button, isChecked ->
                contacts.forEach {
                    it.isSelect = isChecked;
                }
                contactAdapter.notifyDataSetChanged()
                button.text = if (isChecked) "取消全选" else "全选"
            }
        }


        //删除选中
        findViewById<TextView>(R.id.tvDeleteAll).setOnClickListener {

            // This only checks that at least one row is ticked; the whole list goes to the
            // presenter.
            var selectItem = contacts.find { it.isSelect }
            if (selectItem != null) {
                contactPresenter.deleteContacts(this, contacts);
            } else {
                showToast("未选择联系人");
            }

        }
    }

    private fun searchContacts(text: String) {
        // Filtering always starts from allContacts, so deleting characters widens the results
        // again instead of narrowing the previous match.
        contactAdapter.setList(contactPresenter.filterContacts(text, allContacts));
    }

    override fun getPresenter(): BasePresenter2 {
        return contactPresenter
    }

    fun initView() {

        val strBe = intent.getStringExtra("params_contact_list") ?: ""
        val list: MutableList<ContactInfoModel> = Gson().fromJson(strBe, object :TypeToken<List<ContactInfoModel>>(){}.type)

        //重新排序
        Collections.sort(list, SpellLetterComparator());

        //更新数据
        contacts.clear()
        // Both lists get the same sorted items; only contacts is later changed by selection and
        // deletion.
        contacts.addAll(list)
        allContacts.addAll(list)

        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(this@AllContactActivity)
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            // The decoration reads contacts directly, so it works from the same list and order as
            // the adapter.
            val decoration = SuspensionDecoration(this@AllContactActivity, contacts)
            decoration.setOffset(1)
            addItemDecoration(decoration)
        }

        contactAdapter.let {
            it.addHeaderView(searchHeader)
        }

        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(contactAdapter)

        contactAdapter.setOnItemClick {
            IntentUtils.jumpToContactDetails(this, it.contactId)
        }

        // The empty view is only attached when the list is empty at start.
        if (contacts.isEmpty()) {
            contactAdapter.setEmptyView(emptyView)
        }

    }

    /**
     * Orders letters A–Z first by character code, then every non-letter by code. For example, "b"
     * against "#" gives 'B' (66, a letter) against '#' (35, not a letter), so it returns -1 and B
     * comes first. "a" against "C" gives 65 - 67 = -2, so A comes before C.
     */
    class SpellLetterComparator : Comparator<ContactInfoModel?> {

        override fun compare(lhs: ContactInfoModel?, rhs: ContactInfoModel?): Int {

            // A null item or a null or empty spellLetter counts as code 0. That is a non-letter, so it
            // sorts ahead of the other non-letters.
            val char1 = lhs?.spellLetter?.toCharArray()?.firstOrNull()?.uppercaseChar()?.code ?: 0
            val char2 = rhs?.spellLetter?.toCharArray()?.firstOrNull()?.uppercaseChar()?.code ?: 0

            // 65..90 is 'A'..'Z'; lowercase first letters were already uppercased above.
            var isChar1Letter = char1 in 65..90
            var isChar2Letter = char2 in 65..90

            if (!isChar1Letter && isChar2Letter) return 1 //char1不是字母，char2为字母则往后
            if (isChar1Letter && !isChar2Letter) return -1 //char1为字母，char2不是字母则往前
            return char1 - char2
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_all_contact_2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveUtil.setColor(this, Color.parseColor("#ffffff"));
        StatusBarUtil.setLightMode(this, true);
        initView()
        setupListeners()
    }

    companion object {


        /**
         * The list goes over as JSON under "params_contact_list", the key initView reads.
         */
        fun start(activity: Activity, list: MutableList<ContactInfoModel>) {

            val contactStr = Gson().toJson(list)

            val intent = IntentUtils.createIntent(
                activity,
                AllContactActivity::class.java,
                arrayOf("params_contact_list" to contactStr)
            )
            activity.startActivity(intent)

        }

    }

}
