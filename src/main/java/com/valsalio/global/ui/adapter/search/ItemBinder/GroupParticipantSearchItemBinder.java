/*
 * Binds one group-member search hit to a row and reports taps to an optional listener. convert
 * fills the avatar, an owner or admin tag, the highlighted name and a prefixed secondary line, and
 * may fade the row. Avatars of owners and admins go through loadAvatar, which first tries a local
 * file named from a hash when the avatar string is JSON. dimDisabled is read by both convert and
 * onClick, so it should be set before rows are bound and tapped.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.LightText;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.search.GroupParticipantSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UrlUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import highlight.LightTextFormatter;

public class GroupParticipantSearchItemBinder
        extends BaseItemBinder<GroupParticipantSearchResult, BaseViewHolder> {

    /**
     * Target of onClick; while it is null a tap does only the base binder's handling.
     */
    public GroupParticipantClickListener listener;
    /**
     * When true, rows whose channel reports getDisableSendMsg() == 1 are drawn at 30% alpha and
     * their taps are ignored.
     */
    public boolean dimDisabled = false;

    @Override
    public void convert(@NonNull BaseViewHolder helper, GroupParticipantSearchResult data) {
        // The item view's own context is used for string lookups and for both avatar loading
        // paths.
        Context context = helper.itemView.getContext();

        RoundedImageView avatarView = helper.getView(R.id.rv_head);
        // The 15dp corner radius is converted to pixels before it is applied.
        avatarView.setCornerRadius(com.valsalio.framework.utils.AppContext.dpToPx(15));

        TextView ownerTag = helper.getView(R.id.owner_tag);
        ParticipantChannel participantChannel = data.getParticipantChannel();
        // isOwner is only checked inside the isAdmin branch, so a channel with isAdmin false and
        // isOwner true shows no tag and takes the plain avatar path.
        if (participantChannel != null && participantChannel.isAdmin()) {
            ownerTag.setVisibility(View.VISIBLE);
            if (participantChannel.isOwner()) {
                ownerTag.setText(context.getString(R.string.group_owner_tag));
            } else {
                ownerTag.setText(context.getString(R.string.group_admin_tag));
            }
            // Only owners and admins reach loadAvatar; all other rows load the URL through
            // GlideUtils with the default avatar as fallback.
            loadAvatar(context, data.getAvatarUrl(), avatarView, ownerTag);
        } else {
            ownerTag.setVisibility(View.GONE);
            GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), avatarView, R.drawable.icon_default_avatar);
        }

        helper.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));

        SpannableString minorInfo = buildMinorInfo(context, data);
        helper.setText(R.id.tv_minor_info, minorInfo);
        // Hides the secondary line when the formatted text is empty, so the row shows the name
        // only.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));

        // A result without a participant channel is never faded, even when dimming is on.
        if (dimDisabled && data.getParticipantChannel() != null) {
            // A value of 1 gives alpha 0.3; any other value restores full opacity.
            helper.itemView.setAlpha(data.getParticipantChannel().getDisableSendMsg() == 1 ? 0.3f : 1.0f);
        }
    }

    /**
     * Picks a label prefix from the match type and shifts the highlight range so it still covers
     * the matched characters after the prefix is added.
     */
    public final SpannableString buildMinorInfo(Context context, GroupParticipantSearchResult data) {
        String prefix;
        switch (data.getMinorInfoMatchType()) {
            case 2:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                break;
            case 3:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_id);
                break;
            case 4:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_phone);
                break;
            case 22:
                prefix = ResourceHelper.getInstance().getString(R.string.search_minor_info_head_nick_name);
                break;
            default:
                prefix = "";
                break;
        }

        // An empty prefix from the default case formats the minor info unchanged.
        if (TextUtils.isEmpty(prefix)) {
            return LightTextFormatter.format(context, data.getMinorInfo());
        }

        LightText minorInfo = data.getMinorInfo();
        // For example, text "abc" highlighted from 1 to 2 with a 3-character prefix becomes a
        // 6-character string highlighted from 4 to 5.
        LightText newLightText = new LightText(
                prefix + minorInfo.getText(),
                prefix.length() + minorInfo.getStart(),
                prefix.length() + minorInfo.getEnd());
        return LightTextFormatter.format(context, newLightText);
    }

    /**
     * originalUrl may be a plain URL or a JSON object of strings; only the JSON form can resolve
     * to a local file.
     */
    public final void loadAvatar(Context context, String originalUrl, ImageView view, TextView tag) {
        File avatar = null;
        // For a non-JSON string avatar stays null, so the remote branch below is taken.
        boolean json = JSONUtil.isJson(originalUrl);
        if (json) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> avatarMap = JSONUtil.fromJson(originalUrl, type);
            // The file name hashes the "PBG" and "NN" values joined together; a missing key adds
            // the text "null" through string concatenation.
            String key = HashUtil.hash(avatarMap.get("PBG") + avatarMap.get("NN")) + ".jpg";
            // The hashed name is looked up inside a userPhoto folder under the picture directory.
            String key_path = com.valsalio.framework.utils.StorageDirs.getPictureDir() + "/userPhoto/" + key;
            avatar = new File(key_path);
        }
        // Both callbacks return false, so Glide still applies the loaded image or the error
        // drawable itself.
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        };
        // The local file is used only when it exists and is non-empty; otherwise the original
        // string is passed through UrlUtils.toFullUrl and loaded remotely.
        if (avatar != null && avatar.exists() && avatar.length() > 0) {
            com.bumptech.glide.Glide.with(context)
                    .load(avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(listener)
                    .into(view);
        }
        else {
            com.bumptech.glide.Glide.with(context)
                    .load(UrlUtils.toFullUrl(originalUrl))
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(listener)
                    .into(view);
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, GroupParticipantSearchResult data, int position) {
        // The base handling runs before the dimming check, so it still happens for rows whose
        // selection is refused.
        super.onClick(helper, view, data, position);
        if (listener != null) {
            // While dimming is on, members who cannot send messages are not selectable
            if (dimDisabled && data.getParticipantChannel() != null && data.getParticipantChannel().getDisableSendMsg() == 1) {
                return;
            }
            // Only reached when a listener is set and the row is not a dimmed, blocked member.
            listener.onParticipantSelected(data);
        }
    }

    public void setListener(GroupParticipantClickListener listener) {
        this.listener = listener;
    }

    public void setDimDisabled(boolean dimDisabled) {
        this.dimDisabled = dimDisabled;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the RecyclerView attach the row while
        // the parent's layout params still apply.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    /**
     * Callback for a member row chosen in the search list.
     */
    public interface GroupParticipantClickListener {
        void onParticipantSelected(GroupParticipantSearchResult item);
    }
}
