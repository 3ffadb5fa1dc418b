/*
 * Binds one contact category row. The title's constraints are set by the item type, then the
 * title, count, subtitle and icon are filled in. The scan flag decides whether a progress bar or
 * the count is visible.
 */
package app.clean.adapter

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ViewUtils
import com.pelnotia.master.R
import com.pelnotia.master.model.ContactItemModel
import com.pelnotia.master.model.ContactItemType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One item_contact layout serves every row, and the list passed in becomes the adapter's data.
 */
class ContactItemAdapter(list: MutableList<ContactItemModel>) :
    BaseQuickAdapter<ContactItemModel, BaseViewHolder>(R.layout.item_contact, list) {

    override fun convert(holder: BaseViewHolder, item: ContactItemModel) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        val tvCount = holder.getView<TextView>(R.id.tv_count)
        // CONTACT_ALL sets topToTop and bottomToBottom to the guideline, while every other type sets only bottomToTop. Rebinding
        // a recycled holder reuses the same layout params object, so each branch clears the other's constraints.
        when(item.type) {
            ContactItemType.CONTACT_ALL -> {
                (tvTitle.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    it.topToTop = R.id.guideline
                    it.bottomToBottom = R.id.guideline
                }
            }
            else -> {
                (tvTitle.layoutParams as ConstraintLayout.LayoutParams).let {
                    it.topToTop = ConstraintLayout.LayoutParams.UNSET
                    it.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    it.bottomToTop = R.id.guideline
                }
            }
        }
        tvTitle.text=item.title
        // getCount() is turned into a String because TextView.text takes a CharSequence, not an
        // Int.
        tvCount.text=item.getCount().toString()
        holder.setText(R.id.tv_content,item.subTitle)
        holder.setImageResource(R.id.iv_left_icon,item.iconRes)
        // Both branches set both views, so a recycled holder can't keep the spinner or count
        // visibility from its previous item. While scanning, only the spinner is shown.
        if (item.isScan) {
            ViewUtils.show(progressBar)
            ViewUtils.hide(tvCount)
        } else {
            ViewUtils.hide(progressBar)
            ViewUtils.show(tvCount)
        }
    }

}
