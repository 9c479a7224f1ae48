/*
 * Picks the storage permissions that fit the device's API level and requests them through
 * RxPermissions, reporting the outcome to an optional callback. requestPermissions builds the list
 * with getRequiredPermissions and reports onGranted at once when every entry is already granted.
 * Otherwise it subscribes a PermissionObserver to the request, which turns the emitted Boolean
 * into onGranted or onDenied.
 */
package com.valsalio.framework.utils

import android.Manifest
import android.os.Build
import io.reactivex.observers.DisposableObserver
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 存储权限处理
 */
object PermissionStorageManager {

    /** Android 12 及 12 以下 */
    private val STORAGE_PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /** 仅图片/视频 */
    private val MEDIA_PERMISSIONS = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    /** 图片/视频/音频 */
    private val MEDIA_PERMISSIONS_WITH_AUDIO = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO
    )

    /**
     * 获取当前需要申请的权限
     * @param includeAudio 是否需要读取音频文件
     */
    fun getRequiredPermissions(
        includeAudio: Boolean = false
    ): Array<String> {
        // API 33 and above use the per-type media permissions instead of the broad storage ones.
        // For example, SDK 32 yields the two storage permissions, and SDK 34 with includeAudio
        // false yields images and video.
        return if (Build.VERSION.SDK_INT < 33) {
            STORAGE_PERMISSIONS
        } else {
            if (includeAudio) MEDIA_PERMISSIONS_WITH_AUDIO
            else MEDIA_PERMISSIONS
        }
    }

    /** 是否已经拥有全部所需权限 */
    fun RxPermissions.hasAllPermissions(
        list: Array<String>
    ): Boolean {
        var granted = true
        // isGranted runs for every entry because it is evaluated before the running flag. A single
        // missing permission makes the result false, and an empty list gives true.
        list.forEach { granted = isGranted(it) && granted }
        return granted
    }

    /** 统一申请存储权限 */
    fun requestPermissions(
        rxPermissions: RxPermissions,
        includeAudio: Boolean = false,
        callback: OverlayPermissionUtils.PermissionCallback? = null
    ) {

        val permissions = getRequiredPermissions(includeAudio)

        if (rxPermissions.hasAllPermissions(permissions)) {
            callback?.onGranted()
            return
        }

        rxPermissions.request(*permissions)
            .subscribe(PermissionObserver(callback))
    }

    private class PermissionObserver(
        private val callback: OverlayPermissionUtils.PermissionCallback?
    ) : DisposableObserver<Boolean>() {

        override fun onNext(granted: Boolean) {
            if (granted) {
                callback?.onGranted()
            } else {
                callback?.onDenied()
            }
        }

        /**
         * A failed request is reported to the callback as a denial.
         */
        override fun onError(e: Throwable) {
            callback?.onDenied()
        }

        override fun onComplete() {}
    }
}
