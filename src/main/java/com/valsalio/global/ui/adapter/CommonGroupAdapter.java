/*
 * Binds group conversations to rows showing an avatar, a title, an optional second line and a mute
 * icon. With no thumbnail id and at least one stored participant, the avatar is a composite built
 * from member avatars at size 48; otherwise the thumbnail is loaded with the default group image.
 * A blank title is rebuilt from joined member names. When keyword is set, the matched text is
 * highlighted either in the title or on the second line. keyword is only read during binding, so
 * the list has to be rebound after setKeyword.
 */
package com.valsalio.global.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import ui.player.SpanHighlighter;

import java.util.List;

public class CommonGroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    /**
     * The current search text; when empty, no highlighting is applied and the second line stays
     * hidden.
     */
    public String keyword = "";

    public CommonGroupAdapter(@Nullable List<BCConversation> data) {
        super(R.layout.item_shared_contact, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BCConversation item) {
        RoundedImageView roundedImageView = holder.getView(R.id.riv_avatar);
        TextView tv_title = holder.getView(R.id.tv_main_name);
        TextView tv_id = holder.getView(R.id.tv_minor_info);
        ImageView ivMute = holder.getView(R.id.iv_mute);
        // Hiding the second line at the start of each bind stops a recycled row from keeping it
        // visible from an earlier item.
        tv_id.setVisibility(View.GONE);
        String headUrl = item.getChannel().getThumbnailId();
        List<ParticipantChannelDB> channelDBList = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());
        ivMute.setVisibility(View.VISIBLE);
        //利用解析出来的群成员信息加载群组头像图片
        if (StringUtils.isBlank(headUrl) && channelDBList != null && channelDBList.size() > 0) {
            ConversationUtils.loadGroupAvatar(mContext, ConversationUtils.getMemberAvatarIds(channelDBList), roundedImageView, 48);
        } else {
            // 加载默认群组头像图片
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(item.getChannel().getThumbnailId()), roundedImageView, R.drawable.icon_group_default);
        }
        if (StringUtils.isNotBlank(item.getTitle())) {
            if (TextUtils.isEmpty(keyword)) {
                tv_title.setText(item.getTitle());
            } else {
                // With a keyword, an empty matched string means the title itself matched, so the
                // title is highlighted. Otherwise the title stays plain and the matched text is
                // highlighted on the second line. With keyword "ab" and title "Lab team", the "ab"
                // in the title is highlighted.
                if (item.getKeyWord().isEmpty()) {
                    tv_id.setVisibility(View.GONE);
                    tv_title.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),  item.getTitle(), keyword));
                } else{
                    tv_id.setVisibility(View.VISIBLE);
                    tv_title.setText(item.getTitle());
                    tv_id.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF),  item.getKeyWord(), keyword));
                }
            }
        } else {
            // For an untitled group, the title is the joined member names, or an empty string when
            // that join is blank.
            List<ParticipantChannelDB> channelParticipants = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());
            String title = ConversationUtils.joinMemberNames(channelParticipants);
            if (StringUtils.isNotBlank(title)) {
                if (!StringUtils.isNotBlank(title)) {
                    title = mContext.getString(R.string.group_list);
                }
            } else {
                title = "";
            }
            tv_title.setText(title);
            // Untitled groups show the highlighted matched text on the second line whenever a
            // keyword is set.
            if (!TextUtils.isEmpty(keyword)) {
                tv_id.setVisibility(View.VISIBLE);
                tv_id.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.getKeyWord(), keyword));
            }else {
                tv_id.setVisibility(View.GONE);
            }
        }

        // Taps on the whole swipe row go to the child-click listener.
        holder.addOnClickListener(R.id.sml_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
