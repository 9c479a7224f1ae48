/*
 * Binds one group chat search hit into the same row layout used for contacts. The avatar comes
 * from ConversationUtils using the channel id and the list of avatar URLs, the name shows the
 * highlighted main match, and the second line shows the highlighted minor match with an optional
 * heading. Clicks go to onGroupChatsSearched on the optional callback.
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
import com.valsalio.global.model.bean.search.GroupChatSearchResult
import com.valsalio.global.utils.ConversationUtils
import highlight.LightTextFormatter
import search.SearchResultCallback

class GroupChatResultBinder(private val listener: SearchResultCallback? = null)
    : QuickViewBindingItemBinder<GroupChatSearchResult, ItemSearchContactsBinderBinding>() {

    override fun convert(
        holder: BinderVBHolder<ItemSearchContactsBinderBinding>,
        data: GroupChatSearchResult,
    ) {
        val binding = holder.viewBinding
        ConversationUtils.loadAvatar(
            context,
            data.chatChanelId,
            data.avatarUrlList,
            binding.ivContactAvatar
        )
        binding.tvContactName.text = LightTextFormatter.format(context, data.mainInfo)
        val minorInfo = buildMinorInfo(context, data)
        // An empty built text hides the second line as GONE.
        binding.tvContactIm.isVisible = !minorInfo.toString().isEmpty()
        binding.tvContactIm.text = minorInfo
    }

    fun buildMinorInfo(context: Context, result: GroupChatSearchResult): SpannableString {
        // Type 1 gets the group id heading and type 2 the group member heading, each followed by a
        // full-width colon; type 0 and any other type get no heading.
        val minorHead = when (result.minorInfoMatchType) {
            1 -> {
                context.getString(R.string.group_id) + "："
            }
            0 -> {
                ""
            }
            2 -> {
                context.getString(R.string.group_member) + "："
            }
            else -> {
                ""
            }
        }
        return if (TextUtils.isEmpty(minorHead)) {
            LightTextFormatter.format(context, result.minorInfo)
        } else {
            // Start and end move right by the heading length, colon included, so the highlight
            // still falls on the matched part of the minor text.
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
        data: GroupChatSearchResult,
        position: Int,
    ) {
        super.onClick(holder, view, data, position)
        // Without a listener, only the base click handling runs.
        listener?.onGroupChatsSearched(data)
    }
}
