/*
 * Holds one attachment's owning moment id, its URL path and its pixel size, all read through
 * getters only. width and height stay 0 unless the reply fills them, as with a voice clip.
 */
package com.valsalio.global.model.bean.moment;

import java.io.Serializable;

/**
 * One file of a moment (a picture, the video or the voice clip): its URL and, for pictures and
 * video, its size in pixels.
 */
public class MomentAttachmentVoListBean implements Serializable {

    private int momentId;

    private String path;

    private int width;

    private int height;

    public int getMomentId() {
        return momentId;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
