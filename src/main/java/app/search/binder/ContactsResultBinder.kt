/*
 * Binds one contact search hit into a shared contact row. The avatar is loaded from a full URL
 * with a default placeholder, the name shows the highlighted main match, and a second line shows
 * the highlighted minor match behind a heading chosen by its match type. onCreateViewBinding
 * inflates the row, convert fills it on each bind, and a click is passed on to the optional
 * callback.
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
import com.valsalio.global.model.bean.search.ContactsSearchResult
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import highlight.LightTextFormatter
import search.SearchResultCallback

class ContactsResultBinder(private val listener: SearchResultCallback? = null)
    : QuickViewBindingItemBinder<ContactsSearchResult, ItemSearchContactsBinderBinding>() {

    override fun convert(
        holder: BinderVBHolder<ItemSearchContactsBinderBinding>,
        data: ContactsSearchResult,
    ) {
        val binding = holder.viewBinding
        GlideUtils.loadImage(
            context,
            UrlUtils.toFullUrl(data.avatarUrl),
            binding.ivContactAvatar,
            R.drawable.icon_default_avatar
        )
        binding.tvContactName.text = LightTextFormatter.format(context, data.mainInfo)
        val minorInfo = buildMinorInfo(context, data)
        // The second line is GONE whenever the built text is empty, so rows without a minor match
        // take no room.
        binding.tvContactIm.isVisible = !minorInfo.toString().isEmpty()
        binding.tvContactIm.text = minorInfo
    }

    fun buildMinorInfo(context: Context, result: ContactsSearchResult): SpannableString {
        // Types 2 and 22 both get the nickname heading; any type not listed gets an empty heading,
        // and the minor match is then formatted unchanged.
        val minorHead = when (result.minorInfoMatchType) {
            3 -> {
                context.getString(com.valsalio.global.R.string.search_minor_info_head_id)
            }
            2 -> {
                context.getString(com.valsalio.global.R.string.search_minor_info_head_nick_name)
            }
            4 -> {
                context.getString(com.valsalio.global.R.string.search_minor_info_head_phone)
            }
            22 -> {
                context.getString(com.valsalio.global.R.string.search_minor_info_head_nick_name)
            }
            else -> {
                ""
            }
        }
        return if (TextUtils.isEmpty(minorHead)) {
            LightTextFormatter.format(context, result.minorInfo)
        } else {
            // The highlight range is shifted by the heading length so it still covers the matched
            // characters: with a 4-character heading, minor text 12345 and range 1..3 become a
            // 9-character string with range 5..7.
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
        data: ContactsSearchResult,
        position: Int,
    ) {
        super.onClick(holder, view, data, position)
        // With no listener, the click only runs the base handling.
        listener?.onContactsSearched(data)
    }
}
