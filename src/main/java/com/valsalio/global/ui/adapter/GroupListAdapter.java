/*
 * Each row's avatar and name fall back to the group's members when the channel lacks its own.
 * Members are read from LocalRepository by channel id on every bind. A blank thumbnail with
 * members present gives a composite of the member avatars, and a blank title is replaced by the
 * joined member names. A non-empty searchKeyword highlights its matches in that final title.
 */
package com.valsalio.global.ui.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import ui.player.SpanHighlighter;

/**
 * Group chat rows (avatar and name, the search keyword highlighted in the name); a tap on the
 * row content reaches the item-child click listener.
 */
public class GroupListAdapter extends BaseQuickAdapter<SelectedWrapper<BCConversation>, BaseViewHolder> {

    public String searchKeyword = "";

    public GroupListAdapter(@Nullable List<SelectedWrapper<BCConversation>> data) {
        super(R.layout.item_group_list, data);
    }

    /** Takes effect on the next bind. */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword == null ? "" : searchKeyword;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SelectedWrapper<BCConversation> wrapper) {
        BCConversation item = wrapper.getItem();
        RoundedImageView avatar = holder.getView(R.id.riv_avatar);
        // Read synchronously on every bind; the result may be null or empty, and both branches
        // below allow for that.
        List<ParticipantChannelDB> members = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());
        String thumbnail = item.getChannel() == null ? null : item.getChannel().getThumbnailId();
        // A null or blank thumbnail with at least one member gives a composite of the member
        // avatar ids at size 48. Otherwise the thumbnail URL is loaded with the default group
        // image, which also covers a blank thumbnail with no members.
        if (StringUtils.isBlank(thumbnail) && members != null && !members.isEmpty()) {
            ConversationUtils.loadGroupAvatar(mContext, ConversationUtils.getMemberAvatarIds(members), avatar, 48);
        } else {
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(thumbnail), avatar, R.drawable.icon_group_default);
        }
        String title = item.getTitle();
        if (StringUtils.isBlank(title)) {
            // A blank title is replaced by the member names, so the keyword highlight below
            // applies to those names too.
            title = ConversationUtils.joinMemberNames(members);
        }
        if (TextUtils.isEmpty(searchKeyword)) {
            holder.setText(R.id.tv_name, title);
        } else {
            holder.setText(R.id.tv_name, SpanHighlighter.highlightKeyword(
                    mContext.getResources().getColor(R.color.c_2865FF), title, searchKeyword));
        }
        holder.setGone(R.id.cb_add, false);
        holder.addOnClickListener(R.id.item_content_view);
    }
}
