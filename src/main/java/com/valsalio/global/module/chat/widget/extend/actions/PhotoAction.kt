/*
 * Lets the user pick images or videos from the album and send each one to the current
 * conversation. onClick requests storage permission. On grant, openAlbum configures Matisse and
 * launches MatisseActivity for a result, passing the conversation title as the send target. The
 * result yields the selected items and the original-quality flag. sendMediaItems turns these into
 * one MyMessage per item, choosing the chat type and a random local file name from the item's MIME
 * type and applying per-type size limits before sendMessage.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import android.app.Activity
import android.content.Intent
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.OverlayPermissionUtils
import com.valsalio.framework.utils.PermissionStorageManager
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.utils.UserSessionManager
import com.valsalio.global.utils.FileUtils as GlobalFileUtils
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.ui.MatisseActivity
import app.album.Matisse
import com.tbruyelle.rxpermissions2.RxPermissions
import engine.GlideImageEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import activityresult.ActivityResultCallback
import activityresult.ActivityResultHelper
import java.util.UUID

/**
 * 发相册
 */
class PhotoAction : BaseAction(R.mipmap.icon_chat_extend_photo, R.string.photo_album) {

    override fun onClick() {

        val permission = RxPermissions(this.activity)
        PermissionStorageManager.requestPermissions(
            permission, false,
            object : OverlayPermissionUtils.PermissionCallback {
                override fun onGranted() {
                    val requestCode = makeRequestCode(1)
                    openAlbum(requestCode)
                }

                override fun onDenied() {
                    val msg = activity.getString(R.string.permission_storage_denied)
                    TipsDialog.showPermissionPage(activity, msg)
                }
            })
    }


    fun openAlbum(requestCode: Int) {
        // Configures Matisse for all MIME types: counted selection of up to 9 items, capture off,
        // previews on, 120 dp grid cells and the Zhihu theme with Glide loading.
        Matisse.fromActivity(activity)
            .choose(MimeType.ofAll(), false)
            .countable(true)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "com.valsalio.global.fileProvider"))
            .autoHideToolbarOnSingleTap(true)
            .showPreview(true)
            .maxSelectable(9)
            .gridExpectedSize(AppContext.dp(120f))
            .thumbnailScale(0.8f)
            .showSingleMediaType(true)
            .theme(R.style.Matisse_Zhihu).imageEngine(GlideImageEngine())
        val albumIntent = Intent(activity, MatisseActivity::class.java)
        // 设置发送到哪里
        albumIntent.putExtra("SendTo", ChatManger.getInstance()!!.currentConversation.title)
        ActivityResultHelper.startForResult(activity, requestCode, albumIntent, object : ActivityResultCallback {
            override fun onActivityResult(requestCode: Int, result: Intent) {
                // Only a first argument equal to RESULT_OK leads to sending. onPreviewResult is
                // empty, so preview results send nothing.
                if (requestCode == Activity.RESULT_OK) {
                    // The picker's original-quality toggle applies to every selected item alike.
                    val resultOriginal = result.getBooleanExtra("extra_result_original_enable", false)
                    val mSelected = Matisse.obtainItemResult(result)
                    sendMediaItems(mSelected, resultOriginal)
                }
            }

            override fun onPreviewResult(result: Intent) {
            }
        })

    }

    /**
     * Items are processed in selection order. The loop stops at the first video or image over its
     * size limit, so earlier items are already sent and later ones are dropped. E.g. picking three
     * images where the second trips isOver80Mb sends only the first.
     */
    fun sendMediaItems(list: List<Item>, isOriginal: Boolean) {
        for (item in list) {
            val myMessage = MyMessage()
            myMessage.isOriginal = isOriginal
            // The body is the item's content Uri string, not a file path.
            myMessage.message = item.getContentUri().toString()
            // MP4, MPEG, QuickTime, 3GPP, AVI and TS map to .mp4, .mpeg, .mov, .3gp, .avi and .ts.
            // Any other video MIME type leaves localMediaId unset.
            if (item.isVideo()) {
                //视频
                if (item.mimeType == MimeType.MP4.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".mp4"
                    myMessage.localMediaId = uuid
                } else if (item.mimeType == MimeType.MPEG.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".mpeg"
                    myMessage.localMediaId = uuid
                } else if (item.mimeType == MimeType.QUICKTIME.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".mov"
                    myMessage.localMediaId = uuid
                } else if (item.mimeType == MimeType.THREEGPP.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".3gp"
                    myMessage.localMediaId = uuid
                } else if (item.mimeType == MimeType.AVI.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".avi"
                    myMessage.localMediaId = uuid
                } else if (item.mimeType == MimeType.TS.toString()) {
                    val uuid = UUID.randomUUID().toString() + ".ts"
                    myMessage.localMediaId = uuid
                }

                myMessage.type = ChatType.VIDEO_CHAT.value
                // The limit is checked before sendMessage, so an oversized video breaks the loop
                // without being sent.
                if (GlobalFileUtils.isOver500Mb(item.size)) {
                    ToastUtils2.show(activity.resources.getString(R.string.tips_limit_video_size))
                    break
                }
            } else if (item.isImage()) {
                // GIFs are tested first and always get a .gif name. Image MIME types missing from
                // the chain below leave localMediaId unset.
                if (item.isGif()) {
                    val uuid = UUID.randomUUID().toString() + ".gif"
                    myMessage.localMediaId = uuid
                } else {
                    if (MimeType.JPEG.toString() == item.mimeType) {
                        val uuid = UUID.randomUUID().toString() + ".jpg"
                        myMessage.localMediaId = uuid
                    } else if (MimeType.PNG.toString() == item.mimeType) {
                        val uuid = UUID.randomUUID().toString() + ".png"
                        myMessage.localMediaId = uuid
                    } else if (MimeType.BMP.toString() == item.mimeType) {
                        val uuid = UUID.randomUUID().toString() + ".bmp"
                        myMessage.localMediaId = uuid
                    } else if (MimeType.WEBP.toString() == item.mimeType) {
                        val uuid = UUID.randomUUID().toString() + ".webp"
                        myMessage.localMediaId = uuid
                    } else if (MimeType.HEIF.toString() == item.mimeType) {
                        val uuid = UUID.randomUUID().toString() + ".heif"
                        myMessage.localMediaId = uuid
                    }
                }
                myMessage.type = ChatType.IMAGE_CHAT.value
                // Images are checked with isOver80Mb rather than the video limit.
                if (GlobalFileUtils.isOver80Mb(item.size)) {
                    ToastUtils2.show(activity.resources.getString(R.string.tips_limit_pic_size))
                    break
                }
            }
            // Items that are neither video nor image reach here with no type or localMediaId set
            // and are still sent.
            myMessage.user = UserSessionManager.getUserInfo()
            // Every item gets the same fixed 200×150 dp display size; only fileSize comes from the
            // item.
            myMessage.fileWidth = AppContext.dp(200f)
            myMessage.fileHeight = AppContext.dp(150f)
            myMessage.fileSize = item.size

            sendMessage(myMessage)
        }
        // The panel hides after the loop, including when it stopped early on an oversized item.
        container?.panel?.hide()
    }
}
