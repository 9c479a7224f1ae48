/*
 * Renders participant rows (view type 0) and a search header row (view type 1). Each row's view
 * type picks its layout and which views get bound.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class ParticipantAdapter extends BaseMultiItemQuickAdapter<ParticipantChannel, BaseViewHolder> {

    public ParticipantAdapter(@Nullable List<ParticipantChannel> data) {
        super(data);
        // The type numbers here must match the item types that ParticipantChannel items report.
        // Otherwise the rows get no layout.
        addItemType(0, R.layout.item_contact);
        addItemType(1, R.layout.item_search_head);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ParticipantChannel item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The header binds no data and only exposes ll_search as a clickable child.
                helper.addOnClickListener(R.id.ll_search);
                break;
            case 0:
                helper.setText(R.id.tv_name, item.getUserName());
                String fullPhotoFileId = "";
                // Unlike the nearby list, a blank but non-null photo id is still passed to
                // UrlUtils.toFullUrl. Only a null user or a null id keeps the URL empty.
                if(item.getUser() != null && item.getUser().getPhotoFileId() != null) {
                    fullPhotoFileId = UrlUtils.toFullUrl(item.getUser().getPhotoFileId());
                }
                RoundedImageView roundedImageView = helper.getView(R.id.riv_avatar);
                GlideUtils.loadImage(mContext, fullPhotoFileId, roundedImageView, R.drawable.icon_default_avatar);
                // The shared contact layout has a last-chat time block, which participant rows
                // always hide.
                helper.getView(R.id.ll_show_time).setVisibility(View.GONE);

                helper.addOnClickListener(R.id.ll_item);
                break;
        }
    }
}
