/*
 * Binds a sectioned contact list in which header rows show a section index and body rows show a
 * round avatar, the contact's name and an unread marker. The section base class picks the header
 * or body layout for each item from its isHeader flag and sends it to convertHeader or convert.
 * findHeaderPosition scans the same data to find the position of a named section.
 */
package com.valsalio.global.module.contact.adapter

import android.text.TextUtils
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemContactHeaderBinding
import com.valsalio.global.databinding.ItemContactListBinding
import contact.ContactItem

class ContactAdapter() :
    BaseSectionQuickAdapter<ContactItem, BaseViewHolder>(
        R.layout.item_contact_header,
        R.layout.item_contact_list
    ) {
    /**
     * One options object shared by every row: CircleCrop makes avatars round, the default avatar
     * shows while loading and on failure, and dontAnimate skips the fade when recycled views are
     * rebound.
     */
    private val avatarOptions: RequestOptions =
        RequestOptions().transform(CircleCrop())
            .placeholder(R.drawable.icon_default_avatar)
            .error(R.drawable.icon_default_avatar).dontAnimate()

    override fun convert(holder: BaseViewHolder, item: ContactItem) {
        val binding = holder.viewBinding(ItemContactListBinding::bind)
        // A body item without a contact returns before any view is bound.
        val bean = item.contact ?: return
        Glide.with(context).load(bean.targetUser.photoFileId).apply(avatarOptions)
            .into(binding.ivContactAvatar)
        binding.tvContactName.text = bean.targetUserName
        // The marker is shown only while the contact is unread; the isVisible setter switches
        // between VISIBLE and GONE.
        binding.ivContactNew.isVisible = bean.isUnread
    }

    override fun convertHeader(helper: BaseViewHolder, item: ContactItem) {
        val binding = helper.viewBinding(ItemContactHeaderBinding::bind)
        binding.tvHeaderName.text = item.index
    }

    /**
     * Linear scan that returns the first header whose index equals section, or -1; for data
     * [header A, Alice, header B, Bob] and section "B" it returns 2.
     */
    fun findHeaderPosition(section: String): Int {
        for (i in 0 until itemCount) {
            val item = data[i]
            if (item.isHeader && TextUtils.equals(item.index, section)) {
                return i
            }
        }
        return -1
    }
}
