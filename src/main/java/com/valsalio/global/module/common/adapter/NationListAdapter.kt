/*
 * Shows a sectioned list of calling codes from NationBean rows, where header rows carry a section
 * title and entry rows a code and name. It also lets callers find a section's row by its title.
 */
package com.valsalio.global.module.common.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemNationHeaderBinding
import com.valsalio.global.databinding.ItemNationListBinding
import com.valsalio.global.model.bean.NationBean

class NationListAdapter(
    val selectedCode: String?,
) : BaseSectionQuickAdapter<NationBean, BaseViewHolder>(
    R.layout.item_nation_header,
    R.layout.item_nation_list
) {
    
    override fun convert(
        holder: BaseViewHolder,
        item: NationBean,
    ) {
        holder.viewBinding(ItemNationListBinding::bind).apply {
            nationCode.text = "+${item.callingCode}"
            nationName.text = item.name
            // TextUtils.equals accepts null, so a null selectedCode leaves every check mark hidden
            // unless an item's callingCode is null too.
            nationSelect.visibility = if (TextUtils.equals(selectedCode, item.callingCode)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: NationBean) {
        helper.viewBinding(ItemNationHeaderBinding::bind).headerName.apply {
            // The star title marks the commonly used section and is shown as a localized label
            // instead of the raw symbol.
            if (TextUtils.equals(item.headerTitle, "☆")) {
                setText(R.string.commonly_used)
            } else {
                text = item.headerTitle
            }
        }
    }

    /**
     * A linear scan that returns the first header whose title matches, or -1 when none does.
     */
    fun findSectionPosition(section: String): Int {
        for (index in 0 until itemCount) {
            val item = data[index]
            if (item.isHeader && TextUtils.equals(item.headerTitle, section)) {
                return index
            }
        }
        return -1
    }
    
}
