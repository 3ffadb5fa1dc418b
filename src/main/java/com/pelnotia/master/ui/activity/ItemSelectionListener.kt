/*
 * Function object used as the adapter's child-selection callback; invoke delegates to
 * onSelectionChanged, which only scans the group's children and changes no state.
 */
package com.pelnotia.master.ui.activity

import com.pelnotia.master.model.SmartCleanItemModel
import com.pelnotia.master.model.SmartCleanModel

object ItemSelectionListener : (SmartCleanModel, SmartCleanItemModel) -> Unit {
    fun onSelectionChanged(smartClearModel: SmartCleanModel, smartCleanItemModel: SmartCleanItemModel) {
        // 找到第一个已选中的子项即停止，结果未被使用
        for (childItem in smartClearModel.list) {
            if (childItem.isSelect) {
                break
            }
        }
    }

    override fun invoke(p1: SmartCleanModel, p2: SmartCleanItemModel) {
        onSelectionChanged(p1, p2)
    }
}
