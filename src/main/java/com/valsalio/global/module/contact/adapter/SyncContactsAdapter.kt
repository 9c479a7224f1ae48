/*
 * Shows synced phone contacts in titled sections, where each row's subtitle and action button
 * depend on the contact's type. The init block registers the button for child clicks, so taps on
 * it reach the adapter's child click listener instead of the row click. convertHeader reuses the
 * contact header layout but removes its top and bottom margins. findHeaderPosition finds a section
 * by its header title.
 */
package com.valsalio.global.module.contact.adapter

import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemContactHeaderBinding
import com.valsalio.global.databinding.ItemContactSyncListBinding
import com.valsalio.global.model.bean.contact.ContactSyncBean

class SyncContactsAdapter() :
    BaseSectionQuickAdapter<ContactSyncBean, BaseViewHolder>(
        R.layout.item_contact_header,
        R.layout.item_contact_sync_list
    ) {
    private val avatarOptions: RequestOptions =
        RequestOptions().transform(CircleCrop())
            .placeholder(R.drawable.icon_default_avatar)
            .error(R.drawable.icon_default_avatar).dontAnimate()

    init {
        // Without this registration, taps on the row button would not be delivered as child
        // clicks.
        addChildClickViewIds(R.id.btn_contact_button)
    }

    override fun convert(holder: BaseViewHolder, item: ContactSyncBean) {
        val binding = holder.viewBinding(ItemContactSyncListBinding::bind)
        // A null targetUser sends null to load, which ends on the default avatar from the shared
        // options.
        Glide.with(context).load(item.targetUser?.photoFileId).apply(avatarOptions)
            .into(binding.ivContactAvatar)
        binding.tvContactName.text = item.remark
        // 0: invite by phone, 1: can be added, 2: already added
        when (item.contactType) {
            0 -> {
                // A contact known only by phone shows the number and an enabled red invite button.
                binding.tvContactIm.text = item.phone
                binding.btnContactButton.isEnabled = true
                binding.btnContactButton.setText(R.string.contact_invite)
                binding.btnContactButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.c_F95454)
            }
            1 -> {
                // The string template prints "null" if targetUser or its username is null.
                binding.tvContactIm.text = "iM：${item.targetUser?.username}"
                binding.btnContactButton.isEnabled = true
                binding.btnContactButton.setText(R.string.add)
                binding.btnContactButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.c_2865FF)
            }
            2 -> {
                binding.tvContactIm.text = "iM：${item.targetUser?.username}"
                // Disabling the button stops child clicks for contacts already added, and the grey
                // tint marks it inactive; the label comes from the imui module's resources.
                binding.btnContactButton.isEnabled = false
                binding.btnContactButton.setText(com.valsalio.imui.R.string.added)
                binding.btnContactButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.c_B3B3B3)
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: ContactSyncBean) {
        val binding = helper.viewBinding(ItemContactHeaderBinding::bind)
        val rootLayout = binding.llHeader
        // The cast requires llHeader's parent to give it margin layout params; assigning them back
        // makes the view lay out again with zero margins.
        val lp = rootLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = 0
        lp.bottomMargin = 0
        rootLayout.layoutParams = lp
        binding.tvHeaderName.text = item.headerTitle
    }

    /**
     * Returns the first header whose headerTitle equals section, or -1 when there is none;
     * TextUtils.equals also accepts null on either side.
     */
    fun findHeaderPosition(section: String): Int {
        for (i in 0 until itemCount) {
            val item = data[i]
            if (item.isHeader && TextUtils.equals(item.headerTitle, section)) {
                return i
            }
        }
        return -1
    }
}
