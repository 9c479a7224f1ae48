/*
 * Lists blocked users, each with an avatar, a name, an add-friend action and a swipe-out remove
 * button. The name comes from the local user database when it holds a record for the user, and
 * from the list bean otherwise. A tap on remove first closes the swipe menu. The child-click event
 * is then sent from the menu's close listener, with the position corrected for header rows.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.BlackUserBean;
import com.valsalio.global.model.bean.ChatContactDto;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.chat.ContactDisplayHelper;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<BlackListUserBean,BaseViewHolder> {
    public BlackListAdapter(@Nullable List<BlackListUserBean> data) {
        super(R.layout.item_black_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BlackListUserBean item ){
        RoundedImageView avatarView = holder.getView(R.id.riv_avatar);
        SwipeMenuLayout item_view = holder.getView(R.id.sml_item);
        // The add-friend area goes through the adapter's normal child-click path.
        holder.addOnClickListener(R.id.ll_add_friend);
        // The remove button gets its own listener rather than addOnClickListener, so the swipe
        // menu is closed before the click is reported.
        holder.getView(R.id.tv_remove_black_list).setOnClickListener(view -> onRemoveBlackClick(item_view, holder ,view));
        String photoUrl = item.getUser().getPhotoFileId();
        photoUrl = UrlUtils.toFullUrl(photoUrl);
        GlideUtils.loadImage(mContext, photoUrl, avatarView, R.drawable.icon_default_avatar);
        // A stored record for this user id takes priority over the bean's fields for the name
        // shown.
        MUserInfoDB dbValue = LocalRepository.getInstance().getUserInfoDb(item.getUser().getId());
        if (dbValue != null) {
            MUserInfo userInfo = ModelConverter.toMUserInfo(dbValue);
            String nick_name;
            // For a friend whose contact entry has a non-blank target user name,
            // getDisplayName("") is used; any other stored user shows its nickname.
            if (ContactDisplayHelper.isFriendInContent(userInfo.getId())){
                ChatContactDto chatContactDto = userInfo.getChatContactDto();
                if (chatContactDto != null && !StringUtils.isBlank(chatContactDto.getTargetUserName())) {
                    nick_name = userInfo.getDisplayName("");
                } else {
                    nick_name = userInfo.getNickname();
                }
            }else{
                nick_name = userInfo.getNickname();
            }
            holder.setText(R.id.tv_name, nick_name);
        }else{
            // With no stored record, the fallback order is target user name, then nickname, then
            // first and last name joined with no separator, so "Ann" and "Lee" give "AnnLee".
            BlackUserBean blackUserBean = item.getUser();
            if (blackUserBean != null) {
                String nick_name;
                if (StringUtils.isNotBlank(blackUserBean.getTargetUserName())) {
                    nick_name = blackUserBean.getTargetUserName();
                } else if (StringUtils.isNotBlank(blackUserBean.getNickname())) {
                    nick_name = blackUserBean.getNickname();
                } else {
                    nick_name = blackUserBean.getFirstName() + blackUserBean.getLastName();
                }
                holder.setText(R.id.tv_name, nick_name);
            }
        }
    }

    /**
     * Returns early when the holder is no longer bound to a position. Otherwise it subtracts the
     * header count so the position indexes the data list: adapter position 3 with one header gives
     * 2.
     */
    public final void onRemoveBlackClick(SwipeMenuLayout item_view, BaseViewHolder item_holder, View view) {
        item_view.smoothClose();
        int position = item_holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        position = position - getHeaderLayoutCount();
        int finalPosition = position;
        // The event is sent from the close listener, so the handler runs when the menu reports it
        // is closed, not at the moment of the tap.
        item_view.setOnCloseListener(()-> dispatchChildClick(view , finalPosition));
    }

    public final void dispatchChildClick(View view, int finalPosition) {
        // Calls the registered child-click listener directly, so one must be set before any remove
        // tap.
        getOnItemChildClickListener().onItemChildClick(this ,view, finalPosition);
    }
}
