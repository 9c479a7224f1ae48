/*
 * Tile for a multi-type adapter: getItemType returns layoutType, which separates the plus tile
 * from a media tile, while type separates image, video and voice. The private constructor leaves
 * the factories as the only way to build one; createVoice and createVIDEO still pass TYPE_IMAGE as
 * layoutType, so every non-plus tile shares one layout and only type tells the kinds apart.
 */
package com.valsalio.global.model.bean;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SudokuPicBean implements MultiItemEntity, Serializable {
    public static final int TYPE_PLUS = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 3;

    private int layoutType; //不是多布局，而是item类型是图片或者加号
    private int type;   //图片，视频，音频
    private String url;
    private String mimeType; //image/jpeg,audio/mp4,audio/mpeg,video/mp4
    private String suffix = "";
    private long fileSize = 0L;

    public static SudokuPicBean createPlus() {
        // The plus tile has an empty url and type 0, so isImage, isVideo and isVoice are all false
        // for it.
        return new SudokuPicBean(TYPE_PLUS, TYPE_PLUS, "");
    }

    public static SudokuPicBean createImage(String url) {
        return new SudokuPicBean(TYPE_IMAGE, TYPE_IMAGE, url);
    }

    public static SudokuPicBean createVoice(String url) {
        return new SudokuPicBean(TYPE_IMAGE, TYPE_VOICE, url);
    }

    public static SudokuPicBean createVIDEO(String url) {
        return new SudokuPicBean(TYPE_IMAGE, TYPE_VIDEO, url);
    }

    private SudokuPicBean(int layoutType, int type, String url) {
        super();
        this.layoutType = layoutType;
        this.type = type;
        this.url = url;
    }

    @Override
    public int getItemType() {
        return layoutType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isVoice() {
        return type == TYPE_VOICE;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Also derives suffix through Android's MimeTypeMap, e.g. "image/jpeg" gives "jpg"; an empty
     * or null type keeps the old suffix, and a type the map does not know sets suffix to null.
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
        try {
            if (!TextUtils.isEmpty(mimeType)) {
                MimeTypeMap mtpMap = MimeTypeMap.getSingleton();
                String extension = mtpMap.getExtensionFromMimeType(mimeType);
                this.suffix = extension;
            }
        } catch (Exception e) {
        }
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
