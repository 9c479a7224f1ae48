/*
 * Binds a section header row in the search results: it sets the header text and always hides the
 * create-chat button, so that button never shows in these rows.
 */
package app.search.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valsalio.code.extensions.gone
import com.valsalio.global.databinding.ItemSearchHeaderBinderBinding
import com.valsalio.global.model.bean.search.SearchResultHead

class SearchHeaderBinder : QuickViewBindingItemBinder<SearchResultHead, ItemSearchHeaderBinderBinding>() {

    override fun convert(
        holder: BinderVBHolder<ItemSearchHeaderBinderBinding>,
        data: SearchResultHead,
    ) {
        val binding = holder.viewBinding
        binding.tvHeaderName.setText(data.headText)
        // 关闭创建聊天
        binding.btnCreateChat.gone()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemSearchHeaderBinderBinding {
        // attachToParent is false because the RecyclerView adds the row to the parent itself.
        val binding = ItemSearchHeaderBinderBinding.inflate(inflater, parent, false)
        return binding
    }
}
