/*
 * Renders the contact list from one ContentBean list. The constructor registers three layouts:
 * type 0 is a contact row, type 1 a header with search, invite and group buttons, and type 2 a
 * footer with the contact count. Each holder's view type picks the branch in convert. showTime
 * decides whether contact rows show the last-chat time, and it is read only during binding.
 */
package com.valsalio.global.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

// mark:这个adapter处理所有和contact相关的item - 联系人列表
public class ContactAdapter extends BaseMultiItemQuickAdapter<ContentBean, BaseViewHolder> {

    /**
     * Changing this affects only rows bound afterwards, so the list must be refreshed to update
     * the rows already shown.
     */
    public boolean showTime = false;

    public ContactAdapter(@Nullable List<ContentBean> data) {
        super(data);

        // These type numbers must match the item types the beans report, and convert's switch uses
        // the same numbers.
        addItemType(0, R.layout.item_contact);
        addItemType(1 ,  R.layout.recycler_contact_header );
        addItemType(2 ,  R.layout.recycler_contact_footer );
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContentBean item) {
        int mItemViewType = holder.getItemViewType();

        switch (mItemViewType) {
            case 0:
                // show contents
                holder.setText(R.id.tv_name, item.getTargetUserName());
                RoundedImageView roundedImageView = holder.getView(R.id.riv_avatar);
                // With no target user or no photo id, an empty string is passed rather than a URL,
                // and the default avatar is the placeholder.
                String photoUrl = item.getTargetUser() != null && item.getTargetUser().getPhotoFileId() != null ? UrlUtils.toFullUrl(item.getTargetUser().getPhotoFileId()): "";
                GlideUtils.loadImage(mContext, photoUrl, roundedImageView, R.drawable.icon_default_avatar);
                if (showTime) {
                    holder.getView(R.id.ll_show_time).setVisibility(View.VISIBLE);
                    // A last-chat value of 0 means no chat, so the no_chat_time text is shown; any
                    // other value is formatted as a relative date.
                    holder.setText(R.id.tv_time, item.getLastChatAtLong()!= 0 ? String.valueOf(DateUtils.formatRelativeDateTime(item.getLastChatAtLong())) : mContext.getString(R.string.no_chat_time));
                } else {
                    holder.getView(R.id.ll_show_time).setVisibility(View.GONE);
                }
                holder.addOnClickListener(R.id.ll_item);
                // The new-contact badge is shown only for unread entries.
                holder.setVisible(R.id.iv_new_contact, item.isUnread());
                break;
            case 1:
                // The header registers three child-click ids, so one listener handles search,
                // invite and group taps by view id.
                holder.addOnClickListener( R.id.ll_search, R.id.btn_contacts_invite, R.id.btn_contacts_group);
                break;
            case 2:
                TextView tvFriendCount = holder.getView(R.id.tv_contact_count);
                // Two entries are subtracted from mData's size, so 12 entries show 10. At 2 or fewer
                // the counter is hidden and its text cleared.
                int friendCount = mData.size() - 2;
                if (friendCount > 0) {
                    tvFriendCount.setText(mContext.getString(R.string.footer_contact, String.valueOf(friendCount)));
                    tvFriendCount.setVisibility(View.VISIBLE);
                } else {
                    tvFriendCount.setVisibility(View.GONE);
                    tvFriendCount.setText("");
                }

                break;
        }

    }
}
