/*
 * Carries one feedback entry: its id, a numeric status, the content text, and three related
 * strings named feedbackFirst, feedbackParentLevel and feedbackPrefix. Every field is set and read
 * through plain getters and setters with no checks. Strings stay null and status stays 0 until
 * they are set, so callers must handle unset values.
 */
package com.valsalio.global.model.bean;

/**
 *
 * des:意见反馈
 */
public class FeedbackBean {

    private String feedbackContent;
    private String feedbackFirst;
    private String feedbackParentLevel;
    private String feedbackPrefix;
    private String id;
    /**
     * An integer code with no range check; any int is accepted.
     */
    private int status;

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public String getFeedbackFirst() {
        return feedbackFirst;
    }

    public String getFeedbackParentLevel() {
        return feedbackParentLevel;
    }

    public String getFeedbackPrefix() {
        return feedbackPrefix;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public void setFeedbackFirst(String feedbackFirst) {
        this.feedbackFirst = feedbackFirst;
    }

    public void setFeedbackParentLevel(String feedbackParentLevel) {
        this.feedbackParentLevel = feedbackParentLevel;
    }

    public void setFeedbackPrefix(String feedbackPrefix) {
        this.feedbackPrefix = feedbackPrefix;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
