/*
 * Holds one comment or like together with the moment it was made on. Every field except headerTag
 * comes from the reply and is read-only. headerTag alone has a setter, so list code can label the
 * start of each group after the page arrives; all other entries keep it null.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;

import java.io.Serializable;

/**
 * A comment on or like of one of the signed-in user's moments, with the moment it was made on;
 * headerTag labels the first entry of a group (new or earlier).
 */
public class RemarkLikeBean implements Serializable {

    private long id;

    private long momentId;

    private MUserInfo user;

    private String content;

    private long createdAtLong;

    /**
     * Reuses the MomentDetailBean shape, so the related moment is read the same way the moment
     * screens read theirs.
     */
    private MomentDetailBean momentSummaryVo;

    private String headerTag;

    public long getId() {
        return id;
    }

    public long getMomentId() {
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

    public MomentDetailBean getMomentSummaryVo() {
        return momentSummaryVo;
    }

    public String getHeaderTag() {
        return headerTag;
    }

    public void setHeaderTag(String headerTag) {
        this.headerTag = headerTag;
    }
}
