/*
 * Shows a group's invitees as avatars with names (type 0) plus a "more" entry (type 1). A tap on
 * the avatar view of either type is routed by view type to OnInviteeClickListener. An invitee tap
 * passes its bean, and a more tap passes nothing.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class GroupInviteesAdapter extends BaseMultiItemQuickAdapter<OperatorBean, BaseViewHolder> {

    /**
     * Null until setListener is called; taps are ignored while it is unset.
     */
    public OnInviteeClickListener listener;

    public GroupInviteesAdapter(@Nullable List<OperatorBean> data) {
        super(data);
        addItemType(0, R.layout.item_group_invitee);/*item 条目*/
        addItemType(1, R.layout.item_group_invitee_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, OperatorBean item) {
        if (holder.getItemViewType() == 0) {
            RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(item.getPhotoFileId()), rivAvatar, R.drawable.icon_default_avatar);
            holder.setText(R.id.tv_name, item.getUserName());
        }

        // The view type is captured at bind time, and both layouts need a view with the riv_avatar
        // id, since the listener is attached to it for every type.
        int viewType = holder.getItemViewType();
        holder.getView(R.id.riv_avatar).setOnClickListener(v -> {
            dispatchItemClick(viewType, item, v);
        });
    }

    /**
     * View types other than 0 and 1 are ignored, as are all taps while no listener is set.
     */
    public final void dispatchItemClick(int viewType, OperatorBean item, View view) {
        if (listener != null) {
            switch (viewType) {
                case 0:
                    listener.onInviteeClick(item);
                    break;
                case 1:
                    listener.onMoreClick();
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(OnInviteeClickListener listener) {
        this.listener = listener;
    }

    public interface OnInviteeClickListener {
        void onInviteeClick(OperatorBean item);
        void onMoreClick();
    }
}
