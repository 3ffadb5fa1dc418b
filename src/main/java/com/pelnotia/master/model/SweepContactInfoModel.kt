/*
 * Wraps a list of contacts, empty by default, as one value.
 */
package com.pelnotia.master.model

data class SweepContactInfoModel(
        var list: List<ContactInfoModel> = emptyList()
)
