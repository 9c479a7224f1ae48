/*
 * Holds one channel or group record as plain fields with getters and setters, plus helpers that
 * turn the self-destruct code into a display label or icon, and a static helper that picks a
 * remark name. The destruct helpers read destructType, either the stored field through their
 * no-argument forms or a code passed in. They resolve labels through the context returned by
 * AppContext.getContext(), so that context must be available before they are called. getRemarkName
 * reads only the nested ParticipantChannel and never the channel's own name.
 */
package com.valsalio.global.model.bean.im;

import android.text.TextUtils;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ParticipantChannel;

import java.io.Serializable;

/**
 * Implements Serializable, so serializing an instance also serializes the participant field, which
 * only succeeds when that field is null or holds a serializable ParticipantChannel.
 */
public class ChannelBean implements Serializable {
    private String id;
    private String name;
    private String namePinyin;//按照名字排序的字母
    private String description;//频道描述
    private String subtitle;
    private int participantCount;
    private String ownerId;
    private String thumbnailId;
    private int status;
    private String address;
    private String createdBy;
    private int type;
    private String createdAtLong;
    private int subtype;
    private ParticipantChannel participant;
    private int hidePersonalInfo;//是否需要 隐藏群内成员信息
    private int inviteAudit;//是否需 群主/管理员审核
    private String groupNum;// 单条群消息详情 请求用到，直接群号搜索群使用
    private String updatedAt;
    private boolean findByGroupNum;//是否通过对应的群号码，查找到的群（通过群号码来搜索，提示群主同意）
    private boolean admin;//是否是群主或者管理员
    private int disableSendMsg;//是否开启全体禁言，0--全体禁言，1---解除(int)
    private boolean needClick;//是否需要点进去，true--不需要点进去，false---可以点进去。默认是可以点进去
    private int destructType;//1-5秒消息，2-10秒消息 3-30秒消息，，4-1分钟。5-5分钟，6-30分钟，7-1小时  8-6小时 9-12小时  10-24小时  11-7天  12-3天 13-20秒消息  14-10分钟  15-20分钟  16--30天
    /**
     * Stored independently of destructType; no setter in this class changes one when the other is
     * set, so the two can disagree.
     */
    private boolean destruct;

    public String getAddress() {
        return address;
    }

    public String getCreatedAtLong() {
        return createdAtLong;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDescription() {
        return description;
    }

    /**
     * ChannelBean.this is this same instance, so this is exactly getDestructTime(destructType) on
     * the stored field.
     */
    public String getDestructTime() {
        return ChannelBean.this.getDestructTime(destructType);
    }

    /**
     * Builds the label by putting a number directly in front of a unit string resource, with no
     * space between them. The hour unit comes from the com.valsalio.imui resources, while second,
     * minute and day come from this module's R. For example, code 13 gives "20" followed by the
     * second string. Code 12 gives "3" with the day string even though it follows code 11, which
     * gives 7 days, so the codes are not in duration order.
     */
    public String getDestructTime(int destructType) {
        // This default covers every code outside 1 to 16, including 0 from a bean whose
        // destructType was never set, and gives the same text as code 6.
        String ret = "30" + AppContext.getContext().getString(R.string.minute);
        // The default string is always fetched first, and a matching case fetches a second string
        // that replaces it.
        switch (destructType) {
            case 1:
                ret = "5" + AppContext.getContext().getString(R.string.second);
                break;
            case 2:
                ret = "10" + AppContext.getContext().getString(R.string.second);
                break;
            case 3:
                ret = "30" + AppContext.getContext().getString(R.string.second);
                break;
            case 4:
                ret = "1" + AppContext.getContext().getString(R.string.minute);
                break;
            case 5:
                ret = "5" + AppContext.getContext().getString(R.string.minute);
                break;
            case 6:
                ret = "30" + AppContext.getContext().getString(R.string.minute);
                break;
            case 7:
                ret = "1" + AppContext.getContext().getString(com.valsalio.imui.R.string.hour);
                break;
            case 8:
                ret = "6" + AppContext.getContext().getString(com.valsalio.imui.R.string.hour);
                break;
            case 9:
                ret = "12" + AppContext.getContext().getString(com.valsalio.imui.R.string.hour);
                break;
            case 10:
                ret = "24" + AppContext.getContext().getString(com.valsalio.imui.R.string.hour);
                break;
            case 11:
                ret = "7" + AppContext.getContext().getString(R.string.day);
                break;
            case 12:
                ret = "3" + AppContext.getContext().getString(R.string.day);
                break;
            case 13:
                ret = "20" + AppContext.getContext().getString(R.string.second);
                break;
            case 14:
                ret = "10" + AppContext.getContext().getString(R.string.minute);
                break;
            case 15:
                ret = "20" + AppContext.getContext().getString(R.string.minute);
                break;
            case 16:
                ret = "30" + AppContext.getContext().getString(R.string.day);
                break;
        }
        return ret;
    }

    /**
     * Passes the stored field, so this icon and the label from getDestructTime() always describe
     * the same code.
     */
    public int getDestructTimeImage() {
        return getDestructTimeImage(destructType);
    }

    /**
     * Maps the same 16 codes to mipmap resource ids. Unknown codes, including 0, fall back to the
     * 30-minute icon, which matches the label's default. Code 4 maps to the icon named for 60
     * seconds, while its label is "1" plus the minute string.
     */
    public int getDestructTimeImage(int destructType) {
        int ret = R.mipmap.icon_destruct_time_30m;
        switch (destructType) {
            case 1://1-5秒
                ret = R.mipmap.icon_destruct_time_5s;
                break;
            case 2://2-10秒
                ret = R.mipmap.icon_destruct_time_10s;
                break;
            case 3://3-30秒
                ret = R.mipmap.icon_destruct_time_30s;
                break;
            case 4://4-1分钟
                ret = R.mipmap.icon_destruct_time_60s;
                break;
            case 5://5-5分钟
                ret = R.mipmap.icon_destruct_time_5m;
                break;
            case 6://6-30分钟
                ret = R.mipmap.icon_destruct_time_30m;
                break;
            case 7://7-1小时
                ret = R.mipmap.icon_destruct_time_1h;
                break;
            case 8://8-6小时
                ret = R.mipmap.icon_destruct_time_6h;
                break;
            case 9://9-12小时
                ret = R.mipmap.icon_destruct_time_12h;
                break;
            case 10://10-24小时
                ret = R.mipmap.icon_destruct_time_24h;
                break;
            case 11://11-7天
                ret = R.mipmap.icon_destruct_time_7d;
                break;
            case 12://12-3天
                ret = R.mipmap.icon_destruct_time_3d;
                break;
            case 13://13-20秒
                ret = R.mipmap.icon_destruct_time_20s;
                break;
            case 14://14-10分钟
                ret = R.mipmap.icon_destruct_time_10m;
                break;
            case 15://15-20分钟
                ret = R.mipmap.icon_destruct_time_20m;
                break;
            case 16://16-30天
                ret = R.mipmap.icon_destruct_time_30d;
                break;
        }
        return ret;
    }

    /**
     * Returns the raw code; getDestructTime and getDestructTimeImage turn it into display text and
     * an icon.
     */
    public int getDestructType() {
        return destructType;
    }

    public int getDisableSendMsg() {
        return disableSendMsg;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public int getHidePersonalInfo() {
        return hidePersonalInfo;
    }

    public String getId() {
        return id;
    }

    public int getInviteAudit() {
        return inviteAudit;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public ParticipantChannel getParticipant() {
        return participant;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public boolean isFindByGroupNum() {
        return findByGroupNum;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setCreatedAtLong(String createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    /**
     * Accepts any int without checking the 1 to 16 range; a code outside it only shows up as the
     * 30-minute defaults in the destruct helpers.
     */
    public void setDestructType(int destructType) {
        this.destructType = destructType;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public void setFindByGroupNum(boolean findByGroupNum) {
        this.findByGroupNum = findByGroupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    public void setHidePersonalInfo(int hidePersonalInfo) {
        this.hidePersonalInfo = hidePersonalInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInviteAudit(int inviteAudit) {
        this.inviteAudit = inviteAudit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setParticipant(ParticipantChannel participant) {
        this.participant = participant;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public void setThumbnailId(String thumbnailId) {
        this.thumbnailId = thumbnailId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    /**
     * Returns the participant's group name note, or an empty string when the bean is null, it has
     * no participant, or the note is null or empty. TextUtils.isEmpty treats null and "" alike, so
     * this method never returns null.
     */
    public static String getRemarkName(ChannelBean channelBean) {
        String str = "";
        if (channelBean == null) {
            return str;
        }
        ParticipantChannel participant = channelBean.getParticipant();
        if (participant == null) {
            return str;
        } else {

            String groupNameNotes = participant.getGroupNameNotes();
            if(!TextUtils.isEmpty(groupNameNotes)) {
                return groupNameNotes;
            } else {
                return str;
            }

        }
    }


}
