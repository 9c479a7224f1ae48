/*
 * Binds BCConversation rows into item_shared_contact for picking group conversations, with a
 * checkbox on every row. The avatar is the channel thumbnail or, when there is none, is composed
 * from participant avatars read from LocalRepository. The main line is the title or the joined
 * member names, and text matching the keyword is drawn in c_2865FF. setKeyword only stores the
 * term, so rows already on screen change only when they are bound again.
 */
package com.valsalio.global.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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

public class SelectGroupCardAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    /**
     * The search term is read on each bind, and an empty value turns highlighting off. It is
     * public and is also set through setKeyword.
     */
    public String keyword = "";

    public SelectGroupCardAdapter(@Nullable List<BCConversation> data) {
        super(R.layout.item_shared_contact, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BCConversation item) {
        FrameLayout frameLayout = helper.getView(R.id.sml_item);
        RoundedImageView isvAvatar = helper.getView(R.id.riv_avatar);
        TextView tvMainName = helper.getView(R.id.tv_main_name);
        TextView tvMinorInfo = helper.getView(R.id.tv_minor_info);
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        ImageView ivMute = helper.getView(R.id.iv_mute);

        // The checkbox is always visible here. The minor line starts hidden and is shown again
        // only by the keyword branches below.
        cbAdd.setVisibility(View.VISIBLE);
        tvMinorInfo.setVisibility(View.GONE);

        // Assumes every item has a non-null channel, since getChannel() is dereferenced without a
        // check.
        String iconId = item.getChannel().getThumbnailId();
        // Participants are read synchronously on each bind to decide whether a composed avatar is
        // needed.
        List<ParticipantChannelDB> list = LocalRepository.getInstance().getChannelParticipants(item.getChannelId());


        ivMute.setVisibility(View.VISIBLE);
        // A composed avatar is used only when the thumbnail id is blank and at least one
        // participant exists. Otherwise the thumbnail URL is loaded, with icon_group_default as
        // the drawable argument, even when the id is blank.
        if (StringUtils.isBlank(iconId) && list != null && list.size() > 0) {
            //种出一个群头像
            List<String> avatarIds = ConversationUtils.getMemberAvatarIds(list);
            ConversationUtils.loadGroupAvatar(mContext, avatarIds, isvAvatar, 48);
        } else {
            String imageUrl = UrlUtils.toFullUrl(item.getChannel().getThumbnailId());
            GlideUtils.loadImage(mContext, imageUrl, isvAvatar, R.drawable.icon_group_default);
        }

        if (StringUtils.isNotBlank(item.getTitle())) {
            if (TextUtils.isEmpty(keyword)) {
                tvMainName.setText(item.getTitle());
            } else {
                // When the item has no match text of its own, the title itself is highlighted and
                // the minor line stays hidden. Otherwise the title stays plain and the item's
                // match text is highlighted on the minor line.
                if (item.getKeyWord().isEmpty()) {
                    tvMinorInfo.setVisibility(View.GONE);
                    tvMainName.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.getTitle(), keyword));
                } else {
                    tvMinorInfo.setVisibility(View.VISIBLE);
                    tvMainName.setText(item.getTitle());
                    tvMinorInfo.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.getKeyWord(), keyword));
                }
            }

        } else {
            // For an untitled group, the joined participant names become the main line. If those
            // names are blank, the main line is set to an empty string.
            String nameList = ConversationUtils.joinMemberNames(LocalRepository.getInstance().getChannelParticipants(item.getChannelId()));

            if (StringUtils.isNotBlank(nameList)) {
                if (!StringUtils.isNotBlank(nameList)) {
                    nameList = mContext.getString(R.string.group_list);
                }
            } else {
                nameList = "";
            }
            tvMainName.setText(nameList);
            // The minor line appears only while a search term is set, showing the item's keyword
            // text with that term highlighted.
            if (!TextUtils.isEmpty(keyword)) {
                tvMinorInfo.setVisibility(View.VISIBLE);
                tvMinorInfo.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.getKeyWord(), keyword));
            } else {
                tvMinorInfo.setVisibility(View.GONE);
            }

        }


        // Selected rows get no click listeners and stay at 0.6 alpha; the other branch restores
        // these properties, since rows are recycled.
        if (item.isSelected()) {
            cbAdd.setChecked(true);
            cbAdd.setClickable(false);
            frameLayout.setClickable(false);
            frameLayout.setAlpha(0.6f);
        } else {
            // An unselected row mirrors the item's isCheckBox state. Only these rows register
            // cb_add and sml_item for child clicks.
            cbAdd.setChecked(item.isCheckBox());
            cbAdd.setClickable(true);
            frameLayout.setClickable(true);
            frameLayout.setAlpha(1f);
            helper.addOnClickListener(R.id.cb_add);
            helper.addOnClickListener(R.id.sml_item);
        }


    }

    /**
     * Stores the term only. Callers must rebind the rows to see the change.
     */
    public void setKeyword(String s) {
        keyword = s;
    }
}
