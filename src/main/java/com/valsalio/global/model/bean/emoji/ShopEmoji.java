/*
 * Describes one sticker inside an emoji package and chooses which image source to display.
 * getBigImagePath and getSmallImagePath ask EmojiLocalManager for a local file keyed by stickerId
 * plus the remote origPic or thumbnail value. When no usable file exists they fall back to that
 * remote value. The other fields are Gson-mapped values with plain accessors.
 */
package com.valsalio.global.model.bean.emoji;

import com.google.gson.annotations.SerializedName;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.framework.view.emoji.EmojiLocalManager;

import java.io.File;

public class ShopEmoji extends BaseEmoji {
    private String createdAt;
    private long createdAtLong;
    private String id;
    /**
     * The JSON key new is a Java keyword, so this annotation maps it onto isNew.
     */
    @SerializedName("new")
    private boolean isNew;
    private String origPic;
    private String picZip;
    private String stickerId;
    private String thumbnail;
    private String uuid;

    /**
     * Returns the local path only when it is not blank and File.length is above zero; File.length
     * gives 0 for a missing file, so a file that is absent or still empty falls back to origPic.
     * Example: a cached path pointing at a 0-byte file yields origPic.
     */
    @Override
    public String getBigImagePath() {
        String path = EmojiLocalManager.getInstance().getLocalPath(stickerId, origPic);
        if (StringUtils.isNotBlank(path) && new File(path).length() > 0) {
            return path;
        } else {
            return origPic;
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getId() {
        return id;
    }

    public String getOrigPic() {
        return origPic;
    }

    public String getPicZip() {
        return picZip;
    }

    /**
     * Same rule as getBigImagePath, keyed by thumbnail: a non-blank local path to a file longer
     * than zero bytes wins, otherwise thumbnail itself is returned.
     */
    @Override
    public String getSmallImagePath() {
        String path = EmojiLocalManager.getInstance().getLocalPath(stickerId, thumbnail);
        if (StringUtils.isNotBlank(path) && new File(path).length() > 0) {
            return path;
        } else {
            return thumbnail;
        }
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Same constant as EmojiPackageBean.getType, so a sticker and its package report one type.
     */
    @Override public int getType() {
        return NzEmojiType.Emoji_Package.getValue();
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOrigPic(String origPic) {
        this.origPic = origPic;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
