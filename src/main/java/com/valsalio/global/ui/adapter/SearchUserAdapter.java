/*
 * Binds user search results with an avatar, a display name and one action button. The button
 * invites people who are not yet users and opens a chat with everyone else.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<MUserInfo, BaseViewHolder> {

    public boolean selectable = false;

    public String keyword;

    public SearchUserAdapter(@Nullable List<MUserInfo> data) {
        super(R.layout.item_friend_search_list, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MUserInfo item) {
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        String photoFileId = item.getPhotoFileId();
        GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photoFileId), riv_avatar, R.drawable.icon_default_avatar);

        // For someone who is not yet a user, the phone number stands in for the name and the
        // button label becomes an invitation.
        if (item.isNotUser()) {
            helper.setText(R.id.tv_name, item.getPhone());
            helper.setTextRes(R.id.tv_btn_chat, R.string.invite_friend);
        } else {
            // A friend's name is chosen in this order: remark, then nickname, then last name
            // followed by first name.
            if (item.isFriend() == true) {
                if (StringUtils.isNotBlank(item.getRemark())) {
                    helper.setText(R.id.tv_name, item.getRemark());
                } else if (StringUtils.isNotBlank(item.getNickname())) {
                    helper.setText(R.id.tv_name, item.getNickname());
                } else {
                    // Null name parts become empty strings, so a missing first name "Lee" shows as
                    // "Lee " with a trailing space. If both are null, the name is a single space.
                    String lastName = item.getLastName() == null ? "" : item.getLastName();
                    String firstName = item.getFirstName() == null ? "" : item.getFirstName();
                    helper.setText(R.id.tv_name, lastName + " " + firstName);
                }
            } else {
                // For non-friends the remark is skipped, and the name falls back from nickname to
                // last name followed by first name.
                if (StringUtils.isNotBlank(item.getNickname())) {
                    helper.setText(R.id.tv_name, item.getNickname());
                } else {
                    String lastName = item.getLastName() == null ? "" : item.getLastName();
                    String firstName = item.getFirstName() == null ? "" : item.getFirstName();
                    helper.setText(R.id.tv_name, lastName + " " + firstName);
                }
            }
            helper.setTextRes(R.id.tv_btn_chat, R.string.to_chat);
        }
        // Registered for both kinds of row. The host tells invite from chat by the item's
        // isNotUser state.
        helper.addOnClickListener(R.id.tv_btn_chat);
    }
}
