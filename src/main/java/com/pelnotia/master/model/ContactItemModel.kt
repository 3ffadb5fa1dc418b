/*
 * Describes one contact category; its count reads the grouped sweep list only for the sweep type.
 */
package com.pelnotia.master.model

data class ContactItemModel(
    val iconRes: Int,
    val type: ContactItemType,
    val title: String = "",
    val subTitle: String = "",
    var isScan: Boolean = true,
    var list: List<ContactInfoModel>? = null,
    var sweepList: List<SweepContactInfoModel>? = null
) {

    fun getCount(): Int = when (type) {
        ContactItemType.CONTACT_SWEEP -> {
            // Counts contacts across all groups, not the groups themselves.
            sweepList?.sumOf { it.list.size } ?: 0
        }

        else -> {
            list?.size ?: 0
        }
    }

}
