/*
 * Takes the camera's result and, only for RESULT_OK with a non-null Intent carrying a FILE_PATH,
 * adds that file to the CreateMomentActivity passed to the constructor, typed as photo or video.
 */
package com.valsalio.global.ui.activity.moment;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import activityresult.ActivityResultCallback;

/**
 * The camera's answer for a new moment: the photo or video it saved (extras FILE_PATH, IS_VIDEO) is
 * added to the moment being written.
 */
public class CaptureResultCallback implements ActivityResultCallback {

    private final CreateMomentActivity activity;

    public CaptureResultCallback(CreateMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Integer resultCode, Intent data) {
        // resultCode is a boxed Integer, so the null test has to come first; comparing a null
        // value to RESULT_OK would throw when it is unboxed.
        if (resultCode == null || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("FILE_PATH");
        if (path == null) {
            return;
        }
        boolean isVideo = data.getBooleanExtra("IS_VIDEO", false);
        // The media type is 2 for a video and 1 otherwise. The size is the file's current length,
        // which File.length reports as 0 if nothing exists at the path.
        activity.addMediaItem(isVideo ? 2 : 1, path, new File(path).length());
    }
}
