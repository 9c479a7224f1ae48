/*
 * Each FriendApplication carries the admin as its ParticipantChannel extra data; convert reads the
 * name and photo from it and shows the item's checked flag in the check box. editMode is switched
 * by setEditMode with a full refresh and decides whether the check box or the message button is
 * shown. All three click targets are registered as child clicks in either mode.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import app.chat.GroupMemberUtils;

/**
 * The group's administrators. In edit mode each row shows a checkbox (ll_admin toggles it);
 * otherwise the message button (fl_msg) opens the profile. fl_delete removes one admin.
 */
public class GroupAdministratorAdapter extends BaseQuickAdapter<FriendApplication, BaseViewHolder> {

    public boolean editMode;

    public GroupAdministratorAdapter(@Nullable List<FriendApplication> data) {
        super(R.layout.item_admin_list, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FriendApplication item) {
        ParticipantChannel admin = item.getExtraData();
        // Missing extra data gives an empty name rather than a null dereference; otherwise the
        // group display name is looked up by channel id and user id.
        String name = admin == null ? "" : GroupMemberUtils.getMemberDisplayName(admin.getChannelId(), admin.getUserId());
        holder.setText(R.id.tv_name, name);
        RoundedImageView avatar = holder.getView(R.id.riv_avatar);
        // Both a missing admin and a missing user give an empty photo id.
        String photo = admin == null || admin.getUser() == null ? "" : admin.getUser().getPhotoFileId();
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photo), avatar, R.drawable.icon_default_avatar);
        CheckBox checkBox = holder.getView(R.id.cb_add);
        checkBox.setChecked(item.isChecked());
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // fl_msg follows the inverse of editMode, so the message button and the check box trade
        // places.
        holder.setGone(R.id.fl_msg, !editMode);
        holder.addOnClickListener(R.id.fl_msg, R.id.fl_delete, R.id.ll_admin);
    }
}
