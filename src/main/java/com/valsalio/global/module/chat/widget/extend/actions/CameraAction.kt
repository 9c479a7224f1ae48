/*
 * Captures a photo or video with the in-app camera screen and sends it to the current
 * conversation. onClick asks for permission through OverlayPermissionUtils. On grant, openCamera
 * launches CameraVideoActivity for a result; on denial, a permission page shows the storage-denied
 * text. The result carries FILE_PATH and IS_VIDEO, and from these a MyMessage is built with a
 * fixed display size, the file's byte length and a random local media id whose extension follows
 * the media kind. That message is then handed to sendMessage.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.app.Activity
import android.content.Intent
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.module.common.activity.CameraVideoActivity
import com.valsalio.global.utils.UserSessionManager
import com.tbruyelle.rxpermissions2.RxPermissions
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper
import java.io.File
import java.util.UUID

/**
 * 拍照
 */
class CameraAction : BaseAction(R.mipmap.icon_chat_extend_camera, R.string.camera) {

    override fun onClick() {

        val permission = RxPermissions(this.activity)
        OverlayPermissionUtils.request(permission, object : OverlayPermissionUtils.PermissionCallback {
            override fun onGranted() {
                val requestCode = makeRequestCode(2)
                openCamera(requestCode)
            }

            override fun onDenied() {
                val msg = activity.getString(R.string.permission_storage_denied)
                TipsDialog.showPermissionPage(activity, msg)
            }
        })
    }

    fun openCamera(requestCode: Int) {
        val intent = Intent(activity, CameraVideoActivity::class.java)
        ActivityResultHelper.startForResult(
            activity,
            requestCode,
            intent,
            object : ActivityResultCallback {
                // Both arguments are nullable here, and nothing happens unless the first equals
                // RESULT_OK and data is present.
                override fun onActivityResult(requestCode: Int?, data: Intent?) {
                    if (requestCode == Activity.RESULT_OK && data != null) {
                        val filePath = data.getStringExtra("FILE_PATH")
                        val isVideo = data.getBooleanExtra("IS_VIDEO", false)
                        // An absent or empty path shows the invalid-file toast instead of sending.
                        if (filePath != null && filePath.isNotEmpty()) {
                            val myMessage = MyMessage()
                            myMessage.user = UserSessionManager.getUserInfo()
                            // Width and height are fixed at 200×150 dp, not taken from the
                            // captured media.
                            myMessage.fileWidth = AppContext.dp(200f)
                            myMessage.fileHeight = AppContext.dp(150f)
                            val file = File(filePath)
                            // File.length gives 0 for a path that does not exist, so fileSize is 0
                            // in that case.
                            myMessage.fileSize = file.length()
                            // The body is the local file path, while localMediaId is a fresh
                            // random name, e.g. a video gets "<uuid>.mp4".
                            myMessage.message = filePath
                            if (isVideo) {
                                val uuid = UUID.randomUUID().toString() + ".mp4"
                                myMessage.localMediaId = uuid
                                myMessage.type = ChatType.VIDEO_CHAT.value
                            } else {
                                val uuid = UUID.randomUUID().toString() + ".jpg"
                                myMessage.localMediaId = uuid
                                myMessage.type = ChatType.IMAGE_CHAT.value
                                // Camera photos are always marked non-original, and videos leave
                                // isOriginal at its default.
                                myMessage.isOriginal = false
                            }
                            sendMessage(myMessage)

                        } else {
                            ToastUtils2.show(activity.getString(R.string.invalid_file))
                        }
                    }
                }
            }
        )

        // Called right after startForResult so the camera screen slides in from the bottom while
        // the chat screen holds.
        activity.overridePendingTransition(
            com.valsalio.framework.R.anim.slide_in_bottom,
            com.valsalio.framework.R.anim.hold
        )
    }
}
