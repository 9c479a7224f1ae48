/*
 * Uploads a picture to remote storage and publishes a loading state, then the resulting URL or an
 * error message, through uploadResult. A file is first copied under a random name into the picture
 * directory and the original is deleted. A bitmap is first written to the temp directory. Either
 * way StorageTransferManager sends the file, and the returned key is turned into a full URL whose
 * host is replaced using the domain suffix.
 */
package com.valsalio.global.domain.request

import android.graphics.Bitmap
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.result.StorageUploadFileResult
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.utils.StorageDirs
import com.valsalio.framework.utils.StringUtils
import com.valsalio.global.AppConfig
import com.valsalio.global.manager.StorageTransferManager
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.utils.UrlUtils
import io.reactivex.Observable
import transfer.TransferCallback
import result.Result
import java.io.File
import java.util.UUID

class UploadRequest : BaseRequest() {
    private val uploadResult = UnPeekLiveData<Result<String>>()

    fun getUploadResult(): ProtectedUnPeekLiveData<Result<String>> {
        return uploadResult
    }

    //上传头像j
    fun uploadSampleFile(sampleFile: File) {
        uploadResult.value = Result.loading()
        // The random UUID name is used for both the local copy and the remote object, so repeated
        // uploads do not overwrite each other.
        val uuid: String = UUID.randomUUID().toString()
        var fileName: String = "$uuid.jpg"
        val copyPhotoFile: String =
            StorageDirs.getPictureDir().toString() + "/userPhoto/" + fileName
        // The upload reads from this copy, not from the source, which is why the source can be
        // deleted next.
        com.blankj.utilcode.util.FileUtils.copy(sampleFile.absolutePath, copyPhotoFile)
        // After copying, the source file is passed to com.blankj.utilcode.util.FileUtils.delete.
        com.blankj.utilcode.util.FileUtils.delete(sampleFile)
        StorageTransferManager.getInstance()
            .uploadFile(
                fileName,
                StorageTransferManager.getInstance().getUserPhotoFolder(),
                File(copyPhotoFile),
                object : TransferCallback<StorageUploadFileResult> {
                    override fun onError(error: StorageException) {
                        uploadResult.postValue(Result.failed(-1, error.message))
                    }

                    override fun onResult(result: StorageUploadFileResult) {
                        // The storage key becomes a full URL with UrlUtils.toFullUrl, and then
                        // StringUtils.replaceUrlHost applies AppConfig's domain suffix to its
                        // host.
                        val remoteUrl =
                            StringUtils.replaceUrlHost(AppConfig.getDomainSuffix(), UrlUtils.toFullUrl(result.key))
                        uploadResult.postValue(Result.success(remoteUrl))
                    }

                })
    }

    fun uploadSampleFilePath(sampleFile: String) {
        this.uploadSampleFile(File(sampleFile))
    }

    fun uploadLocationFile(bitmap: Bitmap) {
        uploadResult.value = Result.loading()
        val uuid: String = UUID.randomUUID().toString()
        var fileName: String = "$uuid.jpg"
        // The bitmap is written asynchronously, and the file this emits feeds the upload below.
        val observable = VerifyCodeHelper.saveBitmapToPathAsync(
            bitmap,
            StorageDirs.getTempDir().toString() + "/" + fileName
        )
        val uploadObservable = observable
            .flatMap { file ->
                Observable.create<String> { emitter ->
                    StorageTransferManager.getInstance().uploadFile(
                        fileName,
                        StorageTransferManager.getInstance().getLocationPath(),
                        file,
                        object : TransferCallback<StorageUploadFileResult> {
                            override fun onError(error: StorageException) {
                                emitter.onError(error)
                                emitter.onComplete()
                            }

                            override fun onResult(result: StorageUploadFileResult) {
                                val remoteUrl =
                                    StringUtils.replaceUrlHost(AppConfig.getDomainSuffix(), UrlUtils.toFullUrl(result.key))
                                emitter.onNext(remoteUrl)
                                emitter.onComplete()
                            }

                        }
                    )
                }
            }

        // Both outcomes are written to uploadResult with postValue, using the same error code of
        // -1 as uploadSampleFile.
        uploadObservable.subscribe(
            { remoteUrl -> uploadResult.postValue(Result.success(remoteUrl)) },
            { throwable -> uploadResult.postValue(Result.failed(-1, throwable.message)) }
        )
    }

}
