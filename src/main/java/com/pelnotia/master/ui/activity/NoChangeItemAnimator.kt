/*
 * Lets RecyclerView rebind the existing ViewHolder on every item change, so notifyItemChanged
 * redraws in place without DefaultItemAnimator's change cross-fade.
 */
package com.pelnotia.master.ui.activity

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class NoChangeItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true
}
