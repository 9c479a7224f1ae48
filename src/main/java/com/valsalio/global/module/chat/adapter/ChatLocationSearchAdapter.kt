/*
 * Binds location search results. A result carrying lightText shows a highlighted name; otherwise
 * it shows its geonames or a bracketed localized location label. The address appears beneath, and
 * a check icon marks one selected row.
 */
package com.valsalio.global.module.chat.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemLocationSearchBinding
import com.valsalio.global.model.bean.LocationSearchBean
import highlight.LightTextFormatter

class ChatLocationSearchAdapter :
    BaseQuickAdapter<LocationSearchBean, BaseViewHolder>(R.layout.item_location_search) {

    /**
     * Starts at 0, so the first row is marked until the caller changes the value; the icon follows
     * the new value only when rows are rebound.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: LocationSearchBean) {
        val binding = holder.viewBinding(ItemLocationSearchBinding::bind)

        val lightText = item.lightText
        if (lightText == null) {
            val geonames = item.geonames
            // Null or blank geonames fall back to the location string wrapped in square brackets.
            if (geonames.isNullOrBlank()) {
                binding.tvLocationName.text = "[${context.getString(R.string.location)}]"
            } else {
                binding.tvLocationName.text = geonames
            }
        } else {
            binding.tvLocationName.text = LightTextFormatter.format(context, lightText)
        }

        binding.tvLocationDes.text = item.address
        // Compared with the holder's current adapter position, so the mark follows a position
        // rather than a particular item.
        binding.ivLocationSelect.visibility = if (holder.bindingAdapterPosition == selectedPosition) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
