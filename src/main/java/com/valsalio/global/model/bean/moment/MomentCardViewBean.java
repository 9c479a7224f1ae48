/*
 * Turns one MomentDetailBean into the strings, flags and files that a moment card binds to. Every
 * getter first checks for a missing moment and falls back to 0, null, "" or an empty list, so a
 * placeholder can be bound like a real card. All dates are formatted from the same creation time.
 * The image, video and voice getters share one attachment list. The video callback is attached
 * separately through setCallBack.
 */
package com.valsalio.global.model.bean.moment;

import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.utils.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What a moment card shows, read from one moment; a card without a moment is a loading
 * placeholder.
 */
public class MomentCardViewBean {

    private final MomentDetailBean contentBean;

    private OnMomentVideoCallBack callBack;

    public MomentCardViewBean(MomentDetailBean contentBean) {
        this.contentBean = contentBean;
    }

    public MomentDetailBean getContentBean() {
        return contentBean;
    }

    /** True for a placeholder card shown while moments load. */
    public boolean isPreLoading() {
        return contentBean == null;
    }

    public int getMomentId() {
        // 0 stands for no moment; a real moment's id comes straight from MomentDetailBean.
        return contentBean == null ? 0 : contentBean.getMomentId();
    }

    public String getText() {
        return contentBean == null ? null : contentBean.getContent();
    }

    public String getAvatar() {
        MUserInfo user = user();
        return user == null ? null : user.getPhotoFileId();
    }

    public String getName() {
        MUserInfo user = user();
        // Gives "" for a placeholder or for a moment without a user, whereas getAvatar gives null
        // in the same case.
        return user == null ? "" : user.getDisplayName("");
    }

    /** Day of the month the moment was posted, for the timeline column. */
    public String getDayDate() {
        return format("dd");
    }

    /** Month the moment was posted, for the timeline column. */
    public String getMoonDate() {
        return format("MMM");
    }

    /** Posting time relative to now, as shown in lists. */
    public String getListDisplayTime() {
        return TimeFormatUtils.formatRelativeTime(createdAt());
    }

    /** Full posting time, as shown on the detail screen. */
    public String getDetailDispalyTime() {
        return format("yyyy-MM-dd HH:mm");
    }

    /** Cards start collapsed to a few lines of text. */
    public boolean isExpand() {
        return false;
    }

    public boolean showImage() {
        // Both conditions must hold, so a moment of kind 2 whose file list is empty or missing
        // shows no images.
        return isType(MomentDetailBean.TYPE_IMAGE) && !getImageList().isEmpty();
    }

    public List<MomentAttachmentVoListBean> getImageList() {
        List<MomentAttachmentVoListBean> files = contentBean == null ? null : contentBean.getMomentAttachmentVoList();
        // Falls back to a new empty list, so callers can test isEmpty without a null check. When a
        // list is present, the moment's own list is returned, so any change to it also changes the
        // moment.
        return files == null ? new ArrayList<>() : files;
    }

    public boolean showVideo() {
        return isType(MomentDetailBean.TYPE_VIDEO) && getVideo() != null;
    }

    public MomentAttachmentVoListBean getVideo() {
        // Video and voice both take the first attachment. Which of them applies is decided only by
        // the moment's type, in showVideo and showVoice.
        return firstFile();
    }

    public boolean showVoice() {
        return isType(MomentDetailBean.TYPE_VOICE) && getVoice() != null;
    }

    public MomentAttachmentVoListBean getVoice() {
        return firstFile();
    }

    public boolean isCheckedLike() {
        return contentBean != null && contentBean.isThumb();
    }

    /** The like count, or "" when nobody likes it yet. */
    public String getDisplayLikeCount() {
        int count = contentBean == null ? 0 : contentBean.getThumbs();
        // A count of 0 or below gives "", so the label shows nothing instead of "0"; a count of 3
        // gives "3".
        return count > 0 ? String.valueOf(count) : "";
    }

    /** The comment count, or "" when there are no comments. */
    public String getDisplayCommentCount() {
        int count = contentBean == null ? 0 : contentBean.getCommentCount();
        return count > 0 ? String.valueOf(count) : "";
    }

    public OnMomentVideoCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnMomentVideoCallBack callBack) {
        this.callBack = callBack;
    }

    private MUserInfo user() {
        return contentBean == null ? null : contentBean.getUser();
    }

    private long createdAt() {
        // A placeholder gets 0, which the date getters then format as the epoch in the device's
        // time zone.
        return contentBean == null ? 0L : contentBean.getCreatedAtLong();
    }

    private String format(String pattern) {
        // Creates a new formatter on each call, because SimpleDateFormat is not thread-safe. The
        // default locale makes "MMM" the local short month name, for example "Mar" in English.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(createdAt()));
    }

    private boolean isType(int type) {
        // A placeholder matches no type, so every show check returns false for it.
        return contentBean != null && contentBean.getType() == type;
    }

    private MomentAttachmentVoListBean firstFile() {
        List<MomentAttachmentVoListBean> files = getImageList();
        return files.isEmpty() ? null : files.get(0);
    }
}
