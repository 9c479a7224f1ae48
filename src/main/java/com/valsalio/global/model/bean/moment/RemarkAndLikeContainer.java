/*
 * Both pages hold the same RemarkLikeBean type, so comment entries and like entries render through
 * the same item. Read the getter that matches the request, because the other page may be null.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.page.PageBean;

import java.io.Serializable;

/**
 * One page of comments or of likes on the signed-in user's moments; a reply fills the page of
 * its kind.
 */
public class RemarkAndLikeContainer implements Serializable {

    private PageBean<RemarkLikeBean> commentSummaryVoPage;

    private PageBean<RemarkLikeBean> thumbSummaryVoPage;

    public PageBean<RemarkLikeBean> getCommentSummaryVoPage() {
        return commentSummaryVoPage;
    }

    public PageBean<RemarkLikeBean> getThumbSummaryVoPage() {
        return thumbSummaryVoPage;
    }
}
