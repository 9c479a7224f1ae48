package com.valsalio.global.model.bean;

import com.valsalio.framework.view.IndexBar.suspension.ISuspensionInterface;
import adapter.ListItem;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


/**
 * Saved collection item shown in a list grouped by month; itemType picks the row layout.
 */
public class CollectItemBean implements ListItem, ISuspensionInterface {
    private String channelId;
    private String id;
    private String nickname;
    private String photoBackground;
    private String userId;
    private String sourceName;
    private String sourceRemark;
    private Timestamp createdAt;
    private long createdAtLong;
    private Timestamp updatedAt;
    private long updatedAtLong;
    private String collectDetail;
    private int status;
    private String key;
    private int type;
    private String tempKey;
    /**
     * Layout 0 stays in place when the details never set a known type.
     */
    private int itemType = 0;

    private List<CollectionDetailBean> collectDetails;
    private boolean isChatRecord = false;
    private boolean isHasVoice = false;
    private boolean isHasPic = false;
    private boolean isHasVideo = false;
    private boolean isHasLocation = false;
    private boolean isHasFile = false;

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCollectDetail() {
        return collectDetail;
    }

    public List<CollectionDetailBean> getCollectDetails() {
        return collectDetails;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getKey() {
        return key;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotoBackground() {
        return photoBackground;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceRemark() {
        return sourceRemark;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Group header is the creation month, e.g. a March 2024 time gives "2024-03"; Locale.US keeps
     * the digits ASCII. The date follows the device time zone.
     */
    @Override
    public String getSuspensionTag() {
        Date date = new Date(createdAtLong);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        return format.format(date);
    }

    public String getTempKey() {
        return tempKey;
    }

    public int getType() {
        return type;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChatRecord() {
        return isChatRecord;
    }

    public boolean isHasFile() {
        return isHasFile;
    }

    public boolean isHasLocation() {
        return isHasLocation;
    }

    public boolean isHasPic() {
        return isHasPic;
    }

    public boolean isHasVideo() {
        return isHasVideo;
    }

    public boolean isHasVoice() {
        return isHasVoice;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatRecord(boolean isChatRecord) {
        this.isChatRecord = isChatRecord;
    }

    public void setCollectDetail(String collectDetail) {
        this.collectDetail = collectDetail;
    }

    /**
     * Derives itemType and the content flags from the details. A null list throws, and an empty
     * list leaves the earlier values. Flags are only ever set to true here, so a second call keeps
     * the flags from the first.
     */
    public void setCollectDetails(List<CollectionDetailBean> collectDetails) {
        this.collectDetails = collectDetails;
        if (!collectDetails.isEmpty()) {
            if (this.collectDetails.size() == 1) {//一条记录
                // Detail types map to layouts as 1→1, 4→2, 5→5, 6→4, 7→3 and 9→6; any other type
                // keeps the current itemType.
                switch (collectDetails.get(0).getType()) {
                    case 1://文本
                        itemType = 1;
                        break;
                    case 4://图片
                        itemType = 2;
                        isHasPic = true;
                        break;
                    case 5://定位
                        itemType = 5;
                        isHasLocation = true;
                        break;
                    case 6://视频
                        itemType = 4;
                        isHasVideo = true;
                        break;
                    case 7:
                        isHasVoice = true;
                        itemType = 3;
                        break;
                    case 9:
                        isHasFile = true;
                        itemType = 6;
                        break;
                }
            } else {
                // Several details form a chat record, layout 9, upgraded to 7 by the first image
                // or to 8 by the first video, whichever comes first. For example, [video, image]
                // gives 8.
                isChatRecord = true;
                itemType = 9;
                for (CollectionDetailBean bean : collectDetails) {
                    if (bean.getType() == 4) {
                        isHasPic = true;
                        if (itemType != 8) {
                            itemType = 7;
                        }
                    } else if (bean.getType() == 6) {
                        isHasVideo = true;
                        if (itemType != 7) {
                            itemType = 8;
                        }
                    } else if (bean.getType() == 7) {
                        isHasVoice = true;
                    } else if (bean.getType() == 5) {
                        isHasLocation = true;
                    } else if (bean.getType() == 9) {
                        isHasFile = true;
                    }
                }
            }
        }
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setHasFile(boolean hasFile) {
        isHasFile = hasFile;
    }

    public void setHasLocation(boolean hasLocation) {
        isHasLocation = hasLocation;
    }

    public void setHasPic(boolean hasPic) {
        isHasPic = hasPic;
    }

    public void setHasVideo(boolean hasVideo) {
        isHasVideo = hasVideo;
    }

    public void setHasVoice(boolean hasVoice) {
        isHasVoice = hasVoice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceRemark(String sourceRemark) {
        this.sourceRemark = sourceRemark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
