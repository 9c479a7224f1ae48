/*
 * Binds BCConversation rows into item_shared_contact for a sharing list that mixes group and
 * one-to-one conversations, with optional search highlighting. A channel of type 2 takes the group
 * path: remark name, title or joined participant names, plus a thumbnail or a composed avatar.
 * Every other type shows its title, a leading icon for type 5, and an avatar from the image id or
 * the public user. Search text comes from the item's mainInfo and minorInfo LightText fields via
 * buildMainInfo, buildMinorInfo and buildMemberInfo, which turn stored offsets into c_2865FF
 * spans. A row without a channel gets only its checkbox state and click registrations.
 */
package com.valsalio.global.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import ui.player.SpanHighlighter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedContactAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public SharedContactAdapter(@Nullable List<BCConversation> data) {
        super(R.layout.item_shared_contact, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BCConversation item) {
        RoundedImageView isvAvatar = helper.getView(R.id.riv_avatar);
        CheckBox cbAdd = helper.getView(R.id.cb_add);
        ImageView ivMute = helper.getView(R.id.iv_mute);
        TextView tvMainName = helper.getView(R.id.tv_main_name);
        TextView tvMinorInfo = helper.getView(R.id.tv_minor_info);

        // Checkbox visibility follows isHasCheckBox. The checked state is updated only when the
        // checkbox is shown.
        if(item.isHasCheckBox()){
            cbAdd.setVisibility(View.VISIBLE);
            cbAdd.setChecked(item.isCheckBox());
        }else {
            cbAdd.setVisibility(View.GONE);
        }

        // Both the whole row and the checkbox are registered for child clicks, whether or not the
        // checkbox is visible.
        helper.addOnClickListener(R.id.sml_item);
        helper.addOnClickListener(R.id.cb_add);


        // With a null channel, the text and avatar views keep whatever they showed from an earlier
        // binding.
        if (item.getChannel() != null) {
            Drawable drawableStranger = null;
            // The leading drawable is set only for type 5. Clearing it for every other type stops
            // a view first bound to a type-5 row from keeping that icon.
            if (item.getChannel().getType() != 5) {
                tvMainName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            //群的逻辑
            if (item.getChannel().getType() == 2) {

                // Group path. The participants from getChannelParticipantsLimited feed both the
                // fallback name list and the composed avatar. The minor line is hidden first and
                // shown only when the item carries a keyword.
                ivMute.setVisibility(View.VISIBLE);
                tvMinorInfo.setVisibility(View.GONE);
                List<ParticipantChannelDB> list = LocalRepository.getInstance().getChannelParticipantsLimited(item.getChannelId());
                if (StringUtils.isNotBlank(item.getTitle())) {
                    //判断是否有备注
                    if (!StringUtils.isEmpty(BCConversation.getRemarkName(item))) {
                        // A non-empty remark name takes precedence over the title and the keyword,
                        // and the minor line stays hidden.
                        tvMainName.setText(BCConversation.getRemarkName(item));
                    } else if (TextUtils.isEmpty(item.getKeyWord())) {
                        tvMainName.setText(item.getTitle());
                    } else {
                        // With a keyword, the title is highlighted by that keyword. The minor line
                        // shows the member match, prefixed by the group-member label.
                        tvMinorInfo.setVisibility(View.VISIBLE);
                         tvMainName.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), item.getTitle(), item.getKeyWord()));
                        tvMinorInfo.setText(buildMemberInfo(item));
                    }

                } else {
                    // Joined participant names stand in for a missing title. The group_list string
                    // replaces them only when no keyword is set and the names are blank.
                    String nameList = ConversationUtils.joinMemberNames(list);
                    if(TextUtils.isEmpty(item.getKeyWord())){
                        tvMinorInfo.setVisibility(View.GONE);
                        tvMainName.setText((StringUtils.isNotBlank(nameList) ? nameList : mContext.getString(R.string.group_list)));
                    }else {
                        tvMinorInfo.setVisibility(View.VISIBLE);
                        tvMainName.setText(nameList);
                        tvMinorInfo.setText(buildMemberInfo(item));
                    }
                }
                //加载头像
                String iconId = item.getChannel().getThumbnailId();

                // The avatar is composed from member avatars only when the thumbnail id is blank
                // and the limited participant list is non-empty. Otherwise the thumbnail URL is
                // loaded with icon_group_default as the drawable argument.
                if (StringUtils.isBlank(iconId) && list != null && list.size() > 0) {
                    //种出一个群头像
                    List<String> avatarIds = ConversationUtils.getMemberAvatarIds(list);
                    ConversationUtils.loadGroupAvatar(mContext, avatarIds, isvAvatar, 48);
                } else {
                    String imageUrl = UrlUtils.toFullUrl(iconId);
                    GlideUtils.loadImage(mContext, imageUrl, isvAvatar, R.drawable.icon_group_default);
                }


                //私聊或秘聊的逻辑
            } else {
                // Non-group path. The mute icon is hidden and the minor line is decided by the
                // keyword below.
                ivMute.setVisibility(View.GONE);

                // Falls back to the group_list string when the title is blank. The value is used
                // only when there is no keyword.
                String mainName = StringUtils.isNotBlank(item.getTitle()) ? item.getTitle() : mContext.getString(R.string.group_list);

                //秘聊
                if (item.getChannel().getType() == 5) {
                    drawableStranger = mContext.getResources().getDrawable(R.drawable.icon_chats_secret);
                    tvMainName.setCompoundDrawablesWithIntrinsicBounds(drawableStranger, null, null, null);
                }

                // Without a keyword, the plain name is shown and the minor line is cleared. With
                // one, both lines come from the LightText builders instead of mainName, so a null
                // mainInfo leaves the main line empty.
                if (TextUtils.isEmpty(item.getKeyWord())) {
                    tvMainName.setVisibility(View.VISIBLE);
                    tvMainName.setText(mainName);
                    tvMinorInfo.setVisibility(View.GONE);
                    tvMinorInfo.setText("");
                } else {
                    tvMainName.setVisibility(View.VISIBLE);
                    tvMinorInfo.setVisibility(View.VISIBLE);
                    tvMainName.setText(buildMainInfo(item));
                    tvMinorInfo.setText(buildMinorInfo(item));
                    // The minor line is hidden again when its built text is empty, for example
                    // when minorInfo is null.
                    if (TextUtils.isEmpty(tvMinorInfo.getText().toString())) {
                        tvMinorInfo.setVisibility(View.GONE);
                    } else {
                        tvMinorInfo.setVisibility(View.VISIBLE);
                    }

                }

                //加载头像
                String iconUrl = "";
                // The avatar value is the image id if present. Otherwise, for a public user, a map
                // of photo background and nickname is passed to JSONUtil.p. If neither applies, it
                // stays empty. Whichever value results goes through UrlUtils.toFullUrl.
                if (StringUtils.isNotBlank(item.getImageId())) {
                    iconUrl = item.getImageId();
                } else if (item.getPublicUser() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("PBG", item.getPublicUser().getPhotoBackground());
                    if (item.getPublicUser() != null) {
                        map.put("NN", item.getPublicUser().getNickName());
                    } else {
                        map.put("NN", "");
                    }
                    iconUrl = JSONUtil.p(map);
                }
                iconUrl = UrlUtils.toFullUrl(iconUrl);
                GlideUtils.loadImage(mContext, iconUrl, isvAvatar, R.drawable.icon_default_avatar);
            }
        }

    }

    /**
     * Returns an empty span for a null mainInfo. The getStart..getEnd range is highlighted only
     * when isLightWorkable reports true; otherwise the plain text is returned.
     */
    public final SpannableString buildMainInfo(BCConversation item){
        LightText mainInfo = item.mainInfo;
        if (mainInfo==null)
            return new SpannableString("");
        if(mainInfo.isLightWorkable()) {
            return SpanHighlighter.highlightRange(mContext.getResources().getColor(R.color.c_2865FF), mainInfo.getText(), mainInfo.getStart(), mainInfo.getEnd());
        }else {
            return new SpannableString(mainInfo.getText());
        }
    }

    /**
     * Builds the minor line as a type-specific header followed by the matched text. The highlight
     * offsets are shifted by the header length so they still cover the match.
     */
    public final SpannableString buildMinorInfo(BCConversation item){
        LightText minorInfo = item.minorInfo;
        String head = "";
        if (minorInfo==null)
            return new SpannableString("");
        if(minorInfo.isLightWorkable()) {
            // Types 2 and 22 share the nickname header, 3 uses the id header and 4 the phone
            // header. Any other type leaves head empty, so the offsets stay unchanged.
            int type = item.minorInfoMatchType;
            if(type == 2){
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_nick_name);
            }else if(type == 3){
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_id);
            }else if(type == 4){
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_phone);
            }else if (type == 22) {
                head = ResourceHelper.getInstance().getString2(R.string.search_minor_info_head_nick_name);
            }

            String minorInfoOfText = head + minorInfo.getText();
            // Example: with a 4-character head and a match at 2..5 of the text, the span is
            // applied at 6..9 of the combined string.
            int start = head.length() + minorInfo.getStart();
            int end = head.length() + minorInfo.getEnd();
            int color = mContext.getResources().getColor(R.color.c_2865FF);
            return SpanHighlighter.highlightRange(color, minorInfoOfText, start, end);
        }else {
            // Text that cannot be highlighted is returned without any header.
            return new SpannableString(minorInfo.getText());
        }
    }

    /**
     * Works like buildMinorInfo, but the header is always the group_member string plus a colon and
     * the match type is ignored. Group rows use it for member matches.
     */
    public final SpannableString buildMemberInfo(BCConversation item){
        LightText minorInfo = item.minorInfo;
        if (minorInfo==null)
            return new SpannableString("");
        if(minorInfo.isLightWorkable()) {
            String head = mContext.getString(R.string.group_member) + ":";

            String minorInfoOfText = head + minorInfo.getText();
            // Example: if group_member resolves to 6 characters, head is 7 long, so a match at
            // 0..3 is highlighted at 7..10.
            int start = head.length() + minorInfo.getStart();
            int end = head.length() + minorInfo.getEnd();
            int color = mContext.getResources().getColor(R.color.c_2865FF);
            return SpanHighlighter.highlightRange(color, minorInfoOfText, start, end);
        }else {
            // The non-highlighted path also drops the header and returns only the raw text.
            return new SpannableString(minorInfo.getText());
        }
    }
}
