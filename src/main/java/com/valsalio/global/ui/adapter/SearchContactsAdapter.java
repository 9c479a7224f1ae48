/*
 * Binds contact search results by highlighting the item's keyword inside both the main name and
 * the secondary info, loading the avatar and hiding the secondary line when it comes out empty.
 */
package com.valsalio.global.ui.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.SearchContactsBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import ui.player.SpanHighlighter;

import java.util.List;

public class SearchContactsAdapter extends BaseQuickAdapter<SearchContactsBean, BaseViewHolder> {
    public SpannableString highlightedName;

    public SearchContactsAdapter(@Nullable List<SearchContactsBean> data) {
        super(R.layout.item_search_contacts, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SearchContactsBean item) {

        // Both lines are highlighted with the same colour and the same keyword. Where and how
        // often the keyword is marked depends on SpanHighlighter.highlightKeyword.
        SpannableString highlightedName = SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),item.mainName, item.keyWord);
        SpannableString highLightMinorInfo = SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.minorInfo, item.keyWord);
        // The whole ll_search_contacts row is registered as the clickable child.
        helper.addOnClickListener(R.id.ll_search_contacts);
        ImageView headView = helper.getView(R.id.rv_head);
        // avatarUrl is passed to UrlUtils.toFullUrl without a null check, unlike the adapters that
        // guard the photo id first.
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(item.avatarUrl), headView, R.drawable.icon_default_avatar);
        TextView mainNameView = helper.getView(R.id.tv_main_name);

        mainNameView.setText(highlightedName);
        TextView tvMinorInfo = helper.getView(R.id.tv_minor_info);
        tvMinorInfo.setText(highLightMinorInfo);

        // The check uses the highlighted text, so an empty minorInfo collapses the line instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty((highLightMinorInfo).toString())) {
            tvMinorInfo.setVisibility(View.GONE);
        } else {
            tvMinorInfo.setVisibility(View.VISIBLE);
        }
    }
}
