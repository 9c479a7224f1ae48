/*
 * On RESULT_OK, hands the returned Intent back as CameraVideoActivity's result and closes that
 * activity. Any other result code leaves it open.
 */
package com.valsalio.global.module.common.activity

import android.app.Activity
import android.content.Intent
import callback.ActivityResultCallback

class TakePhotoResultHandler constructor(private val activity: CameraVideoActivity) :
    ActivityResultCallback<Int>() {

    override fun handleResult(resultCode: Int, result: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }

}
