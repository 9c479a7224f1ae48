/*
 * Lays out a group's member grid with three item types: a member (0), an add button (1) and a
 * delete button (2). Member cells show a name and avatar, and for the owner or an admin also a tag
 * and a base line. Owner and admin avatars go through loadAvatar, which prefers a locally cached
 * file; other members load straight from the full URL. A tap on the avatar view of any type is
 * routed by type to OnMemberClickListener.
 */
package com.valsalio.global.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.adpter.BaseMultiItemQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.FriendApplication;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.target.Target;

/**
 * Description :群成员
 */
public class GroupMemberAdapter extends BaseMultiItemQuickAdapter<FriendApplication, BaseViewHolder> {

    public OnMemberClickListener listener;

    public GroupMemberAdapter(@Nullable List<FriendApplication> data) {
        super(data);
        addItemType(0, R.layout.item_group_member);
        addItemType(1, R.layout.item_group_member_add);
        addItemType(2, R.layout.item_group_member_delete);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, FriendApplication item) {
        if (holder.getItemViewType() == 0) {
            // Member items must carry a non-null ParticipantChannel as extra data; a null user or
            // photo id becomes an empty id.
            ParticipantChannel participantChannel = (ParticipantChannel) item.getExtraData();
            RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);
            MUserInfo participantChannelUser = participantChannel.getUser();
            String participantChannelPhotoFileId = participantChannelUser != null && participantChannelUser.getPhotoFileId() != null ? participantChannelUser.getPhotoFileId() : "";

            holder.setText(R.id.tv_name, ConversationUtils.getChannelShownName(participantChannel));
            // Owner is checked before admin, so a member with both flags shows only the owner tag.
            if (participantChannel.isOwner()) {
                holder.setVisible(R.id.owner_right_base_line, true);
                holder.setVisible(R.id.owner_tag, true);
                holder.setVisible(R.id.admin_tag, false);
                TextView ownerTag = holder.getView(R.id.owner_tag);

                loadAvatar(mContext, participantChannelPhotoFileId, rivAvatar, ownerTag);
            } else if (participantChannel.isAdmin()) {
                holder.setVisible(R.id.owner_right_base_line, true);
                holder.setVisible(R.id.owner_tag, false);
                holder.setVisible(R.id.admin_tag, true);
                TextView adminTag = holder.getView(R.id.admin_tag);

                loadAvatar(mContext, participantChannelPhotoFileId, rivAvatar, adminTag);
            } else {
                holder.setVisible(R.id.owner_right_base_line, false);
                holder.setVisible(R.id.owner_tag, false);
                holder.setVisible(R.id.admin_tag, false);

                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(participantChannelPhotoFileId), rivAvatar, R.drawable.icon_default_avatar);
            }
        }

        // The view type is captured at bind time, and all three layouts need a view with the
        // riv_avatar id, since the listener is attached to it for every type.
        int viewType = holder.getItemViewType();
        holder.getView(R.id.riv_avatar).setOnClickListener(v -> {
            dispatchItemClick(viewType, item, v);
        });
    }

    /**
     * Member taps pass the item's ParticipantChannel, and add and delete taps pass nothing; other
     * types, or a null listener, do nothing.
     */
    public final void dispatchItemClick(int viewType, FriendApplication item, View view) {
        if (listener != null) {
            switch (viewType) {
                case 0:
                    listener.onItemClick((ParticipantChannel) item.getExtraData());
                    break;
                case 1:
                    listener.onAddClick();
                    break;
                case 2:
                    listener.onDeleteClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decides where an owner or admin avatar loads from. When the avatar value is JSON, it is read
     * as a string map, the values under "PBG" and "NN" are joined, and the MD5 of that joined
     * string plus ".jpg" names a file in the userPhoto folder under the picture dir. For a
     * non-JSON value the file stays null.
     */
    public final void loadAvatar(Context context, String avatarUrl, ImageView rivAvatar, TextView ownerTag) {
        /*从缓存临时文件本地查找，如果没有则从网络加载*/
        boolean useTemp = JSONUtil.isJson(avatarUrl);
        File endFile = null;
        if (useTemp) {
            Map<String, String> analyMap = (Map<String, String>) JSONUtil.fromJson(avatarUrl, new TypeToken<Map<String, String>>(){}.getType());
            String originUrl = analyMap.get("PBG") + analyMap.get("NN");
            String md5 = HashUtil.md5(originUrl);
            md5 = md5 + ".jpg";
            String endPath = StorageDirs.getPictureDir() + "/userPhoto/" + md5;
            endFile = new File(endPath);
        }

        // Both callbacks return false, so Glide still applies its own placeholder, error image and
        // loaded result to the target.
        RequestListener requestListener =new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                             boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                return false;
            }
        };

        // The cached file is used only if it exists and is non-empty; otherwise, including for
        // non-JSON values, the value is turned into a full URL and loaded over the network.
        if (endFile == null || !endFile.exists() || !(endFile.length() > 0)) {
            Glide.with(context).load(UrlUtils.toFullUrl(avatarUrl))
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(requestListener)
                    .into(rivAvatar);
        }else{
            Glide.with(context).load(endFile)
                    .placeholder(R.drawable.icon_default_avatar)
                    .error(R.drawable.icon_default_avatar)
                    .listener(requestListener)
                    .into(rivAvatar);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setListener(OnMemberClickListener listener) {
        this.listener = listener;
    }

    public interface OnMemberClickListener {
        void onItemClick(ParticipantChannel item);

        void onAddClick();

        void onDeleteClick();
    }
}
