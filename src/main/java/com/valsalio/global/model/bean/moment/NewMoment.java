/*
 * Collects the fields of a moment being composed as public fields, so the compose screen can write
 * them directly and the whole object can be serialized. Coordinates are kept as strings and are
 * checked only for presence. Each file is an AttachmentInfo, ordered by serial.
 */
package com.valsalio.global.model.bean.moment;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A moment being written and published: its text, kind (1 text, 2 pictures, 3 video, 4 voice)
 * with its files, where it was posted, and who may see and comment on it.
 */
public class NewMoment implements Serializable {

    public String content;

    public int type;

    public List<AttachmentInfo> attachmentInfos;

    public String latitude;

    public String longitude;

    public String location;

    public boolean showLocation;

    /** Whether others may comment. */
    public boolean comments;

    public boolean visible;

    /** True while no position has been recorded. */
    public boolean isEmptyCoordinate() {
        // A null or "" in either field counts as empty, so a latitude of "12.5" with a missing
        // longitude still means no position.
        return TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude);
    }

    /** One file of the moment: local path first, the uploaded URL once sent. */
    public static class AttachmentInfo implements Serializable {

        public String path;

        public String mimeType;

        public String suffix;

        /** Position among the moment's files. */
        public int serial;

        public int width;

        public int height;
    }
}
