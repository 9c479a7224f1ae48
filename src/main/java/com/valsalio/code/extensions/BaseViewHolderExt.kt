package com.valsalio.code.extensions

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

// The binding is cached on the item view under the tag key Int.MIN_VALUE.
fun <VB : ViewBinding> BaseViewHolder.viewBinding(bind: (View) -> VB): VB {
    // Reuses the cached binding on recycled holders so bind runs once per item view.
    return itemView.getTag(Int.MIN_VALUE) as? VB ?: bind(itemView).also {
        this.itemView.setTag(Int.MIN_VALUE, it)
    }
}
