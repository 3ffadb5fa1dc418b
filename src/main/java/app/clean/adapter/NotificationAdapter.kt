/*
 * Binds notification rows for a list that pages through LoadMoreModule. Each row gets a title,
 * time text and an image loaded from a URL. The content has its URLSpans replaced by
 * ActionUrlSpans so link taps go through the app's own span, and LinkMovementMethod makes those
 * spans respond to taps.
 */
package app.clean.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView
import app.base.span.ActionUrlSpan
import app.util.ImageLoader
import com.app.model.protocol.bean.NotificationDetailB
import com.pelnotia.master.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.module.LoadMoreModule

class NotificationAdapter(list: MutableList<NotificationDetailB>) :
    BaseQuickAdapter<NotificationDetailB, BaseViewHolder>(R.layout.item_notifcation, list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NotificationDetailB) {
        var image = holder.getView<ImageView>(R.id.iv_notification)
        var txtContent = holder.getView<TextView>(R.id.tv_content)
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_time, item.created_at_text)
        // This is needed for clickable spans in the content to receive taps at all.
        txtContent.movementMethod = LinkMovementMethod()
        txtContent.text = item.content

        // Replace the plain URL spans with action spans
        if(txtContent.text is Spannable) {
            val mSpannable = txtContent.text as Spannable
            val mSpan: Array<out URLSpan> = mSpannable.getSpans(
                0,
                mSpannable.length,
                URLSpan::class.java
            )
            // The copy starts from item.content and has all its spans removed, so only the
            // ActionUrlSpans added below remain. Offsets come from mSpannable, which holds the
            // same characters, so a URLSpan over characters 10 to 25 becomes an ActionUrlSpan over
            // 10 to 25.
            var contentNew = SpannableStringBuilder(item.content)
            contentNew.clearSpans()
            for (url in mSpan) {
                val mActionUrlSpan = ActionUrlSpan(url.url, "")
                contentNew.setSpan(
                    mActionUrlSpan,
                    mSpannable.getSpanStart(url),
                    mSpannable.getSpanEnd(url),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The new text replaces the old, so the URLSpans read above are no longer shown.
            txtContent.text = contentNew
        }

        var imageUrl = item.image_url
        ImageLoader.loadUrl(image, imageUrl)

    }
}
