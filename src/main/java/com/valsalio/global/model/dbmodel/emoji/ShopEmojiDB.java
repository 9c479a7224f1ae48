/*
 * Plain value holder for one emoji entry of a package; it has no DAO session, relations or
 * active-entity operations, only the fields set through its constructors and setters.
 */
package com.valsalio.global.model.dbmodel.emoji;

public class ShopEmojiDB {

    /**
     * createdAt and createdAtLong are independent copies of the creation time; setting one leaves
     * the other unchanged.
     */
    private String createdAt;
    private long createdAtLong;
    private String id;
    private String origPic;
    private String stickerId;
    private String thumbnail;
    private String uuid;
    private boolean isNew;
    private String picZip;

    /**
     * Parameters follow the field order; id, origPic, stickerId, thumbnail and uuid are adjacent
     * Strings, so swapped arguments still compile.
     */
    public ShopEmojiDB(String createdAt, long createdAtLong, String id, String origPic, String stickerId, String thumbnail, String uuid, boolean isNew, String picZip) {
        this.createdAt = createdAt;
        this.createdAtLong = createdAtLong;
        this.id = id;
        this.origPic = origPic;
        this.stickerId = stickerId;
        this.thumbnail = thumbnail;
        this.uuid = uuid;
        this.isNew = isNew;
        this.picZip = picZip;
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

    public boolean getIsNew() {
        return isNew;
    }

    public String getOrigPic() {
        return origPic;
    }

    public String getPicZip() {
        return picZip;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUuid() {
        return uuid;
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

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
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

    /**
     * Leaves every String null, createdAtLong at 0 and isNew false.
     */
    public ShopEmojiDB() {
    }
}
