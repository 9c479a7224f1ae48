/*
 * Shows join-group request messages with an avatar, content text and time, and in edit mode adds a
 * checkbox that reflects each message's checked flag. editMode is shared state: setEditMode
 * changes it and rebinds everything, and convert reads it on every bind to show or hide the
 * checkbox.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.ApplyJoinGroupMessage;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class ApplyJoinGroupMessageListAdapter extends BaseQuickAdapter<ApplyJoinGroupMessage , BaseViewHolder> {

    /**
     * Tells convert whether to show the checkbox. Change it only through setEditMode, so the
     * checks get cleared and the rows get rebound.
     */
    public boolean editMode = false;
    public ApplyJoinGroupMessageListAdapter(@Nullable List<ApplyJoinGroupMessage> data) {
        super(R.layout.item_apply_join_group_message , data);

    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean isEditMode){
        // Setting the current mode again returns early, so existing checks survive and no rebind
        // happens.
        if (editMode == isEditMode) {
            return;
        }
        this.editMode = isEditMode;
        // Switching mode in either direction clears every check in mData, so a selection never carries
        // over into the next edit session.
        for (ApplyJoinGroupMessage msg : mData) {
            msg.setChecked(false);
        }
        // A full rebind is needed because every visible row must show or hide its checkbox at the
        // new mode.
        notifyDataSetChanged();
    }

    @Override
    public void convert( @NonNull BaseViewHolder holder, ApplyJoinGroupMessage applyFriendBean) {
        CheckBox cbAdd = holder.getView(R.id.cb_add);
        cbAdd.setChecked(applyFriendBean.isChecked());
        cbAdd.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The checkbox takes no clicks and only mirrors isChecked. Taps land on R.id.item, which
        // goes to the child-click listener, and that listener must toggle the bean and rebind.
        cbAdd.setClickable(false);
        RoundedImageView roundedImageView = holder.getView(R.id.riv_avatar);
        // The avatar path is turned into a full URL; icon_default_avatar is the placeholder image.
        String photoUrl = UrlUtils.toFullUrl(applyFriendBean.getAvatar());
        GlideUtils.loadImage(mContext, photoUrl , roundedImageView , R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_content, applyFriendBean.getContent());
        holder.setText(R.id.tv_time , applyFriendBean.getTime());
        holder.addOnClickListener(R.id.item);
    }
}
