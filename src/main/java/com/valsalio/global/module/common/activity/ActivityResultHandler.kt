/*
 * Forwards a successful result to CameraVideoActivity: on RESULT_OK the returned Intent becomes
 * the activity's own result and the activity finishes. Other result codes, and handleData, do
 * nothing.
 */
package com.valsalio.global.module.common.activity

import android.app.Activity
import android.content.Intent
import callback.ActivityResultCallback

class ActivityResultHandler constructor(
    private val activity: CameraVideoActivity
) : ActivityResultCallback<Int>() {

    override fun handleResult(resultCode: Int, result: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }

    override fun handleData(result: Intent) {
    }

}
