/*
 * Binds group-member search results with an avatar, a name with the keyword highlighted, and a
 * second line that shows the matched ID or phone number, and registers row clicks.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import ui.player.SpanHighlighter;

import java.util.List;

public class SearchGroupMemberAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    public SearchGroupMemberAdapter(@Nullable List<ContentBean> data) {
        super(R.layout.item_at_layout, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ContentBean item) {
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        String fullPhotoFileId = "";
        if(item.getTargetUser() != null && item.getTargetUser().getPhotoFileId() != null) {
            fullPhotoFileId = UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId());
        }
        GlideUtils.loadImage(mContext, fullPhotoFileId, riv_avatar, R.drawable.icon_default_avatar);

        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvBCID = helper.getView(R.id.tv_bcid);
        // A blank keyword leaves the name as plain text, so highlighting only happens when there
        // is something to match.
        if (StringUtils.isNotBlank(item.getKeyWord())){
            tvName.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),item.getTargetUserName(), item.getKeyWord()));
        }else {
            tvName.setText(item.getTargetUserName());
        }
        // An ID keyword takes precedence over a phone keyword, so a member who matched on both
        // shows only the ID line.
        if(StringUtils.isNotBlank(item.getKeyBCID())){
            tvBCID.setVisibility(View.VISIBLE);
            // The keyword is highlighted inside the joined "ID:" plus username string. This branch
            // reads getTargetUser() without a null check, so it relies on the target user being
            // present whenever a key is set.
            tvBCID.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),"ID:"+item.getTargetUser().getUsername(), item.getKeyBCID()));
        }else if(StringUtils.isNotBlank(item.getKeyPhone())){
            tvBCID.setVisibility(View.VISIBLE);
            // The phone number is shown after the phone_number_plus string, and the phone keyword
            // is highlighted within that joined text.
            tvBCID.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),mContext.getResources().getString(R.string.phone_number_plus)+item.getTargetUser().getPhone(), item.getKeyPhone()));
        } else {
            // With neither key, the second line is hidden, so a recycled row cannot keep a stale
            // ID or phone.
            tvBCID.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.ll_item);
    }
}
