/*
 * Wraps one media message, or a month header without a message, as an entry of the sectioned media
 * grid. The constructor fixes the message, header title and header flag for the entry's life; only
 * the selection flag changes afterwards. The paired accessors with two spellings return identical
 * values. Download locations are built from the storage directory, the message's channel id and
 * the file name taken from the media URL.
 */
package com.valsalio.global.model.section;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.utils.UrlUtils;

import java.io.File;

/**
 * One cell of a chat's media grid: a picture or video message, or the header of the month the
 * following messages were sent in. Cells can be selected for forwarding, saving or deleting.
 */
public class ChannelDataSection extends JSectionEntity {

    private final MyMessage message;

    private final String headerName;

    private final boolean header;

    private boolean selected;

    /**
     * Builds an item cell, with no header title and the header flag false.
     */
    public ChannelDataSection(MyMessage message) {
        this(message, null, false);
    }

    public ChannelDataSection(MyMessage message, String headerName, boolean isHeader) {
        this.message = message;
        this.headerName = headerName;
        this.header = isHeader;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    public String headerName() {
        return headerName;
    }

    public MyMessage message() {
        return message;
    }

    public MyMessage getMessage() {
        return message;
    }

    public String getMessageId() {
        // Returns null for a header, which has no message.
        return message == null ? null : message.getLocalId();
    }

    /** The media URL or local path the message carries; "" for a header. */
    public String url() {
        // Returns "" rather than null, so the file-name lookup and path building below never
        // receive null.
        return message == null || message.getMessage() == null ? "" : message.getMessage();
    }

    public String getUrl() {
        return url();
    }

    public boolean isVideo() {
        // A header has a null message, so it is neither a video nor an image.
        return message != null && message.getType() == ChatType.VIDEO_CHAT.getValue();
    }

    public boolean isImage() {
        return message != null && message.getType() == ChatType.IMAGE_CHAT.getValue();
    }

    public boolean isPicture() {
        return isImage();
    }

    /** Where a downloaded copy of the picture is kept. */
    public File imageFile() {
        // The path is picture directory / channel id / file name of the URL; for example, channel
        // "c1" and a URL ending in "a.jpg" give pictureDir/c1/a.jpg. Call this only on an item
        // cell, since a header has no message to read the channel id from.
        return new File(StorageDirs.getPictureDir() + "/" + message.getChannelId() + "/" + UrlUtils.getFileName(url()));
    }

    public File getPictureFile() {
        return imageFile();
    }

    /** Where a downloaded copy of the video is kept. */
    public File getVideoFile() {
        // Uses the same layout under the video directory, and the same item-only rule applies.
        return new File(StorageDirs.getVideoDir() + "/" + message.getChannelId() + "/" + UrlUtils.getFileName(url()));
    }

    public File videoFile() {
        return getVideoFile();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The flag lives on the entry itself, so it survives the cell being rebound.
        this.selected = selected;
    }
}
