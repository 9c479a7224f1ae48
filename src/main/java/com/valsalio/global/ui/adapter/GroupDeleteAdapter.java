/*
 * Binds group members for a removal screen. Each row shows a member's name and avatar, plus a
 * check box that appears only in delete mode. Taps on the row and on its message area are reported
 * through the base adapter's child-click callback, and setDeleteMode rebinds every row when the
 * mode changes.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

/**
 * Description :删除群成员
 */
public class GroupDeleteAdapter extends BaseQuickAdapter<FriendApplication, BaseViewHolder> {

    public GroupDeleteAdapter() {
        super(R.layout.item_group_delete);
    }

    /**
     * Read at each bind to show or hide the check box; change it through setDeleteMode.
     */
    public boolean deleteMode = false;

    @Override
    public void convert(@NonNull BaseViewHolder holder, FriendApplication item) {
        // Each item's extra data must be a non-null ParticipantChannel or the cast and getUser
        // call fail. A null user or photo id loads from an empty id, with the default avatar as
        // the fallback.
        ParticipantChannel participantChannel = (ParticipantChannel) item.getExtraData();
        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
        MUserInfo participantChannelUser = participantChannel.getUser();
        String participantChannelPhotoFileId = participantChannelUser != null && participantChannelUser.getPhotoFileId() != null ? participantChannelUser.getPhotoFileId() : "";

        holder.setText(R.id.tv_name, ConversationUtils.getChannelShownName(participantChannel));
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(participantChannelPhotoFileId), rivAvatar, R.drawable.icon_default_avatar);

        CheckBox checkBox = holder.getView(R.id.cb_add);
        // Check state comes from the item, so a recycled row shows this item's selection.
        checkBox.setChecked(item.isChecked());
        checkBox.setVisibility(deleteMode?View.VISIBLE:View.GONE);
        holder.addOnClickListener(R.id.root);
        holder.addOnClickListener(R.id.fl_msg);
    }

    /**
     * Stores the mode and rebinds every row so all check boxes switch together.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }
}
