/*
 * Holds the cache folders and byte sizes for either one conversation or the whole device. A local
 * instance points at the root picture, video, attachment and sound folders. A conversation
 * instance gets its folders from load, which first resolves the title and avatar, then points each
 * category at the channel's subfolder and measures it. clearCache deletes the chosen categories
 * and zeroes their sizes, and isEmpty and getSizeText both work on the sum of the four counters.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.text.TextUtils;

import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.global.R;
import com.valsalio.global.manager.GroupChatHandler;
import com.valsalio.global.model.bean.im.BCConversation;

import app.chat.GroupMemberUtils;

import java.io.File;
import java.util.List;

public class ConversationCache {
    /**
     * True for the device-wide totals; the activity shows no avatar header for such an instance.
     */
    public boolean localFlag;
    public File picDir;
    public File videoDir;
    public File fileDir;
    /**
     * Sound files are counted under the Other category.
     */
    public File otherDir;

    /**
     * Byte counts per category; the presenter adds them across conversations to build the totals.
     */
    public long picSize;
    public long videoSize;
    public long fileSize;
    public long otherSize;

    public String channelId;
    public String avatarId;
    public String title;
    public boolean isGroup;
    public int defaultAvatarRes;

    /**
     * Only a local instance gets folders here; with false they stay null until load runs, so
     * clearCache must come after load.
     */
    public ConversationCache(boolean local) {
        localFlag = local;
        if (localFlag) {
            picDir = StorageDirs.getPictureDir();
            videoDir = StorageDirs.getVideoDir();
            otherDir = StorageDirs.getSoundDir();
            fileDir = StorageDirs.getAttachDir();
        }
    }

    /**
     * 清除选定类型的缓存文件
     */
    public void clearCache(List<CacheType> cacheTypes) {
        // A null or empty selection deletes nothing.
        if (cacheTypes == null || cacheTypes.isEmpty()) return;
        for (CacheType type : cacheTypes) {
            switch (type) {
                case Picture:
                    // Passes an age of 0, then zeroes the size without measuring the folder again.
                    FileUtils.deleteFilesOlderThan(picDir, 0);
                    picSize = 0;
                    break;
                case Video:
                    FileUtils.deleteFilesOlderThan(videoDir, 0);
                    videoSize = 0;
                    break;
                case File:
                    FileUtils.deleteFilesOlderThan(fileDir, 0);
                    fileSize = 0;
                    break;
                // Other lands here and clears the sound folder.
                default:
                    FileUtils.deleteFilesOlderThan(otherDir, 0);
                    otherSize = 0;
                    break;
            }
        }
    }

    public boolean isEmpty() {
        // True only when all four counters are zero; the presenter drops such conversations from
        // its list.
        return picSize + videoSize + fileSize + otherSize == 0;
    }

    public String getAvatarId() {
        // With no avatar id yet, uses the group name lookup for the channel and keeps the result
        // in the field.
        if (TextUtils.isEmpty(avatarId)) {
            avatarId = GroupChatHandler.getInstance().getName(channelId);
        }
        return avatarId;
    }

    public String getSizeText() {
        long size = picSize + videoSize + fileSize + otherSize;
        return FileSizeUtils.formatFileSize(size);
    }

    public void load(BCConversation conversation) {
        // channel type 2 is a group chat
        isGroup = conversation.getChannel().getType() == 2;
        channelId = conversation.getChannelId();
        // Title is resolved first; the avatar step needs isGroup and channelId, which are set
        // above.
        resolveTitle(conversation);
        resolveAvatar(conversation);
        //统计各自的缓存文件夹的容量
        picDir = new File(StorageDirs.getPictureDir(), channelId);
        picSize = FileSizeUtils.getPathSize(picDir.getPath());
        videoDir = new File(StorageDirs.getVideoDir(), channelId);
        videoSize = FileSizeUtils.getPathSize(videoDir.getPath());
        fileDir = new File(StorageDirs.getAttachDir(), channelId);
        fileSize = FileSizeUtils.getPathSize(fileDir.getPath());
        otherDir = new File(StorageDirs.getSoundDir(), channelId);
        otherSize = FileSizeUtils.getPathSize(otherDir.getPath());
    }

    public final void resolveAvatar(BCConversation conversation) {
        if (isGroup) {
            defaultAvatarRes = R.drawable.icon_group_default;
            // Groups use the channel thumbnail, or the group name lookup when it is empty.
            avatarId = conversation.getChannel().getThumbnailId();
            if (TextUtils.isEmpty(avatarId)) {
                avatarId = GroupChatHandler.getInstance().getName(channelId);
            }
        } else {
            defaultAvatarRes = R.drawable.user_default_head;
            // One-to-one chats use the conversation image, or the public user's photo file id when
            // it is empty.
            avatarId = conversation.getImageId();
            if (TextUtils.isEmpty(avatarId))
                avatarId = conversation.getPublicUser().getPhotoFileId();
        }
    }

    public final void resolveTitle(BCConversation conversation) {
        title = conversation.getTitle();
        // Only groups fall back to a looked-up group title; a direct chat may keep an empty title.
        if (TextUtils.isEmpty(title) && isGroup) {
            title = GroupMemberUtils.getGroupTitle(conversation.getChannelId());
        }
    }

    public boolean isLocal() {
        return localFlag;
    }
}
