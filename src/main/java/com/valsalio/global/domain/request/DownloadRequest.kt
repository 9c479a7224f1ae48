/*
 * Copies the picture and video files of selected chat items into the device's picture and video
 * directories and registers each copy with the media store. downloadPicturesToAlbum wraps the
 * companion's copy routine in an Observable and passes it through toSimpleSingle. It then turns
 * the outcome into a Result in downloadResult.
 */
package com.valsalio.global.domain.request

import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.utils.MediaStoreUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.valsalio.global.model.section.ChannelDataSection
import result.Result
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import java.io.File
import java.io.IOException

class DownloadRequest : BaseRequest() {
    private val downloadResult = UnPeekLiveData<Result<Boolean>>()

    fun downloadPicturesToAlbum(selectList: ArrayList<ChannelDataSection>) {
        Observable.create<Boolean> { emitter ->
            saveSelectedPictures(selectList, emitter)
        }
            .compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<Boolean>() {
                override fun onSuccess(data: Boolean) {
                    downloadResult.value = Result.success(data)
                }

                // Calls the base handler first, then publishes a failure with code -1 and the
                // message.
                override fun onFailed(message: String) {
                    super.onFailed(message)
                    downloadResult.value = Result.failed(-1, message)
                }
            })
    }

    fun getDownloadResult(): ProtectedUnPeekLiveData<Result<Boolean>> = downloadResult

    companion object {

        /**
         * 保存图片到相册
         */
        private fun saveSelectedPictures(
            selectList: ArrayList<ChannelDataSection>,
            emitter: ObservableEmitter<Boolean>
        ) {
            try {
                // Each flag is checked separately, so an item marked both as picture and as video
                // has both of its files copied.
                for (item in selectList) {
                    //图片
                    if (item.isPicture) {
                        val pictureDir = MediaStoreUtils.getPictureDir()
                        // The copy keeps the source file name and goes into the directory returned
                        // by MediaStoreUtils.
                        val pictureDest = File(pictureDir.absolutePath, item.pictureFile.name)
                        // A failed copy throws IOException, which ends the loop at that item;
                        // copies already made for earlier items stay in place and registered.
                        if (!com.blankj.utilcode.util.FileUtils.copy(item.pictureFile.absolutePath, pictureDest.absolutePath)) {
                            throw IOException("Failed to copy picture")
                        }
                        MediaStoreUtils.addImage(
                            pictureDest.absolutePath,
                            item.message?.fileWidth ?: 0,
                            item.message?.fileHeight ?: 0
                        )
                    }
                    //视频
                    if (item.isVideo) {
                        val videoDir = MediaStoreUtils.getVideoDir()
                        val videoDest = File(videoDir.absolutePath, item.videoFile.name)
                        if (!com.blankj.utilcode.util.FileUtils.copy(item.videoFile.absolutePath, videoDest.absolutePath)) {
                            throw IOException("Failed to copy video")
                        }
                        MediaStoreUtils.addVideo(
                            videoDest.absolutePath,
                            item.message?.fileWidth ?: 0,
                            item.message?.fileHeight ?: 0,
                            8000
                        )
                    }
                }
                // True is emitted only after every item has been handled; an empty list emits true
                // at once.
                emitter.onNext(true)
            } catch (e: IOException) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }
    }
}
