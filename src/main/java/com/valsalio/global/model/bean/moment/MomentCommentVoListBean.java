/*
 * Holds one comment as a moment detail reply returns it. The id, author, text and time are
 * read-only. The like count and the signed-in user's like flag have setters, so a like toggle can
 * update them in place without reloading the comment.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;

/**
 * A comment on a moment, with its likes: the count and whether the signed-in user likes it
 * (commented).
 */
public class MomentCommentVoListBean implements Serializable {

    private int id;

    private int momentId;

    private MUserInfo user;

    private String content;

    private long createdAtLong;

    private int thumbs;

    private boolean commented;

    public int getId() {
        return id;
    }

    public int getMomentId() {
        return momentId;
    }

    public MUserInfo getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public int getThumbs() {
        return thumbs;
    }

    public void setThumbs(int thumbs) {
        this.thumbs = thumbs;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }
}
