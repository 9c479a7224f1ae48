/*
 * Binds one private chat search hit into the shared contact row. The avatar is loaded from a full
 * URL with a default placeholder, and the name gets a leading icon and the highlighted main match.
 * The second line shows the highlighted minor match behind a heading chosen by match type. Clicks
 * go to onPrivateChatsSearched on the optional callback.
 */
package app.search.binder

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemSearchContactsBinderBinding
import com.valsalio.global.model.bean.LightText
import com.valsalio.global.model.bean.search.PrivateChatsSearchResult
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import highlight.LightTextFormatter
import search.SearchResultCallback

class PrivateChatsResultBinder(private val listener: SearchResultCallback? = null) : QuickViewBindingItemBinder<PrivateChatsSearchResult, ItemSearchContactsBinderBinding>() {

    override fun convert(
        holder: BinderVBHolder<ItemSearchContactsBinderBinding>,
        data: PrivateChatsSearchResult,
    ) {
        val binding = holder.viewBinding
        GlideUtils.loadImage(
            context,
            UrlUtils.toFullUrl(data.avatarUrl),
            binding.ivContactAvatar,
            R.drawable.icon_default_avatar
        )

        // The icon is set to the left of the name on every bind; the contacts and group chat
        // binders that use this layout do not set it.
        binding.tvContactName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chats_secret, 0, 0, 0)

        binding.tvContactName.text = LightTextFormatter.format(context, data.mainInfo)
        val minorInfo = buildMinorInfo(context, data)
        // When the built text is empty, the second line is GONE and takes no room.
        binding.tvContactIm.isVisible = !minorInfo.toString().isEmpty()
        binding.tvContactIm.text = minorInfo
    }

    fun buildMinorInfo(context: Context, result: PrivateChatsSearchResult): SpannableString {
        // Types 3, 2, 4 and 22 map to the id, nickname, phone and again the nickname heading;
        // anything else adds no heading, and the minor match is shown as is.
        val minorHead = when (result.minorInfoMatchType) {
            3 -> {
                context.getString(R.string.search_minor_info_head_id)
            }
            2 -> {
                context.getString(R.string.search_minor_info_head_nick_name)
            }
            4 -> {
                context.getString(R.string.search_minor_info_head_phone)
            }
            22 -> {
                context.getString(R.string.search_minor_info_head_nick_name)
            }
            else -> {
                ""
            }
        }
        return if (TextUtils.isEmpty(minorHead)) {
            LightTextFormatter.format(context, result.minorInfo)
        } else {
            // The range is offset by the heading length: a 6-character heading with range 0..2 on
            // the minor text gives range 6..8 on the joined text.
            LightTextFormatter.format(
                context,
                LightText(
                    text = minorHead + result.minorInfo.text,
                    start = minorHead.length + result.minorInfo.start,
                    end = minorHead.length + result.minorInfo.end
                )
            )
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemSearchContactsBinderBinding {
        val binding = ItemSearchContactsBinderBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun onClick(
        holder: BinderVBHolder<ItemSearchContactsBinderBinding>,
        view: View,
        data: PrivateChatsSearchResult,
        position: Int,
    ) {
        super.onClick(holder, view, data, position)
        listener?.onPrivateChatsSearched(data)
    }
}
