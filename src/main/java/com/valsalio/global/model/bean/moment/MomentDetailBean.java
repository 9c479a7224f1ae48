/*
 * Holds one moment as the list and detail replies return it; MomentCardViewBean reads this object
 * to build cards. The type field is compared against the four TYPE_ constants, and the attachment
 * list is read according to that type: all entries for pictures, only the first for video or
 * voice. The likes and the comment count have setters so they can change after loading; every
 * other field is read-only.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One moment: its author, text, kind (1 text, 2 pictures, 3 video, 4 voice) with its files, and
 * its likes and comments as the signed-in user sees them.
 */
public class MomentDetailBean implements Serializable {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOICE = 4;

    private int id;

    private String userId;

    private MUserInfo user;

    private int type;

    private String content;

    private String location;

    /**
     * Null when the reply has no files; MomentCardViewBean turns that null into an empty list.
     */
    private List<MomentAttachmentVoListBean> momentAttachmentVoList;

    /** Number of likes. */
    private int thumbs;

    /** Whether the signed-in user likes it. */
    private boolean thumb;

    private int commentCount;

    private long createdAtLong;

    /** The detail query's likers and comments. */
    private List<MomentThumbVoListBean> momentThumbVoList;

    private List<MomentCommentVoListBean> momentCommentVoList;

    public int getId() {
        return id;
    }

    /** The moment's id. */
    public int getMomentId() {
        // Returns the same value as getId, since both read the one id field.
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public MUserInfo getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public List<MomentAttachmentVoListBean> getMomentAttachmentVoList() {
        return momentAttachmentVoList;
    }

    public int getThumbs() {
        return thumbs;
    }

    /**
     * Setting thumbs does not change thumb; the count and the flag are separate fields and must be
     * updated separately.
     */
    public void setThumbs(int thumbs) {
        this.thumbs = thumbs;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Lets the shown comment count change without reloading the moment.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public List<MomentThumbVoListBean> getMomentThumbVoList() {
        return momentThumbVoList;
    }

    public List<MomentCommentVoListBean> getMomentCommentVoList() {
        return momentCommentVoList;
    }
}
