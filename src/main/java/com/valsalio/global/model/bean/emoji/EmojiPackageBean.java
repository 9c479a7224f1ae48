/*
 * Holds one emoji package as Gson reads it from JSON and presents it to the chat emoji widget
 * through the EmojiType overrides. getCover and getEmojiPackageId expose coverPic and id under the
 * widget's names. getType reports every package as the package kind, and the package's own
 * stickers arrive as the details list of ShopEmoji. The other members are plain accessors with no
 * checks, so a field absent from the JSON stays null, zero or false.
 */
package com.valsalio.global.model.bean.emoji;

import com.google.gson.annotations.SerializedName;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.global.module.chat.widget.emoji.EmojiType;

import java.util.List;

public class EmojiPackageBean extends EmojiType {
    private String coverPic;

    private String createdAt;
    /**
     * createdAt and createdAtLong are stored separately, and neither setter updates the other.
     */
    private long createdAtLong;
    /**
     * Stickers in this package; null until set or parsed, and never checked against quantity.
     */
    private List<ShopEmoji> details;
    private long downCount;
    private String id;//emojiPackageId
    /**
     * The JSON key new is a Java keyword and cannot be a field name, so this annotation maps it
     * onto isNew; removing it leaves the flag false after parsing.
     */
    @SerializedName("new")
    private boolean isNew;
    private String name;
    private String picZip;
    private int quantity;
    private int status;
    private String updatedAt;
    private long updatedAtLong;

    /**
     * The widget's cover is coverPic, so setCoverPic changes what is shown as the package cover.
     */
    @Override public String getCover() {
        return coverPic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public List<ShopEmoji> getDetails() {
        return details;
    }

    public long getDownCount() {
        return downCount;
    }

    /**
     * Returns the same id as getId; the widget reads the package id through this override.
     */
    @Override public String getEmojiPackageId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicZip() {
        return picZip;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Constant and not read from any field: every instance reports the package kind, the same
     * value ShopEmoji.getType returns.
     */
    @Override public int getType() {
        return NzEmojiType.Emoji_Package.getValue();
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDetails(List<ShopEmoji> details) {
        this.details = details;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }
}
