/*
 * Public fields describing one item to send: a uri or path with kind flags and mime type, or text.
 */
package com.valsalio.global.model.bean.im;

import android.net.Uri;

public class SendingMediaInfo {
    public Uri uri;
    public String path;
    public boolean isImage;
    public boolean isVideo;
    public boolean isFile;
    public String mimeType;

    public boolean isText;
    public String text;
}
