/*
 * Callback that receives the final image file once picking, capture or cropping finishes.
 */
package app.imagepicker;

import java.io.File;

/**
 * 选择图片回调接口
 */

public interface ImageCallback {
    void onFileReady(File file);
}
