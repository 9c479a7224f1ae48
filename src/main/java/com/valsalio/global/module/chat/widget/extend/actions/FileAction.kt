/*
 * Picks any document through the system content chooser and sends it to the current conversation
 * as a file message. onClick requests storage permission via PermissionStorageManager, and on
 * grant openFilePicker starts an ACTION_GET_CONTENT chooser for a result. The returned Uri is
 * resolved to a File and checked for existence and size. It is then copied under the attachment
 * directory, in a folder named by the conversation's channelId, with a random name. The copy's
 * path and size plus the picked item's display name go into a FILE_CHAT message, and the extend
 * panel hides once both checks have passed.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.FileUtils as BlankjFileUtils
import com.blankj.utilcode.util.UriUtils
import com.valsalio.framework.utils.StorageDirs
import com.valsalio.framework.utils.FileUtils
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.PermissionStorageManager
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.utils.UserSessionManager
import com.valsalio.global.utils.FileUtils as GlobalFileUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper
import java.io.File
import java.util.UUID

/**
 * 发送文件
 */
class FileAction : BaseAction(R.mipmap.icon_chat_extend_file, R.string.file) {

    override fun onClick() {
        val permission = RxPermissions(this.activity)
        // PhotoAction makes the same call with false instead of true.
        PermissionStorageManager.requestPermissions(
            permission, true,
            object : OverlayPermissionUtils.PermissionCallback {
                override fun onGranted() {
                    val requestCode = makeRequestCode(3)
                    openFilePicker(requestCode)
                }

                override fun onDenied() {
                    val msg = activity.getString(R.string.permission_storage_denied)
                    TipsDialog.showPermissionPage(activity, msg)
                }
            })
    }


    fun openFilePicker(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        ActivityResultHelper.startForResult(
            activity,
            requestCode,
            intent,
            object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, result: Intent) {
                    if (requestCode == Activity.RESULT_OK) {
                        // A result without a data Uri ends the callback silently.
                        val uri: Uri = result.data
                            ?: return
                        val tmpFile = UriUtils.uri2File(uri)
                        // This existence check must pass before tmpFile's length is read or the
                        // file is copied.
                        if (!BlankjFileUtils.isFileExists(tmpFile)) {
                            ToastUtils2.show(activity.getString(R.string.invalid_file))
                            return
                        }
                        // A file that GlobalFileUtils.isOver2Gb flags by byte length shows the
                        // size-limit toast and is not copied.
                        if (GlobalFileUtils.isOver2Gb(tmpFile.length())) {
                            ToastUtils2.show(activity.getString(R.string.tips_limit_file_size))
                            return
                        }
                        //copy到应用目录
                        val extension = FileUtils.getMediaFileExtension(uri)
                        // The stored name is a random UUID plus the Uri's media extension, e.g.
                        // "<uuid>.pdf". It doubles as localMediaId, so the copy and the message
                        // share one name.
                        val uuid = UUID.randomUUID().toString()
                        val name = "$uuid.$extension"
                        // Copies land in <attach dir>/<channelId>/<name>, grouping attachments by
                        // conversation.
                        val sendFile = File(
                            StorageDirs.getAttachDir()
                                .toString() + "/" + conversation.channelId + "/" + name
                        )
                        BlankjFileUtils.copy(tmpFile!!.absolutePath, sendFile.absolutePath)
                        // A message is sent only when the destination exists or has content;
                        // otherwise nothing is sent, but the panel still hides below.
                        if (sendFile.exists() || sendFile.length() > 0) {
                            val myMessage = MyMessage()
                            // fileName keeps the picked item's display name, while the message
                            // body points at the renamed copy.
                            val fileName = FileUtils.getFileName(uri)
                            myMessage.fileName = fileName
                            myMessage.fileSize = sendFile.length()
                            myMessage.isNeedFixImage = true
                            myMessage.localMediaId = name
                            myMessage.type = ChatType.FILE_CHAT.value
                            myMessage.user = UserSessionManager.getUserInfo()
                            myMessage.message = sendFile.absolutePath
                            sendMessage(myMessage)
                        }
                        container?.panel?.hide()
                    }
                }
            })
    }
}
